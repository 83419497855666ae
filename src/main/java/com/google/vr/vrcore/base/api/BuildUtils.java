package com.google.vr.vrcore.base.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** Provides build introspection utilities (for example checking signatures). */
public class BuildUtils {

  /** Caches the signature check result. */
  static volatile Boolean signatureCheckCache;

  /**
   * Checks whether this app's own package is signed with one of the known signatures. The result
   * is cached, so only the first call is expensive.
   */
  static synchronized boolean isVrCoreSignatureValid(Context context) {
    // Only do this expensive check once.
    if (signatureCheckCache == null) {
      // Look up this package together with its signatures.
      PackageInfo packageInfo;
      try {
        // GET_SIGNATURES is what fills packageInfo.signatures, which matchesAnySignature iterates
        // over.
        packageInfo = context.getPackageManager()
            .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
      } catch (PackageManager.NameNotFoundException e) {
        // Throwing here leaves the cache null, so a later call repeats the whole lookup instead of
        // caching false.
        throw new IllegalStateException("Unable to find self package info", e);
      }

      // Accept the debug, platform or second VrCore signature.
      signatureCheckCache = SignatureUtils.matchesAnySignature(packageInfo,
          SignatureUtils.androidDebugSignature,
          SignatureUtils.androidPlatformSignature,
          SignatureUtils.vrCoreSignatureB
      );
    }

    // Unboxing is safe because the branch above either assigns the cache or throws.
    return signatureCheckCache;
  }
}
