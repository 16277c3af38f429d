/*
 * Exercises AppUtils under Robolectric: tap and click throttling, flavour names and values, and
 * the alarm type list and its item maps as shaped by the shared OEMMoudle door-alarm switch. It
 * also covers directory creation, a storage check against faked file-system stats, and view fade
 * helpers. Because OEMMoudle is one shared instance, resetOem turns the door alarm off after each
 * test so later tests see the default thirteen types.
 */
package com.mm.android.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.mm.android.mobilecommon.R;
import com.mm.android.mobilecommon.nosaas.oem.OEMMoudle;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @After
    public void resetOem() {
        // Only this flag is reset; tests that depend on other OEM fields set them before acting.
        OEMMoudle.instance().setEnableDoorAlarm(false);
    }

    @Test
    public void secondTapAtOnceIsRapid() {
        // Assumes no tap was recorded just before; a second call straight after the first counts
        // as rapid.
        assertFalse(AppUtils.isRapidTap());
        assertTrue(AppUtils.isRapidTap());
    }

    @Test
    public void rapidClickCountsFromThePreviousClickAndLogsEachOne() throws InterruptedException {
        // Each call is measured against the one before it, not the first: two gaps of 300 ms both
        // count as rapid, so the window is longer than 300 ms.
        assertFalse(AppUtils.isRapidClick());
        Thread.sleep(300);
        assertTrue(AppUtils.isRapidClick());
        Thread.sleep(300);
        assertTrue(AppUtils.isRapidClick());
        // Three calls give three entries under the "fast" tag, so every call is logged, rapid or
        // not.
        assertEquals(3, ShadowLog.getLogsForTag("fast").size());
    }

    @Test
    public void appNameResIdResolvesThroughR() {
        assertEquals(R.string.EasyViewerPro, AppUtils.getAppNameResId(context));
        assertEquals("Viewer Pro", context.getString(AppUtils.getAppNameResId(context)));
    }

    @Test
    public void alarmTypesLeaveOutTenWithDoorAlarm() {
        // By default the types are 1 to 10 then 101 to 103, thirteen strings in this order.
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "101", "102", "103"),
                Arrays.asList(AppUtils.getAlarmTypes(context)));
        OEMMoudle.instance().setEnableDoorAlarm(true);
        assertFalse(Arrays.asList(AppUtils.getAlarmTypes(context)).contains("10"));
        // Leaving out type 10 leaves twelve.
        assertEquals(12, AppUtils.getAlarmTypes(context).length);
    }

    @Test
    public void initSnapshotStorageMakesVideoFolderAndConfiguresOem() {
        // Cleared first so the later assertion proves initSnapshotStorage wrote it through the OEM
        // configuration.
        OEMMoudle.instance().setIsOSVersion(null);
        AppUtils.initSnapshotStorage(context);
        // The nested folder snapshot/video under the external storage root must exist afterwards,
        // not only snapshot.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "snapshot/video").isDirectory());
        assertEquals("true", OEMMoudle.instance().getIsOSVersion());
    }

    @Test
    public void configureOemSetsThisFlavoursFlags() {
        OEMMoudle oem = OEMMoudle.instance();
        // Each field starts opposite to what configureOem writes, so every assertion shows a
        // write; needCloudStorage ends false.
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
        // Item maps use the keys id as an Integer, title, image and selectedimg, and image and
        // selectedimg must be distinct non-zero resource ids.
        assertEquals(1, first.get("id"));
        assertEquals("Alarm type 1", first.get("title"));
        assertNotEquals(0, first.get("image"));
        assertNotEquals(0, first.get("selectedimg"));
        assertNotEquals(first.get("image"), first.get("selectedimg"));

        OEMMoudle.instance().setEnableDoorAlarm(true);
        items = AppUtils.loadItemList(context);
        // With the door alarm on, the item list shrinks to twelve just as the type list does, and
        // no item keeps id 10.
        assertEquals(12, items.size());
        for (Map<String, Object> item : items) {
            assertNotEquals(10, item.get("id"));
        }
    }

    @Test
    public void flavourValues() {
        assertEquals("username=", AppUtils.getUsernamePrefix());
        assertEquals("plus", AppUtils.getAppType(context));
        assertEquals("SmartTrack,PTZ,Zoom,Focus,Rotate,Playback,FishEye,ColorSetting,AlarmOut,"
                + "NetAdapt,Wiper,LightSound", AppUtils.getCapabilityList());
    }

    @Test
    public void dp2pxRoundsByDensity() {
        // hdpi has density 1.5, so 3 dp is 4.5 px and the expected 5 shows the half is rounded up
        // rather than truncated; a null context gives 0.
        RuntimeEnvironment.setQualifiers("hdpi");
        assertEquals(5, AppUtils.dp2px(context, 3));
        assertEquals(0, AppUtils.dp2px(null, 3));
    }

    @Test
    public void createDirectoriesMakesOnlySlashEndedSegments() {
        File root = temp.getRoot();
        // Only segments followed by a slash become directories: "a/b/" makes a and b, "c/d" makes
        // c but not d, and "e" makes nothing and returns false.
        assertTrue(AppUtils.createDirectories(root, "a/b/"));
        assertTrue(new File(root, "a/b").isDirectory());
        assertTrue(AppUtils.createDirectories(root, "c/d"));
        assertTrue(new File(root, "c").isDirectory());
        assertFalse(new File(root, "c/d").exists());
        assertFalse(AppUtils.createDirectories(root, "e"));
        assertFalse(new File(root, "e").exists());
    }

    @Test
    public void nameWithListedCharacterIsInvalid() {
        assertTrue(AppUtils.isValidName("camera 1"));
        // An empty name counts as valid; only names containing a listed character such as '@'
        // fail.
        assertTrue(AppUtils.isValidName(""));
        assertFalse(AppUtils.isValidName("camera@1"));
    }

    @Test
    public void enoughStorageOnlyAbove30MiB() {
        File storage = Environment.getExternalStorageDirectory();
        // With 4096-byte blocks, 30 MiB is 7680 blocks; exactly that much free fails and one block
        // more passes, so the check needs strictly more than 30 MiB available.
        int blocks = 30 * 1024 * 1024 / 4096;
        ShadowStatFs.registerStats(storage, blocks * 2, blocks, blocks);
        assertFalse(AppUtils.hasEnoughStorage());
        ShadowStatFs.registerStats(storage, blocks * 2, blocks + 1, blocks + 1);
        assertTrue(AppUtils.hasEnoughStorage());
    }

    @Test
    public void fadeAnimationGoesToHalfIn100msAndHolds() {
        Animation anim = AppUtils.createFadeAnimation();
        assertEquals(100, anim.getDuration());
        assertTrue(anim.getFillAfter());
        Transformation t = new Transformation();
        // With the start set to 0, time 0 gives full opacity and time 100, the end, gives half, so
        // alpha runs from 1 down to 0.5.
        anim.setStartTime(0);
        anim.getTransformation(0, t);
        assertEquals(1f, t.getAlpha(), 0.001f);
        anim.getTransformation(100, t);
        assertEquals(0.5f, t.getAlpha(), 0.001f);
    }

    @Test
    public void viewIsDimmedWhenDisabledAndClearedWhenEnabled() {
        View view = new View(context);
        AppUtils.setViewEnabledAnimated(view, false);
        assertFalse(view.isEnabled());
        // Disabling starts the fade with fill-after so the view stays dimmed; enabling removes the
        // animation instead of fading back.
        assertTrue(view.getAnimation().getFillAfter());
        AppUtils.setViewEnabledAnimated(view, true);
        assertTrue(view.isEnabled());
        assertNull(view.getAnimation());
    }

    @Test
    public void contentViewIsTheViewGivenToSetContentView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Before setContentView the content frame has no child, so the helper returns null;
        // afterwards it returns the very view passed in.
        assertNull(AppUtils.getContentView(activity));
        View content = new View(activity);
        activity.setContentView(content);
        assertSame(content, AppUtils.getContentView(activity));
    }
}
