/*
 * Binds R.layout.fragment_video_talking, whose FrameLayout root holds a panel frame, hang-up and
 * switch-camera images, a control LinearLayout and a talking-time text. inflate creates the tree,
 * and bind resolves the five views, throwing if any is absent. getRoot returns the root for the
 * host to display.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendalia.seek.sound.R;

public final class VideoTalkingBinding {
    public final FrameLayout flTalkingPanel;
    public final ImageView imageHangUp;
    public final ImageView imageSwitchCamera;
    public final LinearLayout llTalkingControl;
    public final TextView textTalkingTime;
    public final FrameLayout root;

    public VideoTalkingBinding(FrameLayout rootView, FrameLayout flTalkingPanel, ImageView imageHangUp, ImageView imageSwitchCamera, LinearLayout llTalkingControl, TextView textTalkingTime) {
        this.root = rootView;
        this.flTalkingPanel = flTalkingPanel;
        this.imageHangUp = imageHangUp;
        this.imageSwitchCamera = imageSwitchCamera;
        this.llTalkingControl = llTalkingControl;
        this.textTalkingTime = textTalkingTime;
    }

    public FrameLayout getRoot() {
        return this.root;
    }

    /**
     * The inflater is told not to attach, and parent.addView is called only when attachToParent is
     * true. A null parent in that case throws there, before bind runs.
     */
    public static VideoTalkingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_video_talking, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup runs only after the previous one succeeded, in the order fl_talking_panel,
     * image_hang_up, image_switch_camera, ll_talking_control, text_talking_time. A layout missing
     * both image_switch_camera and text_talking_time reports only imageSwitchCamera.
     */
    public static VideoTalkingBinding bind(View rootView) {
        String missingId;
        FrameLayout flTalkingPanel = rootView.findViewById(R.id.fl_talking_panel);
        if (flTalkingPanel == null) {
            missingId = "flTalkingPanel";
        } else {
            ImageView imageHangUp = rootView.findViewById(R.id.image_hang_up);
            if (imageHangUp == null) {
                missingId = "imageHangUp";
            } else {
                ImageView imageSwitchCamera = rootView.findViewById(R.id.image_switch_camera);
                if (imageSwitchCamera == null) {
                    missingId = "imageSwitchCamera";
                } else {
                    LinearLayout llTalkingControl = rootView.findViewById(R.id.ll_talking_control);
                    if (llTalkingControl == null) {
                        missingId = "llTalkingControl";
                    } else {
                        TextView textTalkingTime = rootView.findViewById(R.id.text_talking_time);
                        if (textTalkingTime != null) {
                            // The root is cast to FrameLayout here, so a layout whose top view is
                            // another type passes every lookup and then throws ClassCastException.
                            return new VideoTalkingBinding((FrameLayout) rootView, flTalkingPanel, imageHangUp, imageSwitchCamera, llTalkingControl, textTalkingTime);
                        }
                        missingId = "textTalkingTime";
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
