/*
 * Binds R.layout.activity_rtc_video, keeping its RelativeLayout root, a plain FrameLayout master
 * container and a draggable slave container. inflate feeds bind a freshly inflated tree, and bind
 * must find all four IDs before it builds the holder.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.rendalia.seek.sound.R;
import com.rendalia.seek.sound.rtc.view.DragFrameLayout;

public final class RtcVideoBinding {
    public final FrameLayout masterVideoViewContainer;
    public final DragFrameLayout slaveVideoViewContainer;
    public final RelativeLayout root;

    /**
     * The chat-view and control-panel arguments are dropped once bind has confirmed they exist;
     * only root, master and slave containers are kept.
     */
    public RtcVideoBinding(RelativeLayout rootView, RelativeLayout activityVideoChatView, FrameLayout flControlPanel, FrameLayout masterVideoViewContainer, DragFrameLayout slaveVideoViewContainer) {
        this.root = rootView;
        this.masterVideoViewContainer = masterVideoViewContainer;
        this.slaveVideoViewContainer = slaveVideoViewContainer;
    }

    public RelativeLayout getRoot() {
        return this.root;
    }

    public static RtcVideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches here; the explicit addView does, and it needs a non-null parent
     * when attachToParent is true.
     */
    public static RtcVideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_rtc_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each find must succeed before the next one runs, and slave_video_view_container is checked
     * last. Its name appears in the error only when the three views before it exist. If the root
     * is not a RelativeLayout, the cast throws ClassCastException even after every lookup
     * succeeds.
     */
    public static RtcVideoBinding bind(View rootView) {
        String missingId;
        RelativeLayout activityVideoChatView = rootView.findViewById(R.id.activity_video_chat_view);
        if (activityVideoChatView == null) {
            missingId = "activityVideoChatView";
        } else {
            FrameLayout flControlPanel = rootView.findViewById(R.id.fl_control_panel);
            if (flControlPanel == null) {
                missingId = "flControlPanel";
            } else {
                FrameLayout masterVideoViewContainer = rootView.findViewById(R.id.master_video_view_container);
                if (masterVideoViewContainer == null) {
                    missingId = "masterVideoViewContainer";
                } else {
                    DragFrameLayout slaveVideoViewContainer = rootView.findViewById(R.id.slave_video_view_container);
                    if (slaveVideoViewContainer != null) {
                        return new RtcVideoBinding((RelativeLayout) rootView, activityVideoChatView, flControlPanel, masterVideoViewContainer, slaveVideoViewContainer);
                    }
                    missingId = "slaveVideoViewContainer";
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
