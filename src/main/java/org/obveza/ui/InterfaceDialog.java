package org.obveza.ui;

import java.awt.HeadlessException;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.obveza.io.Stream;
import org.obveza.lang.Manager;
import org.obveza.stat.Reporter;

/**
 * InterfaceDialog пакет, представляющий набор готовых GUI диалоговых окон.
 */
public final class InterfaceDialog {

	/**
	 * Вывод диалогового окна с сообщением
	 *
	 * @param Message - сообщение
	 */
	public static final void message(final String Message) {
		// A null parent and a null title are passed, so the dialog has no owner window and no
		// title text.
		InterfaceDialog.message(null,null,Message);
	}

	/**
	 * Вывод диалогового окна с сообщением
	 *
	 * @param Title - текст заголовка окна
	 * @param Message - сообщение
	 */
	public static final void message(final String Title,final String Message) {
		InterfaceDialog.message(null,Title,Message);
	}

	/**
	 * Вывод диалогового окна с сообщением
	 *
	 * @param Parent - родительское окно
	 * @param Message - сообщение
	 */
	public static final void message(final InterfaceBase Parent,final String Message) {
		InterfaceDialog.message(Parent,null,Message);
	}

	/**
	 * Вывод диалогового окна с сообщением
	 *
	 * @param Parent - родительское окно
	 * @param Title - текст заголовка окна
	 * @param Message - сообщение
	 */
	public static final void message(final InterfaceBase Parent,final String Title,final String Message) {
		// PLAIN_MESSAGE shows no icon. Without the "gui-show" permission nothing is shown and
		// nothing is reported to the caller.
		InterfaceDialog.msg(Parent,Title,Message,JOptionPane.PLAIN_MESSAGE);
	}

	/**
	 * Вывод диалогового окна с информацией
	 *
	 * @param Message - сообщение
	 */
	public static final void info(final String Message) {
		InterfaceDialog.info(null,null,Message);
	}

	/**
	 * Вывод диалогового окна с информацией
	 *
	 * @param Title - текст заголовка окна
	 * @param Message - сообщение
	 */
	public static final void info(final String Title,final String Message) {
		InterfaceDialog.info(null,Title,Message);
	}

	/**
	 * Вывод диалогового окна с информацией
	 *
	 * @param Parent - родительское окно
	 * @param Message - сообщение
	 */
	public static final void info(final InterfaceBase Parent,final String Message) {
		InterfaceDialog.info(Parent,null,Message);
	}

	/**
	 * Вывод диалогового окна с информацией
	 *
	 * @param Parent - родительское окно
	 * @param Title - текст заголовка окна
	 * @param Message - сообщение
	 */
	public static final void info(final InterfaceBase Parent,final String Title,final String Message) {
		// Only the icon differs from message. The same silent skip applies when permission is
		// denied.
		InterfaceDialog.msg(Parent,Title,Message,JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Вывод диалогового окна с предупреждением
	 *
	 * @param Message - сообщение
	 */
	public static final void warning(final String Message) {
		InterfaceDialog.warning(null,null,Message);
	}

	/**
	 * Вывод диалогового окна с предупреждением
	 *
	 * @param Title - текст заголовка окна
	 * @param Message - сообщение
	 */
	public static final void warning(final String Title,final String Message) {
		InterfaceDialog.warning(null,Title,Message);
	}

	/**
	 * Вывод диалогового окна с предупреждением
	 *
	 * @param Parent - родительское окно
	 * @param Message - сообщение
	 */
	public static final void warning(final InterfaceBase Parent,final String Message) {
		InterfaceDialog.warning(Parent,null,Message);
	}

	/**
	 * Вывод диалогового окна с предупреждением
	 *
	 * @param Parent - родительское окно
	 * @param Title - текст заголовка окна
	 * @param Message - сообщение
	 */
	public static final void warning(final InterfaceBase Parent,final String Title,final String Message) {
		// Only the icon differs from message. The same silent skip applies when permission is
		// denied.
		InterfaceDialog.msg(Parent,Title,Message,JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * Вывод диалогового окна с ошибкой
	 *
	 * @param Message - сообщение
	 */
	public static final void error(final String Message) {
		InterfaceDialog.error(null,null,Message);
	}

	/**
	 * Вывод диалогового окна с ошибкой
	 *
	 * @param Title - текст заголовка окна
	 * @param Message - сообщение
	 */
	public static final void error(final String Title,final String Message) {
		InterfaceDialog.error(null,Title,Message);
	}

	/**
	 * Вывод диалогового окна с ошибкой
	 *
	 * @param Parent - родительское окно
	 * @param Message - сообщение
	 */
	public static final void error(final InterfaceBase Parent,final String Message) {
		InterfaceDialog.error(Parent,null,Message);
	}

	/**
	 * Вывод диалогового окна с ошибкой
	 *
	 * @param Parent - родительское окно
	 * @param Title - текст заголовка окна
	 * @param Message - сообщение
	 */
	public static final void error(final InterfaceBase Parent,final String Title,final String Message) {
		// Only the icon differs from message. The same silent skip applies when permission is
		// denied.
		InterfaceDialog.msg(Parent,Title,Message,JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Вывод диалогового окна с вопросом
	 *
	 * @param Message - сообщение
	 */
	public static final void question(final String Message) {
		InterfaceDialog.question(null,null,Message);
	}

	/**
	 * Вывод диалогового окна с вопросом
	 *
	 * @param Title - текст заголовка окна
	 * @param Message - сообщение
	 */
	public static final void question(final String Title,final String Message) {
		InterfaceDialog.question(null,Title,Message);
	}

	/**
	 * Вывод диалогового окна с вопросом
	 *
	 * @param Parent - родительское окно
	 * @param Message - сообщение
	 */
	public static final void question(final InterfaceBase Parent,final String Message) {
		InterfaceDialog.question(Parent,null,Message);
	}

	/**
	 * Вывод диалогового окна с вопросом
	 *
	 * @param Parent - родительское окно
	 * @param Title - текст заголовка окна
	 * @param Message - сообщение
	 */
	public static final void question(final InterfaceBase Parent,final String Title,final String Message) {
		// A question icon with a single button; no answer is returned. Use question_YN,
		// question_OC or question_YNC when an answer is needed.
		InterfaceDialog.msg(Parent,Title,Message,JOptionPane.QUESTION_MESSAGE);
	}

	/**
	 * Вывод диалогового окна с сообщением
	 *
	 * @param Message - сообщение
	 *
	 * @return Да или нет
	 */
	public static final boolean message_YN(final String Message) {
		return InterfaceDialog.message_YN(null,null,Message);
	}

	/**
	 * Вывод диалогового окна с сообщением
	 *
	 * @param Title - текст заголовка окна
	 * @param Message - сообщение
	 *
	 * @return Да или нет
	 */
	public static final boolean message_YN(final String Title,final String Message) {
		return InterfaceDialog.message_YN(null,Title,Message);
	}

	/**
	 * Вывод диалогового окна с сообщением
	 *
	 * @param Parent - родительское окно
	 * @param Message - сообщение
	 *
	 * @return Да или нет
	 */
	public static final boolean message_YN(final InterfaceBase Parent,final String Message) {
		return InterfaceDialog.message_YN(Parent,null,Message);
	}

	/**
	 * Вывод диалогового окна с сообщением
	 *
	 * @param Parent - родительское окно
	 * @param Title - текст заголовка окна
	 * @param Message - сообщение
	 *
	 * @return Да или нет
	 */
	public static final boolean message_YN(final InterfaceBase Parent,final String Title,final String Message) {
		// True only for YES_OPTION. No, closing the window, a denied "gui-show" permission and a
		// headless environment all give false.
		if (InterfaceDialog.ync(Parent,Title,Message,JOptionPane.YES_NO_OPTION,JOptionPane.PLAIN_MESSAGE) == JOptionPane.YES_OPTION)
			return true;
		return false;
	}

	/**
	 * Вывод диалогового окна с сообщением
	 *
	 * @param Message - сообщение
	 *
	 * @return Ок или закрыто
	 */
	public static final boolean message_OC(final String Message) {
		return InterfaceDialog.message_OC(null,null,Message);
	}

	/**
	 * Вывод диалогового окна с сообщением
	 *
	 * @param Title - текст заголовка окна
	 * @param Message - сообщение
	 *
	 * @return Ок или закрыто
	 */
	public static final boolean message_OC(final String Title,final String Message) {
		return InterfaceDialog.message_OC(null,Title,Message);
	}

	/**
	 * Вывод диалогового окна с сообщением
	 *
	 * @param Parent - родительское окно
	 * @param Message - сообщение
	 *
	 * @return Ок или закрыто
	 */
	public static final boolean message_OC(final InterfaceBase Parent,final String Message) {
		return InterfaceDialog.message_OC(Parent,null,Message);
	}

	/**
	 * Вывод диалогового окна с сообщением
	 *
	 * @param Parent - родительское окно
	 * @param Title - текст заголовка окна
	 * @param Message - сообщение
	 *
	 * @return Ок или закрыто
	 */
	public static final boolean message_OC(final InterfaceBase Parent,final String Title,final String Message) {
		// True only for OK_OPTION (0). Cancel (2), closing the window (-1) and a denied or
		// headless dialog (NO_OPTION, 1) all give false.
		if (InterfaceDialog.ync(Parent,Title,Message,JOptionPane.OK_CANCEL_OPTION,JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION)
			return true;
		return false;
	}

	/**
	 * Вывод диалогового окна с информацией
	 *
	 * @param Message - сообщение
	 *
	 * @return Да или нет
	 */
	public static final boolean info_YN(final String Message) {
		return InterfaceDialog.info_YN(null,null,Message);
	}

	/**
	 * Вывод диалогового окна с информацией
	 *
	 * @param Title - текст заголовка окна
	 * @param Message - сообщение
	 *
	 * @return Да или нет
	 */
	public static final boolean info_YN(final String Title,final String Message) {
		return InterfaceDialog.info_YN(null,Title,Message);
	}

	/**
	 * Вывод диалогового окна с информацией
	 *
	 * @param Parent - родительское окно
	 * @param Message - сообщение
	 *
	 * @return Да или нет
	 */
	public static final boolean info_YN(final InterfaceBase Parent,final String Message) {
		return InterfaceDialog.info_YN(Parent,null,Message);
	}

	/**
	 * Вывод диалогового окна с информацией
	 *
	 * @param Parent - родительское окно
	 * @param Title - текст заголовка окна
	 * @param Message - сообщение
	 *
	 * @return Да или нет
	 */
	public static final boolean info_YN(final InterfaceBase Parent,final String Title,final String Message) {
		// Same mapping as message_YN. Only the icon differs.
		if (InterfaceDialog.ync(Parent,Title,Message,JOptionPane.YES_NO_OPTION,JOptionPane.INFORMATION_MESSAGE) == JOptionPane.YES_OPTION)
			return true;
		return false;
	}

	/**
	 * Вывод диалогового окна с информацией
	 *
	 * @param Message - сообщение
	 *
	 * @return Ок или закрыто
	 */
	public static final boolean info_OC(final String Message) {
		return InterfaceDialog.info_OC(null,null,Message);
	}

	/**
	 * Вывод диалогового окна с информацией
	 *
	 * @param Title - текст заголовка окна
	 * @param Message - сообщение
	 *
	 * @return Ок или закрыто
	 */
	public static final boolean info_OC(final String Title,final String Message) {
		return InterfaceDialog.info_OC(null,Title,Message);
	}

	/**
	 * Вывод диалогового окна с информацией
	 *
	 * @param Parent - родительское окно
	 * @param Message - сообщение
	 *
	 * @return Ок или закрыто
	 */
	public static final boolean info_OC(final InterfaceBase Parent,final String Message) {
		return InterfaceDialog.info_OC(Parent,null,Message);
	}

	/**
	 * Вывод диалогового окна с информацией
	 *
	 * @param Parent - родительское окно
	 * @param Title - текст заголовка окна
	 * @param Message - сообщение
	 *
	 * @return Ок или закрыто
	 */
	public static final boolean info_OC(final InterfaceBase Parent,final String Title,final String Message) {
		// Same mapping as message_OC. Only the icon differs.
		if (InterfaceDialog.ync(Parent,Title,Message,JOptionPane.OK_CANCEL_OPTION,JOptionPane.INFORMATION_MESSAGE) == JOptionPane.OK_OPTION)
			return true;
		return false;
	}

	/**
	 * Вывод диалогового окна с предупреждением
	 *
	 * @param Message - сообщение
	 *
	 * @return Да или нет
	 */
	public static final boolean warning_YN(final String Message) {
		return InterfaceDialog.warning_YN(null,null,Message);
	}

	/**
	 * Вывод диалогового окна с предупреждением
	 *
	 * @param Title - текст заголовка окна
	 * @param Message - сообщение
	 *
	 * @return Да или нет
	 */
	public static final boolean warning_YN(final String Title,final String Message) {
		return InterfaceDialog.warning_YN(null,Title,Message);
	}

	/**
	 * Вывод диалогового окна с предупреждением
	 *
	 * @param Parent - родительское окно
	 * @param Message - сообщение
	 *
	 * @return Да или нет
	 */
	public static final boolean warning_YN(final InterfaceBase Parent,final String Message) {
		return InterfaceDialog.warning_YN(Parent,null,Message);
	}

	/**
	 * Вывод диалогового окна с предупреждением
	 *
	 * @param Parent - родительское окно
	 * @param Title - текст заголовка окна
	 * @param Message - сообщение
	 *
	 * @return Да или нет
	 */
	public static final boolean warning_YN(final InterfaceBase Parent,final String Title,final String Message) {
		// Same mapping as message_YN, with the warning icon.
		if (InterfaceDialog.ync(Parent,Title,Message,JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION)
			return true;
		return false;
	}

	/**
	 * Вывод диалогового окна с предупреждением
	 *
	 * @param Message - сообщение
	 *
	 * @return Ок или закрыто
	 */
	public static final boolean warning_OC(final String Message) {
		return InterfaceDialog.warning_OC(null,null,Message);
	}

	/**
	 * Вывод диалогового окна с предупреждением
	 *
	 * @param Title - текст заголовка окна
	 * @param Message - сообщение
	 *
	 * @return Ок или закрыто
	 */
	public static final boolean warning_OC(final String Title,final String Message) {
		return InterfaceDialog.warning_OC(null,Title,Message);
	}

	/**
	 * Вывод диалогового окна с предупреждением
	 *
	 * @param Parent - родительское окно
	 * @param Message - сообщение
	 *
	 * @return Ок или закрыто
	 */
	public static final boolean warning_OC(final InterfaceBase Parent,final String Message) {
		return InterfaceDialog.warning_OC(Parent,null,Message);
	}

	/**
	 * Вывод диалогового окна с предупреждением
	 *
	 * @param Parent - родительское окно
	 * @param Title - текст заголовка окна
	 * @param Message - сообщение
	 *
	 * @return Ок или закрыто
	 */
	public static final boolean warning_OC(final InterfaceBase Parent,final String Title,final String Message) {
		// Same mapping as message_OC, with the warning icon.
		if (InterfaceDialog.ync(Parent,Title,Message,JOptionPane.OK_CANCEL_OPTION,JOptionPane.WARNING_MESSAGE) == JOptionPane.OK_OPTION)
			return true;
		return false;
	}

	/**
	 * Вывод диалогового окна с ошибкой
	 *
	 * @param Message - сообщение
	 *
	 * @return Да или нет
	 */
	public static final boolean error_YN(final String Message) {
		return InterfaceDialog.error_YN(null,null,Message);
	}

	/**
	 * Вывод диалогового окна с ошибкой
	 *
	 * @param Title - текст заголовка окна
	 * @param Message - сообщение
	 *
	 * @return Да или нет
	 */
	public static final boolean error_YN(final String Title,final String Message) {
		return InterfaceDialog.error_YN(null,Title,Message);
	}

	/**
	 * Вывод диалогового окна с ошибкой
	 *
	 * @param Parent - родительское окно
	 * @param Message - сообщение
	 *
	 * @return Да или нет
	 */
	public static final boolean error_YN(final InterfaceBase Parent,final String Message) {
		return InterfaceDialog.error_YN(Parent,null,Message);
	}

	/**
	 * Вывод диалогового окна с ошибкой
	 *
	 * @param Parent - родительское окно
	 * @param Title - текст заголовка окна
	 * @param Message - сообщение
	 *
	 * @return Да или нет
	 */
	public static final boolean error_YN(final InterfaceBase Parent,final String Title,final String Message) {
		// Same mapping as message_YN, with the error icon.
		if (InterfaceDialog.ync(Parent,Title,Message,JOptionPane.YES_NO_OPTION,JOptionPane.ERROR_MESSAGE) == JOptionPane.YES_OPTION)
			return true;
		return false;
	}

	/**
	 * Вывод диалогового окна с ошибкой
	 *
	 * @param Message - сообщение
	 *
	 * @return Ок или закрыто
	 */
	public static final boolean error_OC(final String Message) {
		return InterfaceDialog.error_OC(null,null,Message);
	}

	/**
	 * Вывод диалогового окна с ошибкой
	 *
	 * @param Title - текст заголовка окна
	 * @param Message - сообщение
	 *
	 * @return Ок или закрыто
	 */
	public static final boolean error_OC(final String Title,final String Message) {
		return InterfaceDialog.error_OC(null,Title,Message);
	}

	/**
	 * Вывод диалогового окна с ошибкой
	 *
	 * @param Parent - родительское окно
	 * @param Message - сообщение
	 *
	 * @return Ок или закрыто
	 */
	public static final boolean error_OC(final InterfaceBase Parent,final String Message) {
		return InterfaceDialog.error_OC(Parent,null,Message);
	}

	/**
	 * Вывод диалогового окна с ошибкой
	 *
	 * @param Parent - родительское окно
	 * @param Title - текст заголовка окна
	 * @param Message - сообщение
	 *
	 * @return Ок или закрыто
	 */
	public static final boolean error_OC(final InterfaceBase Parent,final String Title,final String Message) {
		// Same mapping as message_OC, with the error icon.
		if (InterfaceDialog.ync(Parent,Title,Message,JOptionPane.OK_CANCEL_OPTION,JOptionPane.ERROR_MESSAGE) == JOptionPane.OK_OPTION)
			return true;
		return false;
	}

	/**
	 * Вывод диалогового окна с вопросом
	 *
	 * @param Message - сообщение
	 *
	 * @return Да или нет
	 */
	public static final boolean question_YN(final String Message) {
		return InterfaceDialog.question_YN(null,null,Message);
	}

	/**
	 * Вывод диалогового окна с вопросом
	 *
	 * @param Title - текст заголовка окна
	 * @param Message - сообщение
	 *
	 * @return Да или нет
	 */
	public static final boolean question_YN(final String Title,final String Message) {
		return InterfaceDialog.question_YN(null,Title,Message);
	}

	/**
	 * Вывод диалогового окна с вопросом
	 *
	 * @param Parent - родительское окно
	 * @param Message - сообщение
	 *
	 * @return Да или нет
	 */
	public static final boolean question_YN(final InterfaceBase Parent,final String Message) {
		return InterfaceDialog.question_YN(Parent,null,Message);
	}

	/**
	 * Вывод диалогового окна с вопросом
	 *
	 * @param Parent - родительское окно
	 * @param Title - текст заголовка окна
	 * @param Message - сообщение
	 *
	 * @return Да или нет
	 */
	public static final boolean question_YN(final InterfaceBase Parent,final String Title,final String Message) {
		// Same mapping as message_YN, with the question icon.
		if (InterfaceDialog.ync(Parent,Title,Message,JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)
			return true;
		return false;
	}

	/**
	 * Вывод диалогового окна с вопросом
	 *
	 * @param Message - сообщение
	 *
	 * @return Ок или закрыто
	 */
	public static final boolean question_OC(final String Message) {
		return InterfaceDialog.question_OC(null,null,Message);
	}

	/**
	 * Вывод диалогового окна с вопросом
	 *
	 * @param Title - текст заголовка окна
	 * @param Message - сообщение
	 *
	 * @return Ок или закрыто
	 */
	public static final boolean question_OC(final String Title,final String Message) {
		return InterfaceDialog.question_OC(null,Title,Message);
	}

	/**
	 * Вывод диалогового окна с вопросом
	 *
	 * @param Parent - родительское окно
	 * @param Message - сообщение
	 *
	 * @return Ок или закрыто
	 */
	public static final boolean question_OC(final InterfaceBase Parent,final String Message) {
		return InterfaceDialog.question_OC(Parent,null,Message);
	}

	/**
	 * Вывод диалогового окна с вопросом
	 *
	 * @param Parent - родительское окно
	 * @param Title - текст заголовка окна
	 * @param Message - сообщение
	 *
	 * @return Ок или закрыто
	 */
	public static final boolean question_OC(final InterfaceBase Parent,final String Title,final String Message) {
		// Same mapping as message_OC, with the question icon.
		if (InterfaceDialog.ync(Parent,Title,Message,JOptionPane.OK_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE) == JOptionPane.OK_OPTION)
			return true;
		return false;
	}

	/**
	 * Вывод диалогового окна с сообщением
	 *
	 * @param Message - сообщение
	 *
	 * @return код нажатой кнопки (YES_OPTION|NO_OPTION|CANCEL_OPTION)
	 */
	public static final byte message_YNC(final String Message) {
		return InterfaceDialog.message_YNC(null,null,Message);
	}

	/**
	 * Вывод диалогового окна с сообщением
	 *
	 * @param Title - текст заголовка окна
	 * @param Message - сообщение
	 *
	 * @return код нажатой кнопки (YES_OPTION|NO_OPTION|CANCEL_OPTION)
	 */
	public static final byte message_YNC(final String Title,final String Message) {
		return InterfaceDialog.message_YNC(null,Title,Message);
	}

	/**
	 * Вывод диалогового окна с сообщением
	 *
	 * @param Parent - родительское окно
	 * @param Message - сообщение
	 *
	 * @return код нажатой кнопки (YES_OPTION|NO_OPTION|CANCEL_OPTION)
	 */
	public static final byte message_YNC(final InterfaceBase Parent,final String Message) {
		return InterfaceDialog.message_YNC(Parent,null,Message);
	}

	/**
	 * Вывод диалогового окна с сообщением
	 *
	 * @param Parent - родительское окно
	 * @param Title - текст заголовка окна
	 * @param Message - сообщение
	 *
	 * @return код нажатой кнопки (YES_OPTION|NO_OPTION|CANCEL_OPTION)
	 */
	public static final byte message_YNC(final InterfaceBase Parent,final String Title,final String Message) {
		// Returns YES_OPTION 0, NO_OPTION 1, CANCEL_OPTION 2, or CLOSED_OPTION -1 when the window
		// is closed. NO_OPTION also stands for a denied permission or a headless environment, so
		// callers should handle -1 and not read 1 as a sure No.
		return InterfaceDialog.ync(Parent,Title,Message,JOptionPane.YES_NO_CANCEL_OPTION,JOptionPane.PLAIN_MESSAGE);
	}

	/**
	 * Вывод диалогового окна с информацией
	 *
	 * @param Message - сообщение
	 *
	 * @return код нажатой кнопки (YES_OPTION|NO_OPTION|CANCEL_OPTION)
	 */
	public static final byte info_YNC(final String Message) {
		return InterfaceDialog.info_YNC(null,null,Message);
	}

	/**
	 * Вывод диалогового окна с информацией
	 *
	 * @param Title - текст заголовка окна
	 * @param Message - сообщение
	 *
	 * @return код нажатой кнопки (YES_OPTION|NO_OPTION|CANCEL_OPTION)
	 */
	public static final byte info_YNC(final String Title,final String Message) {
		return InterfaceDialog.info_YNC(null,Title,Message);
	}

	/**
	 * Вывод диалогового окна с информацией
	 *
	 * @param Parent - родительское окно
	 * @param Message - сообщение
	 *
	 * @return код нажатой кнопки (YES_OPTION|NO_OPTION|CANCEL_OPTION)
	 */
	public static final byte info_YNC(final InterfaceBase Parent,final String Message) {
		return InterfaceDialog.info_YNC(Parent,null,Message);
	}

	/**
	 * Вывод диалогового окна с информацией
	 *
	 * @param Parent - родительское окно
	 * @param Title - текст заголовка окна
	 * @param Message - сообщение
	 *
	 * @return код нажатой кнопки (YES_OPTION|NO_OPTION|CANCEL_OPTION)
	 */
	public static final byte info_YNC(final InterfaceBase Parent,final String Title,final String Message) {
		// Same return codes as message_YNC, including -1 for a closed window.
		return InterfaceDialog.ync(Parent,Title,Message,JOptionPane.YES_NO_CANCEL_OPTION,JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Вывод диалогового окна с предупреждением
	 *
	 * @param Message - сообщение
	 *
	 * @return код нажатой кнопки (YES_OPTION|NO_OPTION|CANCEL_OPTION)
	 */
	public static final byte warning_YNC(final String Message) {
		return InterfaceDialog.warning_YNC(null,null,Message);
	}

	/**
	 * Вывод диалогового окна с предупреждением
	 *
	 * @param Title - текст заголовка окна
	 * @param Message - сообщение
	 *
	 * @return код нажатой кнопки (YES_OPTION|NO_OPTION|CANCEL_OPTION)
	 */
	public static final byte warning_YNC(final String Title,final String Message) {
		return InterfaceDialog.warning_YNC(null,Title,Message);
	}

	/**
	 * Вывод диалогового окна с предупреждением
	 *
	 * @param Parent - родительское окно
	 * @param Message - сообщение
	 *
	 * @return код нажатой кнопки (YES_OPTION|NO_OPTION|CANCEL_OPTION)
	 */
	public static final byte warning_YNC(final InterfaceBase Parent,final String Message) {
		return InterfaceDialog.warning_YNC(Parent,null,Message);
	}

	/**
	 * Вывод диалогового окна с предупреждением
	 *
	 * @param Parent - родительское окно
	 * @param Title - текст заголовка окна
	 * @param Message - сообщение
	 *
	 * @return код нажатой кнопки (YES_OPTION|NO_OPTION|CANCEL_OPTION)
	 */
	public static final byte warning_YNC(final InterfaceBase Parent,final String Title,final String Message) {
		// Same return codes as message_YNC, including -1 for a closed window.
		return InterfaceDialog.ync(Parent,Title,Message,JOptionPane.YES_NO_CANCEL_OPTION,JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * Вывод диалогового окна с ошибкой
	 *
	 * @param Message - сообщение
	 *
	 * @return код нажатой кнопки (YES_OPTION|NO_OPTION|CANCEL_OPTION)
	 */
	public static final byte error_YNC(final String Message) {
		return InterfaceDialog.error_YNC(null,null,Message);
	}

	/**
	 * Вывод диалогового окна с ошибкой
	 *
	 * @param Title - текст заголовка окна
	 * @param Message - сообщение
	 *
	 * @return код нажатой кнопки (YES_OPTION|NO_OPTION|CANCEL_OPTION)
	 */
	public static final byte error_YNC(final String Title,final String Message) {
		return InterfaceDialog.error_YNC(null,Title,Message);
	}

	/**
	 * Вывод диалогового окна с ошибкой
	 *
	 * @param Parent - родительское окно
	 * @param Message - сообщение
	 *
	 * @return код нажатой кнопки (YES_OPTION|NO_OPTION|CANCEL_OPTION)
	 */
	public static final byte error_YNC(final InterfaceBase Parent,final String Message) {
		return InterfaceDialog.error_YNC(Parent,null,Message);
	}

	/**
	 * Вывод диалогового окна с ошибкой
	 *
	 * @param Parent - родительское окно
	 * @param Title - текст заголовка окна
	 * @param Message - сообщение
	 *
	 * @return код нажатой кнопки (YES_OPTION|NO_OPTION|CANCEL_OPTION)
	 */
	public static final byte error_YNC(final InterfaceBase Parent,final String Title,final String Message) {
		// Same return codes as message_YNC, including -1 for a closed window.
		return InterfaceDialog.ync(Parent,Title,Message,JOptionPane.YES_NO_CANCEL_OPTION,JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Вывод диалогового окна с вопросом
	 *
	 * @param Message - сообщение
	 *
	 * @return код нажатой кнопки (YES_OPTION|NO_OPTION|CANCEL_OPTION)
	 */
	public static final byte question_YNC(final String Message) {
		return InterfaceDialog.question_YNC(null,null,Message);
	}

	/**
	 * Вывод диалогового окна с вопросом
	 *
	 * @param Title - текст заголовка окна
	 * @param Message - сообщение
	 *
	 * @return код нажатой кнопки (YES_OPTION|NO_OPTION|CANCEL_OPTION)
	 */
	public static final byte question_YNC(final String Title,final String Message) {
		return InterfaceDialog.question_YNC(null,Title,Message);
	}

	/**
	 * Вывод диалогового окна с вопросом
	 *
	 * @param Parent - родительское окно
	 * @param Message - сообщение
	 *
	 * @return код нажатой кнопки (YES_OPTION|NO_OPTION|CANCEL_OPTION)
	 */
	public static final byte question_YNC(final InterfaceBase Parent,final String Message) {
		return InterfaceDialog.question_YNC(Parent,null,Message);
	}

	/**
	 * Вывод диалогового окна с вопросом
	 *
	 * @param Parent - родительское окно
	 * @param Title - текст заголовка окна
	 * @param Message - сообщение
	 *
	 * @return код нажатой кнопки (YES_OPTION|NO_OPTION|CANCEL_OPTION)
	 */
	public static final byte question_YNC(final InterfaceBase Parent,final String Title,final String Message) {
		// Same return codes as message_YNC, including -1 for a closed window.
		return InterfaceDialog.ync(Parent,Title,Message,JOptionPane.YES_NO_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE);
	}

	/**
	 * Вывод диалогового окна для выбора файла
	 *
	 * @return выбранный путь или null
	 */
	public static final String open_file() {
		// All arguments are null: no owner window, the chooser's default title and its default
		// start folder.
		return InterfaceDialog.open_file(null,null,null);
	}

	/**
	 * Вывод диалогового окна для выбора файла
	 *
	 * @param WindowTitle - текст заголовка окна
	 *
	 * @return выбранный путь или null
	 */
	public static final String open_file(final String WindowTitle) {
		return InterfaceDialog.open_file(null,WindowTitle,null);
	}

	/**
	 * Вывод диалогового окна для выбора файла
	 *
	 * @param Parent - родительское окно
	 *
	 * @return выбранный путь или null
	 */
	public static final String open_file(final InterfaceBase Parent) {
		return InterfaceDialog.open_file(Parent,null,null);
	}

	/**
	 * Вывод диалогового окна для выбора файла
	 *
	 * @param WindowTitle - текст заголовка окна
	 * @param Path - путь, с которого начинать искать
	 *
	 * @return выбранный путь или null
	 */
	public static final String open_file(final String WindowTitle,final String Path) {
		return InterfaceDialog.open_file(null,WindowTitle,Path);
	}

	/**
	 * Вывод диалогового окна для выбора файла
	 *
	 * @param Parent - родительское окно
	 * @param WindowTitle - текст заголовка окна
	 *
	 * @return выбранный путь или null
	 */
	public static final String open_file(final InterfaceBase Parent,final String WindowTitle) {
		return InterfaceDialog.open_file(Parent,WindowTitle,null);
	}

	/**
	 * Вывод диалогового окна для выбора файла
	 *
	 * @param Parent - родительское окно
	 * @param WindowTitle - текст заголовка окна
	 * @param Path - путь, с которого начинать искать
	 *
	 * @return выбранный путь или null
	 */
	public static final String open_file(final InterfaceBase Parent,final String WindowTitle,final String Path) {
		// The false flag keeps the chooser in files-only mode.
		final File FF = InterfaceDialog.fileopen(Parent,WindowTitle,Path,false);
		// getAbsolutePath resolves a relative choice against the working directory. A cancelled,
		// denied or headless dialog passes null through unchanged.
		return (FF != null)? FF.getAbsolutePath():null;
	}

	/**
	 * Вывод диалогового окна для выбора папки
	 *
	 * @return выбранный путь или null
	 */
	public static final String open_dir() {
		return InterfaceDialog.open_dir(null,null,null);
	}

	/**
	 * Вывод диалогового окна для выбора папки
	 *
	 * @param WindowTitle - текст заголовка окна
	 *
	 * @return выбранный путь или null
	 */
	public static final String open_dir(final String WindowTitle) {
		return InterfaceDialog.open_dir(null,WindowTitle,null);
	}

	/**
	 * Вывод диалогового окна для выбора папки
	 *
	 * @param Parent - родительское окно
	 *
	 * @return выбранный путь или null
	 */
	public static final String open_dir(final InterfaceBase Parent) {
		return InterfaceDialog.open_dir(Parent,null,null);
	}

	/**
	 * Вывод диалогового окна для выбора папки
	 *
	 * @param WindowTitle - текст заголовка окна
	 * @param Path - путь, с которого начинать искать
	 *
	 * @return выбранный путь или null
	 */
	public static final String open_dir(final String WindowTitle,final String Path) {
		return InterfaceDialog.open_dir(null,WindowTitle,Path);
	}

	/**
	 * Вывод диалогового окна для выбора папки
	 *
	 * @param Parent - родительское окно
	 * @param WindowTitle - текст заголовка окна
	 *
	 * @return выбранный путь или null
	 */
	public static final String open_dir(final InterfaceBase Parent,final String WindowTitle) {
		return InterfaceDialog.open_dir(Parent,WindowTitle,null);
	}

	/**
	 * Вывод диалогового окна для выбора папки
	 *
	 * @param Parent - родительское окно
	 * @param WindowTitle - текст заголовка окна
	 * @param Path - путь, с которого начинать искать
	 *
	 * @return выбранный путь или null
	 */
	public static final String open_dir(final InterfaceBase Parent,final String WindowTitle,final String Path) {
		// The true flag switches the chooser to DIRECTORIES_ONLY, so only a folder can be
		// approved.
		final File FF = InterfaceDialog.fileopen(Parent,WindowTitle,Path,true);
		// The same null rule as open_file: no folder chosen means null, never an empty string.
		return (FF != null)? FF.getAbsolutePath():null;
	}

	/**
	 * Вывод диалогового окна для сохранения файла
	 *
	 * @return выбранный путь или null
	 */
	public static final String save_file() {
		return InterfaceDialog.save_file(null,null,null);
	}

	/**
	 * Вывод диалогового окна для сохранения файла
	 *
	 * @param WindowTitle - текст заголовка окна
	 *
	 * @return выбранный путь или null
	 */
	public static final String save_file(final String WindowTitle) {
		return InterfaceDialog.save_file(null,WindowTitle,null);
	}

	/**
	 * Вывод диалогового окна для сохранения файла
	 *
	 * @param Parent - родительское окно
	 *
	 * @return выбранный путь или null
	 */
	public static final String save_file(final InterfaceBase Parent) {
		return InterfaceDialog.save_file(Parent,null,null);
	}

	/**
	 * Вывод диалогового окна для сохранения файла
	 *
	 * @param WindowTitle - текст заголовка окна
	 * @param Path - путь, с которого начинать искать
	 *
	 * @return выбранный путь или null
	 */
	public static final String save_file(final String WindowTitle,final String Path) {
		return InterfaceDialog.save_file(null,WindowTitle,Path);
	}

	/**
	 * Вывод диалогового окна для сохранения файла
	 *
	 * @param Parent - родительское окно
	 * @param WindowTitle - текст заголовка окна
	 *
	 * @return выбранный путь или null
	 */
	public static final String save_file(final InterfaceBase Parent,final String WindowTitle) {
		return InterfaceDialog.save_file(Parent,WindowTitle,null);
	}

	/**
	 * Вывод диалогового окна для сохранения файла
	 *
	 * @param Parent - родительское окно
	 * @param WindowTitle - текст заголовка окна
	 * @param Path - путь, с которого начинать искать
	 *
	 * @return выбранный путь или null
	 */
	public static final String save_file(final InterfaceBase Parent,final String WindowTitle,final String Path) {
		// The save chooser accepts a typed name, so the returned path may not exist on disk yet.
		final File FF = InterfaceDialog.filesave(Parent,WindowTitle,Path,false);
		return (FF != null)? FF.getAbsolutePath():null;
	}

	/**
	 * Вывод диалогового окна для сохранения папки
	 *
	 * @return выбранный путь или null
	 */
	public static final String save_dir() {
		return InterfaceDialog.save_dir(null,null,null);
	}

	/**
	 * Вывод диалогового окна для сохранения папки
	 *
	 * @param WindowTitle - текст заголовка окна
	 *
	 * @return выбранный путь или null
	 */
	public static final String save_dir(final String WindowTitle) {
		return InterfaceDialog.save_dir(null,WindowTitle,null);
	}

	/**
	 * Вывод диалогового окна для сохранения папки
	 *
	 * @param Parent - родительское окно
	 *
	 * @return выбранный путь или null
	 */
	public static final String save_dir(final InterfaceBase Parent) {
		return InterfaceDialog.save_dir(Parent,null,null);
	}

	/**
	 * Вывод диалогового окна для сохранения папки
	 *
	 * @param WindowTitle - текст заголовка окна
	 * @param Path - путь, с которого начинать искать
	 *
	 * @return выбранный путь или null
	 */
	public static final String save_dir(final String WindowTitle,final String Path) {
		return InterfaceDialog.save_dir(null,WindowTitle,Path);
	}

	/**
	 * Вывод диалогового окна для сохранения папки
	 *
	 * @param Parent - родительское окно
	 * @param WindowTitle - текст заголовка окна
	 *
	 * @return выбранный путь или null
	 */
	public static final String save_dir(final InterfaceBase Parent,final String WindowTitle) {
		return InterfaceDialog.save_dir(Parent,WindowTitle,null);
	}

	/**
	 * Вывод диалогового окна для сохранения папки
	 *
	 * @param Parent - родительское окно
	 * @param WindowTitle - текст заголовка окна
	 * @param Path - путь, с которого начинать искать
	 *
	 * @return выбранный путь или null
	 */
	public static final String save_dir(final InterfaceBase Parent,final String WindowTitle,final String Path) {
		// The save chooser restricted to folders. The named folder may not exist yet and is not
		// created here.
		final File FF = InterfaceDialog.filesave(Parent,WindowTitle,Path,true);
		return (FF != null)? FF.getAbsolutePath():null;
	}

	/**
	 * Вывод диалогового окна для получения сообщения
	 *
	 * @return результат ввода
	 */
	public static final String message_input() {
		// All arguments are null: no owner window, no title and no prompt text.
		return InterfaceDialog.message_input(null,null,null);
	}

	/**
	 * Вывод диалогового окна для получения сообщения
	 *
	 * @param Title - текст заголовка окна
	 *
	 * @return результат ввода
	 */
	public static final String message_input(final String Title) {
		// The single String here is the title, not the message, unlike message(String). No prompt
		// text is passed.
		return InterfaceDialog.message_input(null,Title,null);
	}

	/**
	 * Вывод диалогового окна для получения сообщения
	 *
	 * @param Parent - родительское окно
	 * @param Title - текст заголовка окна
	 *
	 * @return результат ввода
	 */
	public static final String message_input(final InterfaceBase Parent,final String Title) {
		// No prompt text is passed; only the title is shown.
		return InterfaceDialog.message_input(Parent,Title,null);
	}

	/**
	 * Вывод диалогового окна для получения сообщения
	 *
	 * @param Parent - родительское окно
	 * @param Title - текст заголовка окна
	 * @param Message - сообщение
	 *
	 * @return результат ввода
	 */
	public static final String message_input(final InterfaceBase Parent,final String Title,final String Message) {
		// Returns null on cancel, on close, on a denied permission and in a headless environment.
		// An empty string means OK was pressed with an empty field.
		return InterfaceDialog.input(Parent,Title,Message,JOptionPane.PLAIN_MESSAGE);
	}

	/**
	 * Вывод диалогового окна для получения сообщения
	 *
	 * @return результат ввода
	 */
	public static final String info_input() {
		return InterfaceDialog.info_input(null,null,null);
	}

	/**
	 * Вывод диалогового окна для получения сообщения
	 *
	 * @param Title - текст заголовка окна
	 *
	 * @return результат ввода
	 */
	public static final String info_input(final String Title) {
		return InterfaceDialog.info_input(null,Title,null);
	}

	/**
	 * Вывод диалогового окна для получения сообщения
	 *
	 * @param Parent - родительское окно
	 * @param Title - текст заголовка окна
	 *
	 * @return результат ввода
	 */
	public static final String info_input(final InterfaceBase Parent,final String Title) {
		return InterfaceDialog.info_input(Parent,Title,null);
	}

	/**
	 * Вывод диалогового окна для получения сообщения
	 *
	 * @param Parent - родительское окно
	 * @param Title - текст заголовка окна
	 * @param Message - сообщение
	 *
	 * @return результат ввода
	 */
	public static final String info_input(final InterfaceBase Parent,final String Title,final String Message) {
		// Same null and empty-string rules as message_input, with the information icon.
		return InterfaceDialog.input(Parent,Title,Message,JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Вывод диалогового окна для получения сообщения
	 *
	 * @return результат ввода
	 */
	public static final String warning_input() {
		return InterfaceDialog.warning_input(null,null,null);
	}

	/**
	 * Вывод диалогового окна для получения сообщения
	 *
	 * @param Title - текст заголовка окна
	 *
	 * @return результат ввода
	 */
	public static final String warning_input(final String Title) {
		return InterfaceDialog.warning_input(null,Title,null);
	}

	/**
	 * Вывод диалогового окна для получения сообщения
	 *
	 * @param Parent - родительское окно
	 * @param Title - текст заголовка окна
	 *
	 * @return результат ввода
	 */
	public static final String warning_input(final InterfaceBase Parent,final String Title) {
		return InterfaceDialog.warning_input(Parent,Title,null);
	}

	/**
	 * Вывод диалогового окна для получения сообщения
	 *
	 * @param Parent - родительское окно
	 * @param Title - текст заголовка окна
	 * @param Message - сообщение
	 *
	 * @return результат ввода
	 */
	public static final String warning_input(final InterfaceBase Parent,final String Title,final String Message) {
		// Same null and empty-string rules as message_input, with the warning icon.
		return InterfaceDialog.input(Parent,Title,Message,JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * Вывод диалогового окна для получения сообщения
	 *
	 * @return результат ввода
	 */
	public static final String error_input() {
		return InterfaceDialog.error_input(null,null,null);
	}

	/**
	 * Вывод диалогового окна для получения сообщения
	 *
	 * @param Title - текст заголовка окна
	 *
	 * @return результат ввода
	 */
	public static final String error_input(final String Title) {
		return InterfaceDialog.error_input(null,Title,null);
	}

	/**
	 * Вывод диалогового окна для получения сообщения
	 *
	 * @param Parent - родительское окно
	 * @param Title - текст заголовка окна
	 *
	 * @return результат ввода
	 */
	public static final String error_input(final InterfaceBase Parent,final String Title) {
		return InterfaceDialog.error_input(Parent,Title,null);
	}

	/**
	 * Вывод диалогового окна для получения сообщения
	 *
	 * @param Parent - родительское окно
	 * @param Title - текст заголовка окна
	 * @param Message - сообщение
	 *
	 * @return результат ввода
	 */
	public static final String error_input(final InterfaceBase Parent,final String Title,final String Message) {
		// Same null and empty-string rules as message_input, with the error icon.
		return InterfaceDialog.input(Parent,Title,Message,JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Вывод диалогового окна для получения сообщения
	 *
	 * @return результат ввода
	 */
	public static final String question_input() {
		return InterfaceDialog.question_input(null,null,null);
	}

	/**
	 * Вывод диалогового окна для получения сообщения
	 *
	 * @param Title - текст заголовка окна
	 *
	 * @return результат ввода
	 */
	public static final String question_input(final String Title) {
		return InterfaceDialog.question_input(null,Title,null);
	}

	/**
	 * Вывод диалогового окна для получения сообщения
	 *
	 * @param Parent - родительское окно
	 * @param Title - текст заголовка окна
	 *
	 * @return результат ввода
	 */
	public static final String question_input(final InterfaceBase Parent,final String Title) {
		return InterfaceDialog.question_input(Parent,Title,null);
	}

	/**
	 * Вывод диалогового окна для получения сообщения
	 *
	 * @param Parent - родительское окно
	 * @param Title - текст заголовка окна
	 * @param Message - сообщение
	 *
	 * @return результат ввода
	 */
	public static final String question_input(final InterfaceBase Parent,final String Title,final String Message) {
		// Same null and empty-string rules as message_input, with the question icon.
		return InterfaceDialog.input(Parent,Title,Message,JOptionPane.QUESTION_MESSAGE);
	}

	/**
	 * Вывод диалогового окна для выбора файла
	 *
	 * @return выбранный путь или null
	 */
	public static final File openf_file() {
		return InterfaceDialog.openf_file(null,null,null);
	}

	/**
	 * Вывод диалогового окна для выбора файла
	 *
	 * @param WindowTitle - текст заголовка окна
	 *
	 * @return выбранный путь или null
	 */
	public static final File openf_file(final String WindowTitle) {
		return InterfaceDialog.openf_file(null,WindowTitle,null);
	}

	/**
	 * Вывод диалогового окна для выбора файла
	 *
	 * @param Parent - родительское окно
	 *
	 * @return выбранный путь или null
	 */
	public static final File openf_file(final InterfaceBase Parent) {
		return InterfaceDialog.openf_file(Parent,null,null);
	}

	/**
	 * Вывод диалогового окна для выбора файла
	 *
	 * @param WindowTitle - текст заголовка окна
	 * @param Path - путь, с которого начинать искать
	 *
	 * @return выбранный путь или null
	 */
	public static final File openf_file(final String WindowTitle,final String Path) {
		return InterfaceDialog.openf_file(null,WindowTitle,Path);
	}

	/**
	 * Вывод диалогового окна для выбора файла
	 *
	 * @param Parent - родительское окно
	 * @param WindowTitle - текст заголовка окна
	 *
	 * @return выбранный путь или null
	 */
	public static final File openf_file(final InterfaceBase Parent,final String WindowTitle) {
		return InterfaceDialog.openf_file(Parent,WindowTitle,null);
	}

	/**
	 * Вывод диалогового окна для выбора файла
	 *
	 * @param Parent - родительское окно
	 * @param WindowTitle - текст заголовка окна
	 * @param Path - путь, с которого начинать искать
	 *
	 * @return выбранный путь или null
	 */
	public static final File openf_file(final InterfaceBase Parent,final String WindowTitle,final String Path) {
		// Returns the chooser's File as it is. Unlike open_file, getAbsolutePath is not applied.
		return InterfaceDialog.fileopen(Parent,WindowTitle,Path,false);
	}

	/**
	 * Вывод диалогового окна для выбора папки
	 *
	 * @return выбранный путь или null
	 */
	public static final File openf_dir() {
		return InterfaceDialog.openf_dir(null,null,null);
	}

	/**
	 * Вывод диалогового окна для выбора папки
	 *
	 * @param WindowTitle - текст заголовка окна
	 *
	 * @return выбранный путь или null
	 */
	public static final File openf_dir(final String WindowTitle) {
		return InterfaceDialog.openf_dir(null,WindowTitle,null);
	}

	/**
	 * Вывод диалогового окна для выбора папки
	 *
	 * @param Parent - родительское окно
	 *
	 * @return выбранный путь или null
	 */
	public static final File openf_dir(final InterfaceBase Parent) {
		return InterfaceDialog.openf_dir(Parent,null,null);
	}

	/**
	 * Вывод диалогового окна для выбора папки
	 *
	 * @param WindowTitle - текст заголовка окна
	 * @param Path - путь, с которого начинать искать
	 *
	 * @return выбранный путь или null
	 */
	public static final File openf_dir(final String WindowTitle,final String Path) {
		return InterfaceDialog.openf_dir(null,WindowTitle,Path);
	}

	/**
	 * Вывод диалогового окна для выбора папки
	 *
	 * @param Parent - родительское окно
	 * @param WindowTitle - текст заголовка окна
	 *
	 * @return выбранный путь или null
	 */
	public static final File openf_dir(final InterfaceBase Parent,final String WindowTitle) {
		return InterfaceDialog.openf_dir(Parent,WindowTitle,null);
	}

	/**
	 * Вывод диалогового окна для выбора папки
	 *
	 * @param Parent - родительское окно
	 * @param WindowTitle - текст заголовка окна
	 * @param Path - путь, с которого начинать искать
	 *
	 * @return выбранный путь или null
	 */
	public static final File openf_dir(final InterfaceBase Parent,final String WindowTitle,final String Path) {
		// A folder is returned as the chooser gives it; null means nothing was chosen.
		return InterfaceDialog.fileopen(Parent,WindowTitle,Path,true);
	}

	/**
	 * Вывод диалогового окна для сохранения файла
	 *
	 * @return выбранный путь или null
	 */
	public static final File savef_file() {
		return InterfaceDialog.savef_file(null,null,null);
	}

	/**
	 * Вывод диалогового окна для сохранения файла
	 *
	 * @param WindowTitle - текст заголовка окна
	 *
	 * @return выбранный путь или null
	 */
	public static final File savef_file(final String WindowTitle) {
		return InterfaceDialog.savef_file(null,WindowTitle,null);
	}

	/**
	 * Вывод диалогового окна для сохранения файла
	 *
	 * @param Parent - родительское окно
	 *
	 * @return выбранный путь или null
	 */
	public static final File savef_file(final InterfaceBase Parent) {
		return InterfaceDialog.savef_file(Parent,null,null);
	}

	/**
	 * Вывод диалогового окна для сохранения файла
	 *
	 * @param WindowTitle - текст заголовка окна
	 * @param Path - путь, с которого начинать искать
	 *
	 * @return выбранный путь или null
	 */
	public static final File savef_file(final String WindowTitle,final String Path) {
		return InterfaceDialog.savef_file(null,WindowTitle,Path);
	}

	/**
	 * Вывод диалогового окна для сохранения файла
	 *
	 * @param Parent - родительское окно
	 * @param WindowTitle - текст заголовка окна
	 *
	 * @return выбранный путь или null
	 */
	public static final File savef_file(final InterfaceBase Parent,final String WindowTitle) {
		return InterfaceDialog.savef_file(Parent,WindowTitle,null);
	}

	/**
	 * Вывод диалогового окна для сохранения файла
	 *
	 * @param Parent - родительское окно
	 * @param WindowTitle - текст заголовка окна
	 * @param Path - путь, с которого начинать искать
	 *
	 * @return выбранный путь или null
	 */
	public static final File savef_file(final InterfaceBase Parent,final String WindowTitle,final String Path) {
		// The File may name a file that does not exist yet, since the name can be typed in.
		return InterfaceDialog.filesave(Parent,WindowTitle,Path,false);
	}

	/**
	 * Вывод диалогового окна для сохранения папки
	 *
	 * @return выбранный путь или null
	 */
	public static final File savef_dir() {
		return InterfaceDialog.savef_dir(null,null,null);
	}

	/**
	 * Вывод диалогового окна для сохранения папки
	 *
	 * @param WindowTitle - текст заголовка окна
	 *
	 * @return выбранный путь или null
	 */
	public static final File savef_dir(final String WindowTitle) {
		return InterfaceDialog.savef_dir(null,WindowTitle,null);
	}

	/**
	 * Вывод диалогового окна для сохранения папки
	 *
	 * @param Parent - родительское окно
	 *
	 * @return выбранный путь или null
	 */
	public static final File savef_dir(final InterfaceBase Parent) {
		return InterfaceDialog.savef_dir(Parent,null,null);
	}

	/**
	 * Вывод диалогового окна для сохранения папки
	 *
	 * @param WindowTitle - текст заголовка окна
	 * @param Path - путь, с которого начинать искать
	 *
	 * @return выбранный путь или null
	 */
	public static final File savef_dir(final String WindowTitle,final String Path) {
		return InterfaceDialog.savef_dir(null,WindowTitle,Path);
	}

	/**
	 * Вывод диалогового окна для сохранения папки
	 *
	 * @param Parent - родительское окно
	 * @param WindowTitle - текст заголовка окна
	 *
	 * @return выбранный путь или null
	 */
	public static final File savef_dir(final InterfaceBase Parent,final String WindowTitle) {
		return InterfaceDialog.savef_dir(Parent,WindowTitle,null);
	}

	/**
	 * Вывод диалогового окна для сохранения папки
	 *
	 * @param Parent - родительское окно
	 * @param WindowTitle - текст заголовка окна
	 * @param Path - путь, с которого начинать искать
	 *
	 * @return выбранный путь или null
	 */
	public static final File savef_dir(final InterfaceBase Parent,final String WindowTitle,final String Path) {
		// The File may name a folder that does not exist yet; it is not created here.
		return InterfaceDialog.filesave(Parent,WindowTitle,Path,true);
	}

//Служебные методы
	/**
	 * Создание объекта
	 */
	private InterfaceDialog() {}

	/**
	 * Вывод диалогового окна с общим имплементированным функционалом
	 *
	 * @param Parent
	 * @param Title
	 * @param Message
	 * @param Type
	 */
	private static final void msg(final InterfaceBase Parent,final String Title,final String Message,final int Type) {
		// Without the "gui-show" permission the message is dropped silently, and the caller gets
		// no sign that it was not shown.
		if (!Manager.checkPermission("gui-show"))
			return;
		try{
			// A null Parent leaves the dialog without an owner window. Type picks the icon, and
			// PLAIN_MESSAGE shows none. The call returns only after the dialog is closed.
			JOptionPane.showMessageDialog((Parent != null)? Parent.interfaceWindow:null,Message,Title,Type);
		}catch (final HeadlessException E) {Reporter.error("GUI","HEADLESS",E);}
	}

	/**
	 * Вывод диалогового окна с общим имплементированным функционалом
	 *
	 * @param Parent
	 * @param Title
	 * @param Message
	 * @param Style
	 * @param Type
	 *
	 * @return код нажатой кнопки, NO_OPTION если окно не показано
	 */
	private static final byte ync(final InterfaceBase Parent,final String Title,final String Message,final int Style,final int Type) {
		// Without the "gui-show" permission no dialog is shown and NO_OPTION is returned. That is
		// the same value a click on No gives, so callers cannot tell a refusal from a dialog that
		// never appeared.
		if (!Manager.checkPermission("gui-show"))
			return JOptionPane.NO_OPTION;
		// showConfirmDialog yields YES_OPTION or OK_OPTION (both 0), NO_OPTION 1, CANCEL_OPTION 2,
		// or CLOSED_OPTION -1 when the window is closed. All of these fit a byte unchanged, and -1
		// reaches the YNC callers as it is.
		try{return (byte)JOptionPane.showConfirmDialog((Parent != null)? Parent.interfaceWindow:null,Message,Title,Style,Type);
		}catch (final HeadlessException E) {Reporter.error("GUI","HEADLESS",E);}
		// Reached only after a HeadlessException has been reported. It falls back to the same
		// NO_OPTION as a denied permission.
		return JOptionPane.NO_OPTION;
	}

	/**
	 * Вывод диалогового окна с общим имплементированным функционалом для получения сообщения
	 *
	 * @param Parent
	 * @param Title
	 * @param Message
	 * @param Type
	 *
	 * @return result
	 */
	private static final String input(final InterfaceBase Parent,final String Title,final String Message,final int Type) {
		// A denied permission returns null, the same value as a cancelled input, so null alone
		// never tells the two apart.
		if (!Manager.checkPermission("gui-show"))
			return null;
		try{
			// Returns the typed text, which is an empty string when OK is pressed on an empty
			// field. Returns null when the dialog is cancelled or closed.
			return JOptionPane.showInputDialog((Parent != null)? Parent.interfaceWindow:null,Message,Title,Type);
		}catch (final HeadlessException E) {Reporter.error("GUI","HEADLESS",E);}
		// Reached only after a reported HeadlessException, so the caller sees the same null as for
		// a cancel.
		return null;
	}

	/**
	 * Вывод диалогового окна с общим имплементированным функционалом
	 *
	 * @param Parent
	 * @param WindowTitle
	 * @param Path
	 * @param DirsOnly
	 *
	 * @return выбранный файл или null
	 */
	private static final File fileopen(final InterfaceBase Parent,final String WindowTitle,final String Path,final boolean DirsOnly) {
		// Checked before the chooser is built, so without permission no JFileChooser is created at
		// all.
		if (!Manager.checkPermission("gui-show"))
			return null;
		// A fresh chooser is made on every call, so the folder visited last time is not
		// remembered.
		final JFileChooser FS = new JFileChooser();
		// Hidden files and folders are listed as well.
		FS.setFileHidingEnabled(false);
		// A Path that Stream.FileIsFile accepts is preselected. A Path that Stream.FileIsDirectory
		// accepts becomes the start folder. Any other Path, including one that does not exist, is
		// ignored and the chooser starts in its default folder.
		if (Path != null)
			if (Stream.FileIsFile(Path))
				FS.setSelectedFile(new File(Stream.PathRegular(Path)));
			else
				if (Stream.FileIsDirectory(Path))
					FS.setCurrentDirectory(new File(Stream.PathRegular(Path)));
		// With a null title the chooser keeps its own default title.
		if (WindowTitle != null)
			FS.setDialogTitle(WindowTitle);
		// Without DirsOnly the chooser stays in its default files-only mode, so a folder cannot be
		// returned from this path.
		if (DirsOnly)
			FS.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		try{
			// Cancel, closing the window and a chooser error all give a result other than
			// APPROVE_OPTION, and each ends in null.
			if (FS.showOpenDialog((Parent != null)? Parent.interfaceWindow:null) != JFileChooser.APPROVE_OPTION)
				return null;
		}catch (final HeadlessException E) {
			// In a headless environment the failure is reported and then treated like a cancel.
			Reporter.error("GUI","HEADLESS",E);
			return null;
		}
		// Read only after approval.
		return FS.getSelectedFile();
	}

	/**
	 * Вывод диалогового окна с общим имплементированным функционалом
	 *
	 * @param Parent
	 * @param WindowTitle
	 * @param Path
	 * @param DirsOnly
	 *
	 * @return выбранный файл или null
	 */
	private static final File filesave(final InterfaceBase Parent,final String WindowTitle,final String Path,final boolean DirsOnly) {
		// Same permission rule as fileopen: without "gui-show" nothing is built and null is
		// returned.
		if (!Manager.checkPermission("gui-show"))
			return null;
		// A new chooser on every call, as in fileopen, with the same handling of Path, title and
		// DirsOnly.
		final JFileChooser FS = new JFileChooser();
		FS.setFileHidingEnabled(false);
		// An existing file is preselected and an existing folder becomes the start folder. A Path
		// that does not exist yet is not used as a proposed name.
		if (Path != null)
			if (Stream.FileIsFile(Path))
				FS.setSelectedFile(new File(Stream.PathRegular(Path)));
			else
				if (Stream.FileIsDirectory(Path))
					FS.setCurrentDirectory(new File(Stream.PathRegular(Path)));
		if (WindowTitle != null)
			FS.setDialogTitle(WindowTitle);
		if (DirsOnly)
			FS.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		try{
			// The save dialog lets the user type a name, so the File returned below may name
			// something that does not exist yet.
			if (FS.showSaveDialog((Parent != null)? Parent.interfaceWindow:null) != JFileChooser.APPROVE_OPTION)
				return null;
		}catch (final HeadlessException E) {
			// Reported and treated like a cancel, the same as in fileopen.
			Reporter.error("GUI","HEADLESS",E);
			return null;
		}
		// Only reached after APPROVE_OPTION. Whether the file exists is not checked here.
		return FS.getSelectedFile();
	}
}
