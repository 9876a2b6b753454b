/*
 * Starts system choosers from an activity: one to compose an email to the URI held in a string
 * resource, and one to share a plain-text message with the app name as subject. Any failure, such
 * as no app able to handle the intent, is reported to CrashReporter instead of propagating.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.jalrazo.currencyconverter.R;

public class IntentUtils {

    public static void sendEmail(Activity activity) {
        try {
            // The resource is parsed as a URI, so it needs its scheme for ACTION_SENDTO to find a
            // handler.
            Uri uri = Uri.parse(activity.getString(R.string.email));
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.settings_send_to)));
        } catch (Exception e) {
            CrashReporter.report(e);
        }
    }

    public static void shareApp(Activity activity) {
        try {
            String subject = activity.getString(R.string.app_name);
            String content = activity.getString(R.string.settings_share_message);

            final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The text/plain type lets any app that accepts text appear in the chooser.
            shareIntent.setType("text/plain");
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, content);
            activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.settings_share_to)));
        } catch (Exception e) {
            CrashReporter.report(e);
        }
    }
}
