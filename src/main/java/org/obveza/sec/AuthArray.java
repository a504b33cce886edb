/*
 * Keeps RuntimeAuth items in a synchronized list and finds them by binary search on the absolute
 * value of their user key. The list is sorted lazily: inserts and replacements clear listSorted,
 * and indexOf sorts again before each search. Every modifier first checks the "auth-store"
 * permission and does nothing if it fails, returning false or null where a value is due. Lookups
 * by user name hash the name's bytes the same way RuntimeAuth.userKey hashes its stored name.
 * Streamed form is an entry count followed by each entry's own item data.
 */
package org.obveza.sec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.obveza.io.Item;
import org.obveza.io.Stream;
import org.obveza.lang.Manager;
import org.obveza.stat.Reporter;

/**
 * <code>AuthArray</code> stores multiple <code>RuntimeAuth</code> items in a single <code>Item</code> object and sorts them by ascending absolute <i>userKey</i>. All modifying
 * methods are locked to the <i>auth-store</i> permission.
 * 
 * @see org.obveza.sec.AuthKey
 * @see org.obveza.sec.RuntimeAuth
 * 
 */

public final class AuthArray extends Item implements List<RuntimeAuth>
  {

  public static final byte ITEM_CLASS_ID = 12;

  private static final class AuthSort implements Comparator<AuthKey>
    {
    @Override
    public final int compare(AuthKey dataA, AuthKey dataB)
      {
      if ((dataA == null) || (dataB == null))
        return Math.abs(((dataA != null) ? dataA.userKey() : 0) - ((dataB != null) ? dataB.userKey() : 0));
      else
        return Long.compare(Math.abs((long) dataA.userKey()), Math.abs((long) dataB.userKey()));
      }

    /**
     * Arrays.hashCode over the name's default-charset bytes, matching RuntimeAuth.userKey, so a
     * bare name can be searched against stored entries.
     */
    private static final int getAuthID(String Username)
      {
      return Arrays.hashCode(Username.getBytes());
      }
    }

  private final static AuthSort SORT_TYPE = new AuthSort();

  /**
   * Collections.synchronizedList locks on the list itself, so the synchronized (authVector) blocks
   * below share that lock with the list's own methods.
   */
  private final List<RuntimeAuth> authVector;

  /**
   * Cleared by every insert and set but not by removals, since taking an element out of a sorted
   * list leaves it sorted.
   */
  private boolean listSorted;

  public AuthArray()
    {
    super(ITEM_CLASS_ID);
    authVector = Collections.synchronizedList(new ArrayList<RuntimeAuth>());
    }

  public AuthArray(Stream inStream)
    {
    this();
    // Entries are filled in by readItem; listSorted stays false, so the first lookup sorts them.
    readItemData(inStream);
    }

  public AuthArray(AuthArray other)
    {
    this();
    // Goes through the permission-gated addAll, so without "auth-store" the copy starts empty.
    addAll(other);
    }

  public AuthArray(RuntimeAuth AuthData)
    {
    this();
    add(AuthData);
    }

  @Override
  public final void clear()
    {
    // Missing permission makes this a silent no-op; nothing is logged.
    if (!(Manager.checkFastPermission("auth-store")))
      return;
    authVector.clear();
    Reporter.info("SECURITY", "AUTH_CLEAR", "AuthArray \"" + toString() + "\" was cleared!");
    }

  public final void sortAuth()
    {
    synchronized (authVector)
      {
      // Skips the sort when no insert or set has happened since the last one.
      if (!(listSorted))
        {
        Collections.sort(authVector, SORT_TYPE);
        listSorted = true;
        }
      }
    }

  /**
   * Appends all of the <code>RuntimeAuth</code> objects in the other <code>AuthArray</code> to this class.
   * 
   * @param other
   *          - The other <code>AuthArray</code>
   */

  public final void addAll(AuthArray other)
    {
    // Adds the other array's backing list directly, in its current order, and leaves this list
    // marked unsorted.
    Reporter.checkNull("AuthArray", other);
    addAll(other.authVector);
    }

  @Override
  public final void add(int Index, RuntimeAuth AuthData)
    {
    if (!(Manager.checkFastPermission("auth-store")))
      return;
    Reporter.checkNull("AuthData", AuthData);
    // Index may equal size, which appends at the end.
    Reporter.checkNumberBetween("Index", Index, 0, authVector.size());
    synchronized (authVector)
      {
      authVector.add(Index, AuthData);
      if (listSorted)
        listSorted = false;
      }
    Reporter.info("SECURITY", "AUTH_ADDED", "RuntimeAuth was added to AuthArray \"" + toString() + "\"!");
    }

  public final boolean isEmpty()
    {
    return authVector.isEmpty();
    }

  public final boolean isValid()
    {
    // Returns on the first valid entry; an empty list gives false. Each check is logged by
    // RuntimeAuth.isValid.
    for (int i = 0; i < authVector.size(); i++)
      {
      if (isValid(i))
        return true;
      }
    return false;
    }

  public final boolean isValid(int AuthIndex)
    {
    Reporter.checkNumberBetween("AuthIndex", AuthIndex, 0, authVector.size());
    try
      {
      return authVector.get(AuthIndex).isValid();
      }
    catch (ArrayIndexOutOfBoundsException e)
      {
      return false;
      }
    }

  public final boolean isValid(String Username)
    {
    try
      {
      // A failed lookup that throws NullPointerException or IllegalArgumentException is reported
      // as false rather than passed on.
      return getAuth(Username).isValid();
      }
    catch (NullPointerException | IllegalArgumentException e)
      {
      return false;
      }
    }

  @Override
  public final boolean add(RuntimeAuth AuthData)
    {
    if (!(Manager.checkFastPermission("auth-store")))
      return false;
    Reporter.checkNull("AuthData", AuthData);
    synchronized (authVector)
      {
      authVector.add(AuthData);
      if (listSorted)
        listSorted = false;
      }
    Reporter.info("SECURITY", "AUTH_ADDED", "RuntimeAuth was added to AuthArray \"" + toString() + "\"!");
    return true;
    }

  @Override
  public final boolean remove(Object AuthObject)
    {
    if (!(Manager.checkFastPermission("auth-store")))
      return false;
    // The entry is found by key, not by identity. Any entry with the same absolute key may be
    // removed.
    int index = indexOf(AuthObject);
    if (index >= 0)
      {
      authVector.remove(index);
      return true;
      }
    else
      return false;
    }

  @Override
  public final boolean contains(Object AuthObject)
    {
    // Matches by absolute user key, so a different RuntimeAuth with the same user name counts as
    // contained.
    if (indexOf(AuthObject) >= 0)
      return true;
    else
      return false;
    }

  @Override
  public final boolean removeAll(Collection<?> items)
    {
    if (!(Manager.checkFastPermission("auth-store")))
      return false;
    Reporter.checkNull("AuthArray", items);
    return authVector.removeAll(items);
    }

  @Override
  public final boolean retainAll(Collection<?> items)
    {
    if (!(Manager.checkFastPermission("auth-store")))
      return false;
    Reporter.checkNull("AuthArray", items);
    return authVector.retainAll(items);
    }

  @Override
  public final boolean containsAll(Collection<?> items)
    {
    Reporter.checkNull("AuthArray", items);
    return authVector.containsAll(items);
    }

  @Override
  public final boolean addAll(Collection<? extends RuntimeAuth> items)
    {
    if (!(Manager.checkFastPermission("auth-store")))
      return false;
    Reporter.checkNull("AuthArray", items);
    synchronized (authVector)
      {
      // Cleared before adding, because the added items may arrive in any order.
      listSorted = false;
      return authVector.addAll(items);
      }
    }

  @Override
  public final boolean addAll(int Index, Collection<? extends RuntimeAuth> items)
    {
    if (!(Manager.checkFastPermission("auth-store")))
      return false;
    Reporter.checkNull("AuthArray", items);
    Reporter.checkNumberBetween("Index", Index, 0, authVector.size());
    synchronized (authVector)
      {
      listSorted = false;
      return authVector.addAll(Index, items);
      }
    }

  @Override
  public final int size()
    {
    return authVector.size();
    }

  @Override
  public final int indexOf(Object AuthObject)
    {
    synchronized (authVector)
      {
      // Both branches sort first, because binarySearch needs ascending order under SORT_TYPE. A
      // miss returns a negative insertion point, which callers treat as absent by testing for a
      // value of at least 0.
      if (AuthObject instanceof RuntimeAuth)
        {
        if (!(listSorted))
          sortAuth();
        return Collections.binarySearch(authVector, (RuntimeAuth) AuthObject, SORT_TYPE);
        }
      else if (AuthObject instanceof String)
        {
        if (!(listSorted))
          sortAuth();
        Reporter.checkString("AuthObject", (String) AuthObject);
        // Wraps the name's hash in an AuthID so it can be compared with stored entries by key
        // alone.
        return Collections.binarySearch(authVector, new AuthID(AuthSort.getAuthID((String) AuthObject)), SORT_TYPE);
        }
      else
        return -1;
      }
    }

  /**
   * Returns the last position index of an equal <code>RuntimeAuth</code> object, or -1 if <code>AuthObject</code> is null or not stored.
   * 
   * @param AuthObject
   *          - The auth object
   * @return The auth entry index or -1
   */

  public final int lastIndexOf(Object AuthObject)
    {
    // Unlike indexOf, this uses the list's own element equality and never sorts.
    return ((AuthObject != null) ? authVector.lastIndexOf(AuthObject) : -1);
    }

  @Override
  public final int hashCode()
    {
    // Mixes the sorted flag into the list hash through getBoolHash.
    return authVector.hashCode() * (1 + getBoolHash(listSorted));
    }

  @Override
  public final String toString()
    {
    // Used as the label in the log messages written by clear and add.
    return "ABD[" + Math.abs(hashCode()) + "]" + authVector.size();
    }

  @Override
  public final RuntimeAuth get(int AuthIndex)
    {
    Reporter.checkNumberBetween("AuthIndex", AuthIndex, 0, authVector.size());
    return authVector.get(AuthIndex);
    }

  @Override
  public final RuntimeAuth remove(int AuthIndex)
    {
    if (!(Manager.checkFastPermission("auth-store")))
      return null;
    Reporter.checkNumberBetween("AuthIndex", AuthIndex, 0, authVector.size());
    return authVector.remove(AuthIndex);
    }

  public final RuntimeAuth getAuth(int AuthIndex)
    {
    return get(AuthIndex);
    }

  public final RuntimeAuth remove(String Username)
    {
    // Looks the name up by its hashed key. On a miss, indexOf gives a negative index, which the
    // range check in remove(int) receives.
    return remove(indexOf(Username));
    }

  public final RuntimeAuth getAuth(String Username)
    {
    Reporter.checkString("Username", Username);
    // Fetches the entry at the key's position. A miss passes a negative index to get.
    return get(indexOf(Username));
    }

  @Override
  public final RuntimeAuth set(int Index, RuntimeAuth AuthData)
    {
    if (!(Manager.checkFastPermission("auth-store")))
      return null;
    Reporter.checkNull("AuthArray", AuthData);
    Reporter.checkNumberBetween("Index", Index, 0, authVector.size());
    synchronized (authVector)
      {
      // Set to false because the replacement may carry a different key.
      listSorted = false;
      return authVector.set(Index, AuthData);
      }
    }

  @Override
  public final synchronized Iterator<RuntimeAuth> iterator()
    {
    return authVector.iterator();
    }

  @Override
  public final synchronized ListIterator<RuntimeAuth> listIterator()
    {
    return authVector.listIterator();
    }

  @Override
  public final synchronized ListIterator<RuntimeAuth> listIterator(int Index)
    {
    Reporter.checkNumberBetween("Index", Index, 0, authVector.size());
    return authVector.listIterator(Index);
    }

  @Override
  public final List<RuntimeAuth> subList(int FromIndex, int ToIndex)
    {
    Reporter.checkNumberBetween("FromIndex", FromIndex, 0, ToIndex);
    // Together with the line above, this requires 0 <= FromIndex <= ToIndex <= size.
    Reporter.checkNumberBetween("ToIndex", ToIndex, FromIndex, size());
    return authVector.subList(FromIndex, ToIndex);
    }

  @Override
  public final Object[] toArray()
    {
    return authVector.toArray();
    }

  @Override
  public final <T> T[] toArray(T[] Array)
    {
    return authVector.toArray(Array);
    }

  @Override
  protected final void readItem(Stream inStream) throws IOException
    {
    // Reads the stored count and then that many RuntimeAuth items. Null results are skipped, so
    // the size can end up smaller than the count.
    int count = itemEnc.readInteger(inStream);
    RuntimeAuth auth = null;
    for (int i = 0; i < count; i++)
      {
      auth = (RuntimeAuth) getNextItemByID(inStream, RuntimeAuth.ITEM_CLASS_ID);
      if (auth != null)
        authVector.add(auth);
      }
    }

  @Override
  protected final void writeItem(Stream outStream) throws IOException
    {
    itemEnc.writeInteger(outStream, authVector.size());
    // Each entry writes its own item data after the count, which matches the order readItem
    // expects.
    for (int i = 0; i < authVector.size(); i++)
      authVector.get(i).writeStream(outStream);
    }

  @Override
  protected final void setCorrupted()
    {
    // A corrupted stream leaves an empty array rather than a partial one.
    authVector.clear();
    }

  @Override
  protected final AuthArray doClone()
    {
    // Built through the copy constructor, so cloning also needs the "auth-store" permission.
    return new AuthArray(this);
    }

  private static final class AuthID implements AuthKey
    {
    /**
     * Holds only a key, so it can act as a search probe in indexOf.
     */
    private final int keyData;

    @Override
    public final int userKey()
      {
      return this.keyData;
      }

    private AuthID(int Key)
      {
      this.keyData = Key;
      }
    }
  }
