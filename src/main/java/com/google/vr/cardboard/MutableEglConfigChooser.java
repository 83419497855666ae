/*
 * Picks an EGL config for a GLSurfaceView in two stages. First it asks EGL for every config that
 * matches a fixed attribute list. Then it scans those matches for the first one whose actual sizes
 * and surface-type bits pass a stricter check. EGL is queried twice: once to count the matches and
 * once to fill an array of that size. A failed query, zero matches, or no config passing the scan
 * each end in IllegalArgumentException, so chooseConfig never returns null.
 */
package com.google.vr.cardboard;

import android.opengl.EGLExt;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class MutableEglConfigChooser implements GLSurfaceView.EGLConfigChooser {
    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        // RGBA 8/8/8/0, no depth or stencil, ES3 renderable, window surface with mutable render buffer.
        int[] configSpec = new int[] {
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 0,
                EGL10.EGL_DEPTH_SIZE, 0,
                EGL10.EGL_STENCIL_SIZE, 0,
                EGL10.EGL_RENDERABLE_TYPE, EGLExt.EGL_OPENGL_ES3_BIT_KHR,
                EGL10.EGL_SURFACE_TYPE, 4100,
                EGL10.EGL_NONE
        };
        // eglChooseConfig writes the number of matching configs into element 0 of this one-slot
        // array.
        int[] numConfig = new int[1];

        // This first pass gives a null array and size 0, so EGL only counts matches; a false
        // return means the query itself failed.
        if (!egl.eglChooseConfig(display, configSpec, null, 0, numConfig)) {
            throw new IllegalArgumentException("eglChooseConfig failed");
        } else {
            int numConfigs = numConfig[0];
            if (numConfigs <= 0) {
                throw new IllegalArgumentException("No configs match configSpec");
            } else {
                EGLConfig[] configs = new EGLConfig[numConfigs];
                // The second pass fills an array sized from the count. The scan below keeps EGL's
                // order, so the earliest config that passes wins.
                if (!egl.eglChooseConfig(display, configSpec, configs, numConfigs, numConfig)) {
                    throw new IllegalArgumentException("eglChooseConfig#2 failed");
                } else {
                    EGLConfig config = chooseBestConfig(egl, display, configs);
                    if (config == null) {
                        throw new IllegalArgumentException("No config chosen");
                    } else {
                        return config;
                    }
                }
            }
        }
    }

    // Returns the first RGBA8888 config without depth or stencil whose surface type has the 0x1000 bit set.
    private static EGLConfig chooseBestConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
        for(int i = 0; i < configs.length; ++i) {
            EGLConfig config = configs[i];
            int depth = getConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE, 0);
            int stencil = getConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE, 0);
            int r = getConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE, 0);
            int g = getConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE, 0);
            int b = getConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE, 0);
            int a = getConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE, 0);
            int surfaceType = getConfigAttrib(egl, display, config, EGL10.EGL_SURFACE_TYPE, 0);
            // Each colour channel must be exactly 8 bits, depth and stencil exactly 0, and bit
            // 4096 must be set in the surface type; for example, a config reporting depth 24 is
            // skipped even if its colours match.
            if (r == 8 && g == 8 && b == 8 && a == 8 && depth == 0 && stencil == 0 && (surfaceType & 4096) != 0) {
                return config;
            }
        }

        // A null here makes chooseConfig throw "No config chosen".
        return null;
    }

    private static int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int defaultValue) {
        int[] value = new int[1];
        // Reads one attribute through a one-slot out array and yields 0 when the query fails, so a
        // failed colour-size read cannot pass the exact-8 test.
        return egl.eglGetConfigAttrib(display, config, attribute, value) ? value[0] : 0;
    }
}
