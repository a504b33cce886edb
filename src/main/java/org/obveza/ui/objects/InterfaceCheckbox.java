package org.obveza.ui.objects;

import java.io.IOException;

import javax.swing.JCheckBox;

import org.obveza.io.Encoder;
import org.obveza.io.Stream;
import org.obveza.stat.Reporter;
import org.obveza.types.Converter;
import org.obveza.ui.InterfaceObject;

/**
 * A Selectable Button with text.
 * The boolean value can be set and get, the text will be displayed next to the button.
 */
public final class InterfaceCheckbox extends InterfaceObject {

    /**
     * Constructor for a new Checkbox.
     *
     * @param Text The Text of the checkbutton.
     * @param State The boolean state of button.
     */
    public InterfaceCheckbox(String Text, boolean State) {

        super(3);

        Reporter.checkEmptyString("Text", Text);

        this.objectInstance = new JCheckBox(Text, State);

    }

    /**
     * Constructor for creating a new object readable by an ObjectStorage.
     * @param itemEnc The encoder options.
     * @param inStream The stream to read from.
     */
    public InterfaceCheckbox(Encoder itemEnc, Stream inStream) {

        super(3);

        // The JCheckBox must exist before readObjectData, because readData sets its text and
        // state.
        this.objectInstance = new JCheckBox();

        this.readObjectData(itemEnc, inStream);

    }

    /** {@inheritDoc} */
    @Override
    public final void setValue(final Object Value) {

        ((JCheckBox) this.objectInstance).setSelected(Converter.toBoolean(Value));

    }
    /** {@inheritDoc} */
    @Override
    public final void setText(final Object TextValue) {

        if(TextValue == null) {

            ((JCheckBox) this.objectInstance).setText("");

        } else {

            ((JCheckBox) this.objectInstance).setText(TextValue.toString());

        }

    }
    /** {@inheritDoc} */
    @Override
    public final void appendText(final Object TextValue) {

        if (TextValue != null) {

            this.setText(getText() + TextValue);

        }

    }
    /** {@inheritDoc} */
    @Override
    public final String getText() {

        return ((JCheckBox) this.objectInstance).getText();

    }
    /** {@inheritDoc} */
    @Override
    public final String getValue() {

        // The value is the string "true" or "false", not a Boolean.
        return (((JCheckBox) this.objectInstance).isSelected()) ? "true" : "false";

    }

    /** {@inheritDoc} */
    @Override
    protected final void readData(Encoder itemEnc, Stream inStream) throws IOException {

        // The order is the text, then the state. It must match writeData.
        this.setText(itemEnc.readString(inStream));

        // The boolean read passes through setValue, and so through Converter.toBoolean.
        this.setValue(itemEnc.readBoolean(inStream));

    }

    /** {@inheritDoc} */
    @Override
    protected final void writeData(Encoder itemEnc, Stream outStream) throws IOException {

        itemEnc.writeString(outStream, this.getText());

        // The selected state is written directly as a boolean, not as the string from getValue.
        itemEnc.writeBoolean(outStream, ((JCheckBox) this.objectInstance).isSelected());

    }

}
