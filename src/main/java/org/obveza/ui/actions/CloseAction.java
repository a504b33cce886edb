/*
 * Action with ID 0 that closes the window it fires for. When built with true and that window has a
 * parent, it closes the parent instead; the flag is kept in storage slot 0.
 */
package org.obveza.ui.actions;

import org.obveza.ui.InterfaceAction;
import org.obveza.ui.InterfaceBase;

public final class CloseAction extends InterfaceAction {

	public CloseAction() {
		this(false);
	}

	public CloseAction(boolean CloseParent) {
		super(0);
		actionStorage.add(CloseParent);
	}

	@Override
	public final void processAction(InterfaceBase Window) {
		if(actionStorage.getBoolean(0) && Window.hasParent()) {
			Window.getParent().closeWindow();
		}else {
			Window.closeWindow();
		}
	}

	@Override
	protected final CloseAction getAction() {
		return new CloseAction();
	}
}
