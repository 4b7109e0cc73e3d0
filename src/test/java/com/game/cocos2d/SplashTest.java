/*
 * Robolectric tests for the launch path. SocialiteSplashActivity either starts AppActivity
 * directly or, when an OBB file is present and has not been unpacked for the cached versionCode,
 * starts LoadingActivity, which unzips the OBB into files/obb/res and then starts the game. setUp
 * clears the cache, the unpacked folder and the OBB, so each test starts clean. launch simulates a
 * new process by resetting both screens' static firstCreate flags, then returns the class the
 * splash starts.
 */
package com.game.cocos2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.game.tools.Cache;
import com.game.tools.Utils;
import com.valrelin.jxen.Start;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Relative to the working directory; the tests look here for the unpacked entries.
     */
    private static final File UNPACKED = new File("data/data/com.valrelin.jxen/files/obb/res");

    @Before
    public void setUp() {
        // Registers an external storage directory with the emulated environment before any OBB
        // path is used.
        ShadowEnvironment.addExternalDir("sdcard");
        Cache.fetchCompleteStorage().clear();
        Utils.delFile(UNPACKED);
        Start.Launcher.obbFile().delete();
    }

    /** A new process: both screens act on their first creation again. */
    private static void newProcess() throws Exception {
        // firstCreate is static, so without this reset a later test in the same JVM would see both
        // screens as already created.
        for (Class<?> screen : new Class<?>[]{SocialiteSplashActivity.class, LoadingActivity.class}) {
            Field first = screen.getDeclaredField("firstCreate");
            first.setAccessible(true);
            first.set(null, true);
        }
    }

    private static String launch() throws Exception {
        newProcess();
        // Allows 3 seconds, that is 60 polls of 50 ms, for the splash's background work.
        Intent intent = Start.Launcher.waitForStart(Robolectric.buildActivity(SocialiteSplashActivity.class).setup().get(), 3);
        assertNotNull(intent);
        return intent.getComponent().getClassName();
    }

    @Test
    public void coldStartWithNoObbStartsTheGameAndSoDoesALaterLaunchInTheSameProcess() throws Exception {
        assertEquals(AppActivity.class.getName(), launch());
        // A second splash without resetting firstCreate models a relaunch in the same process; it
        // still goes straight to the game.
        Intent again = Start.Launcher.waitForStart(Robolectric.buildActivity(SocialiteSplashActivity.class).setup().get(), 3);
        assertEquals(AppActivity.class.getName(), again.getComponent().getClassName());
    }

    @Test
    public void settingsReturnAndGrantedPermissionsStartTheGame() throws Exception {
        newProcess();
        SocialiteSplashActivity splash = Robolectric.buildActivity(SocialiteSplashActivity.class).setup().get();
        // Returning from request 110 with RESULT_OK, and later a granted result for permission
        // request 2, each start the game at once.
        splash.onActivityResult(110, Activity.RESULT_OK, null);
        assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        splash.onRequestPermissionsResult(2, new String[]{"android.permission.READ_PHONE_STATE"},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void obbUnpacksThenTheGameStartsAndTheNextLaunchSkipsUnpacking() throws Exception {
        // Builds a two-entry zip at the OBB location; each entry's bytes are its own name, which
        // is enough to check that the files appear.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(Start.Launcher.obbFile()))) {
            for (String name : new String[]{"src/main.js", "res/img/a.png"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(name.getBytes());
            }
        }
        assertEquals(LoadingActivity.class.getName(), launch());

        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Unpacking ends by starting AppActivity and setting the size label to end!.
        assertEquals(AppActivity.class.getName(), Start.Launcher.waitForStart(loading, 3).getComponent().getClassName());
        assertEquals("end!", ((android.widget.TextView) loading.findViewById(com.valrelin.jxen.R.id.tv_size)).getText().toString());
        assertTrue(new File(UNPACKED, "res/img/a.png").isFile());
        assertTrue(new File(UNPACKED, "src/main.js").isFile());
        // The build's versionCode is cached once unpacking finishes, and the next launch compares
        // against it.
        assertEquals("10372", Cache.fetchString("versionCode"));

        // Same versionCode cached, so unpacking is skipped.
        assertEquals(AppActivity.class.getName(), launch());

        // An older cached versionCode makes the splash send the user to unpacking again.
        Cache.put("versionCode", "10371");
        assertEquals(LoadingActivity.class.getName(), launch());
    }

    @Test
    public void corruptObbShowsErrorAndStartsNothing() throws Exception {
        try (FileOutputStream out = new FileOutputStream(Start.Launcher.obbFile())) {
            out.write("not a zip".getBytes());
        }
        assertEquals(LoadingActivity.class.getName(), launch());
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // On a file that is not a zip, LoadingActivity starts nothing within the wait and its
        // label shows error.
        assertEquals(null, Start.Launcher.waitForStart(loading, 3));
        assertEquals("error", ((android.widget.TextView) loading.findViewById(com.valrelin.jxen.R.id.tv_size)).getText().toString());
    }
}
