/*
 * Action with ID 5 that cleans the window it fires for. When built with true and that window has a
 * parent, it cleans the parent instead; the flag is kept in storage slot 0.
 */
package org.obveza.ui.actions;

import org.obveza.ui.InterfaceAction;
import org.obveza.ui.InterfaceBase;

public final class CleanAction extends InterfaceAction {

	public CleanAction() {
		this(false);
	}

	public CleanAction(boolean HideParent) {
		super(5);
		actionStorage.add(HideParent);
	}

	@Override
	public final void processAction(InterfaceBase Window) {
		if(actionStorage.getBoolean(0) && Window.hasParent()) {
			Window.getParent().cleanWindow();
		}else {
			Window.cleanWindow();
		}
	}

	@Override
	protected final CleanAction getAction() {
		return new CleanAction();
	}
}
