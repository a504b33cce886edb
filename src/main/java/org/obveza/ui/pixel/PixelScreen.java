package org.obveza.ui.pixel;

import java.awt.Color;
import java.awt.Dimension;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import org.obveza.io.Item;
import org.obveza.io.Stream;
import org.obveza.stat.Reporter;
import org.obveza.ui.ITempleteBase;
import org.obveza.ui.Interface;
import org.obveza.ui.InterfaceBase;
import org.obveza.ui.InterfaceWindow;

/** <p>
 * A window made of 10x10 pixel labels, backed by an {@link org.obveza.ui.Interface Interface}.
 * <p>
 * @see {@link org.obveza.ui.Interface Interface} */
public class PixelScreen extends Item implements InterfaceWindow {

	/** The window interface that hosts the pixels. */
	private final Interface pixelWindow;
	
	/** Vector containing <code>PixelLocation</code> entries. */
	private final Vector<PixelLocation> pixelImages;
	
	/** Value <code>bytes</code> which defines the index of current pixels. */
	private byte[][] pixelIndexes;
	
	

	
	/** <p>
	 * Creates a <code>PixelScreen</code> of the given size.
	 * <p>
	 * @param Width The width of the <code>PixelScreen</code>.
	 * @param Height The height of the <code>PixelScreen</code>. */
	public PixelScreen(int Width, int Height) {
		this(null, null, Width, Height, -1, -1);
	}

	
	/** <p>
	 * Creates a <code>PixelScreen</code> of the given size and background color.
	 * <p>
	 * @param BaseColor The background color of the <code>PixelScreen</code>.
	 * @param Width The width of the <code>PixelScreen</code>.
	 * @param Height The height of the <code>PixelScreen</code>. */
	public PixelScreen(Color BaseColor, int Width, int Height) {
		this(BaseColor, null, Width, Height, -1, -1);
	}

	
	/** <p>
	 * Creates a <code>PixelScreen</code> of the given size inside a window 
	 * with the specified title.
	 * <p>
	 * @param PixelTitle The title of the <code>Window</code> containing the <code>PixelScreen</code>.
	 * @param Width The width of the <code>PixelScreen</code>.
	 * @param Height The height of the <code>PixelScreen</code>. */
	public PixelScreen(String PixelTitle, int Width, int Height) {
		this(null, PixelTitle, Width, Height, -1, -1);
	}
	
	
	/** <p>
	 * Creates a <code>PixelScreen</code> of the given size at the specified position.
	 * <p>
	 * @param Width The width of the <code>PixelScreen</code>.
	 * @param Height The height of the <code>PixelScreen</code>. */
	public PixelScreen(int Width, int Height, int PosX, int PosY) {
		this(null, null, Width, Height, PosX, PosY);
	}
	
	
	/** <p>
	 * Creates a <code>PixelScreen</code> of the given size and background color 
	 * inside a window with the specified title.
	 * <p>
	 * @param BaseColor The background color of the <code>PixelScreen</code>.
	 * @param PixelTitle The title of the <code>Window</code> containing the <code>PixelScreen</code>.
	 * @param Width The width of the <code>PixelScreen</code>.
	 * @param Height The height of the <code>PixelScreen</code>. */
	public PixelScreen(Color BaseColor, String PixelTitle, int Width, int Height) {
		this(BaseColor, PixelTitle, Width, Height, -1, -1);
	}
	
	
	/** <p>
	 * Creates a <code>PixelScreen</code> of the given size and background color 
	 * at the specified position.
	 * <p>
	 * @param BaseColor The background color of the <code>PixelScreen</code>.
	 * @param Width The width of the <code>PixelScreen</code>.
	 * @param Height The height of the <code>PixelScreen</code>. */
	public PixelScreen(Color BaseColor, int Width, int Height, int PosX, int PosY) {
		this(BaseColor, null, Width, Height, PosX, PosY);
	}
	
	
	/** <p>
	 * Creates a <code>PixelScreen</code> of the given size inside a window 
	 * with the specified title, at the specified position.
	 * <p>
	 * @param PixelTitle The title of the <code>Window</code> containing the <code>PixelScreen</code>.
	 * @param Width The width of the <code>PixelScreen</code>.
	 * @param Height The height of the <code>PixelScreen</code>. */
	public PixelScreen(String PixelTitle, int Width, int Height, int PosX, int PosY) {
		this(null, PixelTitle, Width, Height, PosX, PosY);
	}
	
	
	/** <p>
	 * Creates a <code>PixelScreen</code> of the given size and background color 
	 * inside a window with the specified title, at the specified position.
	 * <p>
	 * @param BaseColor The background color of the <code>PixelScreen</code>.
	 * @param PixelTitle The title of the <code>Window</code> containing the <code>PixelScreen</code>.
	 * @param Width The width of the <code>PixelScreen</code>, divisible by 10.
	 * @param Height The height of the <code>PixelScreen</code>, divisible by 10 and 2. */
	public PixelScreen(Color BaseColor, String PixelTitle, int Width, int Height, int PosX, int PosY) {
		super(14);
		if(Width % 10 != 0) throw Reporter.throwFormat("\"Width\" must be divisable by 10!");
		// Both size checks run before anything is allocated, so a rejected size creates no window.
		if(Height % 2 != 0 || Height % 10 != 0) throw Reporter.throwFormat("\"Height\" must be divisable by 10 and 2!");
		// One row per horizontal unit, each Height / 2 long: a 100x60 screen gets 100 rows of 30
		// bytes.
		pixelIndexes = new byte[Width][Height / 2];
		pixelImages = new Vector<>();
		pixelWindow = new Interface(PixelTitle, Width, Height, PosX, PosY);
		// The template paints a 10x10 label for every cell. A null BaseColor is passed on as it
		// is.
		pixelWindow.setTemplete(new PixelTemplete(BaseColor));
	}

	/** <p>
	 * Reads a <code>PixelScreen</code> written by <code>writeStream</code>.
	 * <p>
	 * @param inStream The stream to read from. */
	public PixelScreen(Stream inStream) {
		this(10, 10);
		readItemData(inStream);
	}

	/** <p>
	 * Places a picture on the screen, its first pixel at the given cell, and paints its set
	 * pixels black. Only the predefined pictures (SQUARE, CIRCLE) are found again when the
	 * screen is read back.
	 * <p>
	 * @param Picture The picture to place.
	 * @param CellX The column of the cell, counted in 10-pixel cells.
	 * @param CellY The row of the cell, counted in 10-pixel cells. */
	public final void addPicture(PixelPicture Picture, int CellX, int CellY) {
		Reporter.checkNull("Picture", Picture);
		PixelLocation location = new PixelLocation(Picture);
		location.pixelID = Picture.pixelID;
		location.pixelStartingX = CellX;
		location.pixelStartingY = CellY;
		pixelImages.add(location);
		recallScreen(this);
	}

	
	@Override
	public final void showWindow() {
		pixelWindow.showWindow();
	}

	@Override
	public final void hideWindow() {
		pixelWindow.hideWindow();
	}

	@Override
	public final void cleanWindow() {
		pixelWindow.cleanWindow();
	}
	
	@Override
	public final void closeWindow() {
		pixelWindow.closeWindow();
	}	
	
	/**
	 * Does nothing; the template turns resizing off whenever it paints.
	 */
	@Override
	public final void setResizable(boolean CanResize) {}

	@Override
	public final void setCloseOperation(int CloseNumber) {
		pixelWindow.setCloseOperation(CloseNumber);
	}
	
	public final void setFullScreen() {
		setFullScreen(true);
	}
	
	@Override
	public final void setFullScreen(boolean SetFullScreen) {
		pixelWindow.setFullScreen(SetFullScreen);
	}
	
	public final void setOnTop() {
		setOnTop(true);
	}
	
	@Override
	public final void setOnTop(boolean OnTop) {
		pixelWindow.setOnTop(OnTop);
	}
	
	@Override
	public final void setWindowOnScreen(int ScreenIndex) {
		pixelWindow.setWindowOnScreen(ScreenIndex);
	}
	
	public final void setWindowFrozen() {
		setWindowFrozen(true);
	}
	
	@Override
	public final void setWindowFrozen(boolean FreezeWindow) {
		pixelWindow.setWindowFrozen(FreezeWindow);
	}
	
	@Override
	public final void setWindowCenter() {
		pixelWindow.setWindowCenter();
	}
	
	@Override
	public final void setWindowPosition(int posX, int posY) {
		pixelWindow.setWindowPosition(posX, posY);
	}
	
	@Override
	public final void setWindowOpacity(float OpacityLevel) {
		pixelWindow.setWindowOpacity(OpacityLevel);
	}
	
	@Override
	public final void setWindowSize(Dimension Size) {
		Reporter.checkNull("Size", Size);
		setWindowSize(Size.width, Size.height);
	}

	@Override
	public final void setWindowSize(int Width, int Height) {
		Reporter.checkNumberGreaterZero("Width", Width);
		Reporter.checkNumberGreaterZero("Height", Height);
		// Rows present in both sizes keep their bytes, cut or zero-padded to the new Height / 2,
		// and new rows start zeroed. Shrinking 100x60 to 50x40 keeps 50 rows of 20 bytes.
		byte[][] copy = new byte[Width][Height / 2];
		for(int i = 0; i < (pixelIndexes.length < copy.length ? pixelIndexes : copy).length; i++) try {
			copy[i] = Arrays.copyOf(pixelIndexes[i], Height / 2);
		}catch(ArrayIndexOutOfBoundsException Ignored) {}
		pixelIndexes = copy;
		pixelWindow.setWindowSize(Width, Height);
		recallScreen(this);
	}
	
	@Override
	public final boolean isDisplayed() {
		return pixelWindow.isDisplayed();
	}

	@Override
	public final int getWidth() {
		return pixelWindow.getWidth();
	}

	@Override
	public final int getHeight() {
		return pixelWindow.getHeight();
	}
	
	@Override
	public final int hashCode() {
		// Built from mutable state, so the value changes as pictures are added or indexes change.
		// It reads pixelIndexes[0], so at least one row must exist.
		return (pixelWindow.hashCode() * pixelImages.hashCode()) 
				+ getHash(pixelIndexes[0]) - getHash(pixelIndexes);
	}

	@Override
	public final String toString() {
		// Gives text such as "PS[12345]100x60;2": hash, window size, then the number of placed
		// pictures. Math.abs leaves Integer.MIN_VALUE negative.
		return new StringBuilder("PS[").append(Math.abs(hashCode())).append("]")
				.append(pixelWindow.getWidth()).append("x").append(pixelWindow.getHeight())
				.append(";").append(pixelImages.size()).toString();
	}

	@Override
	public final PixelScreen show() {
		pixelWindow.showWindow();
		return this;
	}

	@Override
	protected final void readItem(Stream inStream) throws IOException {
		// Arguments are evaluated left to right, so width is read before height, as writeItem
		// writes them.
		pixelWindow.setWindowSize(itemEnc.readInteger(inStream), itemEnc.readInteger(inStream));
		// Sized from the window after resizing, so each row is read with the current Height / 2
		// length.
		pixelIndexes = new byte[pixelWindow.getWidth()][pixelWindow.getHeight() / 2];
		for(int i = 0; i < pixelIndexes.length; i++) {
			pixelIndexes[i] = itemEnc.readBytes(inStream, pixelIndexes[0].length);
		}
		// Read order must stay size, index rows, then picture list. Entries are read into the
		// existing vector.
		itemEnc.readStorageList(inStream, PixelLocation.class, pixelImages);
		recallScreen(this);
	}

	@Override
	protected final void writeItem(Stream outStream) throws IOException {
		// Keep this order in step with readItem.
		itemEnc.writeInteger(outStream, pixelWindow.getWidth());
		itemEnc.writeInteger(outStream, pixelWindow.getHeight());
		for(int i = 0; i < pixelIndexes.length; i++) {
			itemEnc.writeByteArray(outStream, pixelIndexes[i]);
		}
		itemEnc.writeStorageList(outStream, pixelImages);
	}

	@Override
	protected final void setCorrupted() {
		// Leaves the screen empty but keeps its size: rows stay allocated and are only zeroed.
		pixelImages.clear();
		pixelWindow.cleanWindow();
		for(int i = 0; i < pixelIndexes.length; i++) {
			Arrays.fill(pixelIndexes[i], (byte) 0);
		}
	}

	@Override
	protected final PixelScreen doClone() {
		// Only the title and size carry over; the source's background color and position are not
		// passed on.
		PixelScreen copy = pixelWindow.isFrame() 
				? new PixelScreen(pixelWindow.getWindowTitle(), getWidth(), getHeight()) 
				: new PixelScreen(getWidth(), getHeight());
		// The copy holds the same PixelLocation objects, not copies of them, so a change to one
		// shows in both screens.
		copy.pixelImages.addAll(pixelImages);
		for(int i = 0; i < pixelIndexes.length; i++) {
			// Rows are copied by value, so later index changes stay separate between the two
			// screens.
			System.arraycopy(pixelIndexes[i], 0, copy.pixelIndexes[i], 0, pixelIndexes[i].length);
		}
		recallScreen(copy);
		return copy;
	}
	
	/**
	 * Repaints the cells for the current size, then the set pixels of each placed picture.
	 */
	private static final void recallScreen(PixelScreen Screen) {
		Screen.pixelWindow.cleanWindow();
		Screen.pixelWindow.getTemplete().paintWindow(Screen.pixelWindow);
		for(PixelLocation location : Screen.pixelImages) {
			PixelPicture picture = location.pixelInstance != null ? location.pixelInstance : PixelPicture.LOCAL_PIXELS[location.pixelID & 0xFF];
			for(int x = 0; picture != null && x < picture.pixelWidth; x++) {
				for(int y = 0; y < picture.pixelHeight; y++) {
					if(picture.pixelArray[x][y] != 0) {
						Screen.pixelWindow.setBackground(new StringBuilder("PS:").append((location.pixelStartingX + x) * 10)
								.append(":").append((location.pixelStartingY + y) * 10).toString(), Color.BLACK);
					}
				}
			}
		}
	}
	
	private static final class PixelTemplete extends ITempleteBase {
		
		private final Color colorBase;

		
		private PixelTemplete(Color Base) {
			this.colorBase = Base;
		}
		
		
		@Override
		public final void paintWindow(InterfaceBase Window) {
			// A fixed size and no layout manager keep each label at its absolute 10-pixel
			// position.
			Window.setResizable(false);
			Window.setLayout(null);
			// One label per 10x10 cell, named "PS:x:y"; a 100x60 window gets 60 labels.
			// setBackground finds each label by that same name, so both names must be built alike.
			// Window must be an Interface for the cast.
			for(int x = 0; x < (Window.getWidth()); x+= 10) {
				for(int y = 0; y < (Window.getHeight()); y += 10) {
					System.out.println(new StringBuilder(String.valueOf(x)).append("x").append(y).toString());
					((Interface) Window).addLabel(new StringBuilder("PS:").append(x).append(":").append(y).toString(), 
							" ", 10, 10, x, y);
					Window.setBackground(new StringBuilder("PS:").append(x).append(":").append(y).toString(), colorBase);
				}
			}
		}
		
	}
	
}
