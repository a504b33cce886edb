package org.obveza.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * InterfaceFrozen слушатель, удерживающий окно на зафиксированной позиции.
 */
final class InterfaceFrozen extends ComponentAdapter {

//Служебные параметры
	private final InterfaceBase frozenWindow;

//Var
	protected boolean windowFrozen;
	protected int frozenPosX,frozenPosY;

	/**
	 * Возврат окна на зафиксированную позицию при перемещении
	 *
	 * @param componentEvent
	 */
	@Override
	public final void componentMoved(final ComponentEvent componentEvent) {
		// Runs on every move while this listener is attached and never reads windowFrozen, so
		// clearing the flag alone does not free the window. Until setFrozenCords runs both
		// coordinates are 0, and a move pulls the window to 0,0.
		frozenWindow.interfaceWindow.setLocation(frozenPosX,frozenPosY);
	}

	/**
	 * Переопределение сравнения
	 *
	 * @param compareItem
	 *
	 * @return false
	 */
	@Override
	public final boolean equals(final Object compareItem) {
		// Never equal to anything, itself included.
		return false;
	}

	/**
	 * Переопределенный хеш код
	 *
	 * @return hash
	 */
	@Override
	public final int hashCode() {
		// A window frozen at 100,200 gives 20000. A coordinate of 0 gives 0, and large coordinates
		// can overflow to a negative value.
		return frozenPosX * frozenPosY;
	}

	/**
	 * Программное представление данного объекта в виде строки
	 *
	 * @return текст
	 */
	@Override
	public final String toString() {
		// A frozen window at 100,200 gives "IF[20000]true". Math.abs hides an overflowed sign,
		// except for Integer.MIN_VALUE, which stays negative.
		return new StringBuilder("IF["+Math.abs(hashCode())+"]").append(windowFrozen).toString();
	}

	/**
	 * Реализация программной возможности делать сколько угодно реплик заданного объекта
	 *
	 * @return клон
	 */
	@Override
	public final InterfaceFrozen clone() {
		// The copy points at the same window but is a separate listener and is not attached to it.
		final InterfaceFrozen IFClone = new InterfaceFrozen(frozenWindow);
		IFClone.frozenPosX = frozenPosX;
		IFClone.frozenPosY = frozenPosY;
		IFClone.windowFrozen = windowFrozen;
		return IFClone;
	}

	/**
	 * Создание объекта
	 *
	 * @param Window - окно
	 */
	protected InterfaceFrozen(final InterfaceBase Window) {
		frozenWindow = Window;
	}

	/**
	 * Запуск заморозки корд.
	 */
	protected final void setFrozenCords() {
		windowFrozen = true;
		// The position is read at this moment; every later move snaps back to it.
		frozenPosX = frozenWindow.interfaceWindow.getX();
		frozenPosY = frozenWindow.interfaceWindow.getY();
	}

	/**
	 * Остановка заморозки корд.
	 */
	protected final void clearFrozenCords() {
		// Only the flag changes. The stored coordinates stay and keep being used while the
		// listener remains attached.
		windowFrozen = false;
	}
}
