/*
 * Shows a splash layout while an interstitial ad loads, then opens MainActivity. A background thread
 * waits five seconds when a network is available and one second otherwise, then moves to the UI
 * thread. If the ad loaded it is shown, and MainActivity starts when the ad is dismissed or fails
 * to show; otherwise MainActivity starts at once. The load callback and the runnable share the ad
 * through the static accessor pair.
 */
package sollaTix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.iApp.thdtone.R;

public class SplashScreen extends Activity {

	public TextView titleView;
	public InterstitialAd interstitialAd;

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		Window window = getWindow();
		window.setFormat(PixelFormat.RGBA_8888);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main1);

		// Initialization is not awaited; the ad load below is issued straight after it.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {}
		});

		titleView = findViewById(R.id.mainTxt);

		AdRequest adRequest = new AdRequest.Builder().build();
		InterstitialAd.load(this, getString(R.string.full), adRequest, new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd ad) {
				setInterstitialAd(SplashScreen.this, ad);
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				// A failed load stores null, which sends the runnable straight to MainActivity.
				setInterstitialAd(SplashScreen.this, null);
			}
		});

		new SplashDelayThread().start();

	}

	// Waits longer when online so the interstitial has time to load
	public class SplashDelayThread extends Thread {

		@Override
		public void run() {

			// The finally block runs even when the sleep is interrupted, so an interruption only
			// shortens the wait and the splash still moves on.
			try {
				if (isNetworkAvailable(getApplicationContext())) {
					Thread.sleep(5000);
				} else {
					Thread.sleep(1000);
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			} finally {

				runOnUiThread(new ShowAdRunnable());

			}

		}

		public class ShowAdRunnable implements Runnable {

			@Override
			public void run() {
				if (getInterstitialAd(SplashScreen.this) != null) {
					// The field is cleared once the ad is shown. On dismissal the splash finishes
					// before MainActivity starts, which removes it from the back stack.
					getInterstitialAd(SplashScreen.this).show(SplashScreen.this);
					getInterstitialAd(SplashScreen.this).setFullScreenContentCallback(new FullScreenContentCallback() {
						@Override
						public void onAdDismissedFullScreenContent() {
							finish();
							startActivity(new Intent(SplashScreen.this, MainActivity.class));
						}

						@Override
						public void onAdShowedFullScreenContent() {
							setInterstitialAd(SplashScreen.this, null);
						}

						@Override
						public void onAdFailedToShowFullScreenContent(AdError adError) {
							// An ad that cannot be shown, e.g. an expired one, leads on as a dismissed one.
							onAdDismissedFullScreenContent();
						}
					});

				} else {
					finish();
					startActivity(new Intent(SplashScreen.this, MainActivity.class));

				}
			}
		}

	}

	public static InterstitialAd getInterstitialAd(SplashScreen ss) {
		return ss.interstitialAd;
	}

	public static InterstitialAd setInterstitialAd(SplashScreen ss, InterstitialAd ia) {
		ss.interstitialAd = ia;
		return ia;
	}

	/**
	 * Returns false when there is no active network or it is not connected; the delay thread
	 * passes the application context.
	 */
	public static boolean isNetworkAvailable(Context ctx) {
		ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
	}

	@Override
	public void onBackPressed() {
		// Ends the whole process as well as finishing the activity.
		finish();
		System.exit(0);
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
