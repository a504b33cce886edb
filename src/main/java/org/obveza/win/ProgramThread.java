package org.obveza.win;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.obveza.io.ItemThread;
import org.obveza.io.RuntimeStream;
import org.obveza.stat.Reporter;

/**
 * <i>This class implements the <b>ProgramThread</b> class, it is a thread<br>
 * that will watch the process of a <b>Program</b> instance.</i>
 */
final class ProgramThread extends ItemThread
{

	/*Private Class Vars*/

	private final long runtimeTimeout;
	/**
	 * The Program that started this thread; threadDone is called on it once the process ends.
	 */
	private final Program runtimeParent;

	//Shared
	protected boolean isRunning = true;
	/**
	 * Started in the constructor. Program reaches this process's streams directly while isRunning
	 * is true.
	 */
	protected final Process runtimeInstance;
	/**
	 * run sets this just before threadDone, which copies it into the parent.
	 */
	protected RuntimeStream runtimeStream;

	/*Public Methods*/

	/**
	 * Main thread method, this will watch for a return value.
	 */
	public final @Override void run()
	{
		//Let it run
		byte exitCode = -99;
		// The output is read while the process runs, so a program with more output than the pipe
		// holds can end.
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		Thread reader = new Thread()
		{
			public final @Override void run()
			{
				try { ProgramThread.this.runtimeInstance.getInputStream().transferTo(output); }
				catch(IOException ex) { Reporter.error("IO","PROGRAM_THREAD_READ",ex); }
			}
		};
		reader.start();

		// The exit code is cast to byte, so values outside -128..127 wrap; for example, 300
		// becomes 44.
		try { exitCode = (byte)this.runtimeInstance.waitFor(); }
		catch(InterruptedException ex)
		{
			// Children still holding the output open are ended with the process.
			Object[] children = this.runtimeInstance.descendants().toArray();

			//Stop & Get
			try
			{
				// After an interrupt from stop or a timeout, the process may already have exited,
				// so exitValue is tried first. If it is still running, exitValue throws, the
				// process is destroyed, and exitCode stays -99.
				exitCode = (byte)this.runtimeInstance.exitValue();
				this.runtimeInstance.destroy();
			}
			catch(IllegalThreadStateException ex2) { this.runtimeInstance.destroy(); }
			for(int i = 0; i < children.length; i++) { ((ProcessHandle)children[i]).destroy(); }
		}

		//Save Stream
		try { reader.join(); }
		catch(InterruptedException ex)
		{
			// Children still holding the output open are ended, so the reader finishes before the
			// snapshot is taken. A child that no longer shows as a descendant (on Unix, once the
			// process has exited) is not found, so the reader is waited on for a second at most.
			Object[] children = this.runtimeInstance.descendants().toArray();
			for(int i = 0; i < children.length; i++) { ((ProcessHandle)children[i]).destroy(); }
			try { reader.join(1000); } catch(InterruptedException ex2) { }
		}
		this.runtimeStream = new RuntimeStream(exitCode,new ByteArrayInputStream(output.toByteArray()));

		//Finished
		this.runtimeParent.threadDone();

		//Remove
		ProgramManager.remove(this);

		//Set Flag
		this.isRunning = false;
	}

	/**
	 * Checks if another object is a <b>ProgramThread</b> with the same hashcode.
	 *
	 * @return <b>TRUE</b> if equalsTo
	 * @param compareItem Object to compare
	 */
	public final @Override boolean equals(final Object compareItem)
	{
		// Equality rests on hashCode alone, which adds the parent program's hash to the process's
		// hash.
		if(compareItem instanceof ProgramThread)
		{
			if(compareItem.hashCode() == this.hashCode()) { return true; }
			else { return false; }
		}
		else { return false; }
	}

	/**
	 * Returns the hashcode for this object
	 *
	 * @return Hashcode
	 */
	public final @Override int hashCode() { return this.runtimeParent.hashCode() + this.runtimeInstance.hashCode(); }

	/**
	 * Returns the string representation of this class
	 *
	 * @return String
	 */
	public final @Override String toString() { return "PROCT[" + Math.abs(this.hashCode()) + "]"; }

	/*Proc Methods*/

	/**
	 * Constructor, this sets up the thread in which it<br>
	 * runs the <b>Program</b> and controls its time out.
	 *
	 * @param runtimeStarter The owning program
	 * @param runtimeBuilder Builder used to start the process
	 * @param runtimeTime Timeout in seconds, 0 for none
	 * @param runtimeCommands Commands to write to the process, or null
	 */
	protected ProgramThread(final Program runtimeStarter, final ProcessBuilder runtimeBuilder, final short runtimeTime, final String[] runtimeCommands) throws IOException
	{
		//Set Parent Object
		this.runtimeParent = runtimeStarter;

		//Get Instance
		this.runtimeInstance = runtimeBuilder.start();

		//Write Commands
		if(runtimeCommands != null)
		{ Program.writeCommands(this.runtimeInstance,runtimeCommands); }

		//Set Timeout
		this.runtimeTimeout = (System.currentTimeMillis() + (runtimeTime * 1000));

		//Set Thread Vars
		this.isAlive = true;

		//Set Daemon Properites
		this.setPriority(MIN_PRIORITY);
		// The deadline is the start time plus runtimeTime × 1000 ms; for example, 60 s gives now +
		// 60000, and 32767 s still fits in an int. As a daemon, the thread does not keep the JVM
		// alive.
		this.setDaemon(true);
		// toString uses hashCode, so runtimeParent and runtimeInstance must be set before this
		// line.
		this.setName("ProgramThread: " + this.toString());

		//Add to Timer
		if(runtimeTime > 0)
		{ ProgramManager.add(this); }

		//Start Thread
		this.start();
	}

	/**
	 * Called by <b>ProgramManager</b> to check the<br>
	 * timeout of this process if set.
	 */
	protected final void checkTimeout()
	{
		//Check
		if(System.currentTimeMillis() > this.runtimeTimeout)
		{
			//Message
			Reporter.info("IO","PROGRAM_THREAD_STOP","Program \"" + this.runtimeParent.toString() + "\" has reached its timeout, stopping program");

			//Stop
			this.interrupt();
		}
	}

}
