/*
 * Connects the game's script layer to the IXBEVEL SDK. Each public method passes a game request to
 * an IXBEVEL static call, mostly posted to the UI thread through the shared activity, and each SDK
 * listener turns its outcome into a ResultCode plus a JSONObject that Utils.callBackResult wraps
 * as one JSON string for the stored callback. The constructor must run first, since every method
 * reads the static activity, callback and game info it sets. Login stores the user that later
 * server checks read, and a cached first-start flag limits client event reports to the period
 * before the first role selection is recorded.
 */
package com.game.tools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.game.interfaces.OnResultCallback;
import com.game.other.ResultCode;
import com.gd.sdk.IXBEVEL;
import com.gd.sdk.dto.Server;
import com.gd.sdk.dto.User;
import com.gd.sdk.listener.GamedreamerCheckServerControlByGameListener;
import com.gd.sdk.listener.GamedreamerLocalInfoListener;
import com.gd.sdk.listener.GamedreamerStartListener;
import com.gd.sdk.share.GDShareFacebookContent;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;

public class GameImp {

	// 当前进程的Activity
	private static Activity mainActivity;
	/**
	 * These three are static, so building a second GameImp replaces the activity, callback and
	 * game info seen by every instance.
	 */
	private static OnResultCallback callback;
	private static GameInfo gameInfo;
	/**
	 * Set only by a successful login; gamedreamerCheckServer dereferences it without a check, so
	 * login must complete before any server check.
	 */
	private User gdUser;
	/**
	 * Set at login and replaced by each successful server check.
	 */
	private Server gdServer;

	public GameImp(Activity activity, GameInfo info, OnResultCallback callback) {
		GameImp.mainActivity = activity;
		GameImp.callback = callback;
		GameImp.gameInfo = info;
		// Must follow the assignment above, because gameInfo is static and still null before it;
		// getDeviceID later returns whatever this stores.
		GameImp.gameInfo.setDeviceId(activity);
	}

	// 获取DeviceID
	public String getDeviceID() {
		return gameInfo.getDeviceId();
	}

	// 包内资源清单版本较新时，清除本地bundle并复制包内清单
	public void checkVersion() {
		String localManifestPath = mainActivity.getFilesDir().getPath() + "/bundle/project.manifest";
		String bundledManifestPath = AppUtils.getAssetsCacheFile(mainActivity, "res/project.manifest");
		int bundledVersion = AppUtils.getPackageFileVersion(bundledManifestPath);
		PlatformLog.i("CheckVersion inverson" + bundledVersion);
		int localVersion = AppUtils.getPackageFileVersion(localManifestPath);
		PlatformLog.i("CheckVersion outverson:" + localVersion);

		// A strictly newer packaged version triggers the reset; for example local 3 against
		// bundled 5 wipes the bundle, while local 5 or 6 keeps it untouched.
		if (localVersion < bundledVersion) {

			// delFile removes the whole bundle tree depth first and returns false when the
			// directory is absent, which only changes the log line.
			if (Utils.delFile(new File(mainActivity.getFilesDir().getPath() + "/bundle"))) {
				PlatformLog.i("删除成功");
			} else {
				PlatformLog.i("文件不存在");
			}

			// Runs after the delete so the fresh manifest lands in an emptied bundle directory;
			// copyFile recreates the missing parent folders first.
			Utils.getInstance().copyFile(bundledManifestPath, localManifestPath);
		}
	}

	// 渠道SDK初始化
	public void gamedreamerStart() {
		// 初始化sdk
		AppActivity.sClientOK = true;
		// Both the flag and the dialog change happen before the SDK call, so they do not wait for
		// init to succeed.
		AppActivity.CloseDialog();
		PlatformLog.i("gamedreamerStart 初始化");
		IXBEVEL.gamedreamerStart(mainActivity, new GamedreamerStartListener() {
			@Override
			public void onSuccess() {

				// Reported before the result callback; sendClientReport drops it once a role has
				// been saved.
				sendClientReport("initSDKSuccess");

				PlatformLog.i("初始化 成功");
				try {

					JSONObject object = new JSONObject();
					object.put("versionName", AppUtils.getVersionName(mainActivity));

					// The game receives INIT_SUCCESS whose data holds only the app version name.
					Utils.getInstance().callBackResult(ResultCode.INIT_SUCCESS, object, callback);
				} catch (Exception e) {
					PlatformLog.e(e);
				}

			}

			@Override
			public void onExit() {
				try {
					PlatformLog.i("初始化 onExit");
					// The SDK's exit event closes the host activity.
					mainActivity.finish();
				} catch (Exception e) {
					PlatformLog.e(e);
				}
			}
		});
	}

	// 登录
	public void gamedreamerLogin() {
		mainActivity.runOnUiThread(() -> {
			// The lambda parameters shadow the fields, hence the explicit this assignments below.
			IXBEVEL.gamedreamerLogin(mainActivity, (gdUser, gdServer) -> {

				sendClientReport("loginSuccess");

				this.gdUser = gdUser;
				this.gdServer = gdServer;
				try {
					JSONObject object = new JSONObject();
					object.put("userid", this.gdUser.getUserId());
					object.put("sessionid", this.gdUser.getSessionId());
					object.put("token", this.gdUser.getToken());

					PlatformLog.i("登录 callback");
					// The game gets userid, sessionid and token; the server returned by login is
					// kept but not sent.
					Utils.getInstance().callBackResult(ResultCode.LOGIN_SUCCESS, object, callback);
				} catch (Exception e) {
					PlatformLog.e(e);
				}
			});
		});
	}

	public void LoginOut() {
		PlatformLog.i("登出");
		mainActivity.runOnUiThread(() -> {
			IXBEVEL.gamedreamerLogout(mainActivity);
		});
	}

	// 检测服务器
	public void gamedreamerCheckServer(String serverCode) {

		sendClientReport("checkSever");

		HashMap checkServerParams = new HashMap<>();
		// Runs on the caller's thread before posting, so a missing login fails here rather than
		// inside the SDK call.
		checkServerParams.put("userId", gdUser.getUserId());
		checkServerParams.put("serverCode", serverCode);
		mainActivity.runOnUiThread(() -> {
			IXBEVEL.gamedreamerCheckServer(mainActivity, checkServerParams, new GamedreamerCheckServerControlByGameListener() {

				@Override
				public void onCheckServerSuccess(Server server) {

					sendClientReport("checkSeverSuccess");

					// Replaces the login server; the reply pairs this server's status with the
					// session and token of the logged-in user.
					gdServer = server;
					try {
						JSONObject object = new JSONObject();
						object.put("status", gdServer.getStatus());
						object.put("sessionid", gdUser.getSessionId());
						object.put("token", gdUser.getToken());

						PlatformLog.i("检测服务器 callback");
						Utils.getInstance().callBackResult(ResultCode.CHECKSERVER_SUCCESS, object, callback);
					} catch (Exception e) {
						PlatformLog.e(e);
					}
				}

				@Override
				public void onCheckServerFail(String message) {
					PlatformLog.i(">>>checkSever fail:" + serverCode);
					// Failure only shows the SDK message as a toast; no result reaches the game
					// callback.
					Toast.makeText(mainActivity, message, Toast.LENGTH_LONG).show();
				}
			});
		});
	}

	// 创建新角色
	public void gamedreamerNewRoleName(String serverCode, String roleName) {

		sendClientReport("createRole");

		mainActivity.runOnUiThread(() -> {
			IXBEVEL.gamedreamerNewRoleName(mainActivity, serverCode, roleName);
		});
	}

	// 进入游戏上报角色信息
	public void gamedreamerSaveRoleName(String serverCode, String roleId, String roleName) {

		// Sent before the flag below is written, so selectRole is the last client report that can
		// go out.
		sendClientReport("selectRole");

		try {
			String isFirstStart = Cache.fetchString("isFirstStart");
			Log.i("JMLOG", "isFirstStar:" + isFirstStart);
			// Only the first call writes and persists the flag; from then on sendClientReport
			// returns early for every event.
			if (isFirstStart == null) {
				Cache.put("isFirstStart", "true");
				Cache.persist();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		mainActivity.runOnUiThread(() -> {
			IXBEVEL.gamedreamerSaveRoleName(mainActivity, serverCode, roleId, roleName);
			// The start-game event is recorded right after the role is saved, inside the same UI
			// task.
			IXBEVEL.gamedreamerStartGameForEventRecorded(mainActivity);
		});
	}

	public void gamedreamerStartGameForEventRecorded() {
		// Unlike most calls here, this one runs on the caller's thread.
		IXBEVEL.gamedreamerStartGameForEventRecorded(mainActivity);
	}

	// 进入会员中心
	public void gamedreamerMemberCenter() {
		mainActivity.runOnUiThread(() -> {
			IXBEVEL.gamedreamerMemberCenter(mainActivity, () -> {
				JSONObject object = new JSONObject();
				// Whatever the member center reports back reaches the game as LOGOUT with empty
				// data.
				Utils.getInstance().callBackResult(ResultCode.LOGOUT, object, callback);
			});
		});
	}

	// 客户中心(全球)
	public void gameClientServer() {
		//UI 线程中操作的
		mainActivity.runOnUiThread(() -> {
			IXBEVEL.gamedreamerCs(mainActivity).show();
		});
	}

	// 货币购买
	public void gamedreamerPay(String roleLevel) {

		PlatformLog.i(">>>GameDreamerPay roleLevel:", roleLevel);
		HashMap map = new HashMap<>();
		map.put("level", roleLevel);

		mainActivity.runOnUiThread(() -> {
			// Only isOk picks PAY_SUCCESS or PAY_FAILED; both send empty data and the SDK
			// resultCode is not forwarded.
			IXBEVEL.gamedreamerPay(mainActivity, map, (isOk, resultCode) -> {
				if (isOk) {
					try {
						JSONObject object = new JSONObject();
						Utils.getInstance().callBackResult(ResultCode.PAY_SUCCESS, object, callback);
					} catch (Exception e) {
						PlatformLog.e(e);
					}
				} else {
					try {
						JSONObject object = new JSONObject();
						Utils.getInstance().callBackResult(ResultCode.PAY_FAILED, object, callback);
					} catch (Exception e) {
						PlatformLog.e(e);
					}
				}
			});
		});
	}

	// Sigpay
	public void gamedreamerSinglePay(String goodsId) {

		PlatformLog.i(">>>GameDreamerSinglePay goodsId:" + goodsId);

		HashMap map = new HashMap<>();
		// Single purchases key the item by proItemid, while gamedreamerPay sends only the role
		// level.
		map.put("proItemid", goodsId);

		mainActivity.runOnUiThread(() -> {
			IXBEVEL.gamedreamerSinglePay(mainActivity, map, (isOk, resultCode) -> {
				if (isOk) {
					try {
						PlatformLog.i("支付成功 callback");
						JSONObject object = new JSONObject();
						Utils.getInstance().callBackResult(ResultCode.PAY_SUCCESS, object, callback);
					} catch (Exception e) {
						PlatformLog.e(e);
					}
				} else {
					try {
						JSONObject object = new JSONObject();
						Utils.getInstance().callBackResult(ResultCode.PAY_FAILED, object, callback);
					} catch (Exception e) {
						PlatformLog.e(e);
					}
				}
			});
		});
	}

	// 初始化数据统计
	public void gamedreamerEvent(String event, HashMap<String, Object> trackMap) {
		PlatformLog.i(">>>gamedreamerEvent event:" + event + "  map:" + trackMap);
		mainActivity.runOnUiThread(() -> {
			IXBEVEL.gamedreamerEvent(mainActivity, event, trackMap);

		});
	}

	// Facebook分享
	public void ShareLink(String url) {
		// 此方法需要设置分享内容 GDShareFacebookContent
		GDShareFacebookContent content = new GDShareFacebookContent();
		content.setLinkUrl(url);
		mainActivity.runOnUiThread(() -> {
			IXBEVEL.gamedreamerFacebookShare(mainActivity, content, status -> {
				// Only status 1 counts as success; any other value reaches the game as status 0
				// under PLUGINRESULT.
				if (status == 1) {
					Toast.makeText(mainActivity, "分享成功", Toast.LENGTH_LONG).show();
					try {
						JSONObject object = new JSONObject();
						object.put("status", 1);
						Utils.getInstance().callBackResult(ResultCode.PLUGINRESULT, object, callback);
					} catch (Exception e) {
						PlatformLog.e(e);
					}
				} else {
					Toast.makeText(mainActivity, "分享失败", Toast.LENGTH_LONG).show();
					try {
						JSONObject object = new JSONObject();
						object.put("status", 0);
						Utils.getInstance().callBackResult(ResultCode.PLUGINRESULT, object, callback);
					} catch (Exception e) {
						PlatformLog.e(e);
					}
				}
			});
		});
	}

	// Facebook图片分享
	public void ShareImg(String path) {
		// 此方法需要设置分享图片 Bitmap bitmap
		Bitmap bitmap = getSmallBitmap(path, 640, 1280);
		// The bitmap is decoded on the calling thread before posting, subsampled toward 640 by
		// 1280 and held in RGB_565.
		mainActivity.runOnUiThread(() -> {
			IXBEVEL.gamedreamerFacebookShareImage(mainActivity, bitmap, status -> {

				if (status == 1) {
					Toast.makeText(mainActivity, "分享成功", Toast.LENGTH_LONG).show();
					try {
						JSONObject object = new JSONObject();
						object.put("status", 1);
						Utils.getInstance().callBackResult(ResultCode.PLUGINRESULT, object, callback);
					} catch (Exception e) {
						PlatformLog.e(e);
					}
				} else {
					Toast.makeText(mainActivity, "分享失败", Toast.LENGTH_LONG).show();
					try {
						JSONObject object = new JSONObject();
						object.put("status", 0);
						Utils.getInstance().callBackResult(ResultCode.PLUGINRESULT, object, callback);
					} catch (Exception e) {
						PlatformLog.e(e);
					}
				}
			});
		});
	}

	// LINE分享
	public void LineShare(String url) {
		mainActivity.runOnUiThread(() -> {
			IXBEVEL.gamedreamerLineShare(mainActivity, url);
		});
	}

	// 邀请链接
	public void shareInviteLink(String event, String param, String title) {
		PlatformLog.i(">>>shareInviteLink event:" + event + "  param:" + param + "  title:" + title);
		mainActivity.runOnUiThread(() -> {
			// On success the link goes to the system share chooser as plain text with title as its
			// heading; on failure only the error message is shown.
			IXBEVEL.gamedreamerInviteLink(mainActivity, event, param, "channel_normal", (success, inviteLink, errorMessage) -> {
				if (success) {
					Intent textIntent = new Intent(Intent.ACTION_SEND);
					textIntent.setType("text/plain");
					textIntent.putExtra(Intent.EXTRA_TEXT, inviteLink);

					mainActivity.startActivity(Intent.createChooser(textIntent, title));
				} else {
					Toast.makeText(mainActivity, errorMessage, Toast.LENGTH_LONG).show();
				}
			});
		});
	}

	// 获取商品信息
	public void getGoodsLocalInfo() {
		mainActivity.runOnUiThread(() -> {
			IXBEVEL.gamedreamerLocalInfo(mainActivity, new GamedreamerLocalInfoListener() {
				@Override
				public void onLocalInfo(HashMap<String, Object> hashMap) {
					PlatformLog.i(">>>getGoodsLocalInfo hashMap:" + hashMap);
					// The SDK map becomes the data object key for key, with no filtering.
					JSONObject object = new JSONObject(hashMap);
					Utils.getInstance().callBackResult(ResultCode.GOODS_LOCAL_INFO, object, callback);
				}

				@Override
				public void onFail(String msg) {
					Toast.makeText(mainActivity, msg, Toast.LENGTH_LONG).show();
				}
			});
		});
	}

	// 检测邀请奖励
	public void checkInvitationRewards() {
		mainActivity.runOnUiThread(() -> {
			IXBEVEL.gamedreamerInvitationRewards(mainActivity, rewardResult -> {
				// The reward result is only logged, never passed to the game.
				PlatformLog.i(">>>checkInvitationRewards onRewardResult:" + rewardResult);
			});
		});
	}

	public void AppStoreScore() {
		// 评分 暂时没有接口
	}

	public void onBackPressed() {
		PlatformLog.i(">>>点击返回键");
		JSONObject object = new JSONObject();
		// Only notifies the game; the activity is not finished here, so closing is left to the
		// game's dialog.
		Utils.getInstance().callBackResult(ResultCode.BACK_GAME_DIALOG, object, callback);
	}

	// 首次进入游戏前上报客户端事件
	public void sendClientReport(String clientReport) {

		// Any non-null cached value, which gamedreamerSaveRoleName writes on the first role
		// selection, stops all further reports.
		if (Cache.fetchString("isFirstStart") != null) {
			return;
		}
		PlatformLog.i(">>>sendClientReport:" + clientReport);

		gamedreamerEvent(clientReport, new HashMap<>());
	}

	public static Bitmap getSmallBitmap(String filePath, int targetWidth, int targetHeight) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass fills outWidth and outHeight without allocating pixels, so the sample
		// size can be chosen before the real decode.
		options.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(filePath, options);
		options.inSampleSize = calculateInSampleSize(options, targetWidth, targetHeight);

		options.inJustDecodeBounds = false;

		// RGB_565 stores two bytes per pixel and drops alpha, half the memory of ARGB_8888.
		options.inPreferredConfig = Bitmap.Config.RGB_565;

		options.inDither = true;

		return BitmapFactory.decodeFile(filePath, options);
	}

	public static int calculateInSampleSize(BitmapFactory.Options options, int targetWidth, int targetHeight) {
		int width = options.outWidth;
		int height = options.outHeight;

		int inSampleSize = 1;
		// Images within both targets keep sample size 1 and decode at full size.
		if (width > targetWidth || height > targetHeight) {

			float widthRatio = width / (float) targetWidth;
			float heightRatio = height / (float) targetHeight;

			// The larger rounded ratio wins so both sides shrink enough; 1920 by 2560 against 640
			// by 1280 gives ratios 3.0 and 2.0, so 3, while 800 by 1000 exceeds the width but both
			// ratios round to 1, so no subsampling.
			inSampleSize = Math.max(Math.round(widthRatio), Math.round(heightRatio));
		}
		return inSampleSize;
	}
}
