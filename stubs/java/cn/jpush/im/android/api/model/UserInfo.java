// Stand-in for the JMessage IM client's user: the avatar file the IM server holds for it.
package cn.jpush.im.android.api.model;

import java.io.File;

public class UserInfo {
    private final File avatarFile;

    public UserInfo(File avatarFile) {
        this.avatarFile = avatarFile;
    }

    public File getAvatarFile() {
        return avatarFile;
    }
}
