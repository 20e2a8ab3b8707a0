package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendalia.seek.sound.R;

/**
 * Typed handles to the views in fragment_video_talking. The root is a FrameLayout, unlike the
 * LinearLayout roots of the other call-state layouts.
 */
public final class VideoTalkingBinding {
    public final FrameLayout flTalkingPanel;
    public final ImageView imageHangUp;
    public final ImageView imageSwitchCamera;
    public final LinearLayout llTalkingControl;
    public final TextView textTalkingTime;
    public final FrameLayout root;

    public VideoTalkingBinding(FrameLayout rootView, FrameLayout flTalkingPanel2, ImageView imageHangUp2, ImageView imageSwitchCamera2, LinearLayout llTalkingControl2, TextView textTalkingTime2) {
        this.root = rootView;
        this.flTalkingPanel = flTalkingPanel2;
        this.imageHangUp = imageHangUp2;
        this.imageSwitchCamera = imageSwitchCamera2;
        this.llTalkingControl = llTalkingControl2;
        this.textTalkingTime = textTalkingTime2;
    }

    public FrameLayout getRoot() {
        return this.root;
    }

    /**
     * Always inflates with attach false so the layout root, not parent, is passed to bind. The
     * view is added afterwards only if attachToParent is true, which requires a non-null parent.
     */
    public static VideoTalkingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root2 = inflater.inflate(R.layout.fragment_video_talking, parent, false);
        if (attachToParent) {
            parent.addView(root2);
        }
        return bind(root2);
    }

    /**
     * Each id is looked up under rootView in this fixed order, and the first null stops the chain.
     * The exception carries that field's name, for example "imageSwitchCamera" if
     * image_switch_camera is absent. rootView must be a FrameLayout.
     */
    public static VideoTalkingBinding bind(View rootView) {
        String missingId;
        FrameLayout flTalkingPanel2 = (FrameLayout) rootView.findViewById(R.id.fl_talking_panel);
        if (flTalkingPanel2 == null) {
            missingId = "flTalkingPanel";
        } else {
            ImageView imageHangUp2 = (ImageView) rootView.findViewById(R.id.image_hang_up);
            if (imageHangUp2 == null) {
                missingId = "imageHangUp";
            } else {
                ImageView imageSwitchCamera2 = (ImageView) rootView.findViewById(R.id.image_switch_camera);
                if (imageSwitchCamera2 == null) {
                    missingId = "imageSwitchCamera";
                } else {
                    LinearLayout llTalkingControl2 = (LinearLayout) rootView.findViewById(R.id.ll_talking_control);
                    if (llTalkingControl2 == null) {
                        missingId = "llTalkingControl";
                    } else {
                        // Any TextView subclass satisfies this cast. A view of an unrelated class
                        // throws ClassCastException instead of the NullPointerException below.
                        TextView textTalkingTime2 = (TextView) rootView.findViewById(R.id.text_talking_time);
                        if (textTalkingTime2 != null) {
                            return new VideoTalkingBinding((FrameLayout) rootView, flTalkingPanel2, imageHangUp2, imageSwitchCamera2, llTalkingControl2, textTalkingTime2);
                        }
                        missingId = "textTalkingTime";
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
