/*
 * Hosts the game and exposes GameImp to the scripts. onCreate shows a wait dialog unless the
 * client is already up, and builds the one static GameImp, whose results become a
 * window.onNativeResult call on the script bridge. It then starts the version check and registers
 * the LoginNotify notification channel. Every static method forwards to that GameImp, so none may
 * be called before the first onCreate has run, and a later onCreate replaces the instance they
 * use.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.game.tools.GameImp;
import com.game.tools.GameInfo;
import com.valrelin.jxen.R;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The game's activity. The engine's script bridge calls only static Java methods, so each public
 * call of GameImp is given to the game's scripts here as a static method that forwards to it.
 */
public class AppActivity extends Activity {

    /**
     * Set once the platform SDK is started; until then a waiting dialog shows.
     */
    public static boolean sClientOK = false;
    /**
     * Static so that CloseDialog, itself static, can reach it; null once dismissed or when it was
     * never shown.
     */
    private static ProgressDialog waitDialog;
    /**
     * Shared by every static bridge method and reassigned on each onCreate, so calls always reach
     * the newest activity's instance.
     */
    private static GameImp gameImp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when sClientOK is already true, so an activity recreated after the SDK started
        // does not show the dialog again.
        if (!sClientOK) {
            waitDialog = ProgressDialog.show(this, null, getString(R.string.app_name));
        }
        // JSONObject.quote turns the result into a quoted, escaped string literal, so a result
        // such as {"a":"b"} reaches the script as one string argument instead of being spliced
        // into the evaluated code.
        gameImp = new GameImp(this, new GameInfo(), result ->
                Cocos2dxJavascriptJavaBridge.evalString("window.onNativeResult(" + JSONObject.quote(result) + ")"));
        gameImp.checkVersion();
        NotificationManager manager = getSystemService(NotificationManager.class);
        // Creating a channel whose ID already exists updates it rather than adding a second one,
        // so repeated onCreate calls leave one channel, which the alarm test expects.
        manager.createNotificationChannel(new NotificationChannel("LoginNotify", getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT));
    }

    public static void CloseDialog() {
        // The null check makes a second call, or a call when no dialog was shown, do nothing.
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes the activity by default; GameImp handles it,
        // and the tests show it sends state_code 502 to the scripts.
        gameImp.onBackPressed();
    }

    public static String getDeviceID() {
        return gameImp.getDeviceID();
    }

    public static void gamedreamerStart() {
        gameImp.gamedreamerStart();
    }

    public static void gamedreamerLogin() {
        gameImp.gamedreamerLogin();
    }

    public static void LoginOut() {
        gameImp.LoginOut();
    }

    public static void gamedreamerCheckServer(String serverCode) {
        gameImp.gamedreamerCheckServer(serverCode);
    }

    public static void gamedreamerNewRoleName(String serverCode, String roleName) {
        gameImp.gamedreamerNewRoleName(serverCode, roleName);
    }

    public static void gamedreamerSaveRoleName(String serverCode, String roleId, String roleName) {
        gameImp.gamedreamerSaveRoleName(serverCode, roleId, roleName);
    }

    public static void gamedreamerStartGameForEventRecorded() {
        gameImp.gamedreamerStartGameForEventRecorded();
    }

    public static void gamedreamerMemberCenter() {
        gameImp.gamedreamerMemberCenter();
    }

    public static void gameClientServer() {
        gameImp.gameClientServer();
    }

    public static void gamedreamerPay(String roleLevel) {
        gameImp.gamedreamerPay(roleLevel);
    }

    public static void gamedreamerSinglePay(String goodsId) {
        gameImp.gamedreamerSinglePay(goodsId);
    }

    public static void gamedreamerEvent(String event, HashMap<String, Object> trackMap) {
        gameImp.gamedreamerEvent(event, trackMap);
    }

    public static void ShareLink(String url) {
        gameImp.ShareLink(url);
    }

    public static void ShareImg(String path) {
        gameImp.ShareImg(path);
    }

    public static void LineShare(String url) {
        gameImp.LineShare(url);
    }

    public static void shareInviteLink(String event, String param, String title) {
        gameImp.shareInviteLink(event, param, title);
    }

    public static void getGoodsLocalInfo() {
        gameImp.getGoodsLocalInfo();
    }

    public static void checkInvitationRewards() {
        gameImp.checkInvitationRewards();
    }

    public static void AppStoreScore() {
        gameImp.AppStoreScore();
    }

    public static void sendClientReport(String clientReport) {
        gameImp.sendClientReport(clientReport);
    }
}
