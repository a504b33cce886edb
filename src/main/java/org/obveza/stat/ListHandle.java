package org.obveza.stat;

import java.util.Vector;

/**
 *    Class for a report handle consisted of a list that can be accessed whenever
 *    and anyone wanted or needed. Every report pushed to this handle is added to the list.
 */
public final class ListHandle extends ReportHandle {
	
	/**
	 * getVector hands out this same instance, so outside code sees and can change the live list.
	 * Each Vector call is synchronized on its own, but a sequence of calls is not.
	 */
	private final Vector<Report> reportList;
	/**
	 *    Constructor for creating a new instance of the list handle.
	 */
	public ListHandle() {
		reportList = new Vector<Report>();
	}
	/**
	 *    Constructor for creating a new instance of the list handle with a specificed list.
	 *    This should be used sparingly for the ListHandle class. Make sure not to mess
	 *    up the order of the objects sicne this class works weird on the reporter class
	 *    and is a bit strange from the normal methods.
	 *    @param list is the list to be added.
	 */
	public ListHandle(Vector<Report> list) {
		Reporter.checkNull("List", list);
		// The vector is kept as given, not copied, so whoever passed it shares every later change
		// with this handle.
		reportList = list;
	}
	/**
	 *    Method that will clear the current list causing all contents to be lost.
	 */
	public final void clearList() {
		reportList.clear();
	}
	/**
	 *    Method that will check if there are any reports available.
	 *    This will check if any reports are in the list of reports and if so will be true.
	 */
	public final boolean hasReports() {
		return !reportList.isEmpty();
	}
	/**
	 *    Method that will get the report from a specified index.
	 *    Each report has a specific index that determines its order in relation to others when added.
	 *    The index 0 is the earliest added report. If the index are above the current amount, this will return null.
	 *    @param ReportIndex is the index specified to get its specific report with that specific index.
	 *    @return Report is the report that is at the position specified from the index parameter.
	 */
	public final Report getReport(int ReportIndex) {
		Reporter.checkNumberBelowZero("ReportIndex", ReportIndex);
		try {
			// Vector signals an index at or past the size with ArrayIndexOutOfBoundsException,
			// which becomes null here.
			return reportList.get(ReportIndex);
		}catch (ArrayIndexOutOfBoundsException e) {
			return null;
		}
	}
	/**
	 *    Method that will delete a report from a specified index.
	 *    Each report has a specific index that determines its order in relation to others when added.
	 *    The index 0 is the earliest added report. If the index are above the current amount, this will return null.
	 *    @param ReportIndex is the index specified to get its specific report with that specific index.
	 *    @return Report is the report that is at the position specified from the index parameter.
	 */
	public final Report deleteReport(int ReportIndex) {
		Reporter.checkNumberBelowZero("ReportIndex", ReportIndex);
		try {
			// Removing shifts every later report down by one, so indexes taken before the call
			// point at different reports afterwards.
			return reportList.remove(ReportIndex);
		}catch (ArrayIndexOutOfBoundsException e) {
			return null;
		}
	}
	/**
	 *    Function that will get the vector that is needed for this handle.
	 *    This will return a vector that is used for the specific handles purpose.
	 *    @return Vector<Report> with all current beaconed reports.
	 */
	public final Vector<Report> getVector() {
		return reportList;
	}
	/**
	 *    Method process the report with the ReportHandle class.
	 *    This function should only be called so when a report is pushed to the listeners
	 *    this module's function can be processed.
	 *    @param ReportData is the Report to process the Report with.
	 */
	protected final void processHandle(Report ReportData) {
		// Appending keeps index 0 as the oldest report still held.
		reportList.add(ReportData);
	}
}
