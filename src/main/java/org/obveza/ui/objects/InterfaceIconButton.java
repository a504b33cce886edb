package org.obveza.ui.objects;

import java.io.IOException;
import java.net.URL;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.obveza.io.BooleanTag;
import org.obveza.io.Encoder;
import org.obveza.io.Stream;
import org.obveza.stat.Reporter;
import org.obveza.ui.InterfaceObject;

/**
 * Behaves like a normal Button, with added button click icons.
 */
public final class InterfaceIconButton extends InterfaceObject {

    /**
     * The three flags tell readData whether each stored location is parsed as a URL or used as a
     * file path.
     */
    private boolean isURL;

    private boolean isURL_Over;

    private boolean isURL_Click;

    /**
     * Locations are kept as strings for writeData. A null rollover or click location means that
     * icon is unset.
     */
    private String iconLocation;

    private String iconOverLocation;

    private String iconClickLocation;

    /**
     * Creates and initializes a button icon using the local/online file handling.
     * @param Text The text (header) of the button.
     * @param Icon The file location (URL) of the icon of the button.
     */
    public InterfaceIconButton(String Text, URL Icon) {

        super(12);

        Reporter.checkNull("Icon", Icon);

        Reporter.checkEmptyString("Text", Text);

        Reporter.checkEmptyString("Icon", Icon.toString(), false);

        // The text is then placed under the icon, centred horizontally.
        this.objectInstance = new JButton(Text, new ImageIcon(Icon));

        ((JButton) this.objectInstance).setVerticalTextPosition(AbstractButton.BOTTOM);

        ((JButton) this.objectInstance).setHorizontalTextPosition(AbstractButton.CENTER);

        this.iconLocation = Icon.toString();

        // Makes readData rebuild the icon through new URL.
        this.isURL = true;

    }

    /**
     * Creates and initializes a button icon using the local file handling.
     *
     * @param Text The text (header) of the button.
     * @param Icon The local relative or absolute location of the button icon.
     */
    public InterfaceIconButton(String Text, String Icon) {

        super(12);

        Reporter.checkEmptyString("Text", Text);

        Reporter.checkEmptyString("Icon", Icon, false);

        this.objectInstance = new JButton(Text, new ImageIcon(Icon));

        ((JButton) this.objectInstance).setVerticalTextPosition(AbstractButton.BOTTOM);

        ((JButton) this.objectInstance).setHorizontalTextPosition(AbstractButton.CENTER);

        // isURL keeps its default false, so the location is read back as a file path.
        this.iconLocation = Icon;

    }

    /**
     * Creates and initializes a button icon using the local/online file handling reading the properties from a low-level object storage.
     * @param itemEnc The enccodings and options of the source input storage.
     * @param inStream The StreamObject or FileObject from where to write or read.
     */
    public InterfaceIconButton(Encoder itemEnc, Stream inStream) {

        super(12);

        // The JButton must exist before readObjectData, because readData sets its text and icons.
        this.objectInstance = new JButton();

        this.readObjectData(itemEnc, inStream);

    }

    /** {@inheritDoc} */
    @Override
    public final void setText(final Object TextValue) {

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

            this.setText(getText() + TextValue);

        }

    }

    /**
     * Sets the icon based on the local file path.
     * @param IconPath The local location of the icon of the button.
     */
    public final void setIcon(String IconPath) {

        Reporter.checkEmptyString("IconPath", IconPath, false);

        // The flag is reset so a later read does not parse a file path as a URL.
        this.isURL = false;

        this.iconLocation = IconPath;

        ((JButton) this.objectInstance).setIcon(new ImageIcon(this.iconLocation));

    }

    /**
     * Sets the icon for when the mouse cursor moves over the button.
     * @param IconPath The local location of the to be placed icon.
     */
    public final void setOverIcon(String IconPath) {

        Reporter.checkEmptyString("IconPath", IconPath, false);

        this.isURL_Over = false;

        // Rollover is enabled together with setting the icon shown on hover.
        this.iconOverLocation = IconPath;

        ((JButton) this.objectInstance).setRolloverEnabled(true);

        ((JButton) this.objectInstance).setRolloverIcon(new ImageIcon(this.iconOverLocation));

    }

    /**
     * Sets the icon for when the mouse cursor clicks the button.
     * @param IconPath The local location of the to be placed icon.
     */
    public final void setClickIcon(String IconPath) {

        Reporter.checkEmptyString("IconPath", IconPath, false);

        this.isURL_Click = false;

        this.iconClickLocation = IconPath;

        ((JButton) this.objectInstance).setPressedIcon(new ImageIcon(this.iconClickLocation));

    }

    /**
     * Sets the icon based on the local/online file path.
     * @param IconPath The file location (URL) of the icon of the button.
     */
    public final void setIcon(URL IconPath) {

        Reporter.checkNull("IconPath", IconPath);

        Reporter.checkEmptyString("IconPath", IconPath.toString(), false);

        // The flag is set so readData rebuilds the icon with new URL.
        this.isURL = true;

        this.iconLocation = IconPath.toString();

        ((JButton) this.objectInstance).setIcon(new ImageIcon(IconPath));

    }

    /**
     * Sets the icon for when the mouse cursor moves over the button.
     * @param IconPath The local/online location of the to be placed icon.
     */
    public final void setOverIcon(URL IconPath) {

        Reporter.checkNull("IconPath", IconPath);

        Reporter.checkEmptyString("IconPath", IconPath.toString(), false);

        this.isURL_Over = true;

        this.iconOverLocation = IconPath.toString();

        ((JButton) this.objectInstance).setRolloverEnabled(true);

        ((JButton) this.objectInstance).setRolloverIcon(new ImageIcon(IconPath));

    }

    /**
     * Sets the icon for when the mouse cursor clicks the button.
     * @param IconPath The loca/Online location of the to be placed icon.
     */
    public final void setClickIcon(URL IconPath) {

        Reporter.checkNull("IconPath", IconPath);

        Reporter.checkEmptyString("IconPath", IconPath.toString(), false);

        this.isURL_Click = true;

        this.iconClickLocation = IconPath.toString();

        ((JButton) this.objectInstance).setPressedIcon(new ImageIcon(IconPath));

    }

    /**
     * Sets the icon based on the ImageIcon.
     * @param IconData The ImageIcon that will replace the currect icon.
     */
    public final void setIcon(ImageIcon IconData) {

        // Only the display changes. The stored location and flag keep their earlier values, and
        // writeData saves those.
        Reporter.checkNull("IconData", IconData);

        ((JButton) this.objectInstance).setIcon(IconData);

    }

    /**
     * Sets the icon for when the mouse cursor moves over the button.
     * @param IconData The to be placed icon.
     */
    public final void setOverIcon(ImageIcon IconData) {

        Reporter.checkNull("IconData", IconData);

        ((JButton) this.objectInstance).setRolloverEnabled(true);

        ((JButton) this.objectInstance).setRolloverIcon(IconData);

    }

    /**
     * Sets the icon for when the mouse cursor clicks the button.
     * @param IconData The to be placed icon.
     */
    public final void setClickIcon(ImageIcon IconData) {

        Reporter.checkNull("IconData", IconData);

        ((JButton) this.objectInstance).setPressedIcon(IconData);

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

        // The read order is the text, three flags, then the main, rollover and click locations. It
        // must match writeData.
        this.setText(itemEnc.readString(inStream));

        BooleanTag tags = itemEnc.readBooleanTags(inStream);

        // Tags A, B and C map to the main, rollover and click icons, the same order as
        // writeBooleanTags.
        this.isURL = tags.getTagA();

        this.isURL_Over = tags.getTagB();

        this.isURL_Click = tags.getTagC();

        // For URLs, new URL can throw MalformedURLException, an IOException that leaves readData.
        this.iconLocation = itemEnc.readLongString(inStream);

        ((JButton) this.objectInstance).setIcon((this.isURL) ? new ImageIcon(new URL(this.iconLocation)) :
        new ImageIcon(this.iconLocation));

        this.iconOverLocation = itemEnc.readLongString(inStream);

        // "null" marks an unset icon
        if(this.iconOverLocation.equals("null")) {

            // Reset to null so the icon stays unset and writeData writes "null" again. A real
            // location that is literally "null" also reads back as unset.
            this.iconOverLocation = null;

        } else {

            ((JButton) this.objectInstance).setRolloverEnabled(true);

            ((JButton) this.objectInstance).setRolloverIcon((this.isURL_Over) ? new ImageIcon(new URL(this.iconOverLocation)) :
            new ImageIcon(this.iconOverLocation));

        }

        this.iconClickLocation = itemEnc.readLongString(inStream);

        // The same "null" marker as the rollover icon.
        if(this.iconClickLocation.equals("null")) {

            this.iconClickLocation = null;

        } else {

            ((JButton) this.objectInstance).setPressedIcon((this.isURL_Click) ? new ImageIcon(new URL(this.iconClickLocation)) :
            new ImageIcon(this.iconClickLocation));

        }

    }

    /** {@inheritDoc} */
    @Override
    protected final void writeData(Encoder itemEnc, Stream outStream) throws IOException {

        itemEnc.writeString(outStream, this.getText());

        // The flags are written in the order main, rollover, click, which readData reads as tags
        // A, B, C.
        itemEnc.writeBooleanTags(outStream, this.isURL, this.isURL_Over, this.isURL_Click);

        // The main location is written as is, with no "null" marker.
        itemEnc.writeLongString(outStream, this.iconLocation);

        // unset icons are written as "null"
        itemEnc.writeLongString(outStream, (this.iconOverLocation != null) ? this.iconOverLocation : "null");
        itemEnc.writeLongString(outStream, (this.iconClickLocation != null) ? this.iconClickLocation : "null");

    }

    /** {@inheritDoc} */
    @Override
    protected final String getValue() {

        return this.getText();

    }

}
