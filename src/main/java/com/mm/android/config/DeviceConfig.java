/*
 * Holds this build's fixed answers in two shared instances reached through static getters: whether
 * the app counts as DMSS, and which raw resource lists the alarm menu and whether its items get a
 * selected image.
 */
package com.mm.android.config;

import com.mm.android.mobilecommon.R;

/**
 * Build-time configuration of this flavour: which app it is and where its alarm menu lies.
 */
public class DeviceConfig {
    private static final AppConfig APP_CONFIG = new AppConfig();
    private static final AlarmMenuConfig ALARM_MENU_CONFIG = new AlarmMenuConfig();

    public static AppConfig getAppConfig() {
        return APP_CONFIG;
    }

    public static AlarmMenuConfig getAlarmMenuConfig() {
        return ALARM_MENU_CONFIG;
    }

    public static class AppConfig {
        public boolean isDmss() {
            // Compares two fixed literals, so in this build it always returns false.
            return "EasyViewerPlus".equals("DMSS");
        }
    }

    public static class AlarmMenuConfig {
        public int getAlarmItemsXmlResId() {
            // Points at the raw alarm_menu resource of the mobilecommon R class.
            return R.raw.alarm_menu;
        }

        public boolean isSelectedImageEnabled() {
            return true;
        }
    }
}
