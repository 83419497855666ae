package com.google.vr.jump.preview.externalsync;

/**
 * This class declares no fields or methods.
 */
public class SyncSessionManagerFactory {
}
