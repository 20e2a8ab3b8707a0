/*
 * Serializable holder for a liveness request's scene, UI id, cash and mark values, built by
 * LivenessLauncher and passed to the liveness activities or to CashManager.
 */
package app.verify.liveness.model;

import java.io.Serializable;

public class LivenessCheckDataInfo  implements Serializable {
    /**
     * Defaults to 1 when the caller never sets a UI id; the LivenessLauncher value overload always
     * sets it.
     */
    public int uiId = 1;
    public String cash;
    public String mark;
    public String scene;

    public void setUiId(int uiId) {
        this.uiId = uiId;
    }

    public String getMark() {
        return mark;
    }

    public String getScene() {
        return scene;
    }

    @Override
    public String toString() {
        return "LivenessCheckDataInfo{" +
                "uiId=" + uiId +
                ", cash='" + cash + '\'' +
                ", mark=" + mark +
                ", scene='" + scene + '\'' +
                '}';
    }

    public String getCash() {
        return cash;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }
}
