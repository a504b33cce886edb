package org.obveza.io;

import org.obveza.lang.CannotCloneException;
import org.obveza.lang.Manager;
import org.obveza.stat.Reporter;

/** This custom class is the base for the private threads
 * of the framework, it only starts when it is alive and the
 * manager grants the permission.
 */
public abstract class ItemThread extends Thread {

	/** If this thread is still valid
	 * this will be true.
	 */
	protected boolean isAlive;
	
	/** Required overwrite of the {@code java.lang.Thread}
	 * class run method.
	 */
	@Override
    public abstract void run();
	
	/** Starts the thread if it is alive and the
     * manager grants the permission.
     */
	@Override
    public final synchronized void start() {
		if(isAlive && Manager.checkFastPermission("io-threads")) {
		    // Report the thread startup
		    Reporter.info("GLOBAL", "THREAD_START", "Thread \"" + this.getName() + "\" class \"" + this.getClass().getSimpleName() + "\" was started");
			super.start();
		}
	}
	
	/**
	 * Sends an interrupt signal to local thread instance.
	 */
	public void stopThread() {
		// Interrupt the thread like any good little thread
		interrupt();
	}
	
	/** This method can be used to determine if the thread
     * is still alive.
     * 
     * @return Returns {@code true} if the thread is alive.
     */
	public final boolean isEnabled() {
		return isAlive;
	}
	
	@Override
	public abstract boolean equals(Object compareItem);
	
	@Override
	public abstract int hashCode();
	
	@Override
	public abstract String toString();

	@Override
	public ItemThread clone() {
		throw new CannotCloneException("Threads cannot be directly cloned!");
	}

}
