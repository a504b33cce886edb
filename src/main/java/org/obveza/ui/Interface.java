/*
 * Builds and drives a named window. The constructors size, place and register it in the global
 * Constants.INTERFACES map under its code name. The add* methods create one widget object per call
 * and hand it, with size, position and layout, to the inherited addInterfacePart. The name-based
 * helper methods look a widget up by its name, test its type and forward one call to it, doing
 * nothing or returning 0 or null when the name is absent or belongs to another widget kind. The
 * code name is the only state this class adds: the stream hooks write and read it, it forms the
 * identifier, hash and text form, and it must stay in step with its key in INTERFACES, which
 * changeName keeps by removing the old key before adding the new one.
 */
package org.obveza.ui;

import java.io.IOException;
import java.net.URL;
import java.util.List;

import org.obveza.io.Stream;
import org.obveza.lang.InstanceException;
import org.obveza.lang.Manager;
import org.obveza.stat.Reporter;
import org.obveza.types.Constants;
import org.obveza.ui.actions.MethodAction;
import org.obveza.ui.objects.InterfaceButton;
import org.obveza.ui.objects.InterfaceCheckbox;
import org.obveza.ui.objects.InterfaceCombobox;
import org.obveza.ui.objects.InterfaceIconButton;
import org.obveza.ui.objects.InterfaceLabel;
import org.obveza.ui.objects.InterfaceList;
import org.obveza.ui.objects.InterfacePassword;
import org.obveza.ui.objects.InterfaceProgress;
import org.obveza.ui.objects.InterfaceSeperator;
import org.obveza.ui.objects.InterfaceSlider;
import org.obveza.ui.objects.InterfaceTable;
import org.obveza.ui.objects.InterfaceTableImp;
import org.obveza.ui.objects.InterfaceTextarea;
import org.obveza.ui.objects.InterfaceTextbox;

/**
 * Beyond the code name, everything used here comes from InterfaceBase: element storage and lookup
 * (containsItem, getElement, getItem), addInterfacePart, addAction, window geometry, the
 * isCorrupted flag and the itemEnc encoder.
 */
public final class Interface extends InterfaceBase {

    /**
     * Class tag handed to InterfaceBase by both the stream constructor and the direct constructor,
     * so a window rebuilt from a stream carries the same item class id as one built in code.
     */
    public static final byte ITEM_CLASS_ID = 0x09;
    /**
     * Code name under which this window sits in Constants.INTERFACES. A constructor or readSubData
     * sets it, and after that only changeName does. getName, getIdentifier, hashCode, toString and
     * writeSubData all read it, so it has to match the map key at all times.
     */
    private String interfaceName;

    /**
     * Rebuilds an interface from a stream. It is registered only after readItemData, which sets
     * interfaceName, or under a random name when the stream breaks before it. Unlike changeName,
     * this path does not check whether the name is already in use.
     */
    public Interface(final Stream inStream) {
        super(ITEM_CLASS_ID);
        readItemData(inStream);
        // A null here means readSubData never ran to completion. A random 15-character name is
        // used so that neither the put below nor hashCode receives a null name.
        if (interfaceName == null) {
            interfaceName = Constants.getRandomName(15);
        }
        // Registration comes after the name is settled, so the map never gets an entry under a
        // null key from this path.
        Constants.INTERFACES.put(interfaceName, this);
    }

    /**
     * Size-only form: no title, a -1/-1 position so the main constructor centres the window, and a
     * null code name that becomes a random one.
     */
    public Interface(final int Width, final int Height) {
        this(null, Width, Height, -1, -1, null);
    }

    /**
     * Same as the size-only form, but with a window title passed on to InterfaceBase.
     */
    public Interface(final String WindowTitle, final int Width, final int Height) {
        this(WindowTitle, Width, Height, -1, -1, null);
    }

    /**
     * Explicit position with a random code name. Passing -1 for either coordinate still centres
     * the window.
     */
    public Interface(final int Width, final int Height, final int PosX, final int PosY) {
        this(null, Width, Height, PosX, PosY, null);
    }

    /**
     * Positioned window with a chosen code name and no title.
     */
    public Interface(final int Width, final int Height, final int PosX, final int PosY, final String CodeName) {
        this(null, Width, Height, PosX, PosY, CodeName);
    }

    /**
     * Titled and positioned window whose code name is generated.
     */
    public Interface(final String WindowTitle, final int Width, final int Height, final int PosX, final int PosY) {
        this(WindowTitle, Width, Height, PosX, PosY, null);
    }

    /**
     * Every non-stream constructor delegates here, filling whatever it omits with -1 for numbers
     * and null for strings.
     */
    public Interface(final String WindowTitle, final int Width, final int Height, final int PosX, final int PosY, final String CodeName) {
        super(ITEM_CLASS_ID, WindowTitle);
        setWindowSize(Width, Height);
        // Both coordinates must differ from -1 for an explicit position. (100, 50) places the
        // window there, while (100, -1) or (-1, 50) falls through to centring, so -1 cannot serve
        // as a real coordinate on either axis.
        if ((PosX != -1) && (PosY != -1)) {
            setWindowPosition(PosX, PosY);
        } else {
            setWindowCenter();
        }
        // A caller's CodeName is used exactly as given. Only null is replaced, by a random
        // 15-character name.
        interfaceName = (CodeName != null) ? CodeName : Constants.getRandomName(15);
        // Unlike changeName, this path makes no containsKey test, so a CodeName that is already a
        // key in INTERFACES is not rejected here.
        Constants.INTERFACES.put(interfaceName, this);
        // The permission check runs after registration. A window lacking gui-window-interface
        // permission is therefore still in INTERFACES and is only flagged through isCorrupted;
        // construction itself completes normally.
        if (!Manager.checkPermission("gui-window-interface")) {
            isCorrupted = true;
        }
    }
    
    /**
     * Renames the window and re-keys its INTERFACES entry. Without gui-edit permission the call
     * returns quietly with nothing changed. Passing the window's own current name throws as well,
     * because containsKey finds this window's own entry.
     */
    public final void changeName(final String NewName) {
        if (!Manager.checkFastPermission("gui-edit")) {
            return;
        }
        Reporter.checkString("NewName", NewName);
        // The duplicate test runs before anything is touched, so a rejected name leaves both the
        // map and interfaceName as they were.
        if (Constants.INTERFACES.containsKey(NewName)) {
            throw new InstanceException("The Name \"" + NewName + "\" is already in use!");
        }
        // The old entry must be removed while interfaceName still holds the old name, since that
        // field is the only record of which key to remove. The field is updated last, once the map
        // already holds the new key.
        Constants.INTERFACES.remove(interfaceName);
        Constants.INTERFACES.put(NewName, this);
        interfaceName = NewName;
    }
    
    /**
     * Current code name. It is also the key in INTERFACES and the value getIdentifier reports to
     * the base.
     */
    public final String getName() {
        return interfaceName;
    }

    /**
     * All combobox and list helpers share one pattern. containsItem guards the lookup, and the
     * instanceof test turns a name owned by another widget kind into a silent no-op. The work is
     * then forwarded to the widget. No return value or exception tells the caller whether anything
     * changed.
     */
    public final void comboBox_Clear(final String ComboBoxName) {
        //-> Clear an existing Combobox of its items
        if (containsItem(ComboBoxName)) {
            // getElement is looked up once for the type test and again for the cast. Both lookups
            // use the same name.
            if (getElement(ComboBoxName) instanceof InterfaceCombobox) {
                (((InterfaceCombobox) getElement(ComboBoxName))).clearRecords();
            }
        }
    }

    /**
     * Chosen by Java for an int second argument: removes by position. The String overload below
     * removes by content instead.
     */
    public final void comboBox_RemoveElement(final String ComboBoxName, final int ElementIndex) {
        //-> Remove an existing Element at a specific index from a Combobox
        if (containsItem(ComboBoxName)) {
            if (getElement(ComboBoxName) instanceof InterfaceCombobox) {
                (((InterfaceCombobox) getElement(ComboBoxName))).removeRecord(ElementIndex);
            }
        }
    }
    /**
     * Removes by the element's text. Whether that removes the first match or every match is
     * decided by InterfaceCombobox.removeRecord.
     */
    public final void comboBox_RemoveElement(final String ComboBoxName, final String ElementData) {
        //-> Remove an existing Element from a Combobox
        if (containsItem(ComboBoxName)) {
            if (getElement(ComboBoxName) instanceof InterfaceCombobox) {
                (((InterfaceCombobox) getElement(ComboBoxName))).removeRecord(ElementData);
            }
        }
    }

    /**
     * The index is passed on without a range check here; out-of-range handling is left to
     * addRecord.
     */
    public final void comboBox_AddElement(final String ComboBoxName, final int ElementIndex, final String ElementData) {
        //-> Add a single Element at a specific index to a Combobox
        if (containsItem(ComboBoxName)) {
            if (getElement(ComboBoxName) instanceof InterfaceCombobox) {
                (((InterfaceCombobox) getElement(ComboBoxName))).addRecord(ElementIndex, ElementData);
            }
        }
    }

    /**
     * Array form of appending. An empty array reaches addRecords unchanged.
     */
    public final void comboBox_AddElements(final String ComboBoxName, final String[] ElementList) {
        //-> Add an array of Elements to a Combobox
        if (containsItem(ComboBoxName)) {
            if (getElement(ComboBoxName) instanceof InterfaceCombobox) {
                (((InterfaceCombobox) getElement(ComboBoxName))).addRecords(ElementList);
            }
        }
    }
    /**
     * List form of appending, with the same lookup and type test as the array form.
     */
    public final void comboBox_AddElements(final String ComboBoxName, final List<String> ElementList) {
        //-> Add a list of Elements to a Combobox
        if (containsItem(ComboBoxName)) {
            if (getElement(ComboBoxName) instanceof InterfaceCombobox) {
                (((InterfaceCombobox) getElement(ComboBoxName))).addRecords(ElementList);
            }
        }
    }

    /**
     * Array form of replacement. Unlike comboBox_AddElements, it calls setRecords rather than
     * addRecords.
     */
    public final void comboBox_SetElements(final String ComboBoxName, final String[] ElementList) {
        //-> Add an array of Elements to a combobox and replace all Elements
        if (containsItem(ComboBoxName)) {
            if (getElement(ComboBoxName) instanceof InterfaceCombobox) {
                (((InterfaceCombobox) getElement(ComboBoxName))).setRecords(ElementList);
            }
        }
    }
    /**
     * List form of replacement, forwarded to setRecords.
     */
    public final void comboBox_SetElements(final String ComboBoxName, final List<String> ElementList) {
        //-> Add a list of Elements to a combobox and replace all Elements
        if (containsItem(ComboBoxName)) {
            if (getElement(ComboBoxName) instanceof InterfaceCombobox) {
                (((InterfaceCombobox) getElement(ComboBoxName))).setRecords(ElementList);
            }
        }
    }

    /**
     * The list_ helpers mirror the comboBox_ helpers one for one but test for InterfaceList, so
     * calling a list_ method with a combobox's name does nothing, and the reverse holds too.
     */
    public final void list_Clear(final String ListName) {
        //-> Clears an existing List of its items
        if (containsItem(ListName)) {
            if (getElement(ListName) instanceof InterfaceList) {
                (((InterfaceList) getElement(ListName))).clearRecords();
            }
        }
    }

    /**
     * Removes by position; the String overload below removes by content.
     */
    public final void list_RemoveElement(final String ListName, final int ElementIndex) {
        //-> Removes an existing Element at a specific index from a List
        if (containsItem(ListName)) {
            if (getElement(ListName) instanceof InterfaceList) {
                (((InterfaceList) getElement(ListName))).removeRecord(ElementIndex);
            }
        }
    }

    /**
     * Content-based removal, forwarded to InterfaceList.removeRecord.
     */
    public final void list_RemoveElement(final String ListName, final String ElementData) {
        //-> Removes an existing Element from a List
        if (containsItem(ListName)) {
            if (getElement(ListName) instanceof InterfaceList) {
                (((InterfaceList) getElement(ListName))).removeRecord(ElementData);
            }
        }
    }

    /**
     * Insertion index is passed through unchecked, as in comboBox_AddElement.
     */
    public final void list_AddElement(final String ListName, final int ElementIndex, final String ElementData) {
        //-> Adds a single Element at a specific index to a List
        if (containsItem(ListName)) {
            if (getElement(ListName) instanceof InterfaceList) {
                (((InterfaceList) getElement(ListName))).addRecord(ElementIndex, ElementData);
            }
        }
    }

    /**
     * Appends an array of entries to an existing list.
     */
    public final void list_AddElements(final String ListName, final String[] ElementList) {
        //-> Add an array of Elements to a List
        if (containsItem(ListName)) {
            if (getElement(ListName) instanceof InterfaceList) {
                (((InterfaceList) getElement(ListName))).addRecords(ElementList);
            }
        }
    }
    /**
     * Appends a List of entries to an existing list.
     */
    public final void list_AddElements(final String ListName, final List<String> ElementList) {
        //-> Add a list of Elements to a List
        if (containsItem(ListName)) {
            if (getElement(ListName) instanceof InterfaceList) {
                (((InterfaceList) getElement(ListName))).addRecords(ElementList);
            }
        }
    }

    /**
     * Replaces the list's entries via setRecords, array form.
     */
    public final void list_SetElements(final String ListName, final String[] ElementList) {
        //-> Add an array of Elements to a list and replace all Elements
        if (containsItem(ListName)) {
            if (getElement(ListName) instanceof InterfaceList) {
                (((InterfaceList) getElement(ListName))).setRecords(ElementList);
            }
        }
    }
    /**
     * Replaces the list's entries via setRecords, List form.
     */
    public final void list_SetElements(final String ListName, final List<String> ElementList) {
        //-> Add a list of Elements to a list and replace all Elements
        if (containsItem(ListName)) {
            if (getElement(ListName) instanceof InterfaceList) {
                (((InterfaceList) getElement(ListName))).setRecords(ElementList);
            }
        }
    }

    /**
     * Two instanceof branches let one name-based call set the maximum of either a progress bar or
     * a slider. InterfaceProgress is tested first, and any other widget kind is ignored.
     */
    public final void slider_SetMaximum(final String SliderName, final int Max) {
        //-> Sets the maximum value of a Slider or Progress Bar
        if (containsItem(SliderName)) {
            if (getElement(SliderName) instanceof InterfaceProgress) {
                ((InterfaceProgress) getElement(SliderName)).setMax(Max);
            } else if (getElement(SliderName) instanceof InterfaceSlider) {
                ((InterfaceSlider) getElement(SliderName)).setMax(Max);
            }
        }
    }

    /**
     * Same dispatch as slider_SetMaximum. No check here keeps the new minimum below the current
     * maximum.
     */
    public final void slider_SetMinimum(final String SliderName, final int Min) {
        //-> Sets the minimum value of a Slider or Progress Bar
        if (containsItem(SliderName)) {
            if (getElement(SliderName) instanceof InterfaceProgress) {
                ((InterfaceProgress) getElement(SliderName)).setMin(Min);
            } else if (getElement(SliderName) instanceof InterfaceSlider) {
                ((InterfaceSlider) getElement(SliderName)).setMin(Min);
            }
        }
    }

    /**
     * Only sliders qualify. A progress bar's name is ignored here, unlike in the minimum and
     * maximum setters.
     */
    public final void slider_SetDisplayTicks(final String SliderName, final boolean Display) {
        //-> Sets whether or not the slider should display Ticks
        if (containsItem(SliderName)) {
            if (getElement(SliderName) instanceof InterfaceSlider) {
                ((InterfaceSlider) getElement(SliderName)).setDisplayTicks(Display);
            }
        }
    }

    /**
     * Delegates with Minor set to -1, so only a major spacing is supplied. setTickSpacing decides
     * what the -1 minor value does.
     */
    public final void slider_SetDisplayTicks(final String SliderName, final int Major) {
        //-> Sets the major Tick spacing of a Slider
        slider_SetDisplayTicks(SliderName, Major, -1);
    }

    /**
     * Both spacings go to setTickSpacing in one call. The boolean overload above is the one that
     * switches tick display on or off.
     */
    public final void slider_SetDisplayTicks(final String SliderName, final int Major, final int Minor) {
        //-> Sets the major and minor Tick spacing of a Slider
        if (containsItem(SliderName)) {
            if (getElement(SliderName) instanceof InterfaceSlider) {
                ((InterfaceSlider) getElement(SliderName)).setTickSpacing(Major, Minor);
            }
        }
    }

    /**
     * Applies only to progress bars; a slider's name is ignored.
     */
    public final void progress_SetIndeterminate(final String ProgressName, final boolean Indeterminate) {
        //-> Set whether or not the progressbar should be Indeterminate
        if (containsItem(ProgressName)) {
            if (getElement(ProgressName) instanceof InterfaceProgress) {
                ((InterfaceProgress) getElement(ProgressName)).setIndeterminate(Indeterminate);
            }
        }
    }

    /**
     * The new row count is forwarded as given. Growing or shrinking is handled by
     * InterfaceTable.setRowCount.
     */
    public final void table_SetRowCount(final String TableName, final int RowCount) {
        //-> Sets a table's Row count to a specified number of Rows
        if (containsItem(TableName)) {
            if (getElement(TableName) instanceof InterfaceTable) {
                ((InterfaceTable) getElement(TableName)).setRowCount(RowCount);
            }
        }
    }

    /**
     * Column count is forwarded as given to InterfaceTable.setColumnCount.
     */
    public final void table_SetColumnCount(final String TableName, final int ColumnCount) {
        //-> Sets a table's Column count to a specified number of Columns
        if (containsItem(TableName)) {
            if (getElement(TableName) instanceof InterfaceTable) {
                ((InterfaceTable) getElement(TableName)).setColumnCount(ColumnCount);
            }
        }
    }

    /**
     * clearTable is reached only when the name belongs to an InterfaceTable.
     */
    public final void table_ClearTable(final String TableName) {
        //-> Clears all values inside a table
        if (containsItem(TableName)) {
            if (getElement(TableName) instanceof InterfaceTable) {
                ((InterfaceTable) getElement(TableName)).clearTable();
            }
        }
    }

    /**
     * Varargs: table_AddTableRow("t", "a", "b") passes {"a", "b"}. Unlike addTable, nothing here
     * compares the row length with the column count.
     */
    public final void table_AddTableRow(final String TableName, final String ... TableRowData) {
        //-> Adds a Table Row to a Table
        if (containsItem(TableName)) {
            if (getElement(TableName) instanceof InterfaceTable) {
                ((InterfaceTable) getElement(TableName)).addTableRow(TableRowData);
            }
        }
    }

    /**
     * RowIndex and the row values go straight to insertTableRow, with no checks on this side.
     */
    public final void table_InsertTableRow(final String TableName, final int RowIndex, final String ... TableRowData) {
        //-> Inserts a Table Row into a Table at a specific index
        if (containsItem(TableName)) {
            if (getElement(TableName) instanceof InterfaceTable) {
                ((InterfaceTable) getElement(TableName)).insertTableRow(RowIndex, TableRowData);
            }
        }
    }

    /**
     * Sizes is forwarded whole. Matching its length to the column count is left to setColumnSizes.
     */
    public final void table_SetColumnsSize(final String TableName, final int ... Sizes) {
        //-> Sets the size for all Columns in a Table
        if (containsItem(TableName)) {
            if (getElement(TableName) instanceof InterfaceTable) {
                ((InterfaceTable) getElement(TableName)).setColumnSizes(Sizes);
            }
        }
    }

    /**
     * One boolean per column, forwarded to setColumnResizible without a length check.
     */
    public final void table_SetColumnsResizable(final String TableName, final boolean ... CanResize) {
        //-> Sets if a Column in a Table can be Resized
        if (containsItem(TableName)) {
            if (getElement(TableName) instanceof InterfaceTable) {
                ((InterfaceTable) getElement(TableName)).setColumnResizible(CanResize);
            }
        }
    }

    /**
     * addLabel("l", "Hi") reaches the absolute form with Width, Height, PosX and PosY all -1 and a
     * null layout.
     */
    public final void addLabel(final String LabelName, final String LabelText) {
        //-> Adds a Label
        addLabel(LabelName, LabelText, -1, -1, -1, -1);
    }

    /**
     * Layout form with no size: width and height default to -1 and placement is left to
     * LayoutType.
     */
    public final void addLabel(final String LabelName, final String LabelText, final String LayoutType) {
        //-> Adds a Label
        addLabel(LabelName, LabelText, -1, -1, LayoutType);
    }

    /**
     * Sized label with no position, routed through the absolute form.
     */
    public final void addLabel(final String LabelName, final String LabelText, final int Width, final int Height) {
        //-> Adds a Label
        addLabel(LabelName, LabelText, Width, Height, -1, -1);
    }

    /**
     * Terminal layout form. A fresh InterfaceLabel is built on each call and handed over with both
     * positions -1.
     */
    public final void addLabel(final String LabelName, final String LabelText, final int Width, final int Height, final String LayoutType) {
        //-> Adds a Label
        InterfaceObject label = new InterfaceLabel(LabelText);
        // addInterfacePart receives the caller's name and the new widget. The helpers above find
        // the widget again through that name.
        addInterfacePart(LabelName, label, Width, Height, -1, -1, LayoutType);
    }

    /**
     * Terminal absolute form: the explicit position travels with a null layout.
     */
    public final void addLabel(final String LabelName, final String LabelText, final int Width, final int Height, final int PosX, final int PosY) {
        //-> Adds a Label
        InterfaceObject label = new InterfaceLabel(LabelText);
        addInterfacePart(LabelName, label, Width, Height, PosX, PosY, null);
    }
    
    /**
     * Same overload ladder as addLabel. Every path ends in one of the two terminal forms below it.
     */
    public final void addButton(final String ButtonName, final String ButtonText) {
        //-> Adds a Button
        addButton(ButtonName, ButtonText, -1, -1, -1, -1);
    }

    public final void addButton(final String ButtonName, final String ButtonText, final String LayoutType) {
        //-> Adds a Button
        addButton(ButtonName, ButtonText, -1, -1, LayoutType);
    }

    public final void addButton(final String ButtonName, final String ButtonText, final int Width, final int Height) {
        //-> Adds a Button
        addButton(ButtonName, ButtonText, Width, Height, -1, -1);
    }

    /**
     * Terminal layout form for plain buttons.
     */
    public final void addButton(final String ButtonName, final String ButtonText, final int Width, final int Height, final String LayoutType) {
        //-> Adds a Button
        InterfaceObject button = new InterfaceButton(ButtonText);
        addInterfacePart(ButtonName, button, Width, Height, -1, -1, LayoutType);
    }

    /**
     * Terminal absolute form for plain buttons.
     */
    public final void addButton(final String ButtonName, final String ButtonText, final int Width, final int Height, final int PosX, final int PosY) {
        //-> Adds a Button
        InterfaceObject button = new InterfaceButton(ButtonText);
        addInterfacePart(ButtonName, button, Width, Height, PosX, PosY, null);
    }
    
    /**
     * Two-step creation. The button is added under ButtonName first, then a MethodAction built
     * from ClassName and MethodName is attached by that same name, so the name given to addAction
     * already refers to the new button.
     */
    public final void addButton(final String ButtonName, final String ButtonText, final Class<?> ClassName, final String MethodName) {
        //-> Adds a Button with a special action which calls a specified method
        addButton(ButtonName, ButtonText, -1, -1, -1, -1);
        addAction(ButtonName, new MethodAction(ClassName, MethodName));
    }

    /**
     * Layout form plus action. It goes through the five-argument layout overload, then attaches
     * the action.
     */
    public final void addButton(final String ButtonName, final String ButtonText, final String LayoutType, final Class<?> ClassName, final String MethodName) {
        //-> Adds a Button with a special action which calls a specified method
        addButton(ButtonName, ButtonText, -1, -1, LayoutType);
        addAction(ButtonName, new MethodAction(ClassName, MethodName));
    }

    /**
     * Sized form plus action, routed through the absolute overload with -1 positions.
     */
    public final void addButton(final String ButtonName, final String ButtonText, final int Width, final int Height, final Class<?> ClassName, final String MethodName) {
        //-> Adds a Button with a special action which calls a specified method
        addButton(ButtonName, ButtonText, Width, Height, -1, -1);
        addAction(ButtonName, new MethodAction(ClassName, MethodName));
    }

    /**
     * Builds the button itself rather than delegating, but keeps the same order: part first, then
     * action.
     */
    public final void addButton(final String ButtonName, final String ButtonText, final int Width, final int Height, final String LayoutType, final Class<?> ClassName, final String MethodName) {
        //-> Adds a Button with a special action which calls a specified method
        InterfaceObject button = new InterfaceButton(ButtonText);
        addInterfacePart(ButtonName, button, Width, Height, -1, -1, LayoutType);
        addAction(ButtonName, new MethodAction(ClassName, MethodName));
    }

    /**
     * Absolute form plus action, in the same part-then-action order.
     */
    public final void addButton(final String ButtonName, final String ButtonText, final int Width, final int Height, final int PosX, final int PosY, final Class<?> ClassName, final String MethodName) {
        //-> Adds a Button with a special action which calls a specified method
        InterfaceObject button = new InterfaceButton(ButtonText);
        addInterfacePart(ButtonName, button, Width, Height, PosX, PosY, null);
        addAction(ButtonName, new MethodAction(ClassName, MethodName));
    }

    /**
     * No initial text is passed as an empty string, not null, to InterfaceTextbox.
     */
    public final void addTextbox(final String TextboxName) {
        //-> Adds a Text Field
        addTextbox(TextboxName, "", -1, -1, -1, -1);
    }

    /**
     * Text supplied, with size and position left at -1.
     */
    public final void addTextbox(final String TextboxName, final String TextboxText) {
        //-> Adds a Text Field
        addTextbox(TextboxName, TextboxText, -1, -1, -1, -1);
    }

    public final void addTextbox(final String TextboxName, final String TextboxText, final String LayoutType) {
        //-> Adds a Text Field
        addTextbox(TextboxName, TextboxText, -1, -1, LayoutType);
    }

    public final void addTextbox(final String TextboxName, final String TextboxText, final int Width, final int Height) {
        //-> Adds a Text Field
        addTextbox(TextboxName, TextboxText, Width, Height, -1, -1);
    }

    /**
     * Terminal layout form for text fields.
     */
    public final void addTextbox(final String TextboxName, final String TextboxText, final int Width, final int Height, final String LayoutType) {
        //-> Adds a Text Field
        InterfaceObject textbox = new InterfaceTextbox(TextboxText);
        addInterfacePart(TextboxName, textbox, Width, Height, -1, -1, LayoutType);
    }

    /**
     * Terminal absolute form for text fields.
     */
    public final void addTextbox(final String TextboxName, final String TextboxText, final int Width, final int Height, final int PosX, final int PosY) {
        //-> Adds a Text Field
        InterfaceObject textbox = new InterfaceTextbox(TextboxText);
        addInterfacePart(TextboxName, textbox, Width, Height, PosX, PosY, null);
    }

    /**
     * As with addTextbox, a missing initial value becomes an empty string.
     */
    public final void addPasswordInput(final String PasswordName) {
        //-> Adds a Password Field
        addPasswordInput(PasswordName, "", -1, -1, -1, -1);
    }

    public final void addPasswordInput(final String PasswordName, final String PasswordText) {
        //-> Adds a Password Field
        addPasswordInput(PasswordName, PasswordText, -1, -1, -1, -1);
    }

    public final void addPasswordInput(final String PasswordName, final String PasswordText, final String LayoutType) {
        //-> Adds a Password Field
        addPasswordInput(PasswordName, PasswordText, -1, -1, LayoutType);
    }

    public final void addPasswordInput(final String PasswordName, final String PasswordText, final int Width, final int Height) {
        //-> Adds a Password Field
        addPasswordInput(PasswordName, PasswordText, Width, Height, -1, -1);
    }

    /**
     * Terminal layout form for password fields.
     */
    public final void addPasswordInput(final String PasswordName, final String PasswordText, final int Width, final int Height, final String LayoutType) {
        //-> Adds a Password Field
        InterfaceObject pwdInput = new InterfacePassword(PasswordText);
        addInterfacePart(PasswordName, pwdInput, Width, Height, -1, -1, LayoutType);
    }

    /**
     * Terminal absolute form for password fields.
     */
    public final void addPasswordInput(final String PasswordName, final String PasswordText, final int Width, final int Height, final int PosX, final int PosY) {
        //-> Adds a Password Field
        InterfaceObject pwdInput = new InterfacePassword(PasswordText);
        addInterfacePart(PasswordName, pwdInput, Width, Height, PosX, PosY, null);
    }

    /**
     * The initial checked state is fixed at creation and handed to the InterfaceCheckbox
     * constructor together with the text.
     */
    public final void addCheckbox(final String CheckboxName, final String CheckboxText, final boolean SetChecked) {
        //-> Adds a Checkbox
        addCheckbox(CheckboxName, CheckboxText, SetChecked, -1, -1, -1, -1);
    }

    public final void addCheckbox(final String CheckboxName, final String CheckboxText, final boolean SetChecked, final String LayoutType) {
        //-> Adds a Checkbox
        addCheckbox(CheckboxName, CheckboxText, SetChecked, -1, -1, LayoutType);
    }

    public final void addCheckbox(final String CheckboxName, final String CheckboxText, final boolean SetChecked, final int Width, final int Height) {
        //-> Adds a Checkbox
        addCheckbox(CheckboxName, CheckboxText, SetChecked, Width, Height, -1, -1);
    }

    /**
     * Terminal layout form for checkboxes.
     */
    public final void addCheckbox(final String CheckboxName, final String CheckboxText, final boolean SetChecked, final int Width, final int Height, final String LayoutType) {
        //-> Adds a Checkbox
        InterfaceObject checkbox = new InterfaceCheckbox(CheckboxText, SetChecked);
        addInterfacePart(CheckboxName, checkbox, Width, Height, -1, -1, LayoutType);
    }

    /**
     * Terminal absolute form for checkboxes.
     */
    public final void addCheckbox(final String CheckboxName, final String CheckboxText, final boolean SetChecked, final int Width, final int Height, final int PosX, final int PosY) {
        //-> Adds a Checkbox
        InterfaceObject checkbox = new InterfaceCheckbox(CheckboxText, SetChecked);
        addInterfacePart(CheckboxName, checkbox, Width, Height, PosX, PosY, null);
    }

    /**
     * Varargs form. addComboBox("c") with no items passes an empty array, and addComboBox("c",
     * "a", "b") passes {"a", "b"}; a String third argument cannot select the LayoutType overload
     * because the second argument is not an array.
     */
    public final void addComboBox(final String ComboBoxName, final String ... ComboBoxContent) {
        //-> Adds a Combobox with one or many Elements
        addComboBox(ComboBoxName, ComboBoxContent, -1, -1, -1, -1);
    }

    public final void addComboBox(final String ComboBoxName, final String[] ComboBoxContent, final String LayoutType) {
        //-> Adds a Combobox with one or many Elements
        addComboBox(ComboBoxName, ComboBoxContent, -1, -1, LayoutType);
    }

    public final void addComboBox(final String ComboBoxName, final String[] ComboBoxContent, final int Width, final int Height) {
        //-> Adds a Combobox with one or many Elements
        addComboBox(ComboBoxName, ComboBoxContent, Width, Height, -1, -1);
    }

    /**
     * Terminal layout form; InterfaceCombobox receives the array as passed.
     */
    public final void addComboBox(final String ComboBoxName, final String[] ComboBoxContent, final int Width, final int Height, final String LayoutType) {
        //-> Adds a Combobox with one or many Elements
        InterfaceObject comboBox = new InterfaceCombobox(ComboBoxContent);
        addInterfacePart(ComboBoxName, comboBox, Width, Height, -1, -1, LayoutType);
    }

    /**
     * Terminal absolute form for array content.
     */
    public final void addComboBox(final String ComboBoxName, final String[] ComboBoxContent, final int Width, final int Height, final int PosX, final int PosY) {
        //-> Adds a Combobox with one or many Elements
        InterfaceObject comboBox = new InterfaceCombobox(ComboBoxContent);
        addInterfacePart(ComboBoxName, comboBox, Width, Height, PosX, PosY, null);
    }
    
    /**
     * List-based counterpart of the array ladder above; the two only differ in which
     * InterfaceCombobox constructor is used.
     */
    public final void addComboBox(final String ComboBoxName, final List<String> ComboBoxContent) {
        //-> Adds a Combobox with one or many Elements
        addComboBox(ComboBoxName, ComboBoxContent, -1, -1, -1, -1);
    }

    public final void addComboBox(final String ComboBoxName, final List<String> ComboBoxContent, final String LayoutType) {
        //-> Adds a Combobox with one or many Elements
        addComboBox(ComboBoxName, ComboBoxContent, -1, -1, LayoutType);
    }

    public final void addComboBox(final String ComboBoxName, final List<String> ComboBoxContent, final int Width, final int Height) {
        //-> Adds a Combobox with one or many Elements
        addComboBox(ComboBoxName, ComboBoxContent, Width, Height, -1, -1);
    }

    /**
     * Terminal layout form for List content.
     */
    public final void addComboBox(final String ComboBoxName, final List<String> ComboBoxContent, final int Width, final int Height, final String LayoutType) {
        //-> Adds a Combobox with one or many Elements
        InterfaceObject comboBox = new InterfaceCombobox(ComboBoxContent);
        addInterfacePart(ComboBoxName, comboBox, Width, Height, -1, -1, LayoutType);
    }

    /**
     * Terminal absolute form for List content.
     */
    public final void addComboBox(final String ComboBoxName, final List<String> ComboBoxContent, final int Width, final int Height, final int PosX, final int PosY) {
        //-> Adds a Combobox with one or many Elements
        InterfaceObject comboBox = new InterfaceCombobox(ComboBoxContent);
        addInterfacePart(ComboBoxName, comboBox, Width, Height, PosX, PosY, null);
    }
    
    /**
     * The -1 value passed here makes the default bar indeterminate.
     */
    public final void addProgressBar(final String ProgressName) {
        //-> Adds a Progress Bar
        addProgressBar(ProgressName, -1, -1, -1, -1, -1);
    }

    /**
     * ProgressValue is not a starting position. A negative value makes the bar indeterminate and
     * anything else becomes its maximum, so addProgressBar("p", 200) gives a determinate bar with
     * maximum 200 and addProgressBar("p", -1) an indeterminate one.
     */
    public final void addProgressBar(final String ProgressName, final int ProgressValue) {
        //-> Adds a Progress Bar
        addProgressBar(ProgressName, ProgressValue, -1, -1, -1, -1);
    }

    public final void addProgressBar(final String ProgressName, final int ProgressValue, final String LayoutType) {
        //-> Adds a Progress Bar
        addProgressBar(ProgressName, ProgressValue, -1, -1, LayoutType);
    }

    public final void addProgressBar(final String ProgressName, final int ProgressValue, final int Width, final int Height) {
        //-> Adds a Progress Bar
        addProgressBar(ProgressName, ProgressValue, Width, Height, -1, -1);
    }

    /**
     * This terminal layout form and the absolute one below repeat the same value handling and must
     * be kept in step.
     */
    public final void addProgressBar(final String ProgressName, final int ProgressValue, final int Width, final int Height, final String LayoutType) {
        //-> Adds a Progress Bar
        InterfaceProgress progressBar = new InterfaceProgress();
        // Zero is not negative, so a ProgressValue of 0 sets a maximum of 0 rather than
        // indeterminate mode.
        if (ProgressValue < 0) {
            progressBar.setIndeterminate(true);
        } else {
            progressBar.setMax(ProgressValue);
        }
        addInterfacePart(ProgressName, progressBar, Width, Height, -1, -1, LayoutType);
    }

    /**
     * Terminal absolute form with the same negative-versus-maximum rule as the layout form.
     */
    public final void addProgressBar(final String ProgressName, final int ProgressValue, final int Width, final int Height, final int PosX, final int PosY) {
        //-> Adds a Progress Bar
        InterfaceProgress progressBar = new InterfaceProgress();
        if (ProgressValue < 0) {
            progressBar.setIndeterminate(true);
        } else {
            progressBar.setMax(ProgressValue);
        }
        addInterfacePart(ProgressName, progressBar, Width, Height, PosX, PosY, null);
    }
    
    /**
     * The name is "sep" plus five random characters, the width is the window's getWidth() at the
     * moment of the call and the height is 2. Both positions are -1, routed through the absolute
     * overload.
     */
    public final void addSeperator() {
        //-> Adds a Seperator with a random name spanning the window width
        addSeperator("sep" + Constants.getRandomName(5), getWidth(), 2, -1, -1);
    }

    /**
     * Named separator with everything else left at -1.
     */
    public final void addSeperator(final String SeperatorName) {
        //-> Adds a Seperator
        addSeperator(SeperatorName, -1, -1, -1, -1);
    }

    public final void addSeperator(final String SeperatorName, final String LayoutType) {
        //-> Adds a Seperator
        addSeperator(SeperatorName, -1, -1, LayoutType);
    }

    public final void addSeperator(final String SeperatorName, final int Width, final int Height) {
        //-> Adds a Seperator
        addSeperator(SeperatorName, Width, Height, -1, -1);
    }

    /**
     * Terminal layout form for separators.
     */
    public final void addSeperator(final String SeperatorName, final int Width, final int Height, final String LayoutType) {
        //-> Adds a Seperator
        InterfaceObject seperator = new InterfaceSeperator();
        addInterfacePart(SeperatorName, seperator, Width, Height, -1, -1, LayoutType);
    }

    /**
     * Terminal absolute form for separators.
     */
    public final void addSeperator(final String SeperatorName, final int Width, final int Height, final int PosX, final int PosY) {
        //-> Adds a Seperator
        InterfaceObject seperator = new InterfaceSeperator();
        addInterfacePart(SeperatorName, seperator, Width, Height, PosX, PosY, null);
    }

    /**
     * Value, MinValue and MaxValue are required in every slider overload; only size, position and
     * layout are optional.
     */
    public final void addSlider(final String SliderName, final int Value, final int MinValue, final int MaxValue) {
        //-> Adds a Slider
        addSlider(SliderName, Value, MinValue, MaxValue, -1, -1, -1, -1);
    }

    public final void addSlider(final String SliderName, final int Value, final int MinValue, final int MaxValue, final String LayoutType) {
        //-> Adds a Slider
        addSlider(SliderName, Value, MinValue, MaxValue, -1, -1, LayoutType);
    }

    public final void addSlider(final String SliderName, final int Value, final int MinValue, final int MaxValue, final int Width, final int Height) {
        //-> Adds a Slider
        addSlider(SliderName, Value, MinValue, MaxValue, Width, Height, -1, -1);
    }

    /**
     * The maximum is set before the minimum. Value is applied only when it is 0 or more, so on a
     * slider over -50..50 a start value of -20 is skipped just like the -1 default and the slider
     * keeps whatever value the range setters leave.
     */
    public final void addSlider(final String SliderName, final int Value, final int MinValue, final int MaxValue, final int Width, final int Height, final String LayoutType) {
        //-> Adds a Slider
        InterfaceSlider slider = new InterfaceSlider();
        slider.setMax(MaxValue);
        slider.setMin(MinValue);
        //Set after the range, so the default 0..100 range does not clamp it
        if (Value >= 0) {
            slider.setText(Value);
        }
        addInterfacePart(SliderName, slider, Width, Height, -1, -1, LayoutType);
    }

    /**
     * Absolute form with the same range-then-value order and the same non-negative rule for Value.
     */
    public final void addSlider(final String SliderName, final int Value, final int MinValue, final int MaxValue, final int Width, final int Height, final int PosX, final int PosY) {
        //-> Adds a Slider
        InterfaceSlider slider = new InterfaceSlider();
        slider.setMax(MaxValue);
        slider.setMin(MinValue);
        //Set after the range, so the default 0..100 range does not clamp it
        if (Value >= 0) {
            slider.setText(Value);
        }
        addInterfacePart(SliderName, slider, Width, Height, PosX, PosY, null);
    }

    /**
     * Tables built without a CanEdit argument pass false to InterfaceTable.
     */
    public final void addTable(final String TableName, final String[] TableHeaders, final String[][] TableValues) {
        //-> Adds a Table
        addTable(TableName, TableHeaders, TableValues, -1, -1, -1, -1);
    }

    /**
     * Layout form of the non-editable table ladder.
     */
    public final void addTable(final String TableName, final String[] TableHeaders, final String[][] TableValues, final String LayoutType) {
        //-> Adds a Table
        addTable(TableName, TableHeaders, TableValues, -1, -1, LayoutType);
    }

    public final void addTable(final String TableName, final String[] TableHeaders, final String[][] TableValues, final int Width, final int Height) {
        //-> Adds a Table
        addTable(TableName, TableHeaders, TableValues, Width, Height, -1, -1);
    }

    /**
     * Only the first row is compared with the headers. Headers {"A", "B"} with rows {{"1", "2"},
     * {"3"}} pass, while a first row of length 1 raises the exception built by
     * Reporter.throwFormat. An empty TableValues skips the comparison entirely.
     */
    public final void addTable(final String TableName, final String[] TableHeaders, final String[][] TableValues, final int Width, final int Height, final String LayoutType) {
        //-> Adds a Table
        Reporter.checkNull("TableValues", TableValues);
        Reporter.checkNull("TableHeaders", TableHeaders);
        if (TableValues.length > 0) {
            if (TableHeaders.length != TableValues[0].length) {
                throw Reporter.throwFormat("TableHeaders and TableValues[0] must be the same size!");
            }
        }
        InterfaceObject table = new InterfaceTable(false, TableHeaders, TableValues);
        addInterfacePart(TableName, table, Width, Height, -1, -1, LayoutType);
    }

    /**
     * Same validation as the layout form, repeated here, so changes to the rule must go into all
     * four terminal table overloads.
     */
    public final void addTable(final String TableName, final String[] TableHeaders, final String[][] TableValues, final int Width, final int Height, final int PosX, final int PosY) {
        //-> Adds a Table
        Reporter.checkNull("TableValues", TableValues);
        Reporter.checkNull("TableHeaders", TableHeaders);
        if (TableValues.length > 0) {
            if (TableHeaders.length != TableValues[0].length) {
                throw Reporter.throwFormat("TableHeaders and TableValues[0] must be the same size!");
            }
        }
        InterfaceObject table = new InterfaceTable(false, TableHeaders, TableValues);
        addInterfacePart(TableName, table, Width, Height, PosX, PosY, null);
    }
    
    /**
     * Editable-capable ladder: CanEdit is carried through unchanged to InterfaceTable.
     */
    public final void addTable(final String TableName, final boolean CanEdit, final String[] TableHeaders, final String[][] TableValues) {
        //-> Adds a Table
        addTable(TableName, CanEdit, TableHeaders, TableValues, -1, -1, -1, -1);
    }

    public final void addTable(final String TableName, final boolean CanEdit, final String[] TableHeaders, final String[][] TableValues, final String LayoutType) {
        //-> Adds a Table
        addTable(TableName, CanEdit, TableHeaders, TableValues, -1, -1, LayoutType);
    }

    public final void addTable(final String TableName, final boolean CanEdit, final String[] TableHeaders, final String[][] TableValues, final int Width, final int Height) {
        //-> Adds a Table
        addTable(TableName, CanEdit, TableHeaders, TableValues, Width, Height, -1, -1);
    }

    /**
     * Terminal layout form with the caller's CanEdit and the same header-versus-first-row check.
     */
    public final void addTable(final String TableName, final boolean CanEdit, final String[] TableHeaders, final String[][] TableValues, final int Width, final int Height, final String LayoutType) {
        //-> Adds a Table
        Reporter.checkNull("TableValues", TableValues);
        Reporter.checkNull("TableHeaders", TableHeaders);
        if (TableValues.length > 0) {
            if (TableHeaders.length != TableValues[0].length) {
                throw Reporter.throwFormat("TableHeaders and TableValues[0] must be the same size!");
            }
        }
        InterfaceObject table = new InterfaceTable(CanEdit, TableHeaders, TableValues);
        addInterfacePart(TableName, table, Width, Height, -1, -1, LayoutType);
    }

    /**
     * Terminal absolute form with the caller's CanEdit and the same checks.
     */
    public final void addTable(final String TableName, final boolean CanEdit, final String[] TableHeaders, final String[][] TableValues, final int Width, final int Height, final int PosX, final int PosY) {
        //-> Adds a Table
        Reporter.checkNull("TableValues", TableValues);
        Reporter.checkNull("TableHeaders", TableHeaders);
        if (TableValues.length > 0) {
            if (TableHeaders.length != TableValues[0].length) {
                throw Reporter.throwFormat("TableHeaders and TableValues[0] must be the same size!");
            }
        }
        InterfaceObject table = new InterfaceTable(CanEdit, TableHeaders, TableValues);
        addInterfacePart(TableName, table, Width, Height, PosX, PosY, null);
    }

    /**
     * Text area whose text is required in every overload, unlike addTextbox.
     */
    public final void addTextarea(final String TextareaName, final String TextareaText) {
        //-> Adds a Textarea
        addTextarea(TextareaName, TextareaText, -1, -1, -1, -1);
    }

    public final void addTextarea(final String TextareaName, final String TextareaText, final String LayoutType) {
        //-> Adds a Textarea
        addTextarea(TextareaName, TextareaText, -1, -1, LayoutType);
    }

    public final void addTextarea(final String TextareaName, final String TextareaText, final int Width, final int Height) {
        //-> Adds a Textarea
        addTextarea(TextareaName, TextareaText, Width, Height, -1, -1);
    }

    /**
     * Terminal layout form for text areas.
     */
    public final void addTextarea(final String TextareaName, final String TextareaText, final int Width, final int Height, final String LayoutType) {
        //-> Adds a Textarea
        InterfaceObject textArea = new InterfaceTextarea(TextareaText);
        addInterfacePart(TextareaName, textArea, Width, Height, -1, -1, LayoutType);
    }

    /**
     * Terminal absolute form for text areas.
     */
    public final void addTextarea(final String TextareaName, final String TextareaText, final int Width, final int Height, final int PosX, final int PosY) {
        //-> Adds a Textarea
        InterfaceObject textArea = new InterfaceTextarea(TextareaText);
        addInterfacePart(TextareaName, textArea, Width, Height, PosX, PosY, null);
    }

    /**
     * String and URL ladders differ only in which InterfaceIconButton constructor receives the
     * icon. The path string is passed on unchanged.
     */
    public final void addIconButton(final String ButtonName, final String ButtonText, final String IconPath) {
        //-> Adds an Icon-Button
        addIconButton(ButtonName, ButtonText, IconPath, -1, -1, -1, -1);
    }

    public final void addIconButton(final String ButtonName, final String ButtonText, final String IconPath, final String LayoutType) {
        //-> Adds an Icon-Button
        addIconButton(ButtonName, ButtonText, IconPath, -1, -1, LayoutType);
    }

    public final void addIconButton(final String ButtonName, final String ButtonText, final String IconPath, final int Width, final int Height) {
        //-> Adds an Icon-Button
        addIconButton(ButtonName, ButtonText, IconPath, Width, Height, -1, -1);
    }

    /**
     * Terminal layout form, String icon path.
     */
    public final void addIconButton(final String ButtonName, final String ButtonText, final String IconPath, final int Width, final int Height, final String LayoutType) {
        //-> Adds an Icon-Button
        InterfaceObject iconButton = new InterfaceIconButton(ButtonText, IconPath);
        addInterfacePart(ButtonName, iconButton, Width, Height, -1, -1, LayoutType);
    }

    /**
     * Terminal absolute form, String icon path.
     */
    public final void addIconButton(final String ButtonName, final String ButtonText, final String IconPath, final int Width, final int Height, final int PosX, final int PosY) {
        //-> Adds an Icon-Button
        InterfaceObject iconButton = new InterfaceIconButton(ButtonText, IconPath);
        addInterfacePart(ButtonName, iconButton, Width, Height, PosX, PosY, null);
    }

    /**
     * URL counterpart of the String ladder above.
     */
    public final void addIconButton(final String ButtonName, final String ButtonText, final URL IconPath) {
        //-> Adds an Icon-Button
        addIconButton(ButtonName, ButtonText, IconPath, -1, -1, -1, -1);
    }

    public final void addIconButton(final String ButtonName, final String ButtonText, final URL IconPath, final String LayoutType) {
        //-> Adds an Icon-Button
        addIconButton(ButtonName, ButtonText, IconPath, -1, -1, LayoutType);
    }

    public final void addIconButton(final String ButtonName, final String ButtonText, final URL IconPath, final int Width, final int Height) {
        //-> Adds an Icon-Button
        addIconButton(ButtonName, ButtonText, IconPath, Width, Height, -1, -1);
    }

    /**
     * Terminal layout form, URL icon.
     */
    public final void addIconButton(final String ButtonName, final String ButtonText, final URL IconPath, final int Width, final int Height, final String LayoutType) {
        //-> Adds an Icon-Button
        InterfaceObject iconButton = new InterfaceIconButton(ButtonText, IconPath);
        addInterfacePart(ButtonName, iconButton, Width, Height, -1, -1, LayoutType);
    }

    /**
     * Terminal absolute form, URL icon.
     */
    public final void addIconButton(final String ButtonName, final String ButtonText, final URL IconPath, final int Width, final int Height, final int PosX, final int PosY) {
        //-> Adds an Icon-Button
        InterfaceObject iconButton = new InterfaceIconButton(ButtonText, IconPath);
        addInterfacePart(ButtonName, iconButton, Width, Height, PosX, PosY, null);
    }

    /**
     * Varargs form. addList("l") passes an empty array and addList("l", "a", "b") passes {"a",
     * "b"}.
     */
    public final void addList(final String ListName, final String ... ListContent) {
        //-> Adds a List with one or many Elements
        addList(ListName, ListContent, -1, -1, -1, -1);
    }

    public final void addList(final String ListName, final String[] ListContent, final String LayoutType) {
        //-> Adds a List with one or many Elements
        addList(ListName, ListContent, -1, -1, LayoutType);
    }

    public final void addList(final String ListName, final String[] ListContent, final int Width, final int Height) {
        //-> Adds a List with one or many Elements
        addList(ListName, ListContent, Width, Height, -1, -1);
    }

    /**
     * Terminal layout form for array content.
     */
    public final void addList(final String ListName, final String[] ListContent, final int Width, final int Height, final String LayoutType) {
        //-> Adds a List with one or many Elements
        InterfaceObject list = new InterfaceList(ListContent);
        addInterfacePart(ListName, list, Width, Height, -1, -1, LayoutType);
    }

    /**
     * Terminal absolute form for array content.
     */
    public final void addList(final String ListName, final String[] ListContent, final int Width, final int Height, final int PosX, final int PosY) {
        //-> Adds a List with one or many Elements
        InterfaceObject list = new InterfaceList(ListContent);
        addInterfacePart(ListName, list, Width, Height, PosX, PosY, null);
    }
    
    /**
     * List-based counterpart of the array ladder, differing only in the InterfaceList constructor
     * used.
     */
    public final void addList(final String ListName, final List<String> ListContent) {
        //-> Adds a List with one or many Elements
        addList(ListName, ListContent, -1, -1, -1, -1);
    }

    public final void addList(final String ListName, final List<String> ListContent, final String LayoutType) {
        //-> Adds a List with one or many Elements
        addList(ListName, ListContent, -1, -1, LayoutType);
    }

    public final void addList(final String ListName, final List<String> ListContent, final int Width, final int Height) {
        //-> Adds a List with one or many Elements
        addList(ListName, ListContent, Width, Height, -1, -1);
    }

    /**
     * Terminal layout form for List content.
     */
    public final void addList(final String ListName, final List<String> ListContent, final int Width, final int Height, final String LayoutType) {
        //-> Adds a List with one or many Elements
        InterfaceObject list = new InterfaceList(ListContent);
        addInterfacePart(ListName, list, Width, Height, -1, -1, LayoutType);
    }

    /**
     * Terminal absolute form for List content.
     */
    public final void addList(final String ListName, final List<String> ListContent, final int Width, final int Height, final int PosX, final int PosY) {
        //-> Adds a List with one or many Elements
        InterfaceObject list = new InterfaceList(ListContent);
        addInterfacePart(ListName, list, Width, Height, PosX, PosY, null);
    }
    
    /**
     * Adds the name's hash to the base hash, with int overflow wrapping. interfaceName is non-null
     * after either constructor, and the result changes whenever changeName runs, so the hash
     * before and after a rename differs.
     */
    @Override
    public final int hashCode() {
        return (super.hashCode()+interfaceName.hashCode());
    }
    
    /**
     * Unlike the table_ helpers, this looks the name up with getItem and tests for
     * InterfaceTableImp. A missing name, a non-table and a table with no rows all yield 0.
     */
    public final int getTableRows(final String ElementName) {
        //-> Returns the amount of rows a table has
        if (containsItem(ElementName)) {
            if (getItem(ElementName) instanceof InterfaceTableImp) {
                return ((InterfaceTableImp) getItem(ElementName)).getRowCount();
            }
        }
        return 0;
    }

    /**
     * null stands for a missing name or a non-table. Otherwise the result is whatever
     * getSelectedValue returns, which may itself be null.
     */
    public final String table_GetSelectedValue(final String TableName) {
        //-> Gets the selected value for a table
        if (containsItem(TableName)) {
            if (getElement(TableName) instanceof InterfaceTable) {
                return ((InterfaceTable) getElement(TableName)).getSelectedValue();
            }
        }
        return null;
    }

    /**
     * null when the name is missing or is not a combobox. An out-of-range index is handled inside
     * getRecord.
     */
    public final String comboBox_GetElement(final String ComboBoxName, final int ElementIndex) {
        //-> Gets an element from a combobox at a specific index
        if (containsItem(ComboBoxName)) {
            if (getElement(ComboBoxName) instanceof InterfaceCombobox) {
                return (((InterfaceCombobox) getElement(ComboBoxName))).getRecord(ElementIndex);
            }
        }
        return null;
    }

    /**
     * Row comes before column. Missing or mistyped names give null, and index checks are left to
     * InterfaceTable.getValue.
     */
    public final String table_GetValue(final String TableName, final int RowIndex, final int ColumnIndex) {
        //-> Gets a value from a table at a specific rowIndex and columnIndex
        if (containsItem(TableName)) {
            if (getElement(TableName) instanceof InterfaceTable) {
                return (((InterfaceTable) getElement(TableName))).getValue(RowIndex, ColumnIndex);
            }
        }
        return null;
    }

    /**
     * For item id 7 and code name main this yields "Interface(7) [main]".
     */
    @Override
    public final String toString() {
        return ("Interface(" + getItemID() + ") [" + interfaceName + "]");
    }

    /**
     * Reads exactly the one string that writeSubData writes, in the same encoder format, so the
     * two must change together for saved windows to stay readable.
     */
    @Override
    protected final void readSubData(final Stream inStream) throws IOException {
        interfaceName = itemEnc.readString(inStream);
    }

    @Override
    protected final void writeSubData(final Stream outStream) throws IOException {
        // Only the code name is written here. Everything else a window holds is left to the base
        // class's own write step.
        itemEnc.writeString(outStream, interfaceName);
    }

    /**
     * The code name, not the item id, identifies this window to the base, so a rename changes the
     * identifier too.
     */
    @Override
    protected final Object getIdentifier() {
        return getName();
    }
    
    /**
     * Fluent form of changeName. It returns this in every case that does not throw, including when
     * a failed gui-edit check made changeName return without renaming, so the result does not show
     * whether the rename happened.
     */
    public final Interface newName(final String NewName) {
        changeName(NewName);
        return this;
    }
}
