/*
 * Holds app-wide static values and shared state, a shared Glide request setup, and helpers that
 * shift a date by whole days and test the screen size class.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.iApp.thdtone.R;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class AppConstants {

    public static int ratingThreshold = 3;
    public static int adThreshold = 9;
    public static String currentTitle, currentName, currentRingtoneUri;
    public static int currentType;

    /**
     * Shows empty_place while an image loads, and keeps images at their source size instead of
     * fitting them to the view.
     */
    public static RequestOptions imageOptions = new RequestOptions().placeholder(R.drawable.empty_place).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).override(Target.SIZE_ORIGINAL);

    public static Date addDays(Date date, int days) {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_MONTH, days);
        return cal.getTime();
    }


    /**
     * Only the size bits of screenLayout are compared, so large and xlarge screens both pass.
     */
    public static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

}
