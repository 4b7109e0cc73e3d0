/*
 * Launcher splash that decides whether the OBB must be extracted before the game runs. On first
 * creation, onCreate calls requestPermission, which schedules startGame 300 ms later on a Timer
 * thread. startGame compares the cached versionCode with the installed one and checks the
 * extraction folder and the OBB file, then opens either AppActivity or LoadingActivity and
 * finishes itself. The permission-result and settings-return paths use mCheckPermissions to choose
 * between a refusal dialog and startGame. The static firstCreate flag blocks a second schedule
 * until startGame clears it.
 */
package com.game.cocos2d;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.game.tools.AppUtils;
import com.game.tools.Cache;
import com.game.tools.PlatformLog;
import com.game.tools.Utils;
import com.valrelin.jxen.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.javascript.AppActivity;

public class SocialiteSplashActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {


    private View view;

    private static final String TAG = "SocialiteSplashActivity";
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int CODE_READ_PHONE_STATE = 2;
    /**
     * Request code for the app-settings screen, matched in onActivityResult.
     */
    private static final int REQUEST_SETTING = 110;

    /**
     * Permissions still missing; granted ones are removed, and a non-empty list brings up the
     * refusal dialog.
     */
    private List<String> mCheckPermissions = new ArrayList<>();


    /**
     * Process-wide flag: the permission step and startGame run once for each launch that routes
     * onward. A splash created again while one is still waiting to route just shows the layout.
     */
    private static boolean firstCreate = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = getLayoutInflater().inflate(R.layout.splashscreen, null);
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
        setContentView(view);

        PlatformLog.i( "创建权限请求弹窗");
        if (firstCreate) {
            firstCreate = false;
            requestPermission();
        }
    }

    /**
     * 启动游戏
     */
    private void startGame() {
        PlatformLog.i( "SocialiteSplashActivity startGame");
        // Reset here so that a splash created later, for example from a notification tap, can
        // route again.
        firstCreate = true;
        String obbFileStr = Utils.getInstance().getObbFilepath(this);
        PlatformLog.i(  "data/data/com.valrelin.jxen/files/obb/res");
        File outDir = new File("data/data/com.valrelin.jxen/files/obb/res");
        File obbFile = new File(obbFileStr);
        String versionStr = Cache.fetchString("versionCode");
        int version = AppUtils.getVersionCode(this);
        // Update handling is forced unless a cached versionCode is at least the installed one.
        // Example: cached "12", installed 13, gives forceUpdate true.
        boolean forceUpdate = true;
        // Integer.valueOf throws NumberFormatException if the cached string is not numeric.
        if (versionStr != null && Integer.valueOf(versionStr) >= version) {
            forceUpdate = false;
        }
        PlatformLog.i( "SocialiteSplashActivity curversion:"+version);
        PlatformLog.i( "SocialiteSplashActivity version:"+(versionStr == null ? "" : versionStr));
        PlatformLog.i( "SocialiteSplashActivity outDir.exists():"+(outDir.exists() ? "true" : "false"));
        PlatformLog.i( "SocialiteSplashActivity obbFile.exists():"+(!obbFile.exists() ? "false" : "true"));

        // && binds tighter than ||, so AppActivity opens when the OBB is missing, or when the
        // folder exists and no update is forced. Example: folder present, cached 12, installed 13,
        // OBB present gives LoadingActivity; with the OBB absent it gives AppActivity even when
        // forced.
        if (outDir.exists() && !forceUpdate || !obbFile.exists()) {
            Intent newAppIntent = new Intent();
            newAppIntent.setClass(this, AppActivity.class);
            this.startActivity(newAppIntent);
            PlatformLog.i( "启动 AppActivity");
            this.finish();
        } else {
            Intent newAppIntent = new Intent();
            newAppIntent.setClass(this, LoadingActivity.class);
            this.startActivity(newAppIntent);
            PlatformLog.i( "启动 LoadingActivity");
            this.finish();
        }
    }

    /**
     * 请求权限
     */
    private void requestPermission() {
        Log.e(TAG, "requestPermission");
        // The task runs on the Timer's own thread, so startGame and its startActivity calls run
        // off the main thread; cancel() lets that thread end after this one run.
        Timer timer = new Timer("requestPermission");
        timer.schedule(new TimerTask() {
            public void run() {
                Log.d(TAG, ">>>延时");
                timer.cancel();
                startGame();
            }
        }, 300);
    }

    /**
     * 请求权限回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == CODE_READ_PHONE_STATE) {
            PlatformLog.i( "SocialiteSplashActivity", "onRequestPermissionsResult--requestCode:" + requestCode + ",grantResults length:" + grantResults.length);
            // The switch repeats the check already made by the enclosing if.
            switch (requestCode) {
                case CODE_READ_PHONE_STATE: {
                    // permissions and grantResults are parallel arrays, so index i pairs each name
                    // with its result.
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            PlatformLog.i( "删除需要检查的权限 : " + permissions[i]);
                            mCheckPermissions.remove(permissions[i]);
                        }
                    }
                    if (mCheckPermissions.size() > 0) { //权限获取不完全
                        onRefusePermission();
                    } else {
                        //权限全部获取，启动应用
                        startGame();
                    }
                }
            }
        }
    }

    /**
     * 权限被拒绝提示对话框
     */
    private void onRefusePermission() {
        // The positive button opens this app's details in system settings and returns through
        // onActivityResult with REQUEST_SETTING. The negative button starts the game whatever is
        // still missing.
        new AlertDialog.Builder(this, com.appsflyer.R.style.Theme_AppCompat_DayNight_Dialog_Alert)
                .setMessage("沒有開啟必需權限,可能導致遊戲無法正常運行,您可以選擇前往設置，或嘗試直接進入")
                .setPositiveButton("前往設置", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Uri packageURI = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivityForResult(intent, REQUEST_SETTING);
                    }
                })
                .setNegativeButton("直接進入", (dialog, which) -> {
                    startGame();
                }).create().show();

    }

    /**
     * 授权回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult--requestCode:" + requestCode + ",resultCode:" + resultCode);
        // After returning from settings, the list is re-checked; the dialog reappears until every
        // permission is granted or the user chooses direct entry.
        if (requestCode == REQUEST_SETTING) {
            checkPermission();
            if (mCheckPermissions.size() > 0) {
                onRefusePermission();
            } else {
                startGame();
            }
        }
    }

    /**
     * 检查权限
     */
    private void checkPermission() {
        // 移除已经获得的权限
        for (ListIterator<String> iter = mCheckPermissions.listIterator(); iter.hasNext(); ) {
            // Removing through the iterator avoids ConcurrentModificationException while walking
            // the list.
            if (ContextCompat.checkSelfPermission(this.getApplicationContext(), iter.next()) == PackageManager.PERMISSION_GRANTED) {
                iter.remove();
            }
        }
    }

}
