/*
 * Tests ConfigStore, which reads a properties file from assets; each store here is an anonymous
 * subclass. The first test covers the typed getters with defaults, reload discarding edits made in
 * memory, and a missing file. The second covers the static refresh by file name, which reloads the
 * matching store later on a thread other than the caller's.
 */
package org.c.a.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigStoreTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void storeAnswersTheAssetsValuesWithDefaults() {
        ConfigStore store = new ConfigStore(app, "game_ads.prop", null, true) {};
        assertEquals("1", store.getString("inter.enable"));
        // The asset's value of 3 wins over the default of 4.
        assertEquals(3, store.getInt("game.inter.start.count", 4));
        assertEquals(20L, store.getLong("game.ad.load.timeout.second", 30L));
        assertEquals(7, store.getInt("game.ad.expire.time.second", 7));
        assertEquals(8L, store.getLong("no.such.key", 8L));
        assertEquals("d", store.getStringWithDefault("no.such.key", "d"));

        // reload rereads the asset and drops properties set only in memory.
        store.properties.setProperty("added", "x");
        store.reload();
        assertNull(store.getString("added"));
        assertEquals("1", store.getString("enable"));

        // A file absent from assets gives an empty store that answers null and does not throw.
        assertNull(new ConfigStore(app, "missing.prop", null, true) {}.getString("enable"));
    }

    @Test
    public void refreshReloadsTheStoreOfThatNameLaterOffTheCallingThread() throws Exception {
        final Semaphore reloads = new Semaphore(0);
        final Thread caller = Thread.currentThread();
        final boolean[] offCaller = {true};
        ConfigStore store = new ConfigStore(app, "game_ads.prop", null, true) {
            @Override
            protected void onLoaded() {
                offCaller[0] &= Thread.currentThread() != caller;
                reloads.release();
            }
        };
        // Waits for the load the constructor starts, then resets the flag so only the refresh's
        // reload is judged.
        reloads.acquire();
        offCaller[0] = true;
        store.properties.setProperty("added", "x");

        // A refresh for another name must not reload this store. Exactly one release follows, and
        // the 200 ms wait at the end confirms no second one.
        ConfigStore.refresh(app, "other.prop");
        ConfigStore.refresh(app, "game_ads.prop");
        assertTrue(reloads.tryAcquire(5, TimeUnit.SECONDS));
        assertTrue(offCaller[0]);
        // The refresh's reload dropped the in-memory "added" key.
        assertNull(store.getString("added"));
        assertFalse(reloads.tryAcquire(200, TimeUnit.MILLISECONDS));
    }
}
