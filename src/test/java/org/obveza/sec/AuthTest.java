/*
 * Tests for credential holders. An AuthArray filled with 301 RuntimeAuth entries must return each
 * one by user name and answer validity and membership queries. A NetworkAuth written to a
 * DataStream and read back through Item.getNextItem must stay valid and equal to the original,
 * while a changed final byte must make the reread copy invalid.
 */
package org.obveza.sec;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.jupiter.api.Test;
import org.obveza.io.DataStream;
import org.obveza.io.Item;

/** Credentials. */
class AuthTest {

	@Test
	void authArrayFindsEachOfManyUsers() {
		AuthArray users = new AuthArray();
		// The hash of the last name is Integer.MIN_VALUE, the one value whose absolute value is negative.
		String[] names = new String[301];
		for (int i = 0; i < 300; i++) names[i] = "user" + i;
		names[300] = "user8109532xr";
		// Each entry's password is built from its own name, so every entry differs, and lookups
		// below go by user name alone.
		for (String name : names) users.add(new RuntimeAuth(name, "pw-" + name));
		for (String name : names) assertEquals(name, users.getAuth(name).getUser());
		assertTrue(users.isValid("user17"));
		assertFalse(users.isValid("nobody"));
		assertTrue(users.contains("user8109532xr"));
	}

	@Test
	void networkAuthSignatureSurvivesTransferButNotTampering() throws IOException {
		NetworkAuth key = new NetworkAuth();
		assertTrue(key.isValid());
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataStream out = new DataStream(bytes);
		key.writeStream(out);
		out.close();
		byte[] data = bytes.toByteArray();
		NetworkAuth copy = (NetworkAuth) Item.getNextItem(new DataStream(new ByteArrayInputStream(data)));
		assertTrue(copy.isValid());
		assertEquals(key, copy);
		// Only the last written byte is changed, after serialization, so the key read from these
		// bytes must now fail isValid.
		data[data.length - 1]++;
		assertFalse(((NetworkAuth) Item.getNextItem(new DataStream(new ByteArrayInputStream(data)))).isValid());
	}
}
