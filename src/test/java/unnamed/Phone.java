package unnamed;

import static org.junit.Assert.fail;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.MicroEmulator;
import org.microemu.RecordStoreManager;
import org.microemu.app.Headless;
import org.microemu.app.launcher.Launcher;

/**
 * Test helper: starts the game in MicroEmulator inside the test JVM (one
 * start a JVM), presses keys and reads the game's state.
 */
final class Phone {

	static MIDlet midlet;
	/** What the phone showed first, and the screen the canvas came up with */
	static Displayable firstShown;
	static BaseScreen firstScreen;
	/** What the game asked of the phone */
	static final Vector requests = new Vector();

	static synchronized void start() throws Exception {
		if (midlet != null) {
			return;
		}
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
				"--resizableDevice", "240", "320", "com.galdanex.ygyl.midlet.MainMidlet"});
		midlet = MIDletBridge.getCurrentMIDlet();
		for (int i = 0; i < 100 && current() == null; i++) {
			Thread.sleep(20);
		}
		firstShown = current();
		/* Record what the game asks of the phone; MicroEmulator does the rest */
		final MicroEmulator host = MIDletBridge.getMicroEmulator();
		MIDletBridge.setMicroEmulator(new MicroEmulator() {
			public RecordStoreManager getRecordStoreManager() { return host.getRecordStoreManager(); }
			public Launcher getLauncher() { return host.getLauncher(); }
			public String getAppProperty(String key) { return host.getAppProperty(key); }
			public InputStream getResourceAsStream(String name) { return host.getResourceAsStream(name); }
			public int checkPermission(String permission) { return host.checkPermission(permission); }
			public void destroyMIDletContext(MIDletContext context) { host.destroyMIDletContext(context); }
			public void notifyDestroyed(MIDletContext context) { requests.addElement("destroyed"); }
			public boolean platformRequest(String url) { requests.addElement(url); return false; }
		});
		for (int i = 0; i < 100 && !(current() instanceof GameCanvas); i++) {
			Thread.sleep(50);
		}
		firstScreen = screen();
	}

	static Displayable current() {
		return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().getCurrent();
	}

	/** Reads a field of the object or its superclasses, or a static one of the class */
	static Object get(Object owner, String name) throws Exception {
		boolean isStatic = owner instanceof Class;
		for (Class c = isStatic ? (Class) owner : owner.getClass();; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(isStatic ? null : owner);
			} catch (NoSuchFieldException e) {
				if (c.getSuperclass() == null) {
					throw e;
				}
			}
		}
	}

	static BaseScreen screen() throws Exception {
		return (BaseScreen) get(GameCanvas.class, "screen");
	}

	static int frames() throws Exception {
		return ((Integer) get(GameCanvas.class, "frameCount")).intValue();
	}

	/** Waits, at most ten seconds, until the field reads the value */
	static void await(Object owner, String name, Object value) throws Exception {
		for (int i = 0; i < 500; i++) {
			Object now = get(owner, name);
			if (value == null ? now == null : value.equals(now)) {
				return;
			}
			Thread.sleep(20);
		}
		fail(name + " never became " + value + ", it is " + get(owner, name));
	}

	/** Waits until the game's current screen is of the given class */
	static BaseScreen awaitScreen(Class type) throws Exception {
		for (int i = 0; i < 500 && !type.isInstance(screen()); i++) {
			Thread.sleep(20);
		}
		if (!type.isInstance(screen())) {
			fail("the screen is " + screen() + ", not a " + type.getName());
		}
		return screen();
	}

	/** Presses a key on the phone and waits until the loop has handled it */
	static void press(int code) throws Exception {
		int start = frames();
		MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed(code);
		MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyReleased(code);
		for (int i = 0; i < 500 && (frames() < start + 2
				|| ((Integer) get(GameCanvas.class, "keyCode")).intValue() != -999); i++) {
			Thread.sleep(10);
		}
	}

	/** Hands the screen to the game loop, which loads it as the game does */
	static BaseScreen show(final BaseScreen next) throws Exception {
		GameCanvas.setScreen(new BaseScreen() {
			protected void load() {
				initPending = false;
			}
			protected void unload() {
			}
			protected void onKey(int key) {
			}
			protected void update() {
				exitRequested = true;
				GameCanvas.setScreen(next);
			}
			protected void paint(Graphics graphics) {
			}
		});
		await(next, "initPending", Boolean.FALSE);
		awaitScreen(next.getClass());
		return next;
	}
}
