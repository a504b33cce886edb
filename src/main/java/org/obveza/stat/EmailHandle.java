package org.obveza.stat;

/**
 *    Report handle reserved for e-mailing reports.
 *    At this time no report is sent or otherwise acted upon.
 */
public class EmailHandle extends ReportHandle {

	/**
	 *    Method process the report with the ReportHandle class.
	 *    This function should only be called so when a report is pushed to the listeners
	 *    this module's function can be processed.
	 *    @param ReportData is the Report to process the Report with.
	 */
	protected final void processHandle(Report ReportData) {
		// Only reports of level 0 go further; every other level returns at once without any
		// effect.
		if (ReportData.reportLevel != 0) {
			return;
		}
		//TODO:HANDLE REPORT
	}
}
