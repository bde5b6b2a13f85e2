/*
 * Tests MemorySharedPreferences, which answers reads from memory and writes through to the
 * platform SharedPreferences of the same name. Each test checks prefs against stored, the backing
 * preferences opened directly. Memory reads are checked right after an edit. Store contents are
 * checked by polling after apply, because apply writes on a separate executor thread, while commit
 * has written before it returns.
 */
package org.c.a.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MemorySharedPreferencesTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private SharedPreferences stored;
    private SharedPreferences prefs;

    /**
     * A name of its own for each test: instances are kept per name in a static map, which
     * outlives one test's application.
     */
    private void open(String name) {
        // Mode 0 is Context.MODE_PRIVATE.
        stored = app.getSharedPreferences(name, 0);
        prefs = MemorySharedPreferences.getSharedPreferences(app, name);
    }

    /**
     * Waits for apply's write on its own thread.
     */
    private void awaitStored(String key, boolean present) throws InterruptedException {
        // Polls up to 100 times at 20 ms intervals, about two seconds, before the final assert.
        for (int i = 0; i < 100 && stored.contains(key) != present; i++) {
            Thread.sleep(20);
        }
        assertEquals(key, present, stored.contains(key));
    }

    @Test
    public void appliedEditIsReadAtOnceAndWrittenThrough() throws Exception {
        open("applied");
        // Asking again with the same name returns the same instance.
        assertSame(prefs, MemorySharedPreferences.getSharedPreferences(app, "applied"));
        prefs.edit().putString("name", "bob").putInt("level", 3).putBoolean("sound", true).apply();
        assertEquals("bob", prefs.getString("name", null));
        assertEquals(3, prefs.getInt("level", 0));
        assertTrue(prefs.getBoolean("sound", false));
        // Once level appears, the whole edit has been written, so name is checked without waiting.
        awaitStored("level", true);
        assertEquals("bob", stored.getString("name", null));
    }

    @Test
    public void removedKeyIsGoneAtOnceAndFromTheStore() throws Exception {
        open("removed");
        // commit writes synchronously, so the store holds coins at once.
        assertTrue(prefs.edit().putLong("coins", 5L).putFloat("speed", 1.5f).putString("name", "bob").commit());
        assertEquals(5L, stored.getLong("coins", 0L));

        // Holds apply's write on the single writer thread until the reads below are done.
        Field executor = MemorySharedPreferences.class.getDeclaredField("executor");
        executor.setAccessible(true);
        // The latch holds the blocking task until countDown, after the in-memory checks.
        final CountDownLatch write = new CountDownLatch(1);
        ((Executor) executor.get(null)).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    write.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        });
        prefs.edit().remove("coins").remove("name").apply();
        // The removals show in memory while the write to the store is still held back.
        assertFalse(prefs.contains("coins"));
        // A removed key returns the caller's default, here 9.
        assertEquals(9L, prefs.getLong("coins", 9L));
        assertNull(prefs.getString("name", null));
        assertFalse(prefs.getAll().containsKey("name"));
        write.countDown();
        awaitStored("coins", false);
        assertFalse(stored.contains("name"));
        // speed was not removed, so it keeps its committed value.
        assertEquals(1.5f, prefs.getFloat("speed", 0f), 0f);
    }

    @Test
    public void clearEmptiesCacheAndStore() {
        open("cleared");
        prefs.edit().putString("name", "bob").commit();
        // clear takes effect before the put in the same edit, so name is dropped and level kept,
        // leaving one entry.
        prefs.edit().clear().putInt("level", 1).commit();
        assertFalse(prefs.contains("name"));
        assertEquals(1, prefs.getAll().size());
        assertFalse(stored.contains("name"));
    }
}
