// Stand-in for the Matisse media picker (com.zhihu.matisse): hands on to the system picker.
package com.zhihu.matisse.internal.entity;

/**
 * Why a picked item can't be taken, and whether to tell it in a toast or a dialog.
 */
public class IncapableCause {
    public static final int TOAST = 0;
    public static final int DIALOG = 1;

    public final int form;
    public final String message;

    public IncapableCause(int form, String message) {
        this.form = form;
        this.message = message;
    }
}
