/*
 * Checks the tiny channel's share methods against StubServer. A @Before resets AutoShareMgr's
 * cached config and the list of sent WeChat messages, then logs in with WeChat and QQ app ids.
 * Tests grant or withhold the storage permission, or redirect external storage, to see each reply
 * code. downloads() counts fetches of the CDN share picture to show when the cache is used.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.WXApiStandIn;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

import app.share.AutoShareMgr;
import io.flutter.embedding.android.FlutterActivity;

/** The share jobs: the composed share picture (cached), sharing it to QQ and WeChat, the user's QR image. */
public class ShareTest extends AppTestBase {

    @Before
    public void loginWithShareSdks() throws Exception {
        // shareConfig is cleared by reflection because the singleton keeps it across tests;
        // otherwise one test's composed picture could serve the next.
        Field config = AutoShareMgr.class.getDeclaredField("shareConfig"); // kept for the process: a new one here
        config.setAccessible(true);
        config.set(AutoShareMgr.getInstance(), null);
        WXApiStandIn.SENT_MESSAGES.clear();
        call("tiny", "initTinySDK", args("host", server.url(), "appId", "official", "wxAppId", "wx1", "txAppId", "tx1"));
        call("tiny", "setupUserInfo", args("token", "s1"));
    }

    private JSONObject share(String type) throws Exception {
        return json(success("tiny", "shareStartShare", args("type", type)));
    }

    private int downloads() {
        // Counts the requests for the CDN picture; the cache test expects exactly one across two
        // calls.
        return (int) server.requests.stream().filter(r -> r.path.equals("/cdn/share.png")).count();
    }

    @Test
    public void sharesToQqAndQzone() throws Exception {
        host.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JSONObject qq = share("2");
        assertEquals("200", qq.getString("code"));
        File picture = new File(qq.getString("shareLocalPath"));
        // The composed picture keeps the CDN picture's size of 360 by 640.
        assertEquals(360, ImageIO.read(picture).getWidth()); // the CDN picture's size, the QR code drawn on it
        assertEquals(640, ImageIO.read(picture).getHeight());
        JSONObject qzone = share("4");
        assertEquals("200", qzone.getString("code"));
        // QZone reuses the file that the QQ share composed.
        assertEquals(picture.getPath(), qzone.getString("shareLocalPath"));
    }

    @Test
    public void sharesToWechatSessionAndTimeline() throws Exception {
        host.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals("200", share("1").getString("code"));
        assertEquals("200", share("3").getString("code"));
        // Types 1 and 3 each send one WeChat message, the session first and then the timeline.
        assertEquals(2, WXApiStandIn.SENT_MESSAGES.size());
        assertEquals(SendMessageToWX.Req.WXSceneSession, WXApiStandIn.SENT_MESSAGES.get(0).scene);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, WXApiStandIn.SENT_MESSAGES.get(1).scene);
    }

    @Test
    public void withoutStoragePermissionAsksForItAndAnswers104() throws Exception {
        // Without the permission the reply is 104, the permission is requested from the top
        // activity, and nothing is downloaded.
        assertEquals("104", share("2").getString("code"));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(host.top()).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, downloads());
    }

    @Test
    public void withoutTypeAnswersMinusOneAndWithoutActivity105() throws Exception {
        // A missing type answers -1 before any activity check.
        assertEquals("-1", json(success("tiny", "shareStartShare", args())).getString("code"));
        ((FlutterActivity) host.top()).getFlutterEngine().detachFromActivity();
        // Once the engine is detached from its activity there is no activity to share from, which
        // answers 105.
        assertEquals("105", share("2").getString("code"));
    }

    @Test
    public void unwritableStorageAnswersMinusOne() throws Exception {
        File notADirectory = File.createTempFile("storage", ".txt");
        notADirectory.deleteOnExit();
        // With external storage pointing at a plain file, writing fails, so both the QR image and
        // the cached share answer -1.
        ShadowEnvironment.setExternalStorageDirectory(notADirectory.toPath());
        assertEquals(-1, json(success("tiny", "getUserShareQrCode", args("width", "300", "height", "300"))).getInt("code"));
        host.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(-1, json(success("tiny", "shareAutoCache", null)).getInt("code"));
    }

    @Test
    public void shareAutoCacheComposesOnceThenUsesTheCache() throws Exception {
        host.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JSONObject first = json(success("tiny", "shareAutoCache", null));
        assertEquals("200", first.getString("code"));
        assertTrue(new File(first.getString("shareLocalPath")).isFile());
        JSONObject second = json(success("tiny", "shareAutoCache", null));
        // The second call returns the same path without downloading again.
        assertEquals(first.getString("shareLocalPath"), second.getString("shareLocalPath"));
        assertEquals(1, downloads());
    }

    @Test
    public void userQrImageNeedsWidthAndHeight() throws Exception {
        JSONObject qr = json(success("tiny", "getUserShareQrCode", args("width", "300", "height", "300")));
        assertEquals("200", qr.getString("code"));
        File image = new File(qr.getString("localImagePath"));
        // The QR image is saved as user_qr_image.jpg at the requested width of 300 pixels.
        assertEquals("user_qr_image.jpg", image.getName());
        assertEquals(300, ImageIO.read(image).getWidth());
        // Without height the call answers -1.
        assertEquals("-1", json(success("tiny", "getUserShareQrCode", args("width", "300"))).getString("code"));
    }
}
