// Stand-in for the maker's SDK ServiceUtils (SDK not served): the same running-service check as the app's AppUtils.
package nextmusic.ads.util;

import android.content.Context;

import com.ms.relaxdj.util.AppUtils;

public class ServiceUtils {
    public static boolean isServiceRunning(Context context, String serviceClassName) {
        return AppUtils.isServiceRunning(context, serviceClassName);
    }
}
