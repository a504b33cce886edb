/*
 * Checks that each Item class writes itself to a DataStream and is read back by Item.getNextItem
 * as the same class, and that some values survive the trip. write joins several items into one
 * byte array, putting byte -1 where an item is null, and read wraps such an array for reading.
 * Reading a whole sequence from one stream shows each item takes exactly the bytes it wrote. A
 * wrong or unknown id is refused with TypeIDException.
 */
package org.obveza.io;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.obveza.lang.MRClasses;
import org.obveza.lang.MRNumbers;
import org.obveza.lang.MRPackets;
import org.obveza.lang.MRSimple;
import org.obveza.lang.MRStrings;
import org.obveza.lang.TypeIDException;
import org.obveza.mail.EmailSettings;
import org.obveza.net.Packet;
import org.obveza.net.RootPacket;
import org.obveza.sec.AuthArray;
import org.obveza.sec.NetworkAuth;
import org.obveza.sec.RuntimeAuth;
import org.obveza.types.Computer;
import org.obveza.types.Config;
import org.obveza.types.Network;
import org.obveza.win.Program;

/** Items written to a stream and read back. */
class ItemTest {

	static byte[] write(Item... Items) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataStream out = new DataStream(bytes);
		for (Item item : Items) {
			// A single byte -1 stands for no item, and getNextItem returns null for it.
			if (item == null) out.writeByte((byte) -1);
			else item.writeStream(out);
		}
		// Flushes so that buffered bytes are in the array before it is copied out.
		out.flush();
		return bytes.toByteArray();
	}

	static DataStream read(byte[] Bytes) {
		return new DataStream(new ByteArrayInputStream(Bytes));
	}

	@Test
	void everyItemClassRoundTrips() throws IOException {
		Config config = new Config();
		config.putData("name", "value ü");
		config.putData("number", 42);
		config.putData("list", new int[] {1, 2, 3});
		config.putData("pc", new Computer(InetAddress.getLoopbackAddress()));
		Network network = new Network();
		network.add(new Computer(InetAddress.getLoopbackAddress()));
		ItemVector<RuntimeAuth> users = new ItemVector<RuntimeAuth>();
		users.add(new RuntimeAuth("ann", "secret"));
		DataVector data = new DataVector();
		data.add("text");
		data.add(7L);
		// The null at index 0 tests the marker; the rest covers one instance of each Item class.
		Item[] items = {null, new Computer(InetAddress.getLoopbackAddress()), new Packet(5, "a", 1), network, config,
				new Program("/bin/echo", "/tmp", "hi"), new RuntimeStream(3, new ByteArrayInputStream("out".getBytes())), new NetworkAuth(),
				new RuntimeAuth("bob", "pw", "dom"), new DataObject(2.5), new RootPacket(7, "x"),
				new AuthArray(new RuntimeAuth("carl", "pw")), new MRSimple(false), new MRPackets(1, 2),
				new MRClasses(String.class), new MRStrings("a", "b"), new MRNumbers(4, 5),
				EmailSettings.getSMTPSettings("127.0.0.1", (short) 3025), users, data};
		// Read back in one stream, the null marker and each item must take exactly the bytes they wrote.
		DataStream in = read(write(items));
		// The first read gives the null marker.
		assertNull(Item.getNextItem(in));
		for (int i = 1; i < items.length; i++) assertEquals(items[i].getClass(), Item.getNextItem(in).getClass());
		// After the last item the stream is empty, and getNextItem returns null rather than
		// throwing.
		assertNull(Item.getNextItem(in));
		// A separate round trip checks values, where the loop above checks only classes.
		Config copy = (Config) Item.getNextItem(read(write(config)));
		assertEquals("value ü", copy.getString("name"));
		assertArrayEquals(new int[] {1, 2, 3}, copy.getIntegerArray("list"));
		assertEquals(42, copy.getInteger("number"));
		// items[8] is the RuntimeAuth of user "bob".
		assertEquals("bob", ((RuntimeAuth) Item.getNextItem(read(write(items[8])))).getUser());
		DataVector dataCopy = (DataVector) Item.getNextItem(read(write(data)));
		assertEquals("text", dataCopy.getString(0));
		assertEquals(7L, dataCopy.getLong(1));
	}

	@Test
	void vectorFilledFromCollectionRoundTrips() throws IOException {
		ItemVector<RuntimeAuth> users = new ItemVector<RuntimeAuth>();
		// addAll from a List must leave both entries in place for writing, as add does.
		users.addAll(List.of(new RuntimeAuth("ann", "secret"), new RuntimeAuth("bob", "pw")));
		ItemVector<?> copy = (ItemVector<?>) Item.getNextItem(read(write(users)));
		assertEquals(2, copy.size());
		assertEquals("bob", ((RuntimeAuth) copy.get(1)).getUser());
	}

	@Test
	void wrongOrUnknownIDIsRefused() throws IOException {
		// A DataObject read while asking for Config's id is refused.
		assertThrows(TypeIDException.class, () -> Item.getNextItemByID(read(write(new DataObject(1))), Config.ITEM_CLASS_ID));
		// Bytes whose leading id matches no item class are refused.
		assertThrows(TypeIDException.class, () -> Item.getNextItem(read(new byte[] {15, 0, 0, 0})));
	}
}
