// Stand-in for Android's com.google.android.gles_jni.GLImpl (the native GL binding, whose static
// init needs native code Robolectric has not). Test class path only; nothing here is called.
package com.google.android.gles_jni;

/**
 * Empty, unlike Android's GLImpl, which implements GL10 and GL11 natively.
 */
public class GLImpl {
}
