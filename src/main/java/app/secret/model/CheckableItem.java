/*
 * Holds the id and title of one selectable entry together with a checked flag, exposed through the
 * platform Checkable contract so lists and adapters can query, set or flip the selection.
 */
package app.secret.model;

import android.widget.Checkable;

public class CheckableItem implements Checkable {
    /**
     * Starts unchecked, and the constructor does not touch it, so every new item begins
     * unselected.
     */
    public boolean checked = false;
    //CheckBox数据的title与id
    public String title;
    public int id;


    public CheckableItem(int id, String title) {
        super();
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean aChecked) {
        this.checked = aChecked;
    }

    @Override
    public void toggle() {
        // Goes through setChecked rather than writing the field, so a subclass overriding
        // setChecked also sees toggles.
        this.setChecked(!checked);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
