// Stand-in for the maker's SDK FbAdsView (SDK not served): an empty view that loads no ad.
package nextmusic.ads.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.ads.AdSize;

public class FbAdsView extends View {
    public FbAdsView(Context context) {
        super(context);
    }

    public FbAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad: nothing is loaded. */
    public void loadAd(AdSize size) {
    }

    /** No ad: nothing to release. */
    public void destroy() {
    }
}
