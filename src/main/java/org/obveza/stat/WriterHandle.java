package org.obveza.stat;

import java.io.IOException;
import java.io.OutputStream;

import org.obveza.io.DataStream;
import org.obveza.io.Stream;

/**
 *    Report handle that writes each report as a line to an output stream.
 */
public final class WriterHandle extends ReportHandle {
	
	private final Stream outStream;
	/**
	 *    Base construction method for creating a writer handle.
	 *    @param OutStream is the output stream that will be written to.
	 */
	public WriterHandle(Stream OutStream) {
		Reporter.checkNull("OutStream", OutStream);
		// Streams that are not outputs are rejected up front, so processHandle can write without
		// checking.
		if (! OutStream.isOutput()) {
			throw Reporter.throwFormat("\"OutStream\" paramater is not an output stream!");
		}
		outStream = OutStream;
	}
	/**
	 *    Overloaded constructor, will create a handle using an output stream.
	 *    @param OutStream is the stream to write to with this handle.
	 */
	public WriterHandle(OutputStream OutStream) {
		// The raw stream is wrapped in a DataStream to meet the Stream constructor.
		this(new DataStream(OutStream));
	}
	
	/**
	 *    Overloaded constructor will get the output stream using the path.
	 */
	public WriterHandle(String FilePath) throws IOException{
		this(Stream.getFileOutputStream(FilePath, true, true));
	}
	/**
	 *    Method process the report with the ReportHandle class.
	 *    This function should only be called so when a report is pushed to the listeners
	 *    this module's function can be processed.
	 *    @param ReportData is the Report to process the Report with.
	 */
	protected final void processHandle(Report ReportData) {
		if (outStream == null) {
			return;
		}
		try {
			// Lines end in CR LF on every platform. The flush after each report makes the line
			// appear at once rather than sit in a buffer.
			outStream.writeBytes(ReportData.toString() + '\r' + '\n');
			outStream.flush();
		} catch (IOException e) {
			//ignore exception at the moment. Let the stream try and recover so the information can be seen and understood.
		}
	}
}
