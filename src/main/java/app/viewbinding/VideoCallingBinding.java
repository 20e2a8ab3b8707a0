/*
 * Binds R.layout.fragment_video_calling, whose LinearLayout root holds an end-call image, a
 * nickname text and a UserAvatarView. bind finds these three by ID, and inflate supplies the
 * inflated tree.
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

public final class VideoCallingBinding {
    public final ImageView imageCallEnd;
    public final TextView textNickName;
    public final UserAvatarView viewAvatar;
    public final LinearLayout root;

    public VideoCallingBinding(LinearLayout rootView, ImageView imageCallEnd, TextView textNickName, UserAvatarView viewAvatar) {
        this.root = rootView;
        this.imageCallEnd = imageCallEnd;
        this.textNickName = textNickName;
        this.viewAvatar = viewAvatar;
    }

    public LinearLayout getRoot() {
        return this.root;
    }

    /**
     * There is no parent-free overload here, so callers always pass a parent argument; it may be
     * null only when attachToParent is false.
     */
    public static VideoCallingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_video_calling, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order image_call_end, text_nick_name, view_avatar, and the first missing
     * one is named in the NullPointerException. For example, an absent avatar with the other two
     * present gives "viewAvatar". The root must be a LinearLayout.
     */
    public static VideoCallingBinding bind(View rootView) {
        String missingId;
        ImageView imageCallEnd = rootView.findViewById(R.id.image_call_end);
        if (imageCallEnd == null) {
            missingId = "imageCallEnd";
        } else {
            TextView textNickName = rootView.findViewById(R.id.text_nick_name);
            if (textNickName == null) {
                missingId = "textNickName";
            } else {
                UserAvatarView viewAvatar = rootView.findViewById(R.id.view_avatar);
                if (viewAvatar != null) {
                    return new VideoCallingBinding((LinearLayout) rootView, imageCallEnd, textNickName, viewAvatar);
                }
                missingId = "viewAvatar";
            }
        }
        // missingId is always assigned before this throw.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
