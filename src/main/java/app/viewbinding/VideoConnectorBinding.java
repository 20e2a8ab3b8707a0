/*
 * Binds R.layout.fragment_video_connector, a LinearLayout that carries a nickname text and a
 * UserAvatarView. inflate inflates the layout, and bind checks both IDs before building the
 * holder.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendalia.seek.sound.R;
import com.rendalia.seek.sound.rtc.view.UserAvatarView;

public final class VideoConnectorBinding {
    public final TextView textNickName;
    public final UserAvatarView viewAvatar;
    public final LinearLayout root;

    public VideoConnectorBinding(LinearLayout rootView, TextView textNickName, UserAvatarView viewAvatar) {
        this.root = rootView;
        this.textNickName = textNickName;
        this.viewAvatar = viewAvatar;
    }

    public LinearLayout getRoot() {
        return this.root;
    }

    /**
     * Inflates without attaching, then adds the root to parent only when attachToParent is true,
     * so parent must be non-null in that case.
     */
    public static VideoConnectorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_video_connector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * text_nick_name is checked before view_avatar, so when both are missing the error names
     * textNickName. The root is cast to LinearLayout only after both views are found.
     */
    public static VideoConnectorBinding bind(View rootView) {
        String missingId;
        TextView textNickName = rootView.findViewById(R.id.text_nick_name);
        if (textNickName == null) {
            missingId = "textNickName";
        } else {
            UserAvatarView viewAvatar = rootView.findViewById(R.id.view_avatar);
            if (viewAvatar != null) {
                return new VideoConnectorBinding((LinearLayout) rootView, textNickName, viewAvatar);
            }
            missingId = "viewAvatar";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
