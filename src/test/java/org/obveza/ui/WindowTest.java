/*
 * Checks Interface windows by building them, changing their parts, writing them with
 * Item.writeStream and reading them back through Item.getNextItem. write, read and roundTrip form
 * that serialization path, and ActionTest uses them too. The tests cover every layout; setters for
 * values, colour, size and position; freezing; window groups; every control kind and sending one
 * over loopback Tunnels; placement at negative coordinates; streams cut short; pixel screens
 * registered in Constants.INTERFACES; and ProgStream copying a stream.
 */
package org.obveza.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.Vector;
import java.util.function.Consumer;

import javax.swing.BoxLayout;
import javax.swing.JButton;

import org.junit.jupiter.api.Test;
import org.obveza.io.DataStream;
import org.obveza.io.Item;
import org.obveza.net.QeuePacket;
import org.obveza.net.Tunnel;
import org.obveza.types.Constants;
import org.obveza.ui.objects.InterfaceCheckbox;
import org.obveza.ui.objects.InterfaceIconButton;
import org.obveza.ui.pixel.PixelPicture;
import org.obveza.ui.pixel.PixelScreen;

/** Windows built, changed, written and read back; pixel screens and ProgStream on them. */
public class WindowTest {

	static byte[] write(Item Window) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataStream out = new DataStream(bytes);
		Window.writeStream(out);
		// Flushing pushes any bytes the DataStream still holds into the array before toByteArray
		// copies them.
		out.flush();
		return bytes.toByteArray();
	}

	@SuppressWarnings("unchecked")
	static <T extends Item> T read(byte[] Bytes) throws IOException {
		// The cast to T is unchecked, so a wrong target type fails with ClassCastException only
		// where the caller assigns the result.
		return (T) Item.getNextItem(new DataStream(new ByteArrayInputStream(Bytes)));
	}

	static <T extends Item> T roundTrip(Item Window) throws IOException {
		return read(write(Window));
	}

	/** Each layout shows its parts and is kept when the window is written and read back. */
	@Test
	void eachLayoutShowsAndReloads() throws IOException {
		// The first entry keeps the window's default layout and the last removes the layout
		// manager, so a null layout must also read back as null.
		List<Consumer<Interface>> layouts = List.of(w -> {}, w -> w.setFlowLayout("LEFT"), w -> w.setGridLayout(2, 1),
				w -> w.setBoxLayout(BoxLayout.X_AXIS), Interface::setSpringLayout, w -> w.setWrappedLayout("LEFT"),
				w -> w.setLayout(null));
		for (Consumer<Interface> layout : layouts) {
			Interface window = new Interface("Layouts", 300, 200);
			layout.accept(window);
			window.addLabel("label", "Text", 60, 20, 5, 5);
			window.showWindow();
			assertTrue(window.getElement("label").getComponentPart().isShowing());
			Interface back = roundTrip(window);
			LayoutManager wrote = window.getContentPane().getLayout(), read = back.getContentPane().getLayout();
			// Compares layout classes, mapping a null layout to null on either side.
			assertEquals(wrote == null ? null : wrote.getClass(), read == null ? null : read.getClass());
			// Only a BoxLayout carries an axis to compare; X_AXIS is the one set above.
			if (read instanceof BoxLayout) assertEquals(BoxLayout.X_AXIS, ((BoxLayout) read).getAxis());
			window.closeWindow();
			back.closeWindow();
		}
	}

	/** Values by name, style, size and position; a window frozen twice stays put; a group shown and hidden together, read back linked. */
	@Test
	void changeControlsFreezeWindowAndReloadGroup() throws Exception {
		Interface window = new Interface("Change", 300, 200);
		window.setFlowLayout("LEFT");
		window.addTextbox("text", "a");
		window.addSlider("slider", 150, 0, 200);
		window.setText("text", "x");
		// appendText adds to what setText left, giving xy.
		window.appendText("text", "y");
		// The assertion below reads BLUE as the background, so the second colour argument is the
		// background.
		window.setColor("text", Color.RED, Color.BLUE);
		window.setWindowSize(320, 240);
		window.setWindowPosition(10, 20);
		assertEquals("xy", window.getText("text"));
		assertEquals(150, window.getValueAsInteger("slider"));
		assertEquals(Color.BLUE, window.getElement("text").getComponent().getBackground());
		assertEquals(320, window.getWidth());
		assertEquals(20, window.interfaceWindow.getY());

		Interface second = new Interface("Second", 100, 100);
		InterfaceGroup group = new InterfaceGroup(window);
		group.addWindow(second);
		assertSame(group, second.getGroup());
		group.showGroup();
		assertTrue(window.isDisplayed() && second.isDisplayed());
		// Freezing twice must not undo the freeze; the setLocation below then tries to move the
		// window.
		window.setWindowFrozen();
		window.setWindowFrozen();
		window.interfaceWindow.setLocation(90, 90);
		// Polls up to 20 times at 100 ms for the frozen window to be back at y 20 after the move.
		for (int i = 0; i < 20 && window.interfaceWindow.getY() != 20; i++) Thread.sleep(100);
		assertEquals(20, window.interfaceWindow.getY());
		group.hideGroup();
		assertFalse(window.isDisplayed() || second.isDisplayed());
		InterfaceGroup back = roundTrip(group);
		// After reading, the second window must point to the read group and to the read first
		// window as its parent, not to the originals.
		assertSame(back, back.getWindow(1).getGroup());
		assertSame(back.getWindow(0), back.getWindow(1).getGroupParent());
		group.closeGroup();
		back.closeGroup();
	}

	/** Every control kind, one inside a canvas, written, read back and sent as an InterfacePacket. */
	@Test
	void everyControlReloadsAndTravels() throws Exception {
		Interface window = new Interface("Controls", 500, 400);
		window.setFlowLayout("LEFT");
		window.addLabel("label", "L");
		window.addTextbox("textbox", "t");
		window.addTextarea("textarea", "area");
		window.addPasswordInput("password", "p");
		window.addButton("button", "B");
		window.addComboBox("combo", new String[] {"one", "two"});
		window.addProgressBar("progress", 200);
		window.setValue("progress", 150);
		window.addSlider("slider", 150, 0, 200);
		window.addSeperator("seperator");
		window.addTable("table", new String[] {"h"}, new String[][] {{"v"}});
		// The checkbox lives inside the canvas, so it counts among the window's elements while its
		// component's parent is the canvas panel.
		window.addCanvas("canvas").addPart("checkbox", new InterfaceCheckbox("C", true), -1, -1, -1, -1, null);
		window.addIconButton("icon", "I", "none.png");
		((InterfaceIconButton) window.getElement("icon")).setClickIcon("pressed.png");
		window.addList("list", new String[] {"x"});

		Interface back = roundTrip(window);
		// Fourteen: the thirteen parts added directly plus the checkbox held in the canvas.
		assertEquals(14, back.elementsSize());
		assertEquals("area", back.getText("textarea"));
		assertEquals(150, back.getValueAsInteger("progress"));
		assertEquals(150, back.getValueAsInteger("slider"));
		assertEquals("two", back.comboBox_GetElement("combo", 1));
		assertEquals("", back.table_GetValue("table", 0, 0));
		assertTrue(back.getValueAsBoolean("checkbox"));
		assertSame(((InterfaceCanvas) back.getElement("canvas")).canvasPanel, back.getElement("checkbox").getComponentPart().getParent());
		// Checked on both original and copy, so the click icon must survive writing.
		assertNotNull(((JButton) window.getItem("icon")).getPressedIcon());
		assertNotNull(((JButton) back.getItem("icon")).getPressedIcon());

		// Two tunnels on separate ports: from sends to port 47202, where to collects arriving
		// packets into got.
		Tunnel from = new Tunnel(47201), to = new Tunnel(47202);
		from.setSendPort(47202);
		List<QeuePacket> got = new Vector<>();
		to.setReceiver(got);
		try {
			from.sendItem("127.0.0.1", new InterfacePacket(back));
			// Waits up to 100 tries of 100 ms, about 10 seconds, for the packet.
			for (int i = 0; i < 100 && got.isEmpty(); i++) Thread.sleep(100);
			InterfacePacket packet = (InterfacePacket) got.get(0).packetData;
			assertEquals(back.getName(), packet.getInterfaceName());
			assertEquals("t", packet.getInterface().getText("textbox"));
		} finally {
			from.stopThread();
			to.stopThread();
			window.closeWindow();
			back.closeWindow();
		}
	}

	/** A window at negative coordinates and a scrolled control placed in it are read back where they were. */
	@Test
	void windowAndScrolledControlKeepPlace() throws IOException {
		Interface window = new Interface("Place", 300, 200);
		window.setLayout(null);
		window.addTextarea("area", "text", 80, 40, 70, 5);
		// A negative x is set before showing and must be read back unchanged.
		window.interfaceWindow.setLocation(-40, 30);
		window.showWindow();
		Interface back = roundTrip(window);
		assertEquals(new Point(-40, 30), back.interfaceWindow.getLocation());
		// The expected bounds are x 70, y 5, width 80 and height 40, taken from the addTextarea
		// arguments width, height, x, y.
		assertEquals(new Rectangle(70, 5, 80, 40), back.getElement("area").getComponentPart().getBounds());
		window.closeWindow();
		back.closeWindow();
	}

	/** A window read from a stream cut before or after its name is left empty but still shows what is added later. */
	@Test
	void damagedStreamLeavesUsableWindow() throws IOException {
		Interface window = new Interface("Damaged", 200, 100);
		window.addLabel("label", "L");
		byte[] bytes = write(window);
		// Cut at byte 40 and 10 bytes before the end; both reads must give a window with no
		// elements.
		for (int cut : new int[] {40, bytes.length - 10}) {
			Interface back = read(Arrays.copyOf(bytes, cut));
			assertEquals(0, back.elementsSize());
			// Adding and showing a new label checks that the partly read window still works.
			back.addLabel("later", "L");
			back.showWindow();
			assertTrue(back.getElement("later").getComponentPart().isShowing());
			back.closeWindow();
		}
		window.closeWindow();
	}

	/** A pixel screen with a picture, read back with the picture painted, and resized to new cells. */
	@Test
	void pixelScreenWithPictureReloadsAndResizes() throws IOException {
		PixelScreen screen = new PixelScreen(50, 50);
		screen.addPicture(PixelPicture.CIRCLE, 0, 0);
		byte[] bytes = write(screen);
		// Keys registered before reading, so the window that reading the screen adds is found as
		// the one new key.
		Set<String> before = new HashSet<>(Constants.INTERFACES.keySet());
		PixelScreen back = read(bytes);
		// Writing the read screen must give exactly the bytes of the original.
		assertArrayEquals(bytes, write(back));
		Set<String> added = new HashSet<>(Constants.INTERFACES.keySet());
		added.removeAll(before);
		// Takes the single new key; the screen's window is only reachable through the shared
		// registry.
		Interface window = Constants.INTERFACES.get(added.iterator().next());
		// 25 cells for 50 by 50 and 60 for 100 by 60 both fit one cell per 10 by 10 pixels: 5 by 5
		// and 10 by 6.
		assertEquals(25, window.elementsSize());
		// The circle colours the cell PS:40:20 black and leaves the corner cell PS:0:0 another
		// colour.
		assertEquals(Color.BLACK, window.getElement("PS:40:20").getComponentPart().getBackground());
		assertNotEquals(Color.BLACK, window.getElement("PS:0:0").getComponentPart().getBackground());
		back.setWindowSize(100, 60);
		assertEquals(60, window.elementsSize());
		screen.closeWindow();
		back.closeWindow();
	}

	/** A ProgStream reads all data through. */
	@Test
	void progStreamReadsAll() throws IOException {
		Interface window = new Interface("Progress", 100, 100);
		// 200,000 bytes from a fixed seed, so every run passes the same data through ProgStream.
		byte[] data = new byte[200_000];
		new Random(1).nextBytes(data);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new ProgStream(window, "Reading", new ByteArrayInputStream(data)).readToStream(out);
		assertArrayEquals(data, out.toByteArray());
		window.closeWindow();
	}
}
