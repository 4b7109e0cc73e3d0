/*
 * Turns a broadcast carrying the notification action into one system notification. The "content"
 * extra is parsed as JSON to get its text and id, and the "title" extra becomes the notification
 * title. Tapping the notification opens SocialiteSplashActivity through a back stack built from
 * that activity's declared parent. Every notification is posted under the same fixed ID, so a new
 * one replaces one still showing. Malformed JSON or a missing key only prints a stack trace and
 * posts nothing.
 */
package com.game.cocos2d;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.game.tools.PlatformLog;
import com.valrelin.jxen.R;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmReceiver extends BroadcastReceiver {
    private final static int NOTIFICATION_ID = 1000;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only this action string is handled; any other broadcast reaching this receiver is
        // ignored.
        if (action.equals("com.game.cocos2d.AlarmReceiver.NOTIFICATION")) {

            String content = intent.getStringExtra("content");
            String title = intent.getStringExtra("title");
            try {
                // The JSONObject constructor throws JSONException for a non-JSON string, and
                // getString throws for a missing key; both land in the catch below.
                JSONObject json = new JSONObject(content);
                String text = json.getString("text");
                // The id only appears in the log line and does not affect the notification ID.
                String id = json.getString("noticeID");

                PlatformLog.i(">>>AlarmReceiver NOTIFICATION:" + id +" text:"+ text);
                Intent i = new Intent(context, SocialiteSplashActivity.class);

                TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
                taskStackBuilder.addNextIntentWithParentStack(i);
                // With request code 0 and FLAG_UPDATE_CURRENT, every post reuses one PendingIntent
                // slot rather than creating another.
                PendingIntent pendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationManager notificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                // On API 26 and later the "LoginNotify" channel must already be registered for
                // this notification to appear.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "LoginNotify");

                notificationManager.notify(NOTIFICATION_ID, builder.setSmallIcon(R.drawable.ic_launcher_foreground)
                        .setContentTitle(title)
                        .setContentText(text)
                        .setContentIntent(pendingIntent)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .build());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
