package com.belrolor.storymaker.models;

/**
 * The sticker last picked in StickerActivity: a bare file name under assets/crown/, read by
 * EditorTemplate when the picker returns RESULT_OK.
 */
public class Sticker_Asset {

    public static String SelectedStickerName;

}
