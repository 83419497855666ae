package com.google.vr.jump.preview.externalsync;

/**
 * This class declares no members. It only names the nested SyncEventListener.
 */
public class ExternalSyncService {
}
