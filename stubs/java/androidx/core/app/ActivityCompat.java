package androidx.core.app;

/**
 * Stand-in for androidx.core's ActivityCompat (Google's repository can't be reached here): the
 * callback that an activity implements to get the result of a permission request.
 */
public class ActivityCompat {
    /**
     * The only member here; androidx's ActivityCompat also extends ContextCompat and has static
     * helpers such as requestPermissions, which this stub lacks.
     */
    public interface OnRequestPermissionsResultCallback {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
