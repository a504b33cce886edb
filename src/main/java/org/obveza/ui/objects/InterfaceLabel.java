package org.obveza.ui.objects;

import java.io.IOException;

import javax.swing.JLabel;

import org.obveza.io.Encoder;
import org.obveza.io.Stream;
import org.obveza.stat.Reporter;
import org.obveza.ui.InterfaceObject;

/**
 * A Label Object for visible text.
 */
public final class InterfaceLabel extends InterfaceObject {

    /**
     * Constructor of a new Label.
     * @param Text The text of the label.
     */
    public InterfaceLabel(final String Text) {

        super(0);

        // Only null is rejected here, so an empty text reaches the JLabel.
        Reporter.checkNull("Text", Text);

        this.objectInstance = new JLabel(Text);

    }

    /**
     * Constructor for creating a new label readable by an ObjectStorage.
     * @param itemEnc The encoder options.
     * @param inStream The stream to read from.
     */
    public InterfaceLabel(Encoder itemEnc, Stream inStream) {

        super(0);

        // The JLabel must exist before readObjectData, because readData sets its text.
        this.objectInstance = new JLabel();

        this.readObjectData(itemEnc, inStream);

    }

    /** {@inheritDoc} */
    @Override
    public final void setText(final Object TextValue) {

        // Null shows as an empty text rather than "null".
        if(TextValue == null) {

            ((JLabel) this.objectInstance).setText("");

        } else {

            ((JLabel) this.objectInstance).setText(TextValue.toString());

        }

    }
    /** {@inheritDoc} */
    @Override
    public final void appendText(final Object TextValue) {

        if (TextValue != null) {

            // Appending null changes nothing; otherwise the value is concatenated to the current
            // text.
            this.setText(getText() + TextValue);

        }

    }
    /** {@inheritDoc} */
    @Override
    public final String getText() {

        return ((JLabel) this.objectInstance).getText();

    }

    /** {@inheritDoc} */
    @Override
    protected final void setValue(final Object Value) {

        this.setText(Value);

    }

    /** {@inheritDoc} */
    @Override
    protected final void readData(final Encoder itemEnc, final Stream inStream) throws IOException {

        // Labels use the long-string encoding, unlike the buttons. Reading and writing must both
        // use it.
        this.setText(itemEnc.readLongString(inStream));

    }

    /** {@inheritDoc} */
    @Override
    protected final void writeData(final Encoder itemEnc, final Stream outStream) throws IOException {

        // Must match readData, with the long-string encoding of the text.
        itemEnc.writeLongString(outStream, this.getText());

    }

    /** {@inheritDoc} */
    @Override
    protected final String getValue() {

        return this.getText();

    }

}
