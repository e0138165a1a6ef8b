// Stand-in for the device's EGL context (no GL under Robolectric): test-classes come before
// android-all, so this replaces the native class. It has no GL.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
	public EGLContextImpl(long handle) {
	}

	/**
	 * This gives null, where Android's EGLContextImpl gives a GL object.
	 */
	@Override
	public GL getGL() {
		return null;
	}
}
