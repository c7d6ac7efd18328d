package com.ralvania.note.picker.event;

import java.util.ArrayList;

/**
 * Album files moved to another album (their old paths).
 */
public class MoveEvent {
    public ArrayList<String> paths;

    public void setPaths(ArrayList<String> paths) {
        this.paths = paths;
    }
}
