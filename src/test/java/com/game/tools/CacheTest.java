package com.game.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.lang.reflect.Method;

public class CacheTest {

    @Test
    public void sensitiveValueSurvivesPersistAndReloadWithoutPlainText() throws Exception {
        Cache.safetyPut("token", "s3cret-token");
        Cache.put("level", "12");
        assertFalse(Cache.fetchString("token").contains("s3cret"));
        Cache.persist();

        Method load = Cache.class.getDeclaredMethod("load");
        load.setAccessible(true);
        load.invoke(null);
        assertEquals("s3cret-token", Cache.fetchSafetyString("token"));
        assertEquals("12", Cache.fetchString("level"));
    }
}
