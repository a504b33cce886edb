/*
 * Exercises Config as a typed key-value store: values put under a key, overwritten, and read back
 * by type or with a default. A Config built from a missing file is empty and compared by age
 * against an edited one. A clone is checked to hold its own values. The Map view takes puts and
 * removes, and each value in it comes back wrapped in a DataObject.
 */
package org.obveza.types;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.obveza.io.DataObject;

/** The settings store. */
class ConfigTest {

	@Test
	void settingsAreStoredReadTypedAndSeenAsMap(@TempDir Path Dir) {
		// No settings file yet: the Config is empty and older than any edited one.
		Config none = new Config(Dir.resolve("missing.cfg").toString());
		Config config = new Config();
		config.putData("flag", true);
		config.putData("count", 12);
		// The second put replaces the first, so count reads 13 below.
		config.putData("count", 13);
		config.putData("ratio", 2.5);
		config.putData("ids", new long[] {1, 2});
		assertTrue(config.getBoolean("flag"));
		assertEquals(13, config.getInteger("count"));
		assertEquals(2.5, config.getDouble("ratio"));
		assertArrayEquals(new long[] {1, 2}, config.getLongArray("ids"));
		assertEquals(7, config.getInteger("missing", 7));
		assertTrue(none.isEmpty());
		assertTrue(config.isNewerThan(none));
		assertFalse(none.isNewerThan(config));
		// Changing count on the clone must leave the original at 13, so the two must not share
		// storage.
		Config copy = (Config) config.clone();
		copy.putData("count", 14);
		assertEquals(13, config.getInteger("count"));
		assertEquals(14, copy.getInteger("count"));

		Map<String, Object> map = config;
		map.put("name", "obveza");
		assertEquals("obveza", config.getString("name"));
		Map<String, Object> seen = new HashMap<>();
		for (Map.Entry<String, Object> entry : map.entrySet()) seen.put(entry.getKey(), ((DataObject) entry.getValue()).getObject());
		// Five keys: flag, count, ratio, ids and the name added through the map.
		assertEquals(5, seen.size());
		assertEquals("obveza", seen.get("name"));
		assertEquals(13, seen.get("count"));
		map.remove("name");
		assertFalse(map.containsKey("name"));
	}
}
