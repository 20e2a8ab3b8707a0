// Stand-in for the QQ SDK's entry object (QQ absent): checks what a share carries, then completes or reports a PlatformError.
package f.o.d;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

import sdk.platform.share.PlatformError;
import sdk.platform.share.PlatformShareListener;

public class b {
    private final String appId;
    private final Context context;

    private b(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    /** Creates the API object for a QQ app id. */
    public static b a(String appId, Context context) {
        return new b(appId, context.getApplicationContext());
    }

    /** Shares to QZone: the bundle's "imageUrl" list must hold at least one picture. */
    public void a(Activity activity, Bundle params, PlatformShareListener listener) {
        ArrayList<String> urls = params.getStringArrayList("imageUrl");
        if (urls == null || urls.isEmpty() || TextUtils.isEmpty(urls.get(0))) {
            listener.onError(new PlatformError(-1, "share to qzone failed", "imageUrl is empty"));
            return;
        }
        listener.onComplete("qzone " + urls.get(0));
    }

    /** Shares to QQ: the bundle's "imageLocalUrl" must name an existing local picture. */
    public void b(Activity activity, Bundle params, PlatformShareListener listener) {
        String path = params.getString("imageLocalUrl");
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            listener.onError(new PlatformError(-1, "share to qq failed", "no local image: " + path));
            return;
        }
        listener.onComplete("qq " + path);
    }
}
