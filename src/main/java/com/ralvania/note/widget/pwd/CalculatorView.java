/*
 * Builds a five-row calculator keypad in code and turns each key into one call on
 * KeyboardListener. Rows share the height equally and keys share each row's width, so the three
 * keys of the last row are wider. Clicks go through onKey, which sends C, ⌫, % and = to their own
 * callbacks, the four operators to onKeyPress with spaces added, and digits and "." to onKeyPress
 * unchanged. A long press on "+" calls onShowHint.
 */
package com.ralvania.note.widget.pwd;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Calculator keypad of the disguise launcher. Digits and "." are sent as they are, operators as
 * " op " with a space on each side, which is how the launcher splits its input. A long press on
 * "+" shows the album PIN.
 */
public class CalculatorView extends LinearLayout {
    /**
     * Rows run top to bottom. A key added here gets a button, and onKey passes it to onKeyPress as
     * typed unless it is given a case there.
     */
    public static final String[][] KEYS = {
            {"C", "⌫", "%", "÷"},
            {"7", "8", "9", "×"},
            {"4", "5", "6", "-"},
            {"1", "2", "3", "+"},
            {"0", ".", "="}};
    /**
     * Null until set; until then, presses and long presses are ignored.
     */
    public KeyboardListener listener;

    public CalculatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (String[] row : KEYS) {
            LinearLayout line = new LinearLayout(context);
            for (String key : row) {
                TextView button = new TextView(context);
                button.setText(key);
                button.setTextSize(24);
                button.setGravity(Gravity.CENTER);
                // Each key is one character, so this matches exactly the five operator and equals
                // keys, which get white text on orange.
                boolean operator = "÷×-+=".contains(key);
                button.setTextColor(operator ? Color.WHITE : Color.parseColor("#222222"));
                button.setBackgroundColor(Color.parseColor(operator ? "#FF9500" : "#EEEEEE"));
                button.setOnClickListener(v -> onKey(key));
                if ("+".equals(key)) {
                    // Returning true consumes the long press, so the same touch does not also send
                    // " + ".
                    button.setOnLongClickListener(v -> {
                        if (listener != null) listener.onShowHint();
                        return true;
                    });
                }
                // Width 0 with weight 1 gives each key an equal share of the row.
                LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
                // The 1 px margins leave thin gaps that read as grid lines between keys.
                params.setMargins(1, 1, 1, 1);
                line.addView(button, params);
            }
            // Height 0 with weight 1 gives each row an equal share of the view's height.
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    public void setOnKeyboardClick(KeyboardListener listener) {
        this.listener = listener;
    }

    public void onKey(String key) {
        if (listener == null) {
            return;
        }
        switch (key) {
            case "C":
                listener.onClear();
                break;
            case "⌫":
                listener.onDelete();
                break;
            case "%":
                listener.onPercent();
                break;
            case "=":
                listener.onEvaluate();
                break;
            case "÷":
            case "×":
            case "-":
            case "+":
                // "+" is sent as " + ".
                listener.onKeyPress(" " + key + " ");
                break;
            default:
                listener.onKeyPress(key);
        }
    }

    public interface KeyboardListener {
        void onKeyPress(String key);

        void onShowHint();

        void onDelete();

        void onEvaluate();

        void onPercent();

        void onClear();
    }
}
