/*
 * Records where one picture sits on a screen and serializes those fields through an Encoder.
 * readStorage and writeStorage share a fixed field order: two bytes, then two floats, then two
 * ints.
 */
package org.obveza.ui.pixel;

import java.io.IOException;

import org.obveza.io.Encoder;
import org.obveza.io.ItemStorage;
import org.obveza.io.Stream;

public final class PixelLocation implements ItemStorage {
	
	protected byte pixelID, pixelIndex;
	protected float pixelWidth, pixelHeight;
	protected int pixelStartingX, pixelStartingY;
	/**
	 * Only the picture-taking constructor sets this, and it is never written. After reading it
	 * stays null, so the screen finds the picture through pixelID instead.
	 */
	protected PixelPicture pixelInstance;

	
	
	public PixelLocation() {}
	
	protected PixelLocation(PixelPicture Pixel) {
		pixelInstance = Pixel;
	}

	

	@Override
	public final void readStorage(Encoder itemEnc, Stream inStream) throws IOException {
			pixelID = itemEnc.readByte(inStream);
			pixelIndex = itemEnc.readByte(inStream);
			pixelWidth = itemEnc.readFloat(inStream);
			pixelHeight = itemEnc.readFloat(inStream);
			pixelStartingX = itemEnc.readInteger(inStream);
			pixelStartingY = itemEnc.readInteger(inStream);
	}
	
	/**
	 * Must write fields in exactly the order readStorage reads them, or every later field shifts.
	 */
	@Override
	public final void writeStorage(Encoder itemEnc, Stream outStream) throws IOException {
			itemEnc.writeByte(outStream, pixelID);
			itemEnc.writeByte(outStream, pixelIndex);
			itemEnc.writeFloat(outStream, pixelWidth);
			itemEnc.writeFloat(outStream, pixelHeight);
			itemEnc.writeInteger(outStream, pixelStartingX);
			itemEnc.writeInteger(outStream, pixelStartingY);
	}

}
