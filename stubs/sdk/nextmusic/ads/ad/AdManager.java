// Stand-in for the maker's ad SDK AdManager (SDK not served): shows no ad, calls nothing back.
package nextmusic.ads.ad;

import android.app.Activity;

public class AdManager {
    private Listener listener;

    public AdManager(Activity activity) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    /** Callbacks of the real SDK; the stand-in shows no ad, so it never calls any. */
    public interface Listener {
    }
}
