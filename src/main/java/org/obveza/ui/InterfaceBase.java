/*
 * Wraps a Swing JFrame or JWindow together with the named components placed in it, and puts nearly
 * every change behind a named permission checked through Manager, logging changes through
 * Reporter. Components are stored by name in interfaceItems and added either to the window's
 * content pane or to a canvas element. Most element setters look the name up there and do nothing
 * when it is absent. An optional template gets callbacks on creation, display, hiding, cleaning,
 * closing, resizing, element moves and additions and parent/child links, and can refuse additions.
 * writeItem and readItem store the window settings, layout, subclass data, elements, listeners and
 * parent/child links in one fixed order that each must mirror.
 */
package org.obveza.ui;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GridLayout;
import java.awt.IllegalComponentStateException;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.Window;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.RootPaneContainer;
import javax.swing.SpringLayout;
import javax.swing.WindowConstants;
import javax.swing.border.Border;

import org.obveza.io.BooleanTag;
import org.obveza.io.DataObject;
import org.obveza.io.Item;
import org.obveza.io.ItemVector;
import org.obveza.io.Stream;
import org.obveza.lang.Manager;
import org.obveza.stat.Reporter;
import org.obveza.types.Converter;
import org.obveza.ui.actions.InterfaceActionImp;

/**
 * Subclasses supply readSubData and writeSubData, which run between the layout block and the
 * element list of the stream, and getIdentifier, whose value writeItem stores in place of a parent
 * or child window object.
 */
public abstract class InterfaceBase extends Item implements InterfaceWindow {

    //All items in the JFrame and their names
    protected final Map<String, InterfaceObject> interfaceItems;

    //If the window was corrupted or disabled (happens when the "gui" permission is missing)
    protected boolean isCorrupted;

    //The frame is the window part of the interface
    protected Window interfaceWindow;

    //The interfaceChild of this object
    protected InterfaceBase interfaceChild;

    //The interfaceParent of this object
    protected InterfaceBase interfaceParent;

    //This window's interfaceGroup
    protected InterfaceGroup interfaceGroup;

    //Key and window actions
    private final ItemVector<InterfaceActionImp> windowKeyActions;
    /**
     * windowKeyActions and this list hold the cloned listeners in the order they were added;
     * removeKeyAction and removeWindowAction take a position in these lists, and writeItem stores
     * them in the same order so readItem can reattach them.
     */
    private final ItemVector<InterfaceActionImp> windowWindowActions;
    
    //The windows location
    private byte windowPosition = -1;
    
    //The window's fullscreen state
    private boolean windowFullscreen;

    //The window's freeze code
    private InterfaceFrozen windowFreeze;

    //The window's templete operations (This is null by default)
    private InterfaceTemplete windowTemplete;

    /**
     * Without a title the constructor creates a JWindow, so every frame-only call below (title,
     * close operation, resizable, undecorated, minimize, freeze) quietly does nothing for such a
     * window.
     */
    protected InterfaceBase(int ItemID) {
        this(ItemID, null, null);
    }

    protected InterfaceBase(int ItemID, String WindowTitle) {
        this(ItemID, WindowTitle, null);
    }

    protected InterfaceBase(int ItemID, InterfaceTemplete Templete) {
        this(ItemID, null, Templete);
    }

    /**
     * The listener lists, window and element map are built first because setTemplete and the
     * template's onWindowCreation hook may already act on the window.
     */
    protected InterfaceBase(int ItemID, String WindowTitle, InterfaceTemplete Templete) {
        super(ItemID);
        windowKeyActions = new ItemVector<InterfaceActionImp>();
        windowWindowActions = new ItemVector<InterfaceActionImp>();
        // A non-null title is the only thing that decides frame versus plain window here; isFrame
        // later tests the runtime type of interfaceWindow.
        interfaceWindow = WindowTitle != null ? new JFrame(WindowTitle) : new JWindow();
        // Every single map call locks, and values().toArray on a synchronized map copies the
        // values under that lock, which is why the loops below iterate an array snapshot instead
        // of the live view.
        interfaceItems = Collections.synchronizedMap(new LinkedHashMap<String, InterfaceObject>());

        //Make sure permission exists for "gui"
        if (!Manager.checkFastPermission("gui")) {
            // A missing "gui" permission does not stop construction; it only marks the window, and
            // showWindow, restoreWindow, minimizeWindow and all the display methods except
            // displayError then do nothing.
            isCorrupted = true;
        }

        //Report the creation
        if (!isCorrupted) {
            Reporter.info("GUI", "GUI_CREATED", "InterfaceBase subclass \"" + getClass().getSimpleName() + "\" was created!");
        }
        
        //Create the templete window
        if (Templete != null) {
            // setTemplete returns early without "gui-edit", leaving windowTemplete null, so the
            // creation hook must check the field again rather than trust that the argument was
            // stored.
            setTemplete(Templete);
            if (windowTemplete != null) {
                windowTemplete.onWindowCreation(this);
            }
        }
    }

    /**
     * Only a frame can be de-iconified; for a JWindow, a corrupted window or a caller without
     * "gui-show" this does nothing.
     */
    public final void restoreWindow() {
        //Make sure permission exists for "gui-show"
        if (!Manager.checkFastPermission("gui-show")) {
            return;
        }
        
        if (isFrame() && !isCorrupted) {
            getFrame().setState(Frame.NORMAL);
        }
    }

    public final void minimizeWindow() {
        //Make sure permission exists for "gui-show"
        if (!Manager.checkFastPermission("gui-show")) {
            return;
        }
        
        if (isFrame() && !isCorrupted) {
            getFrame().setState(Frame.ICONIFIED);
        }
    }
    
    @Override
    public final void showWindow() {
        //Make sure permission exists for "gui-show"
        if (!Manager.checkFastPermission("gui-show")) {
            return;
        }
        
        // The template's display hook runs before setVisible, so anything it changes is already in
        // place when the window first appears.
        if (!isCorrupted) {
            if (windowTemplete != null) {
                windowTemplete.onWindowDisplay(this);
            }
            
            interfaceWindow.setVisible(true);
            
            // A frame that was minimized stays iconified after setVisible(true), so its state is
            // forced back to NORMAL to bring it onto the screen.
            if (isFrame() && (getFrame().getState() != Frame.NORMAL)) {
                getFrame().setState(Frame.NORMAL);
            }
        }
    }

    /**
     * This has no permission check and fires the template's onWindowHide hook.
     */
    @Override
    public final void hideWindow() {
        if (windowTemplete != null) {
            windowTemplete.onWindowHide(this);
        }
        
        interfaceWindow.setVisible(false);
    }

    /**
     * The template's clean hook runs before removeAll, so it still sees every element; afterwards
     * the content pane and the name map are both empty, so later lookups by name find nothing.
     */
    @Override
    public final void cleanWindow() {
        //Make sure permission exists for "gui-clear"
        if (!Manager.checkFastPermission("gui-clear")) {
            return;
        }
        
        //Trigger the window clean action
        if (windowTemplete != null) {
            windowTemplete.onWindowClean(this);
        }
        
        //Remove the items in the window's content pane
        getContentPane().removeAll();

        //Clear this object's interfaceItems map
        interfaceItems.clear();

        //Report that the action was performed
        Reporter.info("GUI", "GUI_CLEAN", "GUI \"" + toString() + "\" was cleaned of all elements");
    }

    @Override
    public final void closeWindow() {
        //Make sure permission exists for "gui-delete"
        if (!Manager.checkFastPermission("gui-delete")) {
            // cleanWindow checks "gui-clear" on its own, so a caller holding "gui-delete" but not
            // "gui-clear" still gets the window disposed with its elements left in the map.
            return;
        }
        
        //Clean window elements
        cleanWindow();

        //Trigger the window close action
        if (windowTemplete != null) {
            windowTemplete.onWindowClose(this);
        }
        
        //Dispose of the window
        interfaceWindow.dispose();

        //Report that the action was performed
        Reporter.info("GUI", "GUI_CLOSE", "GUI \"" + toString() + "\" was closed");
    }

    /**
     * The resize hook fires even for a JWindow, where no flag was changed.
     */
    @Override
    public final void setResizable(boolean CanResize) {
        //Make sure permission exists for "gui-edit"
        if (!Manager.checkFastPermission("gui-edit")) {
            return;
        }
        
        if (isFrame()) {
            getFrame().setResizable(CanResize);
        }
        
        if (windowTemplete != null) {
            windowTemplete.onWindowReized(this);
        }
    }

    @Override
    public final void setCloseOperation(int CloseNumber) {
        //Make sure permission exists for "gui-edit"
        if (!Manager.checkFastPermission("gui-edit")) {
            return;
        }
        
        // The accepted range is the four WindowConstants values DO_NOTHING_ON_CLOSE through
        // EXIT_ON_CLOSE; a JWindow passes the check but has no close operation to set.
        Reporter.checkNumberBetween("CloseNumber", CloseNumber, WindowConstants.DO_NOTHING_ON_CLOSE, WindowConstants.EXIT_ON_CLOSE);

        if (isFrame()) {
            getFrame().setDefaultCloseOperation(CloseNumber);
        }
    }

    /**
     * The entry is taken out of the map first, and its objectCanvas name then decides the parent
     * container: when that name still refers to an InterfaceCanvas, the component is removed from
     * that canvas panel; otherwise it is removed from the window. An unknown or null name does
     * nothing and logs nothing.
     */
    public final void removeElement(String ElementName) {
        //Make sure permission exists for "gui-edit"
        if (!Manager.checkFastPermission("gui-edit")) {
            return;
        }
        
        //If this window contains interfaceObject with that name
        if (containsItem(ElementName)) {
            //Remove the object from the map
            InterfaceObject object = interfaceItems.remove(ElementName);
            
            //Remove items from window or canvas depending on what this is on
            if (object.objectCanvas != null && getElement(object.objectCanvas) instanceof InterfaceCanvas) {
                //Remove item from canvas
                ((InterfaceCanvas) getElement(object.objectCanvas)).canvasPanel.remove(object.getComponentPart());
                ((InterfaceCanvas) getElement(object.objectCanvas)).canvasPanel.revalidate();
            } else {
                //Remove the item from the window
                interfaceWindow.remove(object.getComponentPart());

                //Rearrange the window to the new form
                interfaceWindow.invalidate();
                // invalidate followed by validate makes the layout manager lay out the remaining
                // components again straight away.
                interfaceWindow.validate();
            }

            //Report that the action was performed
            Reporter.info("GUI", "GUI_REMOVE", "GUI \"" + toString() + "\" removed element \"" + ElementName + "\"!");
        }
    }

    /**
     * The new location is set on the element's inner component, not its wrapper part, and the
     * template is told the coordinates only when the name exists.
     */
    public final void moveElement(String ElementName, int PosX, int PosY) {
        //Make sure permission exists for "gui-edit"
        if (!Manager.checkFastPermission("gui-edit")) {
            return;
        }
        
        if (containsItem(ElementName)) {
            getItem(ElementName).setLocation(PosX, PosY);
            
            if (windowTemplete != null) {
                windowTemplete.onItemMoved(this, ElementName, PosX, PosY);
            }
        }
    }

    public final void setFullScreen() {
        setFullScreen(true);
    }

    @Override
    public final void setFullScreen(boolean SetFullScreen) {
        //Make sure permission exists for "gui-edit"
        if (!Manager.checkFastPermission("gui-edit")) {
            return;
        }
        
        // windowFullscreen makes repeat calls with the same value do nothing; entering and leaving
        // both use the device of the screen reported by getScreenIndex.
        if (SetFullScreen && !windowFullscreen) {
            InterfaceStatic.getScreenConfig(getScreenIndex()).getDevice().setFullScreenWindow(interfaceWindow);
            windowFullscreen = true;
        } else if (!SetFullScreen && windowFullscreen) {
            InterfaceStatic.getScreenConfig(getScreenIndex()).getDevice().setFullScreenWindow(null);
            windowFullscreen = false;
        }
    }

    public final void setWindowTitle(String WindowTitle) {
        Reporter.checkString("WindowTitle", WindowTitle);
        
        if (isFrame()) {
            getFrame().setTitle(WindowTitle);
        }
    }

    public final void setHideOnClose() {
        setCloseOperation(WindowConstants.HIDE_ON_CLOSE);
    }

    public final void setStopOnClose() {
        setCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    }

    public final void setNothingOnClose() {
        setCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    }

    public final void setDisposeOnClose() {
        setCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    }

    public final void setOnTop() {
        setOnTop(true);
    }

    @Override
    public final void setOnTop(boolean OnTop) {
        //Make sure permission exists for "gui-edit"
        if (!Manager.checkFastPermission("gui-edit")) {
            return;
        }
        
        interfaceWindow.setAlwaysOnTop(OnTop);
    }

    public final void setGroup(InterfaceGroup Group) {
        //Make sure permission exists for "gui-edit"
        if (!Manager.checkFastPermission("gui-edit")) {
            return;
        }
        
        interfaceGroup = Group;
    }

    /**
     * A window takes only one template; a second call throws a format error. A template
     * paints the window as soon as it is attached.
     */
    public final void setTemplete(InterfaceTemplete Templete) {
        //Make sure permission exists for "gui-edit"
        if (!Manager.checkFastPermission("gui-edit")) {
            return;
        }
        
        Reporter.checkNull("Tempelete", Templete);
        
        if (windowTemplete != null) {
            throw Reporter.throwFormat("Cannot give an InterfaceBase subclass more than one templete!");
        }
        
        windowTemplete = Templete;
        
        if (windowTemplete != null) {
            windowTemplete.paintWindow(this);
        }
    }

    public final void setWindowOnScreen() {
        setWindowOnScreen(0);
    }

    /**
     * The window keeps its offset from the top-left corner of its screen. Example: at (100, 50) on
     * a screen whose bounds start at (0, 0), moving to a screen whose bounds start at (1920, 0)
     * gives 100 - 0 + 1920 = 2020 and 50 - 0 + 0 = 50, so the window lands at (2020, 50).
     */
    @Override
    public final void setWindowOnScreen(int ScreenIndex) {
        //Make sure permission exists for "gui-edit"
        if (!Manager.checkFastPermission("gui-edit")) {
            return;
        }
        
        int x = interfaceWindow.getX(), y = interfaceWindow.getY();
        // Until a screen has been chosen (windowPosition is -1), the current screen is asked from
        // InterfaceStatic instead of being assumed.
        byte currentScreen = windowPosition >= 0 ? windowPosition : InterfaceStatic.getScreenIndex(this);
        GraphicsConfiguration currentConfig = InterfaceStatic.getScreenConfig(currentScreen), targetConfig = InterfaceStatic.getScreenConfig(ScreenIndex);

        x -= currentConfig.getBounds().x;
        y -= currentConfig.getBounds().y;
        x += targetConfig.getBounds().x;
        y += targetConfig.getBounds().y;
        
        // The cast keeps only the low eight bits of the index; a stored negative value makes
        // getScreenIndex report screen 0.
        windowPosition = (byte) ScreenIndex;
        
        interfaceWindow.setLocation(x, y);
    }

    public final void setColor(String ElementName, String ForegroundColor, String BackgroundColor) {
        setColor(ElementName, InterfaceStatic.getColor(ForegroundColor), InterfaceStatic.getColor(BackgroundColor));
    }

    /**
     * A null colour leaves that side unchanged, so one method serves the foreground-only,
     * background-only and both-colour overloads. A named element and a null name are handled by
     * separate branches, and a name that is not in the map changes nothing.
     */
    public final void setColor(String ElementName, Color ForegroundColor, Color BackgroundColor) {
        //Make sure permission exists for "gui-edit"
        if (!Manager.checkFastPermission("gui-edit")) {
            return;
        }
        
        if (containsItem(ElementName)) {
            if (ForegroundColor != null) {
                getItem(ElementName).setForeground(ForegroundColor);
            }
            
            if (BackgroundColor != null) {
                // A background only shows on a JComponent that paints its own area, so the element
                // is made opaque before the colour is applied.
                getItem(ElementName).setOpaque(true);
                getItem(ElementName).setBackground(BackgroundColor);
            }
        }
        
        // containsItem is false for a null name, so a null name reaches only this branch and
        // colours the content pane of the frame or window.
        if (ElementName == null) {
            if (ForegroundColor != null) {
                ((RootPaneContainer) (isFrame() ? getFrame() : getWindow())).getContentPane().setForeground(ForegroundColor);
            }
            
            if (BackgroundColor != null) {
                ((RootPaneContainer) (isFrame() ? getFrame() : getWindow())).getContentPane().setBackground(BackgroundColor);
            }
        }
    }

    public final void setColorHex(String ElementName, String ForegroundColor, String BackgroundColor) {
        setColor(ElementName, InterfaceStatic.getColorHex(ForegroundColor), InterfaceStatic.getColorHex(BackgroundColor));
    }

    public final void setWindowColors(String ForegroundColor, String BackgroundColor) {
        setColor(null, ForegroundColor, BackgroundColor);
    }

    public final void setWindowColors(Color ForegroundColor, Color BackgroundColor) {
        setColor(null, ForegroundColor, BackgroundColor);
    }

    public final void setWindowColorsHex(String ForegroundColor, String BackgroundColor) {
        setColorHex(null, ForegroundColor, BackgroundColor);
    }

    public final void setBackground(String ElementName, String BackgroundColor) {
        setColor(ElementName, null, BackgroundColor);
    }

    public final void setBackground(String ElementName, Color BackgroundColor) {
        setColor(ElementName, null, BackgroundColor);
    }

    public final void setBackgroundHex(String ElementName, String BackgroundColor) {
        setColorHex(ElementName, null, BackgroundColor);
    }

    public final void setForeground(String ElementName, String ForegroundColor) {
        setColor(ElementName, ForegroundColor, null);
    }

    public final void setForeground(String ElementName, Color ForegroundColor) {
        setColor(ElementName, ForegroundColor, null);
    }

    public final void setForegroundHex(String ElementName, String ForegroundColor) {
        setColorHex(ElementName, ForegroundColor, null);
    }

    public final void setWindowBackground(String BackgroundColor) {
        setColor(null, null, BackgroundColor);
    }

    public final void setWindowBackground(Color BackgroundColor) {
        setColor(null, null, BackgroundColor);
    }

    public final void setWindowBackgroundHex(String BackgroundColor) {
        setColorHex(null, null, BackgroundColor);
    }

    public final void setWindowForeground(String ForegroundColor) {
        setColor(null, ForegroundColor, null);
    }

    public final void setWindowForeground(Color ForegroundColor) {
        setColor(null, ForegroundColor, null);
    }

    public final void setWindowForegroundHex(String ForegroundColor) {
        setColorHex(null, ForegroundColor, null);
    }

    public final void setBackgroundAll(String BackgroundColor) {
        setBackgroundAll(InterfaceStatic.getColor(BackgroundColor));
    }

    public final void setBackgroundAllHex(String BackgroundColor) {
        setBackgroundAll(InterfaceStatic.getColorHex(BackgroundColor));
    }

    /**
     * Unlike setColor this has no permission check and sets the colour on each element's inner
     * component without making it opaque. A null colour does nothing.
     */
    public final void setBackgroundAll(Color BackgroundColor) {
        if (BackgroundColor != null) {
            InterfaceObject[] items = interfaceItems.values().toArray(new InterfaceObject[0]);
            for (int i = 0; i < items.length; i++) {
                items[i].getComponent().setBackground(BackgroundColor);
            }
        } else {
            return;
        }
    }

    public final void setWindowFrozen() {
        setWindowFrozen(true);
    }

    @Override
    public final void setWindowFrozen(boolean FreezeWindow) {
        //Make sure permission exists for "gui-frozen"
        if (!Manager.checkFastPermission("gui-frozen")) {
            return;
        }
        
        // Only frames can be frozen, and the freeze helper is created once and reused. The
        // windowFrozen test keeps a second freeze from adding the same component listener twice.
        if (FreezeWindow && isFrame() && (windowFreeze == null || (windowFreeze != null && !windowFreeze.windowFrozen))) {
            //Setup the freeze if it is null
            if (windowFreeze == null) {
                windowFreeze = new InterfaceFrozen(this);
            }

            windowFreeze.setFrozenCords();
            interfaceWindow.addComponentListener(windowFreeze);
        } else if (!FreezeWindow && isFrame() && windowFreeze != null && windowFreeze.windowFrozen) {
            windowFreeze.clearFrozenCords();
            interfaceWindow.removeComponentListener(windowFreeze);
        }
    }

    /**
     * The link is made on both sides by way of the other setter. Example: a.setWindowParent(b)
     * stores b, finds b has no child and calls b.setWindowChild(a); that stores a, sees a already
     * has a parent and stops, so the mutual calls end after one round. If b already had a child, b
     * keeps it. Passing null clears only this side.
     */
    public final void setWindowParent(InterfaceBase WindowParent) {
        //Make sure permission exists for "gui-edit"
        if (!Manager.checkFastPermission("gui-edit")) {
            return;
        }
        
        interfaceParent = WindowParent;
        
        if (interfaceParent != null) {
            //Make sure that the parent's child is this
            if (WindowParent.interfaceChild == null) {
                interfaceParent.setWindowChild(this);
            }
            
            //Run parent added method
            if (windowTemplete != null) {
                windowTemplete.onParentAdded(interfaceParent, this);
            }
        }
    }

    /**
     * The mirror of setWindowParent: the child is told about this window only when it has no
     * parent yet, and a null argument clears only this side.
     */
    public final void setWindowChild(InterfaceBase WindowChild) {
        //Make sure permission exists for "gui-edit"
        if (!Manager.checkFastPermission("gui-edit")) {
            return;
        }
        
        interfaceChild = WindowChild;
        
        if (interfaceChild != null) {
            //Make sure that the child's parent is this
            if (WindowChild.interfaceParent == null) {
                interfaceChild.setWindowParent(this);
            }
            
            //Run child added method
            if (windowTemplete != null) {
                windowTemplete.onChildAdded(interfaceChild, this);
            }
        }
    }

    /**
     * JFrame and JWindow pass setLayout on to their content pane, which is where hasLayout and
     * writeItem read the layout back from.
     */
    public final void setLayout(LayoutManager LayoutConfig) {
        //Make sure permission exists for "gui-edit"
        if (!Manager.checkFastPermission("gui-edit")) {
            return;
        }
        
        interfaceWindow.setLayout(LayoutConfig);
    }

    public final void setSpringLayout() {
        setLayout(new SpringLayout());
    }

    /**
     * A BoxLayout must be built for the exact container it lays out, so it is given the content
     * pane rather than the window itself.
     */
    public final void setBoxLayout(int LayoutAxis) {
        setLayout(new BoxLayout(((RootPaneContainer) (isFrame() ? getFrame() : getWindow())).getContentPane(), LayoutAxis));
    }

    public final void setFlowLayout(int LayoutAlign) {
        setLayout(new FlowLayout(LayoutAlign));
    }

    /**
     * Matching ignores case; null or any word other than LEFT, LEADING, RIGHT or TRAILING gives
     * CENTER. The FlowLayout alignment constants are small ints, so they fit in a byte.
     */
    public final void setFlowLayout(String LayoutAlign) {
        byte align = FlowLayout.CENTER;
        
        if (LayoutAlign != null) {
            if (LayoutAlign.equalsIgnoreCase("LEFT")) {
                align = FlowLayout.LEFT;
            }
            
            if (LayoutAlign.equalsIgnoreCase("LEADING")) {
                align = FlowLayout.LEADING;
            }
            
            if (LayoutAlign.equalsIgnoreCase("RIGHT")) {
                align = FlowLayout.RIGHT;
            }
            
            if (LayoutAlign.equalsIgnoreCase("TRAILING")) {
                align = FlowLayout.TRAILING;
            }
        }

        setFlowLayout(align);
    }

    public final void setFlowLayout(int LayoutAlign, int HeightSpace, int WidthSpace) {
        setLayout(new FlowLayout(LayoutAlign, HeightSpace, WidthSpace));
    }

    /**
     * Same word-to-alignment mapping as the single-argument version, with the two gaps passed
     * straight to the FlowLayout constructor.
     */
    public final void setFlowLayout(String LayoutAlign, int HeightSpace, int WidthSpace) {
        byte align = FlowLayout.CENTER;
        
        if (LayoutAlign != null) {
            if (LayoutAlign.equalsIgnoreCase("LEFT")) {
                align = FlowLayout.LEFT;
            }
            
            if (LayoutAlign.equalsIgnoreCase("LEADING")) {
                align = FlowLayout.LEADING;
            }
            
            if (LayoutAlign.equalsIgnoreCase("RIGHT")) {
                align = FlowLayout.RIGHT;
            }
            
            if (LayoutAlign.equalsIgnoreCase("TRAILING")) {
                align = FlowLayout.TRAILING;
            }
        }

        setFlowLayout(align, HeightSpace, WidthSpace);
    }

    public final void setWrappedLayout(int LayoutAlign) {
        setLayout(new InterfaceWrapLayout(LayoutAlign));
    }

    /**
     * Same word mapping as setFlowLayout, but the alignment goes to InterfaceWrapLayout.
     */
    public final void setWrappedLayout(String LayoutAlign) {
        byte align = FlowLayout.CENTER;
        
        if (LayoutAlign != null) {
            if (LayoutAlign.equalsIgnoreCase("LEFT")) {
                align = FlowLayout.LEFT;
            }
            
            if (LayoutAlign.equalsIgnoreCase("LEADING")) {
                align = FlowLayout.LEADING;
            }
            
            if (LayoutAlign.equalsIgnoreCase("RIGHT")) {
                align = FlowLayout.RIGHT;
            }
            
            if (LayoutAlign.equalsIgnoreCase("TRAILING")) {
                align = FlowLayout.TRAILING;
            }
        }

        setWrappedLayout(align);
    }

    public final void setWrappedLayout(int LayoutAlign, int HeightSpace, int WidthSpace) {
        setLayout(new InterfaceWrapLayout(LayoutAlign, HeightSpace, WidthSpace));
    }

    /**
     * Same word mapping, with both gaps passed to InterfaceWrapLayout.
     */
    public final void setWrappedLayout(String LayoutAlign, int HeightSpace, int WidthSpace) {
        byte align = FlowLayout.CENTER;
        
        if (LayoutAlign != null) {
            if (LayoutAlign.equalsIgnoreCase("LEFT")) {
                align = FlowLayout.LEFT;
            }
            
            if (LayoutAlign.equalsIgnoreCase("LEADING")) {
                align = FlowLayout.LEADING;
            }
            
            if (LayoutAlign.equalsIgnoreCase("RIGHT")) {
                align = FlowLayout.RIGHT;
            }
            
            if (LayoutAlign.equalsIgnoreCase("TRAILING")) {
                align = FlowLayout.TRAILING;
            }
        }

        setWrappedLayout(align, HeightSpace, WidthSpace);
    }

    /**
     * GridLayout lets either rows or columns be zero for "any number", but rejects both being zero
     * with an IllegalArgumentException.
     */
    public final void setGridLayout(int Rows, int Collums) {
        setLayout(new GridLayout(Rows, Collums));
    }

    public final void setGridLayout(int Rows, int Collums, int HeightSpace, int WidthSpace) {
        setLayout(new GridLayout(Rows, Collums, HeightSpace, WidthSpace));
    }

    /**
     * Visibility is set on each element's wrapper part, taken from a snapshot of the map, so
     * elements added during the loop are not affected.
     */
    public final void hideAllElements() {
        //Make sure permission exists for "gui-edit"
        if (!Manager.checkFastPermission("gui-edit")) {
            return;
        }
        
        InterfaceObject[] items = interfaceItems.values().toArray(new InterfaceObject[interfaceItems.size()]);

        for (int i = 0; i < items.length; i++) {
            items[i].getComponentPart().setVisible(false);
        }
    }

    public final void showAllElements() {
        //Make sure permission exists for "gui-edit"
        if (!Manager.checkFastPermission("gui-edit")) {
            return;
        }
        
        InterfaceObject[] items = interfaceItems.values().toArray(new InterfaceObject[interfaceItems.size()]);

        for (int i = 0; i < items.length; i++) {
            items[i].getComponentPart().setVisible(true);
        }
    }

    /**
     * A null argument to setLocationRelativeTo centers the window on the screen.
     */
    @Override
    public final void setWindowCenter() {
        //Make sure permission exists for "gui-edit"
        if (!Manager.checkFastPermission("gui-edit")) {
            return;
        }
        
        //Move this frame to the center of the screen
        interfaceWindow.setLocationRelativeTo(null);
    }

    /**
     * Non-negative coordinates are offsets from the top-left of the current screen. A negative
     * coordinate is counted back from the right or bottom edge. Example: on a screen with x = 0
     * and width 1920, posX = -300 gives x = 1620. When only one coordinate is negative, the other
     * is used as given, without the screen's x or y added.
     */
    @Override
    public final void setWindowPosition(int posX, int posY) {
        //Make sure permission exists for "gui-edit"
        if (!Manager.checkFastPermission("gui-edit")) {
            return;
        }
        
        if (posX >= 0 && posY >= 0) {
            Rectangle bounds = InterfaceStatic.getScreenConfig(getScreenIndex()).getBounds();

            interfaceWindow.setLocation(bounds.x + posX, bounds.y + posY);
        } else {
            int x = posX, y = posY;
            Rectangle screenBounds = InterfaceStatic.getScreenConfig(getScreenIndex()).getBounds();

            if (posX < 0) {
                x += (screenBounds.x + screenBounds.width);
            }
            
            if (posY < 0) {
                y += (screenBounds.y + screenBounds.height);
            }
            
            interfaceWindow.setLocation(x, y);
        }
    }

    /**
     * Both size setters fire the template's resize hook after the new size is applied.
     */
    @Override
    public final void setWindowSize(Dimension Size) {
        //Make sure permission exists for "gui-edit"
        if (!Manager.checkFastPermission("gui-edit")) {
            return;
        }
        
        Reporter.checkNull("Size", Size);

        interfaceWindow.setSize(Size);
        
        if (windowTemplete != null) {
            windowTemplete.onWindowReized(this);
        }
    }

    @Override
    public final void setWindowSize(int Width, int Height) {
        //Make sure permission exists for "gui-edit"
        if (!Manager.checkFastPermission("gui-edit")) {
            return;
        }
        
        interfaceWindow.setSize(Width, Height);
        
        if (windowTemplete != null) {
            windowTemplete.onWindowReized(this);
        }
    }

    public final void setTooltip(String ElementName, String TooltipText) {
        //Make sure permission exists for "gui-edit"
        if (!Manager.checkFastPermission("gui-edit")) {
            return;
        }
        
        if (containsItem(ElementName)) {
            getItem(ElementName).setToolTipText(TooltipText);
        }
    }

    /**
     * The action is cloned, so one InterfaceAction can serve many buttons, each clone registered
     * to this window. The clone is kept on the element so removeAction can find it by position.
     * Names that do not refer to a JButton are skipped.
     */
    public final void addAction(String ElementName, InterfaceAction Action) {
        //Make sure permission exists for "gui-edit"
        if (!Manager.checkFastPermission("gui-edit")) {
            return;
        }
        
        Reporter.checkNull("Action", Action);

        if (containsItem(ElementName) && (getItem(ElementName) instanceof JButton)) {
            InterfaceAction actionCopy = (InterfaceAction) Action.clone();
            actionCopy.registerWindow(this);
            
            interfaceItems.get(ElementName).addAction(actionCopy);
            ((JButton) getItem(ElementName)).addActionListener(actionCopy);
        }
    }

    /**
     * The close-responding action that respondToClose returns is cloned once more by
     * addWindowAction before it is attached as a window listener.
     */
    public final void runOnWindowClose(InterfaceAction Action) {
        //Make sure permission exists for "gui-edit"
        if (!Manager.checkFastPermission("gui-edit")) {
            return;
        }
        
        Reporter.checkNull("Action", Action);

        addWindowAction(Action.respondToClose());
    }

    /**
     * The listener is looked up by position before the element drops it, because removeAction
     * shifts later entries down one place.
     */
    public final void removeAction(String ElementName, int ActionIndex) {
        //Make sure permission exists for "gui-edit"
        if (!Manager.checkFastPermission("gui-edit")) {
            return;
        }
        
        Reporter.checkNumberBelowZero("ActionIndex", ActionIndex);

        if (containsItem(ElementName) && (getItem(ElementName) instanceof JButton)) {
            ((JButton) getItem(ElementName)).removeActionListener(interfaceItems.get(ElementName).objectActions.get(ActionIndex));
            interfaceItems.get(ElementName).removeAction(ActionIndex);
        }
    }

    /**
     * Like addAction, a clone is stored and listened with, so the caller's object is never
     * attached; its position in windowKeyActions is the index removeKeyAction expects.
     */
    public final void addKeyAction(InterfaceActionImp Action) {
        //Make sure permission exists for "gui-edit"
        if (!Manager.checkFastPermission("gui-edit")) {
            return;
        }
        
        Reporter.checkNull("Action", Action);
        InterfaceActionImp actionCopy = (InterfaceActionImp) Action.clone();
        actionCopy.registerWindow(this);
        
        windowKeyActions.add(actionCopy);
        interfaceWindow.addKeyListener(actionCopy);
    }

    public final void removeKeyAction(int ActionIndex) {
        //Make sure permission exists for "gui-edit"
        if (!Manager.checkFastPermission("gui-edit")) {
            return;
        }
        
        Reporter.checkNumberBelowZero("ActionIndex", ActionIndex);

        // remove returns the stored clone, which is the same object that was registered as the key
        // listener, so the listener comes off the window; later actions move down one index.
        interfaceWindow.removeKeyListener(windowKeyActions.remove(ActionIndex));
    }

    public final void addWindowAction(InterfaceActionImp Action) {
        //Make sure permission exists for "gui-edit"
        if (!Manager.checkFastPermission("gui-edit")) {
            return;
        }
        
        Reporter.checkNull("Action", Action);
        InterfaceActionImp actionCopy = (InterfaceActionImp) Action.clone();
        actionCopy.registerWindow(this);
        
        windowWindowActions.add(actionCopy);
        interfaceWindow.addWindowListener(actionCopy);
    }

    public final void removeWindowAction(int ActionIndex) {
        //Make sure permission exists for "gui-edit"
        if (!Manager.checkFastPermission("gui-edit")) {
            return;
        }
        
        Reporter.checkNumberBelowZero("ActionIndex", ActionIndex);

        interfaceWindow.removeWindowListener(windowWindowActions.remove(ActionIndex));
    }

    /**
     * Only negative levels are rejected here. A level above 1 makes Window.setOpacity throw
     * IllegalArgumentException, which the catch below only logs.
     */
    @Override
    public final void setWindowOpacity(float OpacityLevel) {
        //Make sure permission exists for "gui-edit"
        if (!Manager.checkFastPermission("gui-edit")) {
            return;
        }
        
        //Make sure it is greater than 0
        if (OpacityLevel < 0) {
            Reporter.error("GLOBAL", "INCORRECTFORMAT", "\"OpacityLevel\" must be larger than 0!");
            throw new IllegalArgumentException("\"OpacityLevel\" must be larger than 0!");
        }
        
        // Window.setOpacity replaces com.sun.awt.AWTUtilities, which Java 9 removed.
        try {
            interfaceWindow.setOpacity(OpacityLevel);
        } catch (IllegalComponentStateException ex) {
            // Rethrown to the caller as a format error, since fading needs an undecorated window.
            // Other failures are only logged.
            throw Reporter.throwFormat("Window must undecorated to fade!");
        } catch (IllegalArgumentException ex) {
            Reporter.error("GUI", "WINDOW_FADE", "There was a problem applying fade to window \"" + toString() + "\"!");
        } catch (UnsupportedOperationException ex) {
            Reporter.error("GUI", "WINDOW_FADE", "There was a problem applying fade to window \"" + toString() + "\"!");
        }
    }

    /**
     * isDisplayed checks visibility only; a frame that is hidden but already displayable makes
     * Frame.setUndecorated throw IllegalComponentStateException, which is caught and dropped, so
     * the flag stays as it was.
     */
    public final void setUndecorated(boolean SetUndecorated) {
        //Make sure permission exists for "gui-edit"
        if (!Manager.checkFastPermission("gui-edit")) {
            return;
        }
        
        if (isDisplayed()) {
            Reporter.error("GLOBAL", "INCORRECTFORMAT", "Cannot set a displayed frame as undecorated!");
            throw new IllegalArgumentException("Cannot set a displayed frame as undecorated!");
        }
        
        if (isFrame()) {
            try {
                getFrame().setUndecorated(SetUndecorated);
            } catch (IllegalComponentStateException e) {
                
            }
        }
    }

    public final void setEnabled(String ElementName, boolean SetEnabled) {
        //Make sure permission exists for "gui-edit"
        if (!Manager.checkFastPermission("gui-edit")) {
            return;
        }
        
        if (containsItem(ElementName)) {
            getItem(ElementName).setEnabled(SetEnabled);
        }
    }

    public final void setVisibility(String ElementName, boolean isVisible) {
        //Make sure permission exists for "gui-edit"
        if (!Manager.checkFastPermission("gui-edit")) {
            return;
        }
        
        if (containsItem(ElementName)) {
            getItem(ElementName).setVisible(isVisible);
        }
    }

    public final void setFont(String ElementName, Font FontData) {
        //Make sure permission exists for "gui-edit"
        if (!Manager.checkFastPermission("gui-edit")) {
            return;
        }
        
        Reporter.checkNull("FontData", FontData);

        if (containsItem(ElementName)) {
            getItem(ElementName).setFont(FontData);
        }
    }

    public final void setFont(String ElementName, Font FontData, int FontSize) {
        setFont(ElementName, FontData, Font.PLAIN, FontSize);
    }

    /**
     * Only the family of FontData is used; the style and size come from the arguments, so a bold
     * size-20 font passed in is replaced by the given type and size.
     */
    public final void setFont(String ElementName, Font FontData, int FontType, int FontSize) {
        //Make sure permission exists for "gui-edit"
        if (!Manager.checkFastPermission("gui-edit")) {
            return;
        }
        
        Reporter.checkNull("FontData", FontData);
        Reporter.checkNumberBelowZero("FontSize", FontSize);
        Reporter.checkNumberBelowZero("FontType", FontType);

        if (containsItem(ElementName)) {
            getItem(ElementName).setFont(new Font(FontData.getFamily(), FontType, FontSize));
        }
    }

    /**
     * Defaults to a plain 14-point font of the named family.
     */
    public final void setFont(String ElementName, String FontName) {
        setFont(ElementName, FontName, Font.PLAIN, 14);
    }

    public final void setFont(String ElementName, String FontName, int FontSize) {
        setFont(ElementName, FontName, Font.PLAIN, FontSize);
    }

    public final void setFont(String ElementName, String FontName, int FontType, int FontSize) {
        //Make sure permission exists for "gui-edit"
        if (!Manager.checkFastPermission("gui-edit")) {
            return;
        }
        
        Reporter.checkString("FontData", FontName);
        Reporter.checkNumberBelowZero("FontSize", FontSize);
        Reporter.checkNumberBelowZero("FontType", FontType);

        if (containsItem(ElementName)) {
            getItem(ElementName).setFont(new Font(FontName, FontType, FontSize));
        }
    }

    public final void setOpaque(String ElementName, boolean isOpaque) {
        //Make sure permission exists for "gui-edit"
        if (!Manager.checkFastPermission("gui-edit")) {
            return;
        }
        
        if (containsItem(ElementName)) {
            getItem(ElementName).setOpaque(isOpaque);
        }
    }

    public final void setBorderHex(String ElementName, String Type, String BorderColor) {
        setBorder(ElementName, Type, InterfaceStatic.getColorHex(BorderColor), 2);
    }

    public final void setBorderHex(String ElementName, String Type, String BorderColor, int Size) {
        setBorder(ElementName, Type, InterfaceStatic.getColorHex(BorderColor), Size);
    }

    public final void setBorder(String ElementName, String Type, String BorderColor) {
        setBorder(ElementName, Type, InterfaceStatic.getColor(BorderColor), 2);
    }

    public final void setBorder(String ElementName, String Type, String BorderColor, int Size) {
        setBorder(ElementName, Type, InterfaceStatic.getColor(BorderColor), Size);
    }

    public final void setBorder(String ElementName, String Type, Color BorderColor) {
        setBorder(ElementName, Type, BorderColor, 2);
    }

    /**
     * Type and colour are checked for every border, but only "Line" uses the colour and Size;
     * "Etched" and "Raised" ignore both, and any other word, including a different case such as
     * "line", gives a lowered bevel.
     */
    public final void setBorder(String ElementName, String Type, Color BorderColor, int Size) {
        //Make sure permission exists for "gui-edit"
        if (!Manager.checkFastPermission("gui-edit")) {
            return;
        }
        
        Reporter.checkString("Type", Type);
        Reporter.checkNull("BorderColor", BorderColor);
        Reporter.checkNumberBelowZero("Size", Size);

        if (containsItem(ElementName)) {
            Border border = null;
            if ("Line".equals(Type)) {
                border = BorderFactory.createLineBorder(BorderColor, Size);
            } else if ("Etched".equals(Type)) {
                border = BorderFactory.createEtchedBorder();
            } else if ("Raised".equals(Type)) {
                border = BorderFactory.createRaisedBevelBorder();
            } else {
                border = BorderFactory.createLoweredBevelBorder();
            }
            
            getItem(ElementName).setBorder(border);
        }
    }

    /**
     * The text itself is handled by the element's own appendText; this adds the permission check
     * and ignores unknown names.
     */
    public final void appendText(String ElementName, Object ElementValue) {
        //Make sure permission exists for "gui-edit"
        if (!Manager.checkFastPermission("gui-edit")) {
            return;
        }
        
        if (containsItem(ElementName)) {
            getElement(ElementName).appendText(ElementValue);
        }
    }

    public final void setText(String ElementName, Object ElementValue) {
        //Make sure permission exists for "gui-edit"
        if (!Manager.checkFastPermission("gui-edit")) {
            return;
        }
        
        if (containsItem(ElementName)) {
            getElement(ElementName).setText(ElementValue);
        }
    }
    
    public final void setValue(String ElementName, Object ElementValue) {
        //Make sure permission exists for "gui-edit"
        if (!Manager.checkFastPermission("gui-edit")) {
            return;
        }
        
        if (containsItem(ElementName)) {
            getElement(ElementName).setValue(ElementValue);
        }
    }

    public final void setUneditable(String ElementName, boolean SetUneditable) {
        //Make sure permission exists for "gui-edit"
        if (!Manager.checkFastPermission("gui-edit")) {
            return;
        }
        
        if (containsItem(ElementName)) {
            getElement(ElementName).setUneditable(SetUneditable);
        }
    }

    /**
     * The limit must be above zero; the element applies it.
     */
    public final void setTextLimit(String ElementName, int TextLimit) {
        //Make sure permission exists for "gui-edit"
        if (!Manager.checkFastPermission("gui-edit")) {
            return;
        }
        
        Reporter.checkNumberGreaterZero("TextLimit", TextLimit);

        if (containsItem(ElementName)) {
            getElement(ElementName).setTextLimit(TextLimit);
        }
    }

    /**
     * A null title is passed on to InterfaceDialog for each of these one-argument overloads.
     */
    public final void displayMessage(String Message) {
        displayMessage(null, Message);
    }

    public final void displayMessage(String Title, String Message) {
        if (!isCorrupted) {
            InterfaceDialog.message(this, Title, Message);
        }
    }

    public final void displayInfo(String Message) {
        displayInfo(null, Message);
    }

    public final void displayInfo(String Title, String Message) {
        if (!isCorrupted) {
            InterfaceDialog.info(this, Title, Message);
        }
    }

    public final void displayWarning(String Message) {
        displayWarning(null, Message);
    }

    public final void displayWarning(String Title, String Message) {
        if (!isCorrupted) {
            InterfaceDialog.warning(this, Title, Message);
        }
    }

    public final void displayError(String Message) {
        displayError(null, Message);
    }

    /**
     * The only display method without the isCorrupted check, so errors still reach InterfaceDialog
     * for a window created without the "gui" permission.
     */
    public final void displayError(String Title, String Message) {
        InterfaceDialog.error(this, Title, Message);
    }

    public final void displayQuestion(String Message) {
        displayQuestion(null, Message);
    }

    public final void displayQuestion(String Title, String Message) {
        if (!isCorrupted) {
            InterfaceDialog.question(this, Title, Message);
        }
    }

    /**
     * A null name is never looked up, so it always counts as absent.
     */
    public final boolean containsItem(String ElementName) {
        if (ElementName != null && interfaceItems.containsKey(ElementName)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean isDisplayed() {
        return interfaceWindow.isVisible();
    }

    public final boolean isFrame() {
        return interfaceWindow instanceof JFrame;
    }

    /**
     * Reads the content pane's layout, the same place setLayout writes to through the window.
     */
    public final boolean hasLayout() {
        if (((RootPaneContainer) (isFrame() ? getFrame() : getWindow())).getContentPane().getLayout() != null) {
            return true;
        } else {
            return false;
        }
    }

    public final boolean hasParent() {
        if (interfaceParent != null) {
            return true;
        } else {
            return false;
        }
    }

    public final boolean hasChild() {
        if (interfaceChild != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * All getTextAs and getValueAs methods pass the element's text or value through Converter; the
     * name must be in the map, since getElement returns null for an unknown name.
     */
    public final boolean getTextAsBoolean(String ElementName) {
        return Converter.toBoolean(getComponentText(ElementName));
    }

    public final boolean getValueAsBoolean(String ElementName) {
        return Converter.toBoolean(getComponentValue(ElementName));
    }

    public final byte getTextAsByte(String ElementName) {
        return Converter.toByte(getComponentText(ElementName));
    }

    public final byte getValueAsByte(String ElementName) {
        return Converter.toByte(getComponentValue(ElementName));
    }

    /**
     * Maps the unset marker -1 to screen 0, so every screen calculation has a valid index before
     * setWindowOnScreen is called.
     */
    public final byte getScreenIndex() {
        return windowPosition >= 0 ? windowPosition : 0;
    }

    public final short getTextAsShort(String ElementName) {
        return Converter.toShort(getComponentText(ElementName));
    }

    public final short getValueAsShort(String ElementName) {
        return Converter.toShort(getComponentValue(ElementName));
    }

    public final int getTextAsInteger(String ElementName) {
        return Converter.toInteger(getComponentText(ElementName));
    }

    public final int getValueAsInteger(String ElementName) {
        return Converter.toInteger(getComponentValue(ElementName));
    }

    public final int elementsSize() {
        return interfaceItems.size();
    }

    @Override
    public final int getWidth() {
        return interfaceWindow.getWidth();
    }

    @Override
    public final int getHeight() {
        return interfaceWindow.getHeight();
    }

    /**
     * Built from the window, the element map and a constant that differs for frames (43) and plain
     * windows (37).
     */
    @Override
    public int hashCode() {
        return interfaceWindow.hashCode() + interfaceItems.hashCode() + (isFrame() ? 43 : 37);
    }

    public final float getTextAsFloat(String ElementName) {
        return Converter.toFloat(getComponentText(ElementName));
    }

    public final float getValueAsFloat(String ElementName) {
        return Converter.toFloat(getComponentValue(ElementName));
    }

    public final long getTextAsLong(String ElementName) {
        return Converter.toLong(getComponentText(ElementName));
    }

    public final long getValueAsLong(String ElementName) {
        return Converter.toLong(getComponentValue(ElementName));
    }

    public final double getTextAsDouble(String ElementName) {
        return Converter.toDouble(getComponentText(ElementName));
    }

    public final double getValueAsDouble(String ElementName) {
        return Converter.toDouble(getComponentValue(ElementName));
    }

    public final String getText(String ElementName) {
        return getComponentText(ElementName);
    }

    public final String getValue(String ElementName) {
        return getComponentValue(ElementName);
    }

    public final String getWindowTitle() {
        return isFrame() ? getFrame().getTitle() : null;
    }

    /**
     * Returns null rather than failing for unknown or null names.
     */
    public final InterfaceObject getElement(String ElementName) {
        return containsItem(ElementName) ? interfaceItems.get(ElementName) : null;
    }

    public final InterfaceGroup getGroup() {
        return interfaceGroup;
    }

    public final InterfaceTemplete getTemplete() {
        return windowTemplete;
    }

    /**
     * -1 for size and position means unset: addInterfacePart then clears the preferred size and
     * leaves the location alone.
     */
    public final InterfaceCanvas addCanvas(String CanvasName) {
        return addCanvas(CanvasName, -1, -1, -1, -1);
    }

    public final InterfaceCanvas addCanvas(String CanvasName, String LayoutType) {
        return addCanvas(CanvasName, -1, -1, LayoutType);
    }

    public final InterfaceCanvas addCanvas(String CanvasName, int Width, int Height) {
        return addCanvas(CanvasName, Width, Height, -1, -1);
    }

    /**
     * With a layout constraint, the size may be given but the position is always left unset.
     */
    public final InterfaceCanvas addCanvas(String CanvasName, int Width, int Height, String LayoutType) {
        InterfaceCanvas canvas = new InterfaceCanvas(this);

        //Add the object to the frame
        addInterfacePart(CanvasName, canvas, Width, Height, -1, -1, LayoutType);

        return canvas;
    }

    public final InterfaceCanvas addCanvas(String CanvasName, int Width, int Height, int PosX, int PosY) {
        InterfaceCanvas canvas = new InterfaceCanvas(this);

        //Add the object to the frame
        addInterfacePart(CanvasName, canvas, Width, Height, PosX, PosY, null);

        return canvas;
    }

    @Override
    public final InterfaceBase show() {
        showWindow();
        return this;
    }

    public final InterfaceBase getChild() {
        return interfaceChild;
    }

    public final InterfaceBase getParent() {
        return interfaceParent;
    }

    /**
     * A group's top-level window takes precedence over the direct parent.
     */
    public final InterfaceBase getGroupParent() {
        return interfaceGroup != null ? interfaceGroup.getTopLevel() : getParent();
    }

    /**
     * Drops all elements and the parent link but keeps the child link, the listeners and the
     * template.
     */
    @Override
    protected void setCorrupted() {
        //Remove the items in the window's content pane
        getContentPane().removeAll();

        //Clear this object's interfaceItems map
        interfaceItems.clear();

        //Drop the parent reference
        interfaceParent = null;
    }

    /**
     * Reads fields in exactly the order writeItem writes them: flags, frame block, screen, size,
     * position, colours, layout, subclass data, elements, key then window actions, parent, child.
     * Several values are read inside setter arguments, so the stream keeps moving even when a
     * setter returns early for lack of a permission.
     */
    @Override
    protected final void readItem(Stream inStream) throws IOException {
        //Read the tag
        BooleanTag flags = itemEnc.readBooleanTags(inStream);

        //If frame was used
        if (flags.getTagA()) {
            // Only a stream marked as a frame replaces the window; otherwise the window made by
            // the constructor is kept.
            interfaceWindow = new JFrame(itemEnc.readString(inStream));

            // The close operation was written as a byte, and the frame flags that follow hold
            // undecorated then resizable.
            setCloseOperation(itemEnc.readByte(inStream));

            //Undecorated and resizable flags
            BooleanTag frameFlags = itemEnc.readBooleanTags(inStream);

            // Undecorated must be set while the new frame is not yet displayed, which holds here
            // because it has just been created.
            if (frameFlags.getTagA()) {
                setUndecorated(true);
            }

            setResizable(frameFlags.getTagB());
        }

        //Read the basic flags
        setWindowOnScreen(itemEnc.readByte(inStream));
        
        // Java evaluates arguments left to right, so width is read before height, matching the
        // write order.
        setWindowSize(itemEnc.readInteger(inStream), itemEnc.readInteger(inStream));
        // The position is read into locals before the permission check so the stream advances even
        // when the location is not applied.
        int posX = itemEnc.readInteger(inStream), posY = itemEnc.readInteger(inStream);
        if (Manager.checkFastPermission("gui-edit")) {
            interfaceWindow.setLocation(posX, posY);
        }

        //Colors next
        setWindowBackground(InterfaceStatic.getColorHex(Integer.toString(itemEnc.readInteger(inStream))));
        // Like the background value just before, the foreground int is turned into its decimal
        // text and handed to getColorHex.
        setWindowForeground(InterfaceStatic.getColorHex(Integer.toString(itemEnc.readInteger(inStream))));

        //Freeze flag
        if (flags.getTagB()) {
            // Tag B is the frozen flag, tag C fullscreen, tag D always-on-top and tag E visible,
            // in the order writeItem passes them.
            setWindowFrozen();
        }

        //Fullscreen flag
        if (flags.getTagC()) {
            setFullScreen();
        }

        //Top level flag
        setOnTop(flags.getTagD());

        //Deal with layout next
        byte layoutType = itemEnc.readByte(inStream);

        // Codes 0 to 5 are null, spring, box, flow, grid and wrapped layouts; the -1 writeItem
        // uses for other layouts matches none of them, so the current layout is kept.
        if (layoutType == 0) {
            setLayout(null);
        }

        if (layoutType == 1) {
            setSpringLayout();
        }

        if (layoutType == 2) {
            setBoxLayout(itemEnc.readByte(inStream));
        }

        if (layoutType == 3) {
            // The alignment byte, then the two gaps as shorts, go into the FlowLayout constructor
            // in the order written.
            setFlowLayout(itemEnc.readByte(inStream), itemEnc.readShort(inStream), itemEnc.readShort(inStream));
        }

        if (layoutType == 4) {
            // Rows, columns and the two gaps are read left to right, in the order writeItem stores
            // them.
            setGridLayout(itemEnc.readShort(inStream), itemEnc.readShort(inStream), itemEnc.readShort(inStream), itemEnc.readShort(inStream));
        }

        if (layoutType == 5) {
            setWrappedLayout(itemEnc.readByte(inStream), itemEnc.readShort(inStream), itemEnc.readShort(inStream));
        }

        //Do custom data next
        readSubData(inStream);

        //Now read in the contents
        int count = itemEnc.readInteger(inStream);
        
        InterfaceObject object = null;
        
        // Elements come back in map insertion order, so a canvas added before its children is
        // already in the map when they are read; a child whose canvas is not found goes onto the
        // window instead.
        for (int i = 0; i < count; i++) {
            object = InterfaceObject.getNext(itemEnc, inStream);
            
            if (object != null) {
                if (object instanceof InterfaceCanvas) {
                    ((InterfaceCanvas) object).canvasWindow = this;
                }
                
                if (object.objectCanvas != null) {
                    // layoutType 1 (sized) and 3 (sized and placed) bring back the stored size; 3
                    // and 4 (placed only) bring back the stored position; anything else passes -1
                    // so the layout decides.
                    addInterfaceCanvasPart(object.objectCanvas, object.objectName, object, 
                                (((object.layoutType == 1) || (object.layoutType == 3)) ? object.getComponentPart().getWidth() : -1), 
                                (((object.layoutType == 1) || (object.layoutType == 3)) ? object.getComponentPart().getHeight() : -1), 
                                ((object.layoutType >= 3) ? object.getComponentPart().getX() : -1), 
                                ((object.layoutType >= 3) ? object.getComponentPart().getY() : -1), 
                                object.objectLayout);
                } else {
                    addInterfacePart(object.objectName, object, 
                                (((object.layoutType == 1) || (object.layoutType == 3)) ? object.getComponentPart().getWidth() : -1), 
                                (((object.layoutType == 1) || (object.layoutType == 3)) ? object.getComponentPart().getHeight() : -1), 
                                ((object.layoutType >= 3) ? object.getComponentPart().getX() : -1), 
                                ((object.layoutType >= 3) ? object.getComponentPart().getY() : -1), 
                                object.objectLayout);
                }
                
                // Runs after the element is in the map, so its actions can be rebound to this
                // window.
                object.refreshActions(this);
            }
        }

        //Read key and window actions
        readFinalItem(inStream, windowKeyActions);
        // The two lists are filled in the same order writeStream wrote them, key actions first.
        readFinalItem(inStream, windowWindowActions);

        //Attach them to this window as addKeyAction and addWindowAction do
        for (InterfaceActionImp action : windowKeyActions) {
            // Each action read from the stream is bound to this window and attached as a listener,
            // the same two steps addKeyAction and addWindowAction perform on their clones.
            action.registerWindow(this);
            interfaceWindow.addKeyListener(action);
        }

        for (InterfaceActionImp action : windowWindowActions) {
            action.registerWindow(this);
            interfaceWindow.addWindowListener(action);
        }

        //Read parent and child now
        DataObject dataRef = (DataObject) getNextItemByID(inStream, DataObject.ITEM_CLASS_ID);

        // A stored identifier that is a String is resolved by window name through InterfaceStatic;
        // an InterfaceBase is taken directly.
        if (dataRef != null) {
            if (dataRef.getObject() instanceof String) {
                interfaceParent = InterfaceStatic.getWindow(dataRef.getString());
            }
            
            if (dataRef.getObject() instanceof InterfaceBase) {
                interfaceParent = (InterfaceBase) dataRef.getItem();
            }
        }

        dataRef = (DataObject) getNextItemByID(inStream, DataObject.ITEM_CLASS_ID);

        if (dataRef != null) {
            if (dataRef.getObject() instanceof String) {
                interfaceChild = InterfaceStatic.getWindow(dataRef.getString());
            }
            
            if (dataRef.getObject() instanceof InterfaceBase) {
                interfaceChild = (InterfaceBase) dataRef.getItem();
            }
        }

        //If this was marked as visible, change it
        if (flags.getTagE() && !isCorrupted && Manager.checkFastPermission("gui")) {
            // The window is shown only if it was visible when written and this instance has the
            // "gui" permission.
            showWindow();
        }
    }

    /**
     * The five flags are, in order, frame, frozen, fullscreen, always-on-top and visible; readItem
     * reads them back as tags A to E.
     */
    @Override
    protected final void writeItem(Stream outStream) throws IOException {
        //Write flags first
        itemEnc.writeBooleanTags(outStream, isFrame(), windowFreeze != null && windowFreeze.windowFrozen,
                windowFullscreen, interfaceWindow.isAlwaysOnTop(), isDisplayed());

        if (isFrame()) {
            itemEnc.writeString(outStream, getWindowTitle());

            // Close operations run from 0 to 3, so the byte cast keeps the value unchanged.
            itemEnc.writeByte(outStream, (byte) getFrame().getDefaultCloseOperation());

            itemEnc.writeBooleanTags(outStream, getFrame().isUndecorated(), getFrame().isResizable());
        }

        //Basic flags second
        itemEnc.writeByte(outStream, getScreenIndex());
        
        // Width and height, then x and y, are written as four integers in the order readItem reads
        // them.
        itemEnc.writeInteger(outStream, getWidth());
        itemEnc.writeInteger(outStream, getHeight());
        
        itemEnc.writeInteger(outStream, interfaceWindow.getX());
        itemEnc.writeInteger(outStream, interfaceWindow.getY());

        //Colors third
        itemEnc.writeInteger(outStream, getContentPane().getBackground().getRGB());
        itemEnc.writeInteger(outStream, getContentPane().getForeground().getRGB());

        LayoutManager layout = getContentPane().getLayout();

        //Now deal with layout
        if (layout == null) {
            // Code 0 means no layout manager, so readItem restores absolute placement.
            itemEnc.writeByte(outStream, (byte) 0);
        } else if (layout instanceof SpringLayout) {
            itemEnc.writeByte(outStream, (byte) 1);
        } else if (layout instanceof BoxLayout) {
            itemEnc.writeByte(outStream, (byte) 2);

            itemEnc.writeByte(outStream, (byte) ((BoxLayout) layout).getAxis());
        } else if (layout instanceof InterfaceWrapLayout) {
            //Tested before FlowLayout, which it extends
            itemEnc.writeByte(outStream, (byte) 5);

            // The alignment goes as a byte and both gaps as shorts; gaps larger than a short can
            // hold would not survive the cast.
            itemEnc.writeByte(outStream, (byte) ((InterfaceWrapLayout) layout).getAlignment());
            itemEnc.writeShort(outStream, (short) ((InterfaceWrapLayout) layout).getHgap());
            itemEnc.writeShort(outStream, (short) ((InterfaceWrapLayout) layout).getVgap());
        } else if (layout instanceof FlowLayout) {
            itemEnc.writeByte(outStream, (byte) 3);

            itemEnc.writeByte(outStream, (byte) ((FlowLayout) layout).getAlignment());
            itemEnc.writeShort(outStream, (short) ((FlowLayout) layout).getHgap());
            itemEnc.writeShort(outStream, (short) ((FlowLayout) layout).getVgap());
        } else if (layout instanceof GridLayout) {
            itemEnc.writeByte(outStream, (byte) 4);

            //Rows before columns, matching the read order
            itemEnc.writeShort(outStream, (short) ((GridLayout) layout).getRows());
            itemEnc.writeShort(outStream, (short) ((GridLayout) layout).getColumns());
            itemEnc.writeShort(outStream, (short) ((GridLayout) layout).getHgap());
            itemEnc.writeShort(outStream, (short) ((GridLayout) layout).getVgap());
        } else {
            //BorderLayout (the default) and any other layout: readItem keeps the default
            itemEnc.writeByte(outStream, (byte) -1);
        }

        //Do custom data next
        writeSubData(outStream);

        //Write interfaceObjects next
        InterfaceObject[] objects = interfaceItems.values().toArray(new InterfaceObject[0]);
        // The count is taken from the same snapshot that is written, so elements added meanwhile
        // cannot make them disagree.
        itemEnc.writeInteger(outStream, objects.length);
        
        for (int i = 0; i < objects.length; i++) {
            objects[i].writeObject(itemEnc, outStream);
        }

        //Now write key and window actions
        windowKeyActions.writeStream(outStream);
        // Key actions are written before window actions, the order readItem restores them in.
        windowWindowActions.writeStream(outStream);

        //Parents and children last
        if (interfaceParent != null) {
            // The parent is stored by its getIdentifier value; a single -1 byte marks no parent,
            // and the child uses the same format.
            new DataObject(interfaceParent.getIdentifier()).writeStream(outStream);
        } else {
            outStream.writeByte((byte) -1);
        }
        
        if (interfaceChild != null) {
            new DataObject(interfaceChild.getIdentifier()).writeStream(outStream);
        } else {
            outStream.writeByte((byte) -1);
        }
    }

    /**
     * A template that refuses additions or a missing "gui-edit" permission stops the call before
     * any check or change. Name and object are stored on the element, then size and position, then
     * it is added to the window and the map, and the template is told last.
     */
    protected final void addInterfacePart(String PartName, InterfaceObject partObject, int Width, int Height, int PosX, int PosY, String PartLayout) {
        //If this operation is not allowed, stop
        if (windowTemplete != null && !windowTemplete.canAddItems()) {
            return;
        }
        
        //Make sure permission exists for "gui-edit"
        if (!Manager.checkFastPermission("gui-edit")) {
            return;
        }
        
        //Make sure object and name are given
        Reporter.checkNull("Object", partObject);
        Reporter.checkString("PartName", PartName);
        Reporter.checkStringIfNonNull("PartLayout", PartLayout);

        partObject.objectName = PartName;
        partObject.objectLayout = PartLayout;

        //Set the size
        if (Width < 0 && Height < 0) {
            // Both width and height negative means unset, so any preferred size is cleared and the
            // layout manager decides; if only one is negative, the sized branch runs with that
            // value.
            partObject.getComponent().setPreferredSize(null);
            partObject.getComponentPart().setPreferredSize(null);
        } else {
            partObject.getComponent().setSize(Width, Height);
            partObject.getComponentPart().setSize(Width, Height);
            partObject.getComponentPart().setPreferredSize(new Dimension(Width, Height));
            // layoutType records what was fixed: 1 size only, 3 size and position, 4 position
            // only; readItem uses these codes to decide which stored values to pass back.
            partObject.layoutType = 1;
        }

        //Set the position
        if (PosX >= 0 && PosY >= 0) {
            // Both coordinates must be non-negative for the position to be applied.
            partObject.getComponent().setLocation(PosX, PosY);
            partObject.getComponentPart().setLocation(PosX, PosY);

            if (partObject.layoutType == 1) {
                partObject.layoutType = 3;
            } else {
                partObject.layoutType = 4;
            }
        }

        //Add the object to the frame
        if (PartLayout != null) {
            // A non-null layout string is passed to add as the layout constraint, as BorderLayout
            // or SpringLayout-style managers expect.
            interfaceWindow.add(partObject.getComponentPart(), PartLayout);
        } else {
            interfaceWindow.add(partObject.getComponentPart());
        }

        //Add item to window's map
        interfaceItems.put(PartName, partObject);

        //Add item using templete, if available
        if (windowTemplete != null) {
            // put replaces any earlier element with the same name in the map; this method does not
            // take the earlier component out of the window.
            windowTemplete.onItemAdded(PartName, this);
        }

        //Report that a new item was added
        Reporter.info("GUI", "CONTROL_ADD", "GUI \"" + toString() + "\" added part \"" + partObject.getClass().getSimpleName() + "\" using name \"" + PartName + "\"");
    }

    /**
     * Same steps as addInterfacePart, except that both the component and its wrapper get the
     * preferred size. The part is placed on the named canvas when that name refers to an
     * InterfaceCanvas, otherwise on the window.
     */
    protected final void addInterfaceCanvasPart(String CanvasName, String PartName, 
            InterfaceObject partObject, int Width, int Height, int PosX, int PosY, String PartLayout) {
        //If this operation is not allowed, stop
        if (windowTemplete != null && !windowTemplete.canAddItems()) {
            return;
        }
        
        //Make sure permission exists for "gui-edit"
        if (!Manager.checkFastPermission("gui-edit")) {
            return;
        }
        
        //Make sure object and names are given
        Reporter.checkNull("Object", partObject);
        Reporter.checkString("PartName", PartName);
        Reporter.checkString("CanvasName", CanvasName);
        Reporter.checkStringIfNonNull("PartLayout", PartLayout);

        partObject.objectName = PartName;
        partObject.objectLayout = PartLayout;

        //Set the size
        if (Width < 0 && Height < 0) {
            partObject.getComponentPart().setPreferredSize(null);
            partObject.getComponent().setPreferredSize(null);
        } else {
            partObject.getComponentPart().setSize(Width, Height);
            partObject.getComponentPart().setPreferredSize(new Dimension(Width, Height));
            partObject.getComponent().setSize(Width, Height);
            partObject.getComponent().setPreferredSize(new Dimension(Width, Height));
            partObject.layoutType = 1;
        }

        //Set the position
        if (PosX >= 0 && PosY >= 0) {
            partObject.getComponentPart().setLocation(PosX, PosY);
            partObject.getComponent().setLocation(PosX, PosY);

            if (partObject.layoutType == 1) {
                partObject.layoutType = 3;
            } else {
                partObject.layoutType = 4;
            }
        }

        // The canvas name is recorded on the part even when no such canvas exists, which is what
        // removeElement and writeItem later use to find its parent container.
        InterfaceObject canvas = getElement(CanvasName);
        
        //Set the canvas being used
        partObject.objectCanvas = CanvasName;

        // The canvas's inner component is treated as a JPanel and receives the part, with the
        // layout constraint when one is given.
        if (canvas instanceof InterfaceCanvas) {
            //Add the object to the canvas panel
            if (PartLayout != null) {
                ((JPanel) canvas.getComponent()).add(partObject.getComponentPart(), PartLayout);
            } else {
                ((JPanel) canvas.getComponent()).add(partObject.getComponentPart());
            }
        } else {
            //Add the object to the window (By default)
            if (PartLayout != null) {
                interfaceWindow.add(partObject.getComponentPart(), PartLayout);
            } else {
                interfaceWindow.add(partObject.getComponentPart());
            }
        }

        //Add item to window's map
        interfaceItems.put(PartName, partObject);

        //Add item using templete, if available
        if (windowTemplete != null) {
            windowTemplete.onItemAdded(PartName, this);
        }

        //Report that a new item was added
        Reporter.info("GUI", "CONTROL_ADD", "GUI \"" + toString() + "\" added part \"" + partObject.getClass().getSimpleName() + "\" using name \"" + PartName + "\" under Canvas named \"" + CanvasName + "\"");
    }

    @Override
    protected final InterfaceBase doClone() {
        return null;
    }

    protected abstract void readSubData(Stream inStream) throws IOException;

    protected abstract void writeSubData(Stream outStream) throws IOException;

    /**
     * Precondition for this and getComponentValue: the name must be in the map, since getElement
     * returns null for unknown names.
     */
    protected String getComponentText(String ElementName) {
        return getElement(ElementName).getText();
    }

    protected String getComponentValue(String ElementName) {
        return getElement(ElementName).getValue();
    }

    /**
     * The value writeItem stores for parent and child links; readItem resolves a String identifier
     * as a window name.
     */
    protected abstract Object getIdentifier();

    /**
     * Callers must check isFrame first; for a JWindow this cast throws ClassCastException.
     * getWindow has the opposite requirement.
     */
    protected final JFrame getFrame() {
        return (JFrame) interfaceWindow;
    }

    protected final JWindow getWindow() {
        return (JWindow) interfaceWindow;
    }

    /**
     * Used only after containsItem has confirmed the name, since an absent name gives a null
     * entry.
     */
    protected final JComponent getItem(String ElementName) {
        return interfaceItems.get(ElementName).getComponent();
    }

    /**
     * Both JFrame and JWindow hold their components in a root-pane content pane; this hides which
     * one the window is.
     */
    protected final Container getContentPane() {
        return ((RootPaneContainer) (isFrame() ? getFrame() : getWindow())).getContentPane();
    }
}
