package com.google.vr.cardboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.google.vr.ndk.base.GvrLayout$ExternalSurfaceListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class CardboardTest {
  /** A config offered by the stand-in EGL: red, green, blue, alpha, depth, stencil, surface type. */
  static class EglConfig extends EGLConfig {
    final Map<Integer, Integer> attribs;

    EglConfig(int a, int depth, int surfaceType) {
      attribs = Map.of(EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
          EGL10.EGL_ALPHA_SIZE, a, EGL10.EGL_DEPTH_SIZE, depth, EGL10.EGL_STENCIL_SIZE, 0,
          EGL10.EGL_SURFACE_TYPE, surfaceType);
    }
  }

  /** Offers its configs to every query; implemented in full, as a proxy would load the native EGL. */
  static class StandInEgl implements EGL10 {
    final EglConfig[] configs;

    StandInEgl(EglConfig... configs) {
      this.configs = configs;
    }

    @Override public boolean eglChooseConfig(EGLDisplay d, int[] spec, EGLConfig[] out, int size, int[] num) {
      if (out != null) System.arraycopy(configs, 0, out, 0, configs.length);
      num[0] = configs.length;
      return true;
    }

    @Override public boolean eglGetConfigAttrib(EGLDisplay d, EGLConfig config, int attribute, int[] value) {
      value[0] = ((EglConfig) config).attribs.get(attribute);
      return true;
    }

    @Override public boolean eglCopyBuffers(EGLDisplay d, EGLSurface s, Object o) { return false; }
    @Override public EGLContext eglCreateContext(EGLDisplay d, EGLConfig c, EGLContext s, int[] a) { return null; }
    @Override public EGLSurface eglCreatePbufferSurface(EGLDisplay d, EGLConfig c, int[] a) { return null; }
    @Override public EGLSurface eglCreatePixmapSurface(EGLDisplay d, EGLConfig c, Object o, int[] a) { return null; }
    @Override public EGLSurface eglCreateWindowSurface(EGLDisplay d, EGLConfig c, Object o, int[] a) { return null; }
    @Override public boolean eglDestroyContext(EGLDisplay d, EGLContext c) { return false; }
    @Override public boolean eglDestroySurface(EGLDisplay d, EGLSurface s) { return false; }
    @Override public boolean eglGetConfigs(EGLDisplay d, EGLConfig[] c, int n, int[] a) { return false; }
    @Override public EGLContext eglGetCurrentContext() { return null; }
    @Override public EGLDisplay eglGetCurrentDisplay() { return null; }
    @Override public EGLSurface eglGetCurrentSurface(int w) { return null; }
    @Override public EGLDisplay eglGetDisplay(Object o) { return null; }
    @Override public int eglGetError() { return 0; }
    @Override public boolean eglInitialize(EGLDisplay d, int[] v) { return false; }
    @Override public boolean eglMakeCurrent(EGLDisplay d, EGLSurface w, EGLSurface r, EGLContext c) { return false; }
    @Override public boolean eglQueryContext(EGLDisplay d, EGLContext c, int a, int[] v) { return false; }
    @Override public String eglQueryString(EGLDisplay d, int n) { return null; }
    @Override public boolean eglQuerySurface(EGLDisplay d, EGLSurface s, int a, int[] v) { return false; }
    @Override public boolean eglReleaseThread() { return false; }
    @Override public boolean eglSwapBuffers(EGLDisplay d, EGLSurface s) { return false; }
    @Override public boolean eglTerminate(EGLDisplay d) { return false; }
    @Override public boolean eglWaitGL() { return false; }
    @Override public boolean eglWaitNative(int e, Object o) { return false; }
  }

  @Test
  public void eglChooserTakesTheFirstMutableRgba8888ConfigWithoutDepth() {
    EglConfig mutable = new EglConfig(8, 0, 4100);
    EglConfig[] offered = {new EglConfig(0, 0, 4100), new EglConfig(8, 16, 4100), new EglConfig(8, 0, 4),
        mutable, new EglConfig(8, 0, 4100)};
    assertSame(mutable, new MutableEglConfigChooser().chooseConfig(new StandInEgl(offered), null));
    try {
      new MutableEglConfigChooser().chooseConfig(new StandInEgl(new EglConfig(8, 0, 4)), null);
      throw new AssertionError();
    } catch (IllegalArgumentException e) {
      assertEquals("No config chosen", e.getMessage());
    }
  }

  @Test
  public void packageUtilsTellSystemPackages() {
    Application app = RuntimeEnvironment.getApplication();
    PackageInfo system = new PackageInfo();
    system.packageName = "com.example.system";
    system.applicationInfo = new ApplicationInfo();
    system.applicationInfo.packageName = system.packageName;
    system.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
    shadowOf(app.getPackageManager()).installPackage(system);
    assertTrue(PackageUtils.isSystemPackage(app, "com.example.system"));
    assertFalse(PackageUtils.isSystemPackage(app, app.getPackageName()));
    assertFalse(PackageUtils.isSystemPackage(app, "com.example.missing"));
  }

  @Test
  public void storagePermissionIsRequestedThroughTheActivity() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    StoragePermissionUtils.requestStoragePermission(new ContextWrapper(activity));
    ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
    assertEquals(239, request.requestCode);
    assertArrayEquals(new String[] {"android.permission.READ_EXTERNAL_STORAGE"}, request.requestedPermissions);

    StoragePermissionUtils.requestStoragePermission(RuntimeEnvironment.getApplication());
    assertEquals(1, ShadowLog.getLogsForTag("StoragePermissionUtils").size());
  }

  @Test
  public void registeredListenerHearsOfItsSurfaceAndFrames() {
    final List<Object> heard = new ArrayList<>();
    GvrLayout$ExternalSurfaceListener listener = new GvrLayout$ExternalSurfaceListener() {
      @Override public void onSurfaceAvailable(Surface surface) {
        heard.add(surface);
        surface.release();
      }
      @Override public void onFrameAvailable() { heard.add("frame"); }
    };
    Handler handler = new Handler(Looper.getMainLooper());
    SurfaceTextureManager manager = new SurfaceTextureManager(2);
    manager.registerExternalSurfaceListener(1, handler, listener);
    manager.initialize();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, heard.size());
    assertTrue(heard.get(0) instanceof Surface);

    SurfaceTextureManager$SurfaceTextureBundle bundle = manager.surfaceTextureBundles[1];
    ReflectionHelpers.callStaticMethod(SurfaceTexture.class, "postEventFromNative",
        ClassParameter.from(WeakReference.class, new WeakReference<>(bundle.surfaceTexture)));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("frame", heard.get(1));

    bundle.detachFromGlContext();
    bundle.attachToGlContext();
    manager.registerExternalSurfaceListener(0, handler, listener);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(4, heard.size());
    assertTrue(heard.get(2) instanceof Surface && heard.get(3) instanceof Surface);
  }
}
