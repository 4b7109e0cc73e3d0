/*
 * Runs the app headless under Robolectric as a JUnit test started from main. The launch test
 * copies an optional OBB into place and creates the splash. It then waits for the current screen's
 * next started activity and builds that activity from its intent, over and over, until a screen
 * starts nothing. obbFile and waitForStart are shared with SplashTest.
 */
package com.valrelin.jxen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.game.cocos2d.LoadingActivity;
import com.game.cocos2d.SocialiteSplashActivity;
import com.game.tools.Utils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app in Robolectric, its host, as the launcher does: the splash, then each screen that
 * the one before starts, printing the app's log. The system property {@code obb} names an OBB file
 * to put where the splash looks for it, so that the unpacking screen runs first.
 */
public class Start {

    public static void main(String[] args) {
        // Runs Launcher through JUnit, so that the Robolectric runner sets up the Android
        // environment.
        Result result = JUnitCore.runClasses(Launcher.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // Exit status 0 when every test passed, 1 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launcher {
        @Test
        @SuppressWarnings("unchecked")
        public void launch() throws Exception {
            // Sends the app's log to standard output, so the run prints it.
            ShadowLog.stream = System.out;
            ShadowEnvironment.addExternalDir("sdcard");
            String obb = System.getProperty("obb");
            if (obb != null) {
                Files.copy(Paths.get(obb), obbFile().toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            Activity screen = Robolectric.buildActivity(SocialiteSplashActivity.class).setup().get();
            Intent next;
            // LoadingActivity may wait up to 300 seconds, to cover unpacking, and other screens 3;
            // a null ends the loop and the run.
            while ((next = waitForStart(screen, screen instanceof LoadingActivity ? 300 : 3)) != null) {
                System.out.println("==> started " + next.getComponent().getClassName());
                // The unchecked cast assumes every started component is an Activity class; an
                // unknown class name throws and fails the test.
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                screen = Robolectric.buildActivity(type, next).setup().get();
            }
        }

        /** Where the splash looks for the OBB, its folder made. */
        public static File obbFile() {
            File obb = new File(Utils.getInstance().getObbFilepath(RuntimeEnvironment.getApplication()));
            // Creates any missing parent folders, so writing the OBB there does not fail.
            obb.getParentFile().mkdirs();
            return obb;
        }

        /** The next activity that the screen starts, waited for up to the given seconds while its other threads run. */
        public static Intent waitForStart(Activity screen, int seconds) throws InterruptedException {
            // seconds*20 polls of 50 ms each, so 3 seconds gives 60 polls; each poll runs pending
            // main-looper tasks, so work posted from background threads gets done.
            for (int i = 0; i < seconds * 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Intent intent = shadowOf(screen).getNextStartedActivity();
                if (intent != null) {
                    return intent;
                }
                // Sleeps the test thread so background threads can make progress between polls.
                Thread.sleep(50);
            }
            return null;
        }
    }
}
