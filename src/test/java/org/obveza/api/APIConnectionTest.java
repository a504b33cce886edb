/*
 * Drives APIConnection through a shell script copied from stubs/api: one connection writes named
 * data and a second one with the same name reads it back. The failure messages are checked in a
 * second JVM started on this class's main, with the output read from the Program's stream.
 */
package org.obveza.api;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.obveza.types.Constants;
import org.obveza.win.Program;

/** The API connection through the stand-in API program stubs/api/a.sh. */
class APIConnectionTest {

	/**
	 * Run in a second JVM, since API_PATH is read once a JVM: opens a connection with API_PATH set
	 * to the first argument and prints the error.
	 */
	public static void main(String[] Args) {
		// Args[0] is the path to put under API_PATH; the IOException message goes to standard
		// output, where the test looks for it.
		Constants.ENVIORMENT.putData("API_PATH", Args[0]);
		try { new APIConnection("name"); } catch (IOException E) { System.out.println(E.getMessage()); }
	}

	@Test
	void writesAndReadsNamedDataAndFailsWithoutTheProgram(@TempDir Path Dir) throws IOException {
		// COPY_ATTRIBUTES keeps the script's execute permission in the copy.
		Path api = Files.copy(Paths.get("stubs/api/a.sh"), Dir.resolve("a.sh"), StandardCopyOption.COPY_ATTRIBUTES);
		Constants.ENVIORMENT.putData("API_PATH", api.toString());
		String text = "Named data through the API program, long enough for more than one line of Base64.";

		APIConnection writer = new APIConnection("greeting");
		writer.openWriteConnection();
		writer.getConnection().writeString(text);
		// The writer is closed before a reader of the same name "greeting" opens.
		writer.closeConnection();
		APIConnection reader = new APIConnection("greeting");
		reader.openReadConnection();
		assertEquals(text, reader.getConnection().readString());
		reader.closeConnection();

		// Dir/none does not exist, so the child JVM cannot find the API program.
		Program java = new Program(System.getProperty("java.home") + "/bin/java", new String[] {"-cp",
			System.getProperty("java.class.path"), APIConnectionTest.class.getName(), Dir.resolve("none").toString()});
		java.setProgramWait();
		java.start();
		assertTrue(java.getStream().getOutput().contains("API base application was not able to be located!"));
	}

	@Test
	void refusesASessionKeyOfZero(@TempDir Path Dir) throws IOException {
		// The script exits with 60 when its first argument is /cs and with 0 otherwise, which the
		// test name takes as a session key of zero.
		Path api = Files.writeString(Dir.resolve("a.sh"), "#!/bin/sh\n[ \"$1\" = /cs ] && exit 60\nexit 0\n");
		// A file written by Files.writeString is not executable, so the bit is set here.
		api.toFile().setExecutable(true);
		Program java = new Program(System.getProperty("java.home") + "/bin/java", new String[] {"-cp",
			System.getProperty("java.class.path"), APIConnectionTest.class.getName(), api.toString()});
		java.setProgramWait();
		java.start();
		assertTrue(java.getStream().getOutput().contains("API session did not pass CRC check!"));
	}
}
