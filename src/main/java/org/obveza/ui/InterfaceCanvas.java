package org.obveza.ui;

import java.io.IOException;

import javax.swing.JPanel;

import org.obveza.io.Encoder;
import org.obveza.io.Stream;

/**
 * A named sub-panel of a window, added with {@link InterfaceBase#addCanvas(String)}. Its parts
 * are elements of the window that name this canvas, added through addPart (which calls
 * InterfaceBase.addInterfaceCanvasPart) and saved with the window after the canvas. The canvas
 * has no text, value or data of its own.
 */
public final class InterfaceCanvas extends InterfaceObject {

    //The panel the parts are added to, also objectInstance
    final JPanel canvasPanel;

    //The window this canvas belongs to
    InterfaceBase canvasWindow;

    InterfaceCanvas(InterfaceBase Window) {
        super(11);
        canvasPanel = new JPanel();
        objectInstance = canvasPanel;
        canvasWindow = Window;
    }

    /**
     * The window reading the canvas sets canvasWindow afterwards.
     */
    InterfaceCanvas(Encoder itemEnc, Stream inStream) {
        super(11);
        canvasPanel = new JPanel();
        objectInstance = canvasPanel;
        readObjectData(itemEnc, inStream);
    }

    /**
     * Adds a control to this canvas under a name of its window, as the window's add methods do.
     * @param PartName The name of the control in the window.
     * @param Part The control, such as a new InterfaceCheckbox.
     * @param Width The width, or -1 with Height -1 for the preferred size.
     * @param Height The height, or -1 with Width -1 for the preferred size.
     * @param PosX The x position, or -1 for none.
     * @param PosY The y position, or -1 for none.
     * @param PartLayout The layout constraint, or null for none.
     */
    public final void addPart(String PartName, InterfaceObject Part, int Width, int Height, int PosX, int PosY, String PartLayout) {
        canvasWindow.addInterfaceCanvasPart(objectName, PartName, Part, Width, Height, PosX, PosY, PartLayout);
    }

    @Override
    protected final void setText(Object TextValue) {
        //A canvas has no text
    }

    @Override
    protected final void appendText(Object TextValue) {
        //A canvas has no text
    }

    @Override
    protected final void setValue(Object Value) {
        //A canvas has no value
    }

    @Override
    protected final String getText() {
        return null;
    }

    @Override
    protected final String getValue() {
        return null;
    }

    @Override
    protected final void readData(Encoder itemEnc, Stream inStream) throws IOException {
        //Nothing is stored beyond the common state
    }

    @Override
    protected final void writeData(Encoder itemEnc, Stream outStream) throws IOException {
        //Nothing is stored beyond the common state
    }
}
