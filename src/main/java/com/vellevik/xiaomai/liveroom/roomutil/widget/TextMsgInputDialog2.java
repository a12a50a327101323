/*
 * Bottom input dialog in which the send button and the keyboard's send action both call send. send
 * ignores blank text, clears the field, closes the dialog and then passes the text to
 * OnTextSendListener. The window spans the screen width at the bottom.
 */
package com.vellevik.xiaomai.liveroom.roomutil.widget;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.vellevik.xiaomai.R;

/**
 * A text input with a send button at the bottom of the screen: chat, comments, signature.
 * Sending hands the text on and closes the dialog; an empty text is not sent.
 */
public class TextMsgInputDialog2 extends AppCompatDialog {
    private final OnTextSendListener mListener;
    private final EditText mInput;

    public TextMsgInputDialog2(Context context, OnTextSendListener listener) {
        super(context, R.style.BottomDialog);
        mListener = listener;
        setContentView(R.layout.dialog_text_msg_input);
        mInput = findViewById(R.id.text_msg_input);
        findViewById(R.id.text_msg_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        mInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false, so the field handles them as usual.
                if (actionId != EditorInfo.IME_ACTION_SEND) return false;
                send();
                return true;
            }
        });
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The keyboard opens with the dialog, and the window resizes so the input stays above it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void setHint(String hint) {
        mInput.setHint(hint);
    }

    private void send() {
        String text = mInput.getText().toString();
        // Blank means empty after trim, e.g. "   ", and the dialog then stays open. Text that
        // passes is sent untrimmed, so " hi " arrives as " hi ".
        if (text.trim().isEmpty()) return;
        // The field is cleared and the dialog closed before the listener runs, so a listener that
        // reopens this dialog finds it empty.
        mInput.setText("");
        dismiss();
        mListener.onTextSend(text);
    }

    public interface OnTextSendListener {
        void onTextSend(String msg);
    }
}
