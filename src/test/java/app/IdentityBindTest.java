/*
 * Walks the ID-card binding flow behind the tiny channel's upLoadBindIdentity. Each test logs in,
 * opens the call, taps the tip dialogs and hands CameraActivity a PNG whose QR code carries the
 * text that recognition is expected to return. The reply stays pending until the flow ends in a
 * cancel, an error code or the bind result. StubServer records the uploads, the requests and which
 * token owns each ID number. A tip must be confirmed before each capture, and the helpers keep
 * that order.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.TextView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rendalia.seek.sound.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

import app.verify.identity.IdCardOcrHelper;
import console.DartSide;
import stubserver.StubServer;

/** tiny/upLoadBindIdentity: tip dialogs, ID-card capture and recognition, two uploads, bind identity. */
public class IdentityBindTest extends AppTestBase {
    /**
     * The ID number the front card carries; server.identities is keyed by it.
     */
    private static final String NUMBER = "110101199003071234";

    @Test
    public void frontBackUploadsAndBind() throws Exception {
        DartSide.Reply reply = start("t1");
        assertEquals("200", json(reply.value).getString("code"));
        // The bind stored this test's token as the owner of the number.
        assertEquals("t1", server.identities.get(NUMBER));
        StubServer.Request bind = server.requests.get(server.requests.size() - 1);
        assertEquals("/task/users/bind-identity", bind.path);
        assertEquals(2, server.uploads.size());
        // Each image URL sent to bind-identity must end in the file name of one of the two
        // uploads, so the bind refers to files that were actually uploaded.
        for (String image : new String[] {bind.param("id_pros_img"), bind.param("id_cons_img")}) {
            assertTrue(server.uploads.containsKey(image.substring(image.lastIndexOf('/') + 1)));
        }
    }

    @Test
    public void closeOnTheFirstTipCancels() throws Exception {
        loginWithOcr("t2");
        DartSide.Reply reply = call("tiny", "upLoadBindIdentity", null);
        assertEquals("请拍摄身份证正面（人像面）", message());
        host.tap("tinysdk_tips_close");
        // Closing the first tip ends the call with code 1 before any camera opens.
        assertEquals("{\"code\":\"1\",\"message\":\"user cancel\"}", reply.value);
        assertEquals(1, host.activities.size()); // no camera opened
    }

    @Test
    public void cardWithoutIdNumberOffersARetry() throws Exception {
        loginWithOcr("t3");
        DartSide.Reply reply = call("tiny", "upLoadBindIdentity", null);
        host.tap("tinysdk_tips_sure");
        capture("name=nobody");
        // A front card whose text has no id_number brings up the retry tip. Confirming it reopens
        // the camera, while the reply stays unanswered and nothing is uploaded.
        assertEquals("未获取到身份证号码,请重试!", message());
        host.tap("tinysdk_tips_sure");
        assertTrue(host.top() instanceof CameraActivity);
        assertNull(reply.kind);
        assertTrue(server.uploads.isEmpty());

        // An empty temp file with a .png name can't be decoded, so recognition finds no number and
        // the same retry tip appears.
        File notAnImage = File.createTempFile("card", ".png");
        notAnImage.deleteOnExit();
        captureFile(notAnImage); // the OCR can't read it: the same retry
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("未获取到身份证号码,请重试!", message());
        host.tap("tinysdk_tips_close");
        assertEquals("{\"code\":\"1\",\"message\":\"user cancel\"}", reply.value);
    }

    @Test
    public void backPictureNotSavedAsksForTheBackAgain() throws Exception {
        loginWithOcr("t5");
        DartSide.Reply reply = call("tiny", "upLoadBindIdentity", null);
        host.tap("tinysdk_tips_sure");
        capture("id_number=" + NUMBER);
        host.tap("tinysdk_tips_sure");
        File storage = Environment.getExternalStorageDirectory();
        File notADirectory = File.createTempFile("storage", ".txt");
        notADirectory.deleteOnExit();
        // Pointing external storage at a plain file makes saving the back picture fail, which
        // shows the back-side tip again instead of uploading.
        ShadowEnvironment.setExternalStorageDirectory(notADirectory.toPath()); // the back picture can't be saved
        capture("issue_authority=Beijing PSB");
        assertEquals("请拍摄身份证反面（国徽面）", message());
        // Storage is restored before confirming, so the second back capture saves and the bind
        // completes.
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        host.tap("tinysdk_tips_sure");
        capture("issue_authority=Beijing PSB");
        assertEquals("200", json(reply.value).getString("code"));
        assertEquals("t5", server.identities.get(NUMBER));
    }

    @Test
    public void withoutOcrKeysTheFrontScanAnswers1() throws Exception {
        // hasAccessToken is set false by reflection on the singleton, so the value stays for the
        // rest of the process.
        Field hasToken = IdCardOcrHelper.class.getDeclaredField("hasAccessToken"); // kept for the process
        hasToken.setAccessible(true);
        hasToken.set(IdCardOcrHelper.getInstance(), false);
        login("t6");
        DartSide.Reply reply = call("tiny", "upLoadBindIdentity", null);
        host.tap("tinysdk_tips_sure");
        // With no access token the front scan answers code 1 without opening the camera.
        assertEquals("1", json(reply.value).getString("code"));
        assertEquals(1, host.activities.size()); // no camera opened
    }

    @Test
    public void numberBoundToAnotherUserIsShown() throws Exception {
        // The number already belongs to another token, so the bind answers 306 and the owner stays
        // unchanged.
        server.identities.put(NUMBER, "someone");
        DartSide.Reply reply = start("t4");
        assertEquals("您的身份证已被注册，请重试", message());
        assertEquals("306", json(reply.value).getString("code"));
        assertEquals("someone", server.identities.get(NUMBER));
    }

    /** Logs in with the OCR keys and runs the user's whole path: front tip, front card, back tip, back card. */
    private DartSide.Reply start(String token) throws Exception {
        loginWithOcr(token);
        DartSide.Reply reply = call("tiny", "upLoadBindIdentity", null);
        host.tap("tinysdk_tips_sure");
        capture("id_number=" + NUMBER);
        // The back-side tip appears only after a front card that yields a number.
        assertEquals("请拍摄身份证反面（国徽面）", message());
        host.tap("tinysdk_tips_sure");
        capture("issue_authority=Beijing PSB");
        return reply;
    }

    private void loginWithOcr(String token) {
        // Passing both OCR keys lets initTinySDK set up recognition before the token is stored.
        call("tiny", "initTinySDK", args("host", server.url(), "appId", "official", "bdOcrApiKey", "k", "bdOcrSecretKey", "s"));
        call("tiny", "setupUserInfo", args("token", token));
    }

    /** The user photographs a card whose QR code holds text. */
    private void capture(String text) throws Exception {
        // The text becomes a 200 by 200 QR matrix, painted black on white pixel by pixel into an
        // RGB image and written out as a temporary PNG.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        File card = File.createTempFile("card", ".png");
        card.deleteOnExit();
        ImageIO.write(image, "png", card);
        captureFile(card);
    }

    private void captureFile(File card) throws Exception {
        // CameraActivity.capture returns non-null when it accepts the file; settle then lets the
        // app process the picture and show its next dialog.
        assertTrue(CameraActivity.capture(card) != null);
        host.settle();
    }

    private static String message() {
        // Reads the message text of the most recently shown dialog, which is the tip currently on
        // screen.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tinysdk_tips_message)).getText().toString();
    }
}
