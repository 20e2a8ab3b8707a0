package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendalia.seek.sound.R;
import com.rendalia.seek.sound.rtc.view.UserAvatarView;

/**
 * Typed handles to the views in fragment_video_receive. All four views are required, and the root
 * is a LinearLayout.
 */
public final class VideoReceiveBinding {
    public final ImageView imageAnswerVideo;
    public final ImageView imageHangUp;
    public final TextView textNickName;
    public final UserAvatarView viewAvatar;
    public final LinearLayout root;

    public VideoReceiveBinding(LinearLayout rootView, ImageView imageAnswerVideo2, ImageView imageHangUp2, TextView textNickName2, UserAvatarView viewAvatar2) {
        this.root = rootView;
        this.imageAnswerVideo = imageAnswerVideo2;
        this.imageHangUp = imageHangUp2;
        this.textNickName = textNickName2;
        this.viewAvatar = viewAvatar2;
    }

    public LinearLayout getRoot() {
        return this.root;
    }

    /**
     * Inflates without attaching, then adds the root to parent only when attachToParent is true.
     * This way bind sees the inflated layout rather than parent. attachToParent true with a null
     * parent throws NullPointerException.
     */
    public static VideoReceiveBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root2 = inflater.inflate(R.layout.fragment_video_receive, parent, false);
        if (attachToParent) {
            parent.addView(root2);
        }
        return bind(root2);
    }

    /**
     * Checks the ids in the order answer, hang-up, nickname, avatar. Only the first missing one is
     * named. A root that is not a LinearLayout fails the cast.
     */
    public static VideoReceiveBinding bind(View rootView) {
        String missingId;
        ImageView imageAnswerVideo2 = (ImageView) rootView.findViewById(R.id.image_answer_video);
        if (imageAnswerVideo2 == null) {
            missingId = "imageAnswerVideo";
        } else {
            ImageView imageHangUp2 = (ImageView) rootView.findViewById(R.id.image_hang_up);
            if (imageHangUp2 == null) {
                missingId = "imageHangUp";
            } else {
                TextView textNickName2 = (TextView) rootView.findViewById(R.id.text_nick_name);
                if (textNickName2 == null) {
                    missingId = "textNickName";
                } else {
                    UserAvatarView viewAvatar2 = (UserAvatarView) rootView.findViewById(R.id.view_avatar);
                    if (viewAvatar2 != null) {
                        return new VideoReceiveBinding((LinearLayout) rootView, imageAnswerVideo2, imageHangUp2, textNickName2, viewAvatar2);
                    }
                    missingId = "viewAvatar";
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
