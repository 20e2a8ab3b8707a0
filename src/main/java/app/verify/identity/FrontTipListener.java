/*
 * Button listener for the front-side tip dialog: confirming starts the front ID card scan for the
 * task's verifier and activity, and cancelling reports error 1 when the verifier has a callback.
 */
package app.verify.identity;

import app.ui.dialog.TipDialog;

public class FrontTipListener extends TipDialog.ButtonListener {
    public final FrontTipTask task;

    public FrontTipListener(FrontTipTask task) {
        this.task = task;
    }

    @Override
    public void onCancel() {
        super.onCancel();
        if (IdentityVerifier.getCallback(task.verifier) != null) {
            IdentityVerifier.getCallback(task.verifier).onError(1, "user cancel");
        }
    }

    @Override
    public boolean onConfirm() {
        IdentityVerifier.captureFrontFor(task.verifier, task.activity);
        return true;
    }
}
