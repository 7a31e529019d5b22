/*
 * Contract for a screen: subclasses load and unload resources, handle keys, advance state and
 * paint, while shared flags mark pending initialization and requested exit.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class BaseScreen {

	protected int status = 0;
	protected int frame = 0;
	protected boolean initPending = true;
	protected boolean exitRequested = false;

	protected abstract void load();

	protected abstract void unload();

	protected abstract void onKey(int key);

	protected abstract void update();

	protected abstract void paint(Graphics graphics);

	protected final void setStatus(int status) {
		this.status = status;
	}

}
