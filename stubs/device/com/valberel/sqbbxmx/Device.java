// Device stand-in, shared by the tests and the start command (Play): runs AndroidLauncher under
// Robolectric and plays the phone's part. It draws the frames as the GL thread would (no-op GL10 and
// GL20 stand-ins; see also the EGLContext and GLImpl stand-ins beside it), turns taps and BACK into
// real MotionEvents and key events, leaves and returns to the app, sets the clock, gives Robolectric's
// MediaPlayer the media info it asks for, and shows Log output and Toasts on stdout. Frames run on
// Robolectric's simulated clock: one frame is 16 ms of it.
package com.valberel.sqbbxmx;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import cn.egame.terminal.paysdk.EgamePay;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.Permission;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import javax.microedition.khronos.opengles.GL10;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public final class Device {
    /** The game's own screen space, and the surface size the device reports. */
    public static final int WIDTH = 720, HEIGHT = 1280;
    /** Robolectric qualifiers for a 720x1280 portrait screen: {@code @Config(qualifiers = Device.QUALIFIERS)}. */
    public static final String QUALIFIERS = "w360dp-h640dp-port-xhdpi";
    public static final long FRAME_MS = 16;
    /** The device's id (Settings.Secure.ANDROID_ID), which Robolectric leaves unset. */
    public static final String ANDROID_ID = "5ca1ab1e0ddba11d";

    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher activity;
    public final AndroidGraphics graphics;
    private final GL10 gl10 = stub(GL10.class);
    private final GL20 gl20 = stub(GL20.class);
    private int toastsSeen;
    private String lastToast = "";
    private boolean exited, paused;
    private long frameStart = System.nanoTime(), idled = System.nanoTime();

    /** Starts the app, after copying the files in {@code saved} (if any) into its files folder. */
    public static Device start(File saved) throws IOException {
        ShadowLog.stream = System.out;
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
        // An hour-long track: Robolectric's looping restart schedules the next end twice, so a short
        // looping track doubles its pending events each time round and soon stalls the looper.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        EgamePay.setPayAnswerForTest(EgamePay.Answer.CANCEL);
        EgamePay.setExitConfirmsForTest(true);
        ExitTrap.install();
        freshStatics();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, ANDROID_ID);
        if (saved != null && saved.isDirectory()) {
            mirror(saved, RuntimeEnvironment.getApplication().getFilesDir());
        }
        return new Device();
    }

    private Device() {
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) activity.getGraphics();
        graphics.onSurfaceCreated(gl10, null);
        graphics.setGL20(gl20);
        Gdx.gl = Gdx.gl20 = gl20;
        drive(() -> graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT)); // create() and resize()
        idle();
    }

    /**
     * One frame: the GL thread draws, then the main looper runs what is due. The game and libGDX
     * time themselves on the real clock, so frames are paced at about 60 a second of real time.
     */
    public void frame() {
        long wait = FRAME_MS - (System.nanoTime() - frameStart) / 1_000_000;
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        frameStart = System.nanoTime();
        drive(() -> graphics.onDrawFrame(gl10));
        idle();
    }

    /** Frames for {@code ms} milliseconds. */
    public void frames(long ms) {
        long end = System.nanoTime() + ms * 1_000_000;
        while (System.nanoTime() < end && !exited) {
            frame();
        }
    }

    /** A finger down and up at (x, y) of the game's 720x1280 space, one frame each. */
    public void tap(int x, int y) {
        View view = graphics.getView();
        float sx = x * (float) graphics.getWidth() / WIDTH, sy = y * (float) graphics.getHeight() / HEIGHT;
        long down = SystemClock.uptimeMillis();
        touch(view, down, MotionEvent.ACTION_DOWN, sx, sy);
        frame();
        touch(view, down, MotionEvent.ACTION_UP, sx, sy);
        frame();
    }

    private static void touch(View view, long downTime, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /** The BACK key pressed and released, then a frame. */
    public void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frame();
    }

    /** The player leaves the app (pause, stop) while the GL thread keeps drawing, as libGDX needs. */
    public void pause() {
        if (!paused) {
            paused = true;
            whileDrawing(() -> controller.userLeaving().pause().stop());
        }
    }

    /** The player returns to the app (restart, start, resume). */
    public void resume() {
        if (paused) {
            paused = false;
            whileDrawing(() -> controller.restart().resume());
            frame();
        }
    }

    private void whileDrawing(Runnable lifecycle) {
        AtomicBoolean done = new AtomicBoolean();
        Thread gl = new Thread(() -> {
            while (!done.get()) {
                graphics.onDrawFrame(gl10);
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "GLThread stand-in");
        gl.start();
        try {
            drive(lifecycle);
        } finally {
            done.set(true);
            try {
                gl.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        idle();
    }

    /**
     * Sets the device clock (Robolectric's SystemClock, which Android's System.currentTimeMillis and
     * android.text.format.Time read) to noon of that day. That clock only goes forward: answers false
     * and changes nothing for an earlier time.
     */
    public boolean setDate(LocalDate day) {
        long to = day.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        if (!SystemClock.setCurrentTimeMillis(to)) {
            return false;
        }
        idle();
        return true;
    }

    /** True once the game ended the program (System.exit, e.g. after the exit dialog). */
    public boolean exited() {
        return exited;
    }

    /** The text of the last Toast shown, or "". */
    public String lastToast() {
        return lastToast;
    }

    /** Copies the app's files folder (the save "R_") to {@code dir}, so that a later start continues. */
    public void saveFiles(File dir) throws IOException {
        mirror(activity.getFilesDir(), dir);
    }

    /** A private (or any) field of the game, by name. */
    public static Object field(String name) {
        try {
            Field f = GdxFrame.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(java.lang.reflect.Modifier.isStatic(f.getModifiers()) ? null : GdxFrame.me);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("GdxFrame." + name, e);
        }
    }

    /** One line of what the game shows. */
    public String status() {
        GdxFrame g = GdxFrame.me;
        if (g == null) {
            return "no game";
        }
        StringBuilder s = new StringBuilder();
        s.append("state=").append(field("state")).append(" level=").append(field("level"))
                .append(" score=").append(field("tmpScore")).append('/').append(g.getCondition())
                .append(" diamonds=").append(GdxFrame.star).append(" bag=[");
        if (GdxFrame.allbaglist != null) {
            for (Item it : GdxFrame.allbaglist) {
                s.append(s.charAt(s.length() - 1) == '[' ? "" : " ")
                        .append(it.type).append(':').append(it.state).append('x').append(it.num);
            }
        }
        s.append("] pets=[");
        for (int i = 0; i < GdxFrame.petHave.length; i++) {
            s.append(i == 0 ? "" : " ").append(i).append(':').append(GdxFrame.petHave[i] ? "have" : "-")
                    .append(GdxFrame.petFight[i] ? ",fight" : "").append(",lv").append(GdxFrame.petLv[i])
                    .append(",exp").append(GdxFrame.petExp[i]);
        }
        s.append("] panels=[");
        String open = "";
        for (Field f : GdxFrame.class.getDeclaredFields()) {
            if (f.getType() == boolean.class && f.getName().toLowerCase().startsWith("show")
                    && Boolean.TRUE.equals(field(f.getName()))) {
                open += (open.isEmpty() ? "" : " ") + f.getName();
            }
        }
        if (g.teachInterface != null && g.teachInterface.isShow()) { // the tutorial takes every touch
            open += (open.isEmpty() ? "" : " ") + "teach" + g.teachInterface.st;
        }
        s.append(open).append("] toast=\"").append(lastToast).append('"');
        return exited ? s.append(" EXITED").toString() : s.toString();
    }

    /** The 10x10 board, row 0 on top: block ids, '.' for none. Cell (row, col) is at x=36+72*col, y=503+72*row. */
    public String board() {
        Block[][] map = (Block[][]) field("map");
        StringBuilder s = new StringBuilder();
        for (int r = 0; map != null && r < map.length; r++) {
            for (Block b : map[r]) {
                s.append(b == null ? "." : String.valueOf(b.getId()));
            }
            s.append('\n');
        }
        return map == null ? "no board\n" : s.toString();
    }

    /** Runs the main looper's due work, its clock (Robolectric's SystemClock) kept up with real time. */
    private void idle() {
        long now = System.nanoTime(), ms = (now - idled) / 1_000_000;
        idled += ms * 1_000_000;
        drive(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)));
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            String text = ShadowToast.getTextOfLatestToast();
            lastToast = text == null ? "(custom toast)" : text;
            System.out.println("[toast] " + lastToast);
        }
    }

    /** Runs device work with System.exit trapped: the game ending the program marks the device exited. */
    private void drive(Runnable work) {
        if (exited) {
            return;
        }
        boolean was = ExitTrap.armed;
        ExitTrap.armed = true;
        try {
            work.run();
        } catch (RuntimeException | Error e) {
            for (Throwable t = e; t != null; t = t.getCause()) {
                if (t instanceof ExitTrap.Exit) {
                    exited = true;
                    System.out.println("[device] the program ended: System.exit(" + ((ExitTrap.Exit) t).status + ")");
                    return;
                }
            }
            throw e;
        } finally {
            ExitTrap.armed = was;
        }
    }

    /** The game's static fields as they were before the first start in this sandbox. */
    private static final Map<Field, Object> FRESH = new HashMap<>();

    /** Game state is static and outlives a start: each start begins from the values a new process has. */
    private static void freshStatics() {
        try {
            if (FRESH.isEmpty()) {
                for (String n : new File("target/classes/com/valberel/sqbbxmx").list()) {
                    Class<?> c = Class.forName("com.valberel.sqbbxmx." + n.replace(".class", ""), true, Device.class.getClassLoader());
                    for (Field f : c.getDeclaredFields()) {
                        if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                            f.setAccessible(true);
                            FRESH.put(f, copy(f.get(null)));
                        }
                    }
                }
            }
            for (Map.Entry<Field, Object> e : FRESH.entrySet()) {
                e.getKey().set(null, copy(e.getValue()));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object copy(Object v) {
        if (v instanceof Object[]) {
            Object[] a = ((Object[]) v).clone();
            for (int i = 0; i < a.length; i++) {
                a[i] = copy(a[i]);
            }
            return a;
        }
        if (v != null && v.getClass().isArray()) {
            Object a = Array.newInstance(v.getClass().getComponentType(), Array.getLength(v));
            System.arraycopy(v, 0, a, 0, Array.getLength(v));
            return a;
        }
        return v instanceof ArrayList ? new ArrayList<>((ArrayList<?>) v) : v instanceof HashMap ? new HashMap<>((HashMap<?, ?>) v) : v;
    }

    private static void mirror(File from, File to) throws IOException {
        to.mkdirs();
        File[] old = to.listFiles();
        for (File f : old == null ? new File[0] : old) {
            if (f.isFile() && !new File(from, f.getName()).exists()) {
                Files.delete(f.toPath());
            }
        }
        File[] files = from.listFiles();
        for (File f : files == null ? new File[0] : files) {
            if (f.isFile()) {
                Files.copy(f.toPath(), new File(to, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * A GL stand-in (GL10 or GL20): glGetString(GL_VERSION) says OpenGL ES 2.0; shaders, programs and
     * the int glGen* calls give 1; glGetShaderiv/glGetProgramiv report success; the rest 0/false/""/null.
     */
    @SuppressWarnings("unchecked")
    static <T> T stub(Class<T> type) {
        // Unlike a real GL, nothing is drawn or kept. Every int glGen* call gives the same name 1
        // where real GL gives distinct ones, and the IntBuffer forms fill nothing. glGetShaderiv
        // and glGetProgramiv write 1 for any queried parameter, so compile and link status always
        // read as success. glGetString answers only GL_VERSION and gives the empty string for
        // vendor, renderer and extensions.
        return (T) Proxy.newProxyInstance(Device.class.getClassLoader(), new Class<?>[] {type}, (proxy, m, args) -> {
            String name = m.getName();
            Class<?> r = m.getReturnType();
            switch (name) {
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == args[0];
                case "toString":
                    return type.getSimpleName() + " stand-in";
                case "glGetString":
                    return (Integer) args[0] == GL20.GL_VERSION ? "OpenGL ES 2.0" : "";
                case "glGetShaderiv":
                case "glGetProgramiv":
                    ((IntBuffer) args[2]).put(((IntBuffer) args[2]).position(), 1);
                    return null;
                default:
            }
            if (r == int.class) {
                return name.equals("glCreateShader") || name.equals("glCreateProgram") || name.startsWith("glGen") ? 1 : 0;
            }
            return r == boolean.class ? Boolean.FALSE : r == float.class ? 0f : r == long.class ? 0L
                    : r == String.class ? "" : null;
        });
    }

    /** Turns System.exit into an exception while the device runs the app, so the JVM lives on. */
    static final class ExitTrap extends SecurityManager {
        static volatile boolean armed;

        static final class Exit extends SecurityException {
            final int status;

            Exit(int status) {
                super("System.exit(" + status + ")");
                this.status = status;
            }
        }

        static void install() {
            if (!(System.getSecurityManager() instanceof ExitTrap)) {
                try {
                    System.setSecurityManager(new ExitTrap());
                } catch (UnsupportedOperationException e) {
                    System.out.println("[device] no exit trap on this JVM: System.exit ends the run");
                }
            }
        }

        /**
         * This empty body and the one below allow every permission. The SecurityManager base class
         * instead throws SecurityException for whatever the access controller denies, so
         * installing this trap alters nothing but System.exit.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }

        @Override
        public void checkExit(int status) {
            // The base checkExit checks the exitVM permission. Here exit is refused only while
            // armed, and then as an Exit that carries the status, which drive looks for in the
            // cause chain.
            if (armed) {
                throw new Exit(status);
            }
        }
    }
}
