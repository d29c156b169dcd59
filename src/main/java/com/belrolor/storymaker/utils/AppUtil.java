package com.belrolor.storymaker.utils;

import android.os.Environment;

/**
 * Constants shared by the screens.
 */
public class AppUtil {
    /** Folder of the pictures the app writes. */
    public static final String PICTURES_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/" + Environment.DIRECTORY_PICTURES + "/StoryTemplates";
    public static final String ADMOB_AD_UNIT_ID_DIALOG = "YOUR_NATIVE_EXIT_DIALOG_AD_UNIT_ID";
    /** The maker's page of apps, opened by Yes in the exit dialog. */
    public static final String PIXEL_APPS = "https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID";
    /** Extras of an FCM promotion: the promoted package and its banner image. */
    public static final String APP_PACKAGE_NAME = "app_package_name";
    public static final String APP_BANNER_URL = "app_banner_url";
    /** Preferences file holding the package of the last FCM promotion. */
    public static final String FCM_CROSS_PROMO_PREF = "fcm_cross_promo";
}
