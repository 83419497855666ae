/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.google.vr.jump.preview.player.texture;

class VideoTexture$1 {}
