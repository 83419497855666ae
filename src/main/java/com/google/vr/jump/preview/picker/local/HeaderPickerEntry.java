/*
 * Holds a section title as a picker entry that reports itself as a header; the position argument
 * is not kept.
 */
package com.google.vr.jump.preview.picker.local;

/**
 * Picker entry for section headers.
 */
public class HeaderPickerEntry implements PickerEntry {
    final String title;


    public HeaderPickerEntry(int position, String title) {
        this.title = title;
    }

    @Override
    public final boolean isHeader() {
        return true;
    }
}
