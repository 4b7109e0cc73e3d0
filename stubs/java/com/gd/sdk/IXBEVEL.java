package com.gd.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.gd.platform.action.GDGooglePayAction;
import com.gd.platform.activity.GdGooglePlayActivity;
import com.gd.platform.activity.GdLoginActivity;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.util.GDUtil;
import com.gd.sdk.dto.Server;
import com.gd.sdk.dto.User;
import com.gd.sdk.listener.GamedreamerCheckServerControlByGameListener;
import com.gd.sdk.listener.GamedreamerInvitationRewardsListener;
import com.gd.sdk.listener.GamedreamerInviteLinkListener;
import com.gd.sdk.listener.GamedreamerLocalInfoListener;
import com.gd.sdk.listener.GamedreamerLoginListener;
import com.gd.sdk.listener.GamedreamerMemberCenterListener;
import com.gd.sdk.listener.GamedreamerPayListener;
import com.gd.sdk.listener.GamedreamerShareListener;
import com.gd.sdk.listener.GamedreamerStartListener;
import com.gd.sdk.share.GDShareFacebookContent;
import com.gd.sdk.tapdb.GDTapDB;
import com.gd.sdk.ump.GDUmp;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;

/**
 * Stand-in for the publisher's platform SDK (sign-in, pay, social and its servers are not rebuilt
 * here): in-process, it answers each call from its input, opens the SDK's own screens for login and
 * pay, and hands their handlerCallback results to the listener of the call that opened them. Its
 * event recorder is the log.
 */
public class IXBEVEL {
    private static final String TAG = "IXBEVEL";
    private static final int SHARED = 1;
    private static final int NOT_SHARED = 0;
    private static User user;
    private static GamedreamerLoginListener loginListener;
    private static GamedreamerPayListener payListener;

    public static void gamedreamerStart(Activity activity, GamedreamerStartListener listener) {
        GDUmp.init(activity, (isSuccess, message) -> {
            GDTapDB.init(activity);
            listener.onSuccess();
        });
    }

    public static void gamedreamerLogin(Activity activity, GamedreamerLoginListener listener) {
        loginListener = listener;
        activity.startActivity(new Intent(activity, GdLoginActivity.class));
    }

    public static void gamedreamerLogout(Activity activity) {
        user = null;
    }

    /**
     * Results of the SDK's screens: 1 a login, as the user and server JSON; 3 a payment, as JSON
     * whose "code" is 1000 when paid.
     */
    public static void handlerCallback(int type, String result) {
        try {
            JSONObject json = new JSONObject(result);
            if (type == 1) {
                user = GDUtil.fromJson(json.getJSONObject("user"), new User());
                GDTapDB.setUserId(user.getUserId());
                loginListener.onLogin(user, GDUtil.fromJson(json.getJSONObject("server"), new Server()));
            } else if (type == 3) {
                payListener.onPayResult(json.getInt("code") == 1000, json.getInt("code"));
            }
        } catch (JSONException e) {
            Log.e(TAG, "handlerCallback " + type + ": " + result, e);
        }
    }

    public static void gamedreamerCheckServer(Activity activity, HashMap params, GamedreamerCheckServerControlByGameListener listener) {
        String serverCode = (String) params.get("serverCode");
        if (user == null || !user.getUserId().equals(params.get("userId"))) {
            listener.onCheckServerFail("not logged in");
        } else if (TextUtils.isEmpty(serverCode)) {
            listener.onCheckServerFail("no server code");
        } else {
            Server server = new Server();
            server.setServercode(serverCode);
            server.setStatus("open");
            listener.onCheckServerSuccess(server);
        }
    }

    public static void gamedreamerNewRoleName(Activity activity, String serverCode, String roleName) {
        Log.i(TAG, "new role " + roleName + " on " + serverCode);
    }

    public static void gamedreamerSaveRoleName(Activity activity, String serverCode, String roleId, String roleName) {
        GDAppInfo.getInstance().saveRole(activity, serverCode, roleId);
        Log.i(TAG, "save role " + roleId + " " + roleName + " on " + serverCode);
    }

    public static void gamedreamerStartGameForEventRecorded(Activity activity) {
        gamedreamerEvent(activity, "startGame", new HashMap<>());
    }

    public static void gamedreamerEvent(Activity activity, String event, HashMap<String, Object> trackMap) {
        Log.i(TAG, "event " + event + " " + trackMap);
    }

    public static void gamedreamerMemberCenter(Activity activity, GamedreamerMemberCenterListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("Member center")
                .setPositiveButton("Log out", (dialog, which) -> {
                    gamedreamerLogout(activity);
                    listener.onLogout();
                })
                .setNegativeButton("Close", null)
                .show();
    }

    public static Dialog gamedreamerCs(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle("Customer service")
                .setMessage(user == null ? "guest" : user.getUserId())
                .setPositiveButton("Close", null)
                .create();
    }

    public static void gamedreamerPay(Activity activity, HashMap params, GamedreamerPayListener listener) {
        payListener = listener;
        activity.startActivity(new Intent(activity, GdGooglePlayActivity.class));
    }

    public static void gamedreamerSinglePay(Activity activity, HashMap params, GamedreamerPayListener listener) {
        int code = GDGooglePayAction.payCode(Purchase.buy((String) params.get("proItemid")));
        listener.onPayResult(code == 1000, code);
    }

    public static void gamedreamerFacebookShare(Activity activity, GDShareFacebookContent content, GamedreamerShareListener listener) {
        listener.onShareResult(TextUtils.isEmpty(content.getLinkUrl()) ? NOT_SHARED : SHARED);
    }

    public static void gamedreamerFacebookShareImage(Activity activity, Bitmap bitmap, GamedreamerShareListener listener) {
        listener.onShareResult(bitmap == null ? NOT_SHARED : SHARED);
    }

    public static void gamedreamerLineShare(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://line.me/R/msg/text/?" + Uri.encode(url))));
    }

    public static void gamedreamerInviteLink(Activity activity, String event, String param, String channel, GamedreamerInviteLinkListener listener) {
        if (TextUtils.isEmpty(event)) {
            listener.onResult(false, null, "no invite event");
            return;
        }
        listener.onResult(true, Uri.parse("https://play.google.com/store/apps/details").buildUpon()
                .appendQueryParameter("id", activity.getPackageName())
                .appendQueryParameter("event", event)
                .appendQueryParameter("param", param)
                .appendQueryParameter("channel", channel)
                .build().toString(), null);
    }

    public static void gamedreamerLocalInfo(Activity activity, GamedreamerLocalInfoListener listener) {
        Locale locale = activity.getResources().getConfiguration().getLocales().get(0);
        try {
            Currency currency = Currency.getInstance(locale);
            HashMap<String, Object> info = new HashMap<>();
            info.put("country", locale.getCountry());
            info.put("currency", currency.getCurrencyCode());
            info.put("symbol", currency.getSymbol(locale));
            listener.onLocalInfo(info);
        } catch (IllegalArgumentException e) {
            listener.onFail("no currency for " + locale);
        }
    }

    /**
     * No invitation server here: the answer is that the user has no rewards.
     */
    public static void gamedreamerInvitationRewards(Activity activity, GamedreamerInvitationRewardsListener listener) {
        HashMap<String, Object> rewards = new HashMap<>();
        rewards.put("userId", user == null ? null : user.getUserId());
        rewards.put("rewards", 0);
        listener.onRewardResult(new JSONObject(rewards).toString());
    }
}
