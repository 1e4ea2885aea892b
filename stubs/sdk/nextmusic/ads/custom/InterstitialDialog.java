// Stand-in for the maker's ad SDK InterstitialDialog (SDK not served): loads and shows no ad.
package nextmusic.ads.custom;

import android.content.Context;

public class InterstitialDialog {
    public InterstitialDialog(Context context, Callback callback) {
    }

    /** No ad: nothing is shown. */
    public void show() {
    }

    /** No ad: nothing is loaded. */
    public void loadAds() {
    }

    /** Callbacks of the real SDK; the stand-in never calls any. */
    public interface Callback {
    }
}
