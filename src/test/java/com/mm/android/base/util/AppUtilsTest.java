package com.mm.android.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.mm.android.mobilecommon.R;
import com.mm.android.mobilecommon.nosaas.oem.OEMMoudle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void resetOem() {
        OEMMoudle.instance().setEnableDoorAlarm(false);
    }

    @Test
    public void rapidClickCountsFromThePreviousClickAndLogsEachOne() throws InterruptedException {
        assertFalse(AppUtils.isRapidClick());
        Thread.sleep(300);
        assertTrue(AppUtils.isRapidClick());
        Thread.sleep(300);
        assertTrue(AppUtils.isRapidClick());
        assertEquals(3, ShadowLog.getLogsForTag("fast").size());
    }

    @Test
    public void appNameResIdResolvesThroughR() {
        assertEquals(R.string.EasyViewerPro, AppUtils.getAppNameResId(context));
        assertEquals("Viewer Pro", context.getString(AppUtils.getAppNameResId(context)));
    }

    @Test
    public void alarmTypesLeaveOutTenWithDoorAlarm() {
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "101", "102", "103"),
                Arrays.asList(AppUtils.getAlarmTypes(context)));
        OEMMoudle.instance().setEnableDoorAlarm(true);
        assertFalse(Arrays.asList(AppUtils.getAlarmTypes(context)).contains("10"));
        assertEquals(12, AppUtils.getAlarmTypes(context).length);
    }

    @Test
    public void initSnapshotStorageMakesVideoFolderAndConfiguresOem() {
        OEMMoudle.instance().setIsOSVersion(null);
        AppUtils.initSnapshotStorage(context);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "snapshot/video").isDirectory());
        assertEquals("true", OEMMoudle.instance().getIsOSVersion());
    }

    @Test
    public void configureOemSetsThisFlavoursFlags() {
        OEMMoudle oem = OEMMoudle.instance();
        oem.setIsOSVersion("false");
        oem.setCustomVersion(false);
        oem.setNeedCloudAccount(false);
        oem.setNeedCloudStorage(true);
        AppUtils.configureOem(context);
        assertEquals("true", oem.getIsOSVersion());
        assertTrue(oem.isCustomVersion());
        assertTrue(oem.isNeedCloudAccount());
        assertFalse(oem.isNeedCloudStorage());
    }

    @Test
    public void appNameAndVersionComeFromTheManifest() {
        assertEquals("Viewer Pro", AppUtils.getAppName(context));
        assertEquals("1.0", AppUtils.getVersionName(context));
    }

    @Test
    public void itemListHoldsEveryAlarmTypeWithResolvedResources() {
        List<Map<String, Object>> items = AppUtils.loadItemList(context);
        assertEquals(13, items.size());
        Map<String, Object> first = items.get(0);
        assertEquals(1, first.get("id"));
        assertEquals("Alarm type 1", first.get("title"));
        assertNotEquals(0, first.get("image"));
        assertNotEquals(0, first.get("selectedimg"));
        assertNotEquals(first.get("image"), first.get("selectedimg"));

        OEMMoudle.instance().setEnableDoorAlarm(true);
        items = AppUtils.loadItemList(context);
        assertEquals(12, items.size());
        for (Map<String, Object> item : items) {
            assertNotEquals(10, item.get("id"));
        }
    }
}
