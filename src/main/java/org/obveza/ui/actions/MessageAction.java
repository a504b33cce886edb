/*
 * Action with ID 3 that shows a dialog through the window's display methods. Storage slot 0 holds
 * the dialog type, slot 1 a layout code chosen from the number of strings, and slot 2 the strings.
 * Some layouts fill placeholders in the text with Window.getText for a key before display.
 */
package org.obveza.ui.actions;

import org.obveza.stat.Reporter;
import org.obveza.ui.InterfaceAction;
import org.obveza.ui.InterfaceBase;

public final class MessageAction extends InterfaceAction {
	/**
	 * Scratch for the text after substitution, overwritten on each run.
	 */
	private String messageTemp;
	/**
	 * Null in instances built with no arguments until the first run loads it from slot 2.
	 */
	private String[] messageData;

	public MessageAction() {
		super(3);
		// Placeholder type; processIAction replaces storage before running, and a type outside 0
		// to 4 matches no case, so nothing is shown.
		actionStorage.add((byte)-1);
	}

	public MessageAction(String... MessageData) {
		this(0, MessageData);
	}

	public MessageAction(int Type, String... MessageData) {
		super(3);
		Reporter.checkNumberBetween("Type", Type, 0, 4);
		Reporter.checkEmptyArray("MessageData", MessageData);

		actionStorage.add((byte)Type);

		// Layout by count: 1 is text; 2 is title and text; 3 is text, placeholder and key; 4 adds
		// a title in front; an even count above 4 is title, text, then placeholder and key pairs;
		// an odd count above 4 is text, then pairs. For example, 6 strings give layout 4 and 5
		// strings give layout 5.
		if(MessageData.length == 1)
			actionStorage.add((byte)0);
		else if(MessageData.length == 2)
			actionStorage.add((byte)1);
		else if(MessageData.length == 3)
			actionStorage.add((byte)2);
		else if(MessageData.length == 4)
			actionStorage.add((byte)3);
		else if(MessageData.length > 4 && MessageData.length % 2 == 0)
			actionStorage.add((byte)4);
		else
			actionStorage.add((byte)5);

		actionStorage.add(MessageData);
		messageData = MessageData;
	}

	@Override
	public final void processAction(InterfaceBase Window) {
		if(messageData == null) {
			messageData = actionStorage.getStringArray(2);
		}

		// Type 0 = message, 1 = info, 2 = warning, 3 = error, 4 = question
		switch(actionStorage.getByte(1)) {
			case 0:
				switch(actionStorage.getByte(0)) {
				case 0:
					Window.displayMessage(messageData[0]);
					break;
				case 1:
					Window.displayInfo(messageData[0]);
					break;
				case 2:
					Window.displayWarning(messageData[0]);
					break;
				case 3:
					Window.displayError(messageData[0]);
					break;
				case 4:
					Window.displayQuestion(messageData[0]);
					break;
				}

				break;
			case 1:
				switch(actionStorage.getByte(0)) {
				case 0:
					Window.displayMessage(messageData[0], messageData[1]);
					break;
				case 1:
					Window.displayInfo(messageData[0], messageData[1]);
					break;
				case 2:
					Window.displayWarning(messageData[0], messageData[1]);
					break;
				case 3:
					Window.displayError(messageData[0], messageData[1]);
					break;
				case 4:
					Window.displayQuestion(messageData[0], messageData[1]);
					break;
				}

				break;
			case 2:
				// String.replace swaps every occurrence of the placeholder in messageData[0] with
				// the window text for key messageData[2].
				messageTemp = messageData[0].replace(messageData[1], Window.getText(messageData[2]));

				switch(actionStorage.getByte(0)) {
				case 0:
					Window.displayMessage(messageTemp);
					break;
				case 1:
					Window.displayInfo(messageTemp);
					break;
				case 2:
					Window.displayWarning(messageTemp);
					break;
				case 3:
					Window.displayError(messageTemp);
					break;
				case 4:
					Window.displayQuestion(messageTemp);
					break;
				}

				break;
			case 3:
				messageTemp = messageData[1].replace(messageData[2], Window.getText(messageData[3]));

				switch(actionStorage.getByte(0)) {
				case 0:
					Window.displayMessage(messageData[0], messageTemp);
					break;
				case 1:
					Window.displayInfo(messageData[0], messageTemp);
					break;
				case 2:
					Window.displayWarning(messageData[0], messageTemp);
					break;
				case 3:
					Window.displayError(messageData[0], messageTemp);
					break;
				case 4:
					Window.displayQuestion(messageData[0], messageTemp);
					break;
				}

				break;
			case 4:
				messageTemp = messageData[1];

				// With 6 strings, i=2 replaces [2] using key [3], i=4 replaces [4] using key [5],
				// and the loop ends at 6. Replacements run in order, so a later placeholder can
				// match text inserted earlier.
				for(short i = 2; i < messageData.length; i += 2) {
					try {
						messageTemp = messageTemp.replace(messageData[i], Window.getText(messageData[i + 1]));
					}catch(ArrayIndexOutOfBoundsException U) {}
				}

				switch(actionStorage.getByte(0)) {
				case 0:
					Window.displayMessage(messageData[0], messageTemp);
					break;
				case 1:
					Window.displayInfo(messageData[0], messageTemp);
					break;
				case 2:
					Window.displayWarning(messageData[0], messageTemp);
					break;
				case 3:
					Window.displayError(messageData[0], messageTemp);
					break;
				case 4:
					Window.displayQuestion(messageData[0], messageTemp);
					break;
				}

				break;
			case 5:
				messageTemp = messageData[0];

				// With 5 strings, i=1 uses placeholder [1] and key [2], i=3 uses [3] and [4], and
				// the loop ends at 5.
				for(short i = 1; i < messageData.length; i += 2) {
					try {
						messageTemp = messageTemp.replace(messageData[i], Window.getText(messageData[i + 1]));
					}catch(ArrayIndexOutOfBoundsException U) {}
				}

				switch(actionStorage.getByte(0)) {
				case 0:
					Window.displayMessage(messageTemp);
					break;
				case 1:
					Window.displayInfo(messageTemp);
					break;
				case 2:
					Window.displayWarning(messageTemp);
					break;
				case 3:
					Window.displayError(messageTemp);
					break;
				case 4:
					Window.displayQuestion(messageTemp);
					break;
				}

				break;
		}
	}

	@Override
	protected final MessageAction getAction() {
		return new MessageAction();
	}
}
