package org.obveza.ui.objects;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

import javax.swing.JComboBox;

import org.obveza.io.Encoder;
import org.obveza.io.Stream;
import org.obveza.stat.Reporter;
import org.obveza.types.Converter;
import org.obveza.ui.InterfaceObject;

/**
 * Display records in a drop-down list.
 */
public final class InterfaceCombobox extends InterfaceObject {

    /**
     * Mirrors the JComboBox items in the same order. Every add and remove changes both. getRecord
     * and writeData read only this list.
     */
    private final Vector<String> comboContents = new Vector<String>();

    /** Default Constructor, creates an empty {@code InterfaceCombobox}. */
    public InterfaceCombobox() {

        super(6);

        // The other constructors call this() first, so the JComboBox exists before any record is
        // added.
        this.objectInstance = new JComboBox<String>();

    }

    /**
     * Convenient constructor to initalize the {@code InterfaceCombobox} with the recordEntries.
     * @param Contents The intial records to be placed into the {@code InterfaceCombobox}.
     */
    public InterfaceCombobox(String[] Contents) {

        this();

        this.addRecords(Contents);

    }

    /**
     * Convenient constructor to initalize the {@code InterfaceCombobox} with the recordEntries.
     * @param Contents The intial records to be placed into the {@code InterfaceCombobox}.
     */
    public InterfaceCombobox(List<String> Contents) {

        this();

        this.addRecords(Contents);

    }

    /**
     * Constructor to create a new {@code InterfaceComboBox} by an {@link org.obveza.io.ObjectStorage}.
     *
     * @param itemEnc The Encoder of the {@link org.obveza.io.ObjectStorage}.
     * @param inStream The InputStream of the {@link org.obveza.io.ObjectStorage}.
     */
    public InterfaceCombobox(Encoder itemEnc, Stream inStream) {

        // this() runs first, so readData can add items to an existing JComboBox.
        this();

        this.readObjectData(itemEnc, inStream);

    }

    /** Empties all records from the {@code InterfaceCombobox}. */
    public final void clearRecords() {

        this.comboContents.clear();

        ((JComboBox<?>) this.objectInstance).removeAllItems();

    }

    /**
     * Adds a record to the {@code InterfaceCombobox}.
     * @param RecordData The Data of the record.
     */
    public final void addRecord(String RecordData) {

        // Checked before either list changes, so the list and the combobox stay the same length.
        Reporter.checkString("RecordData", RecordData);

        this.comboContents.add(RecordData);

        ((JComboBox<String>) this.objectInstance).addItem(RecordData);

    }

    /**
     * Adds Array of record entries to the {@code InterfaceCombobox}.
     * @param RecordData An Array of Records.*/
    public final void addRecords(String[] RecordData) {

        Reporter.checkNull("RecordData", RecordData);

        for (int i = 0; i < RecordData.length; i++) {

            addRecord(RecordData[i]);

        }

    }

    /**
     * Sets The records of the combobox.
     * @param RecordData The Array to determine the contents of the {@code InterfaceCombobox}.
     */
    public final void setRecords(String[] RecordData) {

        Reporter.checkNull("RecordData", RecordData);

        this.clearRecords();

        this.addRecords(RecordData);

    }

    /**
     * Sets The records of the combobox.
     * @param RecordData The List to determine the contents of the {@code InterfaceCombobox}.
     */
    public final void setRecords(List<String> RecordData) {

        Reporter.checkNull("RecordData", RecordData);

        this.clearRecords();

        this.addRecords(RecordData);

    }

    /**
     * Adds a List of record entries to the {@code InterfaceCombobox}.
     * @param RecordData A List of Records.
     */
    public final void addRecords(List<String> RecordData) {

        Reporter.checkNull("RecordData", RecordData);

        for (int i = 0; i < RecordData.size(); i++) {

            addRecord(RecordData.get(i));

        }

    }

    /**
     * Removes a record by {@code Integer} at the specified index.
     * @param RecordIndex The Index to find deletable record.
     */
    public final void removeRecord(int RecordIndex) {

        // Checked against the current size before either list changes. The same index is then
        // removed from both.
        Reporter.checkNumberBetween("RecordIndex", RecordIndex, 0, this.comboContents.size());

        this.comboContents.remove(RecordIndex);

        ((JComboBox<String>) this.objectInstance).removeItemAt(RecordIndex);

    }

    /**
     * Removes the record with the given value.
     * @param RecordData The String value of the Record.
     */
    public final void removeRecord(String RecordData) {

        Reporter.checkString("RecordData", RecordData);

        // With duplicates, only the first equal record is removed from both the list and the
        // combobox.
        this.comboContents.remove(RecordData);

        ((JComboBox<String>) this.objectInstance).removeItem(RecordData);

    }

    /**
     * Adds a record at the specified index.
     * @param RecordIndex The Index where to place the record.
     * @param RecordData The String value of the Record.
     */
    public final void addRecord(int RecordIndex, String RecordData) {

        Reporter.checkString("RecordData", RecordData);

        Reporter.checkNumberBetween("RecordIndex", RecordIndex, 0, this.comboContents.size());

        // Inserted at the same index in both, so the positions stay aligned.
        this.comboContents.insertElementAt(RecordData, RecordIndex);

        ((JComboBox<String>) this.objectInstance).insertItemAt(RecordData, RecordIndex);

    }

    /** {@inheritDoc} */
    @Override
    public final void setValue(final Object Value) {

        ((JComboBox<?>) this.objectInstance).setSelectedIndex(Converter.toInteger(Value));

    }
    /** {@inheritDoc} */
    @Override
    public final void appendText(final Object TextValue) {

        if (TextValue != null) {

            // Appending adds a new record instead of changing the shown text.
            this.addRecord(TextValue.toString());

        }

    }
    /** {@inheritDoc} */
    @Override
    public final String getText() {

        // Returns the selected record, or null when nothing is selected.
        return (String) ((JComboBox<?>) this.objectInstance).getSelectedItem();

    }

    /** {@inheritDoc} */
    @Override
    public final String getValue() {

        // The value is the selected index as text, "-1" when nothing is selected.
        return Integer.toString(((JComboBox<?>) this.objectInstance).getSelectedIndex());

    }
    /**
     * Fetches the Record at a specified index in the {@code InterfaceCombobox}.
     * @param RecordIndex The index of the record.
     * @return the Record at a specified index.
     */
    public final String getRecord(int RecordIndex) {

        // Reads from the mirror list, not from the JComboBox.
        Reporter.checkNumberBetween("RecordIndex", RecordIndex, 0, this.comboContents.size());

        return this.comboContents.get(RecordIndex);

    }

    /** {@inheritDoc} */
    @Override
    protected final void setText(Object TextValue) {

        // The text is treated as an index via setValue, so it selects a record rather than adding
        // one.
        this.setValue(TextValue);

    }

    /** {@inheritDoc} */
    @Override
    protected final void readData(Encoder itemEnc, Stream inStream) throws IOException {

        // The list is filled first and then copied into the JComboBox, keeping both in step. The
        // selection is not restored, since writeData stores only the records.
        itemEnc.readToStringList(inStream, this.comboContents);

        for (int i = 0; i < this.comboContents.size(); i++) {

            ((JComboBox<String>) this.objectInstance).addItem(this.comboContents.get(i));

        }

    }

    /** {@inheritDoc} */
    @Override
    protected final void writeData(Encoder itemEnc, Stream outStream) throws IOException {

        // Only the records are written, not the selected index.
        itemEnc.writeStringList(outStream, this.comboContents);

    }

}
