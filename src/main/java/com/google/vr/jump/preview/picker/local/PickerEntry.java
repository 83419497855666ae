package com.google.vr.jump.preview.picker.local;

/**
 * Implemented by list rows. When isHeader is false, the adapter casts the entry to
 * FilePickerEntry.
 */
public interface PickerEntry {

  /**
   * @return {@code true} if the PickerEntry represents a header, {@code false} otherwise.
   */
  public boolean isHeader();
}
