/*
 * Reads and writes named data through an external executable run as a child process. The class
 * loads and runs the program once with "/cs", and its exit code becomes the shared generator
 * value. Each instance then runs it with "/ca" to get a session key, which must be a proper
 * divisor of that generator. A read asks for the data with "R" and decodes the program's output
 * into a checksummed in-memory stream. A write collects bytes in memory and sends them with "W"
 * only at close, and either exchange can return a new key.
 */
package org.obveza.api;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.obveza.io.CRCStream;
import org.obveza.io.Connection;
import org.obveza.io.EncoderString;
import org.obveza.io.Stream;
import org.obveza.stat.Reporter;
import org.obveza.types.Constants;
import org.obveza.win.Program;

public final class APIConnection extends Connection
{
	/**
	 * Generator from the "/cs" run: -1 means the file is missing, -2 means starting the program
	 * threw, and -3 is read from the exit code as the key limit.
	 */
	private static short API_KGEN;
	/**
	 * Shared by all instances: each open adds one and each completed close takes one away.
	 */
	private static int API_HANDLES;
	private static String API_PATH;
	private static Program API_PROC;
	
	/**
	 * The cast keeps the low 8 bits, so an exit code of -7 gives key 7, and -300 gives 300, which
	 * is stored as 44.
	 */
	private byte sessionKey;
	private String sessionName;
	private Program sessionInstance;
	/**
	 * Holds every byte written while open for write; it is set to null once the data has been
	 * sent.
	 */
	private ByteArrayOutputStream sessionOutput;
	
	public final String getConnectionPath()
	{
		// With path "p" and session name "users" this gives "p$users".
		return (connectionPath + "$" + sessionName);
	}
	
	public final String toString()
	{
		return ("APIC[" + Math.abs(hashCode()) + "]" + sessionName + "&" + sessionKey);
	}
	
	public static final boolean isAvalible()
	{
		// Only a positive generator counts; zero and all three failure codes give false.
		if (API_KGEN > 0x00)
			return true;
			
		return false;
	}
	
	public static final int getCurrentHandles()
	{
		return API_HANDLES;
	}
	
	public static final String getAPILocation()
	{
		// The static block has already tried once; generateSession fills API_PATH whenever it is
		// null, so the result is never null.
		if (API_PATH == null)
			generateSession();
			
		return API_PATH;
	}
	
	protected final void close() throws IOException
	{
		// The stream is closed in both modes, but only a write connection has buffered data to
		// send.
		connectionInstance.close();
		
		if (!connectionIsReading)
		{
			sessionOutput.close();
			sessionInstance.setParamaters("/os");
			// The whole buffer is encoded as text and passed as one command argument, after the
			// generator, key, name and mode.
			sessionInstance.setCommands(String.valueOf(API_KGEN), String.valueOf(sessionKey), sessionName, "W", EncoderString.encodeBytesToString(sessionOutput.toByteArray()), "$");
			sessionInstance.start();
			
			// A negative exit code carries the new session key; zero means the key was rejected
			if (sessionInstance.getExitCode() < 0)
				sessionKey = (byte)Math.abs(sessionInstance.getExitCode());
			else
			if (sessionInstance.getExitCode() == 0)
			{
				// The connection stays open, so the data and the open count stay for another close.
				sessionInstance.clearRun(true);
				Reporter.severe("IO", "API_CODE_FAIL", "The code given from the API was rendered invalid!");
				throw new IOException("The code given from the API was rendered invalid!");
			}
			
			// Runs only on success, so a rejected key keeps the buffer.
			sessionOutput = null;
			sessionInstance.clearRun(true);
		}
		
		// Also runs for read connections; a rejected write leaves by the exception above and skips
		// this.
		API_HANDLES--;
	}
	
	protected final void openAsRead() throws IOException
	{
		sessionInstance.setParamaters("/os");
		// Same exchange as a write, with mode "R" and no data argument.
		sessionInstance.setCommands(String.valueOf(API_KGEN), String.valueOf(sessionKey), sessionName, "R", "$");
		sessionInstance.start();
		
		// A negative exit code carries the new session key; zero means the key was rejected
		if (sessionInstance.getExitCode() < 0)
			sessionKey = (byte)Math.abs(sessionInstance.getExitCode());
		else
		if (sessionInstance.getExitCode() == 0)
		{
			Reporter.severe("IO", "API_CODE_FAIL", "The code given from the API was rendered invalid!");
			throw new IOException("The code given from the API was rendered invalid!");
		}
		
		// All of the program's output is decoded at once, so the whole data is held in memory
		// before it is read.
		connectionInstance = new CRCStream(new ByteArrayInputStream(EncoderString.decodeStringToBytes(sessionInstance.getStream().getOutput())));
		sessionInstance.clearRun(true);
		API_HANDLES++;
	}
	
	protected final void openAsWrite() throws IOException
	{
		// No program runs here; the data reaches the program only in close.
		sessionOutput = new ByteArrayOutputStream();
		connectionInstance = new CRCStream(sessionOutput);
		API_HANDLES++;
	}
	
	private final void createSession() throws IOException
	{
		if (API_PATH == null)
			generateSession();
			
		// These codes come from generateSession or from the "/cs" exit code, and each one stops
		// the connection being built.
		if (API_KGEN == -1)
		{
			Reporter.severe("IO", "API_NOT_FOUND", "API base application was not able to be located!");
			throw new IOException("API base application was not able to be located!");
		}
		else
		if (API_KGEN == -2)
		{
			Reporter.severe("IO", "API_EXCEPTION", "API base application encounted an unhandled exception!");
			throw new IOException("API base application encounted an unhandled exception!");
		}
		else
		if (API_KGEN == -3)
		{
			Reporter.severe("IO", "API_KEY_LIMIT", "API base application has too many open keys, cannot create any more connections!");
			throw new IOException("API base application has too many open keys, cannot create any more connections!");
		}
		
		// Waiting makes the exit code available when start returns.
		sessionInstance = new Program(API_PATH, null, new String[] { "/ca" });
		sessionInstance.setProgramWait(true);
		sessionInstance.start();
		
		// Only the low 8 bits of the exit code are kept, so 260 becomes 4.
		sessionKey = (byte)sessionInstance.getExitCode();
		sessionInstance.clearRun(true);
		
		// A valid session key is a proper divisor of the generator value
		if (sessionKey == 0x00 || !(API_KGEN % sessionKey == 0x00 && API_KGEN != sessionKey))
		{
			Reporter.severe("IO", "API_FAILURE", "API session did not pass CRC check! API base might be corrupted!");
			throw new IOException("API session did not pass CRC check! API base might be corrupted!");
		}
	}
	
	public APIConnection(String DataName) throws IOException
	{
		// API_PATH was set by the static block before any constructor runs.
		super(API_PATH, true);
		sessionName = DataName;
		createSession();
	}
	
	private static final void generateSession()
	{
		if (API_PATH == null)
			API_PATH = (Constants.ENVIORMENT.containsKey("API_PATH") ? Constants.ENVIORMENT.getString("API_PATH") : "\\api\\a.exe");
				
		// No program is started when the file is missing.
		if (!Stream.FileExists(API_PATH))
			API_KGEN = -1;
		else
		{
			API_PROC = new Program(API_PATH, null, new String[] { "/cs" });
			API_PROC.setProgramWait(true);
			
			try
			{
				API_PROC.start();
				// The short cast keeps the low 16 bits of the exit code.
				API_KGEN = (short)API_PROC.getExitCode();
			}
			catch (IOException E)
			{
				API_KGEN = -2;
			}
			
			// Cleared both after a normal exit and after a failed start.
			API_PROC.clearRun(true);
		}
	}
	
	/**
	 * Runs once when the class loads, so the generator stays fixed until getAPILocation finds the
	 * path unset.
	 */
	static
	{ generateSession(); }
}
