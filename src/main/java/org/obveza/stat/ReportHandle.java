package org.obveza.stat;

/**
 *    Class that will allow for extendable handles to allow communication with other threads.
 *    Will allow for the reports to be used with another stream, to be activated on other threads
 *    or used on itself. Will allow extensionality for this application.
 */
public abstract class ReportHandle {
	
	/** Set while a failure of this handle is being reported. */
	private boolean reportingFailure;
	
	/**
	 *    Override of equals method to check if two report handles are the same or not.
	 *    Two handles are the same when their hashcodes match.
	 *    @param compareItem is the object to be compared to this object.
	 *    @return boolean indicating if the comparison of these two objects was true or not.
	 */
	public final boolean equals(Object compareItem) {
		if (compareItem instanceof ReportHandle && compareItem.hashCode() == hashCode()){
			return true;
		}else{
			return false;
		}
	}
	/**
	 *    Hashcode for this object. Specifically gets the hashcode for this class and combines with the 
	 *    function's hashcode for this object. This will allow a unique hashcode from other items and or handles.
	 *    @return int object which is the hashcode of this object.
	 */
	public final int hashCode() {
		// Identity hash plus the class hash, so separate instances usually differ and a handle
		// mostly equals only itself.
		return super.hashCode() + getClass().hashCode();
	}
	/**
	 *    Method that will get this class as a string.
	 *    @return String object which should specific information about this object and its parts.
	 */
	public final String toString() {
		return "ReportHandle [" + getClass().getSimpleName() + "]";
	}
	/**
	 *    Default cloning method. At this time the cloning method will always fail on this level
	 *    and return null.
	 *    @return ReportHandle which is the cloned item of the report handle.
	 */
	public final ReportHandle clone() {
		// Always null, and because the method is final, no subclass can supply a real copy.
		return null;
	}
	
	/**
	 *    Implementation of the process handle. Every class that implements this framework will need to 
	 *    use this, since this is the central position to process the report.
	 *    @param ReportData is the report to process.
	 */
	protected abstract void processHandle(Report ReportData);
	
	/**
	 *    Function that will try and process this handle with the current report data.
	 *    Essentially will command the handle to process the report and then log any errors.
	 *    All statements under this will be treated as a problem with the report handle, and if one
	 *    is thrown, than this report handle should be removed.
	 *    @param ReportData is the report to process with this handle.
	 */
	protected final void pushReportToHandle(Report ReportData) {
		// A report raised while this handle's failure is reported is not handed back to it, so a
		// handle that fails on every report does not loop.
		if (reportingFailure) {
			return;
		}
		try {
			processHandle(ReportData);
		}catch (Throwable E) {
			reportingFailure = true;
			try {
				Reporter.error("GLOBAL", "HANDLE_FAILURE", E);
			}finally {
				reportingFailure = false;
			}
		}
	}

}
