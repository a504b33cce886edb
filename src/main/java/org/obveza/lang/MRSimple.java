package org.obveza.lang;

import java.io.IOException;

import org.obveza.io.Stream;

/**
 * A simple rule that completely enables or disables access to certain parts of the program.
 */
public final class MRSimple extends ManagerRule
{

        /**
         * The class ID.
         */
        public static final byte ITEM_CLASS_ID = 0x13;

        /**
         * The value of the permission.
         */
        private boolean ruleState;

        /**
         * Creates a new simple manager rule based off the value specified.
         * 
         * @param Rule
         *                  the rule value, if it is true, permits will be granted or false to deny permission
         */
        public MRSimple(final boolean Rule)
        {
                super(MRSimple.ITEM_CLASS_ID);
                this.ruleState = Rule;
        }

        /**
         * Reads a rule from the stream.
         * 
         * @param inStream
         *                  the stream
         */
        public MRSimple(final Stream inStream)
        {
                super(MRSimple.ITEM_CLASS_ID, inStream);
        }

        /**
         * Clears the list to a default corrupted state. This causes the {@code ruleValid} methods to return {@code false}. This can be used to prevent access.
         */
        @Override
        public final void clearList()
        {
                this.ruleState = false;
        }

        /**
         * Resets the list to a new list of objects if enabled. The first item in the list is examined, and if it is a {@code Boolean} then the value replaces the default rule value. If the
         * first item isn't a {@code Boolean} or there are no items, the rule is set to {@code false}. All {@code Boolean}s in the rest of the array are ignored.
         */
        @Override
        public final void setList(final Object... ListData)
        {

                this.ruleState = (ListData != null) && (ListData.length > 0) && ((ListData[0] instanceof Boolean) ? ((Boolean) ListData[0]).booleanValue() : false);
        }

        /**
         * Copies bytes from the stream into this class.
         * 
         * @param inStream
         *                  the stream to copy bytes from
         * @throws IOException
         *                  if an IO exception occurred
         */
        @Override
        protected final void readItem(final Stream inStream) throws IOException
        {
                this.ruleState = this.itemEnc.readBoolean(inStream);

        }

        /**
         * Copies the object into the stream.
         * 
         * @param outStream
         *                  the stream to copy the data to
         * @throws IOException
         *                  if an IO exception occurred
         */
        @Override
        protected final void writeItem(final Stream outStream) throws IOException
        {
                this.itemEnc.writeBoolean(outStream, this.ruleState);

        }

        /**
         * Sets this object into a corrupt state. The actual safety of this cannot be guaranteed. It sets the state to {@code false} to prevent access.
         */
        @Override
        protected final void setCorrupted()
        {
                this.ruleState = false;
        }

        /**
         * Checks to see if the state is {@code true}. The passed in array is ignored.
         */
        @Override
        protected final boolean ruleValid(final Object... RuleData)
        {
                return this.ruleState;
        }
}
