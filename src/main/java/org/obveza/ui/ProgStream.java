/*
 * Builds a Stream whose input side shows reading progress in a Swing progress monitor owned by the
 * given window; the output side is passed on unchanged.
 */
package org.obveza.ui;

import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.ProgressMonitorInputStream;

import org.obveza.io.Stream;

public final class ProgStream extends Stream {

	public ProgStream(InterfaceBase Window, String Message, InputStream InputData) {
		this(Window, Message, InputData, null);
	}

	public ProgStream(InterfaceBase Window, String Message, OutputStream OutputData) {
		this(Window, Message, null, OutputData);
	}

	public ProgStream(InterfaceBase Window, String Message, InputStream InputData, OutputStream OutputData) {
		// Only a non-null input is wrapped, and only then is Window dereferenced, so the
		// output-only constructor accepts a null window.
		super(InputData != null ? new ProgressMonitorInputStream(Window.interfaceWindow, Message, InputData) : InputData, OutputData);
	}
}
