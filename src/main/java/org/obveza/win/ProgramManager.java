package org.obveza.win;

import java.util.Vector;

import org.obveza.io.ItemThread;
import org.obveza.lang.Manager;
import org.obveza.stat.Reporter;

/**
 * <i>This class implements the <b>ProgramManager</b> class, it will<br>
 * watch for time out and stop.</i>
 */
public final class ProgramManager extends ItemThread
{

	/*Private Class Vars*/

	private final Vector<ProgramThread> threadList;
	/**
	 * add creates this lazily, and nothing in this class assigns it again; volatile makes the
	 * assignment visible across threads.
	 */
	private static volatile ProgramManager thisInstance;

	/*Public Methods*/

	/**
	 * Main thread method, this will watch for processes that need to be manged.
	 */
	public final @Override void run()
	{
		// The overridden interrupt clears isAlive, which ends the loop after the current pass.
		while(this.isAlive)
		{
			//See if has items
			if(this.threadList.isEmpty())
			{
				//Wait and then loop
				try { sleep(Integer.MAX_VALUE); } catch(InterruptedException e) { continue; }
				// With nothing to watch, the thread sleeps until wake interrupts it, then loops
				// back to recheck the list.
				continue;
			}

			//Run
			try
			{
				//Message
				Reporter.info("IO","PROGRAM_MANAGER","Polling active programs");

				//Check for ended
				for(final ProgramThread watched : this.threadList.toArray(new ProgramThread[0]))
				{ watched.checkTimeout(); }

				//Sleep
				sleep(1500);
			}
			catch(InterruptedException e) { continue; }
		}
	}

	/**
	 * Stops this thread and kills it
	 */
	public final @Override void interrupt() { this.isAlive = false; super.interrupt(); }

	/**
	 * A <b>ProgramManager</b> never equals another object.
	 *
	 * @return Always <b>FALSE</b>
	 * @param compareItem Object to compare
	 */
	public final @Override boolean equals(final Object compareItem) { return false; }

	/**
	 * Returns the hashcode for this object
	 *
	 * @return Hashcode
	 */
	public final @Override int hashCode() { return this.threadList.hashCode(); }

	/**
	 * Returns the string representation of this class
	 *
	 * @return String
	 */
	public final @Override String toString() { return "PROCM[" + Math.abs(this.hashCode()) + "]" + this.threadList.size(); }

	/**
	 * Returns the shared <b>ProgramManager</b> instance.
	 *
	 * @return The shared instance
	 */
	public final @Override ProgramManager clone() { return thisInstance; }

	/*Public Static Methods*/

	/**
	 * Stops all current running programs watched by the <b>ProgramManager</b>.
	 */
	public final static void stopAllRuinning()
	{ if(thisInstance != null) { thisInstance.closeAll(); } }

	/*Pro Static Methods*/

	/**
	 * Adds a new thread to watch,this will start it up if needed.
	 *
	 * @param newThreadWatch New Item
	 */
	protected final static void add(final ProgramThread newThreadWatch)
	{
		//Make On Needed Basis
		synchronized(ProgramManager.class)
		{ if(thisInstance == null) { thisInstance = new ProgramManager(); } }

		//Add
		if(thisInstance.threadList.isEmpty())
		{
			//Add
			thisInstance.threadList.add(newThreadWatch);
			// wake is needed only when the list is empty, because only then is the thread in the
			// long sleep. It calls super.interrupt, not the override, so isAlive stays true.
			thisInstance.wake();
		}
		else
		{
			//Add in Line
			thisInstance.threadList.add(newThreadWatch);
		}

		//Message
		Reporter.info("IO","PROGRAM_MANAGER_ADD","ProgramThread " + newThreadWatch.toString() + " was added to the ProgramManager");
	}

	/**
	 * Removes a thread from the watching list if it is present.
	 *
	 * @param ThreadWatcher Item to be removed
	 */
	protected final static void remove(final ProgramThread ThreadWatcher)
	{
		//Ready?
		if(thisInstance == null)
		{ return; }

		//Remove if possible
		if(thisInstance.threadList.contains(ThreadWatcher))
		{
			//Remove & Show Message
			thisInstance.threadList.removeElement(ThreadWatcher);
			// contains and removeElement match through ProgramThread.equals, which compares hash
			// codes.
			Reporter.info("IO","PROGRAM_MANAGER_REM","ProgramThread " + ThreadWatcher.toString() + " was removed from the ProgramManager");
		}
	}

	/**
	 * Constructor
	 */
	private ProgramManager()
	{
		//Ready List
		this.threadList = new Vector<ProgramThread>();

		//Init Thread Vars
		this.isAlive = true;

		//Set Daemon Properies
		this.setDaemon(true);
		// The thread polls only every 1.5 s, so it runs at the lowest priority; as a daemon it
		// does not keep the JVM alive.
		this.setPriority(MIN_PRIORITY);
		// Without the programs-manager permission the thread is built but never started, so
		// registered timeouts are never checked.
		this.setName("Program Manager");

		//Show Concol Message
		Reporter.info("IO","PROGRAM_MAMAGER","Program Manager Created");

		//Start
		if(Manager.checkPermission("programs-manager"))
		{ this.start(); }
	}

	/**
	 * Called to wake the thread when a new watcher<br>
	 * needs to be added to the list.
	 */
	private final void wake() { super.interrupt(); }

	/**
	 * Stops all of the threads that are current running<br>
	 * programs in the <b>ProgramManager</b>.
	 */
	private final void closeAll()
	{
		//Check Permission
		if(!Manager.checkPermission("programs-killall"))
		{ return; }

		//Check Empty
		if(!thisInstance.threadList.isEmpty())
		{
			//Interrupt all current
			for(final ProgramThread watched : this.threadList.toArray(new ProgramThread[0]))
			{
				//Kill
				watched.interrupt();
			}

			//Message
			Reporter.info("IO","PROGRAM_MANAGER_CLEAR","ProgramManager cleared all of its running programs");

			//Clear
			this.threadList.clear();
		}
	}

}
