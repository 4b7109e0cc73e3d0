/*
 * Static helpers that read facts about the installed app from PackageManager and about the device
 * from Build. Small file helpers read a text file whole, take an integer version from a JSON file
 * and copy an asset into the cache directory. The package lookups catch every exception and return
 * null or 0 instead. A caller such as a report builder therefore gets missing values rather than a
 * thrown error. The file helpers likewise print their failures and return null, -1 or a path.
 */
package com.game.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * 获取应用或手机信息
 */
public class AppUtils {

    public static String deviceId;

    public static synchronized String getAppName(Context context) {
        try {
            // labelRes is the string resource id of the app label. When the label is plain text
            // that id is 0, getString throws, and the method returns null.
            int labelRes = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String getAppModel() {
        // Brand and model are joined by an underscore, e.g. "Brand_Model".
        return Build.BRAND + "_" + Build.MODEL;
    }

    public static long getSystemTime() {
        // Gives whole seconds, with milliseconds truncated: 12345678 ms gives 12345.
        return System.currentTimeMillis() / 1000;
    }

    public static String getSystemVersion() {
        // No space is added, so release "13" gives "Android13".
        return "Android" + Build.VERSION.RELEASE;
    }

    public static synchronized String getVersionName(Context context) {
        try {

            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static synchronized int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 0 stands for a failed lookup.
        return 0;
    }


    public static synchronized String getPackageName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Returns the app's launcher icon as a Bitmap, drawing it onto a new one when the icon is not
     * already backed by a bitmap.
     */
    public static synchronized Bitmap getBitmap(Context context) {
        ApplicationInfo applicationInfo = null;
        PackageManager pm = null;
        try {
            pm = context.getApplicationContext().getPackageManager();
            applicationInfo = pm.getApplicationInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        Drawable d = pm.getApplicationIcon(applicationInfo);
        if (!(d instanceof BitmapDrawable)) { // an adaptive or vector icon is drawn onto a bitmap
            Bitmap drawn = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            // The bounds must be set before draw, because a drawable with empty bounds paints
            // nothing onto the canvas.
            d.setBounds(0, 0, drawn.getWidth(), drawn.getHeight());
            d.draw(new Canvas(drawn));
            return drawn;
        }
        return ((BitmapDrawable) d).getBitmap();
    }

    /**
     * Returns -1 when the file is absent, unreadable, not JSON, lacks "version" or holds a
     * non-integer. So "12" gives 12, while "1.2" gives -1 through NumberFormatException.
     */
    public static int getPackageFileVersion(String filePath) {
        try {
            String jsonFileContent = readJsonFile(filePath);
            if (jsonFileContent == null) {
                return -1;
            }
            JSONObject json = new JSONObject(jsonFileContent);
            // getString coerces a numeric value, so {"version": 3} still yields "3".
            String version = json.getString("version");
            PlatformLog.i("getPackageFileVersion version:" + version);
            return Integer.parseInt(version);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 读取文件
     *
     * @param filePath 文件地址
     */
    public static String readJsonFile(String filePath) {
        // Returns null if the file is absent or a read fails. FileReader decodes with the platform
        // default charset, and the loop appends up to 1024 chars per read until read returns -1.
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                return null;
            }
            FileReader fileReader = new FileReader(file);
            int ch = 0;
            StringBuffer sb = new StringBuffer();
            char[] buf = new char[1024];
            while ((ch = fileReader.read(buf)) != -1) {
                sb.append(buf, 0, ch);
            }
            fileReader.close();
            // 将字符数组变成字符串
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;

    }


    /**
     * 缓存资产文件，通过路径获取
     */
    public static String getAssetsCacheFile(Context context, String assetName) {
        // The copy lands at cacheDir/assetName, so a name with folders such as "a/b.json" needs
        // its parent directories, which Utils.createDir makes.
        File outFile = new File(context.getCacheDir(), assetName);
        InputStream inputStream = null;
        try {
            if (outFile.getParentFile().exists()) {
                // createNewFile does nothing if the file exists. The FileOutputStream below then
                // truncates it, so each call overwrites the previous copy.
                outFile.createNewFile();
            } else {
                Utils.getInstance().createDir(outFile.getParentFile().getAbsolutePath());
                outFile.createNewFile();
            }
            inputStream = context.getAssets().open(assetName);
            FileOutputStream fileOutputStream = new FileOutputStream(outFile.getAbsolutePath());
            try {
                byte[] buffer = new byte[1024];
                int len;
                // The loop ends when read returns 0 or -1.
                while ((len = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, len);
                }
            } finally {
                fileOutputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The path is returned whether or not the copy succeeded, because IOException is only
        // printed.
        return outFile.getAbsolutePath();
    }
}
