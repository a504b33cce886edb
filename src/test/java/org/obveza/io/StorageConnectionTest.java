/*
 * Saves Configs into two named stores of one library file, saves one of them again, and reloads
 * the file in a new StorageConnection to check both values. Also checks that opening a
 * StorageConnector leaves it findable in a HashSet, so its hash and equality must not change when
 * it opens.
 */
package org.obveza.io;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.obveza.types.Config;

/** A library file of several entries. */
class StorageConnectionTest {

	@Test
	void libraryWithTwoEntriesSavedTwiceAndLoaded(@TempDir Path Dir) throws IOException {
		String path = Dir.resolve("settings.lib").toString();
		StorageConnection library = new StorageConnection(path);
		Config first = new Config();
		first.putData("value", "one");
		first.save(library.getStore("first"));
		Config second = new Config();
		second.putData("value", "two");
		second.save(library.getStore("second"));
		library.saveLibrary();
		// The second save of an entry replaces its data, and the library file is written again.
		first.putData("value", "changed");
		// save without an argument goes to the store given at the first save, "first".
		first.save();
		// The new StorageConnection below reads only what is on disk after this close.
		library.closeLibrary();

		StorageConnection loaded = new StorageConnection(path);
		assertEquals("changed", new Config(loaded.getStore("first")).getString("value"));
		assertEquals("two", new Config(loaded.getStore("second")).getString("value"));
	}

	@Test
	void connectorIsFoundInASetWhileOpen(@TempDir Path Dir) throws IOException {
		StorageConnector store = new StorageConnection(Dir.resolve("settings.lib").toString()).getStore("first");
		Set<Connection> open = new HashSet<Connection>();
		open.add(store);
		store.openWriteConnection();
		// Fails if opening changed what HashSet looks the connector up by.
		assertTrue(open.contains(store));
		store.closeConnection();
	}
}
