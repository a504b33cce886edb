package org.obveza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;

import org.obveza.stat.Reporter;
import org.obveza.types.Constants;

/**
 * Interface class holding static constants
 */
public final class InterfaceStatic {
    
    /** The size of all screens */
    private static int[][] screenSizes;
    /** Configurations of all screens */
    private static GraphicsConfiguration[] screenConfig;
    
    
    
    /** Font of 14 points : Comic Sans MS */
    public static final java.awt.Font FONT_COMIC_SANS = new java.awt.Font("Comic Sans MS", 0, 14);
    /** Font of 14 points : Arial */
    public static final java.awt.Font FONT_ARIAL = new java.awt.Font("Arial", 0, 14);
    /** Font of 14 points : Courier New */
    public static final java.awt.Font FONT_COURIER_NEW = new java.awt.Font("Courier New", 0, 14);
    /** Font of 14 points : Sans Serif */
    public static final java.awt.Font FONT_SANS_SERIF = new java.awt.Font("SansSerif", 0, 14);
    /** Font of 14 points : Serif */
    public static final java.awt.Font FONT_SERIF = new java.awt.Font("Serif", 0, 14);
    /** Font of 14 points : Times New Roman */
    public static final java.awt.Font FONT_TIMES_NEW_ROMAN = new java.awt.Font("Times New Roman", 0, 14);
    /** Font of 14 points : Verdana */
    public static final java.awt.Font FONT_VERDANA = new java.awt.Font("Verdana", 0, 14);
    
    
    
    /**
     * Moves the specified element to a specific location
     *
     * @param Element The element that will be moved
     * @param PosX The X position of the element
     * @param PosY The Y position of the element
     */
    public static final void moveWindowElement (final InterfaceObject Element,
                                                final int PosX,
                                                final int PosY) {
        Reporter.checkNull("Element", Element);
        
        
        // The location is set on the element's component part, so the position is relative to
        // whatever contains that component.
        Element.getComponentPart().setLocation(PosX, PosY);
    }
    
    
    /**
     * Returns the width of the first screen of the computer
     *
     * @return The screen's width
     */
    public static final int getScreenWidth () {
        return getScreenWidth(0);
    }
    
    /**
     * Returns the height of the first screen of the computer
     *
     * @return The screen's height
     */
    public static final int getScreenHeight () {
        return getScreenHeight(0);
    }
    
    /**
     * Returns the number of active screens of the computer
     *
     * @return The number of screens
     */
    public static final int getNumbeOfScreens () {
        // The screen arrays are loaded on first use. In headless mode this reports 1, from the
        // single zero-size placeholder entry.
        if (screenSizes == null)    loadScreenArray();
        
        
        return screenSizes.length;
    }
    
    
    /**
     * Returns the width of the specified screen of the computer
     *
     * @param ScreenIndex The index of the desired screen
     * @return The screen's width
     */
    public static final int getScreenWidth (final int ScreenIndex) {
        if (screenSizes == null)    loadScreenArray();
        
        
        try {
            // An index outside the screen list falls back to screen 0. The recursion stops there,
            // because index 0 exists whenever the length is at least 1.
            return screenSizes[ScreenIndex][0];
        } catch (final ArrayIndexOutOfBoundsException E) {
            return screenSizes.length >= 1 ? getScreenWidth(0) : 0;
        }
    }
    
    /**
     * Returns the height of the specified screen of the computer
     *
     * @param ScreenIndex The index of the desired screen
     * @return The screen's height
     */
    public static final int getScreenHeight (final int ScreenIndex) {
        if (screenSizes == null)    loadScreenArray();
        
        
        try {
            // Index 1 of each entry holds the height and index 0 holds the width. An out-of-range
            // index falls back to screen 0.
            return screenSizes[ScreenIndex][1];
        } catch (final ArrayIndexOutOfBoundsException E) {
            return screenSizes.length >= 1 ? getScreenHeight(0) : 0;
        }
    }
    
    /**
     * Returns the height and width of the first screen of the computer
     *
     * @return The array containing the size of the first screen
     * The array's indexes are {0:width, 1:height}
     */
    public static final int[] getScreenArray () {
        return getScreenArray(0);
    }
    
    /**
     * Returns the height and width of the specified screen of the computer
     *
     * @param ScreenIndex The index of the desired screen
     * @return The array containing the size of the specified screen
     * The array's indexes are {0:width, 1:height}
     */
    public static final int[] getScreenArray (final int ScreenIndex) {
        if (screenSizes == null)    loadScreenArray();
        
        
        try {
            // This returns the cached array itself, so callers must not modify it, or later size
            // lookups will change.
            return screenSizes[ScreenIndex];
        } catch (final ArrayIndexOutOfBoundsException E) {
            return (screenSizes.length >= 1 ? getScreenArray(0) : new int[2]);
        }
    }
    
    /**
     * Returns the height an width of the first screen of the computer
     * as a dimension object
     *
     * @return The dimension of the first screen
     */
    public static final Dimension getScreenDimension () {
        return getScreenDimension(0);
    }
    
    /**
     * Returns the height an width of the specified screen of the computer
     * as a dimension object
     *
     * @param ScreenIndex The index of the desired screen
     * @return The dimension of the specified screen
     */
    public static final Dimension getScreenDimension (final int ScreenIndex) {
        if (screenSizes == null)    loadScreenArray();
        
        
        try {
            return new Dimension(screenSizes[ScreenIndex][0],
                    screenSizes[ScreenIndex][1]);
        } catch (final ArrayIndexOutOfBoundsException E) {
            // null is returned only when there are no screen entries. In headless mode the
            // placeholder entry gives a 0×0 dimension instead.
            return (screenSizes.length >= 1 ? getScreenDimension(0) : null);
        }
    }
    
    /**
     * Returns an interface with the specified name
     *
     * @param InterfaceName The name of the specified interface
     * @return The interface with the given name
     */
    public static final Interface getWindow (final String InterfaceName) {
        Reporter.checkString("InterfaceName", InterfaceName);
        
        
        return Constants.INTERFACES.get(InterfaceName);
    }
    
    
    
    /**
     * Finds the screen index of the specified window
     *
     * @param Window1 The specified window
     * @return The the index of the screen that the window is open
     */
    protected static final byte getScreenIndex (final InterfaceBase Window1) {
        // Checking screenSizes also covers screenConfig, since loadScreenArray always sets both
        // together.
        if (screenSizes == null)    loadScreenArray();
        
        
        final GraphicsConfiguration windowConfig
                = Window1.interfaceWindow.getGraphicsConfiguration();
        
        
        // When no configuration matches, 0 is returned. This includes headless mode, where
        // screenConfig is empty.
        for (byte i = 0; i < screenConfig.length; i ++) {
            if (screenConfig[i].equals(windowConfig)) {
                return i;
            }
        }
        
        
        return 0;
    }
    
    /**
     * Finds the specified color object from the given color name
     *
     * @param ColorName The name of the desired color
     * @return The color that corresponds to the specified name
     */
    protected static final Color getColor (final String ColorName) {
        if (ColorName != null) {
            try {
                // The name must match a public static field of Color exactly, for example "red" or
                // "RED". An unknown name falls through to black, as does null.
                return (Color) Color.class.getField(ColorName).get(null);
            } catch (final IllegalArgumentException | SecurityException |
                    IllegalAccessException | NoSuchFieldException E) {
            }
        }
        
        
        return Color.black;
    }
    
    /**
     * Finds the specified color object from the given hexadecimal number
     *
     * @param ColorNumber The hexadecimal number of the desired color
     * @return The color that corresponds to the specified number
     */
    protected static final Color getColorHex (final String ColorNumber) {
        if (ColorNumber != null) {
            try {
                // Color.decode accepts forms such as "#00FF00", "0x00FF00" or a plain decimal
                // number, so "#00FF00" gives green. Text that does not parse gives black.
                return Color.decode(ColorNumber);
            } catch (final NumberFormatException E) {
            }
        }
        
        
        return Color.black;
    }
    
    /**
     * Returns the configuration of the first screen
     *
     * @return The configuration of the first screen
     */
    protected static final GraphicsConfiguration getScreenConfig () {
        return getScreenConfig(0);
    }
    
    /**
     * Returns the configuration of the specified screen of the computer
     *
     * @param ScreenIndex The index of the desired screen
     * @return The configuration of the specified screen
     */
    protected static final GraphicsConfiguration getScreenConfig (final int ScreenIndex) {
        if (screenSizes == null)    loadScreenArray();
        
        
        try {
            return screenConfig[ScreenIndex];
        } catch (final ArrayIndexOutOfBoundsException E) {
            // In headless mode screenConfig is empty, so every index returns null.
            return (screenConfig.length >= 1 ? getScreenConfig(0) : null);
        }
    }
    
    
    /**
     * Loads the array that holds the size of the screens
     */
    private static final void loadScreenArray () {
        try {
            final GraphicsDevice[] devices = GraphicsEnvironment
                    .getLocalGraphicsEnvironment()
                    .getScreenDevices();
            
            // Each entry stores {width, height}, taken from the bounds of the device's first
            // configuration.
            screenSizes = new int[devices.length][2];
            screenConfig = new GraphicsConfiguration[devices.length];
            for (byte i = 0; i < devices.length; i ++) {
                screenConfig[i] = devices[i].getConfigurations()[0];
                screenSizes[i][0] = screenConfig[i].getBounds().width;
                screenSizes[i][1] = screenConfig[i].getBounds().height;
            }
        } catch (final HeadlessException E) {
            Reporter.error("GUI", "HEADLESS", E);
            
            // Headless mode keeps one zero-size entry so the size getters return 0 rather than
            // failing. The empty configuration array makes the configuration getters return null.
            screenSizes = new int[1][2];
            screenConfig = new GraphicsConfiguration[0];
        }
    }
    
    
    
    /**
     * No instance of this class is allowed
     */
    private InterfaceStatic () {
    }
    
}
