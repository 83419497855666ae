/*
 * Merges files and section headers into one picker list, where a header's position is its index in
 * the merged list rather than among the files. Headers must arrive in ascending position order.
 * For headers at 0 and 3 and files a, b, c, d, the result is header, a, b, header, c, d.
 */
package com.google.vr.jump.preview.picker.local;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.IteratorHelpers;
import unnamed.PeekableIterator;

// Builds the list of entries used in the picker, placing each header at its position.
public class EntriesListCreator {
    public static List<PickerEntry> createEntries(List<File> fileEntries, List<PickerSectioner.SectionHeader> headers) {
        List<PickerEntry> entries = new ArrayList<>();
        PeekableIterator<File> fileIterator = IteratorHelpers.peekable(fileEntries.iterator());
        PeekableIterator<PickerSectioner.SectionHeader> headerIterator =
            IteratorHelpers.peekable(headers.iterator());
        int position = 0;
        while (fileIterator.hasNext() || headerIterator.hasNext()) {
            if (headerIterator.hasNext() && headerIterator.peek().position == position) {
                entries.add(new HeaderPickerEntry(position, headerIterator.next().title));
            } else {
                entries.add(new FilePickerEntry(position, fileIterator.next()));
            }
            position++;
        }
        return entries;
    }
}
