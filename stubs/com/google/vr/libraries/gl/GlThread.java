// Stand-in for the GL helper library's GlThread (outside code): marks code that must run on the GL thread.
package com.google.vr.libraries.gl;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.CLASS)
public @interface GlThread {}
