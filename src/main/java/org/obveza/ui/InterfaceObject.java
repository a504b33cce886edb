package org.obveza.ui;

import java.io.IOException;
import java.io.UncheckedIOException;

import javax.swing.JButton;
import javax.swing.JComponent;

import org.obveza.io.BooleanTag;
import org.obveza.io.Encoder;
import org.obveza.io.Item;
import org.obveza.io.ItemVector;
import org.obveza.io.Stream;
import org.obveza.lang.TypeIDException;
import org.obveza.stat.Reporter;
import org.obveza.ui.actions.InterfaceActionImp;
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
import org.obveza.ui.objects.InterfaceTextarea;
import org.obveza.ui.objects.InterfaceTextbox;

/**
 * Base of the named controls a window holds. It wraps one Swing component and keeps the name,
 * layout constraint, canvas, layout type and actions the window gives it. It is not an Item: the
 * window writes it with its own encoder, as the type code, the common state and then the data of
 * the control.
 */
public abstract class InterfaceObject {

    //The type code written before the object (0 Label to 13 List, 11 is the canvas)
    private final byte objectType;

    /**
     * The outer Swing component of the control, assigned by each subclass constructor. This is
     * the part added to the window or canvas.
     */
    protected JComponent objectInstance;

    //The name of the object in its window
    String objectName;

    //The layout constraint the object was added with (null for none)
    String objectLayout;

    //The name of the canvas holding the object (null for the window itself)
    String objectCanvas;

    //Which geometry was given when added: 0 none, 1 size, 3 size and position, 4 position only
    byte layoutType;

    //The actions registered on the object, in the order removeAction indexes them
    final ItemVector<InterfaceActionImp> objectActions;

    //Set while an InterfaceAnimation moves or resizes the object
    volatile boolean isAnimated;

    /**
     * Creates the common state of a control.
     * @param TypeCode The code getNext uses to rebuild this kind of control.
     */
    protected InterfaceObject(int TypeCode) {
        objectType = (byte) TypeCode;
        objectActions = new ItemVector<InterfaceActionImp>();
    }

    /**
     * Reads the state writeObject wrote after the type code, then the control's own data. The
     * subclass must have built objectInstance first.
     * @param itemEnc The encoder of the window being read.
     * @param inStream The stream to read from.
     */
    @SuppressWarnings("unchecked")
    protected final void readObjectData(Encoder itemEnc, Stream inStream) {
        try {
            objectName = itemEnc.readString(inStream);

            //Layout and canvas are written only when set
            BooleanTag flags = itemEnc.readBooleanTags(inStream);

            if (flags.getTagA()) {
                objectLayout = itemEnc.readString(inStream);
            }

            if (flags.getTagB()) {
                objectCanvas = itemEnc.readString(inStream);
            }

            layoutType = itemEnc.readByte(inStream);

            //Bounds in the order x, y, width, height
            getComponentPart().setBounds(itemEnc.readInteger(inStream), itemEnc.readInteger(inStream),
                    itemEnc.readInteger(inStream), itemEnc.readInteger(inStream));

            objectActions.addAll((ItemVector<InterfaceActionImp>) Item.getNextItem(inStream));

            readData(itemEnc, inStream);
        } catch (IOException E) {
            // Rethrown unchecked, since the constructors calling this declare no exception.
            Reporter.error("GUI", "OBJECT_READ", E);
            throw new UncheckedIOException(E);
        }
    }

    /**
     * Writes the type code, the common state and then the control's own data, the sequence
     * getNext reads back.
     */
    final void writeObject(Encoder itemEnc, Stream outStream) throws IOException {
        itemEnc.writeByte(outStream, objectType);
        itemEnc.writeString(outStream, objectName);

        itemEnc.writeBooleanTags(outStream, objectLayout != null, objectCanvas != null);

        if (objectLayout != null) {
            itemEnc.writeString(outStream, objectLayout);
        }

        if (objectCanvas != null) {
            itemEnc.writeString(outStream, objectCanvas);
        }

        itemEnc.writeByte(outStream, layoutType);

        //The bounds InterfaceBase.readItem re-adds the object with
        itemEnc.writeInteger(outStream, getComponentPart().getX());
        itemEnc.writeInteger(outStream, getComponentPart().getY());
        itemEnc.writeInteger(outStream, getComponentPart().getWidth());
        itemEnc.writeInteger(outStream, getComponentPart().getHeight());

        objectActions.writeStream(outStream);

        writeData(itemEnc, outStream);
    }

    /**
     * Reads the type code and builds the control it names from the rest of the stream.
     * An unknown code cannot be skipped, so it throws a TypeIDException.
     */
    static InterfaceObject getNext(Encoder itemEnc, Stream inStream) throws IOException {
        byte typeCode = itemEnc.readByte(inStream);

        switch (typeCode) {
            case 0:
                return new InterfaceLabel(itemEnc, inStream);
            case 1:
                return new InterfaceTextbox(itemEnc, inStream);
            case 2:
                return new InterfaceTextarea(itemEnc, inStream);
            case 3:
                return new InterfaceCheckbox(itemEnc, inStream);
            case 4:
                return new InterfacePassword(itemEnc, inStream);
            case 5:
                return new InterfaceButton(itemEnc, inStream);
            case 6:
                return new InterfaceCombobox(itemEnc, inStream);
            case 7:
                return new InterfaceProgress(itemEnc, inStream);
            case 8:
                return new InterfaceSlider(itemEnc, inStream);
            case 9:
                return new InterfaceSeperator(itemEnc, inStream);
            case 10:
                return new InterfaceTable(itemEnc, inStream);
            case 11:
                return new InterfaceCanvas(itemEnc, inStream);
            case 12:
                return new InterfaceIconButton(itemEnc, inStream);
            case 13:
                return new InterfaceList(itemEnc, inStream);
            default:
                throw new TypeIDException("Unknown InterfaceObject type code " + typeCode + "!");
        }
    }

    /**
     * Adds an action already bound to the window; the window registers it as a listener.
     */
    final void addAction(InterfaceAction Action) {
        objectActions.add(Action);
    }

    /**
     * Removes the action at the given index; the window removes it as a listener.
     */
    final void removeAction(int ActionIndex) {
        objectActions.remove(ActionIndex);
    }

    /**
     * Binds each action to the given window and adds it as a listener on button components, as
     * needed after the object was read from a stream.
     */
    final void refreshActions(InterfaceBase Window) {
        for (InterfaceActionImp action : objectActions) {
            action.registerWindow(Window);

            if (getComponent() instanceof JButton) {
                ((JButton) getComponent()).addActionListener(action);
            }
        }
    }

    /**
     * Gets the component that holds the control's content. Controls wrapped in a scroll pane
     * return the inner component.
     * @return objectInstance unless a subclass overrides it.
     */
    protected JComponent getComponent() {
        return objectInstance;
    }

    /**
     * Gets the part added to the window or canvas.
     * @return objectInstance.
     */
    protected final JComponent getComponentPart() {
        return objectInstance;
    }

    /**
     * Makes the control read-only; by default it is disabled.
     * @param SetUneditable True to stop editing, false to allow it again.
     */
    protected void setUneditable(boolean SetUneditable) {
        getComponent().setEnabled(!SetUneditable);
    }

    /**
     * Sets the text width of the control; by default it has none and nothing changes.
     * @param TextLimit The number of columns.
     */
    protected void setTextLimit(int TextLimit) {
    }

    /**
     * Sets the text of the control.
     * @param TextValue The new text.
     */
    protected abstract void setText(Object TextValue);

    /**
     * Appends to the text of the control.
     * @param TextValue The text to append.
     */
    protected abstract void appendText(Object TextValue);

    /**
     * Sets the value of the control.
     * @param Value The new value.
     */
    protected abstract void setValue(Object Value);

    /**
     * Gets the text of the control.
     * @return The text.
     */
    protected abstract String getText();

    /**
     * Gets the value of the control.
     * @return The value.
     */
    protected abstract String getValue();

    /**
     * Reads what writeData wrote.
     * @param itemEnc The encoder of the window being read.
     * @param inStream The stream to read from.
     * @throws IOException If the stream fails.
     */
    protected abstract void readData(Encoder itemEnc, Stream inStream) throws IOException;

    /**
     * Writes the control's own data.
     * @param itemEnc The encoder of the window being written.
     * @param outStream The stream to write to.
     * @throws IOException If the stream fails.
     */
    protected abstract void writeData(Encoder itemEnc, Stream outStream) throws IOException;
}
