/*
 * Robolectric tests for the alarm broadcast that posts the daily-login notification. Each test
 * starts AppActivity so that its onCreate registers the LoginNotify channel. It then sends the
 * broadcast with a title and a JSON content extra, drains the main looper, and inspects the
 * notification manager through its shadow.
 */
package com.game.cocos2d;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    private static NotificationManager alarm(AppActivity app, String content) {
        app.sendBroadcast(new Intent("com.game.cocos2d.AlarmReceiver.NOTIFICATION")
                .putExtra("title", "Daily login")
                .putExtra("content", content));
        // The broadcast is delivered through the main looper, so the looper must be idled before
        // the notifications are checked.
        shadowOf(Looper.getMainLooper()).idle();
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void alarmPostsOneNotificationThatOpensTheSplash() {
        AppActivity app = Robolectric.buildActivity(AppActivity.class).setup().get();
        NotificationManager manager = alarm(app, "{\"text\":\"Your reward is ready\",\"noticeID\":\"7\"}");
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("LoginNotify", notification.getChannelId());
        assertEquals("Daily login", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your reward is ready", notification.extras.getString(Notification.EXTRA_TEXT));
        // The tap target is a PendingIntent; its saved intent names SocialiteSplashActivity as the
        // screen the notification opens.
        assertEquals(SocialiteSplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntents()[0].getComponent().getClassName());
        // Still one channel, even though the channel is created in onCreate every time.
        assertEquals(1, shadowOf(manager).getNotificationChannels().size());
    }

    @Test
    public void badJsonPostsNothing() {
        AppActivity app = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Content whose JSON lacks noticeID posts nothing, so the receiver needs both text and
        // noticeID.
        assertEquals(0, shadowOf(alarm(app, "{\"text\":\"no id\"}")).getAllNotifications().size());
    }
}
