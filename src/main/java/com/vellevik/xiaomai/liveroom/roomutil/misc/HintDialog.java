/*
 * Shows a fixed message dialog in one call. The builder collects title, content, button label and
 * dismiss listener, and show creates, fills and displays the dialog. Back and outside touches
 * cannot cancel it, so its single button is the only way to close it, and closing it runs the
 * dismiss listener.
 */
package com.vellevik.xiaomai.liveroom.roomutil.misc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A message with one button that closes it, e.g. "the room was closed".
 */
public class HintDialog extends AlertDialog {

    protected HintDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String content;
        private String buttonText;
        private DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTittle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public HintDialog show() {
            HintDialog dialog = new HintDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(content);
            // No click listener is needed because AlertDialog closes itself after a button press.
            // That close then fires the dismiss listener.
            dialog.setButton(BUTTON_POSITIVE, buttonText, (DialogInterface.OnClickListener) null);
            dialog.setCancelable(false);
            dialog.setOnDismissListener(dismissListener);
            dialog.show();
            return dialog;
        }
    }
}
