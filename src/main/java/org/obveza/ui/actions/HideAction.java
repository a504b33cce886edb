/*
 * Action with ID 1 that hides the window it fires for. When built with true and that window has a
 * parent, it hides the parent instead; the flag is kept in slot 0.
 */
package org.obveza.ui.actions;

import org.obveza.ui.InterfaceAction;
import org.obveza.ui.InterfaceBase;

public final class HideAction extends InterfaceAction {

	public HideAction() {
		this(false);
	}

	public HideAction(boolean HideParent) {
		super(1);
		actionStorage.add(HideParent);
	}

	@Override
	public final void processAction(InterfaceBase Window) {
		if(actionStorage.getBoolean(0) && Window.hasParent()) {
			Window.getParent().hideWindow();
		}else {
			Window.hideWindow();
		}
	}

	@Override
	protected final HideAction getAction() {
		return new HideAction();
	}
}
