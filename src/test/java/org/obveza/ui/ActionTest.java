/*
 * Drives Swing windows built with Interface through button clicks and window-closing events, and
 * checks that attached actions and template hooks ran, with the static calls counting MethodAction
 * runs. Modal dialogs are answered by answer, which starts a daemon thread that, on the event
 * thread, finds a showing JDialog, records its JOptionPane message, optionally fills its text
 * field and clicks the named button. Window actions are also written and read back through
 * WindowTest.roundTrip, and animations are checked to end at their targets.
 */
package org.obveza.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;
import org.obveza.io.DataObject;
import org.obveza.io.DataStream;
import org.obveza.ui.actions.AnimationAction;
import org.obveza.ui.actions.CleanAction;
import org.obveza.ui.actions.CloseAction;
import org.obveza.ui.actions.InterfaceActionImp;
import org.obveza.ui.actions.MessageAction;
import org.obveza.ui.actions.MethodAction;
import org.obveza.ui.actions.SendAction;

/** Actions run by buttons and windows, dialogs answered, and animations. */
public class ActionTest {

	/**
	 * Counter raised by count; shared by all tests, so each one resets it to zero before the
	 * clicks or events it measures.
	 */
	static int calls;

	/** Run by the MethodActions. */
	public static void count() {
		calls++;
	}

	/**
	 * doClick fires the button's listeners on the calling thread before it returns, so an action's
	 * effects can be asserted right after.
	 */
	static void click(InterfaceBase Window, String Name) {
		((JButton) Window.getItem(Name)).doClick();
	}

	static void windowClosing(InterfaceBase Window) {
		// Sends the same WINDOW_CLOSING event a user closing the window would, so window listeners
		// and close actions run.
		Window.interfaceWindow.dispatchEvent(new WindowEvent(Window.interfaceWindow, WindowEvent.WINDOW_CLOSING));
	}

	/** Answers the next dialog: types Text into its field if given, then presses Button; returns its message. */
	static AtomicReference<Object> answer(String Button, String Text) {
		// Stays null until a dialog is seen; the loop stops at the first set value or after 100
		// tries of 50 ms, about 5 seconds.
		AtomicReference<Object> message = new AtomicReference<>();
		Thread answerer = new Thread(() -> {
			for (int i = 0; i < 100 && message.get() == null; i++) {
				try {
					Thread.sleep(50);
					// invokeAndWait reads and clicks the dialog on the event dispatch thread,
					// where Swing expects its components to be touched.
					SwingUtilities.invokeAndWait(() -> {
						for (Window dialog : Window.getWindows()) {
							if (dialog instanceof JDialog && dialog.isShowing()) {
								message.set(find(dialog, JOptionPane.class, null).getMessage());
								if (Text != null) find(dialog, JTextField.class, null).setText(Text);
								find(dialog, JButton.class, Button).doClick();
							}
						}
					});
				} catch (Exception E) {
					// Any failure, such as an interrupt or a field or button not found, ends the
					// helper quietly; the test then fails on its own assertion.
					return;
				}
			}
		});
		// As a daemon the thread cannot keep the JVM alive when no dialog ever appears.
		answerer.setDaemon(true);
		answerer.start();
		return message;
	}

	/**
	 * Depth-first search through nested containers; with ButtonText given, the match must be a
	 * JButton with exactly that text, otherwise the first component of Type is returned, and null
	 * when none is found.
	 */
	static <T extends Component> T find(Container Parent, Class<T> Type, String ButtonText) {
		for (Component part : Parent.getComponents()) {
			if (Type.isInstance(part) && (ButtonText == null || ButtonText.equals(((JButton) part).getText()))) return Type.cast(part);
			T found = part instanceof Container ? find((Container) part, Type, ButtonText) : null;
			if (found != null) return found;
		}
		return null;
	}

	/** A button click running Method, Message, Clean and Close actions, and a template's hooks. */
	@Test
	void buttonActionsAndTemplateHooks() {
		List<String> hooks = new Vector<>();
		Interface window = new Interface("Actions", 300, 200);
		window.setTemplete(new ITempleteBase() {
			@Override public void onWindowDisplay(InterfaceBase Window) { hooks.add("display"); }
			@Override public void onWindowHide(InterfaceBase Window) { hooks.add("hide"); }
			@Override public void onWindowClean(InterfaceBase Window) { hooks.add("clean"); }
			@Override public void onWindowClose(InterfaceBase Window) { hooks.add("close"); }
		});
		assertThrows(IllegalArgumentException.class, () -> window.setTemplete(new ITempleteBase()));
		window.setFlowLayout("LEFT");
		window.addButton("method", "M", ActionTest.class, "count");
		window.addButton("message", "S");
		window.addAction("message", new MessageAction("Hello"));
		window.addButton("clean", "C");
		window.addAction("clean", new CleanAction());
		window.showWindow();
		calls = 0;
		click(window, "method");
		assertEquals(1, calls);
		// Started before the click, since the assertion right after the click needs the dialog
		// already answered by the time the click returns.
		AtomicReference<Object> shown = answer(UIManager.getString("OptionPane.okButtonText"), null);
		click(window, "message");
		assertEquals("Hello", shown.get());

		// Clean removes every element but leaves the window shown, and fires the clean hook.
		click(window, "clean");
		assertEquals(0, window.elementsSize());
		assertTrue(window.isDisplayed());
		window.addButton("close", "X");
		window.addAction("close", new CloseAction());
		assertTrue(window.getElement("close").getComponentPart().isShowing());
		// Hiding and showing again adds the hide hook and a second display; the close click then
		// adds both clean and close, which ends the expected list.
		window.hideWindow();
		window.showWindow();
		click(window, "close");
		assertFalse(window.isDisplayed());
		assertEquals(List.of("display", "clean", "hide", "display", "clean", "close"), hooks);
		assertDoesNotThrow(() -> new SendAction(new DataObject("item")));
	}

	/** Window actions read from a stream run on their window, alone or added to another; a damaged one can still be added. */
	@Test
	void loadedWindowActionsRun() throws IOException {
		Interface window = new Interface("Loaded", 200, 100);
		// respondToCloseCall makes the action run on a window-closing event, which the test uses
		// instead of a click.
		window.addWindowAction(new MethodAction(ActionTest.class, "count").respondToCloseCall());
		Interface back = WindowTest.roundTrip(window);
		calls = 0;
		windowClosing(back);
		assertEquals(1, calls);
		InterfaceActionImp loaded = WindowTest.roundTrip(new MethodAction(ActionTest.class, "count").respondToCloseCall());
		window.addWindowAction(loaded);
		// Built from an empty stream, so it reads no data; adding it must still work.
		window.addWindowAction(new InterfaceActionImp(new DataStream(new ByteArrayInputStream(new byte[0]))));
		window.addKeyAction(loaded);
		windowClosing(window);
		// Two more runs give three: one from the first MethodAction and one from the reloaded
		// copy, while the key action and the empty-stream action add nothing on closing.
		assertEquals(3, calls);
		window.closeWindow();
		back.closeWindow();
	}

	/** A question and an input dialog return what was answered. */
	@Test
	void dialogsReturnAnswers() {
		// Each answerer is started before its dialog call, which blocks until a button is pressed.
		answer(UIManager.getString("OptionPane.yesButtonText"), null);
		assertTrue(InterfaceDialog.question_YN("Question", "Proceed?"));
		answer(UIManager.getString("OptionPane.okButtonText"), "typed");
		assertEquals("typed", InterfaceDialog.message_input(null, "Input", "Name?"));
	}

	/** A move run by a button's AnimationAction and a resize end at their targets; a speed that never reaches them is refused. */
	@Test
	void moveAndResizeReachTargets() {
		Interface window = new Interface("Animation", 300, 200);
		window.setLayout(null);
		// The four numbers are width, height, x and y, so the box starts 40 by 20 at 0,0 and the
		// Go button sits at 200,150.
		window.addButton("box", "B", 40, 20, 0, 0);
		window.addButton("go", "Go", 40, 20, 200, 150);
		window.addAction("go", new AnimationAction(InterfaceAnimation.moveAnimation(60, 30, 10f, true, "box")));
		window.showWindow();
		// The location is asserted straight after the click, so the move has finished by the time
		// doClick returns.
		click(window, "go");
		assertEquals(new Point(60, 30), window.getElement("box").getComponentPart().getLocation());
		InterfaceAnimation resize = InterfaceAnimation.resizeAnimation(80, 50, 10f, true, "box");
		// Run directly rather than by a button, so its window must be set before animateElement.
		resize.setAnimationWindow(window);
		resize.animateElement();
		assertEquals(new Dimension(80, 50), window.getElement("box").getComponentPart().getSize());
		// A speed of zero or below is refused when the animation is built.
		assertThrows(IllegalArgumentException.class, () -> InterfaceAnimation.moveAnimation(60, 30, -0.5f, true, "box"));
		assertThrows(IllegalArgumentException.class, () -> InterfaceAnimation.resizeAnimation(80, 50, 0f, true, "box"));
		window.closeWindow();
	}
}
