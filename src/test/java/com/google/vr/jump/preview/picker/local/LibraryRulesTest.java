/*
 * Checks two picker rules. EntriesListCreator merges section headers with files so that each
 * header sits at its own index in the output, and LocalFileUtils.isMediaFile judges a name by its
 * final extension, ignoring case.
 */
package com.google.vr.jump.preview.picker.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.vr.jump.preview.common.LocalFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class LibraryRulesTest {
  @Test
  public void headersTakeTheirSlotsAmongTheFiles() {
    List<File> files = Arrays.asList(new File("a"), new File("b"), new File("c"), new File("d"));
    // Header indexes count rows of the merged output: Files takes row 3, so c and d move back one
    // place.
    List<PickerSectioner.SectionHeader> headers = Arrays.asList(
        new PickerSectioner.SectionHeader(0, "Folders"), new PickerSectioner.SectionHeader(3, "Files"));
    List<String> rows = new ArrayList<>();
    for (PickerEntry entry : EntriesListCreator.createEntries(files, headers)) {
      rows.add(entry.isHeader() ? ((HeaderPickerEntry) entry).title
          : ((FilePickerEntry) entry).file.getName());
    }
    assertEquals(Arrays.asList("Folders", "a", "b", "Files", "c", "d"), rows);
  }

  @Test
  public void mediaNamesGoByExtensionInAnyCase() {
    assertTrue(LocalFileUtils.isMediaFile("CLIP.MP4"));
    assertTrue(LocalFileUtils.isMediaFile("photo.jpg"));
    assertFalse(LocalFileUtils.isMediaFile("notes.txt"));
    // Only the last extension counts, so an mp4 name with a further suffix is not media.
    assertFalse(LocalFileUtils.isMediaFile("clip.mp4.csdownload"));
  }
}
