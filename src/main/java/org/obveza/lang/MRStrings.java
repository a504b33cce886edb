package org.obveza.lang;

import java.io.IOException;
import java.util.Arrays;

import org.obveza.io.Stream;
import org.obveza.stat.Reporter;
import org.obveza.types.Converter;

/**
 * This manager rule controls permission based on the contents of an array of {@code String}s. If the array is set to inclusion, then the strings in the array must be equal to those contained in
 * the passed in field (It has to be an {@code Object} array that has a {@code String} as its first item) and {@code ruleValid} returns {@code true}. If the array is set to exclude (This is the
 * default) then any {@code String}s that are the same will cause this to return {@code false}. The passed in items are converted with the {@code toString} method before comparison made with the
 * {@code String}s.
 */
public final class MRStrings extends ManagerRule
{

        /**
         * The class ID.
         */
        public static final byte ITEM_CLASS_ID = 0x16;

        /**
         * If this array is an inclusion array.
         */
        private boolean onlyStrings;

        /**
         * The strings in this rule.
         */
        private String[] stringList;

        /**
         * Creates a new exclude list rule with no default items.
         */
        public MRStrings()
        {
                super(MRStrings.ITEM_CLASS_ID);
                this.onlyStrings = false;
                this.stringList = new String[0];
        }

        /**
         * Copies the item from the stream into this object. This constructor is used when automatic methods are used. It is for internal use only.
         * 
         * @param inStream
         *                  the stream to read from
         * @see ManagerRule#ManagerRule(int, Stream)
         */
        public MRStrings(final Stream inStream)
        {
                super(MRStrings.ITEM_CLASS_ID, inStream);
        }

        /**
         * Creates a new strings rule list with the default array of {@code String}s and if it is an inclusion list or not.
         * 
         * @param Only
         *                  check to make sure only the items in this list pass through the rule
         * @param Strings
         *                  the defaults
         * @throws NullPointerException
         *                  if the {@code String}s array was {@code null} or an item in it was {@code null}
         * @throws IllegalArgumentException
         *                  if the {@code String}s array was empty
         */
        public MRStrings(final boolean Only, final String... Strings)
        {
                super(MRStrings.ITEM_CLASS_ID);
                Reporter.checkEmptyArray("Strings", Strings);
                this.onlyStrings = Only;
                this.stringList = Arrays.copyOf(Strings, Strings.length);
        }

        /**
         * Creates a new exclude list rule based off the default {@code String}s.
         * 
         * @param Strings
         *                  the default list
         * @throws NullPointerException
         *                  if the {@code String}s array was {@code null} or an item in it was {@code null} or a {@code null} {@code String} object
         * @throws IllegalArgumentException
         *                  if the {@code String}s array was empty
         */
        public MRStrings(final String... Strings)
        {
                this(false, Strings);
        }

        /**
         * Clears all of the strings in the list.
         */
        @Override
        public final void clearList()
        {
                this.stringList = new String[0];
        }

        /**
         * Sets the strings in this list to a new array. This completely replaces the current array with the passed in one. The items are converted to strings using their {@code toString} methods.
         */
        @Override
        public final void setList(final Object... ListData)
        {
                Reporter.checkEmptyArray("ListData", ListData);
                this.stringList = new String[ListData.length];
                for (int i = 0; i < this.stringList.length; i++)
                        this.stringList[i] = Converter.toString(ListData[i]);
        }

        /**
         * Creates a new exclude list that has no default items.
         * 
         * @return a new list that has nothing in it and allows access to everything
         */
        public static final MRStrings createEmptyList()
        {
                return new MRStrings();
        }

        /**
         * Creates a new only list with the default items defined.
         * 
         * @param Strings
         *                  the default list
         * @return a new rule with certain items given access
         * @throws NullPointerException
         *                  if the {@code String}s array was {@code null} or an item in it was {@code null} or a {@code null} {@code String} object
         * @throws IllegalArgumentException
         *                  if the {@code String}s array was empty
         */
        public static final MRStrings createOnlyList(final String... Strings)
        {
                return new MRStrings(true, Strings);
        }

        /**
         * Creates a new exclude list with the default items defined.
         * 
         * @param Strings
         *                  the default list
         * @return a new rule given specific access
         * @throws NullPointerException
         *                  if the {@code String}s array was {@code null} or an item in it was {@code null} or a {@code null} {@code String} object
         * @throws IllegalArgumentException
         *                  if the {@code String}s array was empty
         */
        public static final MRStrings createExcludeList(final String... Strings)
        {
                return new MRStrings(false, Strings);
        }

        /**
         * Copies a set of strings from a stream to this object. The integer contained in the stream is read as the count to be read in. Each {@code String} is then read, and once they are all read
         * in, the option if it is an only or exclude list is read. All previous objects held in this list will be lost.
         * 
         * @param inStream
         *                  the stream to get the items from
         * @throws IOException
         *                  if an IO exception occurred
         */
        @Override
        protected final void readItem(final Stream inStream) throws IOException
        {
                final int count = this.itemEnc.readInteger(inStream);
                this.stringList = new String[count];

                for (int i = 0; i < count; i++)
                        this.stringList[i] = this.itemEnc.readString(inStream);

                this.onlyStrings = this.itemEnc.readBoolean(inStream);
        }

        /**
         * Copies the strings present in the list to a stream. The number of {@code String} items present is written to the stream, and then each one is written. If the item is {@code null}, the
         * {@code String} &quot;null&quot; is written out instead. Once all of the strings have been written, a boolean is written out if this rule is inclusive or not.
         * 
         * @param outStream
         *                  the stream to write the items to
         * @throws IOException
         *                  if an IO exception occurred
         */
        @Override
        protected final void writeItem(final Stream outStream) throws IOException
        {
                this.itemEnc.writeInteger(outStream, this.stringList.length);
                for (int i = 0; i < this.stringList.length; i++)
                        if (this.stringList[i] != null)
                                this.itemEnc.writeString(outStream, this.stringList[i]);
                        else this.itemEnc.writeString(outStream, "null");
                this.itemEnc.writeBoolean(outStream, this.onlyStrings);

        }

        /**
         * Sets this object into a corrupt state, by clearing all of the strings. The status of being an inclusion is reset to a default of not set.
         */
        @Override
        protected final void setCorrupted()
        {
                this.stringList = new String[0];
                this.onlyStrings = false;
        }

        /**
         * Checks the values provided against the strings in the list. If the value of the {@code Object} passed in is equal to an item stored in the list and the list is an include list,
         * {@code true} is returned. The case of the {@code String}s is not used for comparison, they must match exactly. If the lists status is an exclude list and one of the {@code String}s match,
         * {@code false} is returned. If no {@code String}s match, it returns the opposite the only strings bit is set to, or {@code true} if any value is allowed. If the list is longer than 1, the
         * others are ignored.
         * 
         * @param RuleData
         *                  the data used in deciding the value of the rule
         * @return if this {@code Object} is in the list and an only strings rule
         */
        @Override
        protected final boolean ruleValid(final Object... RuleData)
        {
                if (this.stringList == null) return false;
                else if ((this.stringList.length == 0) && (this.onlyStrings == false)) return true; // If there are no items in, and it is exclude, allow any
                else if ((RuleData != null) && (RuleData.length > 0) && (RuleData[0] instanceof String))
                {
                        final String value = RuleData[0].toString();
                        for (int i = 0; i < this.stringList.length; i++)
                                if (value.equals(this.stringList[i])) return this.onlyStrings; // It has to match directly, not partially to work (Security)

                }
                return !this.onlyStrings;
        }
}
