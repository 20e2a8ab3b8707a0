/*
 * Binds R.layout.activity_rtc_fu_video, exposing its RelativeLayout root plus a draggable local
 * video container and a plain remote video container. inflate builds the tree, and bind verifies
 * four IDs before constructing the holder.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.rendalia.seek.sound.R;
import com.rendalia.seek.sound.rtc.view.DragFrameLayout;

public final class RtcFuVideoBinding {
    public final DragFrameLayout localVideoViewContainer;
    public final FrameLayout remoteVideoViewContainer;
    public final RelativeLayout root;

    /**
     * activityVideoChatView and flControlPanel are taken but not stored, so they act only as
     * presence checks in bind. Callers that need them must look them up again from root.
     */
    public RtcFuVideoBinding(RelativeLayout rootView, RelativeLayout activityVideoChatView, FrameLayout flControlPanel, DragFrameLayout localVideoViewContainer, FrameLayout remoteVideoViewContainer) {
        this.root = rootView;
        this.localVideoViewContainer = localVideoViewContainer;
        this.remoteVideoViewContainer = remoteVideoViewContainer;
    }

    public RelativeLayout getRoot() {
        return this.root;
    }

    public static RtcFuVideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RtcFuVideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_rtc_fu_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookup order is activity_video_chat_view, fl_control_panel, local_video_view_container, then
     * remote_video_view_container, and the first null stops the chain. A layout lacking
     * fl_control_panel therefore fails even though the binding never exposes that view. The root
     * must be a RelativeLayout for the final cast.
     */
    public static RtcFuVideoBinding bind(View rootView) {
        String missingId;
        RelativeLayout activityVideoChatView = rootView.findViewById(R.id.activity_video_chat_view);
        if (activityVideoChatView == null) {
            missingId = "activityVideoChatView";
        } else {
            FrameLayout flControlPanel = rootView.findViewById(R.id.fl_control_panel);
            if (flControlPanel == null) {
                missingId = "flControlPanel";
            } else {
                DragFrameLayout localVideoViewContainer = rootView.findViewById(R.id.local_video_view_container);
                if (localVideoViewContainer == null) {
                    missingId = "localVideoViewContainer";
                } else {
                    FrameLayout remoteVideoViewContainer = rootView.findViewById(R.id.remote_video_view_container);
                    if (remoteVideoViewContainer != null) {
                        return new RtcFuVideoBinding((RelativeLayout) rootView, activityVideoChatView, flControlPanel, localVideoViewContainer, remoteVideoViewContainer);
                    }
                    missingId = "remoteVideoViewContainer";
                }
            }
        }
        // missingId is set on every path that reaches here, and it names the first absent view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
