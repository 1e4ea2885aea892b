// Stand-in for the maker's push SDK registration service (SDK not served): makes a local token instead of asking a push service.
package nextmusic.ads.service.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.UUID;

import nextmusic.ads.util.PrefUtils;

public class RegistrationIntentService extends Service {
    static final String REGISTRATION_COMPLETE = "iclick.com.tracking.google.REG_COMPLETE";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PrefUtils.setGcmToken(this, UUID.randomUUID().toString());
        sendBroadcast(new Intent(REGISTRATION_COMPLETE));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
