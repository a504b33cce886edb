package org.obveza.ui.objects;

import java.io.IOException;

import javax.swing.JButton;

import org.obveza.io.Encoder;
import org.obveza.io.Stream;
import org.obveza.stat.Reporter;
import org.obveza.ui.InterfaceObject;

/**
 * A Pushable Button with text.
 */
public final class InterfaceButton extends InterfaceObject {

    /**
     * Creates a new button with the given content.
     * @param Text The text (header) of the button.
     */
    public InterfaceButton(String Text) {

        super(5);

        // The text is checked before the JButton is created.
        Reporter.checkEmptyString("Text", Text);

        this.objectInstance = new JButton(Text);

    }

    /**
     * Creates a new button storeable by an ObjectStorage.
     * @param itemEnc The encoder options.
     * @param inStream The stream to read from.
     */
    public InterfaceButton(Encoder itemEnc, Stream inStream) {

        super(5);

        // The JButton must exist before readObjectData, because readData writes into it through
        // setText.
        this.objectInstance = new JButton();

        this.readObjectData(itemEnc, inStream);

    }

    /** {@inheritDoc} */
    @Override
    public final void setText(final Object TextValue) {

        // Null shows as an empty text rather than "null".
        if(TextValue == null) {

            ((JButton) this.objectInstance).setText("");

        } else {

            ((JButton) this.objectInstance).setText(TextValue.toString());

        }

    }
    /** {@inheritDoc} */
    @Override
    public final void appendText(final Object TextValue) {

        if (TextValue != null) {

            // Appending null changes nothing. Otherwise the value is concatenated, for example
            // "OK" and 1 give "OK1".
            this.setText(getText() + TextValue);

        }

    }
    /** {@inheritDoc} */
    @Override
    public final String getText() {

        return ((JButton) this.objectInstance).getText();

    }

    /** {@inheritDoc} */
    @Override
    protected final void setValue(Object Value) {

        this.setText(Value);

    }

    /** {@inheritDoc} */
    @Override
    protected final void readData(Encoder itemEnc, Stream inStream) throws IOException {

        // Must read exactly what writeData writes, a single string.
        this.setText(itemEnc.readString(inStream));

    }

    /** {@inheritDoc} */
    @Override
    protected final void writeData(Encoder itemEnc, Stream outStream) throws IOException {

        // The button text is the only stored field.
        itemEnc.writeString(outStream, this.getText());

    }

    /** {@inheritDoc} */
    @Override
    protected final String getValue() {

        return this.getText();

    }

}
