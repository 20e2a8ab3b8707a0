/*
 * Binds R.layout.fragment_video_receive, a LinearLayout root with answer and hang-up images, a
 * nickname text and a UserAvatarView. bind finds all four by ID, inflate feeds it a newly inflated
 * tree, and getRoot returns the root.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendalia.seek.sound.R;
import com.rendalia.seek.sound.rtc.view.UserAvatarView;

public final class VideoReceiveBinding {
    public final ImageView imageAnswerVideo;
    public final ImageView imageHangUp;
    public final TextView textNickName;
    public final UserAvatarView viewAvatar;
    public final LinearLayout root;

    public VideoReceiveBinding(LinearLayout rootView, ImageView imageAnswerVideo, ImageView imageHangUp, TextView textNickName, UserAvatarView viewAvatar) {
        this.root = rootView;
        this.imageAnswerVideo = imageAnswerVideo;
        this.imageHangUp = imageHangUp;
        this.textNickName = textNickName;
        this.viewAvatar = viewAvatar;
    }

    public LinearLayout getRoot() {
        return this.root;
    }

    /**
     * Attaching is done by addView after inflation rather than by the inflater. It happens before
     * bind, so a failed bind still leaves the view in parent.
     */
    public static VideoReceiveBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_video_receive, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks image_answer_video, image_hang_up, text_nick_name and view_avatar in that order. For
     * example, with image_hang_up absent the message is "Missing required view with ID:
     * imageHangUp", and the later views are never looked up. The root must be a LinearLayout.
     */
    public static VideoReceiveBinding bind(View rootView) {
        String missingId;
        ImageView imageAnswerVideo = rootView.findViewById(R.id.image_answer_video);
        if (imageAnswerVideo == null) {
            missingId = "imageAnswerVideo";
        } else {
            ImageView imageHangUp = rootView.findViewById(R.id.image_hang_up);
            if (imageHangUp == null) {
                missingId = "imageHangUp";
            } else {
                TextView textNickName = rootView.findViewById(R.id.text_nick_name);
                if (textNickName == null) {
                    missingId = "textNickName";
                } else {
                    UserAvatarView viewAvatar = rootView.findViewById(R.id.view_avatar);
                    if (viewAvatar != null) {
                        return new VideoReceiveBinding((LinearLayout) rootView, imageAnswerVideo, imageHangUp, textNickName, viewAvatar);
                    }
                    missingId = "viewAvatar";
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
