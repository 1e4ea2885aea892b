// Stand-in for the maker's push SDK ServerClient (SDK and push server not served): sends nothing, records the token it would send.
package nextmusic.ads.network;

import android.content.Context;

import nextmusic.ads.util.PrefUtils;

public class ServerClient {
    private static ServerClient instance;

    private final Context context;
    private volatile String registeredToken;

    private ServerClient(Context context) {
        this.context = context;
    }

    public static synchronized ServerClient getInstance(Context context) {
        if (instance == null) {
            instance = new ServerClient(context.getApplicationContext());
        }
        return instance;
    }

    /** Would send the stored token to the push server; records it instead. */
    public void register() {
        registeredToken = PrefUtils.getGcmToken(context);
    }

    /** The token the last register() would have sent, or null before any register(). */
    public String getRegisteredToken() {
        return registeredToken;
    }
}
