// Stand-in for the QQ SDK's share error: a code, a message and a detail.
package sdk.platform.share;

public class PlatformError {
    public int code;
    public String message;
    public String detail;

    public PlatformError(int code, String message, String detail) {
        this.code = code;
        this.message = message;
        this.detail = detail;
    }
}
