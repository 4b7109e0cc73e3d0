package com.game.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.game.interfaces.OnResultCallback;
import com.game.other.ResultCode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.json.JSONArray;
import org.json.JSONObject;

public class Utils extends Handler {

	public static String deviceId;

	private static class UtilsHolder {
		private static Utils instance = new Utils();
	}

	public static final Utils getInstance() {
		return UtilsHolder.instance;

	}

	private Utils() {
		System.out.println("Singleton has loaded");
	}

	public void callBackResult(final String str, OnResultCallback callback) {
		try {
			PlatformLog.d("callBackResult = " + str);
			if (callback == null) {
				PlatformLog.d("callBackResult callback is null");
			} else {
				PlatformLog.d("callBackResult callback is not null");
			}
			callback.onResult(str);
		} catch (Exception e) {
			PlatformLog.e(e);
		}
	}

	public void callBackResult(ResultCode rc, JSONObject data, OnResultCallback callback) {
		callBackResult(getCommonResult(rc, data), callback);

	}

	public void callBackResult(ResultCode rc, JSONArray data, OnResultCallback callback) {
		callBackResult(getCommonResult(rc, data), callback);

	}

	public String getCommonResult(ResultCode rc, JSONArray data) {
		JSONObject obj = null;
		try {
			obj = new JSONObject();
			obj.put("state_code", rc.getCode());
			obj.put("message", rc.getMessage());
			obj.put("data", data);

		} catch (Exception e) {
			PlatformLog.e(e);
		}
		return obj.toString();
	}

	public String getCommonResult(ResultCode rc, JSONObject data) {
		JSONObject obj = null;
		try {
			obj = new JSONObject();
			obj.put("state_code", rc.getCode());
			obj.put("message", rc.getMessage());
			obj.put("data", data);

		} catch (Exception e) {
			PlatformLog.e(e);
		}
		return obj.toString();

	}

	public static String getDeviceID(Context context) {
		generateOpenUDIDInContext(context);
		return deviceId;
	}

	private static void generateOpenUDIDInContext(Context context) {
		PlatformLog.i("Utils DeviceID IMEI", "Device id is " + deviceId);
		if (deviceId == null) {
			generateMAC(context);
			PlatformLog.i("Utils DeviceID MAC", "Device id is " + deviceId);
			if (deviceId == null) {
				generateSerialNo(context);
				PlatformLog.i("Utils DeviceID SerialNo", "Device id is " + deviceId);
				if (deviceId == null) {
					generateAndroidId(context);
					PlatformLog.i("Utils DeviceID getAndroid", "Device id is " + deviceId);
					if (deviceId == null) {
						// 上面的方法都获取失败的情况下，则用随机数来生成
						generateRandomNumber();
						PlatformLog.i("Utils DeviceID RandomNumber", "Device id is " + deviceId);
					}
				}
			}
		}
	}

	private static void generateIMEI(Context context) {
	}

	private static void generateBlueToothId(Context context) {
	}

	private static void generateMAC(Context context) {
		// 获得WifiManager
		WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		String szMac = wifiMan.getConnectionInfo().getMacAddress();
		if (szMac != null && !"".equals(szMac) && !"02:00:00:00:00:00".equals(szMac)) {
			deviceId = szMac;
		}
	}

	private static void generateSerialNo(Context context) {
		try {
			// 读取设备硬件Id
			@SuppressWarnings("rawtypes")
			Class cls = Class.forName("android.os.SystemProperties");
			@SuppressWarnings("unchecked")
			Method method = cls.getMethod("get", new Class[] { String.class, String.class });
			String buildSerial = (String) method.invoke(cls, new Object[] { "ro.serialno", "unknown" });
			if (buildSerial != null && !"".equals(buildSerial) && !"unknown".equalsIgnoreCase(buildSerial)) {
				deviceId = buildSerial;
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	private static void generateRandomNumber() {
		UUID uuid = UUID.randomUUID();
		deviceId = new StringBuffer().append("Joymore").append(uuid.toString()).append('\u0002').append('\u0002').toString();
	}

	private static void generateAndroidId(Context context) {
		deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public String getObbFilepath(Context context) {
		String filepath = "";
		try {
			String packageName = context.getPackageName();
			int nVersion = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
			File filesDir = context.getObbDir();
			filepath = filesDir.getPath() + File.separator + "main." + nVersion + "." + packageName + ".obb";
		} catch (PackageManager.NameNotFoundException ex) {
			ex.printStackTrace();
			PlatformLog.e("getFilepath fail");
		}
		return filepath;

	}

	// 删除文件夹和文件夹里面的文件
	public static boolean delFile(File file) {

		if (!file.exists()) {
			return false;
		}

		if (file.isFile()) {
			return file.delete();
		}

		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delFile(child);
			}
		}
		return file.delete();
	}

	/**
	 * 创建文件夹
	 * 
	 * @param dirPath
	 * @return 创建文件夹的路径
	 */
	public String createDir(String dirPath) {
		try {
			File file = new File(dirPath);
			File parentFile = file.getParentFile();
			if (parentFile.exists()) {
				file.mkdir();
				return file.getAbsolutePath();
			} else {
				createDir(parentFile.getAbsolutePath());
				file.mkdir();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dirPath;
	}

	/**
	 * 复制单个文件
	 * 
	 * @param oldPath
	 * @param newPath
	 */
	public void copyFile(String oldPath, String newPath) {
		try {
			File oldFile = new File(oldPath);
			if (!oldFile.exists()) {
				return;
			} else {
				File newFile = new File(newPath);
				// 文件所处目录不存在则新建
				File newParentDir = newFile.getParentFile();
				if (newParentDir.exists()) {
					newFile.createNewFile();
				} else {
					getInstance().createDir(newFile.getParentFile().getAbsolutePath());
					newFile.createNewFile();
				}
				try (FileInputStream in = new FileInputStream(oldFile);
						FileOutputStream out = new FileOutputStream(newFile)) {
					int c;
					byte buffer[] = new byte[1024];
					while ((c = in.read(buffer)) != -1) {
						out.write(buffer, 0, c);
					}
				}
				return;
			}

		} catch (Exception e) {
			System.out.println("复制单个文件操作出错");
			e.printStackTrace();

		}
	}

	/**
	 * 复制整个文件夹内容
	 * 
	 * @param oldPath
	 * @param newPath
	 */
	public void copyFolder(String oldPath, String newPath) {
		try {
			new File(newPath).mkdirs(); // 如果文件夹不存在 则新建文件夹
			File parent = new File(oldPath);
			String[] file = parent.list();
			File temp = null;
			for (int i = 0; i < file.length; i++) {
				if (oldPath.endsWith(File.separator)) {
					temp = new File(oldPath + file[i]);
				} else {
					temp = new File(oldPath + File.separator + file[i]);
				}

				if (temp.isFile()) {
					try (FileInputStream input = new FileInputStream(temp);
							FileOutputStream output = new FileOutputStream(newPath + "/" + temp.getName())) {
						byte[] b = new byte[1024 * 5];
						int len;
						while ((len = input.read(b)) != -1) {
							output.write(b, 0, len);
						}
						output.flush();
					}
				}
				if (temp.isDirectory()) {// 如果是子文件夹
					copyFolder(oldPath + "/" + file[i], newPath + "/" + file[i]);
				}
			}
		} catch (Exception e) {
			System.out.println("复制整个文件夹内容操作出错");
			e.printStackTrace();

		}
	}


	@Override
	public void close() {

	}

	@Override
	public void flush() {

	}

	@Override
	public void publish(LogRecord record) {

	}
}
