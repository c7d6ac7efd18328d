/*
 * Builds a four-row digit pad in code. KEYS fills rows of three; each row is 64 dp high and each
 * key a third of its width. A click goes through onKey, which sends the forgot and delete keys to
 * their callbacks and parses any other key as a digit for onNumberClick; a long press on delete
 * goes to onDeleteLongClick.
 */
package com.ralvania.note.widget.pwd;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Digit pad of the password window: 1-9, 0, a "forgot" key and a delete key (long press on
 * delete shows the stored password). Each key carries its label as tag.
 */
public class KeyboardView extends LinearLayout {
    public static final String KEY_FORGET = "forget";
    public static final String KEY_DELETE = "delete";
    /**
     * Filled left to right in rows of three, the 12 entries make four rows, with forget, 0 and
     * delete at the bottom. Every entry other than the two named keys must parse as an integer.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", KEY_FORGET, "0", KEY_DELETE};

    public OnKeyboardClickListener listener;

    public KeyboardView(Context context) {
        this(context, null);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Converts dp to pixels: 64 dp at density 2.0 gives 128 px.
        float density = getResources().getDisplayMetrics().density;
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            // A new row starts at i = 0, 3, 6 and 9, so row is never null when a key is added
            // below.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (64 * density)));
            }
            final String key = KEYS[i];
            TextView keyView = new TextView(context);
            keyView.setTag(key);
            keyView.setGravity(Gravity.CENTER);
            keyView.setTextColor(Color.WHITE);
            // The two word keys use smaller text than the digits.
            keyView.setTextSize(KEY_FORGET.equals(key) || KEY_DELETE.equals(key) ? 15 : 26);
            keyView.setText(KEY_FORGET.equals(key) ? "忘记密码" : KEY_DELETE.equals(key) ? "删除" : key);
            keyView.setOnClickListener(v -> onKey(key));
            if (KEY_DELETE.equals(key)) {
                keyView.setOnLongClickListener(v -> {
                    if (listener != null) listener.onDeleteLongClick();
                    // Consuming the long press keeps it from also firing onDeleteClick.
                    return true;
                });
            }
            row.addView(keyView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    private void onKey(String key) {
        if (listener == null) return;
        if (KEY_FORGET.equals(key)) {
            listener.onForgetPasswordClick();
        } else if (KEY_DELETE.equals(key)) {
            listener.onDeleteClick();
        } else {
            // Only digit keys reach this branch, so parseInt gets "0" to "9".
            listener.onNumberClick(Integer.parseInt(key));
        }
    }

    public void setOnKeyboardClick(OnKeyboardClickListener listener) {
        this.listener = listener;
    }

    public interface OnKeyboardClickListener {
        void onNumberClick(int digit);

        void onDeleteLongClick();

        void onDeleteClick();

        void onForgetPasswordClick();
    }
}
