/*
 * Builds an SDK configuration request with nested parameters and passes it to
 * ProtoRoundTrip.roundTrip along with a new, empty request.
 */
package com.google.vr.vrcore.nano;

import static com.google.vr.courtside.proto.nano.ProtoRoundTrip.roundTrip;

import org.junit.Test;

public class SdkConfigurationTest {

  @Test
  public void requestWriteAndReadBack() throws Exception {
    SdkConfiguration$SdkConfigurationParams params = new SdkConfiguration$SdkConfigurationParams();
    // All five present, two of them false.
    params.bitField0 = 31;
    params.flag1 = true;
    params.flag3 = true;
    params.flag5 = true;
    SdkConfiguration$SdkConfigurationRequest request =
        new SdkConfiguration$SdkConfigurationRequest();
    request.bitField0 = 1;
    request.name = "com.example.app";
    request.params = params;

    // The test has no asserts of its own, so it passes unless roundTrip throws.
    roundTrip(request, new SdkConfiguration$SdkConfigurationRequest());
  }
}
