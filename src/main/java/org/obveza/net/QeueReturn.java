/*
 * Keeps an ordered, fixed-capacity list of queue items together with a sent flag and a retry
 * counter, all held in fields inherited from QeueItem. Items fill the array in insertion order,
 * and writeContents streams them out in that same order. A FileContainer placed first takes the
 * list to itself.
 */
package org.obveza.net;

import java.io.IOException;

import org.obveza.io.FileContainer;
import org.obveza.io.Item;
import org.obveza.io.Stream;

/**
 * Contains returned packet list information for the {@link Qeue} system
 *
 */
public abstract class QeueReturn extends QeueItem {

	public final void setStatus(boolean Status) {
		this.setStatus(Status, this.qeueAttempts);
	}

	public final void setStatus(boolean Status, int StatusNumber) {
		this.qeueItemSent = Status;
		this.qeueAttempts = (byte) StatusNumber;
	}

	/**
	 * The counter stops at 2. Starting from 0, two calls return true and raise it to 1 and then 2.
	 * A third call returns false and leaves it at 2.
	 */
	public final boolean qeueAddAttempt() {
		if (this.qeueAttempts >= 2) {
			return false;
		} else {
			this.qeueAttempts++;
			return true;
		}
	}

	/**
	 * True only when exactly one item is held and that item is a FileContainer. qeueAddItem relies
	 * on this to refuse any further item, and getFilePacket relies on it before casting.
	 */
	public final boolean qeueIsFileContainer() {
		if ((this.qeueIndex == 1) && (this.qeueItems[0] instanceof FileContainer)) {
			return true;
		} else {
			return false;
		}
	}

	public final boolean qeueAddItem(Item QeueItem) {
		// A file packet is sent with its data after it, so it always gets an entry of its own.
		if ((this.qeueIndex < this.qeueItems.length) && !this.qeueIsFileContainer()
				&& !(this.qeueIndex > 0 && QeueItem instanceof FileContainer)) {
			this.qeueItems[this.qeueIndex++] = QeueItem;
			return true;
		} else {
			return false;
		}
	}

	public abstract boolean equals(Object Target);

	public abstract boolean qeueIsCorrupted();

	public final FileContainer getFilePacket() {
		if (this.qeueIsFileContainer()) {
			return (FileContainer) this.qeueItems[0];
		} else {
			return null;
		}
	}

	/**
	 * Only slots 0 to qeueIndex-1 have been filled by qeueAddItem, so slots past that are never
	 * touched.
	 */
	protected final void writeContents(Stream outStream) throws IOException {
		for (byte b = 0; b < this.qeueIndex; b++) {
			this.qeueItems[b].writeStream(outStream);
		}

	}

}
