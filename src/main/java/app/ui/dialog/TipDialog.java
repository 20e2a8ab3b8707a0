package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.rendalia.seek.sound.R;

import app.ui.resources.LayoutRes;
import app.ui.resources.StyleRes;

/**
 * The warm-tips dialog: a message, a sure button and a close icon. Sure runs the listener's
 * onConfirm and closes the dialog when it returns true; close runs onCancel and closes it. Back and
 * outside touches are ignored, so every close goes through the listener.
 */
public class TipDialog extends Dialog {

    public TipDialog(Context context, String message, final ButtonListener listener) {
        super(context, StyleRes.tinysdk_alert_dialog);
        setContentView(LayoutRes.tinysdk_dialog_cash_tips);
        ((TextView) findViewById(R.id.tinysdk_tips_message)).setText(message);
        findViewById(R.id.tinysdk_tips_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener.onConfirm()) {
                    dismiss();
                }
            }
        });
        findViewById(R.id.tinysdk_tips_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onCancel();
            }
        });
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public static class Builder {
        private final Context context;
        private String message;
        private ButtonListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setListener(ButtonListener listener) {
            this.listener = listener;
            return this;
        }

        public TipDialog build() {
            return new TipDialog(context, message, listener);
        }
    }

    /**
     * onConfirm answers whether the dialog closes; onCancel is told of a close by the icon.
     */
    public abstract static class ButtonListener {
        public void onCancel() {
        }

        public abstract boolean onConfirm();
    }
}
