package com.belrolor.storymaker.MaskingPojo;

/**
 * The "mask" object of an Item or SubMask. Gson builds it from whatever object arrives; no code
 * reads a mask's keys, so none are kept.
 */
public class Mask {
}
