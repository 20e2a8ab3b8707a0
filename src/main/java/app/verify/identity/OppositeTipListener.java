/*
 * Button listener for the back-side tip dialog: confirming starts the back ID card scan through
 * IdentityVerifier.captureOppositeFor, and cancelling reports error 1 with a user-cancel message
 * when the verifier has a callback.
 */
package app.verify.identity;

import app.ui.dialog.TipDialog;

public class OppositeTipListener extends TipDialog.ButtonListener {
    public final OppositeTipTask task;

    public OppositeTipListener(OppositeTipTask task) {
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
        IdentityVerifier.captureOppositeFor(task.verifier, task.activity);
        return true;
    }
}
