/*
 * Stand-in for the ads SDK (com.google.android.gms.ads), an ad service that is not rebuilt here.
 * There is no ad network: a request is answered later on the main thread, filled when the device
 * reports a connected network and failed otherwise.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /**
     * Posts the answer to the main thread, after the caller has set its listeners: filled runs
     * when a network is connected, failed gets a LoadAdError otherwise.
     */
    public void answer(Context context, Runnable filled, OnFailed failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                filled.run();
            } else {
                failed.onFailed(new LoadAdError(2, "No network"));
            }
        });
    }

    public interface OnFailed {
        void onFailed(LoadAdError error);
    }
}
