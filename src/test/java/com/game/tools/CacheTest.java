/*
 * Tests Cache persistence. safetyPut must store a value that does not contain its plain text, yet
 * fetchSafetyString must read it back after persist and a reflective reload. An unreadable saved
 * file must still leave a usable empty cache.
 */
package com.game.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.io.FileWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class CacheTest {

    @Test
    public void sensitiveValueSurvivesPersistAndReloadWithoutPlainText() throws Exception {
        Cache.safetyPut("token", "s3cret-token");
        Cache.put("level", "12");
        // fetchString returns the stored form, which must not contain the secret.
        assertFalse(Cache.fetchString("token").contains("s3cret"));
        Cache.persist();

        // load is private, so reflection stands in for a fresh start reading the saved file.
        Method load = Cache.class.getDeclaredMethod("load");
        load.setAccessible(true);
        load.invoke(null);
        assertEquals("s3cret-token", Cache.fetchSafetyString("token"));
        assertEquals("12", Cache.fetchString("level"));
    }

    @Test
    public void unreadableSavedFileStartsAnEmptyCache() throws Exception {
        Cache.persist();
        try (FileWriter writer = new FileWriter("data/data/com.valrelin.jxen/files/appLocalLowData/storage.ser")) {
            writer.write("not a saved map");
        }
        Field storage = Cache.class.getDeclaredField("storage");
        storage.setAccessible(true);
        // Clearing the static storage forces load to rebuild it from the unreadable file.
        storage.set(null, null);
        Method load = Cache.class.getDeclaredMethod("load");
        load.setAccessible(true);
        load.invoke(null);
        Cache.put("level", "3");
        assertEquals("3", Cache.fetchString("level"));
        Cache.persist();
    }
}
