// Stand-in for the maker's ad SDK AdManager (SDK not served): shows no ad, calls nothing back.
package nextmusic.ads.ad;

import android.app.Activity;

public class AdManager {
    public AdManager(Activity activity) {
    }

    /** No ad: nothing is ever called back. */
    public void setListener(Listener listener) {
    }

    public void destroy() {
    }

    /** Callbacks of the real SDK; the stand-in shows no ad, so it never calls any. */
    public interface Listener {
    }
}
