/*
 * Holds the shared per-eye texture bounds and paddings that the frame layouts use. Mono covers the
 * whole texture. Top-bottom splits the rows at 0.5, and left-right splits the columns at 0.5. The
 * private constructor blocks instantiation.
 */
package com.google.vr.jump.preview.model;

class FrameLayout$Constants {

    static final Bounds monoBounds = new Bounds(0, 1, 0, 1);
    static final Padding monoPadding = new Padding(0, 0, 0, 0);

    static final Bounds topBounds = new Bounds(0, 0.5f, 0, 1);
    static final Bounds bottomBounds = new Bounds(0.5f, 1, 0, 1);
    static final Padding topPadding = new Padding(0, 1.5f, 0, 0);
    static final Padding bottomPadding = new Padding(0.5f, 0, 0, 0);

    static final Bounds leftBounds = new Bounds(0, 1, 0, 0.5f);
    static final Bounds rightBounds = new Bounds(0, 1, 0.5f, 1);
    static final Padding leftPadding = new Padding(0, 0, 0, 0.5f);
    static final Padding rightPadding = new Padding(0, 0, 0.5f, 0);

    private FrameLayout$Constants() {
    }
  }
