package com.google.vr.jump.preview.externalsync;

import java.io.Closeable;

/**
 * Manages an external time code client or server.
 */
public interface SyncSessionManager extends OrientationListener, Closeable {

}
