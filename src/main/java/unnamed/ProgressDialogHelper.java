/*
 * Keeps one shared, non-cancelable progress dialog in a static field. showProgress builds it on
 * first use with a tinted spinner and shows it. dismissProgress closes it and clears the field, so
 * the next show builds a new one.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.PorterDuff;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.iApp.thdtone.R;

public class ProgressDialogHelper {
    public static Dialog progressDialog;

    public static void dismissProgress() {
        try {
            // Errors from dismiss are ignored, and the finally block still clears the field, so a
            // failed dialog is not reused.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception ignored) {
        } finally {
            progressDialog = null;
        }
    }

    public static void showProgress(Context context) {
        // The dialog is built only once and reused until dismissProgress clears it. A dialog of
        // another context, which may be a screen that has closed, is dropped first.
        if (progressDialog != null && ((ContextWrapper) progressDialog.getContext()).getBaseContext() != context) {
            dismissProgress();
        }
        if (progressDialog == null) {
            progressDialog = new Dialog(context, R.style.TransDialog);
            ProgressBar progressBar = new ProgressBar(context);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // MULTIPLY blends the spinner's drawable with colorPrimary, tinting it in the app's
            // main color.
            progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
            progressDialog.addContentView(progressBar, layoutParams);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }



}
