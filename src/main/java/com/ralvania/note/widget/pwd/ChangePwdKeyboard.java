/*
 * Adapts KeyboardView's callbacks to a listener named for the change-password screen. Digits and
 * delete pass straight through, a long press on delete becomes onShowPasswordClick, and the forgot
 * key becomes onForgetClick.
 */
package com.ralvania.note.widget.pwd;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same digit pad on the change-password screen; long press on delete is its
 * "show password" key.
 */
public class ChangePwdKeyboard extends KeyboardView {

    public ChangePwdKeyboard(Context context) {
        super(context);
    }

    public ChangePwdKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Overloads the parent's setter rather than overriding it, because the parameter type differs,
     * and wraps l in a KeyboardView listener. l must not be null, since every key calls it
     * directly.
     */
    public void setOnKeyboardClick(final OnKeyboardClickListener l) {
        setOnKeyboardClick(new KeyboardView.OnKeyboardClickListener() {
            @Override
            public void onNumberClick(int digit) {
                l.onNumberClick(digit);
            }

            @Override
            public void onDeleteLongClick() {
                l.onShowPasswordClick();
            }

            @Override
            public void onDeleteClick() {
                l.onDeleteClick();
            }

            @Override
            public void onForgetPasswordClick() {
                l.onForgetClick();
            }
        });
    }

    public interface OnKeyboardClickListener {
        void onNumberClick(int num);

        void onShowPasswordClick();

        void onDeleteClick();

        void onForgetClick();
    }
}
