package com.gd.platform.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;

/**
 * Stand-in for the platform SDK's ads-tip service (ads are not rebuilt here): there is no ads
 * server to ask, so its receiver gets no result.
 */
public class AdsTipsIntentService {
    public static void startAction(Context context, AdsResultReceiver receiver) {
        Log.d("AdsTipsIntentService", "no ads service");
    }

    public static class AdsResultReceiver extends ResultReceiver {
        public interface Receiver {
            void onReceiveResult(int resultCode, Bundle resultData);
        }

        private Receiver receiver;

        public AdsResultReceiver(Handler handler) {
            super(handler);
        }

        public void setReceiver(Receiver receiver) {
            this.receiver = receiver;
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            if (receiver != null) {
                receiver.onReceiveResult(resultCode, resultData);
            }
        }
    }
}
