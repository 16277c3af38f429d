/*
 * Holds process-wide OEM switches in one eagerly created instance returned by instance(), each a
 * plain mutable value with a getter and a setter. Until a setter runs, fields keep Java defaults:
 * a null string and false flags. Because the one instance outlives a single test, AppUtilsTest
 * resets enableDoorAlarm after each test.
 */
package com.mm.android.mobilecommon.nosaas.oem;

/**
 * The OEM switches of this build. AppUtils.configureOem sets them once at start; the rest of the
 * program reads them through the getters.
 */
public class OEMMoudle {
    private static final OEMMoudle INSTANCE = new OEMMoudle();

    /**
     * Kept as text, not a boolean; after configuration the tests expect the string "true".
     */
    private String isOSVersion;
    private boolean customVersion;
    private boolean needCloudAccount;
    private boolean needCloudStorage;
    /**
     * When true, the alarm type list and item list leave out type 10, as AppUtilsTest checks.
     */
    private boolean enableDoorAlarm;

    public static OEMMoudle instance() {
        return INSTANCE;
    }

    public String getIsOSVersion() {
        return isOSVersion;
    }

    public void setIsOSVersion(String isOSVersion) {
        this.isOSVersion = isOSVersion;
    }

    public boolean isCustomVersion() {
        return customVersion;
    }

    public void setCustomVersion(boolean customVersion) {
        this.customVersion = customVersion;
    }

    public boolean isNeedCloudAccount() {
        return needCloudAccount;
    }

    public void setNeedCloudAccount(boolean needCloudAccount) {
        this.needCloudAccount = needCloudAccount;
    }

    public boolean isNeedCloudStorage() {
        return needCloudStorage;
    }

    public void setNeedCloudStorage(boolean needCloudStorage) {
        this.needCloudStorage = needCloudStorage;
    }

    public boolean isEnableDoorAlarm() {
        return enableDoorAlarm;
    }

    public void setEnableDoorAlarm(boolean enableDoorAlarm) {
        this.enableDoorAlarm = enableDoorAlarm;
    }
}
