/*
 * Launches the system share chooser with a plain-text link, or a view intent that opens a chat
 * link with the text already filled in.
 */
package app.catalog.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Compartir un enlace y abrir una consulta por WhatsApp con el texto dado. */
public final class ShareUtils {
    public static void shareUrl(Activity activity, String url) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url);
        activity.startActivity(Intent.createChooser(send, "Compartir"));
    }

    public static void openWhatsApp(Activity activity, String text) {
        // Uri.encode keeps spaces, accents and ampersands inside the one text value.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/?text=" + Uri.encode(text))));
    }
}
