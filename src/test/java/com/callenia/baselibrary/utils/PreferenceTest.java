package com.callenia.baselibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zyxd.fish.live.data.CacheData;

/** CacheData's values live in SharedPreferences through the Preference delegate. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceTest {

    @Test
    public void valuesAreKeptInSharedPreferencesByTheirDefaultsType() {
        Context context = RuntimeEnvironment.getApplication();
        KBaseAgent.Companion.setContext(context);

        assertEquals("", CacheData.INSTANCE.getLogin_phone());
        CacheData.INSTANCE.setLogin_phone("13800000000");
        CacheData.INSTANCE.setMUserId(42L);
        CacheData.INSTANCE.setIsremarktip(false);

        android.content.SharedPreferences prefs =
                context.getSharedPreferences("kotlin_demo_file", Context.MODE_PRIVATE);
        assertEquals("13800000000", prefs.getString("login_phone", null));
        assertEquals(42L, prefs.getLong("user_id", 0));
        assertTrue(prefs.contains("isremarktip"));
        assertEquals(42L, CacheData.INSTANCE.getMUserId());
    }
}
