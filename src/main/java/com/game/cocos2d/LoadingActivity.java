package com.game.cocos2d;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.game.network.NetCenter;
import com.game.tools.DownLoadProgressbar;
import com.game.tools.PlatformLog;
import com.valrelin.jxen.R;

import org.cocos2dx.javascript.AppActivity;

public class LoadingActivity extends Activity {
    /**
     * Static, so it is shared by every instance in the process. Any LoadingActivity created after
     * the first finishes immediately in onCreate.
     */
    private static boolean FirstCreat = true;
    private DownLoadProgressbar mProgress;
    private TextView mSize;
    private TextView mSpeed;
    private View main;
    private boolean isExecueLog=false;

    /**
     * Message codes: 10000 unzip started, 10001 progress, 10002 done, 10003 error. Progress and
     * done carry "PERCENT" and "MAXVALUE" in MB.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle b;
            switch (msg.what) {
                case 10000:
                    mSize.setText("start!");
                    mSpeed.setText("正在解壓文件...");
                    NetCenter.getInstance().sendLogEventToServer("startUnzip", LoadingActivity.this);

                    break;
                case 10001: // 解壓中
                    b = msg.getData();
                    int progress = b.getInt("PERCENT");
                    int maxvalue = b.getInt("MAXVALUE");
                    PlatformLog.i("解压 :" + progress + "MB / " + maxvalue + "MB");
                    mSize.setText(progress + "MB / " + maxvalue + "MB");
                    mSpeed.setText("正在解壓文件...");

                    mProgress.setMaxValue(maxvalue);
                    mProgress.setCurrentValue(progress);
                    // Example: 45 / 100 = 0.45, which is inside the 0.4–0.5 window, so
                    // "middleUnzip" is sent. If maxvalue is 0 the result is Infinity or NaN, the
                    // test fails, and nothing is sent.
                    double percent=(float) progress / (float) maxvalue;
                    // isExecueLog limits this log to once per activity instance. If the progress
                    // updates jump past the window, it is never sent.
                    if(percent>=0.4&&percent<=0.5&&!isExecueLog){
                        isExecueLog=true;
                        NetCenter.getInstance().sendLogEventToServer("middleUnzip", LoadingActivity.this);
                    }
                    break;
                case 10002: // 解壓完成
                    PlatformLog.i("解压obb完成");
                    mSize.setText("end!");

                    b = msg.getData();
                    // Despite the key name, "PERCENT" holds the unpacked size in MB, not a
                    // percentage.
                    int final_size = b.getInt("PERCENT");
                    int final_max = b.getInt("MAXVALUE");

                    mProgress.setMaxValue(final_max);
                    mProgress.setCurrentValue(final_size);
                    mSpeed.setText("解壓完成");

                    PlatformLog.i("关闭loading");
                    NetCenter.getInstance().sendLogEventToServer("endUnzip", LoadingActivity.this);
                    break;
                case 10003: // 錯誤
                    mSize.setText("error");
                    mSpeed.setText("");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        main = getLayoutInflater().inflate(R.layout.activity_main, null);
        main.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
        super.setContentView(main);
        mProgress = (DownLoadProgressbar) findViewById(R.id.dp_game_progress);
        mSize = (TextView) findViewById(R.id.tv_size);
        mSpeed = (TextView) findViewById(R.id.tv_speed);
        mSize.setText("start!");

        if (FirstCreat) {
            FirstCreat = false;
            PlatformLog.i("LoadingActivity 启动解压 " );
        } else {
            finish();
        }
    }

    private void startGame() {

        // Starting the activity is posted to the UI thread, so this may be called from a worker
        // thread.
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
        // This result pair is only logged; no further action follows.
        if (requestCode == 220114 && resultCode == 430) {
            PlatformLog.i("进入解压");
        }
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed so the user cannot leave while unpacking runs.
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

    private void zipFile() {
    }
}
