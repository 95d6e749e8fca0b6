/*
 * Stand-in for the ads SDK's interstitial (see AdRequest): show() reports the ad shown and then
 * dismissed, as if the user closed it at once, on the main thread after the caller has set its
 * callback. An ad expires an hour after its load; show() then reports that it failed to show.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    private static final long LIFETIME_MS = 60 * 60 * 1000;
    private final long loadedAt = SystemClock.elapsedRealtime();
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        request.answer(context, () -> loadCallback.onAdLoaded(new InterstitialAd()), loadCallback::onAdFailedToLoad);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        boolean expired = SystemClock.elapsedRealtime() - loadedAt > LIFETIME_MS;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null && expired) {
                callback.onAdFailedToShowFullScreenContent(new AdError(3, "The ad has expired"));
            } else if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
