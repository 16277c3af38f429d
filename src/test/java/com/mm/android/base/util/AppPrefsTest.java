package com.mm.android.base.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPrefsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void firstSelectCountryIsEmptyUntilSaved() {
        assertEquals("", AppPrefs.getFirstSelectCountry(context));
        AppPrefs.saveFirstSelectCountry(context, "France");
        assertEquals("France", AppPrefs.getFirstSelectCountry(context));
    }
}
