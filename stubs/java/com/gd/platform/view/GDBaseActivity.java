package com.gd.platform.view;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.gd.core.GDApplication;
import com.gd.core.GData;
import com.gd.platform.util.GDToast;
import com.gd.sdk.IXBEVEL;
import com.gd.utils.ResLoader;

/**
 * Stand-in for the platform SDK's screen base class (not the real SDK): its screens report their
 * results through handlerCallback, which IXBEVEL hands to the listener of the call that opened them.
 */
public abstract class GDBaseActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GDApplication.getInstance().addActivity(this);
        setRequestedOrientation(getScreenOrientation());
    }

    public void init() {
    }

    public void bindListener() {
    }

    public void requestSuccess(GData data) {
    }

    public void requestFail(GData data) {
    }

    @Override
    public void onClick(View v) {
    }

    public int getScreenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    public Activity getActivity() {
        return this;
    }

    public void showToast(String stringName) {
        GDToast.showToast(this, ResLoader.getString(this, stringName));
    }

    /**
     * A parameter error ends the screen's pay flow with the error code.
     */
    public void showParamsError(String message, int code) {
        GDToast.showToast(this, message);
        handlerCallback(3, "{\"code\":" + code + "}");
        finish();
    }

    public void handlerCallback(int type, String result) {
        IXBEVEL.handlerCallback(type, result);
    }
}
