// Stand-in for Android's javax.microedition.khronos.egl.EGLContext, whose static init needs a native
// EGL that Robolectric has not. Test class path only (ahead of android-all): getEGL() gives an EGL10
// that reports one config (enough for libGDX's checkGL20) and answers the rest with true/0/null.
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;
import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    /**
     * Unlike Android's native EGL10, every boolean call answers true, int calls 0 and object calls
     * null; eglChooseConfig counts one config but puts none in the configs array.
     */
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
            new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
                Class<?> type = method.getReturnType();
                switch (method.getName()) {
                    case "eglChooseConfig":
                        ((int[]) args[4])[0] = 1;
                        return true;
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    case "equals":
                        return proxy == args[0];
                    case "toString":
                        return "EGL10 stand-in";
                    default:
                        return type == boolean.class ? Boolean.TRUE : type == int.class ? Integer.valueOf(0) : null;
                }
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
