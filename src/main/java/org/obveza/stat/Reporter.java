package org.obveza.stat;

import java.io.IOException;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.obveza.io.Stream;
import org.obveza.lang.Manager;


/**
 * One Reporter exists per name, kept in reportSet and reached through getReporter, since the
 * constructor is private. The static check helpers log to the GLOBAL Reporter before they throw,
 * so a failed check leaves a record even when the exception is caught.
 */
public final class Reporter
{
	/** Set of all active reports. */
	protected final static Hashtable<String, Reporter> reportSet;
	
	/** The default logging level for all Reporters. */
	private static byte defaultLoglevel;
	
	/** The name of this Reporter. */
	private final String reportName;
	
	/** All of this Reporter's Report data. */
	private final Vector<Report> reportData;
	
	/** All of this Reporter's handles. */
	private final Vector<ReportHandle> handleSet;
	
	/** The level allowed to be output to the reporting system. */
	private byte logLevel;

	/** Allows all logs to display. */
	public final static byte LEVEL_FINE = 0;
	
	/** Shows all warnings, and errors. */
	public final static byte LEVEL_NORMAL = 1;
	
	/** Only show errors. */
	public final static byte LEVEL_ERRORONLY = 2;
	
	/** Shows critical and severe errors only. */
	public final static byte LEVEL_MINIMAL = 3;
	
	/** Only shows severe errors */
	public final static byte LEVEL_SEVEREONLY = 4;
	
	// Pre-set report names
	/** AI LOG Reporter. */
	public final static String AI_LOG = "AI";
	
	/** IO LOG Reporter. */
	public final static String IO_LOG = "IO";
	
	/** GUI LOG Reporter. */
	public final static String GUI_LOG = "GUI";
	
	/** GLOBAL LOG Reporter. */
	public final static String GLOBAL_LOG = "GLOBAL";
	
	/** NETWORK LOG Reporter. */
	public final static String NETWORK_LOG = "NETWORK";
	
	/** EMAIL LOG Reporter. */
	public final static String EMAIL_LOG = "EMAIL";
	
	/** SECURITY LOG Reporter. */
	public final static String SECURITY_LOG = "SECURITY";
	
	// Pre-set report prefix
	
	/** Used when a method parameter is in the wrong format. */
	public final static String ILLEGAL_ARG_NAME = "INCORRECT_FORMAT";
	
	/** Used when a method parameter is not found or null. */
	public final static String NULL_POINTER_NAME = "NULL_POINTER";
	
	/**
	 * reportSet must exist before any getReporter call. The Reporter fields below are built on
	 * first use, not here.
	 */
	static
	{
		// Initialize values
		reportSet = new Hashtable<String, Reporter>();
		// With a default of 0, every Reporter created before setDefaultLogLevel is called records
		// every log type.
		defaultLoglevel = LEVEL_FINE;
	}

	/** 
	 * Sets logging level. Values cannot be below 0.
	 * <p><b>Levels:</b></p>
	 * <p>LEVEL_FINE: 0</p>
	 * <p>LEVEL_NORMAL: 1</p>
	 * <p>LEVEL_ERRORONLY: 2</p>
	 * <p>LEVEL_MINIMAL: 3</p>
	 * <p>LEVEL_SEVEREONLY: 4</p>
	 * <br/>
	 * @param LogLevel 0 = Display all logs.
	 *                       1 = Show all warnings, and errors.
	 *                       2 = Show errors only.
	 *                       3 = Shows critical and severe errors only.
	 *                       4 = Shows severe errors only.
	 */
	public final void setLogLevel(int LogLevel)
	{
		// Check to see if the value is below 0
		Reporter.checkNumberBelowZero("LogLevel", LogLevel);
		
		// Set log level
		logLevel = (byte) LogLevel;
	}
	
	/**
	 * Adds a ReportHandle to this Reporter.
	 * <br/><b>Note:</b> The handle tells what to do with each report when it is created.
	 * <br/><b>Note:</b> If the false flag is set, all previous reports will not be sent to this handle.
	 * <br/><b>Note:</b> Requires the "report-handles" permission.
	 * @param PushAll
	 *            <p>
	 *            Defines whether all of the previous reports will be sent to
	 *            the handle.
	 *            </p>
	 * @param NewHandle New Reporter handle to add to set.
	 */
	public final void addHandle(boolean PushAll, ReportHandle NewHandle)
	{
		// Check to see if the handle is null
		Reporter.checkNull("NewHandle", NewHandle);
		
		// The null check comes first, so a null handle throws even for a caller without the
		// permission. Without the permission the call returns quietly and no handle is added.
		if (!Manager.checkPermission("report-handles"))
			return;
		
		// Re-add all previous reports if requested
		if (PushAll == true)
		{
			// The replay reads reportData as it stands now, before the handle joins handleSet. The
			// HANDLE_ADD entry logged just after reaches the new handle through processHandles, so
			// it arrives once and not through this loop. That entry is also copied to GLOBAL,
			// except when this Reporter is GLOBAL, where logInfo has already recorded it.
			for (int i = 0; i < reportData.size(); i++)
				NewHandle.pushReportToHandle(reportData.get(i));
		}
		
		// Add handle to this Reporter
		handleSet.add(NewHandle);
		
		// Log handle ADD
		this.logInfo("HANDLE_ADD", "Reporter Handle \"" + NewHandle.getClass().getSimpleName() + "\" was added!");
		
		// Render GLOBAL log handles excluded
		if (!this.reportName.equals(GLOBAL_LOG))
			Reporter.info(GLOBAL_LOG, "HANDLE_ADD", "Reporter Handle \"" + NewHandle.getClass().getSimpleName() + "\" was added to log \"" + this.reportName + "\"!");
	}
	
	/**
	 * Adds a ReportHandle to this Reporter.
	 * <br/><b>Note:</b> The handle tells what to do with each report when it is created.
	 * <br/><b>Note:</b> All previous reports will not be sent to this handle.
	 * <br/><b>Note:</b> Requires the "report-handles" permission.
	 * @param NewHandle New Reporter handle to add to set.
	 */
	public final void addHandle(ReportHandle NewHandle)
	{
		// Redirect to main method
		this.addHandle(false, NewHandle);
	}
	
	/**
	 * Removes a Reporter handle from this Reporter.
	 * <br/><b>Note:</b> Requires the "report-handles" permission.
	 * @param HandleIndex Handle index to the location requested. The first handle has the index value <b>0</b>.
	 */
	public final void removeHandle(int HandleIndex)
	{
		// Check to see if the handle index is below 0
		Reporter.checkNumberBelowZero("HandleIndex", HandleIndex);
		
		// The negative-index check runs before the permission check, so a negative index throws
		// even when the caller has no permission.
		if (!Manager.checkPermission("report-handles"))
			return;
		
		// Vector.remove(int) throws ArrayIndexOutOfBoundsException for an index at or past the
		// size. The empty catch makes such an index a silent no-op: nothing is logged and nothing
		// is thrown.
		try
		{
			// Removal shifts later handles down by one, so an index taken before an earlier
			// removal may now point at a different handle.
			ReportHandle Result = handleSet.remove(HandleIndex);
			
			// Check to see if it worked
			if (Result != null)
			{
				// Log handle remove
				this.logInfo("HANDLE_REMOVE", "Reporter Handle \"" + Result.getClass().getSimpleName() + "\" was removed!");
				
				// Render global log excluded
				if (!this.reportName.equals(GLOBAL_LOG))
					Reporter.info(GLOBAL_LOG, "HANDLE_REMOVE", "Reporter Handle \"" + Result.getClass().getSimpleName() + "\" was removed to log \"" + this.reportName + "\"!");
			}
		}
		catch (ArrayIndexOutOfBoundsException E) {}
	}
	
	/**
	 * Compares one Reporter to another. 
	 * <br/><b>Note:</b> This method checks the Reporter name only.
	 * @param compareItem Reporter to compare with this Reporter.
	 * @return <b>true</b> if these Reporter have equals names, otherwise, <b>false</b>.
	 */
	@Override
	public final boolean equals(Object compareItem)
	{
		// instanceof is false for null, so equals(null) returns false without a null check.
		if (compareItem instanceof Reporter)
		{
			// Only names are compared. Log level, stored reports and handles play no part.
			if (((Reporter) compareItem).reportName.equals(this.reportName))
				return true;
		}
		
		// Reporters names aren't equal
		return false;
	}

	/** Generates a code number based on the Reporter name and log level. */
	@Override
	public final int hashCode()
	{
		// The result depends on logLevel as well as the name, so it changes whenever the level
		// changes. For a name whose hash is h, level 0 gives h * 2 and level 2 gives h * 4. The
		// multiply wraps on int overflow.
		return reportName.hashCode() * (logLevel + 2);
	}

	/** The temp state of this Reporter in a String format. */
	public final String toString()
	{
		// Math.abs leaves Integer.MIN_VALUE negative, so in that single case the number still
		// prints with a minus sign.
		return "REP[" + Math.abs(this.hashCode()) + "]" + reportName;
	}
	
	/**
	 * Creates a informational log.
	 * @param InfoMessage The message of the log. The type of log is INFO.
	 */
	public final Report logInfo(String InfoMessage)
	{
		// Add info log to report
		return log(Reporter.LEVEL_FINE, "INFO", null, InfoMessage);
	}

	/**
	 * Creates a informational log.
	 * @param InfoTitle Title of the log for easy identification.
	 * @param InfoMessage The message of the log. The type of log is INFO.
	 */
	public final Report logInfo(String InfoTitle, String InfoMessage)
	{
		// Add info log to report
		return log(Reporter.LEVEL_FINE, "INFO", InfoTitle, InfoMessage);
	}

	/**
	 * Creates a warning log.
	 * @param WarningMessage The message of the log. The type of log is WARNING.
	 */
	public final Report logWarning(String WarningMessage)
	{
		// Add warning log to report
		return log(Reporter.LEVEL_NORMAL, "WARNING", null, WarningMessage);
	}

	/**
	 * Creates a warning log.
	 * @param WarningMessage The message of the log. The type of log is WARNING.
	 */
	public final Report logWarning(Throwable WarningMessage)
	{
		// Add warning log to report
		return log(Reporter.LEVEL_NORMAL, "WARNING", null, WarningMessage);
	}

	/**
	 * Creates a warning log.
	 * @param WarningTitle Title of the log for easy identification.
	 * @param WarningMessage The message of the log. The type of log is WARNING.
	 */
	public final Report logWarning(String WarningTitle, String WarningMessage)
	{
		// Add warning log to report
		return log(Reporter.LEVEL_NORMAL, "WARNING", WarningTitle, WarningMessage);
	}

	/**
	 * Creates a warning log.
	 * @param WarningTitle Title of the log for easy identification.
	 * @param WarningMessage The message of the log. The type of log is WARNING.
	 */
	public final Report logWarning(String WarningTitle, Throwable WarningMessage)
	{
		// Add warning log to report
		return log(Reporter.LEVEL_NORMAL, "WARNING", WarningTitle, WarningMessage);
	}

	/**
	 * Creates an error log.
	 * @param ErrorMessage The message of the log. The type of log is ERROR.
	 */
	public final Report logError(String ErrorMessage)
	{
		// Add error log to report
		return log(Reporter.LEVEL_ERRORONLY, "ERROR", null, ErrorMessage);
	}

	/**
	 * Creates an error log.
	 * @param ErrorMessage The message of the log. The type of log is ERROR.
	 */
	public final Report logError(Throwable ErrorMessage)
	{
		// Add error log to report
		return log(Reporter.LEVEL_ERRORONLY, "ERROR", null, ErrorMessage);
	}

	/**
	 * Creates an error log.
	 * @param ErrorTitle Title of the log for easy identification.
	 * @param ErrorMessage The message of the log. The type of log is ERROR.
	 */
	public final Report logError(String ErrorTitle, String ErrorMessage)
	{
		// Add error log to report
		return log(Reporter.LEVEL_ERRORONLY, "ERROR", ErrorTitle, ErrorMessage);
	}

	/**
	 * Creates an error log.
	 * @param ErrorTitle Title of the log for easy identification.
	 * @param ErrorMessage The message of the log. The type of log is ERROR.
	 */
	public final Report logError(String ErrorTitle, Throwable ErrorMessage)
	{
		// Add error log to report
		return log(Reporter.LEVEL_ERRORONLY, "ERROR", ErrorTitle, ErrorMessage);
	}

	/**
	 * Creates a critical log.
	 * @param CriticalMessage The message of the log. The type of log is CRITICAL.
	 */
	public final Report logCritical(String CriticalMessage)
	{
		// Add critical log to report
		return log(Reporter.LEVEL_MINIMAL, "CRITICAL", null, CriticalMessage);
	}

	/**
	 * Creates a critical log.
	 * @param CriticalMessage The message of the log. The type of log is CRITICAL.
	 */
	public final Report logCritical(Throwable CriticalMessage)
	{
		// Add critical log to report
		return log(Reporter.LEVEL_MINIMAL, "CRITICAL", null, CriticalMessage);
	}

	/**
	 * Creates a critical log.
	 * @param CriticalTitle Title of the log for easy identification.
	 * @param CriticalMessage The message of the log. The type of log is CRITICAL.
	 */
	public final Report logCritical(String CriticalTitle, String CriticalMessage)
	{
		// Add critical log to report
		return log(Reporter.LEVEL_MINIMAL, "CRITICAL", CriticalTitle, CriticalMessage);
	}

	/**
	 * Creates a critical log.
	 * @param CriticalTitle Title of the log for easy identification.
	 * @param CriticalMessage The message of the log. The type of log is CRITICAL.
	 */
	public final Report logCritical(String CriticalTitle, Throwable CriticalMessage)
	{
		// Add critical log to report
		return log(Reporter.LEVEL_MINIMAL, "CRITICAL", CriticalTitle, CriticalMessage);
	}

	/**
	 * Creates a severe log.
	 * @param SevereMessage The message of the log. The type of log is SEVERE.
	 */
	public final Report logSevere(String SevereMessage)
	{
		// Add severe log to report
		return log(Reporter.LEVEL_SEVEREONLY, "SEVERE", null, SevereMessage);
	}

	/**
	 * Creates a severe log.
	 * @param SevereMessage The message of the log. The type of log is SEVERE.
	 */
	public final Report logSevere(Throwable SevereMessage)
	{
		// Add severe log to report
		return log(Reporter.LEVEL_SEVEREONLY, "SEVERE", null, SevereMessage);
	}

	/**
	 * Creates a severe log.
	 * @param SevereTitle Title of the log for easy identification.
	 * @param SevereMessage The message of the log. The type of log is SEVERE.
	 */
	public final Report logSevere(String SevereTitle, String SevereMessage)
	{
		// Add severe log to report
		return log(Reporter.LEVEL_SEVEREONLY, "SEVERE", SevereTitle, SevereMessage);
	}

	/**
	 * Creates a severe log.
	 * @param SevereTitle Title of the log for easy identification.
	 * @param SevereMessage The message of the log. The type of log is SEVERE.
	 */
	public final Report logSevere(String SevereTitle, Throwable SevereMessage)
	{
		// Add severe log to report
		return log(Reporter.LEVEL_SEVEREONLY, "SEVERE", SevereTitle, SevereMessage);
	}

	/**
	 * Creates a log based on the level specified.
	 * @param LogType
			<p>The LogType is any number above or equal to zero. Lower values should be deemed to have less severe impacts: </p>
			<p>LEVEL_FINE: 0 = Normal operations</p>
			<p>LEVEL_NORMAL: 1 = Warnings</p>
			<p>LEVEL_ERRORONLY: 2 = Errors that can recover automatically</p>
			<p>LEVEL_MINIMAL: 3 = Critical errors that may prevent programs from running</p>
			<p>LEVEL_SEVEREONLY: 4 = Severe errors that need outside attention</p>
	 * @param SpecialMessage Message for log.
	 */
	public final Report logSpecial(int LogType, String SpecialMessage)
	{
		// Add special purpose log to report
		return log(LogType, "SPECIAL", null, SpecialMessage);
	}

	/**
	 * Creates a log based on the level specified.
	 * @param LogType
			<p> The LogType is any number above or equal to zero. Lower values should be deemed to have less severe impacts: </p>
			<p> LEVEL_FINE: 0 = Normal operations</p>
			<p> LEVEL_NORMAL: 1 = Warnings</p>
			<p> LEVEL_ERRORONLY: 2 = Errors that can recover automatically</p>
			<p> LEVEL_MINIMAL: 3 = Critical errors that may prevent programs from
							running</p>
			<p> LEVEL_SEVEREONLY: 4 = Severe errors that need outside
							attention</p>
	 * @param SpecialMessage Message for log.
	 */
	public final Report logSpecial(int LogType, Throwable SpecialMessage)
	{
		// Add special purpose log to report
		return log(LogType, "SPECIAL", null, SpecialMessage);
	}

	/**
	 * Creates a log based on the level specified.
	 * @param LogType
			<p>The LogType is any number above or equal to zero. Lower values should be deemed to have less severe impacts: </p>
			<p>LEVEL_FINE: 0 = Normal operations</p>
			<p>LEVEL_NORMAL: 1 = Warnings</p>
			<p>LEVEL_ERRORONLY: 2 = Errors that can recover automatically</p>
			<p>LEVEL_MINIMAL: 3 = Critical errors that may prevent programs from running</p>
			<p>LEVEL_SEVEREONLY: 4 = Severe errors that need outside attention</p>
	 * @param SpecialTitle Title of the log for easy identification.
	 * @param SpecialMessage The message of the log. The type of log is
	 *            SPECIAL.
	 */
	public final Report logSpecial(int LogType, String SpecialTitle, String SpecialMessage)
	{
		// Add special purpose log to report
		return log(LogType, "SPECIAL", SpecialTitle, SpecialMessage);
	}

	/**
	 * Creates a log based on the level specified.
	 * @param LogType
			<p>The LogType is any number above or equal to zero. Lower values should be deemed to have less severe impacts: </p>
			<p>LEVEL_FINE: 0 = Normal operations</p>
			<p>LEVEL_NORMAL: 1 = Warnings</p>
			<p>LEVEL_ERRORONLY: 2 = Errors that can recover automatically</p>
			<p>LEVEL_MINIMAL: 3 = Critical errors that may prevent programs from running</p>
			<p>LEVEL_SEVEREONLY: 4 = Severe errors that need outside attention</p>
	 * @param SpecialTitle Title of the log for easy identification.
	 * @param SpecialMessage The message of the log. The type of log is
	 *            SPECIAL.
	 */
	public final Report logSpecial(int LogType, String SpecialTitle, Throwable SpecialMessage)
	{
		// Add special purpose log to report
		return log(LogType, "SPECIAL", SpecialTitle, SpecialMessage);
	}
	
	/**
	 * Gets another reference to this Reporter by its name.
	 * @return Current Reporter.
	 */
	@Override
	public final Reporter clone()
	{
		// This returns the instance registered under this name, not a copy. super.clone is never
		// called, so CloneNotSupportedException cannot arise.
		return reportSet.get(reportName);
	}
	
	/**
	 * Sets the default log level for all Reporters created afterwards.
	 * <br/><b>Note:</b> If this level is set, all previous set log levels will not change.
	 * <br/><b>Note:</b> Negative values are treated as 0.
	 * @param LogLevel <b>0 = LEVEL_FINE</b>: Shows all logs
	 * <br/><b>1 = LEVEL_NORMAL</b>: Shows warnings and errors
	 * <br/><b>2 = LEVEL_ERRORONLY</b>: Only shows errors, and no warnings
	 * <br/><b>3 = LEVEL_MINIMAL</b>: Only critical and severe error messages
	 * <br/><b>4 = LEVEL_SEVEREONLY</b>: Only severe error messages
	 */
	public final static void setDefaultLogLevel(int LogLevel)
	{
		// Negative input is stored as 0, but larger input is narrowed to a byte. 200 becomes -56,
		// which lets every log type through. Only Reporters built after this call pick up the
		// value.
		defaultLoglevel = (byte) ((LogLevel >= 0) ? LogLevel : 0);
	}
	
	/** Makes sure an object array is not null or more than the maximum more. */
	public final static void checkSize(String Paramater, Object[] Value, int Max)
	{
		// The check order is null, then length. A length equal to Max passes.
		if (Value == null)
		{
			// The error is logged before the throw, so it is recorded even if the caller catches
			// the exception.
			Reporter.getGlobal().logError(Reporter.NULL_POINTER_NAME, "\"" + Paramater + "\" cannot be null!");
			throw new NullPointerException("\"" + Paramater + "\" cannot be null!");
		}
		
		if (Value.length > Max)
			throw Reporter.throwFormat("\"" + Paramater + "\" length cannot be larger than " + Max + "!");
	}
	
	/** Makes sure a list object is not null and has room for one more item below the maximum. */
	public final static void checkSize(String Paramater, List<?> Value, int Max)
	{
		if (Value == null)
		{
			Reporter.getGlobal().logError(Reporter.NULL_POINTER_NAME, "\"" + Paramater + "\" cannot be null!");
			throw new NullPointerException("\"" + Paramater + "\" cannot be null!");
		}
		
		// This demands room for one more item. With Max 10, a list of size 9 passes and a list of
		// size 10 fails.
		if (Value.size() + 1 > Max)
			throw Reporter.throwFormat("\"" + Paramater + "\" size cannot be larger than " + Max + "!");
	}
	
	/** Makes sure a value is not null. */
	public final static void checkNull(String Paramater, Object Value)
	{
		if (Value == null)
		{
			Reporter.getGlobal().logError(Reporter.NULL_POINTER_NAME, "\"" + Paramater + "\" cannot be null!");
			throw new NullPointerException("\"" + Paramater + "\" cannot be null!");
		}
	}
	
	/** Makes sure  a value is not null and then checks to see if it is an OutputStream or InputStream. */
	public final static void checkStream(String Paramater, Stream Value, boolean isOutput) throws IOException
	{
		if (Value == null)
		{
			Reporter.getGlobal().logError(Reporter.NULL_POINTER_NAME, "\"" + Paramater + "\" cannot be null!");
			throw new NullPointerException("\"" + Paramater + "\" cannot be null!");
		}
		
		// The flag picks which direction is required. A stream that reports both directions passes
		// either form of the check.
		if(isOutput == true && Value.isOutput() == false)
		{
			Reporter.getGlobal().logError("STREAM_TYPE", "\"" + Paramater + "\" is does not contain an OutputStream!");
			throw new IOException("\"" + Paramater + "\" is does not contain an OutputStream!");
		}
		
		if(isOutput == false && Value.isInput() == false)
		{
			Reporter.getGlobal().logError("STREAM_TYPE", "\"" + Paramater + "\" is does not contain an InputStream!");
			throw new IOException("\"" + Paramater + "\" is does not contain an InputStream!");
		}
	}
	
	/** Makes sure a value is not null, an empty string or more than the maximum length. */
	public final static void checkString(String Paramater, String Value)
	{
		if (Value == null)
		{
			Reporter.getGlobal().logError(Reporter.NULL_POINTER_NAME, "\"" + Paramater + "\" cannot be null!");
			throw new NullPointerException("\"" + Paramater + "\" cannot be null!");
		}
		
		if (Value.isEmpty())
			throw Reporter.throwFormat("\"" + Paramater + "\" cannot be empty!");
		
		// 32767 equals Short.MAX_VALUE. A string of exactly that length passes.
		if (Value.length() > 32767)
			throw Reporter.throwFormat("\"" + Paramater + "\" length cannot be greater than 32767!");
	}
	
	/** Makes sure a value is not null, an empty string or more than the maximum length. */
	public final static void checkString(String Paramater, String Value, boolean ShortSize)
	{
		if (Value == null)
		{
			Reporter.getGlobal().logError(Reporter.NULL_POINTER_NAME, "\"" + Paramater + "\" cannot be null!");
			throw new NullPointerException("\"" + Paramater + "\" cannot be null!");
		}
		
		if (Value.isEmpty())
			throw Reporter.throwFormat("\"" + Paramater + "\" cannot be empty!");
		
		// When ShortSize is false, any length is accepted, but null and empty are still rejected.
		if (ShortSize && Value.length() > 32767)
			throw Reporter.throwFormat("\"" + Paramater + "\" length cannot be greater than 32767!");
	}

	/** Makes sure array is not empty. */
	public final static void checkEmptyArray(String Paramater, byte[] Value)
	{
		if (Value == null)
		{
			Reporter.getGlobal().logError(Reporter.NULL_POINTER_NAME, "\"" + Paramater + "\" cannot be null!");
			throw new NullPointerException("\"" + Paramater + "\" cannot be null!");
		}

		// A null array is logged under NULL_POINTER_NAME here. An empty array is logged under
		// ILLEGAL_ARG_NAME through throwFormat. The overloads below follow the same rule for each
		// array type.
		if (Value.length == 0)
			throw Reporter.throwFormat("\"" + Paramater + "\" length cannot be 0!");
	}

	/** Makes sure array is not empty. */
	public final static void checkEmptyArray(String Paramater, boolean[] Value)
	{
		if (Value == null)
		{
			Reporter.getGlobal().logError(Reporter.NULL_POINTER_NAME, "\"" + Paramater + "\" cannot be null!");
			throw new NullPointerException("\"" + Paramater + "\" cannot be null!");
		}

		if (Value.length == 0)
			throw Reporter.throwFormat("\"" + Paramater + "\" length cannot be 0!");
	}

	/** Makes sure array is not empty. */
	public final static void checkEmptyArray(String Paramater, char[] Value)
	{
		if (Value == null)
		{
			Reporter.getGlobal().logError(Reporter.NULL_POINTER_NAME, "\"" + Paramater + "\" cannot be null!");
			throw new NullPointerException("\"" + Paramater + "\" cannot be null!");
		}

		if (Value.length == 0)
			throw Reporter.throwFormat("\"" + Paramater + "\" length cannot be 0!");
	}

	/** Makes sure array is not empty. */
	public final static void checkEmptyArray(String Paramater, short[] Value)
	{
		if (Value == null)
		{
			Reporter.getGlobal().logError(Reporter.NULL_POINTER_NAME, "\"" + Paramater + "\" cannot be null!");
			throw new NullPointerException("\"" + Paramater + "\" cannot be null!");
		}

		if (Value.length == 0)
			throw Reporter.throwFormat("\"" + Paramater + "\" length cannot be 0!");
	}

	/** Makes sure array is not empty. */
	public final static void checkEmptyArray(String Paramater, int[] Value)
	{
		if (Value == null)
		{
			Reporter.getGlobal().logError(Reporter.NULL_POINTER_NAME, "\"" + Paramater + "\" cannot be null!");
			throw new NullPointerException("\"" + Paramater + "\" cannot be null!");
		}

		if (Value.length == 0)
			throw Reporter.throwFormat("\"" + Paramater + "\" length cannot be 0!");
	}

	/** Makes sure array is not empty. */
	public final static void checkEmptyArray(String Paramater, float[] Value)
	{
		if (Value == null)
		{
			Reporter.getGlobal().logError(Reporter.NULL_POINTER_NAME, "\"" + Paramater + "\" cannot be null!");
			throw new NullPointerException("\"" + Paramater + "\" cannot be null!");
		}

		if (Value.length == 0)
			throw Reporter.throwFormat("\"" + Paramater + "\" length cannot be 0!");
	}

	/** Makes sure array is not empty. */
	public final static void checkEmptyArray(String Paramater, long[] Value)
	{
		if (Value == null)
		{
			Reporter.getGlobal().logError(Reporter.NULL_POINTER_NAME, "\"" + Paramater + "\" cannot be null!");
			throw new NullPointerException("\"" + Paramater + "\" cannot be null!");
		}

		if (Value.length == 0)
			throw Reporter.throwFormat("\"" + Paramater + "\" length cannot be 0!");
	}

	/** Makes sure array is not empty. */
	public final static void checkEmptyArray(String Paramater, double[] Value)
	{
		if (Value == null)
		{
			Reporter.getGlobal().logError(Reporter.NULL_POINTER_NAME, "\"" + Paramater + "\" cannot be null!");
			throw new NullPointerException("\"" + Paramater + "\" cannot be null!");
		}

		if (Value.length == 0)
			throw Reporter.throwFormat("\"" + Paramater + "\" length cannot be 0!");
	}

	/** Makes sure array is not empty. */
	public final static void checkEmptyArray(String Paramater, Object[] Value)
	{
		if (Value == null)
		{
			Reporter.getGlobal().logError(Reporter.NULL_POINTER_NAME, "\"" + Paramater + "\" cannot be null!");
			throw new NullPointerException("\"" + Paramater + "\" cannot be null!");
		}

		if (Value.length == 0)
			throw Reporter.throwFormat("\"" + Paramater + "\" length cannot be 0!");
	}
	
	/** Makes sure a string is not null or more than the maximum length. */
	public final static void checkEmptyString(String Paramater, String Value)
	{
		if (Value == null)
		{
			Reporter.getGlobal().logError(Reporter.NULL_POINTER_NAME, "\"" + Paramater + "\" cannot be null!");
			throw new NullPointerException("\"" + Paramater + "\" cannot be null!");
		}
		
		// An empty string passes here. Only null and the length limit are rejected.
		if (Value.length() > 32767)
			throw Reporter.throwFormat("\"" + Paramater + "\" length cannot be greater than 32767!");
	}
	
	/** Makes sure a string is not null or more than the maximum length. */
	public final static void checkEmptyString(String Paramater, String Value, boolean ShortSize)
	{
		if (Value == null)
		{
			Reporter.getGlobal().logError(Reporter.NULL_POINTER_NAME, "\"" + Paramater + "\" cannot be null!");
			throw new NullPointerException("\"" + Paramater + "\" cannot be null!");
		}
		
		// When ShortSize is false, only null is rejected.
		if (ShortSize && Value.length() > 32767)
			throw Reporter.throwFormat("\"" + Paramater + "\" length cannot be greater than 32767!");
	}

	/** Makes sure a non-null string is not empty and less than the maximum. */
	public final static void checkStringIfNonNull(String Paramater, String Value)
	{
		// Null is accepted with no log entry. Only a string that is present must be non-empty and
		// within the limit.
		if (Value == null)
			return;
		
		if (Value.isEmpty())
			throw Reporter.throwFormat("\"" + Paramater + "\" cannot be empty!");
		
		if (Value.length() > 32767)
			throw Reporter.throwFormat("\"" + Paramater + "\" length cannot be greater than 32767!");
	}
	
	/** Makes sure a non-null string is not empty and less than the maximum. */
	public final static void checkStringIfNonNull(String Paramater, String Value, boolean ShortSize)
	{
		if (Value == null)
			return;
		
		if (Value.isEmpty())
			throw Reporter.throwFormat("\"" + Paramater + "\" cannot be empty!");
		
		if (ShortSize && Value.length() > 32767)
			throw Reporter.throwFormat("\"" + Paramater + "\" length cannot be greater than 32767!");
	}

	/** Makes sure a value is correct for a short. */
	public final static void checkShort(String Paramater, int ShortValue)
	{
		// The bounds are Short.MIN_VALUE and Short.MAX_VALUE, both inclusive.
		if (ShortValue > 32767 || ShortValue < -32768)
			throw Reporter.throwFormat("\"" + Paramater + "\" value \"" + ShortValue + "\" must be between -32768 and 32767!");
	}
	
	/** Makes sure a value is not below 0. */
	public final static void checkNumberBelowZero(String Paramater, int Number)
	{
		// Zero passes. Every rejection is logged through throwFormat.
		if (Number < 0)
			throw Reporter.throwFormat("\"" + Paramater + "\" value \"" + Number + "\" must be greater than or equal to 0!");
	}
	
	/** Makes sure a value is above 0. */
	public final static void checkNumberGreaterZero(String Paramater, int Number)
	{
		// Zero is rejected, unlike checkNumberBelowZero.
		if (Number <= 0)
			throw Reporter.throwFormat("\"" + Paramater + "\" value \"" + Number + "\" must be greater than 0!");
	}
	
	/** Makes sure a value is between two numbers. */
	public final static void checkNumberBetween(String Paramater, int Number, int Min, int Max)
	{
		// Both ends are inclusive. If Min is greater than Max, every number fails.
		if (Number < Min || Number > Max)
			throw Reporter.throwFormat("\"" + Paramater + "\" value \"" + Number + "\" must be between " + Min + " and " + Max + "!");
	}
	
	/**
	 * Creates a <b>informational</b> log under the GLOBAL Reporter.<br/>
	 * @param InfoMessage The message of the log. The type of log is <b>INFO</b>.
	 * @return Report created.
	 */
	public final static Report info(String InfoMessage)
	{
		// Add info log to report
		return Reporter.getGlobal().logInfo(InfoMessage);
	}

	/**
	 * Creates a <b>informational</b> log under the GLOBAL Reporter.<br/>
	 * @param InfoTitle Title of the log for easy identification.
	 * @param InfoMessage The message of the log. The type of log is <b>INFO</b>.
	 * @return Report created.
	 */
	public final static Report info(String InfoTitle, String InfoMessage)
	{
		// Add info log to report
		return Reporter.getGlobal().logInfo(InfoTitle, InfoMessage);
	}

	/**
	 * Creates a <b>informational</b> log under a Reporter.<br/>
	 * @param LogName The Reporter to add this log to.
	 * @param InfoTitle Title of the log for easy identification.
	 * @param InfoMessage The message of the log. The type of log is <b>INFO</b>.
	 * @return Report created.
	 */
	public final static Report info(String LogName, String InfoTitle, String InfoMessage)
	{
		// Add info log to report
		return Reporter.getReporter(LogName).logInfo(InfoTitle, InfoMessage);
	}

	/**
	 * Creates a <b>warning</b> log under the GLOBAL Reporter.<br/>
	 * @param WarningMessage The message of the log. The type of log is <b>WARNING</b>.
	 * @return Report created.
	 */
	public final static Report warning(String WarningMessage)
	{
		// Add warning log to report
		return Reporter.getGlobal().logWarning(WarningMessage);
	}

	/**
	 * Creates a <b>warning</b> log under the GLOBAL Reporter.<br/>
	 * @param WarningMessage The message of the log. The type of log is <b>WARNING</b>.
	 * @return Report created.
	 */
	public final static Report warning(Throwable WarningMessage)
	{
		// Add warning log to report
		return Reporter.getGlobal().logWarning(WarningMessage);
	}

	/**
	 * Creates a <b>warning</b> log under a Reporter.<br/>
	 * @param LogName The Reporter to add this log to.
	 * @param WarningMessage The message of the log. The type of log is <b>WARNING</b>.
	 * @return Report created.
	 */
	public final static Report warning(String LogName, String WarningMessage)
	{
		// Add warning log to report
		return Reporter.getReporter(LogName).logWarning(WarningMessage);
	}

	/**
	 * Creates a <b>warning</b> log under a Reporter.<br/>
	 * @param LogName The Reporter to add this log to.
	 * @param WarningMessage The message of the log. The type of log is <b>WARNING</b>.
	 * @return Report created.
	 */
	public final static Report warning(String LogName, Throwable WarningMessage)
	{
		// Add warning log to report
		return Reporter.getReporter(LogName).logWarning(WarningMessage);
	}

	/**
	 * Creates a <b>warning</b> log under a Reporter.<br/>
	 * @param LogName The Reporter to add this log to.
	 * @param WarningTitle Title of the log for easy identification.
	 * @param WarningMessage The message of the log. The type of log is <b>WARNING</b>.
	 * @return Report created.
	 */
	public final static Report warning(String LogName, String WarningTitle, String WarningMessage)
	{
		// Add warning log to report
		return Reporter.getReporter(LogName).logWarning(WarningTitle, WarningMessage);
	}

	/**
	 * Creates a <b>warning</b> log under a Reporter.<br/>
	 * @param LogName The Reporter to add this log to.
	 * @param WarningTitle Title of the log for easy identification.
	 * @param WarningMessage The message of the log. The type of log is <b>WARNING</b>.
	 * @return Report created.
	 */
	public final static Report warning(String LogName, String WarningTitle, Throwable WarningMessage)
	{
		// Add warning log to report
		return Reporter.getReporter(LogName).logWarning(WarningTitle, WarningMessage);
	}

	/**
	 * Creates an <b>error</b> log under the GLOBAL Reporter.<br/>
	 * @param ErrorMessage The message of the log. The type of log is <b>ERROR</b>.
	 * @return Report created.
	 */
	public final static Report error(String ErrorMessage)
	{
		// Add error log to report
		return Reporter.getGlobal().logError(ErrorMessage);
	}

	/**
	 * Creates an <b>error</b> log under the GLOBAL Reporter.<br/>
	 * @param ErrorMessage The message of the log. The type of log is <b>ERROR</b>.
	 * @return Report created.
	 */
	public final static Report error(Throwable ErrorMessage)
	{
		// Add error log to report
		return Reporter.getGlobal().logError(ErrorMessage);
	}

	/**
	 * Creates an <b>error</b> log under a Reporter.<br/>
	 * @param LogName The Reporter to add this log to.
	 * @param ErrorMessage The message of the log. The type of log is <b>ERROR</b>.
	 * @return Report created.
	 */
	public final static Report error(String LogName, String ErrorMessage)
	{
		// Add error log to report
		return Reporter.getReporter(LogName).logError(ErrorMessage);
	}

	/**
	 * Creates an <b>error</b> log under a Reporter.<br/>
	 * @param LogName The Reporter to add this log to.
	 * @param ErrorMessage The message of the log. The type of log is <b>ERROR</b>.
	 * @return Report created.
	 */
	public final static Report error(String LogName, Throwable ErrorMessage)
	{
		// Add error log to report
		return Reporter.getReporter(LogName).logError(ErrorMessage);
	}

	/**
	 * Creates an <b>error</b> log under a Reporter.<br/>
	 * @param LogName The Reporter to add this log to.
	 * @param ErrorTitle Title of the log for easy identification.
	 * @param ErrorMessage The message of the log. The type of log is <b>ERROR</b>.
	 * @return Report created.
	 */
	public final static Report error(String LogName, String ErrorTitle, String ErrorMessage)
	{
		// Add error log to report
		return Reporter.getReporter(LogName).logError(ErrorTitle, ErrorMessage);
	}

	/**
	 * Creates an <b>error</b> log under a Reporter.<br/>
	 * @param LogName The Reporter to add this log to.
	 * @param ErrorTitle Title of the log for easy identification.
	 * @param ErrorMessage The message of the log. The type of log is <b>ERROR</b>.
	 * @return Report created.
	 */
	public final static Report error(String LogName, String ErrorTitle, Throwable ErrorMessage)
	{
		// Add error log to report
		return Reporter.getReporter(LogName).logError(ErrorTitle, ErrorMessage);
	}

	/**
	 * Creates a <b>critical</b> log under the GLOBAL Reporter.<br/>
	 * @param CriticalMessage The message of the log. The type of log is <b>CRITICAL</b>.
	 * @return Report created.
	 */
	public final static Report critical(String CriticalMessage)
	{
		// Add critical log to report
		return Reporter.getGlobal().logCritical(CriticalMessage);
	}

	/**
	 * Creates a <b>critical</b> log under the GLOBAL Reporter.<br/>
	 * @param CriticalMessage The message of the log. The type of log is <b>CRITICAL</b>.
	 * @return Report created.
	 */
	public final static Report critical(Throwable CriticalMessage)
	{
		// Add critical log to report
		return Reporter.getGlobal().logCritical(CriticalMessage);
	}

	/**
	 * Creates a <b>critical</b> log under a Reporter.<br/>
	 * @param LogName The Reporter to add this log to.
	 * @param CriticalMessage The message of the log. The type of log is <b>CRITICAL</b>.
	 * @return Report created.
	 */
	public final static Report critical(String LogName, String CriticalMessage)
	{
		// Add critical log to report
		return Reporter.getReporter(LogName).logCritical(CriticalMessage);
	}

	/**
	 * Creates a <b>critical</b> log under a Reporter.<br/>
	 * @param LogName The Reporter to add this log to.
	 * @param CriticalMessage The message of the log. The type of log is <b>CRITICAL</b>.
	 * @return Report created.
	 */
	public final static Report critical(String LogName, Throwable CriticalMessage)
	{
		// Add critical log to report
		return Reporter.getReporter(LogName).logCritical(CriticalMessage);
	}

	/**
	 * Creates a <b>critical</b> log under a Reporter.<br/>
	 * @param LogName The Reporter to add this log to.
	 * @param CriticalTitle Title of the log for easy identification.
	 * @param CriticalMessage The message of the log. The type of log is <b>CRITICAL</b>.
	 * @return Report created.
	 */
	public final static Report critical(String LogName, String CriticalTitle, String CriticalMessage)
	{
		// Add critical log to report
		return Reporter.getReporter(LogName).logCritical(CriticalTitle, CriticalMessage);
	}

	/**
	 * Creates a <b>critical</b> log under a Reporter.<br/>
	 * @param LogName The Reporter to add this log to.
	 * @param CriticalTitle Title of the log for easy identification.
	 * @param CriticalMessage The message of the log. The type of log is <b>CRITICAL</b>.
	 * @return Report created.
	 */
	public final static Report critical(String LogName, String CriticalTitle, Throwable CriticalMessage)
	{
		// Add critical log to report
		return Reporter.getReporter(LogName).logCritical(CriticalTitle, CriticalMessage);
	}

	/**
	 * Creates a <b>severe</b> log under the GLOBAL Reporter.<br/>
	 * @param SevereMessage The message of the log. The type of log is <b>SEVERE</b>.
	 * @return Report created.
	 */
	public final static Report severe(String SevereMessage)
	{
		// Add severe log to report
		return Reporter.getGlobal().logSevere(SevereMessage);
	}

	/**
	 * Creates a <b>severe</b> log under the GLOBAL Reporter.<br/>
	 * @param SevereMessage The message of the log. The type of log is <b>SEVERE</b>.
	 * @return Report created.
	 */
	public final static Report severe(Throwable SevereMessage)
	{
		// Add severe log to report
		return Reporter.getGlobal().logSevere(SevereMessage);
	}

	/**
	 * Creates a <b>severe</b> log under a Reporter.<br/>
	 * @param LogName The Reporter to add this log to.
	 * @param SevereMessage The message of the log. The type of log is
	 *            <b>SEVERE</b>.
	 * @return Report created.
	 */
	public final static Report severe(String LogName, String SevereMessage)
	{
		// Add severe log to report
		return Reporter.getReporter(LogName).logSevere(SevereMessage);
	}

	/**
	 * Creates a <b>severe</b> log under a Reporter.<br/>
	 * @param LogName The Reporter to add this log to.
	 * @param SevereMessage The message of the log. The type of log is <b>SEVERE</b>.
	 * @return Report created.
	 */
	public final static Report severe(String LogName, Throwable SevereMessage)
	{
		// Add severe log to report
		return Reporter.getReporter(LogName).logSevere(SevereMessage);
	}

	/**
	 * Creates a <b>severe</b> log under a Reporter.<br/>
	 * @param LogName The Reporter to add this log to.
	 * @param SevereTitle Title of the log for easy identification.
	 * @param SevereMessage The message of the log. The type of log is <b>SEVERE</b>.
	 * @return Report created.
	 */
	public final static Report severe(String LogName, String SevereTitle, String SevereMessage)
	{
		// Add severe log to report
		return Reporter.getReporter(LogName).logSevere(SevereTitle, SevereMessage);
	}

	/**
	 * Creates a <b>severe</b> log under a Reporter.<br/>
	 * @param LogName The Reporter to add this log to.
	 * @param SevereTitle Title of the log for easy identification.
	 * @param SevereMessage The message of the log. The type of log is <b>SEVERE</b>.
	 * @return Report created.
	 */
	public final static Report severe(String LogName, String SevereTitle, Throwable SevereMessage)
	{
		// Add severe log to report
		return Reporter.getReporter(LogName).logSevere(SevereTitle, SevereMessage);
	}

	/**
	 * Creates a <b>special</b> log under the GLOBAL Reporter.<br/>
	 * @param LogType
	 *            <p>
	 *            The LogType is any number above or equal to zero. Lower
	 *            values should be deemed to have less severe impacts:
	 *            </p>
	 *            <p>
	 *            LEVEL_FINE: 0 = Normal operations
	 *            </p>
	 *            <p>
	 *            LEVEL_NORMAL: 1 = Warnings
	 *            </p>
	 *            <p>
	 *            LEVEL_ERRORONLY: 2 = Errors that can recover automatically
	 *            </p>
	 *            <p>
	 *            LEVEL_MINIMAL: 3 = Critical errors that may prevent programs
	 *            from running
	 *            </p>
	 *            <p>
	 *            LEVEL_SEVEREONLY: 4 = Severe errors that need outside
	 *            attention
	 *            </p>
	 * @param SpecialMessage Message for log.
	 * @return Report created.
	 */
	public final static Report special(int LogType, String SpecialMessage)
	{
		// Add special purpose log to report
		return Reporter.getGlobal().logSpecial(LogType, SpecialMessage);
	}

	/**
	 * Creates a <b>special</b> log under the GLOBAL Reporter.<br/>
	 * @param LogType
	 *            <p>
	 *            The LogType is any number above or equal to zero. Lower
	 *            values should be deemed to have less severe impacts:
	 *            </p>
	 *            <p>
	 *            LEVEL_FINE: 0 = Normal operations
	 *            </p>
	 *            <p>
	 *            LEVEL_NORMAL: 1 = Warnings
	 *            </p>
	 *            <p>
	 *            LEVEL_ERRORONLY: 2 = Errors that can recover automatically
	 *            </p>
	 *            <p>
	 *            LEVEL_MINIMAL: 3 = Critical errors that may prevent programs
	 *            from running
	 *            </p>
	 *            <p>
	 *            LEVEL_SEVEREONLY: 4 = Severe errors that need outside
	 *            attention
	 *            </p>
	 * @param SpecialMessage Message for log.
	 * @return Report created.
	 */
	public final static Report special(int LogType, Throwable SpecialMessage)
	{
		// Add special purpose log to report
		return Reporter.getGlobal().logSpecial(LogType, SpecialMessage);
	}

	/**
	 * Creates a <b>special</b> log under a Reporter.<br/>
	 * @param LogName The Reporter to add this log to.
	 * @param LogType
	 *            <p>
	 *            The LogType is any number above or equal to zero. Lower
	 *            values should be deemed to have less severe impacts:
	 *            </p>
	 *            <p>
	 *            LEVEL_FINE: 0 = Normal operations
	 *            </p>
	 *            <p>
	 *            LEVEL_NORMAL: 1 = Warnings
	 *            </p>
	 *            <p>
	 *            LEVEL_ERRORONLY: 2 = Errors that can recover automatically
	 *            </p>
	 *            <p>
	 *            LEVEL_MINIMAL: 3 = Critical errors that may prevent programs
	 *            from running
	 *            </p>
	 *            <p>
	 *            LEVEL_SEVEREONLY: 4 = Severe errors that need outside
	 *            attention
	 *            </p>
	 * @param SpecialMessage Message for log.
	 * @return Report created.
	 */
	public final static Report special(String LogName, int LogType, String SpecialMessage)
	{
		// Add special purpose log to report
		return Reporter.getReporter(LogName).logSpecial(LogType, SpecialMessage);
	}

	/**
	 * Creates a <b>special</b> log under a Reporter.<br/>
	 * @param LogName The Reporter to add this log to.
	 * @param LogType
	 *            <p>
	 *            The LogType is any number above or equal to zero. Lower
	 *            values should be deemed to have less severe impacts:
	 *            </p>
	 *            <p>
	 *            LEVEL_FINE: 0 = Normal operations
	 *            </p>
	 *            <p>
	 *            LEVEL_NORMAL: 1 = Warnings
	 *            </p>
	 *            <p>
	 *            LEVEL_ERRORONLY: 2 = Errors that can recover automatically
	 *            </p>
	 *            <p>
	 *            LEVEL_MINIMAL: 3 = Critical errors that may prevent programs
	 *            from running
	 *            </p>
	 *            <p>
	 *            LEVEL_SEVEREONLY: 4 = Severe errors that need outside
	 *            attention
	 *            </p>
	 * @param SpecialMessage Message for log.
	 * @return Report created.
	 */
	public final static Report special(String LogName, int LogType, Throwable SpecialMessage)
	{
		// Add special purpose log to report
		return Reporter.getReporter(LogName).logSpecial(LogType, SpecialMessage);
	}

	/**
	 * Creates a <b>special</b> log under a Reporter.<br/>
	 * @param LogName The Reporter to add this log to.
	 * @param LogType
	 *            <p>
	 *            The LogType is any number above or equal to zero. Lower
	 *            values should be deemed to have less severe impacts:
	 *            </p>
	 *            <p>
	 *            LEVEL_FINE: 0 = Normal operations
	 *            </p>
	 *            <p>
	 *            LEVEL_NORMAL: 1 = Warnings
	 *            </p>
	 *            <p>
	 *            LEVEL_ERRORONLY: 2 = Errors that can recover automatically
	 *            </p>
	 *            <p>
	 *            LEVEL_MINIMAL: 3 = Critical errors that may prevent programs
	 *            from running
	 *            </p>
	 *            <p>
	 *            LEVEL_SEVEREONLY: 4 = Severe errors that need outside
	 *            attention
	 *            </p>
	 * @param SpecialTitle Title of the log for easy identification.
	 * @param SpecialMessage The message of the log. The type of log is
	 *            <b>SPECIAL</b>.
	 * @return Report created.
	 */
	public final static Report special(String LogName, int LogType, String SpecialTitle, String SpecialMessage)
	{
		// Add special purpose log to report
		return Reporter.getReporter(LogName).logSpecial(LogType, SpecialTitle, SpecialMessage);
	}

	/**
	 * Creates a <b>special</b> log under a Reporter.<br/>
	 * @param LogName The Reporter to add this log to.
	 * @param LogType
	 *            <p>
	 *            The LogType is any number above or equal to zero. Lower
	 *            values should be deemed to have less severe impacts:
	 *            </p>
	 *            <p>
	 *            LEVEL_FINE: 0 = Normal operations
	 *            </p>
	 *            <p>
	 *            LEVEL_NORMAL: 1 = Warnings
	 *            </p>
	 *            <p>
	 *            LEVEL_ERRORONLY: 2 = Errors that can recover automatically
	 *            </p>
	 *            <p>
	 *            LEVEL_MINIMAL: 3 = Critical errors that may prevent programs
	 *            from running
	 *            </p>
	 *            <p>
	 *            LEVEL_SEVEREONLY: 4 = Severe errors that need outside
	 *            attention
	 *            </p>
	 * @param SpecialTitle Title of the log for easy identification.
	 * @param SpecialMessage The message of the log. The type of log is
	 *            <b>SPECIAL</b>.
	 * @return Report created.
	 */
	public final static Report special(String LogName, int LogType, String SpecialTitle, Throwable SpecialMessage)
	{
		// Add special purpose log to report
		return Reporter.getReporter(LogName).logSpecial(LogType, SpecialTitle, SpecialMessage);
	}

	/** Gets the Global Reporter. */
	public final static Reporter getGlobal()
	{
		// Redirect to getReporter result using hard-coded name
		return getReporter(Reporter.GLOBAL_LOG);
	}
	
	/**
	 * Gets a Reporter by its name, creating it if needed.
	 * Falls back to the Global Reporter for a null or empty name, or without the "report" permission.
	 */
	public final static Reporter getReporter(String ReporterName)
	{
		// Check to see if the report name is null, invalid or cannot be accessed
		if (ReporterName == null || ReporterName.isEmpty() ||
				(Reporter.GLOBAL_LOG.equals(ReporterName) == false && Manager.checkFastPermission("report") == false))
			ReporterName = Reporter.GLOBAL_LOG;
		
		// Check to see if this Reporter exists
		if (reportSet.containsKey(ReporterName) == true)
			return reportSet.get(ReporterName);
		
		// Create Reporter
		Reporter NewReporter = new Reporter(ReporterName);
		// The new Reporter is stored before anything is logged. The getGlobal call below then
		// finds GLOBAL already registered, or creates it once, and does not loop back into
		// building this name. GLOBAL's own creation is not logged.
		Reporter ExistingReporter = reportSet.putIfAbsent(ReporterName, NewReporter);
		if (ExistingReporter != null)
			return ExistingReporter;
		
		// Log Reporter creation
		if (ReporterName.equals(Reporter.GLOBAL_LOG) == false)
			Reporter.getGlobal().logInfo("LOG_CREATED", "Log \"" + ReporterName + "\" created!");
		
		// The caller gets the stored instance. Later lookups by the same name return this same
		// object.
		return NewReporter;
	}
	
	/** Logs a <b>ILLEGAL_ARG_NAME</b> error and returns a <b>IllegalArgumentException</b> to throw. */
	public final static RuntimeException throwFormat(String Message)
	{
		// The error is logged when the exception is built, not when it is thrown. The method
		// returns the exception instead of throwing it, so call sites write "throw
		// Reporter.throwFormat(...)" and the compiler sees that the branch ends there.
		getGlobal().logError(Reporter.ILLEGAL_ARG_NAME, Message);
		return new IllegalArgumentException(Message);
	}
	
	/**
	 * Processes all of the active handles and sends the logged Report.
	 * @param NewReport New Report to send to handles.
	 */
	private final void processHandles(Report NewReport)
	{
		// Check to see if there is no handles
		if (handleSet.size() == 0)
			return;

		// Pass to all of the handles
		for (int i = 0; i < handleSet.size(); i++)
			handleSet.get(i).pushReportToHandle(NewReport);
	}

	/**
	 * Creates a log in the specified level. If the report level allows, the log will be
	 * added to the log. If not, a <b>null</b> value will be returned.
	 * @param LogType
	 *            <p>
	 *            The LogType is any number above or equal to zero. Lower
	 *            values should be deemed to have less severe impacts:
	 *            </p>
	 *            <p>
	 *            LEVEL_FINE: 0 = Normal operations
	 *            </p>
	 *            <p>
	 *            LEVEL_NORMAL: 1 = Warnings
	 *            </p>
	 *            <p>
	 *            LEVEL_ERRORONLY: 2 = Errors that can recover automatically
	 *            </p>
	 *            <p>
	 *            LEVEL_MINIMAL: 3 = Critical errors that may prevent programs
	 *            from running
	 *            </p>
	 *            <p>
	 *            LEVEL_SEVEREONLY: 4 = Severe errors that need outside
	 *            attention
	 *            </p>
	 * @param LogTitle The title of the log
	 * @param LogSpecial The additional titles/classes.
	 * @param LogMessage The the content of the log.
	 * @return Report to create.
	 */
	private final Report log(int LogType, String LogTitle, String LogSpecial, Object LogMessage)
	{
		// Check to see if the report's level is too high (levels of 50 and above are offset by 50)
		boolean AllowLog;
		
		// A log passes when its type is at least the Reporter's level. At level 2, warnings (1)
		// are dropped and errors (2), criticals (3) and severes (4) are kept. For a stored level
		// of 50 or more, 50 is taken off first, so 52 acts like 2. A negative LogType from
		// logSpecial never passes at levels 0 or above.
		if (logLevel >= 50)
			AllowLog = (LogType >= (logLevel - 50));
		
		else AllowLog = (LogType >= logLevel);
		
		// A filtered log returns null before the caller lookup and before the Report is built, so
		// it adds nothing to reportData and reaches no handle. Callers of every log method must
		// expect null. Past this point, getCallerClass(4) counts this method as depth 1 and the
		// public log method as depth 2. Depth 3 is used only when the stack has no frame at depth
		// 4.
		if (AllowLog == false)
			return null;
		
		// Get caller class information
		Class<?> CallerData = getCallerClass(4);
		
		// Check to see if to try again
		if (CallerData == null)
			CallerData = getCallerClass(3);
		
		// Create Report to add
		Report NewReport = new Report((byte) LogType, (LogSpecial != null ? LogTitle + "\\\\" + LogSpecial.toUpperCase() : LogTitle), CallerData, Thread.currentThread(), LogMessage);
		// The title is either the log kind alone or the kind, two backslashes and the upper-cased
		// caller title, for example ERROR\\NULL_POINTER. The report is stored before handles see
		// it, so a handle added later with PushAll set also receives it. Nothing in this class
		// removes stored reports.
		reportData.add(NewReport);
		
		// Process this log with the handles
		processHandles(NewReport);
		
		// The stored Report is returned, so the caller and every handle share the same object.
		return NewReport;
	}

	/**
	 * Creates a new <b>Reporter</b> as a distinct report class.
	 * @param ReportName
	 *            <p>
	 *            Name of the Reporter. Each Reporter name must be unique. It
	 *            is recommended to be in all capital letters with an
	 *            underscore for spaces.
	 *            </p>
	 */
	private Reporter(String ReportName)
	{
		// Initialize values
		reportName = ReportName;
		// Every allowed log is appended here and kept for later replays to new handles.
		reportData = new Vector<Report>();
		// Handles are called in the order they were added, for every report this Reporter stores.
		handleSet = new Vector<ReportHandle>();
		
		// The default is copied once at construction. Later setDefaultLogLevel calls do not change
		// this Reporter.
		logLevel = defaultLoglevel;
	}

	/**
	 * Returns the class at the given depth of the caller's stack: 1 is the caller of this
	 * method, 2 its caller, and so on; null past the end of the stack.
	 */
	private static Class<?> getCallerClass(int Depth)
	{
		return StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).walk(Frames -> Frames.skip(Depth)
				.findFirst().map(StackWalker.StackFrame::getDeclaringClass).orElse(null));
	}
}
