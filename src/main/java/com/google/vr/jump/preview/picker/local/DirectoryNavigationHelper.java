/*
 * Declares an empty class for the local picker, holding no fields or methods.
 */
package com.google.vr.jump.preview.picker.local;

public class DirectoryNavigationHelper {
}
