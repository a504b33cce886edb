/*
 * Runs real system programs through Program on a Unix-like system. A shell is given commands, an
 * environment variable, a working folder and an argument, and is run directly, after serialization
 * and as a clone. Programs in thread mode are stopped or timed out. Other tests cover starting
 * without waiting, output larger than a pipe and input that is never read, and also exercise
 * RuntimeStream and Stream.ProcessKill.
 */
package org.obveza.win;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.obveza.io.DataStream;
import org.obveza.io.Item;
import org.obveza.io.RuntimeStream;
import org.obveza.io.Stream;

/** Running system programs. */
class ProgramTest {

	/** Waits up to 10 s for a program to end. */
	static void awaitEnd(Program Running) throws InterruptedException {
		// Deadline 10 seconds ahead; if the program still runs when it passes, the assertion below
		// fails.
		long end = System.currentTimeMillis() + 10000;
		while (Running.isRunning() && System.currentTimeMillis() < end) Thread.sleep(50);
		assertFalse(Running.isRunning(), "program still running");
	}

	@Test
	void runsProgramCopiesAndEndsThreadedShellWithItsChild(@TempDir Path Dir) throws Exception {
		// With -s the shell reads commands from its input and first becomes its $1; the second
		// argument is the working folder that pwd prints.
		Program shell = new Program("/bin/sh", Dir.toString(), "-s", "first");
		shell.setEnviorment("GREETING", "hello");
		// The commands print the argument, the variable and the folder, then end the shell with
		// exit code 7.
		shell.setCommands("echo \"$1 $GREETING $(pwd)\"", "exit 7");
		shell.setProgramWait();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataStream out = new DataStream(bytes);
		shell.writeStream(out);
		out.flush();
		// Read back from the written bytes, the copy must run exactly like the original.
		Program copy = (Program) Item.getNextItem(new DataStream(new ByteArrayInputStream(bytes.toByteArray())));
		for (Program run : new Program[] {shell, copy, (Program) shell.clone()}) {
			run.start();
			assertEquals(7, run.getExitCode());
			// The expected folder is the real path with links resolved, as pwd prints it.
			assertEquals("first hello " + Dir.toRealPath() + "\n", run.getStream().getOutput());
		}
		// Stopped, then timed out: ends only if the sleeping child is ended too.
		for (int timeout = 0; timeout < 2; timeout++) {
			// The child sleep lasts 30 seconds, far beyond awaitEnd's 10, so the program can only
			// end by being stopped.
			Program parent = new Program("/bin/sh", null, "-c", "sleep 30; echo late");
			parent.setProgramUseThread();
			// At 0 the test stops the program itself; at 1 it must end through its timeout.
			parent.setTimeout(timeout);
			parent.start();
			Thread.sleep(500);
			if (timeout == 0) parent.stop();
			awaitEnd(parent);
			// Both ways of ending must report the same exit code.
			assertEquals(-99, parent.getExitCode());
		}
	}

	@Test
	void programWithoutWaitRunsWhileItsProcessLives() throws Exception {
		Program shell = new Program("/bin/sh", null, "-c", "read L; echo $L; sleep 1; exit 6");
		shell.setCommands("ping");
		shell.start();
		// Without setProgramWait, start returns while the process runs, so its echo is read from
		// the live stream: five bytes, ping and a newline.
		assertEquals("ping\n", new String(shell.getInputStream().readNBytes(5)));
		awaitEnd(shell);
		assertEquals(6, shell.getExitCode());
		// Started again and stopped at once, it must no longer count as running.
		shell.start();
		shell.stop();
		assertFalse(shell.isRunning());
	}

	@Test
	void outputLargerThanThePipeEndsInWaitAndThreadMode() {
		// The preemptive timeout fails the test instead of hanging if output is not read while the
		// program runs.
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
			for (int threaded = 0; threaded < 2; threaded++) {
				// seq prints far more than a pipe holds, so it ends only if its output is drained
				// while it runs.
				Program seq = new Program("seq", null, "100000");
				seq.setProgramUseThread(threaded == 1);
				seq.start();
				awaitEnd(seq);
				// Only the tail is checked: the last two of seq's lines.
				assertTrue(seq.getStream().getOutput().endsWith("\n99999\n100000\n"));
			}
		});
	}

	@Test
	void waitingStartEndsAProgramThatReadsItsInputToTheEnd() {
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
			Program cat = new Program("/bin/cat");
			cat.setCommands("ping");
			cat.setProgramWait();
			cat.start();
			// cat echoes its input and ends only once that input is closed after the commands are
			// written.
			assertEquals("ping\n", cat.getStream().getOutput());
			// One that ends without reading its input still gives its exit code.
			Program quits = new Program("/bin/sh", null, "-c", "exit 3");
			// 100,000 bytes to a shell that never reads them, so writing them must not block
			// getting its exit code.
			quits.setCommands("x".repeat(100000));
			quits.setProgramWait();
			quits.start();
			assertEquals(3, quits.getExitCode());
		});
	}

	@Test
	void runtimeStreamKeepsOutputThatARunningProcessWritesLater() {
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
			Process late = new ProcessBuilder("/bin/sh", "-c", "sleep 1; echo late").start();
			// The process writes only after a second, so RuntimeStream must keep reading until the
			// stream ends.
			assertEquals("late\n", new RuntimeStream(late.getInputStream()).getOutput());
			assertEquals(0, late.waitFor());
		});
	}

	@Test
	void processKillEndsProcessByPIDAndByName(@TempDir Path Dir) throws Exception {
		// Carries this JVM's PID so killing by name is unlikely to reach other processes.
		String name = "obvz" + ProcessHandle.current().pid();
		// sleep is copied under that name, and the same builder starts both processes from the
		// copy.
		ProcessBuilder sleep = new ProcessBuilder(Files.copy(Paths.get("/bin/sleep"), Dir.resolve(name)).toString(), "30");
		Process byPID = sleep.start(), byName = sleep.start();
		// Killing by PID must end the first process and leave the second alive; killing by name
		// then ends the second.
		assertTrue(Stream.ProcessKill((int) byPID.pid()) && byPID.waitFor(10, TimeUnit.SECONDS) && byName.isAlive());
		assertTrue(Stream.ProcessKill(name) && byName.waitFor(10, TimeUnit.SECONDS));
	}
}
