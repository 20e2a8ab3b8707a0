/*
 * Runnable that IdentityVerifier.showFrontTip posts to the UI thread. It builds and shows the tip
 * dialog asking for the front of the ID card, with a FrontTipListener that holds this task so it
 * can reach the verifier and activity.
 */
package app.verify.identity;

import android.app.Activity;

import app.ui.dialog.TipDialog;
import app.ui.resources.StringRes;

public class FrontTipTask implements Runnable {
    public final IdentityVerifier verifier;
    public final Activity activity;

    public FrontTipTask(IdentityVerifier verifier, Activity activity) {
        this.verifier = verifier;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity == null) {
            return;
        }
        TipDialog.Builder builder = new TipDialog.Builder(activity);
        builder.setMessage(activity.getString(StringRes.tinysdk_cash_dialog_tips_identity_shoot_front));
        builder.setListener(new FrontTipListener(this));

        TipDialog tipDialog = builder.build();
        tipDialog.show();
    }
}
