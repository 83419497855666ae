/*
 * Holds only the header type; a header's position counts headers as well as files, so with two
 * files under the first header at 0, the second header sits at 3.
 */
package com.google.vr.jump.preview.picker.local;

/**
 * Sections of the picker's list.
 */
public class PickerSectioner {

  /**
   * A section title and the position it takes in the combined list of headers and files.
   */
  public static class SectionHeader {
    final int position;
    final String title;

    public SectionHeader(int position, String title) {
      this.position = position;
      this.title = title;
    }
  }
}
