/*
 * Pairs a NoteTypebean with an int type code. The constructor sets both, and the getters read them
 * back. The field's initial zero is always replaced by the constructor argument, and toString
 * prints both values.
 */
package com.ralvania.note.picker.event;

import com.ralvania.note.http.response.NoteTypebean;

public class PickTypeEvent {



    public NoteTypebean typebean;
    public int type=0;

    public PickTypeEvent(NoteTypebean noteTypebean,int type) {
        typebean = noteTypebean;
        this.type=type;
    }

    public int getType() {
        return this.type;
    }

    public NoteTypebean getTypebean() {
        return this.typebean;
    }

    public String toString() {
        return "PickTypeEvent{typebean=" + this.typebean + ", type=" + this.type + "}";
    }
}
