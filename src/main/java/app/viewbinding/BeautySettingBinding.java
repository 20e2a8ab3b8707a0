/*
 * Holds the views of the beauty-setting screen. inflate builds R.layout.activity_beauty_setting
 * and passes the result to bind, which finds six child views and packages them with the
 * FrameLayout root. getRoot returns that root for display, and the fields give direct access to
 * the GL preview surface, the three image views and the two containers.
 */
package app.viewbinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rendalia.seek.sound.R;

public final class BeautySettingBinding {
    public final FrameLayout flBeautySetting;
    public final GLSurfaceView glPreview;
    public final ImageView imageBack;
    public final ImageView imageBeautySave;
    public final ImageView imageOpenBeauty;
    public final LinearLayout llBeautyControl;
    public final FrameLayout root;

    public BeautySettingBinding(FrameLayout rootView, FrameLayout flBeautySetting, GLSurfaceView glPreview, ImageView imageBack, ImageView imageBeautySave, ImageView imageOpenBeauty, LinearLayout llBeautyControl) {
        this.root = rootView;
        this.flBeautySetting = flBeautySetting;
        this.glPreview = glPreview;
        this.imageBack = imageBack;
        this.imageBeautySave = imageBeautySave;
        this.imageOpenBeauty = imageOpenBeauty;
        this.llBeautyControl = llBeautyControl;
    }

    public FrameLayout getRoot() {
        return this.root;
    }

    /**
     * Uses no parent, so the inflated root gets no layout parameters from a parent and nothing is
     * attached.
     */
    public static BeautySettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null or addView throws before bind runs.
     */
    public static BeautySettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_beauty_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the six IDs in field order and stops at the first absent one, recording its field
     * name. On success the root must be a FrameLayout for the cast in the constructor call.
     */
    public static BeautySettingBinding bind(View rootView) {
        String missingId;
        FrameLayout flBeautySetting = rootView.findViewById(R.id.fl_beauty_setting);
        if (flBeautySetting == null) {
            missingId = "flBeautySetting";
        } else {
            GLSurfaceView glPreview = rootView.findViewById(R.id.gl_preview);
            if (glPreview == null) {
                missingId = "glPreview";
            } else {
                ImageView imageBack = rootView.findViewById(R.id.image_back);
                if (imageBack == null) {
                    missingId = "imageBack";
                } else {
                    ImageView imageBeautySave = rootView.findViewById(R.id.image_beauty_save);
                    if (imageBeautySave == null) {
                        missingId = "imageBeautySave";
                    } else {
                        ImageView imageOpenBeauty = rootView.findViewById(R.id.image_open_beauty);
                        if (imageOpenBeauty == null) {
                            missingId = "imageOpenBeauty";
                        } else {
                            LinearLayout llBeautyControl = rootView.findViewById(R.id.ll_beauty_control);
                            if (llBeautyControl != null) {
                                return new BeautySettingBinding((FrameLayout) rootView, flBeautySetting, glPreview, imageBack, imageBeautySave, imageOpenBeauty, llBeautyControl);
                            }
                            missingId = "llBeautyControl";
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup. For example, if ll_beauty_control is missing after
        // the other five were found, the message is "Missing required view with ID:
        // llBeautyControl".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
