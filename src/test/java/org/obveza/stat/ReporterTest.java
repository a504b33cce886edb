/*
 * Checks that a warning sent through Reporter reaches every handle added to the named reporter: a
 * writer, a list and a MethodHandle that calls receive. The report must record the calling test
 * class. After the log level is lowered to errors only, warnings are dropped with a null result,
 * while an error still arrives.
 */
package org.obveza.stat;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/** Logging to handles. */
class ReporterTest {

	/**
	 * Static so the static receive method can reach it; Vector's synchronized methods guard adds
	 * made through the handle.
	 */
	static final List<Report> RECEIVED = new Vector<>();

	/** The receive method of the MethodHandle. */
	public static void receive(Report ReportData) {
		RECEIVED.add(ReportData);
	}

	@Test
	void reportReachesEachHandleWithTheCallerClass() {
		Reporter log = Reporter.getReporter("OBVEZA_TEST");
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		ListHandle list = new ListHandle();
		log.addHandle(new WriterHandle(text));
		log.addHandle(list);
		log.addHandle(new MethodHandle(ReporterTest.class, "receive"));

		Report report = Reporter.warning("OBVEZA_TEST", "TEST_TITLE", "reached");
		assertSame(ReporterTest.class, report.getReportClass());
		assertEquals("reached", report.getMessage());
		assertEquals(Reporter.LEVEL_NORMAL, report.reportLevel);
		assertSame(report, list.getReport(list.getVector().size() - 1));
		assertSame(report, RECEIVED.get(RECEIVED.size() - 1));
		// The writer handle puts each report's text followed by a carriage return and line feed,
		// so the output ends with the latest report.
		assertTrue(text.toString().endsWith(report.toString() + "\r\n"));
		assertTrue(report.toString().contains("TEST_TITLE") && report.toString().contains(ReporterTest.class.getName()));

		// Below the log level nothing is recorded or handed on.
		log.setLogLevel(Reporter.LEVEL_ERRORONLY);
		// Size taken before the calls below, so the one entry the error adds is found at index
		// count.
		int count = list.getVector().size();
		assertNull(Reporter.warning("OBVEZA_TEST", "dropped"));
		assertSame(ReporterTest.class, Reporter.error("OBVEZA_TEST", new IllegalStateException("kept")).getReportClass());
		assertEquals(count + 1, list.getVector().size());
		assertTrue(list.getReport(count).isThrowable());
	}
}
