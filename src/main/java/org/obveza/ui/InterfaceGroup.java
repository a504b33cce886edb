package org.obveza.ui;

import java.awt.Dimension;
import java.io.IOException;

import org.obveza.io.Item;
import org.obveza.io.ItemVector;
import org.obveza.io.Stream;
import org.obveza.stat.Reporter;

/**
 * Class to manage multiple interface windows as one
 */
public final class InterfaceGroup extends Item   {
    /** Value that represents the original type */
    public static final byte ITEM_CLASS_ID = 28;
    
    
    /** Slots to hold the binded windows */
    private final ItemVector<InterfaceBase> windowSlots = new ItemVector<InterfaceBase>();
    
    /** The index of the top level window in the group */
    private short topLevelIndex = -1;
    /** The templete used in all of the binded windows */
    private InterfaceTemplete windowTemplete;
    
    
    
    /**
     * Constructs an interface group of no windows
     */
    public InterfaceGroup () {
        // Every group is tagged with class id 28 so the stream layer can tell it apart from other
        // items.
        super(ITEM_CLASS_ID);
    }
    
    /**
     * Constructs an interface group from a network stream
     *
     * @param inStream The stream to read from
     */
    public InterfaceGroup (final Stream inStream) {
        this();
        
        // The fields are initialised by this() first, so reading from the stream fills an empty
        // group.
        readItemData(inStream);
    }
    
    /**
     * Constructs an interface group of specified top-level window
     *
     * @param Window The top-level window of the group
     */
    public InterfaceGroup (final InterfaceBase Window) {
        this();
        
        addWindowAsParent(Window);
    }
    
    
    
    /**
     * Shows all the windows in the group
     */
    public final void showGroup () {
        for (short i = 0; i < windowSlots.size(); i ++) {
            windowSlots.get(i).showWindow();
        }
    }
    
    /**
     * Hides all the windows in the group
     */
    public final void hideGroup () {
        for (short i = 0; i < windowSlots.size(); i ++) {
            windowSlots.get(i).hideWindow();
        }
    }
    
    /**
     * Closes all the windows in the group
     */
    public final void closeGroup () {
        for (short i = 0; i < windowSlots.size(); i ++) {
            windowSlots.get(i).closeWindow();
        }
    }
    
    /**
     * Resizes all the windows in the group
     *
     * @param Size The new size of the windows
     * @see InterfaceBase#setWindowSize(java.awt.Dimension)
     */
    public final void resizeGroup (final Dimension Size) {
        for (short i = 0; i < windowSlots.size(); i ++) {
            windowSlots.get(i).setWindowSize(Size);
        }
    }
    
    /**
     * Resizes all the windows in the group
     *
     * @param Width The new width of the windows
     * @param Height The new height of the windows
     * @see InterfaceBase#setWindowSize(int, int)
     */
    public final void resizeGroup (final int Width, final int Height) {
        for (short i = 0; i < windowSlots.size(); i ++) {
            windowSlots.get(i).setWindowSize(Width, Height);
        }
    }
    
    
    
    /**
     * Adds a new window to the group
     *
     * @param Window The new window to add
     */
    public final void addWindow (final InterfaceBase Window) {
        Reporter.checkNull("Window", Window);
        
        
        windowSlots.add(Window);
        Window.setGroup(this);
        
        // The template is applied after the window is added, so a window joining a group that
        // already has a template matches the others.
        if (windowTemplete != null)     Window.setTemplete(windowTemplete);
    }
    
    /**
     * Adds a new window to the group
     * and sets the top-level of the group to that window
     *
     * @param Window The new window to add
     */
    public final void addWindowAsParent (final InterfaceBase Window) {
        addWindow(Window);
        
        
        // The top-level index always points at the window just added. For example, adding to a
        // group of 3 windows sets it to 3.
        topLevelIndex = (short) (windowSlots.size() - 1);
    }
    
    /**
     * Sets the templete to be used for the windows in the group
     *
     * @param Templete The templete for all the windows
     */
    public final void setTemplete (final InterfaceTemplete Templete) {
        // The template is kept so that windows added later through addWindow receive it too.
        windowTemplete = Templete;
        
        
        for (short i = 0; i < windowSlots.size(); i ++) {
            windowSlots.get(i).setTemplete(Templete);
        }
    }
    
    
    
    @Override
    public final int hashCode () {
        // Adding 2 keeps the factor above zero for every index, including -1 (no top-level). For
        // example, -1 gives ×1 and 0 gives ×2.
        return windowSlots.hashCode() * (topLevelIndex + 2);
    }
    
    @Override
    public final String toString () {
        return new StringBuilder("InterfaceGroup(")
                .append(getItemID())
                .append(") [")
                .append(windowSlots.size())
                .append("]")
                .toString();
    }
    
    
    /**
     * Returns the top-level window of the group
     *
     * @return The top-level window of the group
     */
    public final InterfaceBase getTopLevel () {
        // -1 means no top-level window has been set, as after construction or setCorrupted.
        if (topLevelIndex > -1)     return getWindow(topLevelIndex);
        else                        return null;
    }
    
    /**
     * Returns the window in the group with the specified index
     *
     * @param WindowIndex The specified index of the window
     * @return The window at the desired index
     */
    public final InterfaceBase getWindow (int WindowIndex) {
        Reporter.checkNumberBetween("WindowIndex", WindowIndex, 0, windowSlots.size());
        
        
        // An index the vector rejects with ArrayIndexOutOfBoundsException yields null instead of
        // an exception.
        try {
            return windowSlots.get(WindowIndex);
        } catch (final ArrayIndexOutOfBoundsException E) {
            return null;
        }
    }
    
    
    
    @Override
    protected final void readItem (final Stream inStream)
            throws IOException {
        // The top-level index is read before the windows, matching the order writeItem writes
        // them.
        topLevelIndex = itemEnc.readShort(inStream);
        
        readFinalItem(inStream, windowSlots);
        
        for (short i = 0; i < windowSlots.size(); i ++) {
            windowSlots.get(i).setGroup(this);
        }
    }
    
    @Override
    protected final void writeItem (final Stream outStream)
            throws IOException {
        itemEnc.writeShort(outStream, topLevelIndex);
        
        windowSlots.writeStream(outStream);
    }
    
    @Override
    protected void setCorrupted () {
        // A corrupted group is reset to the state of a newly built empty group, with no windows
        // and no top-level.
        windowSlots.clear();
        
        topLevelIndex = -1;
    }
    
    @Override
    @SuppressWarnings("CloneDoesntCallSuperClone")
    protected final InterfaceGroup doClone () {
        // Only the top-level index and the window list are carried over, so the copy starts with
        // no template.
        final InterfaceGroup copy = new InterfaceGroup();
        
        copy.topLevelIndex = topLevelIndex;
        copy.windowSlots.addAll(windowSlots);
        
        return copy;
    }

}
