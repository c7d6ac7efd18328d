/*
 * Holds one account-type entry for a list. The id, icon resource and name are fixed at
 * construction, and checked is the only field with a setter.
 */
package com.ralvania.note.http.response;

/**
 * One account type of the password book: its id (0..7, also its list position), icon and name.
 */
public class NoteTypebean {
    public int typeId;
    public int resId;
    public String type;
    /**
     * Selection flag of the entry. toString includes it, so a logged entry shows whether it is
     * checked.
     */
    public boolean checked;

    public NoteTypebean(int typeId, int resId, String type, boolean checked) {
        this.typeId = typeId;
        this.resId = resId;
        this.type = type;
        this.checked = checked;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getResId() {
        return resId;
    }

    public String getType() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        return "NoteTypebean{typeId=" + typeId + ", resId=" + resId + ", type='" + type + "', checked=" + checked + "}";
    }
}
