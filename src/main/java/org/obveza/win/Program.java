package org.obveza.win;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import org.obveza.api.APIConnection;
import org.obveza.io.BooleanTag;
import org.obveza.io.DataStream;
import org.obveza.io.Item;
import org.obveza.io.RuntimeStream;
import org.obveza.io.Stream;
import org.obveza.lang.Manager;
import org.obveza.sec.NetworkAuth;
import org.obveza.sec.RuntimeAuth;
import org.obveza.stat.Reporter;
import org.obveza.types.Computer;

/**
 * <i>This class implements the <b>Program</b> class, it is a <b>Program</b><br>
 * class that is a system application that can be started through<br>
 * this class.</i>
 */
public final class Program extends Item
{

	/*Public Class Vars*/

	/**
	 * The basic item class ID for all objects of this class.
	 */
	public static final byte ITEM_CLASS_ID = 5;

	/*Private Class Vars*/

	private final NetworkAuth checkHash;
	/**
	 * Stored flat as name, value, name, value. setEnviorment rejects odd lengths, and start reads
	 * entries i and i + 1 as one pair; for example {"A","1","B","2"} sets A=1 and B=2.
	 */
	private final Vector<String> runtimeEnviorment;
	/**
	 * In plain mode these follow the path as separate arguments, as they do after the user for
	 * sudo with a signed auth. For runas they are joined to the path with single spaces, and in
	 * API mode they are sent as lines after a "[@]PARAMS" marker.
	 */
	private final Vector<String> runtimeParamaters;
	/**
	 * Written one per line to the process's input right after it starts. In API mode they follow a
	 * "[@]COMD" marker, and with a signed auth outside API mode none are written at all.
	 */
	private final Vector<String> runtimeCommands;

	//Options
	private short runtimeTimeout;
	/**
	 * isRunning reads runtimeStatus only when runtimeThreadStatus is off; in thread mode it asks
	 * the thread instead.
	 */
	private boolean runtimeWaits, runtimeStatus, runtimeAPIStatus, runtimeThreadStatus;
	/**
	 * Both are passed through Stream.PathRegular when set. A null directory leaves the builder's
	 * directory unset, so the process starts in this JVM's working directory.
	 */
	private String runtimePath, runtimeDirectory;

	//Temp
	private Process runtimeInstance;
	/**
	 * getBuilder uses it only when it is signed, and getCommands in API mode only when it is
	 * valid. It is serialized as a nullable item.
	 */
	private RuntimeAuth runtimeAuth;
	/**
	 * Only start assigns this, and only in thread mode; the process then lives in
	 * runtimeThread.runtimeInstance and start does not assign runtimeInstance.
	 */
	private ProgramThread runtimeThread;
	/**
	 * Holds the exit code and output of the last run. In thread mode threadDone copies it over
	 * from the thread.
	 */
	private RuntimeStream runtimeStream;

	/*Constuctors*/

	/**
	 * Creates a new system application to be run on the computer.
	 *
	 * @param ProgramPath Location of program to be started
	 */
	public Program(final String ProgramPath)
	{
		// Defaults are no directory, no parameters and direct rather than API execution.
		this(ProgramPath,null,null,false);
	}

	/**
	 * Creates a <b>Program</b> from the data read from a <b>Stream</b>.
	 *
	 * @param inStream <b>Stream</b> to read from
	 */
	public Program(final Stream inStream)
	{
		super(ITEM_CLASS_ID);
		checkHash = new NetworkAuth();
		// The lists exist before readItemData runs because readItem fills these vectors in place
		// rather than replacing them.
		runtimeEnviorment = new Vector<String>();
		runtimeParamaters = new Vector<String>();
		runtimeCommands = new Vector<String>();
		// Field order on the stream is defined by readItem and must match writeItem.
		this.readItemData(inStream);
	}

	/**
	 * Creates a new system application to be run on the computer.
	 *
	 * @param ProgramPath Location of program to be started
	 * @param UseAPI <b>true</b> to send program through API
	 */
	public Program(final String ProgramPath, final boolean UseAPI)
	{
		this(ProgramPath,null,null,UseAPI);
	}

	/**
	 * Creates a new system application to be run on the computer in the<br>
	 * specified directory.
	 *
	 * @param ProgramPath Location of program to be started
	 * @param ProgramDir The directory of where to run from
	 */
	public Program(final String ProgramPath, final String ProgramDir)
	{
		this(ProgramPath,ProgramDir,null,false);
	}

	/**
	 * Creates a new system application to be run on the computer<br>
	 * with the paramaters of <b>ProgramParams</b>.
	 *
	 * @param ProgramPath Location of program to be started
	 * @param ProgramParams Paramaters to be passed to the application
	 */
	public Program(final String ProgramPath, final String[] ProgramParams)
	{
		this(ProgramPath,null,ProgramParams,false);
	}

	/**
	 * Creates a new system application to be run on the computer<br>
	 * with the paramaters of <b>ProgramParams</b>.
	 *
	 * @param ProgramPath Location of program to be started
	 * @param ProgramParams Paramaters to be passed to the application
	 * @param UseAPI <b>true</b> to send program through API
	 */
	public Program(final String ProgramPath, final String[] ProgramParams, final boolean UseAPI)
	{
		this(ProgramPath,null,ProgramParams,UseAPI);
	}

	/**
	 * Creates a new system application to be run on the computer in the<br>
	 * specified directory and with the paramaters of <b>ProgramParams</b>.
	 *
	 * @param ProgramPath Location of program to be started
	 * @param ProgramDir The directory of where to run from
	 * @param ProgramParams Paramaters to be passed to the application
	 */
	public Program(final String ProgramPath, final String ProgramDir, final String... ProgramParams)
	{
		// With exactly two strings Java picks the (String, String) constructor, so this varargs
		// form is only reached with three or more strings or an explicit array.
		this(ProgramPath,ProgramDir,ProgramParams,false);
	}

	/**
	 * Creates a new system application to be run on the computer in the<br>
	 * specified directory and with the paramaters of <b>ProgramParams</b>,<br>
	 * this will create a runnable program.
	 *
	 * @param ProgramPath Location of program to be started
	 * @param ProgramDir The directory of where to run from
	 * @param ProgramParams Paramaters to be passed to the application
	 * @param UseAPI <b>true</b> to send program through API
	 */
	public Program(final String ProgramPath, final String ProgramDir, final String[] ProgramParams, final boolean UseAPI)
	{
		super(ITEM_CLASS_ID);

		// The path is checked before any field is set.
		Reporter.checkString("ProgramPath",ProgramPath);

		checkHash = new NetworkAuth();
		runtimeWaits = false;
		runtimeStatus = false;
		// This only records the request; getBuilder and getCommands fall back to direct execution
		// when APIConnection is not available.
		runtimeAPIStatus = UseAPI;
		runtimeThreadStatus = false;

		runtimePath = Stream.PathRegular(ProgramPath);
		runtimeDirectory = (ProgramDir != null) ? Stream.PathRegular(ProgramDir) : null;

		runtimeEnviorment = new Vector<String>();
		runtimeParamaters = new Vector<String>();
		runtimeCommands = new Vector<String>();

		// The array's elements are copied into the vector, so later changes to the caller's array
		// do not reach this program.
		if(ProgramParams != null) { runtimeParamaters.addAll(Arrays.asList(ProgramParams)); }

		// toString uses getItemID, which is available because super has already run.
		Reporter.info("IO","PROGRAM_CREATED","A new program instance \"" + this.toString() + "\" was created!");
	}

	/*Public Methods*/

	/**
	 * Sets this program to wait on all actions.
	 */
	public final void setProgramWait() { this.setProgramWait(true); }

	/**
	 * Sets whether this program waits on all actions.<br>
	 * Requires the <b>programs-wait</b> permission.
	 *
	 * @param WillWait <b>true</b> to have this program wait
	 */
	public final void setProgramWait(final boolean WillWait)
	{
		// Without the permission the call returns silently instead of throwing.
		if(!Manager.checkPermission("programs-wait"))
		{ return; }

		runtimeWaits = WillWait;
	}

	/**
	 * Sets this program to run through the API.
	 */
	public final void setProgramUseAPI() { this.setProgramUseAPI(true); }

	/**
	 * Sets whether this program runs through the API.
	 *
	 * @param UseAPI <b>true</b> to send program through API
	 */
	public final void setProgramUseAPI(final boolean UseAPI) { runtimeAPIStatus = UseAPI; }

	/**
	 * Sets this program to run in its own <b>ProgramThread</b>, this is ideal<br>
	 * for threaded/async executes.
	 */
	public final void setProgramUseThread() { this.setProgramUseThread(true); }

	/**
	 * Sets whether this program runs in its own <b>ProgramThread</b>.<br>
	 * This also turns waiting on. Requires the <b>programs-thread</b> permission.
	 *
	 * @param UseThread <b>true</b> to create a new thread to run the process under
	 */
	public final void setProgramUseThread(final boolean UseThread)
	{
		// Without the permission the call returns silently and neither flag changes.
		if(!Manager.checkPermission("programs-thread"))
		{ return; }

		runtimeThreadStatus = UseThread;
		// start uses thread mode only when waiting is also on, so this forces waiting on whether
		// the thread is enabled or disabled.
		runtimeWaits = true;
	}

	/**
	 * Sets the timeout for seconds, after the timeout period<br>
	 * this program <b>will be stopped</b>.<br><br>
	 *
	 * <b>Note</b><br>
	 * The timeout only applies when the program runs in a thread,
	 * see {@link Program#setProgramUseThread() setProgramUseThread()}.
	 *
	 * @param TimeoutSeconds Timeout in seconds
	 */
	public final void setTimeout(final int TimeoutSeconds)
	{
		// The range is 0 to Short.MAX_VALUE because the timeout is stored and serialized as a
		// short, and 0 means no timeout. setTimeoutMins passes 60 times its argument, so 546
		// minutes (32760 s) is the largest it accepts.
		Reporter.checkNumberBetween("TimeoutSeconds",TimeoutSeconds,0,Short.MAX_VALUE);
		// The range check above makes this cast lossless.
		runtimeTimeout = (short)TimeoutSeconds;
	}

	/**
	 * Sets the timeout for minutes, after the timeout period<br>
	 * this program <b>will be stopped</b>.
	 *
	 * @param TimeoutMinutes Timeout in minutes
	 */
	public final void setTimeoutMins(final int TimeoutMinutes)
	{this.setTimeout(60 * TimeoutMinutes);}

	/**
	 * Sets directory to execute from, this could assist the program<br>
	 * locate files.
	 *
	 * @param Directory Directory to execute it from, or null for none
	 */
	public final void setProgramDirectory(final String Directory)
	{
		// null clears the directory, so the process runs in the JVM's current directory.
		runtimeDirectory = (Directory != null)
			? Stream.PathRegular(Directory) : null;
	}

	/**
	 * Sets this program's authenication to use when running a program.<br><br>
	 *
	 * <b>Note</b><br>
	 * This will replace the currently loaded authenication.
	 *
	 * @param ProgramAuth The authed program to be used
	 */
	public final void setProgramAuth(final RuntimeAuth ProgramAuth) { runtimeAuth = ProgramAuth; }

	/**
	 * Sets the paramaters to be passed to the program to be started,
	 * this will overwrite existing paramaters. A null value clears them.
	 *
	 * @param ProgramParamaters Paramaters to be passed to the application
	 */
	public final void setParamaters(final String... ProgramParamaters)
	{
		if(ProgramParamaters == null)
		{ runtimeParamaters.clear(); }
		else
		{
			// The count is checked before clearing, so a rejected array leaves the old parameters
			// in place.
			Reporter.checkSize("Paramaters",ProgramParamaters,Short.MAX_VALUE);
			runtimeParamaters.clear();
			runtimeParamaters.addAll(Arrays.asList(ProgramParamaters));
		}
	}

	/**
	 * Sets the environment variables/data to be passed to the program<br>
	 * to be started, this will overwrite existing variables.<br><br>
	 *
	 * In order to clear the enviorment variables used,<br>
	 * simply put a null value.
	 *
	 * @param ProgramEnviorment Enviorment variables, one entry name &amp; one entry data
	 */
	public final void setEnviorment(final String... ProgramEnviorment)
	{
		// null clears the list. An odd length throws before the list is touched, keeping the
		// name/value pairing start relies on.
		if(ProgramEnviorment == null)
		{ runtimeEnviorment.clear(); }
		else if(ProgramEnviorment.length % 2 == 0)
		{
			// The size is checked before clearing, so a rejected array leaves the old variables in
			// place.
			Reporter.checkSize("Enviorment",ProgramEnviorment,Short.MAX_VALUE);
			runtimeEnviorment.clear();
			runtimeEnviorment.addAll(Arrays.asList(ProgramEnviorment));
		}
		else
		{ throw Reporter.throwFormat("\"ProgramEnviorment\" length has to be divisible by 2!"); }
	}

	/**
	 * Sets the commands to be written to the program to be started,
	 * this will overwrite existing commands. A null value clears them.<br><br>
	 *
	 * These commands will be written to the program's input stream.
	 *
	 * @param ProgramCommands Commands to be written to the app's IN stream
	 */
	public final void setCommands(final String... ProgramCommands)
	{
		if(ProgramCommands == null)
		{ runtimeCommands.clear(); }
		else
		{
			// The size is checked before clearing, so a rejected array leaves the old commands in
			// place.
			Reporter.checkSize("Commands",ProgramCommands,Short.MAX_VALUE);
			runtimeCommands.clear();
			runtimeCommands.addAll(Arrays.asList(ProgramCommands));
		}
	}

	/**
	 * Adds an paramater to this program's argument list.
	 *
	 * @param ProgramParamater Paramater to be added to the app
	 */
	public final void addParamater(final String ProgramParamater)
	{
		Reporter.checkString("ProgramParamater",ProgramParamater);
		// This checks the size before the new entry is added.
		Reporter.checkSize("Paramaters",runtimeParamaters,Short.MAX_VALUE);
		runtimeParamaters.add(ProgramParamater);
	}

	/**
	 * Adds a command to this program's command list.<br>
	 * These commands will be written to the program's input stream.
	 *
	 * @param ProgramCommand Command to be written to the app's IN stream
	 */
	public final void addCommand(final String ProgramCommand)
	{
		Reporter.checkString("ProgramCommand",ProgramCommand);
		Reporter.checkSize("Commands",runtimeCommands,Short.MAX_VALUE);
		runtimeCommands.add(ProgramCommand);
	}

	/**
	 * Adds an enviormental variable to this program.
	 *
	 * @param EnviormentVariable Variable name
	 * @param VariableData Variable data
	 */
	public final void addEnviormentVar(final String EnviormentVariable, final String VariableData)
	{
		Reporter.checkString("EnviormentVariable",EnviormentVariable);
		Reporter.checkString("VariableData",VariableData);
		// The name and its value are appended together, so the list keeps the even length that
		// start reads in pairs.
		Reporter.checkSize("Enviorment",runtimeEnviorment,Short.MAX_VALUE);
		runtimeEnviorment.add(EnviormentVariable);
		runtimeEnviorment.add(VariableData);
	}

	/**
	 * Clears the <b>Program</b> for the last run.<br><br>
	 *
	 * <b>Note</b><br>
	 * This will <b>stop</b> any currently running application.
	 */
	public final void clearRun() { this.clearRun(true); }

	/**
	 * Clears the <b>Program</b> for the last run.
	 *
	 * @param Stop Stop before clearing last run
	 */
	public final void clearRun(final boolean Stop)
	{
		// With Stop false, a running process is not stopped, but its references are still dropped
		// below.
		if(this.isRunning() && Stop)
		{ this.stop(); }

		// After these are cleared, isIntilized and streamReady report false until the next start.
		runtimeInstance = null;
		runtimeThread = null;
		runtimeStream = null;
	}

	/**
	 * This will run a system application that was previously defined,<br>
	 * this will store the results in a <b>RuntimeStream</b> for the<br>
	 * caller application.
	 *
	 * @throws IOException If the program is already running or cannot be started
	 */
	public final void start() throws IOException
	{
		/*Declare Local Vars*/
		ProcessBuilder runtimeBuilder;
		// The full lines to write, which in API mode include the path, parameters, markers and
		// auth user.
		String[] commandLines;

		/*Start*/

		//Check Permission
		if(!Manager.checkPermission("programs-run"))
		{ return; }

		//Check Running
		if(!this.isRunning())
		{
			//Get Exe
			runtimeBuilder = getBuilder(this.runtimePath,this.runtimeParamaters,this.runtimeAuth,this.runtimeAPIStatus);

			// stderr is merged into stdout so the single input stream handed to RuntimeStream
			// carries both.
			runtimeBuilder.redirectErrorStream(true);

			if(this.runtimeDirectory != null)
			{ runtimeBuilder.directory(new File(this.runtimeDirectory)); }

			//Add Enviormental Variables
			if(this.runtimeEnviorment.size() > 0)
			{
				// Steps by two, treating entry i as the name and i + 1 as its value; the setters
				// keep the length even.
				for(short i = 0; i < this.runtimeEnviorment.size(); i += 2)
				{ runtimeBuilder.environment().put(this.runtimeEnviorment.get(i),this.runtimeEnviorment.get(i + 1)); }
			}

			//Get Commands
			commandLines = getCommands(this.runtimePath,this.runtimeParamaters,this.runtimeCommands,this.runtimeAuth,this.runtimeAPIStatus);

			//Look At Flags
			if(this.runtimeThreadStatus && this.runtimeWaits)
			{
				//Add Program
				runtimeThread = new ProgramThread(this,runtimeBuilder,this.runtimeTimeout,commandLines);
			}
			else
			{
				//Start
				runtimeInstance = runtimeBuilder.start();
				// Commands are written only after the process has started, because they go to its
				// input stream.
				Reporter.info("IO","PROGRAM_START","Program \"" + this.toString() + "\" was started!");

				//Choose Mode
				this.runtimeStatus = true;

				//Write
				if(commandLines != null)
				{ writeCommands(this.runtimeInstance,commandLines); }
			}

			//Make Stream
			// Only a waiting start reads the output, and it reads it before waiting for the exit
			// code, so a program with more output than the pipe holds can end.
			if(runtimeInstance != null && this.runtimeWaits)
			{
				// The input is closed so a program that reads it to the end can finish. A program
				// that has already ended no longer takes input, so a failed close is ignored.
				try { runtimeInstance.getOutputStream().close(); } catch(IOException ex) { }
				InputStream output = new ByteArrayInputStream(runtimeInstance.getInputStream().readAllBytes());
				runtimeStream = new RuntimeStream(this.getExitCode(),output);
			}

			//Flag
			// A start that does not wait leaves the process running and reachable.
			this.runtimeStatus = !this.runtimeWaits;
		}
		else
		{
			//Error
			Reporter.error("IO","PROGRAM_START","Cannot start Program \"" + this.toString() + "\" when it is currently running");
			// Starting while running throws instead of launching a second process. A missing
			// permission above only returns.
			throw new IOException("Cannot start Program \"" + this.toString() + "\" when it is currently running");
		}
	}

	/**
	 * Called to stop any program currently running.<br>
	 * Requires the <b>programs-stop</b> permission.
	 */
	public final void stop()
	{
		//See if is running
		if(this.isRunning())
		{
			//Check Permission
			if(!Manager.checkPermission("programs-stop"))
			{ return; }

			//INFO
			Reporter.info("IO","PROGRAM_STOP","Program \"" + this.toString() + "\" was stopped by user");

			//Kill depending on mode
			if(this.threadReady())
			{ this.runtimeThread.interrupt(); }
			else
			{
				//Flag
				this.runtimeStatus = false;
				//Stop The App
				this.runtimeInstance.destroy();
			}
		}
	}

	//Checks

	/**
	 * Returns whether this program's check hash is valid.
	 *
	 * @return <b>True</b> if valid
	 */
	public final boolean isValid() { return checkHash.isValid(); }

	/**
	 * Returns the status of this class object, if this program is<br>
	 * running or not.
	 *
	 * @return <b>True</b> if running
	 */
	public final boolean isRunning()
	{ return ((!this.runtimeThreadStatus && this.runtimeStatus && (this.runtimeWaits || (this.runtimeInstance != null && this.runtimeInstance.isAlive()))) || (this.runtimeThread != null && this.runtimeThreadStatus && this.runtimeThread.isRunning)) ? true : false; }

	/**
	 * Checks if this <b>Program</b> has a signed authentication.
	 *
	 * @return <b>TRUE</b> if authenticated
	 */
	public final boolean isAuthenticated()
	{ return (this.runtimeAuth != null && this.runtimeAuth.isSigned()) ? true : false; }

	/**
	 * Checks if this <b>Program</b> is running and waiting.
	 *
	 * @return <b>TRUE</b> if waiting
	 */
	public final boolean isWaiting() { return (this.isRunning() && this.runtimeWaits) ? true : false; }

	/**
	 * Checks if this <b>Program</b> has a process or thread set.
	 *
	 * @return <b>TRUE</b> if set, <b>FALSE</b> otherwise
	 */
	public final boolean isIntilized()
	{ return (this.runtimeInstance == null && (!this.runtimeThreadStatus || this.runtimeThread == null)) ? false : true; }

	/**
	 * Returns the status of this class object, if the program is<br>
	 * finished or has been stopped and the stream is ready to be retived.
	 *
	 * @return <b>True</b> if the stream is ready
	 */
	public final boolean streamReady()
	{ return (this.runtimeStream == null && (!this.threadReady() || this.runtimeThread.isRunning)) ? false : true; }

	/**
	 * Returns whether this program uses a thread and the thread exists.
	 *
	 * @return <b>True</b> if the thread is ready
	 */
	public final boolean threadReady() { return (this.runtimeThreadStatus && this.runtimeThread != null) ? true : false; }

	/**
	 * Checks if this <b>Program</b> can timeout and kill itself<br>
	 * if it runs too long.<br><br>
	 *
	 * <b>Note</b><br>
	 * A thread must be used in order for this setting to work,<br>
	 * {@link Program#setProgramUseThread() see here}<br>
	 *
	 * @return <b>TRUE</b> if auto timeout in enabled, <b>FALSE</b> otherwise
	 */
	public final boolean canTimeout()
	{ return (this.runtimeThreadStatus && this.runtimeTimeout > 0) ? true : false; }

	/**
	 * Checks if this <b>Program</b> is set to wait.
	 *
	 * @return <b>TRUE</b> if this can wait, <b>FALSE</b> otherwise
	 */
	public final boolean canWait() { return this.runtimeWaits; }

	/**
	 * Checks if this <b>Program</b> will run through the API.
	 *
	 * @return <b>TRUE</b> if/is using the API, <b>FALSE</b> otherwise
	 */
	public final boolean APIStatus() { return this.runtimeAPIStatus; }

	//Gets

	/**
	 * Returns the return status from the running <b>Program</b> exe.
	 *
	 * @return <b>The return status</b> if available, <b>0</b> otherwise
	 */
	public final short getExitCode()
	{
		//Get Status based on Thread & Program State
		if(this.threadReady() && this.runtimeThread.isRunning)
		{ return 0; }
		else if(!this.isRunning() && this.streamReady())
		{ return this.runtimeStream.getReturn(); }
		else if(this.runtimeInstance != null)
		{
			//Return from Program
			try
			{ return (short)((this.runtimeWaits) ? this.runtimeInstance.waitFor() : this.runtimeInstance.exitValue()); }
			catch(InterruptedException ex) { Thread.currentThread().interrupt(); return 0; }
			catch(IllegalThreadStateException ex) { return 0; }
		}

		//Return
		return 0;
	}

	/**
	 * Returns the hashcode for this object.
	 *
	 * @return Hashcode
	 */
	public final @Override int hashCode()
	{
		// This combines the path, settings and list sizes, not the list contents.
		// ProgramThread.hashCode adds this value, and its equals compares hash codes only, so
		// ProgramManager's contains and remove depend on these fields.
		return Math.abs(this.runtimePath.hashCode()) +
			this.checkHash.hashCode() +
			this.runtimeTimeout +
			getBoolHash(this.runtimeStatus || this.threadReady()) +
			getBoolHash(this.runtimeWaits) +
			getBoolHash(this.runtimeThreadStatus) +
			getHash(this.runtimeDirectory) +
			getSizeHash(this.runtimeCommands) +
			getSizeHash(this.runtimeParamaters) +
			getSizeHash(this.runtimeEnviorment);
	}

	/**
	 * Returns the path for this item.
	 *
	 * @return The path to this item
	 */
	public final String getProgram() { return this.runtimePath; }

	/**
	 * Returns the directory for this item to execute from.
	 *
	 * @return The directory to this item
	 */
	public final String getDirectory() { return this.runtimeDirectory; }

	/**
	 * Returns the string representation of this class, this is not the<br>
	 * same as the <b>getStream()</b> method.
	 *
	 * @return The string representation
	 */
	public final @Override String toString()
	{ return "Program (" + this.getItemID() + ") [" + this.runtimePath + "]"; }

	/**
	 * This will return a data output stream for writing data
	 * to the program.
	 *
	 * @return The stream, or null if not running
	 */
	public final DataOutputStream getOutputStream()
	{
		//Check
		if(this.isRunning())
		{
			//Convert Based on mode
			if(this.threadReady())
			{
				//Return the stream form the Program
				return new DataOutputStream(this.runtimeThread.runtimeInstance.getOutputStream());
			}
			else
			{
				//Return Stream
				return new DataOutputStream(this.runtimeInstance.getOutputStream());
			}
		}
		else
		{
			//Return
			return null;
		}
	}

	/**
	 * This will return a data input stream for reading data
	 * from the program.
	 *
	 * @return The stream, or null if not running
	 */
	public final DataInputStream getInputStream()
	{
		//Check
		if(this.isRunning())
		{
			//Convert Based on mode
			if(this.threadReady())
			{
				//Return the stream form the Program
				return new DataInputStream(this.runtimeThread.runtimeInstance.getInputStream());
			}
			else
			{
				//Return Stream
				return new DataInputStream(this.runtimeInstance.getInputStream());
			}
		}
		else
		{
			//Return
			return null;
		}
	}

	/**
	 * This will return a data stream for reading data
	 * from the program.
	 *
	 * @return The stream, or null if not running
	 */
	public final Stream getInput()
	{
		//Check
		if(this.isRunning())
		{
			//Convert Based on mode
			if(this.threadReady())
			{
				//Return the stream form the Program
				return new DataStream(this.runtimeThread.runtimeInstance.getInputStream());
			}
			else
			{
				//Return Stream
				return new DataStream(this.runtimeInstance.getInputStream());
			}
		}
		else
		{
			//Return
			return null;
		}
	}

	/**
	 * This will return a data stream for writing data
	 * to the program.
	 *
	 * @return The stream, or null if not running
	 */
	public final Stream getOutput()
	{
		//Check
		if(this.isRunning())
		{
			//Convert Based on mode
			if(this.threadReady())
			{
				//Return the stream form the Program
				return new DataStream(this.runtimeThread.runtimeInstance.getOutputStream());
			}
			else
			{
				//Return Stream
				return new DataStream(this.runtimeInstance.getOutputStream());
			}
		}
		else
		{
			//Return
			return null;
		}
	}

	/**
	 * This will return a <b>Stream</b> stream of the output and input<br>
	 * of the Program.<br><br>
	 *
	 * This method can be used instead of
	 * {@link Program#getInput() Program.getInput()} and
	 * {@link Program#getOutput() Program.getOutput()}.
	 *
	 * @return <b>Stream</b> of the sub-process or null
	 */
	public final Stream getDataStream()
	{
		//Return
		return (this.isRunning())
			? ((this.threadReady())
				? new DataStream(this.runtimeThread.runtimeInstance.getInputStream(),this.runtimeThread.runtimeInstance.getOutputStream())
				: new DataStream(this.runtimeInstance.getInputStream(),this.runtimeInstance.getOutputStream())
			)
			: null;
	}

	/**
	 * This will return a <b>RuntimeStream</b> stream that represants<br>
	 * the data returned from the <b>Program</b>.
	 *
	 * @return <b>RuntimeStream</b> of the sub-process or null
	 */
	public final RuntimeStream getStream()
	{
		//Return
		return (this.streamReady()) ? this.runtimeStream : null;
	}

	//Other

	/**
	 * Starts the current instance of this program and<br>
	 * returns this program.
	 *
	 * @return This program
	 * @throws IOException If the program cannot be started
	 */
	public final Program startThis() throws IOException { this.start(); return this; }

	/*Static Public*/

	/**
	 * Gets and returns the enviormental variable data for the<br>
	 * varible that is passed to this method.
	 *
	 * @param VaribleName Name of variable
	 * @return The enviormental variable data
	 */
	public final static String getEnv(final String VaribleName)
	{ return System.getenv(VaribleName); }

	/*Protected Methods*/

	/**
	 * Reads in the data from the <b>Stream</b> and stores it<br>
	 * in the local variables of this <b>Program</b>.
	 *
	 * @param inStream <b>Stream</b> to read from
	 */
	protected final @Override void readItem(final Stream inStream) throws IOException
	{
		//Read linked item
		this.readFinalItem(inStream,this.checkHash);

		//Read Flags
		BooleanTag flags = this.itemEnc.readBooleanTags(inStream);

		//Read Settings
		this.runtimeAPIStatus = flags.getTagA();
		// Flags A to D are API, thread, wait and has-directory, in the same order writeItem passes
		// them.
		this.runtimeThreadStatus = flags.getTagB();
		this.runtimeWaits = flags.getTagC();
		// The timeout follows the flags as a short. The directory string is on the stream only
		// when tag D is set; otherwise it is not read and the field is left unchanged.
		this.runtimeTimeout = this.itemEnc.readShort(inStream);

		//Read Path
		this.runtimePath = this.itemEnc.readString(inStream);

		//Read Direcotry
		if(flags.getTagD())
		{ this.runtimeDirectory = this.itemEnc.readString(inStream); }

		//Read Items
		this.itemEnc.readToShortStringList(inStream,this.runtimeEnviorment);
		// The three lists follow in the same order writeItem uses: environment, parameters,
		// commands.
		this.itemEnc.readToShortStringList(inStream,this.runtimeParamaters);
		this.itemEnc.readToShortStringList(inStream,this.runtimeCommands);

		//Read Auth
		this.runtimeAuth = (RuntimeAuth)getNextItemByID(inStream,RuntimeAuth.ITEM_CLASS_ID);
	}

	/**
	 * Writes out this <b>Program</b> to the <b>Stream</b>.
	 *
	 * @param outStream <b>Stream</b> to write to
	 */
	protected final @Override void writeItem(final Stream outStream) throws IOException
	{
		//Write linked item
		this.checkHash.writeStream(outStream);

		//Write Settings
		this.itemEnc.writeBooleanTags(outStream,
			this.runtimeAPIStatus,this.runtimeThreadStatus,this.runtimeWaits,
			(this.runtimeDirectory != null)
		);
		// The timeout is written as a short; setTimeout keeps it between 0 and Short.MAX_VALUE.
		this.itemEnc.writeShort(outStream,this.runtimeTimeout);

		//Write Path
		this.itemEnc.writeString(outStream,this.runtimePath);

		//Write Direcotry
		if(this.runtimeDirectory != null)
		{ this.itemEnc.writeString(outStream,this.runtimeDirectory); }

		//Write Items
		this.itemEnc.writeShortStringList(outStream,this.runtimeEnviorment);
		// The list order must stay the same as in readItem.
		this.itemEnc.writeShortStringList(outStream,this.runtimeParamaters);
		this.itemEnc.writeShortStringList(outStream,this.runtimeCommands);

		//Write Auth
		writeNullItem(outStream,this.runtimeAuth);
	}

	/**
	 * This gets called in the case the item gets corrupted,<br>
	 * this method will reset the variables to safe defaults.
	 */
	protected final @Override void setCorrupted()
	{
		//Create
		this.runtimeTimeout = 0;
		this.runtimeWaits = false;
		this.runtimeStatus = false;
		this.runtimeAPIStatus = false;
		this.runtimeThreadStatus = false;
		// The fallback path is non-null, so toString, hashCode and start still work on a corrupted
		// item.
		this.runtimePath = "echo";
		this.runtimeDirectory = null;
		this.runtimeEnviorment.clear();
		this.runtimeParamaters.clear();
		this.runtimeCommands.clear();
		// With no auth, a corrupted item takes neither the signed path nor the API auth lines.
		this.runtimeAuth = null;
	}

	/*Proc Methods*/

	/**
	 * Called when the <b>ProgramThread</b> is finished running.
	 */
	protected final void threadDone()
	{
		//Get >> Stream
		this.runtimeStream = this.runtimeThread.runtimeStream;
	}

	/*Other Methods*/

	/**
	 * Returns the copy of this class.
	 */
	protected final @Override Program doClone()
	{
		//Define
		Program copy = new Program(this.runtimePath);

		//Copy Data
		copy.runtimeAPIStatus = this.runtimeAPIStatus;
		// The auth object is shared by reference with the copy, not duplicated.
		copy.runtimeAuth = this.runtimeAuth;
		// Entries are added to the copy's own vectors, so later list edits on either object do not
		// affect the other; the strings themselves are shared.
		copy.runtimeCommands.addAll(this.runtimeCommands);
		copy.runtimeDirectory = this.runtimeDirectory;
		copy.runtimeEnviorment.addAll(this.runtimeEnviorment);
		copy.runtimeParamaters.addAll(this.runtimeParamaters);
		copy.runtimeThreadStatus = this.runtimeThreadStatus;
		copy.runtimeTimeout = this.runtimeTimeout;
		copy.runtimeWaits = this.runtimeWaits;

		// The copy shares the last result stream but holds no process or thread.
		copy.runtimeStream = this.runtimeStream;

		//Return Copy
		return copy;
	}

	/*Statics*/

	/**
	 * Writes a <b>CMD</b> line command to the running app.
	 *
	 * @param output Stream to the app's input
	 * @param NewLine Line to write, ignored if null
	 */
	protected final static void writeLine(final PrintStream output, final String NewLine)
	{
		//Check
		if(NewLine != null)
		{
			//Write
			output.println(NewLine);
			// PrintStream here does not flush on its own, so each line is flushed to reach the
			// process immediately.
			output.flush();
		}
	}

	/**
	 * Writes <b>CMD</b> line commands to the running app.
	 *
	 * @param inputProcess Process to write to
	 * @param CommandsList Commands to write
	 */
	protected final static void writeCommands(final Process inputProcess, final String[] CommandsList)
	{
		//Define
		PrintStream printer = new PrintStream(inputProcess.getOutputStream());

		//Write
		for(short i = 0; i < CommandsList.length; i++)
		{ writeLine(printer,CommandsList[i]); }
	}

	/*Private Statics*/

	/**
	 * Returns the list of commands to write to the started process.
	 */
	private static final String[] getCommands(final String Path, final Vector<String> Paramaters, final Vector<String> Commands, final RuntimeAuth Auth, final boolean API)
	{
		//Return
		if(API && APIConnection.isAvalible())
		{
			//Init
			ArrayList<String> list = new ArrayList<String>();

			//API Location
			list.add(APIConnection.getAPILocation());

			//Location
			list.add("[@]LOC^" + Path);

			//Add Paramaters
			if(!Paramaters.isEmpty())
			{
				// Marker lines are added only for non-empty lists. For example, path "a.exe" with
				// parameter "-x", no commands and no auth gives the API location, "[@]LOC^a.exe",
				// "[@]PARAMS", "-x".
				list.add("[@]PARAMS");
				list.addAll(Paramaters);
			}

			//Add Commands
			if(!Commands.isEmpty())
			{
				// Commands come after any parameters, under their own marker.
				list.add("[@]COMD");
				list.addAll(Commands);
			}

			//Add Auth & Others
			if(Auth != null && Auth.isValid())
			{
				// This path tests isValid, while the non-API paths test isSigned.
				list.add("[@]AUTH");
				// Only the user name from the auth is sent.
				list.add(Auth.getUser());
			}

			//Return
			return list.toArray(new String[list.size()]);
		}
		else if(Auth != null && Auth.isSigned())
		{ return new String[0]; }
		else
		{ return Commands.toArray(new String[Commands.size()]); }
	}

	/**
	 * Returns a process builder for the given mode.
	 */
	private static final ProcessBuilder getBuilder(final String Path, final Vector<String> Paramaters, final RuntimeAuth Auth, final boolean API)
	{
		//Check API
		if(API && APIConnection.isAvalible())
		{ return new ProcessBuilder(APIConnection.getAPILocation(),"/pt"); }
		else if(Auth != null && Auth.isSigned())
		{
			//Check Extra Paramaters
			if(Paramaters.size() > 0)
			{
				//Build String
				StringBuffer pathBuilder = new StringBuffer();

				//Add Path
				pathBuilder.append(Path).append(' ');

				//Add
				for(short i = 0; i < Paramaters.size(); i++)
				{
					//Space Extra
					if(i > 0)
					{ pathBuilder.append(' '); }

					//Add Paramater
					pathBuilder.append(Paramaters.get(i));
				}

				//Return String
				return new ProcessBuilder((Computer.isWindows()) ? new String[] {"runas","/noprofile","/user:" + Auth.getUser(),('"' + pathBuilder.toString() + '"')} : sudoArgs(Auth.getUser(),Path,Paramaters));
			}
			else
			{ return new ProcessBuilder((Computer.isWindows()) ? new String[] {"runas","/noprofile","/user:" + Auth.getUser(),('"' + Path + '"')} : sudoArgs(Auth.getUser(),Path,Paramaters)); }
		}
		else
		{
			//Build array
			String[] args = new String[1 + Paramaters.size()];

			//Add Path
			args[0] = Path;

			//Copy Paramaters
			if(Paramaters.size() > 0)
			{ System.arraycopy(Paramaters.toArray(new String[Paramaters.size()]),0,args,1,Paramaters.size()); }

			//Return
			return new ProcessBuilder(args);
		}
	}

	/**
	 * Returns the sudo command line running the path and parameters as the given user.
	 */
	private static String[] sudoArgs(final String User, final String Path, final Vector<String> Paramaters)
	{
		ArrayList<String> list = new ArrayList<String>();
		list.add("sudo");
		list.add("-u");
		list.add(User);
		list.add(Path);
		list.addAll(Paramaters);
		return list.toArray(new String[list.size()]);
	}

}
