package org.obveza.net;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.obveza.stat.Reporter;
import org.obveza.stat.WriterHandle;
import org.obveza.types.Constants;
import org.obveza.types.Network;

class ScannerTest {

	public static final class Probe {
		public static void main(String[] Args) throws Exception {
			if (Args.length > 1) {
				Constants.ENVIORMENT.putData("SCAN_ADDRESS", "127.0.0.1");
				Constants.ENVIORMENT.putData("SCAN_GROUP", "224.0.0.1");
			}
			System.out.println("LOCAL " + Constants.LOCAL.getIP());
			Network net = new Network();
			Scanner scan = new Scanner(47050, 1, net);
			scan.startScan();
			for (int i = 0; i < 200 && net.size() < 3; i++) Thread.sleep(100);
			System.out.println("FOUND " + net.size() + " " + net + " hops " + scan.currentHops() + " tasks " + scan.currentTasks() + " alive " + scan.isEnabled());
			System.out.println("LOCAL " + Constants.LOCAL.getIP());
			for (int i = 0; i < 200 && scan.currentTasks() != 0; i++) Thread.sleep(100);
			Thread.sleep(500);
			System.out.println("LOCAL " + Constants.LOCAL.getIP());
			System.exit(0);
		}
	}
}
