/*
 * Holds a selected and an unselected text colour and size for tabs. The setters return this so
 * they can be chained, and apply picks one pair for a given tab view.
 */
package app.note.main.ui.widget.tab.indicator.transition;

import android.view.View;
import android.widget.TextView;

/**
 * Text colour and size (sp) of a tab, selected and not.
 */
public class IndicatorStyle {
    public int selectColor;
    public int unSelectColor;
    public float selectSize;
    public float unSelectSize;

    public IndicatorStyle setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    public IndicatorStyle setSize(float selectSize, float unSelectSize) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        return this;
    }

    /**
     * Views that are not TextViews are left unchanged. Sizes are in sp, so 16 shows as 16sp. Call
     * setSize before apply, because unset sizes stay 0.
     */
    public void apply(View tab, boolean selected) {
        if (tab instanceof TextView) {
            ((TextView) tab).setTextColor(selected ? selectColor : unSelectColor);
            ((TextView) tab).setTextSize(selected ? selectSize : unSelectSize);
        }
    }
}
