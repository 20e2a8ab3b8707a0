package app.ui.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

import app.ui.resources.StringRes;

/**
 * A plain message dialog under the warm-tips title, closed by its sure button.
 */
public class MessageDialogBuilder extends AlertDialog.Builder {

    public MessageDialogBuilder(Context context) {
        super(context);
        setTitle(StringRes.tinysdk_cash_dialog_tips_warm_tips);
        setPositiveButton(StringRes.tinysdk_cash_dialog_tips_sure, null);
    }
}
