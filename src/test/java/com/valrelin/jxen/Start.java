package com.valrelin.jxen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.game.cocos2d.SocialiteSplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app in Robolectric, its host, as the launcher does: the splash, then each screen that
 * the one before starts, printing the app's log.
 */
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launcher.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launcher {
        @Test
        @SuppressWarnings("unchecked")
        public void launch() throws Exception {
            ShadowLog.stream = System.out;
            ShadowEnvironment.addExternalDir("sdcard");
            Activity screen = Robolectric.buildActivity(SocialiteSplashActivity.class).setup().get();
            for (Intent next = waitForStart(screen); next != null; next = waitForStart(screen)) {
                System.out.println("==> started " + next.getComponent().getClassName());
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                screen = Robolectric.buildActivity(type, next).setup().get();
            }
        }

        /** The next activity that the screen starts, waited for while its other threads run. */
        public static Intent waitForStart(Activity screen) throws InterruptedException {
            for (int i = 0; i < 60; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Intent intent = shadowOf(screen).getNextStartedActivity();
                if (intent != null) {
                    return intent;
                }
                Thread.sleep(50);
            }
            return null;
        }
    }
}
