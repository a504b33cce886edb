package org.obveza.ui;

import java.io.IOException;

import org.obveza.io.Item;
import org.obveza.io.Stream;
import org.obveza.lang.Manager;
import org.obveza.net.NetworkPacket;
import org.obveza.net.Packet;
import org.obveza.stat.Reporter;
import org.obveza.ui.actions.InterfaceActionImp;

/**
 * Packet used for GUI updates
 */
public final class InterfacePacket extends NetworkPacket {
    /** Value that represents the original type */
    public static final byte ITEM_CLASS_ID = 18;
    
    
    /** The name of the interface(s) of the packet */
    private String interfaceName;
    /** The interface(s) of the packet */
    private Item interfaceItem;
    
    
    
    /**
     * Constructs a GUI packet from a network stream
     *
     * @param inStream The stream to read from
     */
    public InterfacePacket (final Stream inStream) {
        // The stream and action constructors pass GUI_COMMAND_PID here, while the window
        // constructor passes GUI_DATA_PID.
        super(false, Packet.GUI_COMMAND_PID, ITEM_CLASS_ID);
        
        readItemData(inStream);
        
        
        // The permission is checked after reading. If it is denied, both fields are cleared, so
        // isCorrect returns false.
        if (!Manager.checkPermission("gui-packet"))     setCorrupted();
    }
    
    /**
     * Constructs a GUI op packet
     *
     * @param Window The operarted window
     */
    public InterfacePacket (final Interface Window) {
        super(false, Packet.GUI_DATA_PID, ITEM_CLASS_ID);
        
        
        Reporter.checkNull("Window", Window);
        
        
        interfaceName = Window.getName();
        interfaceItem = Window;
        
        
        // A window packet clears its name and window when the "gui-packet" permission is denied.
        if (!Manager.checkPermission("gui-packet"))     setCorrupted();
    }
    
    /**
     * Constructs a GUI packet of an action on a named window
     *
     * @param WindowName The name of the window
     * @param WindowAction The operation of the interface
     */
    public InterfacePacket (final String WindowName,
                            final InterfaceAction WindowAction) {
        super(false, Packet.GUI_COMMAND_PID, ITEM_CLASS_ID);
        
        
        Reporter.checkString("WindowName", WindowName);
        Reporter.checkNull("WindowAction", WindowAction);
        
        
        interfaceName = WindowName;
        interfaceItem = WindowAction;
        
        
        if (!Manager.checkPermission("gui-packet"))     setCorrupted();
    }
    
    
    
    /**
     * A packet is usable only when it has a name and its item is an Interface or an
     * InterfaceActionImp. After setCorrupted both fields are null, so this is false.
     */
    public final boolean isCorrect () {
        if (interfaceName != null
                && interfaceItem != null
                && (interfaceItem instanceof Interface
                || interfaceItem instanceof InterfaceActionImp))
            return true;
        else
            return false;
    }
    
    /**
     * Tells whether the item of the packet is a window
     *
     * @return True if the item is an InterfaceBase
     */
    public final boolean isInterface () {
        return interfaceItem instanceof InterfaceBase;
    }
    
    
    
    @Override
    public final int hashCode () {
        return super.hashCode() + getHash(interfaceName)
                * getHash(interfaceItem);
    }
    
    
    /**
     * Returns the name of the interface
     *
     * @return The name of the interface
     */
    public final String getInterfaceName () {
        return interfaceName;
    }
    
    @Override
    public final String toString () {
        return new StringBuilder("InterfacePacket(")
                .append(getItemID())
                .append(") [")
                .append(interfaceItem != null
                    ? interfaceItem.toString() : "NI")
                .append("]")
                .toString();
    }
    
    
    /**
     * Returns the interface of the packet
     *
     * @return The interface of the packet
     */
    public final Interface getInterface () {
        // Check the item type first. Casting an action item here throws ClassCastException, and a
        // cleared packet returns null.
        return (Interface) interfaceItem;
    }
    
    /**
     * Returns the interface action of the packet
     *
     * @return The interface action of the packet
     */
    public final InterfaceActionImp getAction () {
        // Casting a window item here throws ClassCastException, and a cleared packet returns null.
        return (InterfaceActionImp) interfaceItem;
    }
    
    
    
    @Override
    protected final void readSubItem (final Stream inStream)
            throws IOException {
        // The name comes before the item, in the same order writeSubItem writes them.
        interfaceName = itemEnc.readString(inStream);
        interfaceItem = Item.getNextItem(inStream);
    }
    
    @Override
    protected final void writeSubItem (final Stream outStream)
            throws IOException {
        itemEnc.writeString(outStream, interfaceName);
        interfaceItem.writeStream(outStream);
    }
    
    @Override
    protected final void setCorrupted () {
        interfaceName = null;
        interfaceItem = null;
        
        // The fields are cleared before the parent marks the packet corrupted.
        super.setCorrupted();
    }
    
    @Override
    @SuppressWarnings("CloneDoesntCallSuperClone")
    protected final InterfacePacket doClone () {
        // The copy is built through the public constructors, so their null checks and the
        // permission check run again. The copy refers to the same item object passed in.
        final InterfacePacket copy
                = (interfaceItem instanceof Interface
                ? new InterfacePacket((Interface) interfaceItem)
                : new InterfacePacket(interfaceName,
                (InterfaceAction) interfaceItem));
        
        
        finishClone(copy);
        
        
        return copy;
    }
    
}
