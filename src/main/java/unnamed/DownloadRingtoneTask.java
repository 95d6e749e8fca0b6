/*
 * Saves a ringtone file into a folder named after the app on external storage, registers it with
 * MediaStore, then applies it. onPreExecute shows a progress dialog and onPostExecute dismisses
 * it. doInBackground downloads url plus the encoded file name, or, when url is null, copies the
 * raw resource named by the file name without its extension; a file already on disk is reused.
 * onPostExecute then updates or inserts the MediaStore row. Depending on ringtoneType it sets a
 * system default, opens the contact picker (100) or shares the file (101).
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.iApp.thdtone.R;

import sollaTix.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The result string is a status flag: onPostExecute treats exactly "Success" as done and anything
 * else as a failed save.
 */
public class DownloadRingtoneTask extends AsyncTask<String, String, String> {
    public String fileName, title, url;
    /**
     * Set in doInBackground and read in onPostExecute, which runs only after it, so both see the
     * same file.
     */
    public File outputFile;
    public Context context;
    /**
     * Either a RingtoneManager type or one of the codes 100 (assign to a contact) and 101 (share),
     * which do not clash with RingtoneManager's 1, 2 and 4.
     */
    public int ringtoneType;

    public DownloadRingtoneTask(String fileName, String title, String url, int ringtoneType, Context context) {
        this.fileName = fileName;
        this.title = title;
        this.url = url;
        this.ringtoneType = ringtoneType;
        this.context = context;
    }

    @Override
    public void onPreExecute() {
        ProgressDialogHelper.showProgress(context);
    }

    @Override
    public void onProgressUpdate(String... progress) {
    }


    @Override
    public String doInBackground(String... params) {
        File root = Environment.getExternalStorageDirectory();
        String folderPath = root + File.separator + context.getResources().getString(R.string.app_name);
        try {
            File outputDirectory = new File(folderPath);
            // mkdir creates only this last folder and its result is ignored; an existing folder is
            // kept as is.
            outputDirectory.mkdir();
            outputFile = new File(outputDirectory, fileName);
            // Any file already at this path counts as complete, so a repeat request for the same
            // name skips both the download and the copy.
            if (!outputFile.exists()) {
                if (url != null) {
                    // The file name is URI-encoded before being appended, so "my tone.mp3" becomes
                    // "my%20tone.mp3". For that reason url must end with its own path separator.
                    URL downloadUrl = new URL(url + Uri.encode(fileName));
                    HttpURLConnection urlConnection = (HttpURLConnection) downloadUrl.openConnection();
                    urlConnection.connect();
                    // Any status other than 200 returns "fail" before the output stream is opened,
                    // so no file is created.
                    if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        try (FileOutputStream fos = new FileOutputStream(outputFile);
                             InputStream is = urlConnection.getInputStream()) {
                            byte[] buffer = new byte[1024];
                            int len;
                            while ((len = is.read(buffer)) > 0) {
                                fos.write(buffer, 0, len);
                            }
                        }
                        return "Success";
                    } else {
                        return "fail";
                    }
                } else {
                    // fileName must contain a '.', and everything before the last one names the
                    // raw resource, so "bell.mp3" is looked up as raw/bell.
                    Uri rawFileUri = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + fileName.substring(0,fileName.lastIndexOf('.')));
                    ContentResolver contentResolver = context.getContentResolver();
                    AssetFileDescriptor assetFileDescriptor = null;
                    try {
                        assetFileDescriptor = contentResolver.openAssetFileDescriptor(rawFileUri, "r");
                    } catch (FileNotFoundException e) {
                    }
                    byte[] buffer = new byte[1024];
                    int bytesRead;
                    // Closing the input stream also closes the asset descriptor.
                    try (FileInputStream inputStream = assetFileDescriptor.createInputStream();
                         FileOutputStream output = new FileOutputStream(outputFile)) {
                        bytesRead = inputStream.read(buffer);
                        while (bytesRead != -1) {
                            output.write(buffer, 0, bytesRead);
                            bytesRead = inputStream.read(buffer);
                        }
                    }
                    return "Success";
                }
            }else{
                return "Success";
            }
        } catch (IOException e) {
            Log.d("Error....", e.toString());
            // A copy cut off midway would otherwise be reused as a whole file by later runs.
            outputFile.delete();
            return "fail";
        }
    }

    @Override
    public void onPostExecute(String message) {
        ProgressDialogHelper.dismissProgress();
        if (message.equals("Success")) {
            ContentResolver mCr = context.getContentResolver();
            ContentValues values = new ContentValues();
            // The row is keyed by the absolute path in the DATA column, which the later query and
            // update also match on.
            values.put(MediaStore.MediaColumns.DATA, outputFile.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, title);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            values.put(MediaStore.MediaColumns.SIZE, outputFile.length());
            values.put(MediaStore.Audio.Media.ARTIST, context.getString(R.string.app_name));

            // Codes 100 and 101 fall to the default case, so a shared or contact-assigned file is
            // still flagged as a ringtone in MediaStore.
            switch (ringtoneType) {
                case RingtoneManager.TYPE_RINGTONE:
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    SweetAlertDialog msd=new SweetAlertDialog(context,SweetAlertDialog.SUCCESS_TYPE);
                    msd.setTitle(context.getString(R.string.ringi_sucessful));
                    msd.setContentText("\""+title+"\""+context.getString(R.string.ringi_info_setringtoast));
                    msd.show();
                    break;
                case RingtoneManager.TYPE_NOTIFICATION:
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                    SweetAlertDialog msdn=new SweetAlertDialog(context,SweetAlertDialog.SUCCESS_TYPE);
                    msdn.setTitle(context.getString(R.string.ringi_sucessful));
                    msdn.setContentText("\""+title+"\""+context.getString(R.string.ringi_info_setnotifitoast));
                    msdn.show();
                    break;
                case RingtoneManager.TYPE_ALARM:
                    values.put(MediaStore.Audio.Media.IS_ALARM, true);
                    SweetAlertDialog msda=new SweetAlertDialog(context,SweetAlertDialog.SUCCESS_TYPE);
                    msda.setTitle("\""+title+"\""+context.getString(R.string.ringi_info_setalarmtoast1));
                    msda.setContentText(context.getString(R.string.ringi_info_setalarmtoast2));
                    msda.show();
                    break;
                default:
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    break;
            }
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(outputFile.getAbsolutePath());
            // Looks for an existing row with the same path, so a repeated save updates that row
            // instead of inserting a second one. A failing update is swallowed, and the found id
            // is still used to build the URI.
            Cursor cursor = mCr.query(uri, new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DATA + "=?", new String[]{outputFile.getAbsolutePath()}, null);
            Uri newUri = null;
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                long id = cursor.getLong(0);
                try {
                    mCr.update(uri, values, MediaStore.MediaColumns.DATA + "=?", new String[]{outputFile.getAbsolutePath()});
                } catch (Exception e) {

                }
                newUri = ContentUris.withAppendedId(uri, id);
            } else {
                newUri = mCr.insert(uri, values);
            }
            if (cursor != null) cursor.close();
            // Without a URI there is nothing to apply, so the method ends here; any success dialog
            // above has already been shown.
            if (newUri == null) {
                return;
            }
            // The URI is stored in AppConstants.currentRingtoneUri so it outlives this task while
            // the contact picker (request code 1) is open. Any failure to start the picker is
            // ignored.
            if(ringtoneType == 100){
                try {
                    AppConstants.currentRingtoneUri = newUri.toString();
                    final Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    ((MainActivity)context).startActivityForResult(i, 1);
                } catch (Throwable t) {}
            }else if(ringtoneType == 101){
                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_STREAM, newUri);
                share.setType("audio/mp3");
                // The read grant lets the app picked in the chooser open the content URI.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                ((MainActivity)context).startActivity(Intent.createChooser(share, "Share audio File"));
            }else {
                // For a plain RingtoneManager type, the new URI becomes that system default. This
                // needs the write-settings permission that RingtoneAdapter.downloadRingtone checks
                // first.
                RingtoneManager.setActualDefaultRingtoneUri(context, ringtoneType, newUri);
                ((MainActivity) context).showInterstitialAd();
            }
        } else {
            Toast.makeText(context, context.getString(R.string.dwld_error), Toast.LENGTH_LONG).show();
        }
    }
}
