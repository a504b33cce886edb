/*
 * Defines small 0/1 pixel grids. Pictures built with an ID register themselves in the shared
 * 256-slot table, so they can be found again by ID. Pictures from the public constructor get ID -1
 * and stay unregistered.
 */
package org.obveza.ui.pixel;

import org.obveza.lang.InstanceException;

public final class PixelPicture {
	
	// Must be initialized before the predefined pictures below register themselves. PixelScreen
	// finds a read picture here by its ID.
	static final PixelPicture[] LOCAL_PIXELS = new PixelPicture[256];

	public static final PixelPicture SQUARE = new PixelPicture(0, 
		new int[][] {
			{1,1,1,1,1}, {1,1,1,1,1}, {1,1,1,1,1}, {1,1,1,1,1}, {1,1,1,1,1},
		});
	
	public static final PixelPicture CIRCLE = new PixelPicture(1, 
		new int[][] {
			{0,0,1,0,0}, {0,1,1,1,0}, {1,1,1,1,1}, {0,1,1,1,0}, {0,0,1,0,0},
		});
	

	
	protected final byte pixelID, pixelWidth, pixelHeight;
	protected final int[][] pixelArray;

	
	public PixelPicture(int[][] PixelData) {
		this(-1, PixelData);
	}
	
	private PixelPicture(int PixelID, int[][] PixelData) {
		// A duplicate ID throws rather than replacing the earlier picture. For example, a second
		// ID 1 fails because CIRCLE already holds slot 1.
		if(PixelID != -1) {
			if(LOCAL_PIXELS[PixelID] != null) {
				throw new InstanceException("PixelPicture ID \"" + PixelID + "\" is already in use!");
			}else{
				LOCAL_PIXELS[PixelID] = this;
			}
		}
		this.pixelID = (byte) PixelID;
		this.pixelArray = PixelData;
		// Width counts the outer arrays and height is row 0's length, so a 5x5 grid gives 5 and 5.
		this.pixelWidth = (byte)PixelData.length;
		this.pixelHeight = (byte)PixelData[0].length;
	}
}
