// Stand-in for the maker's push SDK PrefUtils (SDK not served): keeps the push token in its own preferences file.
package nextmusic.ads.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtils {
    private static final String PREFS_NAME = "nextmusic_ads_prefs";
    private static final String KEY_GCM_TOKEN = "gcm_token";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The stored push token, or "" when none is stored. */
    public static String getGcmToken(Context context) {
        return prefs(context).getString(KEY_GCM_TOKEN, "");
    }

    public static void setGcmToken(Context context, String token) {
        prefs(context).edit().putString(KEY_GCM_TOKEN, token).apply();
    }
}
