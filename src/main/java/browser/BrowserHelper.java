/*
 * Opens web links outside the app through an ACTION_VIEW intent.
 */
package browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BrowserHelper {
    /**
     * Opens the URL in the device's browser; works from a non-activity context.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Throws ActivityNotFoundException when no installed app handles the URL.
        context.startActivity(intent);
    }
}
