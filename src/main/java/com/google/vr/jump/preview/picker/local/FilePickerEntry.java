/*
 * Wraps a File as a picker entry that reports itself as not a header; the position argument is not
 * kept.
 */
package com.google.vr.jump.preview.picker.local;

import java.io.File;

/**
 * Picker entry for a video file.
 */
public class FilePickerEntry implements PickerEntry {
    final File file;


    public FilePickerEntry(int position, File file) {
        this.file = file;
    }

    @Override
    public final boolean isHeader() {
        return false;
    }
}
