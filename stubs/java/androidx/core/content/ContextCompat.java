package androidx.core.content;

import android.content.Context;
import android.os.Process;

/**
 * Stand-in for androidx.core's ContextCompat (Google's repository can't be reached here): the
 * permission check, done by the framework's own Context.checkPermission.
 */
public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        // This always asks the framework; below API 33, androidx answers POST_NOTIFICATIONS from
        // whether notifications are enabled.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
