package org.obveza.win;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.obveza.io.DataStream;
import org.obveza.io.Item;
import org.obveza.io.Stream;

/** J16: run a system program. */
class ProgramTest {

	/** Waits up to ten seconds for a program started in thread mode to end. */
	static void awaitEnd(Program Running) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (Running.isRunning() && System.currentTimeMillis() < end) Thread.sleep(50);
		assertFalse(Running.isRunning(), "program still running");
	}

	@Test
	void runsProgramAndStopsOnePastItsTimeout(@TempDir Path Dir) throws Exception {
		Program shell = new Program("/bin/sh", Dir.toString(), "-s", "first");
		shell.setEnviorment("GREETING", "hello");
		shell.setCommands("echo \"$1 $GREETING $(pwd)\"", "exit 7");
		shell.setProgramWait();
		shell.start();
		String expected = "first hello " + Dir.toRealPath() + "\n";
		assertEquals(7, shell.getExitCode());
		assertEquals(expected, shell.getStream().getOutput());

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataStream out = new DataStream(bytes);
		shell.writeStream(out);
		out.flush();
		Program copy = (Program) Item.getNextItem(new DataStream(new ByteArrayInputStream(bytes.toByteArray())));
		copy.start();
		assertEquals(7, copy.getExitCode());
		assertEquals(expected, copy.getStream().getOutput());

		Program sleeper = new Program("/bin/sleep", new String[] {"30"});
		sleeper.setProgramUseThread();
		sleeper.setTimeout(1);
		sleeper.start();
		assertTrue(sleeper.isRunning());
		awaitEnd(sleeper);
		assertEquals(-99, sleeper.getExitCode());
	}

	@Test
	void startWithoutWaitingReachesTheRunningProcess() throws IOException {
		Program cat = new Program("/bin/cat");
		cat.start();
		assertTrue(cat.isRunning());
		DataOutputStream in = cat.getOutputStream();
		in.writeBytes("ping\n");
		in.flush();
		assertEquals("ping", new BufferedReader(new InputStreamReader(cat.getInputStream())).readLine());
		cat.stop();
		assertFalse(cat.isRunning());
	}

	@Test
	void outputLargerThanThePipeEndsInWaitAndThreadMode() {
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
			Program waiting = new Program("seq", new String[] {"100000"});
			waiting.setProgramWait();
			waiting.start();
			assertTrue(waiting.getStream().getOutput().endsWith("\n99999\n100000\n"));

			Program threaded = new Program("seq", new String[] {"100000"});
			threaded.setProgramUseThread();
			threaded.start();
			awaitEnd(threaded);
			assertTrue(threaded.getStream().getOutput().endsWith("\n99999\n100000\n"));
		});
	}

	@Test
	void processKillByName(@TempDir Path Dir) throws Exception {
		Path sleep = Files.copy(Paths.get("/bin/sleep"), Dir.resolve("obvzsleep"));
		Program sleeper = new Program(sleep.toString(), new String[] {"30"});
		sleeper.setProgramUseThread();
		sleeper.start();
		Thread.sleep(200);
		assertTrue(Stream.ProcessKill("obvzsleep"));
		awaitEnd(sleeper);
	}
}
