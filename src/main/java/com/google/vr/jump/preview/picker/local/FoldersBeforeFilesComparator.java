package com.google.vr.jump.preview.picker.local;

import java.io.File;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Comparator that sorts a file list so that directories come first, and then files. Both folders
 * and files are sorted alphabetically.
 */
public class FoldersBeforeFilesComparator implements Comparator<File> {

    private final Collator collator;
    {
        // The collator is taken from the default locale once, at construction. Its order follows
        // that locale's language rules rather than raw character codes.
        collator = Collator.getInstance(Locale.getDefault());
    }

    @Override
    public int compare(File lhs, File rhs) {
        if (lhs.isDirectory() && !rhs.isDirectory()) {
            return -1;
        } else if (!lhs.isDirectory() && rhs.isDirectory()) {
            return 1;
        } else {
            // Compares full path strings, not just names. Entries from one directory share a
            // prefix, so their names decide.
            return collator.compare(lhs.toString(), rhs.toString());
        }
    }
}
