/*
 * Shows extraction progress while a worker thread unpacks the OBB zip into the app's files
 * directory, then opens AppActivity. zipFile runs on its own thread and reports through handler
 * messages: 10000 at start, 10001 after each file, 10002 when finished and 10003 on an I/O error.
 * The handler, on the main thread, updates the views and sends log events. The static firstCreate
 * flag lets extraction start only once per process; any later instance finishes at once. Back
 * presses are swallowed, so the user cannot leave during extraction.
 */
package com.game.cocos2d;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.game.network.NetCenter;
import com.game.tools.AppUtils;
import com.game.tools.Cache;
import com.game.tools.DownLoadProgressbar;
import com.game.tools.PlatformLog;
import com.game.tools.Utils;
import com.valrelin.jxen.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.cocos2dx.javascript.AppActivity;

public class LoadingActivity extends Activity {
    /**
     * Static, so it outlives activity recreation; nothing shown sets it back to true, so after one
     * extraction every new instance in the same process closes immediately.
     */
    private static boolean firstCreate = true;
    private DownLoadProgressbar mProgress;
    private TextView mSize;
    private TextView mSpeed;
    private View main;
    private boolean middleUnzipSent=false;

    /**
     * Built on the thread that creates the activity (the main thread), so messages sent from the
     * worker thread are handled where views may be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle b;
            switch (msg.what) {
                // Sent before any file work, with no data bundle.
                case 10000:
                    mSize.setText("start!");
                    mSpeed.setText("正在解壓文件...");
                    NetCenter.getInstance().sendLogEventToServer("startUnzip", LoadingActivity.this);

                    break;
                case 10001: // 解壓中
                    b = msg.getData();
                    // Both values are whole megabytes, already floored by sendSize.
                    int progress = b.getInt("PERCENT");
                    int maxValue = b.getInt("MAXVALUE");
                    PlatformLog.i("解压 :" + progress + "MB / " + maxValue + "MB");
                    mSize.setText(progress + "MB / " + maxValue + "MB");
                    mSpeed.setText("正在解壓文件...");

                    mProgress.setMaxValue(maxValue);
                    mProgress.setCurrentValue(progress);
                    // Example: 45 / 100 = 0.45, which is inside the 0.4–0.5 window, so
                    // "middleUnzip" is sent. If maxValue is 0 the result is Infinity or NaN, the
                    // test fails, and nothing is sent.
                    double percent=(float) progress / maxValue;
                    // middleUnzipSent limits this log to once per activity instance. If the progress
                    // updates jump past the window, it is never sent.
                    if(percent>=0.4&&percent<=0.5&&!middleUnzipSent){
                        middleUnzipSent=true;
                        NetCenter.getInstance().sendLogEventToServer("middleUnzip", LoadingActivity.this);
                    }
                    break;
                case 10002: // 解壓完成
                    PlatformLog.i("解压obb完成");
                    mSize.setText("end!");

                    b = msg.getData();
                    // These equal the final unpacked and total byte counts converted to megabytes.
                    int finalSize = b.getInt("PERCENT");
                    int finalMax = b.getInt("MAXVALUE");

                    mProgress.setMaxValue(finalMax);
                    mProgress.setCurrentValue(finalSize);
                    mSpeed.setText("解壓完成");

                    PlatformLog.i("关闭loading");
                    NetCenter.getInstance().sendLogEventToServer("endUnzip", LoadingActivity.this);
                    break;
                case 10003: // 錯誤
                    // The progress bar is left where it stopped; nothing here starts the game or
                    // retries.
                    mSize.setText("error");
                    mSpeed.setText("");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null root and set in immersive mode, hiding the navigation bar.
        main = getLayoutInflater().inflate(R.layout.activity_main, null);
        main.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
        super.setContentView(main);
        mProgress = findViewById(R.id.dp_game_progress);
        mSize = findViewById(R.id.tv_size);
        mSpeed = findViewById(R.id.tv_speed);
        mSize.setText("start!");

        if (firstCreate) {
            firstCreate = false;
            PlatformLog.i("LoadingActivity 启动解压 " );
            zipFile();
        } else {
            finish();
        }
    }

    private void startGame() {

        // Called from the extraction thread, so the activity switch is posted to the UI thread
        // before starting AppActivity and finishing this screen.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setClass(LoadingActivity.this, AppActivity.class);
                startActivity(intent);
                LoadingActivity.this.finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PlatformLog.i("onActivityResult");
        // This request and result pair is only logged; no other handling follows.
        if (requestCode == 220114 && resultCode == 430) {
            PlatformLog.i("进入解压");
        }
    }

    @Override
    public void onBackPressed() {
        // Returning without calling super keeps the user on this screen while extraction runs.
        return;
    }

    @Override
    protected void onResume() {

        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Unpacks the OBB, a zip, into the folder that the splash checks, on a worker thread. When done,
     * the installed versionCode is cached and the game starts; on an error, nothing starts.
     */
    private void zipFile() {
        new Thread(() -> {
            // Queued first so the start text shows while the zip is still opening.
            handler.sendEmptyMessage(10000);
            // Same fixed directory whose existence SocialiteSplashActivity checks to decide
            // whether extraction is needed.
            File outDir = new File("data/data/com.valrelin.jxen/files/obb/res");
            try (ZipFile zip = new ZipFile(Utils.getInstance().getObbFilepath(this))) {
                long total = 0;
                long unpacked = 0;
                // A first pass sums the uncompressed entry sizes for the progress maximum; an
                // entry of unknown size reports -1 and lowers the total.
                for (ZipEntry entry : Collections.list(zip.entries())) {
                    total += entry.getSize();
                }
                byte[] buffer = new byte[8192];
                for (ZipEntry entry : Collections.list(zip.entries())) {
                    File file = new File(outDir, entry.getName());
                    if (entry.isDirectory()) {
                        file.mkdirs();
                        continue;
                    }
                    // Parent folders are created here because a file entry can appear before, or
                    // without, its directory entry.
                    file.getParentFile().mkdirs();
                    try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(file)) {
                        int len;
                        while ((len = in.read(buffer)) > 0) {
                            out.write(buffer, 0, len);
                            // Counts the bytes actually written, so the final value can differ
                            // from the summed total.
                            unpacked += len;
                        }
                    }
                    // One update per file rather than per buffer, so a single large file moves the
                    // bar in one step.
                    sendSize(10001, unpacked, total);
                }
                // Written only after every entry is unpacked; an interrupted run leaves the cached
                // versionCode old or absent, and the splash then routes back here on the next
                // launch.
                Cache.put("versionCode", String.valueOf(AppUtils.getVersionCode(this)));
                Cache.persist();
                sendSize(10002, unpacked, total);
                // Runs after 10002 is queued, so the finished text is set before the activity
                // switches.
                startGame();
            } catch (IOException e) {
                PlatformLog.e(e);
                // No game start follows an error.
                handler.sendEmptyMessage(10003);
            }
        }).start();
    }

    private void sendSize(int what, long size, long max) {
        Message msg = handler.obtainMessage(what);
        // Shifting right by 20 floors the value to megabytes, e.g. 157,286,400 bytes gives 150; an
        // archive under 1 MB gives a maximum of 0.
        msg.getData().putInt("PERCENT", (int) (size >> 20));
        msg.getData().putInt("MAXVALUE", (int) (max >> 20));
        handler.sendMessage(msg);
    }
}
