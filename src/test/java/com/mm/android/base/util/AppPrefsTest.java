/*
 * Checks AppPrefs against real SharedPreferences from Robolectric's application context. It covers
 * each switch's default and that its setter changes it, string values that default to empty, and
 * setters with no getter by reading their file and key directly. It also covers alarm lists kept
 * per name. The assertions on defaults rely on each test starting with empty preferences.
 */
package com.mm.android.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class AppPrefsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Opens a preference file by name so a test can read the raw key a setter wrote without going
     * through AppPrefs.
     */
    private SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void switchesReadBackWhatTheirSettersWrite() {
        // Defaults differ per switch: force-select-country and old-message-transfer start true,
        // the others false.
        assertFalse(AppPrefs.isFlurryEnable(context));
        AppPrefs.setFlurryEnable(context, true);
        assertTrue(AppPrefs.isFlurryEnable(context));

        assertTrue(AppPrefs.isForceSelectCountry(context));
        AppPrefs.setForceSelectCountry(context, false);
        assertFalse(AppPrefs.isForceSelectCountry(context));

        assertFalse(AppPrefs.isPushAgress(context));
        // setPushAgress, setEasyViewLite and setPhoneLite take no value, so they can only turn
        // their switch on.
        AppPrefs.setPushAgress(context);
        assertTrue(AppPrefs.isPushAgress(context));

        assertFalse(AppPrefs.isEasyViewLite(context));
        AppPrefs.setEasyViewLite(context);
        assertTrue(AppPrefs.isEasyViewLite(context));

        assertTrue(AppPrefs.isOldMsgTransfer(context));
        // disableOldMsgTransfer takes no value and can only turn its switch off.
        AppPrefs.disableOldMsgTransfer(context);
        assertFalse(AppPrefs.isOldMsgTransfer(context));

        assertFalse(AppPrefs.isPhoneLite(context));
        AppPrefs.setPhoneLite(context);
        assertTrue(AppPrefs.isPhoneLite(context));

        assertFalse(AppPrefs.isPrivacySelected(context));
        AppPrefs.setPrivacySelected(context, true);
        assertTrue(AppPrefs.isPrivacySelected(context));

        assertFalse(AppPrefs.isSplashGuideShow(context));
        AppPrefs.setSplashGuideShow(context, true);
        assertTrue(AppPrefs.isSplashGuideShow(context));
    }

    @Test
    public void pushTokenAndWayAreEmptyUntilSet() {
        // Both getters return an empty string, not null, before anything is written.
        assertEquals("", AppPrefs.getHuaweiToken(context));
        assertEquals("", AppPrefs.getPushWay(context));
        AppPrefs.setHuaweiToken(context, "token-1");
        AppPrefs.setPushWay(context, "fcm");
        assertEquals("token-1", AppPrefs.getHuaweiToken(context));
        assertEquals("fcm", AppPrefs.getPushWay(context));
    }

    @Test
    public void settersWithoutGettersWriteTheirFileAndKey() {
        AppPrefs.setLoggedIn(context, true);
        AppPrefs.setPosition(context, "12,34");
        AppPrefs.setSummerDefSet(context, true);
        AppPrefs.setSummerDefConfig(context, "dst");
        AppPrefs.setFavClickTip(context, "shown");
        // These names fix the storage layout: IsLogin in dss_password, Position in
        // in_memory_position, both summer-time keys in adddeviceconfig and fav_click_tip in
        // dss_config, so renaming a file or key in AppPrefs fails here even though no getter reads
        // it.
        assertTrue(prefs("dss_password").getBoolean("IsLogin", false));
        assertEquals("12,34", prefs("in_memory_position").getString("Position", null));
        assertTrue(prefs("adddeviceconfig").getBoolean("isSummerDefSet", false));
        assertEquals("dst", prefs("adddeviceconfig").getString("summerDefConfig", null));
        assertEquals("shown", prefs("dss_config").getString("fav_click_tip", null));
    }

    @Test
    public void alarmListIsKeptPerNameAndNullWhenNothingSaved() {
        assertNull(AppPrefs.loadAlarmList("a", context));
        AppPrefs.saveAlarmList("a", context, new ArrayList<Integer>());
        // Saving an empty list stores nothing, so loading afterwards still gives null rather than
        // an empty list.
        assertNull(AppPrefs.loadAlarmList("a", context));

        AppPrefs.saveAlarmList("a", context, new ArrayList<>(Arrays.asList(3, 5)));
        assertEquals(Arrays.asList(3, 5), AppPrefs.loadAlarmList("a", context));
        // Lists are kept per name, so saving under "a" leaves "b" unset.
        assertNull(AppPrefs.loadAlarmList("b", context));

        AppPrefs.saveAlarmList("a", context, new ArrayList<>(Arrays.asList(7)));
        // Saving again replaces the whole list rather than appending.
        assertEquals(Arrays.asList(7), AppPrefs.loadAlarmList("a", context));
        AppPrefs.saveAlarmList("a", context, new ArrayList<Integer>());
        // An empty list saved over an earlier one clears it back to null.
        assertNull(AppPrefs.loadAlarmList("a", context));
    }

    @Test
    public void alarmLocalNumsAreEmptyUntilSaved() {
        // Unlike loadAlarmList, this returns an empty set rather than null and gives the numbers
        // back as strings, so saving [1, 2] reads back as the set {"1", "2"} in no set order.
        assertTrue(AppPrefs.loadAlarmLocalNums(context, "a").isEmpty());
        AppPrefs.saveAlarmLocalNums(context, "a", new ArrayList<>(Arrays.asList(1, 2)));
        assertEquals(new HashSet<>(Arrays.asList("1", "2")), AppPrefs.loadAlarmLocalNums(context, "a"));
    }

    @Test
    public void firstSelectCountryIsEmptyUntilSaved() {
        // The first chosen country defaults to an empty string, not null.
        assertEquals("", AppPrefs.getFirstSelectCountry(context));
        AppPrefs.saveFirstSelectCountry(context, "France");
        assertEquals("France", AppPrefs.getFirstSelectCountry(context));
    }
}
