// Stand-in for appcompat's AlertController (package-private and renamed in the served appcompat): only
// the scroll indicators of an alert's content.
package androidx.appcompat.app;

import android.view.View;

public class AlertController {
    /** The alert's scrolling content. */
    public View g;

    public AlertController(View content) {
        this.g = content;
    }

    /** Shows each indicator while the content can still scroll its way, hides it otherwise. */
    public static void c(View content, View upIndicator, View downIndicator) {
        if (upIndicator != null) {
            upIndicator.setVisibility(content.canScrollVertically(-1) ? View.VISIBLE : View.INVISIBLE);
        }
        if (downIndicator != null) {
            downIndicator.setVisibility(content.canScrollVertically(1) ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
