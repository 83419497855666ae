/*
 * Robolectric tests of BuildUtils' VrCore signature check, whose result is kept in a static field,
 * and of the messages VrCoreNotAvailableException builds from its error code.
 */
package com.google.vr.vrcore.base.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VrCoreTest {
  @Test
  public void signatureCheckAnswersForTheAppsOwnSignature() {
    Application app = RuntimeEnvironment.getApplication();
    // The package info is mutable, so each case can change the signatures that the package manager
    // reports.
    PackageInfo self = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
    // Robolectric's package is unsigned: it gets a key of its own, then the known debug key.
    self.signatures = new Signature[] {new Signature("30820101")};
    // Cleared before each check so that a result stored by an earlier check cannot answer this
    // one.
    BuildUtils.signatureCheckCache = null;
    assertFalse(BuildUtils.isVrCoreSignatureValid(app));

    // Adding the debug signature beside the unknown one is enough for the check to pass.
    self.signatures = new Signature[] {new Signature("30820101"), SignatureUtils.androidDebugSignature};
    BuildUtils.signatureCheckCache = null;
    assertTrue(BuildUtils.isVrCoreSignatureValid(app));
  }

  @Test
  public void notAvailableExceptionCarriesTheMessageForItsCode() {
    assertEquals("VrCore is out of date and must be updated.", new VrCoreNotAvailableException(2).getMessage());
    // A code without a message of its own gets a general message with the number in parentheses.
    assertEquals("VrCore is not available (error 99).", new VrCoreNotAvailableException(99).getMessage());
  }
}
