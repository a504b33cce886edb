package org.obveza.io;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import org.obveza.stat.Reporter;

/***
     <h2>
       Vector of DataObject objects that defaults to saving data and objects as Short or less.
     </h2>
     <p>
       This is like Vector but capable of storing data excluding NULL and null references in the List 
       as well as other properties. The Vector works with a list of DataObject wrappers for data and objects.
     </p>
     <p>
       Setting isShort to false will allow to save up to an Integer count of data or objects but the
       saving of data and objects may be larger.
     </p>
     @see java.lang.Object
     @see java.util.List
     @see java.util.Vector
     @see org.obveza.io.DataObject
 */
public final class DataVector extends Item implements List<Object> {
	/***
	   The ClassID used to indicate that this object contains a DataVector object.
	   @see org.obveza.io.Item#getItemID()
	 */
	public static final byte ITEM_CLASS_ID = 27;

	/***
	   A Vector for storing DataObject objects linked to Objects.
	   This is defined with isShort and can only hold a max of Short length or less units of data.
	   @see org.obveza.io.DataObject
	   @see java.util.Vector
	   @see org.obveza.io.DataVector#isShort
	 */
	private final Vector<Object> storageData;

	/***
	  Indicates that the Vectors storage array is Short size or less.
	  Default is true and only false when instantiated as not Short.
	  @see org.obveza.io.DataVector#DataVector()
	 */
	private boolean isShort;


	/***
	   Creates a Default size of ten Vector for storing DataObject objects linked to Objects.
	   Set to Short by default that allows for max Short of units of data.
	   @see org.obveza.io.DataObject
	   @see java.util.Vector
	   @see org.obveza.io.DataVector#isShort
	 */
	public DataVector() {
		// Delegates with isShort true, so adds and resizes are checked against Short.MAX_VALUE
		// (32767).
		this(true);
	}

	/***
	   Creates a Default size of Size Vector for storing DataObject objects linked to Objects.
	   Set to Short by default that allows for max Short of units of data.
	   @see org.obveza.io.DataObject
	   @see java.util.Vector
	   @see org.obveza.io.DataVector#isShort
	   @param Size non-Zero size of the DataVector.
	 */
	public DataVector(final int Size) {
		this(Size, true);
	}

	/***
	   Creates a Default size of ten Vector for storing DataObject objects linked to Objects.
	   @see java.util.Vector
	   @see org.obveza.io.DataVector#isShort
	   @param Short isShort value used to set the Vector arrays max size to Short or Integer.
	 */
	public DataVector(boolean Short) {
		super(ITEM_CLASS_ID);

		isShort = Short;

		// The Vector default starts with a capacity of ten, which still grows as needed whatever
		// isShort holds.
		storageData = new Vector<Object>();
	}

	/***
	   Creates a DataVector using the stream data at the Streams current position.
	   This constructor will call the DataVectors readItemData(Stream) method to load the 
	   items data using the Stream.
	   @param inStream reader using defined Encs to setup the proper data to use in building
	     the DataVector.
	   @see org.obveza.io.Stream
	   @see org.obveza.io.DataVector#readItem(Stream)
	 */
	public DataVector(Stream inStream) {
		// The true passed here is only a starting value, since readItem replaces isShort with the
		// flag stored in the stream.
		this(true);

		readItemData(inStream);
	}

	/***
	   Creates a DataVector of Size Vector for storing DataObject objects linked to Objects.
	   @see org.obveza.io.DataObject
	   @see java.util.Vector
	   @see org.obveza.io.DataVector#isShort
	   @param Size initial capacity of the DataVector.
	   @param Short isShort value used to set the Vector arrays max size to Short or less.
	 */
	public DataVector(final int Size, final boolean Short) {
		super(ITEM_CLASS_ID);

		isShort = Short;

		// Size is only the initial capacity, and the vector still starts empty. A negative Size
		// makes the Vector constructor throw IllegalArgumentException.
		storageData = new Vector<Object>(Size);
	}

	/***
	   Removes all the elements from the Vector.
	   @see org.obveza.io.DataVector
	 */
	@Override
	public final void clear() {
		storageData.clear();
	}

	/***
	  Sets the size of the Vectors list and removes any excess items.
	  This will use isShort if it indicated that this is a Short sized Vector list to test
	  against in checking for the proper size of the Size in use by users of the DataVectors.
	  @see org.obveza.io.DataVector#isShort
	  @see java.util.Vector#setSize(int)
	  @param Size this is a size of the array to use and can be Zero up to the max size of the
	    array unless isShort is indicated at which point its checked just as if it was in Short.
	 */
	public final void setSize(int Size) {
		// Both range checks run before resizing, so a rejected Size leaves the vector as it was.
		Reporter.checkNumberBelowZero("Size", Size);

		if (isShort) Reporter.checkNumberBetween("StorageSize", Size, 0, Short.MAX_VALUE);

		// Growing fills the new slots with null rather than DataObject wrappers. Shrinking
		// discards every entry at or past Size.
		storageData.setSize(Size);
	}

	/***
	  If the specified minimum capacity is larger then the current capacity it will allocate space
	  to the new larger size of the Vector.
	  @see org.obveza.io.DataVector#isShort
	  @see java.util.Vector#ensureCapacity(int)
	  @param Size this is a size of Zero or more and can be up to the max size of the
	    array unless isShort is indicated at which point its checked just as if it was in Short.
	 */
	public final void ensureSize(int Size) {
		Reporter.checkNumberBelowZero("Size", Size);

		if (isShort) Reporter.checkNumberBetween("StorageSize", Size, 0, Short.MAX_VALUE);

		// Only capacity changes; size and contents stay the same.
		storageData.ensureCapacity(Size);
	}

	/***
	   Inserts the specified element at the specified position in this Vector.
	   @param AddItem the value to set the index position AddItem.
	   @param Index is the Integer index where to add the item.
	   @see java.util.Vector
	   @see org.obveza.io.DataObject
	   @see org.obveza.io.DataVector#isShort
	 */
	@Override
	public final void add(int Index, Object AddItem) {
		// The checks run before the insert, so a rejected call leaves the vector unchanged. The
		// size check sees the size before this insert, and Index may equal size(), which appends.
		Reporter.checkNull("AddItem", AddItem);
		if (isShort) Reporter.checkSize("StorageSize", storageData, Short.MAX_VALUE);
		Reporter.checkNumberBetween("Index", Index, 0, storageData.size());

		// An existing DataObject is stored as the same reference, so later changes to it show in
		// this vector. Any other value gets a new wrapper.
		if (AddItem instanceof DataObject) {
			storageData.insertElementAt(AddItem, Index);
		} else {
			storageData.insertElementAt(new DataObject(AddItem), Index);
		}
	}

	/***
	   If this Vector has no stored elements it returns true otherwise it returns false for
	   having elements.
	   @see org.obveza.io.DataVector
	 */
	@Override
	public final boolean isEmpty() {
		return storageData.isEmpty();
	}

	/***
	   Indicates if the Vector contains elements.
	   Same as negating isEmpty() result. True if it contains data otherwise false.
	   @see org.obveza.io.DataVector#isEmpty()
	   @see org.obveza.io.DataVector
	 */
	public final boolean containsElements() {
		return !isEmpty();
	}

	/***
	  Adds the object to the end of the Vector, wrapping it in a DataObject unless it already is one.
	  @see java.util.Vector#add(Object)
	  @see org.obveza.io.DataVector
	  @param AddItem is any Object value and will be converted to DataObjects.
	  @see org.obveza.io.DataObject
	 */
	@Override
	public final boolean add(Object AddItem) {
		// The null and size checks happen before wrapping, so a rejected item is never stored.
		Reporter.checkNull("AddItem", AddItem);
		if (isShort) Reporter.checkSize("Items Size", storageData, Short.MAX_VALUE);

		if (AddItem instanceof DataObject) {
			return storageData.add(AddItem);
		} else {
			return storageData.add(new DataObject(AddItem));
		}
	}

	/***
	  Removes the proper DataObject that links RemItem for use in indexing the Vector.
	  RemItem must be a valid object that can be linked in normal usage just as they
	  would be added removed elsewhere.
	  @see org.obveza.io.DataObject
	  @see org.obveza.io.DataVector
	  @see java.util.Vector#remove(Object)
	  @param RemItem is the Object to remove in this Vector. 
	 */
	@Override
	public final boolean remove(Object RemItem) {
		Reporter.checkNull("RemItem", RemItem);

		// Plain objects are wrapped in a new DataObject before searching, so a match depends on
		// DataObject.equals between that wrapper and the stored entries. contains, indexOf and
		// lastIndexOf use the same rule.
		if (RemItem instanceof DataObject) {
			return storageData.remove(RemItem);
		} else {
			return storageData.remove(new DataObject(RemItem));
		}
	}

	/***
	  Finds if the DataObject linked to Object stored FindItem exists in the Vector.
	  This is found by using the normal .equals methods of the objects used to compare the two.
	  @see org.obveza.io.DataObject
	  @see org.obveza.io.DataVector
	  @see java.util.Vector#contains(Object)
	  @param FindItem is the Object to find in the Vector. 
	  @return True if the FindItem exists in the list, or False if not.
	 */
	@Override
	public final boolean contains(Object FindItem) {
		Reporter.checkNull("FindItem", FindItem);

		if (FindItem instanceof DataObject) {
			return storageData.contains(FindItem);
		} else {
			return storageData.contains(new DataObject(FindItem));
		}
	}

	/***
	  Finds if all the items of FindList exist in the Vector.
	  This is found by using the normal .equals methods of the objects used to compare the two.
	  The items are compared as given and are not converted to DataObject.
	  @see org.obveza.io.DataObject
	  @see org.obveza.io.DataVector
	  @see java.util.Vector#containsAll(java.util.Collection)
	  @param FindList is a Collection of Objects to find. 
	  @return True if all of the FindList items exists in the Vector, or False if not.
	 */
	@Override
	public final boolean containsAll(Collection<?> FindList) {
		Reporter.checkNull("FindList", FindList);

		// FindList is not wrapped, and Vector compares each given item's equals against the stored
		// DataObjects. A plain value such as a String therefore never matches a wrapped entry.
		return storageData.containsAll(FindList);
	}

	/***
	  Adding a plain Collection is not supported and nothing is added.
	  @param AddList is a Collection of objects that is ignored. 
	  @return Always False.
	  @see org.obveza.io.DataVector#addAll(DataVector)
	 */
	@Override
	public final boolean addAll(Collection<?> AddList) {
		// This always returns false and leaves the vector unchanged, even for a DataVector passed
		// with the static type Collection. Overloads are picked at compile time, so only a
		// DataVector-typed argument reaches addAll(DataVector).
		return false;
	}

	/***
	  Adds the objects in the AddList DataVector of the objects to be added.
	  These are added in the order of AddList as defined so that the first element of Index position in the 
	  AddList will be added first and so on with the last element added last.
	  @see java.util.Vector#addAll(java.util.Collection)
	  @param AddList is a DataVector of objects to add to the DataVector. 
	  @return True if the DataVector changed, or False if not.
	 */
	public final boolean addAll(DataVector AddList) {
		Reporter.checkNull("AddList", AddList);
		if (isShort) Reporter.checkSize("StorageSize", AddList, Short.MAX_VALUE);
		if (isShort) Reporter.checkSize("StorageSize", storageData, Short.MAX_VALUE);

		// This check rejects two lists that each fit alone: 20000 + 20000 = 40000 exceeds
		// Short.MAX_VALUE (32767). The limit follows this vector's isShort, not AddList's.
		if (isShort) Reporter.checkNumberBetween("StorageSize", AddList.size() + size(), 0, Short.MAX_VALUE);
		// AddList's entries are added by reference, so both vectors share the same DataObject
		// instances afterwards.
		return storageData.addAll(AddList.storageData);
	}

	/***
	  Inserting a plain Collection is not supported and nothing is inserted.
	  @param Index is an Integer index value that is ignored.
	  @param AddList is a Collection of objects that is ignored. 
	  @return Always False.
	  @see org.obveza.io.DataVector#addAll(int, DataVector)
	 */
	@Override
	public final boolean addAll(int Index, Collection<?> AddList) {
		// Same as addAll(Collection): nothing is inserted, whatever Index holds.
		return false;
	}

	/***
	  Inserts the objects in the AddList DataVector of the objects to be added at the Index position.
	  These are added starting at Index in the order of AddList as defined so that the first element of
	  Index position in the AddList will be added first at the indexed element of Index and so on with
	  the last element added last.
	  @see java.util.Vector#addAll(int, java.util.Collection)
	  @param Index is an Integer index value of where to start inserting AddList items to.
	  @param AddList is a DataVector of objects to insert into the Vector in order of the DataVector. 
	  @return True if the DataVector changed, or False if not.
	 */
	public final boolean addAll(int Index, DataVector AddList) {
		Reporter.checkNull("AddList", AddList);
		if (isShort) Reporter.checkSize("StorageSize", AddList, Short.MAX_VALUE);
		if (isShort) Reporter.checkSize("StorageSize", storageData, Short.MAX_VALUE);
		Reporter.checkNumberBetween("Index", Index, 0, storageData.size());

		// Same combined-size rule as addAll(DataVector): for example, 30000 existing entries plus
		// 5000 more is rejected when isShort.
		if (isShort) Reporter.checkNumberBetween("StorageSize", AddList.size() + size(), 0, Short.MAX_VALUE);
		return storageData.addAll(Index, AddList.storageData);
	}

	/***
	  Removes the objects from the Vector that exist in the RemList Collection.
	  The items are compared as given and are not converted to DataObject.
	  @see java.util.Vector#removeAll(java.util.Collection)
	  @param RemList is a Collection of objects to check and remove from the DataVector. 
	  @return True if any items were removed from the DataVector, or False if not.
	 */
	@Override
	public final boolean removeAll(Collection<?> RemList) {
		Reporter.checkNull("RemList", RemList);

		// RemList is not wrapped, so whether a plain value matches a stored DataObject depends on
		// the equals methods involved. Pass DataObjects to be sure of a match.
		return storageData.removeAll(RemList);
	}

	/***
	  Checks and Removes objects from the Vector that do not exist in the Keeplist of the objects to keep.
	  Any elements that dont match a Kept element are removed.
	  @see java.util.Vector#retainAll(java.util.Collection)
	  @param KeepList is a Collection of objects to keep and rest removed from the DataVector. 
	  @return True if any items were removed from the DataVector, or False if none.
	 */
	@Override
	public final boolean retainAll(Collection<?> KeepList) {
		Reporter.checkNull("KeepList", KeepList);

		// Any entry the KeepList does not recognise is removed. An empty KeepList clears the
		// vector.
		return storageData.retainAll(KeepList);
	}

	/***
	  Returns a Boolean value of Index index value for this Vector of objects linked to DataObject.
	  This is found by using the Index given value of the stored bytes created with booleans. 
	  Returns false if no valid Boolean exists at Index index of this vector.
	  @return Boolean value from the object linked data at Vector index Index.
	 */
	public final boolean getBoolean(int Index) {
		try {
			// This reads storageData directly and so bypasses get(int)'s range check. Vector.get
			// throws ArrayIndexOutOfBoundsException for a negative or too large index, and that
			// becomes false here. A slot that is not a DataObject raises ClassCastException, which
			// is not caught. The other typed getters below behave the same way.
			return ((DataObject)storageData.get(Index)).getBoolean();
		} catch (final ArrayIndexOutOfBoundsException IndexError) {
			return false;
		}
	}

	/***
	  Returns a Boolean value of Index index value for this Vector of objects linked to DataObject.
	  This is found by using the Index given value of the stored bytes created with booleans. 
	  Returns DefaultValue if no valid Boolean exists at Index index of this vector.
	  @return Boolean value from the object linked data at Vector index Index.
	 */
	public final boolean getBoolean(int Index, boolean DefaultValue) {
		try {
			return ((DataObject)storageData.get(Index)).getBoolean();
		} catch (final ArrayIndexOutOfBoundsException IndexError) {
			return DefaultValue;
		}
	}

	/***
	  Returns the Byte value of Index index value for this Vector of objects linked to DataObject.
	  This is found by using the Index given value of the stored bytes created with Bytes. 
	  Returns zero if no valid Byte exists at Index index of this vector.
	  @return Byte value from the object linked data at Vector index Index.
	 */
	public final byte getByte(int Index) {
		try {
			return ((DataObject)storageData.get(Index)).getByte();
		} catch (final ArrayIndexOutOfBoundsException IndexError) {
			return 0;
		}
	}

	/***
	  Returns the Byte value of Index index value for this Vector of objects linked to DataObject.
	  This is found by using the Index given value of the stored bytes created with Bytes. 
	  Returns DefaultValue if no valid Byte exists at Index index of this vector.
	  @return Byte value from the object linked data at Vector index Index.
	 */
	public final byte getByte(int Index, int DefaultValue) {
		try {
			return ((DataObject)storageData.get(Index)).getByte();
		} catch (final ArrayIndexOutOfBoundsException IndexError) {
			// DefaultValue is cast to byte, so values outside -128..127 wrap: 300 becomes 44.
			return (byte)DefaultValue;
		}
	}

	/***
	  Returns the Byte value > 0 of Index index value for this Vector of objects linked to DataObject.
	  This is found by using the Index given value of the stored bytes created with Bytes. 
	  Returns DefaultValue if no valid Byte exists at Index index of this vector.
	  @return Byte value from the object linked data at Vector index Index.
	 */
	public final byte getProperByte(int Index, int DefaultValue) {
		try {
			// Only strictly positive values are returned. A stored 0 or negative value falls
			// through to DefaultValue, as does an out-of-range Index.
			if (((DataObject)storageData.get(Index)).getByte() > 0) {
				return ((DataObject)storageData.get(Index)).getByte();
			}
		} catch (final ArrayIndexOutOfBoundsException IndexError) {
		}

		return (byte)DefaultValue;
	}

	/***
	  Returns the Char value of Index index value for this Vector of objects linked to DataObject.
	  This is found by using the Index given value of the stored Chars. 
	  Returns zero if no valid Char exists at Index index of this vector.
	  @return Char value from the object linked data at Vector index Index.
	 */
	public final char getChar(int Index) {
		try {
			return ((DataObject)storageData.get(Index)).getChar();
		} catch (final ArrayIndexOutOfBoundsException IndexError) {
			return 0;
		}
	}

	/***
	  Returns the Char value of Index index value for this Vector of objects linked to DataObject.
	  This is found by using the Index given value of the stored Chars. 
	  Returns DefaultValue if no valid Char exists at Index index of this vector.
	  @return Char value from the object linked data at Vector index Index.
	 */
	public final char getChar(int Index, int DefaultValue) {
		try {
			return ((DataObject)storageData.get(Index)).getChar();
		} catch (final ArrayIndexOutOfBoundsException IndexError) {
			return (char)DefaultValue;
		}
	}

	/***
	  Returns the Short value of Index index value for this Vector of objects linked to DataObject.
	  This is found by using the Index given value of the stored bytes created with Shorts. 
	  Returns zero if no valid Short exists at Index index of this vector.
	  @return Short value from the object linked data at Vector index Index.
	 */
	public final short getShort(int Index) {
		try {
			return ((DataObject)storageData.get(Index)).getShort();
		} catch (final ArrayIndexOutOfBoundsException IndexError) {
			return 0;
		}
	}

	/***
	  Returns the Short value of Index index value for this Vector of objects linked to DataObject.
	  This is found by using the Index given value of the stored bytes created with Shorts. 
	  Returns DefaultValue if no valid Short exists at Index index of this vector.
	  @return Short value from the object linked data at Vector index Index.
	 */
	public final short getShort(int Index, int DefaultValue) {
		try {
			return ((DataObject)storageData.get(Index)).getShort();
		} catch (final ArrayIndexOutOfBoundsException IndexError) {
			// DefaultValue is cast to short, so 40000 becomes -25536.
			return (short)DefaultValue;
		}
	}

	/***
	  Returns the Short value > 0 of Index index value for this Vector of objects linked to DataObject.
	  This is found by using the Index given value of the stored bytes created with Shorts. 
	  Returns DefaultValue if no valid Short exists at Index index of this vector.
	  @return Short value from the object linked data at Vector index Index.
	 */
	public final short getProperShort(int Index, int DefaultValue) {
		try {
			if (((DataObject)storageData.get(Index)).getShort() > 0) {
				return ((DataObject)storageData.get(Index)).getShort();
			}
		} catch (final ArrayIndexOutOfBoundsException IndexError) {
		}

		return (short)DefaultValue;
	}

	/***
	  Returns the current size of this Vector based on the total entries in the list.
	  @return The number of entries in the Vector.
	  @see java.util.Vector#size()
	 */
	@Override
	public final int size() {
		return storageData.size();
	}

	/***
	  Returns the hashcode of this Vector based on the total entries in the list.
	  @see org.obveza.io.DataVector
	  @see java.util.Vector#hashCode()
	 */
	@Override
	public final int hashCode() {
		// The hash follows the current contents, so it changes whenever an entry is added, removed
		// or replaced.
		return storageData.hashCode();
	}

	/***
	  Returns the Integer value of Index index value for this Vector of objects linked to DataObject.
	  This is found by using the Index given value of the stored bytes created with Integers. 
	  Returns zero if no valid Integer exists at Index index of this vector.
	  @return Integer value from the object linked data at Vector index Index.
	 */
	public final int getInteger(int Index) {
		try {
			return ((DataObject)storageData.get(Index)).getInteger();
		} catch (final ArrayIndexOutOfBoundsException IndexError) {
			return 0;
		}
	}

	/***
	  Returns the Integer value of Index index value for this Vector of objects linked to DataObject.
	  This is found by using the Index given value of the stored bytes created with Integers. 
	  Returns DefaultValue if no valid Integer exists at Index index of this vector.
	  @return Integer value from the object linked data at Vector index Index.
	 */
	public final int getInteger(int Index, int DefaultValue) {
		try {
			return ((DataObject)storageData.get(Index)).getInteger();
		} catch (final ArrayIndexOutOfBoundsException IndexError) {
			return DefaultValue;
		}
	}

	/***
	  Returns the Integer value > 0 of Index index value for this Vector of objects linked to DataObject.
	  This is found by using the Index given value of the stored bytes created with Integers. 
	  Returns DefaultValue if no valid Integer exists at Index index of this vector.
	  @return Integer value from the object linked data at Vector index Index.
	 */
	public final int getProperInteger(int Index, int DefaultValue) {
		try {
			if (((DataObject)storageData.get(Index)).getInteger() > 0) {
				return ((DataObject)storageData.get(Index)).getInteger();
			}
		} catch (final ArrayIndexOutOfBoundsException IndexError) {
		}

		return DefaultValue;
	}

	/***
	  Finds if the DataObject link to Object stored FindItem exists in the Vector and returns is index.
	  This is found by using the normal .equals methods of the objects used to compare the two.
	  These objects must have already been added to this vector for the index to be found.
	  Will Return -1 if no matching Value can be found in the Vector. 
	  @see org.obveza.io.DataObject
	  @see org.obveza.io.DataVector
	  @see java.util.Vector#indexOf(Object)
	  @param FindItem is the Object to find if it exists in the Vector.
	  @return The index of the Binded Object to the DataObject.
	 */
	@Override
	public final int indexOf(Object FindItem) {
		Reporter.checkNull("FindItem", FindItem);

		if (FindItem instanceof DataObject) {
			return storageData.indexOf(FindItem);
		} else {
			return storageData.indexOf(new DataObject(FindItem));
		}
	}

	/***
	  Finds if the DataObject link to Object stored FindItem exists in the Vector and returns its last index.
	  This is found by using the normal .equals methods of the objects used to compare the two.
	  These objects must have already been added to this vector for the index to be found.
	  Will Return -1 if no matching Value can be found in the Vector. 
	  @see org.obveza.io.DataObject
	  @see org.obveza.io.DataVector
	  @see java.util.Vector#lastIndexOf(Object)
	  @param FindItem is the Object to find if it exists in the Vector.
	  @return The last index of the Binded Object to the DataObject.
	 */
	@Override
	public final int lastIndexOf(Object FindItem) {
		Reporter.checkNull("FindItem", FindItem);

		if (FindItem instanceof DataObject) {
			return storageData.lastIndexOf(FindItem);
		} else {
			return storageData.lastIndexOf(new DataObject(FindItem));
		}
	}

	/***
	  Returns the Float value of Index index value for this Vector of objects linked to DataObject.
	  This is found by using the Index given value of the stored floats.
	  @return Float value from the object linked data at Vector index Index.
	 */
	public final float getFloat(int Index) {
		try {
			return ((DataObject)storageData.get(Index)).getFloat();
		} catch (final ArrayIndexOutOfBoundsException IndexError) {
			return 0.0f;
		}
	}

	/***
	  Returns the Float value of Index index value for this Vector of objects linked to DataObject.
	  This is found by using the Index given value of the stored floats.
	  Returns DefaultValue if no valid float exists at Index index of this vector.
	  @return Float value from the object linked data at Vector index Index.
	 */
	public final float getFloat(int Index, float DefaultValue) {
		try {
			return ((DataObject)storageData.get(Index)).getFloat();
		} catch (final ArrayIndexOutOfBoundsException IndexError) {
			return DefaultValue;
		}
	}

	/***
	  Returns the Long value of Index index value for this Vector of objects linked to DataObject.
	  This is found by using the Index given value of the stored bytes of longs.
	  @return Long value from the object linked data at Vector index Index.
	 */
	public final long getLong(int Index) {
		try {
			return ((DataObject)storageData.get(Index)).getLong();
		} catch (final ArrayIndexOutOfBoundsException IndexError) {
			return 0L;
		}
	}

	/***
	  Returns the Double value of Index index value for this Vector of objects linked to DataObject.
	  This is found by using the Index given value of the stored bytes of Doubles.
	  @return Double value from the object linked data at Vector index Index.
	 */
	public final double getDouble(int Index) {
		try {
			return ((DataObject)storageData.get(Index)).getDouble();
		} catch (final ArrayIndexOutOfBoundsException IndexError) {
			return 0.0;
		}
	}

	/***
	  Returns the String value of Index index value for this Vector of objects linked to DataObject.
	  This is found by using the Index given value of the stored bytes of Strings.
	  @return String value from the object linked data at Vector index Index.
	 */
	public final String getString(int Index) {
		try {
			return ((DataObject)storageData.get(Index)).getString();
		} catch (final ArrayIndexOutOfBoundsException IndexError) {
			// Null stands for an Index out of range.
			return null;
		}
	}

	/***
	  Returns the Vector name, ID and total number of items in the list.
	  @return Text in the form DataVector(ID) [Size].
	 */
	public final String toString() {
		final StringBuilder builderData = new StringBuilder();
		builderData.append("DataVector");
		builderData.append("(");
		builderData.append(getItemID());
		builderData.append(")");
		builderData.append(" [");
		builderData.append(size());
		builderData.append("]");

		return builderData.toString();
	}

	@Override
	public final Iterator<Object> iterator() {
		return storageData.iterator();
	}

	@Override
	public final List<Object> subList(int FromIndex, int ToIndex) {
		// FromIndex is bounded by ToIndex, and ToIndex by size(), so FromIndex == ToIndex gives an
		// empty view.
		Reporter.checkNumberBetween("FromIndex", FromIndex, 0, ToIndex);
		Reporter.checkNumberBetween("ToIndex", ToIndex, FromIndex, storageData.size());

		// The returned view writes straight to storageData. Values added or set through it skip
		// the DataObject wrapping and the isShort checks; iterator and listIterator behave the
		// same way.
		return storageData.subList(FromIndex, ToIndex);
	}

	@Override
	public final ListIterator<Object> listIterator() {
		return storageData.listIterator();
	}

	@Override
	public final ListIterator<Object> listIterator(int Index) {
		Reporter.checkNumberBetween("Index", Index, 0, storageData.size());

		return storageData.listIterator(Index);
	}

	/***
	  Returns a Item value of Index index value for this Vector of objects linked to DataObject.
	  This is found by using the Index given value of the stored Items.
	  @return Item value from the object linked data at Vector index Index.
	 */
	public final Item getItem(int Index) {
		try {
			return ((DataObject)storageData.get(Index)).getItem();
		} catch (final ArrayIndexOutOfBoundsException IndexError) {
			return null;
		}
	}

	/***
	  Returns a Array of Boolean from a set index for this Vector of objects linked to DataObject.
	  This is found by using the Index given value of the stored Arrays.
	  @return Boolean Array from the object linked data at Vector index Index.
	 */
	public final boolean[] getBooleanArray(int Index) {
		try {
			return ((DataObject)storageData.get(Index)).getBooleanArray();
		} catch (final ArrayIndexOutOfBoundsException IndexError) {
			return null;
		}
	}

	/***
	  Returns a Array of Byte from a set index for this Vector of objects linked to DataObject.
	  This is found by using the Index given value of the stored Arrays.
	  @return Byte Array from the object linked data at Vector index Index.
	 */
	public final byte[] getByteArray(int Index) {
		try {
			return ((DataObject)storageData.get(Index)).getByteArray();
		} catch (final ArrayIndexOutOfBoundsException IndexError) {
			return null;
		}
	}

	/***
	  Returns a Array of Char from a set index for this Vector of objects linked to DataObject.
	  This is found by using the Index given value of the stored Arrays.
	  @return Char Array from the object linked data at Vector index Index.
	 */
	public final char[] getCharArray(int Index) {
		try {
			return ((DataObject)storageData.get(Index)).getCharArray();
		} catch (final ArrayIndexOutOfBoundsException IndexError) {
			return null;
		}
	}

	/***
	  Returns a Array of Short from a set index for this Vector of objects linked to DataObject.
	  This is found by using the Index given value of the stored Arrays.
	  @return Short Array from the object linked data at Vector index Index.
	 */
	public final short[] getShortArray(int Index) {
		try {
			return ((DataObject)storageData.get(Index)).getShortArray();
		} catch (final ArrayIndexOutOfBoundsException IndexError) {
			return null;
		}
	}

	/***
	  Returns a Array of Integer from a set index for this Vector of objects linked to DataObject.
	  This is found by using the Index given value of the stored Arrays.
	  @return Integer Array from the object linked data at Vector index Index.
	 */
	public final int[] getIntegerArray(int Index) {
		try {
			return ((DataObject)storageData.get(Index)).getIntegerArray();
		} catch (final ArrayIndexOutOfBoundsException IndexError) {
			return null;
		}
	}

	/***
	  Returns a Array of Float from a set index for this Vector of objects linked to DataObject.
	  This is found by using the Index given value of the stored Arrays.
	  @return Float Array from the object linked data at Vector index Index.
	 */
	public final float[] getFloatArray(int Index) {
		try {
			return ((DataObject)storageData.get(Index)).getFloatArray();
		} catch (final ArrayIndexOutOfBoundsException IndexError) {
			return null;
		}
	}

	/***
	  Returns a Array of Long from a set index for this Vector of objects linked to DataObject.
	  This is found by using the Index given value of the stored Arrays.
	  @return Long Array from the object linked data at Vector index Index.
	 */
	public final long[] getLongArray(int Index) {
		try {
			return ((DataObject)storageData.get(Index)).getLongArray();
		} catch (final ArrayIndexOutOfBoundsException IndexError) {
			return null;
		}
	}

	/***
	  Returns a Array of Double from a set index for this Vector of objects linked to DataObject.
	  This is found by using the Index given value of the stored Arrays.
	  @return Double Array from the object linked data at Vector index Index.
	 */
	public final double[] getDoubleArray(int Index) {
		try {
			return ((DataObject)storageData.get(Index)).getDoubleArray();
		} catch (final ArrayIndexOutOfBoundsException IndexError) {
			return null;
		}
	}

	/***
	  Returns a Array of String from a set index for this Vector of objects linked to DataObject.
	  This is found by using the Index given value of the stored Arrays.
	  @return String Array from the object linked data at Vector index Index.
	 */
	public final String[] getStringArray(int Index) {
		try {
			return ((DataObject)storageData.get(Index)).getStringArray();
		} catch (final ArrayIndexOutOfBoundsException IndexError) {
			return null;
		}
	}

	/***
	  Returns a Array of Item from a set index for this Vector of objects linked to DataObject.
	  This is found by using the Index given value of the stored items.
	  @return Item Array from the object linked data at Vector index Index.
	 */
	public final Item[] getItemArray(int Index) {
		try {
			return ((DataObject)storageData.get(Index)).getItemArray();
		} catch (final ArrayIndexOutOfBoundsException IndexError) {
			return null;
		}
	}

	/***
	  Returns an array containing all of the elements of this Vector.
	  @see java.util.Vector#toArray()
	  @return An Array of Object values.
	 */
	@Override
	public final Object[] toArray() {
		return storageData.toArray();
	}

	/***
	  Removes the last element in the Vector over using remove(size()).
	  This will return the last entry in the Vector.
	  @see java.util.Vector#remove(int)
	  @see org.obveza.io.DataVector#remove(int)
	  @see org.obveza.io.DataVector#size()
	 */
	public final Object pop() {
		// On an empty vector this passes -1 to remove(int), and lastElement passes -1 to get(int)
		// in the same case.
		return remove(size() - 1);
	}

	/***
	  Removes the first element in the Vector over using remove(0).
	  This will return the first entry in the Vector.
	  @see java.util.Vector#remove(int)
	  @see org.obveza.io.DataVector#remove(int)
	 */
	public final Object popFirst() {
		return remove(0);
	}

	/***
	  Returns the last element of the Vector if it exists.
	  @return The object of the last element.
	  @see org.obveza.io.DataVector#get(int Index) 
	  @see java.util.Vector#lastElement()
	 */
	public final Object lastElement() {
		return get(size() - 1);
	}

	/***
	  Returns the first element of the Vector if it exists.
	  @return The object of the first element.
	  @see org.obveza.io.DataVector#get(int Index) 
	  @see java.util.Vector#firstElement()
	 */
	public final Object firstElement() {
		return get(0);
	}

	/***
	  Returns the Value at Index index of the Vector of DataObject Items.
	  @see java.util.Vector#get(int)
	  @param Index is the Integer index value of the object to get.
	  @return The object of the index element.
	 */
	@Override
	public final Object get(int Index) {
		// Unlike the typed getters, this runs the Reporter range check before calling Vector.get.
		Reporter.checkNumberBetween("Index", Index, 0, storageData.size());

		return storageData.get(Index);
	}

	/***
	  Removes the Value at Index index of the Vector of DataObject Items.
	  @see java.util.Vector#remove(int)
	  @param Index is the Integer index value of the object to remove.
	  @return The object of the value removed from the Vector.
	 */
	@Override
	public final Object remove(int Index) {
		Reporter.checkNumberBetween("Index", Index, 0, storageData.size());

		return storageData.remove(Index);
	}

	/***
	  Sets the Value at Index index of the Vector of DataObject Items.
	  An existing DataObject at Index gets its data replaced by SetItem.
	  @see java.util.Vector#set(int, Object)
	  @param Index is the Integer index value of the object to set.
	  @param SetItem is the object value and is converted to DataObject.
	  @return The updated DataObject, or the previous element if it was replaced.
	 */
	@Override
	public final Object set(final int Index, final Object SetItem) {
		Reporter.checkNull("SetItem", SetItem);
		Reporter.checkNumberBetween("Index", Index, 0, storageData.size());

		// An existing wrapper is updated in place, and that same wrapper is returned instead of
		// the previous value. doClone and addAll(DataVector) share wrappers, so the change shows
		// in every vector holding that wrapper. Only a slot without a DataObject, such as a null
		// left by setSize, is replaced, and its old value is returned.
		if (storageData.get(Index) instanceof DataObject) {
			((DataObject)storageData.get(Index)).setData(SetItem);
			return storageData.get(Index);
		} else {
			return storageData.set(Index, new DataObject(SetItem));
		}
	}

	/***
	  Returns a Object value of Index index value for this Vector of objects linked to DataObject.
	  This is found by using the Index given value of the object to get.
	  @param Index is the index value of the Vectors linked Object.
	  @return Object linked data at Vector index Index.
	 */
	public final Object getObject(int Index) {
		try {
			return ((DataObject)storageData.get(Index)).getObject();
		} catch (final ArrayIndexOutOfBoundsException IndexError) {
			return null;
		}
	}

	/***
	  Returns an array containing all of the elements of this Vector.
	  @see java.util.Vector#toArray(Object[])
	  @param Array is the Array to store the list of elements and its size.
	  @return An Array of Objects type Array.
	 */
	@Override
	public final <T> T[] toArray(T[] Array) {
		return storageData.toArray(Array);
	}

	/***
	  Reads the isShort value, then the number of objects and loads the Vector with
	  that many items read from the Stream.
	  @param inStream reader using defined Encs to setup the proper data to use in building
	    the DataVector.
	  @throws IOException is passed from one of the Streams read data items.
	  @see org.obveza.io.Item#readItem(Stream)
	  @see org.obveza.io.DataVector#isShort
	 */
	@Override
	protected final void readItem(Stream inStream) throws IOException {
		// The order must match writeItem: the isShort flag, then the count as a short or an int,
		// then the items. The flag read here replaces the value set by the constructor.
		isShort = itemEnc.readBoolean(inStream);

		int count;
		if (isShort)
			count = itemEnc.readShort(inStream);
		else
			count = itemEnc.readInteger(inStream);

		// A negative count is rejected before anything is allocated or added. With isShort, a
		// stored short such as -1 reaches this check as -1.
		if (count < 0) throw new IOException("Invalid DataVector item count: " + count);

		// Capacity is capped at Short.MAX_VALUE (32767), so a large count read from the stream
		// cannot force a huge allocation before any item has been read. Past the cap, the Vector
		// grows as items arrive.
		storageData.ensureCapacity(Math.min(count, Short.MAX_VALUE));

		for (int i = 0; i < count; ++i) {
			// Items go through add, so plain items are wrapped. When the stream's flag is true,
			// each insert is also checked against Short.MAX_VALUE.
			add(getNextItemByID(inStream, DataObject.ITEM_CLASS_ID));
		}
	}

	/***
	  Writes the isShort value, the number of DataObjects stored in the list and then
	  each of the DataObjects.
	  @param outStream writer using defined Encs to setup the proper data to use in building
	    the Stream.
	  @throws IOException is passed from one of the Streams write data items.
	  @see org.obveza.io.Item#writeItem(Stream)
	  @see org.obveza.io.DataObject#writeStream(Stream)
	  @see org.obveza.io.DataVector#isShort
	 */
	@Override
	protected final void writeItem(Stream outStream) throws IOException {
		itemEnc.writeBoolean(outStream, isShort);

		// The (short) cast relies on size() staying at or below Short.MAX_VALUE, which the isShort
		// checks in add, setSize and addAll keep. A larger size would wrap: 40000 is written as
		// -25536, which readItem rejects as a negative count.
		if (isShort) itemEnc.writeShort(outStream, (short)storageData.size());
		else itemEnc.writeInteger(outStream, storageData.size());

		// Every entry is cast to DataObject, so each slot must hold one when the vector is
		// written.
		for (int i = 0; i < storageData.size(); ++i) {
			((DataObject)storageData.get(i)).writeStream(outStream);
		}
	}

	/***
	  Removes all entries of the DataVectors list.
	  This should never be used on an instantiated DataVector that is not first cloned, or all work
	  on the DataVector will be lost.
	  @see org.obveza.io.DataVector#clear()
	 */
	@Override
	protected final void setCorrupted() {
		// Only the contents are cleared; isShort keeps its value.
		storageData.clear();
	}

	/***
	  Creates a DataVector clone of this DataVector with the same isShort value and entries.
	  The entries themselves are shared, not copied.
	 */
	@Override
	protected final DataVector doClone() {
		// The copy keeps this vector's isShort. The entries are shared, so a set() on one vector
		// also changes the other.
		final DataVector dataCopy = new DataVector(isShort);

		// The raw storage is copied directly, skipping the wrapping and size checks done by add.
		dataCopy.storageData.addAll(storageData);

		return dataCopy;
	}
}
