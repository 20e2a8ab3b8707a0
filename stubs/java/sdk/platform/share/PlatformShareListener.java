// Stand-in for the QQ SDK's share listener: how a share ended.
package sdk.platform.share;

public interface PlatformShareListener {
    void onComplete(Object data);

    void onError(PlatformError error);

    void onCancel();
}
