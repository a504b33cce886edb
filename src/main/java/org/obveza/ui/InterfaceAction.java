package org.obveza.ui;

import java.util.Collections;

import org.obveza.stat.Reporter;
import org.obveza.ui.actions.InterfaceActionImp;

/**
 * The abstract implementation of any kind of action to add to {@link InterfaceBase windows} or {@link InterfaceObject GUI objects}.
 * 
 *
 */
public abstract class InterfaceAction extends InterfaceActionImp {
	
	
	
	protected InterfaceAction(int ActionID) {
		super(ActionID);
	}
	
	/**
	 * Final so every trigger is logged. Any exception from processAction is reported under the
	 * upper-cased simple class name and does not reach the caller.
	 */
	@Override
	protected final void processIAction(InterfaceBase Window) {
		try {
			Reporter.info("GUI", "ACTION_TRIGGERED", "Action \"" + getClass().getSimpleName() + "\" was triggered!");
			processAction(Window);	
		} catch(Exception E) {
			Reporter.error("GUI", getClass().getSimpleName().toUpperCase()+"_TRIGGER", E);
		}
	}
	
	/**
	 * The actual processing of the assigned action.
	 * @param Window The {@link InterfaceBase Window} from which this action is called.
	 */
	public abstract void processAction(InterfaceBase Window);
	
	/**
	 * Gets a new empty instance of this {@link InterfaceAction}.
	 * @return A new empty instance of this {@link InterfaceAction}.
	 */
	protected abstract InterfaceAction getAction();
	
	@Override
	protected final InterfaceAction doClone() {
		InterfaceAction Copy = getAction();
		// Collections.copy needs the destination to be at least as long as the source. Clearing
		// and then calling setSize pads it with nulls for copy to overwrite.
		Copy.actionStorage.clear();
		Copy.actionStorage.setSize(actionStorage.size());
		copyResCode(Copy);
		//shallow copy of the stored objects
		Collections.copy(Copy.actionStorage,actionStorage);
		return Copy;
	}

}
