/*
 * Writes a Config and a Network to files in a temporary folder, both plain and compressed, and
 * loads them into fresh objects to compare values. A second test saves the shared
 * Constants.ENVIORMENT to _conf/envdb.nev, reads it both as a separate Config and by reloading,
 * then removes the key, the file and, if it made it, the folder.
 */
package org.obveza.types;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.obveza.io.FileConnection;

/** Config and Network saved to a file and loaded back; Constants.ENVIORMENT in _conf/envdb.nev. */
class ItemFileTest {

	@Test
	void configAndNetworkSaveAndLoad(@TempDir Path Dir) throws IOException {
		Config config = new Config();
		config.putData("name", "obveza");
		config.putData("port", 47400);
		// An empty string is stored to check that it survives the file round trip.
		config.putData("empty", "");
		Network network = new Network();
		network.add(new Computer(InetAddress.getByAddress("peer", new byte[] {127, 0, 0, 1})));
		// Each pass uses its own file names, so plain and compressed output never overwrite each
		// other.
		for (boolean compressed : new boolean[] {false, true}) {
			String configPath = Dir.resolve("config-" + compressed + ".cfg").toString();
			config.save(configPath, compressed);
			Config loaded = new Config();
			loaded.load(configPath, compressed);
			assertEquals("obveza", loaded.getString("name"));
			assertEquals(47400, loaded.getInteger("port"));
			assertEquals("", loaded.getString("empty"));

			FileConnection networkFile = new FileConnection(Dir.resolve("network-" + compressed + ".net").toString(), compressed);
			network.save(networkFile);
			Network loadedNetwork = new Network();
			loadedNetwork.load(networkFile);
			assertEquals(1, loadedNetwork.size());
			assertEquals("127.0.0.1", loadedNetwork.get(0).getIP());
			assertEquals("peer", loadedNetwork.get(0).getName());
		}
	}

	@Test
	void enviormentIsSavedToAndLoadedFromConfFile() throws IOException {
		File file = new File("_conf", "envdb.nev");
		// Skipped when the file already exists, because the test deletes the file at the end.
		assumeFalse(file.exists(), "a real _conf/envdb.nev is kept untouched");
		// Remembered so the folder is removed afterwards only when this test created it.
		boolean hadFolder = file.getParentFile().exists();
		try {
			Constants.ENVIORMENT.putData("obveza-test", "saved");
			Constants.saveEnviorment();
			assertTrue(file.isFile());
			Config copy = new Config(file.getPath(), true);
			assertEquals("saved", copy.getString("obveza-test"));
			// Removing the key in memory first shows that the value present after load comes from
			// the file.
			Constants.ENVIORMENT.removeData("obveza-test");
			Constants.ENVIORMENT.load();
			assertEquals("saved", Constants.ENVIORMENT.getString("obveza-test"));
		} finally {
			Constants.ENVIORMENT.removeData("obveza-test");
			file.delete();
			if (!hadFolder) file.getParentFile().delete();
		}
	}
}
