package org.obveza.net;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Arrays;

import org.obveza.types.Computer;

/**
 * <p>The ScannerTask class serves as an easy way to scan for IP4/6 values by use
 * of a Ping check sent to pointed IP4/6 values created using {@code Scanner }.</p>
 * 
 * @see org.obveza.net.Scanner
 */
final class ScannerTask extends Thread {

	private static final short PING_TIMEOUT = 1500;
	
	private final byte scannerLength;
	private final byte[] scannerAddress;
	
	private final Scanner scannerInstance;
	
	
	/**
	 * Pings {@code scanSpacer } consecutive addresses, starting at the task's start address,
	 * and adds every reachable one to the {@code Scanner }'s network.
	 * 
	 */
	@Override
	public final void run() {
		InetAddress target = null;
		
		for(byte count = 0; count < scannerInstance.scanSpacer; count++) {
			try {
				target = InetAddress.getByAddress(scannerAddress);
				if(target != null && !target.equals(Scanner.LOCAL) && target.isReachable(PING_TIMEOUT)) {
					scannerInstance.scanNetwork.addComputer(new Computer(target));
				} // Else the address is the local host or unreachable.
				
				// The 250 ms pause paces the pings a single task sends.
				Thread.sleep(250L);
			} catch(IOException|InterruptedException E) {
			} finally {
				// A ping that fails still steps on, so the rest of the block is pinged.
				scannerAddress[scannerLength]++;
			}
		}
		
		// IO and interrupt errors are caught inside the loop, so a task that meets them still
		// reaches this increment the Scanner waits for.
		synchronized(ScannerTask.class) {
			scannerInstance.scanIndex += 1; // After we're finished, increment the counter in Scanner.
		}
	}
	
	
	@Override
	public final boolean equals(Object compareObject) {
		if(compareObject instanceof ScannerTask && 
				((ScannerTask)compareObject).scannerInstance.equals(scannerInstance) &&
				hashCode() == compareObject.hashCode()) {
			return true;
		}
		
		return false;
	}
	
	@Override
	public final int hashCode() {
		return scannerAddress.hashCode() + scannerLength;
	}
	
	
	@Override
	public final String toString() {
		return "ScannerTask ["+getName()+"]";
	}
	
	
	protected ScannerTask(Scanner Scan, byte[] ScanAddress, int StartIndex) {
		scannerLength = (byte)(ScanAddress.length-1);
		// Each task steps its own copy of the last byte, so the Scanner's scanAddress and the
		// other tasks are never changed by the pinging.
		scannerAddress = Arrays.copyOf(ScanAddress, scannerLength+1);
		// Starts above 127 become negative as bytes but keep the same octet bits. For example, 200
		// is stored as -56.
		scannerAddress[scannerLength] = (byte)StartIndex;
		scannerInstance = Scan;
		
		// And finally setting up the actual thread objects.
		setDaemon(true);
		setPriority(MIN_PRIORITY);
		// The task is named before the Scanner adds it to scanTasks, so the size is this task's
		// position in the list.
		setName("ScanTask #"+Scan.scanTasks.size()+" for "+Scan.toString());
		
		// And lastly everything is set up and we start!
		start();
	}
	
	
	@Override
	public final ScannerTask clone() {
		return null;
	}
}
