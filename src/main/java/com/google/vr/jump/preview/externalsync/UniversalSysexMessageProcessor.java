package com.google.vr.jump.preview.externalsync;

import unnamed.NullCheck;

/**
 * Processes Universal SysEx messages for its {@link TimeCodeListener}.
 */
public class UniversalSysexMessageProcessor {

  final TimeCodeListener listener;

  public UniversalSysexMessageProcessor(TimeCodeListener listener) {
    // The listener must be non-null and is checked at construction.
    this.listener = (TimeCodeListener) NullCheck.checkNotNull(listener);
  }
}
