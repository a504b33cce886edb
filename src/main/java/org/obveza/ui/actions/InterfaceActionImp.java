/*
 * Serializable action item that listens for AWT button, key and window events and, when an event
 * type passes its response filter, runs the action class registered under its short ID. A static
 * table shared by all instances maps IDs to classes; the static block binds IDs 0 to 6 to the
 * built-in actions, and subclass constructors register themselves under unused IDs. The first run
 * creates one instance of the mapped class, copies this object's stored parameters into it and
 * calls its processAction. Event callbacks pass the window set by registerWindow. The filter, ID
 * and parameters are what is written to and read from a stream.
 */
package org.obveza.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.Hashtable;

import org.obveza.io.DataVector;
import org.obveza.io.Item;
import org.obveza.io.Stream;
import org.obveza.stat.Reporter;
import org.obveza.ui.InterfaceAction;
import org.obveza.ui.InterfaceBase;

public class InterfaceActionImp extends Item implements ActionListener, WindowListener, KeyListener{
	public static final byte ITEM_CLASS_ID = 13;

	/**
	 * Trigger codes stored in triggerType and compared with actionRes; a filter of -1 matches
	 * every code.
	 */
	public static final byte ACTION_BUTTON_TRIGGER = 0;
	public static final byte ACTION_KEY_PRESSED = 1;
	public static final byte ACTION_KEY_RELEASED = 2;
	public static final byte ACTION_WINDOW_ACTIVATED = 3;
	public static final byte ACTION_WINDOW_CLOSE_CALLED = 4;
	public static final byte ACTION_WINDOW_CLOSED = 5;
	public static final byte ACTION_WINDOW_INACTIVE = 6;
	public static final byte ACTION_WINDOW_NORMALISED = 7;
	public static final byte ACTION_WINDOW_MINIMIZED = 8;
	public static final byte ACTION_WINDOW_OPENED = 9;

	/**
	 * Keys are the IDs cast to short, so every lookup must cast the same way.
	 */
	private static final Hashtable<Short, Class<? extends InterfaceActionImp>> actionMapping = new Hashtable<Short, Class<? extends InterfaceActionImp>>();

	/**
	 * Describe the latest event; each listener method sets them before running the action.
	 */
	protected byte triggerType;
	protected short triggerKey;
	protected char triggerKeyChar;

	/**
	 * -1 runs the action on any event; any other value runs it only for the event with that
	 * trigger code.
	 */
	private byte actionRes;
	private short actionID;

	/**
	 * Parameters of the action, written to the stream and copied into the instance built on the
	 * first run.
	 */
	protected final DataVector actionStorage;
	/**
	 * Null until registerWindow is called, in which case event-driven actions receive a null
	 * window.
	 */
	private InterfaceBase actionWindow;
	/**
	 * Built once and reused; it gets a snapshot of actionStorage, so later additions here do not
	 * reach it.
	 */
	private InterfaceActionImp actionReference;

	static {
		registerIAction(0, CloseAction.class);
		registerIAction(1, HideAction.class);
		registerIAction(2, ShowAction.class);
		registerIAction(3, MessageAction.class);
		registerIAction(4, MethodAction.class);
		registerIAction(5, CleanAction.class);
		registerIAction(6, AnimationAction.class);
	}

	public InterfaceActionImp(Stream inStream) {
		super(ITEM_CLASS_ID);
		// Must exist before readItemData, because readItem fills it.
		actionStorage = new DataVector();
		readItemData(inStream);
	}

	public final void registerWindow(InterfaceBase Window) {
		this.actionWindow = Window;
	}

	/**
	 * Runs the action directly with the given window, ignoring both the response filter and the
	 * registered window.
	 */
	public final void actionPerformed(InterfaceBase Window) {
		processIAction(Window);
	}

	@Override
	public final void actionPerformed(ActionEvent EventData) {
		triggerType = ACTION_BUTTON_TRIGGER;

		// With actionRes -1 or 0 a button press runs the action; after respondToOpen (9) it does
		// not.
		if(actionRes == -1 || actionRes == triggerType)
			processIAction(actionWindow);
	}

	@Override
	public final void keyPressed(KeyEvent Event) {
		triggerType = ACTION_KEY_PRESSED;
		// Key codes above 32767 wrap to negative numbers in the cast.
		triggerKey = (short)Event.getKeyCode();
		triggerKeyChar = Event.getKeyChar();

		if(actionRes == -1 || actionRes == triggerType)
			processIAction(actionWindow);
	}

	@Override
	public final void keyReleased(KeyEvent Event) {
		triggerType = ACTION_KEY_RELEASED;
		triggerKey = (short)Event.getKeyCode();
		triggerKeyChar = Event.getKeyChar();

		if(actionRes == -1 || actionRes == triggerType)
			processIAction(actionWindow);
	}

	@Override
	public final void keyTyped(KeyEvent Event) {
		// Typed keys are recorded as pressed, so respondToKeyPressed fires for both events; for a
		// typed event getKeyCode is VK_UNDEFINED, leaving triggerKey 0.
		triggerType = ACTION_KEY_PRESSED;
		triggerKey = (short)Event.getKeyCode();
		triggerKeyChar = Event.getKeyChar();

		if(actionRes == -1 || actionRes == triggerType)
			processIAction(actionWindow);
	}

	@Override
	public final void windowActivated(WindowEvent Event) {
		triggerType = ACTION_WINDOW_ACTIVATED;

		if(actionRes == -1 || actionRes == triggerType)
			processIAction(actionWindow);
	}

	@Override
	public final void windowClosed(WindowEvent Event) {
		triggerType = ACTION_WINDOW_CLOSED;

		if(actionRes == -1 || actionRes == triggerType)
			processIAction(actionWindow);
	}

	@Override
	public final void windowClosing(WindowEvent Event) {
		// Fires when closing is requested, before the window is closed; respondToCloseCall selects
		// this event.
		triggerType = ACTION_WINDOW_CLOSE_CALLED;

		if(actionRes == -1 || actionRes == triggerType)
			processIAction(actionWindow);
	}

	@Override
	public final void windowDeactivated(WindowEvent Event) {
		triggerType = ACTION_WINDOW_INACTIVE;

		if(actionRes == -1 || actionRes == triggerType)
			processIAction(actionWindow);
	}

	@Override
	public final void windowDeiconified(WindowEvent Event) {
		triggerType = ACTION_WINDOW_NORMALISED;

		if(actionRes == -1 || actionRes == triggerType)
			processIAction(actionWindow);
	}

	@Override
	public final void windowIconified(WindowEvent Event) {
		triggerType = ACTION_WINDOW_MINIMIZED;

		if(actionRes == -1 || actionRes == triggerType)
			processIAction(actionWindow);
	}

	@Override
	public final void windowOpened(WindowEvent Event) {
		triggerType = ACTION_WINDOW_OPENED;

		if(actionRes == -1 || actionRes == triggerType)
			processIAction(actionWindow);
	}

	@Override
	public final int hashCode() {
		// An ID of 0 gives hash 0 whatever the stored parameters are.
		return actionID * actionStorage.hashCode();
	}

	@Override
	public final String toString() {
		return new StringBuilder("InterfaceAction(")
		.append(getItemID()).append(") [")
		.append(actionID).append("]")
		.toString();
	}

	public final InterfaceActionImp clearResponse() {
		return respondTo(-1);
	}

	/**
	 * Casts to byte, so 300 becomes 44; returns this so filter calls can be chained onto
	 * construction.
	 */
	public final InterfaceActionImp respondTo(int RespondType) {
		this.actionRes = (byte)RespondType;
		return this;
	}

	public final InterfaceActionImp respondToOpen() {
		return respondTo(ACTION_WINDOW_OPENED);
	}

	/**
	 * Matches windowClosed, not windowClosing.
	 */
	public final InterfaceActionImp respondToClose() {
		return respondTo(ACTION_WINDOW_CLOSED);
	}

	public final InterfaceActionImp respondToActivated() {
		return respondTo(ACTION_WINDOW_ACTIVATED);
	}

	public final InterfaceActionImp respondToDeactivated() {
		return respondTo(ACTION_WINDOW_INACTIVE);
	}

	public final InterfaceActionImp respondToCloseCall() {
		return respondTo(ACTION_WINDOW_CLOSE_CALLED);
	}

	public final InterfaceActionImp respondToMinimized() {
		return respondTo(ACTION_WINDOW_MINIMIZED);
	}

	public final InterfaceActionImp respondToNormalized() {
		return respondTo(ACTION_WINDOW_NORMALISED);
	}

	public final InterfaceActionImp respondToKeyPressed() {
		return respondTo(ACTION_KEY_PRESSED);
	}

	public final InterfaceActionImp respondToKeyReleased() {
		return respondTo(ACTION_KEY_RELEASED);
	}

	/**
	 * Public entry that bounds the ID to 0 through 32767 before registering, which keeps the short
	 * cast from wrapping.
	 */
	public static final void registerAction(int ActionID, Class<? extends InterfaceAction> ActionClass) {
		Reporter.checkNull("ActionClass", ActionClass);
		Reporter.checkNumberBetween("ActionID", ActionID, 0, Short.MAX_VALUE);
		registerIAction(ActionID, ActionClass);
	}

	/**
	 * The ID is cast to short first, so 40000 wraps to -25536 and is rejected. An unused ID is
	 * bound to this subclass, and an ID bound to another class throws, except for the plain
	 * InterfaceActionImp that doClone builds for an action read from a stream.
	 */
	protected InterfaceActionImp(int ActionID) {
		super(ITEM_CLASS_ID);
		actionID = (short) ActionID;

		if(actionID < 0)
			throw Reporter.throwFormat("ActionID cannot be less than zero!");
		else if(actionMapping.containsKey(actionID) &&
				!actionMapping.get(actionID).equals(this.getClass()) && getClass() != InterfaceActionImp.class)
			throw Reporter.throwFormat(new StringBuilder("ActionID (").append(
					actionID).append(") is already in use by \"").append(
							actionMapping.get(actionID).getName()).append("\"!").toString());
		else if(!actionMapping.containsKey(actionID))
			registerIAction(actionID, this.getClass());

		// Created after the ID checks, so a rejected ID throws before any state is built.
		actionStorage = new DataVector();
		actionRes = -1;
	}

	protected void processIAction(InterfaceBase Window) {
		// Covers an ID of -1 set by setCorrupted; the run is only logged.
		if (!actionMapping.containsKey(actionID)) {
			Reporter.error("GUI", "ACTION_EVENT", new StringBuilder("Action with ID: ").append(
					actionID).append(" is not registered!").toString());
			return;
		}

		try {
			// The mapped class needs a public no-arg constructor. That constructor may add default
			// entries, such as MessageAction's -1, so storage is cleared before this object's
			// parameters are copied in.
			if(actionReference == null) {
				actionReference = actionMapping.get(actionID).getConstructor().newInstance();
				actionReference.actionStorage.clear();
				actionReference.actionStorage.addAll(actionStorage);
			}

			// Mapped classes that extend InterfaceActionImp but not InterfaceAction are run
			// through their public processAction(InterfaceBase) instead.
			try {
				((InterfaceAction)actionReference).processAction(Window);
			}catch(ClassCastException E) {
				// Not an InterfaceAction, so call processAction reflectively
				actionMapping.get(actionID).getMethod("processAction", InterfaceBase.class).invoke(actionReference, Window);
			}

			// Logged only when processAction returns without one of the exceptions caught below.
			Reporter.info("GUI", "ACTION_TRIGGERED", new StringBuilder("Action ID: ").append(
					actionID).append(" was triggered!").toString());
		} catch (IllegalAccessException E) {
			Reporter.error("GUI", "ACTION_PROCESS", E);
		} catch (IllegalArgumentException E) {
			Reporter.error("GUI", "ACTION_PROCESS", E);
		} catch (InvocationTargetException E) {
			Reporter.error("GUI", "ACTION_PROCESS", E);
		} catch (NoSuchMethodException E) {
			Reporter.error("GUI", "ACTION_PROCESS", E);
		} catch (SecurityException E) {
			Reporter.error("GUI", "ACTION_PROCESS", E);
		} catch (InstantiationException E) {
			Reporter.error("GUI", "ACTION_PROCESS", E);
		} catch(NullPointerException E) {
			Reporter.error("GUI", "ACTION_PROCESS", E);
		}
	}

	@Override
	protected final void readItem(Stream inStream) throws IOException {
		// Reads filter byte, ID short, then parameters; this order must match writeItem.
		actionRes = itemEnc.readByte(inStream);
		actionID = itemEnc.readShort(inStream);
		readFinalItem(inStream, actionStorage);
	}

	@Override
	protected final void writeItem(Stream outStream) throws IOException {
		itemEnc.writeByte(outStream, actionRes);
		itemEnc.writeShort(outStream, actionID);
		actionStorage.writeStream(outStream);
	}

	/**
	 * Copies only the response filter onto another action, leaving its ID and parameters.
	 */
	protected final void copyResCode(InterfaceActionImp Action) {
		Action.actionRes = this.actionRes;
	}

	@Override
	protected final void setCorrupted() {
		// An ID of -1 makes processIAction log and skip the action.
		actionID = -1;
		actionStorage.clear();
	}

	@Override
	protected InterfaceActionImp doClone() {
		// A corrupted action (ID -1) is built under the statically registered ID 0 and then given
		// its own ID back.
		InterfaceActionImp copy = new InterfaceActionImp(Math.max(this.actionID, 0));
		copy.actionID = this.actionID;
		copy.actionRes = this.actionRes;
		// Collections.copy needs the destination to be at least as long as the source; elements
		// are copied by reference, so both actions share the stored objects.
		copy.actionStorage.setSize(this.actionStorage.size());
		Collections.copy(copy.actionStorage, this.actionStorage);
		return copy;
	}

	private static final void registerIAction(int ActionID, Class<? extends InterfaceActionImp> Action) {
		// Only the int is checked, so 70000 passes and is stored under short key 4464;
		// registerAction bounds the value first.
		if(ActionID < 0)
			throw Reporter.throwFormat("ActionID cannot be less than zero!");
		else if (actionMapping.containsKey((short) ActionID)
				&& !actionMapping.get((short) ActionID).equals(Action))
			throw Reporter.throwFormat(new StringBuilder(
					"ActionID (")
					.append(ActionID)
					.append(") is already in use by \"")
					.append(actionMapping.get((short) ActionID).getName())
					.append("\"!").toString());

		try {
			// getMethod and getConstructor find only public members. A missing public
			// processAction(InterfaceBase) or no-arg constructor throws and leaves the ID
			// unmapped, while a SecurityException is only logged and registration goes on.
			Action.getMethod("processAction", InterfaceBase.class).setAccessible(true);
			Action.getConstructor().setAccessible(true);
		} catch (SecurityException E) {
			Reporter.error("GUI", "ACTION_REGISTER", new StringBuilder(
					"Cannot register action \"").append(
							Action.getSimpleName()).append("\"!").toString());
		} catch (NoSuchMethodException E) {
			Reporter.error("GUI", "ACTION_REGISTER", new StringBuilder(
							"Action \"")
							.append(Action.getSimpleName())
							.append("\" does not have the proper methods!")
							.toString());
			throw new IllegalArgumentException(new StringBuilder(
					"Action \"")
					.append(Action.getSimpleName())
					.append("\" does not have the proper methods!").toString());
		}

		// Registering the same class again under the same ID just replaces the entry.
		actionMapping.put((short) ActionID, Action);
		Reporter.info("GUI", "ACTION_REGISTER", new StringBuilder(
						"Action \"")
						.append(Action.getSimpleName())
						.append("\" was registered at ID ").append(ActionID)
						.append("!").toString());
	}
}
