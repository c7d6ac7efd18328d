/*
 * Holds one selectable list entry: an id, a count and three texts (title, subtitle, summary), plus
 * a checked flag handled through the platform Checkable contract. Every field is public and also
 * has accessors. Nothing is validated, so null texts and any count, including zero or negative,
 * are stored as given.
 */
package app.secret.model;

import android.widget.Checkable;

public class CheckableRecord implements Checkable {
    /**
     * The constructor leaves this untouched, so every new record starts unchecked whatever data it
     * carries.
     */
    public boolean checked = false;
    //CheckBox数据的title与id
    public String title;
    public String subtitle;
    public String summary;
    public int id;
    public int count;

    public CheckableRecord(int id, int count, String title, String subtitle, String summary) {
        super();
        this.id = id;
        this.count = count;
        this.title = title;
        this.subtitle = subtitle;
        this.summary = summary;
    }

    public int getId() {
        return id;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public int getCount() {
        return count;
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
        // Routes through setChecked so an override of setChecked also applies to toggles.
        this.setChecked(!checked);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return this.title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return this.summary;
    }
}
