package org.obveza.stat;

import org.obveza.io.TimeStamp;

/**
 *    Class that will keep track of the reports and their information.
 *    Will allow access to information of each report to keep track of the item.
 */
public final class Report {
	
	/**
	 * All fields are final and set once in the constructor, so a report never changes after
	 * creation.
	 */
	protected final byte reportLevel;
	protected final long reportTime;
	protected final Class<?> reportClass;
	protected final Thread reportThread;
	protected final Object reportMessage;
	protected final TimeStamp reportCal;
	protected final String reportTitle;  
	
	
	/**
	 *    Function that will determine if the message object is a thrown error or not.
	 *    @return boolean indicating if this message is a throwable.
	 */
	public final boolean isThrowable() {
		// False when the message is null or a String.
		return reportMessage instanceof Throwable;
	}
	/**
	 *    Override of equals method to check if two report objects are the same or not.
	 *    This is used for when trying to check if a specific report is inserted properly.
	 *    Two reports are the same when their hashcodes match.
	 *    @param compareItem is the object to be compared to this object.
	 *    @return boolean indicating if the comparison of these two objects was true or not.
	 */
	public final boolean equals(Object compareItem) {
		// Equality rests on the hash alone: two reports whose hashes coincide compare equal even
		// when their fields differ.
		if (compareItem instanceof Report && compareItem.hashCode() == hashCode()) {
			return true;
		}else {
			return false;
		}
	}
	/**
	 *    Override of hashcode function that will attempt to create a unique number
	 *    to allow for a determination for two reports not to be the same.
	 *    The hashcode is determined using the time,message,timestamp and titleof the Report.
	 *    No other reason for object to be the same for the reportable object.
	 *    @return integer that determines the hashcode for this string object.
	 */
	public final int hashCode() {
		// Computed in long arithmetic and cut to the low 32 bits. With time 1000, message hash 3,
		// stamp hash 5 and title hash 7, the result is 3012. A null message, stamp or title throws
		// NullPointerException.
		return (int)(reportTime * reportMessage.hashCode() + reportCal.hashCode() + reportTitle.hashCode());
	}
	/**
	 *    Method that will return the exact time the report occurred on.
	 *    This time is in milliseconds.
	 *    @return long time that the report was created on.
	 */
	public final long getTime() {
		return reportTime;
	}
	/**
	 *    Method will will retrieve the message, ran from a throwable or message aspect of the report.
	 *    Will reference either the string provided or the throwable message to determine if correct.
	 *    @return String which is the message retrieved from the report aspect.
	 */
	public final String getMessage() {
		// Any message that is not a String is cast to Throwable, so any other type throws
		// ClassCastException.
		return((reportMessage instanceof String) ? (String)this.reportMessage : ((Throwable)this.reportMessage).getMessage());
	}
	/**
	 *    Method that will return a report as a string, containing the time,
	 *    title, class, thread and the message. This is the essential informational
	 *    obtainable information.
	 *    @return String object that contains the time, title and message inputted.
	 */
	public final String toString() {
		// Needs class, thread and message to be non-null.
		return this.reportCal.toString() + " " + this.reportTitle + "(" + this.reportClass.getName() + ";[" + this.reportThread.getName() + "]) " + reportMessage.toString();
	}
	/**
	 *    Method that will get the thrown object if thrown
	 *    @return Throwable object which is the object thrown. If no object, this returns null
	 */
	public final Throwable getThrowable() {
		return (reportMessage instanceof Throwable) ? (Throwable)reportMessage : null;
	}
	/**
	 *    Method that will get the thread the report occurred on.
	 *    Will return the thread, so allowing more information about the thread.
	 *    @return Thread which is the thread the report occurred on.
	 */
	public final Thread getThread() {
		return reportThread;
	}
	/**
	 *    Method that will obtain the report class, which is the class that this was called on.
	 *    Will recieve the class object with all of its information.
	 *    @return Class<?> is the class that this report took place on.
	 */
	public final Class<?> getReportClass() {
		return reportClass;
	}
	/**
	 *    Method that will return the class time stamp, will return the exact item of this timestamp.
	 *    @return TimeStamp is the timestamp created for this report.
	 */
	public final TimeStamp getStamp() {
		return reportCal;
	}
	/**
	 *    Function that will clone this class and return the created clone.
	 *    @return Report which is a created clone of this report.
	 */
	public final Report clone() {
		// The copy takes a fresh time and TimeStamp, so its time and hash can differ from this
		// report's, and it need not be equal to it.
		return new Report(this.reportLevel, this.reportTitle, this.reportClass, this.reportThread, this.reportMessage);
	}
	/**
	 *    Constructor for creating report items for keeping track of the items that have occurred.
	 *    Each item is created with a specific accuracy with time. Canont be re-created. If so the times
	 *    will be wrong, and certain functions will not work.
	 *    @param LogLevel is the level of the report.
	 *    @param Title is the title of the report.
	 *    @param Class is the report class, that this occured on.
	 *    @param Thread is the thread the report occurred on.
	 *    @param Message is the central message that was sent to the report.
	 */
	protected Report(byte LogLevel, String Title, Class<?> Class, Thread Thread, Object Message) {
		this.reportLevel = LogLevel;
		this.reportTime = System.currentTimeMillis();
		this.reportTitle = Title;
		this.reportMessage = Message;
		this.reportCal = new TimeStamp();
		this.reportClass = Class;
		this.reportThread = Thread;
	}
}
