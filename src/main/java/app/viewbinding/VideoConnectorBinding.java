package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendalia.seek.sound.R;
import com.rendalia.seek.sound.rtc.view.UserAvatarView;

/**
 * Typed handles to the views in fragment_video_connector. It has the same avatar and nickname ids
 * as the calling and receive layouts, but no end-call button.
 */
public final class VideoConnectorBinding {
    public final TextView textNickName;
    public final UserAvatarView viewAvatar;
    public final LinearLayout root;

    public VideoConnectorBinding(LinearLayout rootView, TextView textNickName2, UserAvatarView viewAvatar2) {
        this.root = rootView;
        this.textNickName = textNickName2;
        this.viewAvatar = viewAvatar2;
    }

    public LinearLayout getRoot() {
        return this.root;
    }

    /**
     * Inflates with attach false, then adds the view if asked, so the returned root is the
     * layout's own root. parent must be non-null to attach.
     */
    public static VideoConnectorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root2 = inflater.inflate(R.layout.fragment_video_connector, parent, false);
        if (attachToParent) {
            parent.addView(root2);
        }
        return bind(root2);
    }

    /**
     * Both ids must be present under rootView, which must be a LinearLayout. The exception names
     * the first one missing.
     */
    public static VideoConnectorBinding bind(View rootView) {
        String missingId;
        TextView textNickName2 = (TextView) rootView.findViewById(R.id.text_nick_name);
        if (textNickName2 == null) {
            missingId = "textNickName";
        } else {
            UserAvatarView viewAvatar2 = (UserAvatarView) rootView.findViewById(R.id.view_avatar);
            if (viewAvatar2 != null) {
                return new VideoConnectorBinding((LinearLayout) rootView, textNickName2, viewAvatar2);
            }
            missingId = "viewAvatar";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
