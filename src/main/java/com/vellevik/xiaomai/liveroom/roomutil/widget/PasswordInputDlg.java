/*
 * Shows a password field in an alert dialog and checks each entry through
 * ConfirmPasswordInterface. The positive button's handling is replaced after show, so a wrong
 * password keeps the dialog open with an error on the field. Cancel closes it without calling the
 * check.
 */
package com.vellevik.xiaomai.liveroom.roomutil.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.vellevik.xiaomai.R;

/**
 * Asks for the password of a locked room; the dialog stays open until the check accepts it.
 */
public class PasswordInputDlg {

    public static void showDlg(Context context, final ConfirmPasswordInterface confirm) {
        final EditText input = new EditText(context);
        input.setId(R.id.room_password);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        input.setHint("请输入房间密码");
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("加密直播间")
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("进入", null)
                .create();
        // getButton returns the button only once the dialog is shown, so the listener is set after
        // show. The one given through the builder would close the dialog on every press.
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirm.password(input.getText().toString())) {
                    dialog.dismiss();
                } else {
                    // The dialog stays open and the typed text is kept for another try.
                    input.setError("密码错误");
                }
            }
        });
    }

    public interface ConfirmPasswordInterface {
        /** true when the password opens the room. */
        boolean password(String password);
    }
}
