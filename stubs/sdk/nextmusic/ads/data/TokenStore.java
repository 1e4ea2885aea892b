// Stand-in for the maker's push SDK TokenStore (SDK not served): reads the token stored through PrefUtils.
package nextmusic.ads.data;

import android.content.Context;

import nextmusic.ads.util.PrefUtils;

public class TokenStore {
    private final Context context;

    public TokenStore(Context context) {
        this.context = context;
    }

    public String getToken() {
        return PrefUtils.getGcmToken(context);
    }
}
