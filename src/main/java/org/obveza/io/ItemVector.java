package org.obveza.io;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import org.obveza.stat.Reporter;

/** The {@code ItemVector} class is the initializable
 * storage vector (storage array). It is bounded by a single byte ItemID
 * to only store data the same type of Item class object type.
 * @param <T> {@code Item} type data stored in the {@code Vector}.
 */
public final class ItemVector<T extends Item> extends Item implements List<T> {

	// Shared ID for item classes
	public static final byte ITEM_CLASS_ID = 0x1A;
	
	/** The contained vector data is referenced as a {@code Vector}
	 * for reference consistancy and syncronized method blocks.
	 */
	private final Vector<T> storageData;
	/** When true the list size is limited to {@code Short.MAX_VALUE}
	 * and the size is stored as a short.
	 */
	private boolean isShort;
	
	/** The item ID shared by all items stored in this instance. */
	private byte itemID;

	/** {@code ItemVector} class constructor used to create
	 * a new list for {@code Item} based classes limited by
	 * 2 byte (short) range length.
	 */
	public ItemVector() {
		this(true);
	}
	
	/** {@code ItemVector} class constructor used to create
     * a new list for {@code Item} based classes. This pre-allocates the {@code Vector}
     * with the given storage space. This list is limited by
     * 2 byte (short) range length.
     * 
     * @param StorageSpace The current storage space to create
     * the block of memory.
     */
	public ItemVector(int StorageSpace) {
		this(StorageSpace, true);
	}
	
	/** {@code ItemVector} class constructor used to create
     * a new list for {@code Item} based classes. This list can either be limited by
     * 2 byte (short) or 4 byte range length.
     * 
     * @param isShort Denotes if this list has a max short count
     * or a max integer count.
     */
    public ItemVector(boolean isShort) {
        super(ITEM_CLASS_ID);
        this.isShort = isShort;
        storageData = new Vector<T>();
    }
	
	/** {@code ItemVector} class constructor used to create
	 * a new list for {@code Item} based classes. This pre-allocates the {@code Vector}
	 * with the given storage space. This list can either be limited by
	 * 2 byte (short) or 4 byte range length.
	 * 
	 * @param StorageSpace The current storage space to create
	 * the block of memory.
	 * @param isShort Denotes if this list has a max short count
	 * or a max integer count.
	 */
	public ItemVector(int StorageSpace, boolean isShort) {
		super(ITEM_CLASS_ID);
		this.isShort = isShort;
		storageData = new Vector<T>(StorageSpace);
	}
	
	/** {@code ItemVector} class constructor used to create
	 * a new {@code Vector} using a {@code Stream} object
	 * already connected and initalized with relevant data to be read.
	 * 
	 * @param inStream Fully functional data stream ready to be read from.
	 */
	@SuppressWarnings("unchecked")
    public ItemVector(Stream inStream) {
		this(true);
		readItemData(inStream);
	}
	
	/** This method adds the element at the index number listed.
	 * Indexing is done starting from 0 so adding with an index number of 0
	 * this adds an object to the front of the list.
	 * 
	 * @param Index The location index address to add the object into.
	 * @param AddItem The item to be added into the list.
	 */
	@SuppressWarnings("unchecked")
    @Override
    public final void add(int Index, T AddItem) {
		Reporter.checkNull("AddItem", AddItem);
		if(isShort)
		    Reporter.checkSize("StorageSize", storageData, Short.MAX_VALUE);
		Reporter.checkNumberBetween("Index", Index, 0, storageData.size());

		if(itemID == 0)
			itemID = AddItem.getItemID();
		if(itemID != AddItem.getItemID())
			throw Reporter.throwFormat("Object given goes not match the stored itemID!");
		storageData.insertElementAt(AddItem, Index);
	}
	
	/** This method adds the current vector data to the end of the current
	 * {@code ItemVector} instance requires that the {@code itemID}
	 * types match between lists. The add data does not need to match it short mode format value.
	 * 
	 * @param AddVector The list of items to add to the list. This can be an empty list
	 * but it must be defined.
	 * @throws RuntimeException Thrown when the storage limit is larger than the storage cap.
	 * @throws NullPointerException Thrown when the given vector is null.
	 */
	public final void addAll(ItemVector<? extends T> AddVector) {
		Reporter.checkNull("AddVector", AddVector);
		if(isShort)
		    Reporter.checkSize("StorageSize", AddVector, Short.MAX_VALUE);
        // Cannot add more vectors when set in short mode and filled
		if(isShort)
		    Reporter.checkSize("StorageSize", storageData, Short.MAX_VALUE);
		if(isShort)
		    Reporter.checkNumberBetween("StorageSize", AddVector.size() + size(), 0, Short.MAX_VALUE);

		if(itemID == 0)
			itemID = AddVector.itemID;
		if(itemID != AddVector.itemID)
			throw Reporter.throwFormat("ItemVector given goes not match the stored itemID!");
		storageData.addAll(AddVector.storageData);
	}

	/** This method adds the current vector data at the given index of the current
	 * {@code ItemVector} instance requires that the {@code itemID}
	 * types match between lists. The add data does not need to match it short mode format value.
	 * 
	 * @param AddVector The list of items to add to the list. This can be an empty list
	 * but it must be defined.
	 * @throws RuntimeException Thrown when the storage limit is larger than the storage cap.
	 * @throws NullPointerException Thrown when the given vector is null.
	 */
	public final void addAll(int Index, ItemVector<? extends T> AddVector) {
		Reporter.checkNull("AddVector", AddVector);
		if(isShort)
		    Reporter.checkSize("StorageSize", AddVector, Short.MAX_VALUE);
		if(isShort)
		    Reporter.checkSize("StorageSize", storageData, Short.MAX_VALUE);
		Reporter.checkNumberBetween("Index", Index, 0, storageData.size());
		if(isShort)
		    Reporter.checkNumberBetween("StorageSize", AddVector.size() + size(), 0, Short.MAX_VALUE);

		if(itemID == 0)
			itemID = AddVector.itemID;
		if(itemID != AddVector.itemID)
			throw Reporter.throwFormat("ItemVector given goes not match the stored itemID!");
		storageData.addAll(Index, AddVector.storageData);	
	}
	
	/** Sets the new size of the list, extra elements
	 * are discarded and new positions are filled with {@code null}.
	 * 
	 * @param Size The new storage array size.
	 * 
	 * @throws RuntimeException Thrown when the storage limit is larger than the storage cap.
	 * @throws IllegalArgumentException Thrown if the size is below 0 value.
	 */
	public final void setSize(int Size) {
		Reporter.checkNumberBelowZero("Size", Size);
		if(isShort)
		    Reporter.checkNumberBetween("StorageSize", Size, 0, Short.MAX_VALUE);
		storageData.setSize(Size);
	}
	
	/** This method ensures the capacity of the vector is at least the given size.
	 * If the list was defined as being short the size must be within the short max value.
	 * 
	 * @param Size The size to pre-allocate the current list.
	 * 
	 * @throws RuntimeException Thrown when the storage limit is larger than the storage cap.
	 * @throws IllegalArgumentException Thrown if the size is below 0 value.
	 */
	public final void ensureSize(int Size) {
		Reporter.checkNumberBelowZero("Size", Size);
		if(isShort)
		    Reporter.checkNumberBetween("StorageSize", Size, 0, Short.MAX_VALUE);
		storageData.ensureCapacity(Size);
	}
	
	/** This method is used to clear the data within the
	 * storage array.
	 */
	@Override
    public final void clear() {
		storageData.clear();
	}
	
	/** This method is used to check if the storage
	 * vector has any items in the list.
	 * 
	 * @return Returns {@code true} if the list has no elements.
	 */
	@Override
    public final boolean isEmpty() {
		return storageData.isEmpty();
	}
	
	/** This tells if the current vector has
	 * any stored object references in the
	 * list.
	 */
	public final boolean containsElements() {
		return !this.isEmpty();
	}

	/** This method allows you to remove a referenced object.
	 * If the object is found in the array then the location
	 * shifts all down one step and returns true, if the object is not found
	 * then it simply returns false.
	 * 
	 * @param RemItem The item to remove.
	 * @return Returns {@code true} if the remove operation shifted the list.
	 * 
	 * @throws NullPointerException Thrown if the {@code RemItem} value is {@code null}
	 */
	@Override
    public final boolean remove(Object RemItem) {
	    Reporter.checkNull("RemItem", RemItem);
		return storageData.remove(RemItem);
	}
	
	/** This method allows you to add a generic item
	 * to the storage vector.
	 * 
	 * @param AddItem The item to put on the end of the list
	 * @return Returns {@code true} if the add item was successfully added.
	* 
	* @throws NullPointerException Thrown if the {@code AddItem} value is {@code null}
	* @throws RuntimeException Thrown if the storage cap has been reached.
	 */
	@Override
    public final boolean add(T AddItem) {
        Reporter.checkNull("AddItem", AddItem);
		if(isShort)
		    Reporter.checkSize("Items Size", storageData, Short.MAX_VALUE);
		
		if(itemID == 0)
			itemID = AddItem.getItemID();
		if(itemID != AddItem.getItemID())
			throw Reporter.throwFormat("Object given goes not match the stored itemID!");
		return storageData.add(AddItem);	
	}
	
	/** This method is used to check the object reference
	 * is currently in the list.
	 * 
	 * @param FindItem The object to find in the array (the object
	 * use the class type {@code Object.equals(Object)}).
	 * @return Returns {@code true} if the object was found.
	 * 
	 * @throws NullPointerException Thrown if the {@code FindItem} value is {@code null}
	 */
	@Override
    public final boolean contains(Object FindItem) {
	    Reporter.checkNull("FindItem", FindItem);
		return storageData.contains(FindItem);
	}
	
	/** This method is used to check that every object of the
	 * given list is currently in the list.
	 * 
	 * @param FindList The list to find in the array (the object
	 * use the class type {@code Object.equals(Object)}).
	 * @return Returns the {@code true} if the ALL objects were found (the indexes not important).
	 * 
	 * @throws NullPointerException Thrown if the {@code FindList} value is {@code null}
	 */
	@Override
    public final boolean containsAll(Collection<?> FindList) {
	    Reporter.checkNull("FindList", FindList);
		return storageData.containsAll(FindList);
	}
	
	/** This method allows you to add a any
     * collection to the storage vector.
     * 
     * @param AddList The items to put on the end of the list
     * @return Returns {@code true} if the list changed.
     * 
     * @throws NullPointerException Thrown if the {@code AddList} value is {@code null}
     * @throws RuntimeException Thrown if the storage size is more than {@code Short.MAX_VALUE}
     * for adding or resizing the vector.
     */
	@Override
    public final boolean addAll(Collection<? extends T> AddList) {
	    Reporter.checkNull("AddList", AddList);
		if(isShort)
		    Reporter.checkSize("StorageSize", storageData, Short.MAX_VALUE);
		// Cannot add more vectors when set in short mode and filled
		if(isShort)
		    Reporter.checkNumberBetween("StorageSize", AddList.size(), 0, Short.MAX_VALUE);
		if(isShort)
		    Reporter.checkNumberBetween("StorageSize", AddList.size() + size(), 0, Short.MAX_VALUE);
		itemID = checkItemIDs(AddList);
		return storageData.addAll(AddList);
	}

	/** This method allows you to add a generic collection
	 * into the list at the given index.
	 * 
	 * @param Index The current index to add all the items.
	 * @param AddCollection The collection to add.
	 * @return Returns {@code true} if the list changed.
	 * 
	 * @throws NullPointerException Thrown if the {@code AddCollection} value is {@code null}
	 * @throws RuntimeException Thrown if the storage size is more than {@code Short.MAX_VALUE}
	 * for adding or resizing the Collection.
	 */
	@Override
    public final boolean addAll(int Index, Collection<? extends T> AddCollection) {
	    Reporter.checkNull("AddList", AddCollection);
		if(isShort)
		    Reporter.checkSize("StorageSize", storageData, Short.MAX_VALUE);
		Reporter.checkNumberBetween("Index", Index, 0, storageData.size());
		if(isShort)
		    Reporter.checkNumberBetween("StorageSize", AddCollection.size(), 0, Short.MAX_VALUE);
		if(isShort)
		    Reporter.checkNumberBetween("StorageSize", AddCollection.size() + size(), 0, Short.MAX_VALUE);
		itemID = checkItemIDs(AddCollection);
		return storageData.addAll(Index, AddCollection);
	}

	/** Returns the item ID shared by the stored items and the given items.
	 * 
	 * @param AddItems The items to compare with the stored item ID.
	 * @return Returns the shared item ID.
	 */
	private byte checkItemIDs(Collection<? extends T> AddItems) {
		byte sharedID = itemID;
		for(T AddItem : AddItems) {
			if(sharedID == 0)
				sharedID = AddItem.getItemID();
			if(sharedID != AddItem.getItemID())
				throw Reporter.throwFormat("Object given goes not match the stored itemID!");
		}
		return sharedID;
	}
	
	/** This removes every element that is contained
	 * in the given collection.
	 * 
	 * @param RemList The object list to remove from the container.
	 * @return Returns {@code true} if the list changed.
	 * 
	 * @throws NullPointerException Thrown if the {@code RemList} value is {@code null}
	 */
	@Override
    public final boolean removeAll(Collection<?> RemList) {
	    Reporter.checkNull("RemList", RemList);
		return storageData.removeAll(RemList);
	}
	
	/** This last is the counter to the remove method,
	 * this will instead remove all items except the ones listed in the following list.
	 * 
	 * @param KeepList The list of items to not be removed,
	 * @return Returns {@code true} if the list changed.
	 * 
	 * @throws NullPointerException Thrown if the {@code KeepList} value is {@code null}
	 */
	@Override
    public final boolean retainAll(Collection<?> KeepList) {
	    Reporter.checkNull("KeepList", KeepList);
		return storageData.retainAll(KeepList);
	}
	
	/** This method is used to locate an object and determine the index
	 * the object is stored at.
	 * 
	 * @param FindItem The item to search through the passed list
	 * @return Returns the index number of the item or {@code -1} 
	 * if not found in the vector list.
	 * 
	 * @throws NullPointerException Thrown if the {@code FindItem} value is {@code null}
	 */
	@Override
    public final int indexOf(Object FindItem) {
	    Reporter.checkNull("FindItem", FindItem);
		return storageData.indexOf(FindItem);
	}
	
	/** works like the {@code indexOf} method but instead
	 * searches for the last instance where the object reference
	 * is found in the entry list.
	 * 
	 * @param FindItem The item to search for.
	 * @return Returns the index the item was located starting from
	 * 0 going up towards the end of the lists. {@code -1} determines
	 * the item was not found.
	 * 
	 * @throws NullPointerException Thrown if the {@code FindItem} value is {@code null}
	 */
	@Override
    public final int lastIndexOf(Object FindItem) {
	    Reporter.checkNull("FindItem", FindItem);
		return storageData.lastIndexOf(FindItem);
	}
	
	/** This returns the current size of the vector.
	 * 
	 * @return Returns the number of items in the vector.
	 */
	@Override
    public final int size() {
		return storageData.size();
	}
	
	/** This returns the hash-code of the current items
	 * within the list.
	 */
	@Override
    public final int hashCode() {
		return storageData.hashCode();
	}
	
	/** This method returns a representation
	 * in a string of the data currently stored.
	 */
	@Override
    public final String toString() {
		return "ItemVector<" + itemID + ">(" + getItemID() + ") " + "[" + size() + "]";
	}
	
	/** This method creates an iterator object for the
	 * current {@code Vector} class instance
	 * and iterates through all the stored object list
	 * items.
	 */
	@Override
    public final Iterator<T> iterator() {
		return storageData.iterator();
	}
	
	/** This methods returns a view of the list
     * between the given indexes.
     * 
     * @param FromIndex The first current index point to create the new list instance.
     * @param ToIndex The final current index point to create the list back to.
     * 
     * @return Returns the sub list view of the list.
     */
	@Override
    public final List<T> subList(int FromIndex, int ToIndex) {
	    Reporter.checkNumberBetween("FromIndex", FromIndex, 0, ToIndex);
	    Reporter.checkNumberBetween("ToIndex", ToIndex, FromIndex, storageData.size());
		return storageData.subList(FromIndex, ToIndex);
	}
	
	/** Creates a list iterator over the stored elements.
     * 
     * @return Returns an internal list iterator witch will
     * search through each element in the vector list from index
     * 0 until the data is equal to the total size.
     */
	@Override
    public final ListIterator<T> listIterator() {
		return storageData.listIterator();
	}
	
	/** Creates a new {@code ListIterator} that can iterate
     * through the list starting from the given index.
     * 
     * @param Index The index number to start the list iteration
     * at.
     */
	@Override
    public final ListIterator<T> listIterator(int Index) {
		Reporter.checkNumberBetween("Index", Index, 0, storageData.size());
		return storageData.listIterator(Index);
	}
	
	/** This method returns the stored elements
	 * as a new {@code Object[]}.
	 */
	@Override
    public final Object[] toArray() {
		return storageData.toArray();
	}
	
	/** This method fetches the last
	 * value but also immediately removes it from
	 * the list.
	 * @return Returns the item at the {@code size()-1}
	 * after removing this value
	 * 
	 * @throws RuntimeException Thrown if the list is empty.
	 */
	public final T pop() {
		return remove(size()-1);
	}
	
	/** This method removes the first element
	 * and shifts all elements left.
	 * 
	 * @return Returns the object referenced at the zero
	 * index.
	 * 
	 * @throws RuntimeException Thrown if the list is empty.
	 */
	public final T popFirst() {
		return remove(0);
	}
	
	/** This method returns the last index in the list
	 * referenced directly by calling the internal
	 * {@code get} function.
	 * 
	 * @return Returns the item at the {@code size()-1}
	 * index of the current vector.
	 * 
	 * @throws RuntimeException Thrown if the list is empty.
	 */
	public final T lastElement() {
		return get(size()-1);
	}
	
	/** This method returns the first index in the list
	 * referenced directly by calling the internal
	 * {@code get} function.
	 * 
	 * @return Returns the current item at the 0 index
	 * of the current list.
	 * 
	 * @throws RuntimeException Thrown if the list is empty.
	 */
	public final T firstElement() {
		return get(0);
	}
	
	/** This method pulls a current object reference at the given index address.
	 * 
	 * @param Index The current index based on the current {@code ItemVector}
	 * instance.
	 * @return The object at the given index.
	 */
	@Override
    public final T get(int Index) {
	    Reporter.checkNumberBetween("Index", Index, 0, storageData.size());
		return storageData.get(Index);
	}
	
	/** Removes the item matching the index number.
	 * 
	 * @param Index The index of the item to remove.
	 * @return Return the object reference at the passed index.
	 */
	@Override
    public final T remove(int Index) {
	    Reporter.checkNumberBetween("Index", Index, 0, storageData.size());
		return storageData.remove(Index);
	}
	
	/** This code replaces the current element at the given index.
	 * 
	 * @param Index The index to replace the value.
	 * @param SetItem The object element to set in the list.
	 * @return Return the object reference previously at the passed index.
	 */
	@Override
    public final T set(int Index, T SetItem) {
	    Reporter.checkNull("SetItem", SetItem);
	    Reporter.checkNumberBetween("Index", Index, 0, storageData.size());
		return storageData.set(Index, SetItem);
	}
	
	/** This returns the objects stored
	 * values as an array, but not that
	 * this will only return the Objects as pointers
	 * and the local values cannot be changed to set the {@code ItemVector}
	 * value.
	 * 
	 * @param Array The array to fill, or to take the type from if too small.
	 * @return Return an object array the current list object.
	 */
	@Override
    public final <T> T[] toArray(T[] Array) {
		return storageData.toArray(Array);
	}
	
	/** The following method implemented from the {@code Item} class
	 * automates and handles the reading of data for the super class
	 * as needed.
	 */
	@SuppressWarnings("unchecked")
    @Override
    protected final void readItem(Stream inStream) throws IOException {
		// Read the boolean identifing if this is a short or long size state on its construction
		isShort = itemEnc.readBoolean(inStream);
		// Read the Item ID of the stored items
		itemID = itemEnc.readByte(inStream);
		
		// Get the limit of the current data size
		final int readLength = isShort? itemEnc.readShort(inStream) : itemEnc.readInteger(inStream);
		// Define the add array size (the list grows further as items are read)
		storageData.ensureCapacity(Math.min(readLength, Short.MAX_VALUE));
		
		// Start looping through the data and adding it into the list
		for(int x = 0; x < readLength; x++)
			add((T)getNextItemByID(inStream, itemID));
	}

	
	/** The following method implemented from the {@code Item} class
	 * automates and handles the writing of data for the super class
	 * as needed. This only writes data that is currently in the referenced vector.
	 */
	@Override
    protected final void writeItem(Stream outStream) throws IOException {
		// Write the boolean flag (if this has a short data limit or 4 byte)
		itemEnc.writeBoolean(outStream, isShort);
		// Write what ID this internal has pushed (the entire vector is limited to this item anyway)
		itemEnc.writeByte(outStream, itemID);
		
		// Write the size as a short or as an integer
		if(isShort)
			itemEnc.writeShort(outStream, (short)storageData.size());
		else
			itemEnc.writeInteger(outStream, storageData.size());
		
		// Write the elements
		for(int x = 0; x < storageData.size(); x++)
			// Write each objet to the output stream
			storageData.get(x).writeStream(outStream);
	}
	
    
    @Override 
    protected final void setCorrupted() {
        // If this data is set to corrupt destroy the entire list
        storageData.clear();
    }
	
	/** {@code doClone} is called to replace the typical {@code clone}
	 * method performed by most systems. This method should create an instance copy
	 * of the instance calling component by passing the entire values between the data
	 * objects.
	 * <p>
	 * <b>Note</b>: This does not clone the originals reference objects.
	 * </p>
	 * 
	 * @return Returns this classes clone instance method.
	 */
	@Override
    protected final ItemVector<T> doClone() {
		ItemVector<T> cloneData = new ItemVector<T>(isShort);
		cloneData.itemID = itemID;
		cloneData.storageData.addAll(storageData);
		return cloneData;
	}
}
