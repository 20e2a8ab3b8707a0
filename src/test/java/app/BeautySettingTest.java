package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beauty.FaceUnityRenderer;
import com.rendalia.seek.sound.MainActivity;
import com.rendalia.seek.sound.R;
import com.rendalia.seek.sound.beauty.BeautySettingActivity;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Map;

import io.agora.processor.media.manager.VideoManager;

/** ss_emoji / method_beauty_setting: the beauty setting screen. */
public class BeautySettingTest extends AppTestBase {

    @Test
    public void openGrantPreviewApplySavedLevelChooseAndSave() throws Exception {
        host.dart.answer("ss_emoji", "getBeautyParam", JSONObject.quote(
                "{\"level\":3,\"filterLevel\":0.3,\"blurLevel\":0.5,\"colorLevel\":0.3,\"cheekThin\":0.6,\"eyeEnlarge\":0.3}"));
        BeautySettingActivity screen = open();
        host.grant("CAMERA", "WRITE_EXTERNAL_STORAGE", "READ_EXTERNAL_STORAGE");

        FaceUnityRenderer renderer = field(screen, "renderer");
        VideoManager capture = field(screen, "videoManager");
        long end = System.currentTimeMillis() + 10_000; // the stand-in camera's own thread draws the frames
        while (renderer.getFramesDrawn() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertTrue(renderer.getFramesDrawn() > 0);
        assertSame(screen.findViewById(R.id.gl_preview), field(capture, "renderView"));
        assertEquals(0.5f, renderer.getBlurLevel(), 0.001f); // the saved answer reached the renderer
        assertEquals(0.6f, renderer.getCheekThin(), 0.001f);

        assertTrue(host.tap("image_open_beauty"));
        assertEquals(Color.BLACK, label(screen, R.id.beauty_level_three).getCurrentTextColor());
        assertEquals(50, ((SeekBar) screen.findViewById(R.id.seekBar_blur)).getProgress());
        assertTrue(host.tap("beauty_level_four"));
        assertEquals(Color.WHITE, label(screen, R.id.beauty_level_three).getCurrentTextColor());
        assertEquals(0.8f, renderer.getCheekThin(), 0.001f);
        assertEquals(1f, renderer.getBlurLevel(), 0.001f);

        assertTrue(host.tap("image_beauty_save"));
        JSONObject saved = savedBeauty();
        assertEquals(4, saved.getInt("level"));
        assertEquals(0.4, saved.getDouble("filterLevel"), 0.001);
        assertEquals(0.8, saved.getDouble("cheekThin"), 0.001);
        assertTrue(host.top() instanceof MainActivity);
        assertFalse(renderer.isPrepared()); // released on destroy
        long frames = capture.getFramesCaptured();
        Thread.sleep(100);
        assertEquals(frames, capture.getFramesCaptured()); // capture stopped
    }

    @Test
    public void refusedPermissionStartsNothingAndBackSavesNothing() {
        assertEquals("Unexpected error!", call("ss_emoji", "method_beauty_setting", args()).code);
        assertTrue(host.top() instanceof MainActivity);

        BeautySettingActivity screen = open();
        host.grant("CAMERA"); // storage refused
        assertNull(field(screen, "renderer"));
        assertNull(field(screen, "videoManager"));

        host.back();
        assertTrue(host.top() instanceof MainActivity);
        assertTrue(host.dart.calls("updateBeautyParam").isEmpty());
    }

    @Test
    public void withoutSavedValuesRestoreBringsBackTheLevelPreset() throws Exception {
        host.dart.answer("ss_emoji", "getBeautyParam", "none");
        BeautySettingActivity screen = open();
        host.grant("CAMERA", "WRITE_EXTERNAL_STORAGE", "READ_EXTERNAL_STORAGE");
        FaceUnityRenderer renderer = field(screen, "renderer");

        assertTrue(host.tap("image_open_beauty"));
        ((SeekBar) screen.findViewById(R.id.seekBar_blur)).setProgress(10);
        assertEquals(0.1f, renderer.getBlurLevel(), 0.001f);
        assertTrue(host.tap("text_restore_beauty"));
        assertEquals(100, ((SeekBar) screen.findViewById(R.id.seekBar_blur)).getProgress());
        assertEquals(1f, renderer.getBlurLevel(), 0.001f);

        assertTrue(host.tap("view_blank"));
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.fl_beauty_setting)).getChildCount());
        assertTrue(host.tap("image_beauty_save"));
        JSONObject saved = savedBeauty();
        assertEquals(2, saved.getInt("level")); // preset 2, as it starts
        assertEquals(1.0, saved.getDouble("blurLevel"), 0.001);
        assertEquals(0.4, saved.getDouble("cheekThin"), 0.001);
    }

    private BeautySettingActivity open() {
        call("ss_emoji", "method_beauty_setting", "x");
        assertEquals(1, host.dart.calls("getBeautyParam").size());
        return (BeautySettingActivity) host.top();
    }

    private JSONObject savedBeauty() throws Exception {
        assertEquals(1, host.dart.calls("updateBeautyParam").size());
        return json(((Map<?, ?>) host.dart.calls("updateBeautyParam").get(0).arguments).get("beauty"));
    }

    private static TextView label(BeautySettingActivity screen, int level) {
        return (TextView) ((ViewGroup) screen.findViewById(level)).getChildAt(0);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) {
        try {
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
