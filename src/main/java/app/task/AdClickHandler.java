/*
 * Logs the click under the adboost source, then opens the package's store listing. It tries the
 * store app's scheme first and, if no activity handles that, the web store page with the same
 * intent.
 */
package app.task;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obvadex.commons.adboost.model.SelfAdData;

/**
 * Opens the store page of an own ad's app, in the browser where no store app is installed.
 */
public class AdClickHandler {

    public static void handleClick(Context context, SelfAdData data, String adType) {
        TaskLog.log(AdConstants.SOURCE, adType, null, "open " + data.pkgname);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + data.pkgname));
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The fallback reuses the intent and its flags; a failure here is not caught and
            // reaches the caller.
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + data.pkgname));
            context.startActivity(intent);
        }
    }
}
