package com.callenia.baselibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Cache keeps what is saved until log-out clears it. */
@RunWith(RobolectricTestRunner.class)
public class CacheTest {

    @Test
    public void savedValuesAreSeenByLaterCallersUntilCleared() {
        Context context = RuntimeEnvironment.getApplication();
        Cache.getInstance(context).save("outLoginPage", true);
        Cache.getInstance(context).save("myNickName", "阿鱼");
        Cache.getInstance(context).saveLong("MyId", 9L);

        assertTrue(Cache.getInstance(context).get("outLoginPage", false));
        assertEquals("阿鱼", Cache.getInstance(context).get("myNickName"));
        assertEquals(9L, Cache.getInstance(context).getLong("MyId", 0L));

        Cache.getInstance(context).clear();
        assertFalse(Cache.getInstance(context).get("outLoginPage", false));
        assertEquals("", Cache.getInstance(context).get("myNickName"));
    }
}
