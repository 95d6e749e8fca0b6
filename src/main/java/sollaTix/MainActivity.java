/*
 * Runs the app's main screen. It loads a banner ad and an interstitial ad, and rebuilds the song
 * database when the stored version marker is below 3. It then sets up a one-page pager once
 * storage permission is recorded under the "permission" preference. Startup takes one of three
 * routes: the first launch shows a disclaimer whose OK button continues the flow, API 23 and above
 * ask for permission and build the tabs from the permission callback through the message handler,
 * and older APIs build the tabs at once. Shared preferences carry the ad and rating counters, the
 * version marker, and the permission and rating flags across launches.
 */
package sollaTix;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.iApp.thdtone.R;

import google.googlecode.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.DownloadRingtoneTask;
import unnamed.ProgressDialogHelper;
import unnamed.SongDatabase;
import unnamed.TabAdapter;

public class MainActivity extends AppCompatActivity {

	public SlidingTabLayout tabLayout;
	public AdView adView;
	/**
	 * Static and shared, so a new player replaces and releases it on every onCreate; every page
	 * change stops it.
	 */
	public static MediaPlayer player;
	public ViewPager viewPager;
	/**
	 * Static and replaced by each setupTabs call; the page listener reads whichever instance is
	 * current when a page is selected.
	 */
	public static TabAdapter tabAdapter;
	public InterstitialAd interstitialAd;
	/**
	 * Assigned early in onCreate; every method and inner task below reads it, so none of them may
	 * run before that assignment.
	 */
	public SharedPreferences prefs;
	/**
	 * Null until the pager reports a page selection; the page listener and the share menu check
	 * for null before using it.
	 */
	public Fragment currentFragment;

	// Sets up the tabs once the storage permission has been granted
	public Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:

				// Message 0 comes only from the storage-permission callback; the flag is checked
				// again so the tabs are built only when the grant has been recorded.
				if (prefs.getBoolean("permission", false)) {
					setupTabs();

				}

				break;
			}
			// Returning false lets Handler fall through to its own handleMessage, which does
			// nothing for a plain Handler.
			return false;
		}
	});

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);
		// Loading starts right away; until it succeeds interstitialAd is null, and both show
		// methods skip it.
		loadInterstitialAd();
		adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();

		adView.loadAd(adRequest);

		// The banner becomes visible only after a successful load and is removed from the layout
		// on failure, so a failed request leaves no blank space.
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				adView.setVisibility(View.GONE);
			}

		});

		// Must come before checkVersionUpgrade and the startup branch below, because both read
		// prefs.
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		checkVersionUpgrade();
		if (player != null) {
			player.release();
		}
		player = new MediaPlayer();
		player.stop();
		Toolbar toolbar = findViewById(R.id.toolbar);
		if (toolbar != null) {
			setSupportActionBar(toolbar);
		}


		// The flag is written before the dialog is shown, so the disclaimer appears at most once,
		// even if the app closes while it is open. On API 23 and above, the tabs wait for the
		// stored permission flag. Below that, permissions are granted at install time, so the tabs
		// are built directly.
		if (!prefs.getBoolean("discaimShown", false)) {
			Editor editor = prefs.edit();
			editor.putBoolean("discaimShown", true);
			editor.apply();
			showDisclaimerDialog();
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (prefs.getBoolean("permission", false)) {
				setupTabs();
			} else {
				requestStoragePermissions();
			}
		} else {
			setupTabs();
		}

	}

	/**
	 * Static bridges that let callbacks and inner classes reach this instance's members.
	 */
	public static void callSetupTabs(MainActivity ma) {
		ma.setupTabs();
	}

	public static InterstitialAd getInterstitialAd(MainActivity ma) {
		return ma.interstitialAd;
	}

	public static InterstitialAd setInterstitialAd(MainActivity ma, InterstitialAd ia) {
		ma.interstitialAd = ia;
		return ia;
	}

	public static boolean isOnline(MainActivity ma) {
		return ma.isNetworkAvailable();
	}

	/**
	 * On API 23 and above, shows the write-settings prompt when the app cannot modify system
	 * settings, but builds the tabs either way, so the prompt and the pager appear together.
	 */
	private void setupTabs() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!Settings.System.canWrite(this)) {
				showWriteSettingsDialog();
			}
		}
		tabLayout = findViewById(R.id.tabLayout);
		tabLayout.setDistributeEvenly(true);

		viewPager = findViewById(R.id.pager);
		CharSequence Titles[] = { getResources().getString(R.string.hot) };
		tabAdapter = new TabAdapter(getSupportFragmentManager(), Titles);

		tabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
			@Override
			public int getIndicatorColor(int position) {
				// Every tab position gets the same indicator colour.
				return ContextCompat.getColor(getApplicationContext(), R.color.dark_blue);
			}
		});

		tabLayout.setCustomTabView(R.layout.custom_tab, 0);

		// The tab strip is bound only after the pager has its adapter, so it can build its tabs
		// from that adapter.
		viewPager.setAdapter(tabAdapter);
		tabAdapter.notifyDataSetChanged();
		tabLayout.setViewPager(viewPager);

		ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Stops the shared player on every page change and records the fragment now shown,
				// which the share menu also uses.
				player.stop();
				currentFragment = tabAdapter.getFragment(position);
				if (currentFragment != null) {
					currentFragment.onResume();
				}

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		};
		viewPager.addOnPageChangeListener(pageChangeListener);
	}

	/**
	 * True only when both the read and the write contact permissions are granted; if either is
	 * missing the result is false.
	 */
	public boolean hasContactPermissions() {
		int result_read_contact = ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.READ_CONTACTS);
		int result_write_contact = ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.WRITE_CONTACTS);

		return ((result_read_contact == PackageManager.PERMISSION_GRANTED) && (result_write_contact == PackageManager.PERMISSION_GRANTED));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_privacy) {
			showPrivacyDialog();
			return true;

		} else if (id == R.id.action_share_apps) {
			if (currentFragment != null) {
				currentFragment.onResume();
			}
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("text/plain");
			// The shared text is the menu_share_link string with the package id appended directly,
			// with no separator.
			intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.menu_share_link) + "com.iApp.thdtone");
			startActivity(Intent.createChooser(intent, "Share link using"));
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Both buttons dismiss the dialog and then finish the activity, so this dialog is the last
	 * step of an exit started by handleExit.
	 */
	public void showRateDialog() {

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.rate_d);

		Button okay = dialog.findViewById(R.id.okay);
		Button cancel = dialog.findViewById(R.id.cancel);

		okay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The rating flag is stored only when a network is available, so an offline tap
				// leaves the prompt scheduled for later exits.
				if (isOnline(MainActivity.this)) {
					Editor editor = prefs.edit();
					editor.putBoolean("ratingGiven", true);
					editor.apply();
				}
				// Tries the store app's market URI first; when no activity handles it, falls back
				// to a web link built the same way as the share text.
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.iApp.thdtone")));
				} catch (ActivityNotFoundException anf) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.menu_share_link) + "com.iApp.thdtone")));
				}

				dialog.dismiss();
				finish();

			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
				finish();

			}
		});

		dialog.show();

	}

	/**
	 * Not cancelable, so OK is the only way out. OK continues startup with the same permission
	 * branch as onCreate. The policy link opens policy_url and leaves the dialog open.
	 */
	public void showDisclaimerDialog() {

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.disclaimer_d);

		Button okay = dialog.findViewById(R.id.okay);
		TextView policyBtn = dialog.findViewById(R.id.policyBtn);

		okay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (prefs.getBoolean("permission", false)) {
						callSetupTabs(MainActivity.this);
					} else {
						requestStoragePermissions();
					}
				} else {
					callSetupTabs(MainActivity.this);
				}
			}
		});

		policyBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(getString(R.string.policy_url)));
				startActivity(i);

			}
		});

		dialog.setCancelable(false);

		dialog.show();

	}

	/**
	 * Reuses the disclaimer layout as a plain notice: OK only dismisses it, and unlike the startup
	 * disclaimer it stays cancelable.
	 */
	public void showPrivacyDialog() {

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.disclaimer_d);

		Button okay = dialog.findViewById(R.id.okay);
		okay.setText(getString(R.string.ok));
		TextView policyBtn = dialog.findViewById(R.id.policyBtn);

		okay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		policyBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(getString(R.string.policy_url)));
				startActivity(i);

			}
		});

		dialog.show();

	}

	/**
	 * Issues request code 5, which onRequestPermissionsResult answers. If the permission flag was
	 * already stored, it also builds the tabs straight away.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public void requestStoragePermissions() {
		int write_settings = checkSelfPermission(android.Manifest.permission.WRITE_SETTINGS);
		List<String> permissionsNeeded = new ArrayList<String>();
		if (write_settings != PackageManager.PERMISSION_GRANTED) {
			permissionsNeeded.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		if (!permissionsNeeded.isEmpty()) {
			requestPermissions(permissionsNeeded.toArray(new String[permissionsNeeded.size()]), 5);
		}

		if (prefs.getBoolean("permission", false)) {

			setupTabs();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case 5: {

			// Each granted entry stores the flag and posts message 0 so the handler builds the
			// tabs; a denied entry calls requestStoragePermissions again, unless the system would
			// not show the request again (denied for good or by the system), which would loop.
			for (int i = 0; i < permissions.length; i++) {
				if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
					Editor editor = prefs.edit();
					editor.putBoolean("permission", true);
					editor.apply();
					handler.sendEmptyMessage(0);
				} else if (grantResults[i] == PackageManager.PERMISSION_DENIED && ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, permissions[i])) {

					requestStoragePermissions();
				}
			}
			break;
		}
		case 1: {

			// Answers requestContactsPermissions, which asks for read contacts and then write
			// contacts, so results 0 and 1 map to them in that order.
			if (grantResults.length > 0) {
				boolean readPermissionAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
				boolean writePermissionAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;

				if (readPermissionAccepted && writePermissionAccepted) {
					// With both granted, starts the download for the name and title held in
					// AppConstants, using the url saved in preferences.
					new DownloadRingtoneTask(AppConstants.currentName, AppConstants.currentTitle, prefs.getString("url", null), 100, this).execute("");
				} else {

					// When ActivityCompat.shouldShowRequestPermissionRationale returns false for either contact
					// permission, isDenied is stored as true.
					if ((!ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, android.Manifest.permission.READ_CONTACTS)) || (!ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, android.Manifest.permission.WRITE_CONTACTS))) {
						Editor e = prefs.edit();
						e.putBoolean("isDenied", true);
						e.apply();
					}

				}
			}
			break;
		}
		default:
			// Any other request code goes to the base class.
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			break;
		}
	}

	public void requestContactsPermissions() {
		ActivityCompat.requestPermissions(MainActivity.this, new String[] { android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS }, 1);
	}

	public final void checkVersionUpgrade() {

		// Runs the upgrade task while the stored marker is below 3. A fresh install reads the
		// default 0, so 3 > 0 starts the task. The task writes 3 when it finishes, so later
		// launches skip it.
		if (3 > prefs.getInt("lastVersion", 0)) {
			new VersionUpgradeTask(this).execute("");
		}
	}

	public final boolean isNetworkAvailable() {

		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// No active network gives null and therefore false; a network that exists but is not
		// connected also gives false.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();

	}

	@Override
	public void onBackPressed() {
		handleExit();
	}

	public void loadInterstitialAd() {
		InterstitialAd.load(this, getString(R.string.full), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd ad) {
				// Keeps the loaded ad. It is cleared once shown, so it cannot be shown twice, and
				// a new one is loaded after the user dismisses it or it fails to show, so at most
				// one ad is held.
				setInterstitialAd(MainActivity.this, ad);
				getInterstitialAd(MainActivity.this).setFullScreenContentCallback(new FullScreenContentCallback() {
					@Override
					public void onAdDismissedFullScreenContent() {
						loadInterstitialAd();
					}

					@Override
					public void onAdShowedFullScreenContent() {
						setInterstitialAd(MainActivity.this, null);
					}

					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
						// An ad that cannot be shown, e.g. an expired one, is replaced by a new load.
						loadInterstitialAd();
					}
				});
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				// A failed load leaves the field null. In this class a new load happens only after
				// a dismissed ad, an ad that failed to show or a new onCreate.
				setInterstitialAd(MainActivity.this, null);
			}
		});

	}

	/**
	 * Sends the user to this app's details page in system settings; cancel only closes the dialog.
	 */
	public void showSettingsDialog() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setPositiveButton(getString(R.string.mGoToSettings), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
				Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				Uri uri = Uri.fromParts("package", getPackageName(), null);
				intent.setData(uri);
				startActivity(intent);

			}
		});
		builder.setNegativeButton(getString(R.string.mCancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setTitle("Permission Required");
		builder.setMessage(Html.fromHtml(getString(R.string.mRequestSettings)));
		builder.setCancelable(false);

		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * Rebuilds the song database on a background thread. A progress dialog is shown before the
	 * work and dismissed after it on the UI thread. Being an inner class, it writes the version
	 * marker through the activity's prefs.
	 */
	public class VersionUpgradeTask extends AsyncTask<String, String, String> {

		public Context context;
		public SongDatabase dataLoader;

		public VersionUpgradeTask(Context context) {
			this.context = context;
			dataLoader = new SongDatabase(context);
		}

		@Override
		public void onPreExecute() {
			ProgressDialogHelper.showProgress(context);
		}

		@Override
		public String doInBackground(String... params) {

			// Deleting first means the table holds only the default songs after the rebuild.
			dataLoader.deleteAll();
			dataLoader.addDefaultSongs();
			return null;

		}

		@Override
		public void onPostExecute(String result) {

			ProgressDialogHelper.dismissProgress();

			// The marker is written only after the rebuild finishes, so a launch that ends
			// mid-task runs the rebuild again next time.
			Editor editor = prefs.edit();
			editor.putInt("lastVersion", 3);
			editor.apply();

		}

	}

	/**
	 * Counts calls in adCnt. When the count equals AppConstants.adThreshold, the ad is shown and
	 * the count resets to 0; with a threshold N, counts 0 to N-1 only increment, so the ad is due
	 * once every N+1 calls. The reset also happens when no ad is loaded, so that turn is skipped.
	 */
	public void showAdIfDue() {
		if (prefs.getInt("adCnt", 0) == AppConstants.adThreshold) {
			if (interstitialAd != null) {
				interstitialAd.show(this);
			}
			Editor editor = prefs.edit();
			editor.putInt("adCnt", 0);
			editor.apply();

		} else {
			Editor editor = prefs.edit();
			editor.putInt("adCnt", prefs.getInt("adCnt", 0) + 1);
			editor.apply();
		}
	}

	public void showInterstitialAd() {
		if (interstitialAd != null) {
			interstitialAd.show(this);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 carries a picked contact. Its id and name are read from the first row,
		// and that contact's custom ringtone is then set to AppConstants.currentRingtoneUri.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				try {
					Uri contactData = data.getData();
					String[] projection = new String[] { ContactsContract.Data._ID, ContactsContract.Data.DISPLAY_NAME };

					String contactId, contactName;
					try (Cursor cur = getContentResolver().query(contactData, projection, null, null, null)) {
						// An empty result or null data throws here, and the catch below reports it as
						// a toast with the exception message.
						cur.moveToFirst();
						contactId = cur.getString(cur.getColumnIndexOrThrow(ContactsContract.Data._ID));
						contactName = cur.getString(cur.getColumnIndexOrThrow(ContactsContract.Data.DISPLAY_NAME));
					}

					ContentValues values = new ContentValues();
					values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, AppConstants.currentRingtoneUri);

					// Updates only the contact row whose id matches, passed as a bound argument.
					getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values, ContactsContract.Contacts._ID + " = ?", new String[] { contactId });

					final SweetAlertDialog md = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
					md.setTitleText(getString(R.string.ringi_sucessful));
					md.setContentText(AppConstants.currentTitle + " " + getString(R.string.success_contact_ring) + " " + contactName + ".");
					md.show();

				} catch (Exception e) {
					Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
				}

			}
		} else if (requestCode == 3) {
			// Request code 3 starts the download only if write-settings access is granted on
			// return; otherwise nothing happens.
			if (Settings.System.canWrite(this)) {
				new DownloadRingtoneTask(AppConstants.currentName, AppConstants.currentTitle, null, AppConstants.currentType, this).execute("");
			}
		}
	}

	/**
	 * Opens the system screen where the user can let this package modify system settings; cancel
	 * just closes the dialog.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public final void showWriteSettingsDialog() {

		final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle(getString(R.string.sys_permission));
		dialogBuilder.setMessage(getString(R.string.permission_msg));
		dialogBuilder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
				intent.setData(Uri.parse("package:" + getPackageName()));
				startActivity(intent);

			}
		});

		dialogBuilder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

			}
		});

		AlertDialog alertDialog = dialogBuilder.create();
		alertDialog.show();
	}

	// Asks for a rating on the first exit and every time the counter reaches the threshold
	public void handleExit() {
		if (!prefs.getBoolean("ratingGiven", false)) {
			// A stored 0 means no exit has been counted yet, so the first exit prompts and sets
			// the count to 1. Later exits increment until the count equals
			// AppConstants.ratingThreshold, which prompts again. With a threshold of 4, exits one
			// and five prompt, and exits two to four just finish.
			if (!(prefs.getInt("ratingCnt", 0) == AppConstants.ratingThreshold || prefs.getInt("ratingCnt", 0) == 0)) {
				Editor e = prefs.edit();
				e.putInt("ratingCnt", prefs.getInt("ratingCnt", 0) + 1);
				e.apply();
				finish();
			} else {
				Editor e = prefs.edit();
				e.putInt("ratingCnt", 1);
				e.apply();
				showRateDialog();
			}
		} else {
			// Once a rating has been recorded, exits never prompt again.
			finish();
		}
	}
}
