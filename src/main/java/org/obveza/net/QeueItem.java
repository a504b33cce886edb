/*
 * Abstract handle for a queued send that tracks up to fifteen items, an index, an attempt count
 * and a sent flag, and reports sent, failed and waiting states from them.
 */
package org.obveza.net;

import org.obveza.io.Item;
import org.obveza.lang.CannotCloneException;

public abstract class QeueItem {
	protected final Item[]	qeueItems = new Item[15];
	protected byte qeueIndex = 0;
	protected byte qeueAttempts;
	protected boolean qeueItemSent;
	
	//PUBLIC FUNCTIONS
	protected QeueItem() {}
	
	public final boolean qeueHasSent() {
		return qeueItemSent;
	}
	
	public final boolean qeueHasFailed() {
		// Failure means two attempts without success. An unsent item with any count other than
		// zero or two is neither failed nor waiting.
		return	(!qeueItemSent &&
				qeueAttempts == 2);
	}
	
	public final boolean qeueWaitingQeue() {
		return	(!qeueItemSent &&
				qeueAttempts == 0);
	}
	
	//FUNCTIONS
	
	@Override
	public boolean equals(Object compareItem) {
		return	(compareItem instanceof QeueItem &&
				hashCode() == compareItem.hashCode());
	}
	
	
	@Override
	public final int hashCode() {
		// qeueItems is an array, so this uses its identity hash. The value, and with it equals,
		// changes as the index or the attempt count moves.
		return qeueItems.hashCode() * (1+qeueIndex)
				- qeueAttempts;
	}
	
	
	@Override
	public final String toString() {
		return ("QeueItem [" + (qeueHasSent() ? "" : "X")
					+ "&" + qeueAttempts
					+ "&" + qeueItemSent + "]");
	}
	
	@Override
	public final QeueItem clone() {
		throw new CannotCloneException("Cannot clone a NetworkQeue reference!");
	}
}
