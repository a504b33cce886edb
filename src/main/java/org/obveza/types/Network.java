package org.obveza.types;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.obveza.io.Connection;
import org.obveza.io.FileConnection;
import org.obveza.io.Item;
import org.obveza.io.ItemFile;
import org.obveza.io.Stream;
import org.obveza.io.TimeStamp;
import org.obveza.lang.Manager;
import org.obveza.net.NetworkOutput;
import org.obveza.net.QeueItem;
import org.obveza.stat.Reporter;

/**
 * Computer Name list.
 * Uses a 2 byte (short identifier) to identify computer names.
 * File ID for Item: {@value #ITEM_CLASS_ID}
 */
public final class Network extends ItemFile implements List<Computer>
{
  /**
   * Class Item ID.
   * 
   * @see Item
   */
  public static final byte ITEM_CLASS_ID = 3;
  
  /**
   * Comparator that sorts ComputerKey by network ID (short) or Lower ID Byte.
   */
  private static final class NetworkSort implements Comparator<ComputerKey>
  {
    /**
     * Global character translator.
     */
    private static final byte[] charTable =
    {
      65, 66, 67, 68, 69, 70, 71, 72, 73, 74, // A - J
      75, 76, 77, 78, 79, 80, 81, 82, 83, 84, // K - T
      85, 86, 87, 88, 89, 90, // U - Z
      
      97, 98, 99, 100, 101, 102, 103, 104, 105, 106, // a - j
      107, 108, 109, 110, 111, 112, 113, 114, 115, 116, // k - t
      117, 118, 119, 120, 121, 122, // u - z
      
      48, 49, 50, 51, 52, 53, 54, 55, 56, 57, // 0 1 2 3 4 5 6 7 8 9
      45, 46, 95 // - . _
    };
    
    /**
     * Showing Lower ID of Name.
     * 
     * @see ComputerKey
     */
    private final byte sortType = 1;
    
    /**
     * Creates Network Sort.
     */
    private NetworkSort()
    {
    }
    
    /**
     * {@inheritDoc}
     */
    public final int compare(ComputerKey Computer1, ComputerKey Computer2)
    {
      if(sortType == 1) // Lower ID comparation.
      {
        if((Computer1 != null) && (Computer2 != null))
        {
          // Signed lower IDs are compared, so lower IDs of -3 and 3 sort as distinct. The int
          // difference cannot overflow, since each side lies in -128..127.
          return Computer1.getLowerID() - Computer2.getLowerID();
        }
        else // if any is null
        {
          // When one side is null, the missing lower ID counts as 0. Because the difference is
          // made positive, a null key is never ordered before a non-null one.
          return Math.abs(((Computer1 != null)? Computer1.getLowerID() : 0x0) - ((Computer2 != null)? Computer2.getLowerID() : 0x0));
        }
      }
      else // Mixed ID comparation.
      {
        if((Computer1 != null) && (Computer2 != null))
        {
          return Math.abs(Computer1.getID()) - Math.abs(Computer2.getID());
        }
        else // if any is null
        {
          return Math.abs(((Computer1 != null)? Computer1.getID() : 0x0) - ((Computer2 != null)? Computer2.getID() : 0x0));
        }
      }
    }
    
    /**
     * Creates network ID.
     * 
     * @param ComputerName Computer Name
     * @return Network Hash
     * @see	Reporter#checkString(String, String)
     */
    private static final short getID(String ComputerName)
    {
      // The ID is built only from the table codes of the name, so two names whose codes match give
      // the same ID.
      Reporter.checkString("ComputerName", ComputerName);
      byte[] Name = convNAMEbyte(ComputerName);
      byte NAME_ASCII = (byte)Name.length;
      
      // Worked example: codes {0, 1} start at 2. Code 0 gives 2 + 0 - (0 - 10) = 12. Code 1 gives
      // 12 + 1 - (1 - 10) = 22. Then 22 * (0 + 1) = 22, and the increment returns 23.
      short index = 0;
      while(index < Name.length)
      {
        NAME_ASCII += (Name[index] % 0x2);
        NAME_ASCII -= ((Name[index] - 10));
        index++;
      }
      
      // Name[0] is read here, so the name must yield at least one byte. Every step above wraps in
      // byte arithmetic, so the result always lies in -128..127 before it is widened to short.
      NAME_ASCII *= (Name[0] + 0x1);
      NAME_ASCII++;
      
      return NAME_ASCII;
    }
    
    /**
     * Creates ID using Computer Name and IP.
     * 
     * @param Name Computer Name
     * @param IP Computer IP
     * @return ID
     */
    private static final short createID(byte[] Name, byte[] IP)
    {
      byte NAME_ASCII = (byte)Name.length;
      byte IP_ASCII = (byte)(IP.length/0x2);
      
      // For a 4-byte IP, this loop adds IP[3] and IP[2], and the next loop adds IP[2] and IP[3]
      // again. The total is 2 + 2*(IP[2] + IP[3]), wrapped to a byte.
      for(byte len1 = 0x0;len1 < (IP.length/0x2);len1++)
      {
        IP_ASCII += IP[IP.length - (len1 + 0x1)];
      }
      
      for(byte index = (byte)(IP.length/0x2);index < IP.length;index++)
      {
        IP_ASCII += IP[index];
      }
      
      // IP must have at least one byte, because IP[0] and the last byte are both read. The product
      // wraps to a byte before it is shifted into the high half of the ID.
      IP_ASCII *= (IP[0] + 0x1 + (IP[IP.length - 0x1] + 0x1));
      
      // These name steps match getID, so the low byte of createID equals the low byte of getID for
      // the same codes. That is why a NetworkID made from a name alone can be found by the
      // lower-ID comparator.
      short index = 0;
      while(index < Name.length)
      {
        NAME_ASCII += (Name[index] % 0x2);
        NAME_ASCII -= (Name[index] - 10);
        index++;
      }
      
      NAME_ASCII *= (Name[0] + 0x1);
      NAME_ASCII++;
      
      // The IP part fills the high byte and the name part the low byte. Masking with 0xFF keeps a
      // negative name byte from sign-extending over the IP byte.
      return (short)(((IP_ASCII & 0xFF) << 8) | (NAME_ASCII & 0xFF));
    }
    
    /**
     * Get Name from ASCII Data.
     * 
     * @param Name Computer Name
     * @return String ASCII
     */
    private static final String getName(byte[] Name)
    {
      StringBuffer result = new StringBuffer(Name.length);
      short len = 0x0;
      while(len < Name.length)
      {
        try
        {
          // A code is used directly as a table index. A negative or too-large code throws, is
          // caught, and adds nothing, so the result can be shorter than Name.
          result.append((char)(charTable[Name[len]]));
        }
        catch(ArrayIndexOutOfBoundsException err) {} // Codes outside the table are skipped.
        len++;
      }
      return result.toString();
    }
    
    /**
     * Converts Name String into ASCII ID.
     * 
     * @param ComputerName Computer Name
     * @return Name ASCII
     */
    private static final byte[] convNAMEbyte(String ComputerName)
    {
      // getBytes uses the platform default charset. A character outside the table, including each
      // byte of a multi-byte character, is never matched and keeps code 0.
      byte[] chars = ComputerName.getBytes();
      byte[] codes = new byte[chars.length];
      
      short len = 0x0; // Length
      while(len < chars.length)
      {
        byte len2 = 0x0; // Table index.
        // The table holds 65 entries, so a byte index is enough and never wraps.
        while(len2 < charTable.length)
        {
          if(chars[len] == charTable[len2]) // Table Translator.
          {
            codes[len] = len2;
            break; // No need to continue loop.
          }
          len2++;
        }
        len++;
      }
      
      return codes;
    }
  }
  
  /**
   * Sort type.
   * 
   * @see NetworkSort
   */
  private final NetworkSort SORT_TYPE = new NetworkSort();
  
  /**
   * Network time stamp.
   */
  private final TimeStamp networkTime = new TimeStamp();
  
  /**
   * Network array (list).
   */
  private final List<Computer> networkArray;
  
  /**
   * If list was sorted.
   */
  private boolean listSorted = false;
  
  /**
   * Creates new Network Hive.
   * 
   * @see	ItemFile#ItemFile(int)
   */
  public Network()
  {
    super(ITEM_CLASS_ID);
    // Every element operation goes through this synchronized wrapper. Compound steps such as sort
    // followed by search are not atomic.
    networkArray = Collections.synchronizedList(new ArrayList<Computer>());
  }
  
  /**
   * Creates Item File using file on hard drive.
   * 
   * @param FilePath File path of file.
   * @see	Network#Network(String, boolean)
   */
  public Network(String FilePath)
  {
    this(FilePath, false);
  }
  
  /**
   * Creates Item File using Stream.
   * 
   * @param inStream Stream to read data from.
   * @see	#readItemData(Stream)
   */
  public Network(Stream inStream)
  {
    // The instance is fully built by this() before any stream data is read into it.
    this();
    readItemData(inStream);
  }
  
  /**
   * Creates Item File using other Network.
   * If Network is empty, will have no content.
   * 
   * @param NetworkHive Network to pull data from.
   * @see	ItemFile#ItemFile(int)
   * @see	Network#addComputers(Network)
   */
  public Network(Network NetworkHive)
  {
    this();
    addComputers(NetworkHive);
  }
  
  /**
   * Creates Item File using a connection.
   * 
   * @param inConnection Connection to read data from.
   * @see	#readItemData(Connection)
   * @see	#setConnection(Connection)
   */
  public Network(Connection inConnection)
  {
    this();
    // Data is read before the connection is stored on the item.
    readItemData(inConnection);
    setConnection(inConnection);
  }
  
  /**
   * Creates Item File using file on hard drive.
   * 
   * @param FilePath File path of file.
   * @param Compressed Compress the file.
   * @see	FileConnection#FileConnection(String, boolean)
   */
  public Network(String FilePath, boolean Compressed)
  {
    this(new FileConnection(FilePath, Compressed));
  }
  
  /**
   * Clears Network List.
   * If list is empty, does nothing.
   * 
   * @see	Manager#checkPermission(String)
   */
  public final void clear()
  {
    // Without the permission the call returns quietly and the list stays unchanged.
    if(!Manager.checkPermission("nethive-clear")) return;
    networkArray.clear();
  }
  
  /**
   * Sort Current List.
   * Does nothing if list is currently sorted.
   * 
   * @see Collections#sort(List, Comparator)
   */
  public final void sortNetwork()
  {
    if(listSorted == false)
    {
      Collections.sort(networkArray, SORT_TYPE);
      listSorted = true;
    }
  }
  
  /**
   * Clears list.
   * 
   * @see	#clear()
   */
  public final void clearNetwork()
  {
    clear();
  }
    
  /**
   * Removes Computer from List.
   * 
   * @param ComputerID Computer ID
   * @see	#remove(short)
   */
  public final void removeComputer(short ComputerID)
  {
      remove(ComputerID);
  }
  
  /**
   * Replaces Computer in List or adds if does not exist.
   * 
   * @param ComputerData Computer data
   * @throws NullPointerException If ComputerData is null.
   * @see	#set(int, Computer)
   * @see	#add(Computer)
   * @see Collections#binarySearch(List, Object, Comparator)
   */
  public final void setComputer(Computer ComputerData)
  {
    Reporter.checkNull("ComputerData", ComputerData);
    // The binary search matches by lower ID only, so the computer it replaces can be a different
    // one that shares that lower ID.
    sortNetwork(); // Required to use binary search.
    int index = Collections.binarySearch(networkArray, ComputerData, SORT_TYPE);
    if(index >= 0) set(index, ComputerData);
    else add(ComputerData);
  }
  
  /**
   * Removes Computer from List.
   * 
   * @param ComputerID Computer ID
   * @see	#remove(String)
   */
  public final void removeComputer(String ComputerID)
  {
    remove(ComputerID);
  }
  
  /**
   * Adds Computer to List.
   * 
   * @param ComputerName Computer Name
   * @see	#addComputer(Computer)
   */
  public final void addComputer(String ComputerName)
  {
    Reporter.checkString("ComputerName", ComputerName, false);
    add(Computer.getByName(ComputerName));
  }
  
  /**
   * Adds Computer to List.
   * 
   * @param ComputerData Computer data
   * @see	#add(Computer)
   */
  public final void addComputer(Computer ComputerData)
  {
    add(ComputerData);
  }
  
  /**
   * Adds Computers to List.
   * 
   * @param NetworkData Network to get data from.
   * @see	Network#addAll(Collection)
   * @throws NullPointerException If NetworkData is null.
   */
  public final void addComputers(Network NetworkData)
  {
    Reporter.checkNull("NetworkData", NetworkData);
    addAll(NetworkData.networkArray);
  }
  
  /**
   * {@inheritDoc}
   * The Index is only checked; new computers are appended to the end.
   * If Computer does exists, will replace current computer in array in sorted order.
   * 
   * @throws NullPointerException If ComputerData is null.
   * @see	Manager#checkPermission(String)
   * @see	Reporter#checkNull(String, Object)
   * @see Reporter#checkNumberBetween(String, int, int, int)
   * @see Reporter#info(String, String, String)
   */
  public final void add(int Index, Computer ComputerData)
  {
    if(!Manager.checkPermission("nethive-add")) return;
    Reporter.checkNull("ComputerData", ComputerData);
    Reporter.checkNumberBetween("Index", Index, 0, networkArray.size());
    // contains matches with equals, while setComputer matches by lower ID. An equal computer is
    // therefore replaced through the lower-ID search. The Index argument is only range-checked and
    // never used for placement.
    if(contains(ComputerData))
    {
      setComputer(ComputerData);
      return;
    }
    if(ComputerData.isCorrupted() == false)
    {
      networkArray.add(ComputerData); // Add new
      networkTime.updateStamp(); // Update stamp.
      if(listSorted) listSorted = false;
      Reporter.info("GLOBAL", "NETHIVE_ADD", "Computer \"" + ComputerData.getName() + "\" was added to Network \"" + toString() + "\"");
    }
  }
  
  /**
   * Adds Computers to List.
   * 
   * @param NetworkData Network to get data from.
   * @param Index Start location index.
   * @see	Network#addAll(int, Collection)
   * @throws NullPointerException If NetworkData is null.
   * @throws ArrayIndexOutOfBoundsException If Index is out of bounds.
   */
  public final void addComputers(int Index, Network NetworkData)
  {
    Reporter.checkNull("NetworkData", NetworkData);
    Reporter.checkNumberBetween("Index", Index, 0, networkArray.size());
    addAll(Index, NetworkData.networkArray);
  }
  
  /**
   * Combines two lists and stores results in NetworkData.
   * 
   * @param NetworkData Network to receive the computers.
   * @see Network#addComputers(Network)
   * @throws NullPointerException If NetworkData is null.
   */
  public final void addToNetwork(Network NetworkData)
  {
    Reporter.checkNull("NetworkData", NetworkData);
    NetworkData.addComputers(this);
  }
  
  /**
   * Combines two lists and stores results in NetworkData.
   * This list will be cleared after operation.
   * 
   * @param NetworkData Network to receive the computers.
   * @see Network#addComputers(Network)
   * @throws NullPointerException If NetworkData is null.
   */
  public final void addToNetworkAndClear(Network NetworkData)
  {
    addToNetwork(NetworkData);
    // The receiver gets the computers before this list is cleared. If the clear permission is
    // denied, this list keeps its contents.
    clear();
  }
  
  /**
   * Sends network to an user.
   * User input will be in String. To convert to Computer base, find Computer
   * using Computer or Network class and get computer.
   * 
   * @param Output Network output channel.
   * @param Receiver Network recipient.
   * @see	NetworkOutput#addQeueItem(String, Item)
   * @see	Manager#checkPermission(String)
   * @see	Reporter#checkNull(String, Object)
   * @see Reporter#info(String, String, String)
   */
  public final void sendNetwork(NetworkOutput Output, String Receiver)
  {
    if(!Manager.checkPermission("nethive-send")) return;
    Reporter.checkNull("Output", Output);
    Reporter.checkString("Receiver", Receiver);
    Output.addQeueItem(Receiver, this);
    Reporter.info("GLOBAL", "NETWORKHIVE_SENT", "Network Hive \"" + toString() + "\" was sent to \"" + Receiver + "\"");
  }
  
  /**
   * Sends network to an user.
   * 
   * @param Output Network output channel.
   * @param Receiver Network recipient.
   * @see	Manager#checkPermission(String)
   * @see	Reporter#checkNull(String, Object)
   * @see Reporter#info(String, String, String)
   */
  public final void sendNetwork(NetworkOutput Output, Computer Receiver)
  {
    if(!Manager.checkPermission("nethive-send")) return;
    Reporter.checkNull("Output", Output);
    Reporter.checkNull("Receiver", Receiver);
    Output.addQeueItem(Receiver, this);
    Reporter.info("GLOBAL", "NETWORKHIVE_SENT", "Network Hive \"" + toString() + "\" was sent to \"" + Receiver.getIP() + "\"");
  }
  
  /**
   * Sends network to an user.
   * 
   * @param Output Network output channel.
   * @param Receiver Network recipient.
   * @see	Manager#checkPermission(String)
   * @see	Reporter#checkNull(String, Object)
   * @see Reporter#info(String, String, String)
   */
  public final void sendNetwork(NetworkOutput Output, InetAddress Receiver)
  {
    if(!Manager.checkPermission("nethive-send")) return;
    Reporter.checkNull("Output", Output);
    Reporter.checkNull("Receiver", Receiver);
    Output.addQeueItem(Receiver, this);
    Reporter.info("GLOBAL", "NETWORKHIVE_SENT", "Network Hive \"" + toString() + "\" was sent to \"" + Receiver.getHostAddress() + "\"");
  }
  
  /**
   * Sends Network to a user, with Network data.
   * User input will be in String. To convert to Computer base, find Computer
   * using Computer or Network class and get computer.
   * 
   * @param Output Network output channel.
   * @param Receiver Network recipient.
   * @param ComputerNames Computer names to send Network Data.
   * @see	Network#getComputer(String)
   * @see	Manager#checkPermission(String)
   * @see	Reporter#checkNull(String, Object)
   * @see	Reporter#checkEmptyArray(String, Object[])
   * @see Reporter#info(String, String, String)
   */
  public final void sendNetwork(NetworkOutput Output, String Receiver, String... ComputerNames)
  {
    if(!Manager.checkPermission("nethive-send")) return;
    Reporter.checkNull("Output", Output);
    Reporter.checkString("Receiver", Receiver);
    Reporter.checkEmptyArray("ComputerNames", ComputerNames);
    sortNetwork();
    // The selection is filled through the static helper, so building it needs no add permission
    // and writes no per-computer log entries.
    Network selected = new Network();
    for(int i = 0;i < ComputerNames.length;i++)
    {
      // A name that is not found gives null, which the static addComputer skips. The selection
      // then holds only the matches, possibly none, and is still queued.
      addComputer(selected, getComputer(ComputerNames[i]));
    }
    Output.addQeueItem(Receiver, selected);
    Reporter.info("GLOBAL", "NETWORKHIVE_SEL_SENT", "Network Hive \"" + toString() + "\" was sent to \"" + Receiver + "\"");
  }
  
  /**
   * Sends network.
   * Only computers found in this network are included.
   * 
   * @param Output Network output channel.
   * @param Receiver Network recipient.
   * @param ComputerNames Computer names to send Network Data.
   * @see	Network#getComputer(String)
   * @see	Manager#checkPermission(String)
   * @see	Reporter#checkNull(String, Object)
   * @see	Reporter#checkEmptyArray(String, Object[])
   * @see Reporter#info(String, String, String)
   */
  public final void sendNetwork(NetworkOutput Output, Computer Receiver, String... ComputerNames)
  {
    if(!Manager.checkPermission("nethive-send")) return;
    Reporter.checkNull("Output", Output);
    Reporter.checkNull("Receiver", Receiver);
    Reporter.checkEmptyArray("ComputerNames", ComputerNames);
    sortNetwork();
    Network selected = new Network();
    for(int i = 0;i < ComputerNames.length;i++)
    {
      addComputer(selected, getComputer(ComputerNames[i]));
    }
    Output.addQeueItem(Receiver, selected);
    Reporter.info("GLOBAL", "NETWORKHIVE_SEL_SENT", "Network Hive \"" + toString() + "\" was sent to \"" + Receiver.getIP() + "\"");
  }
  
  /**
   * Sends network.
   * Only computers found in this network are included.
   * 
   * @param Output Network output channel.
   * @param Receiver Network recipient.
   * @param ComputerNames Computer names to send Network Data.
   * @see	Network#getComputer(String)
   * @see	Manager#checkPermission(String)
   * @see	Reporter#checkNull(String, Object)
   * @see	Reporter#checkEmptyArray(String, Object[])
   * @see Reporter#info(String, String, String)
   */
  public final void sendNetwork(NetworkOutput Output, InetAddress Receiver, String... ComputerNames)
  {
    if(!Manager.checkPermission("nethive-send")) return;
    Reporter.checkNull("Output", Output);
    Reporter.checkNull("Receiver", Receiver);
    Reporter.checkEmptyArray("ComputerNames", ComputerNames);
    sortNetwork();
    Network selected = new Network();
    for(int i = 0;i < ComputerNames.length;i++)
    {
      addComputer(selected, getComputer(ComputerNames[i]));
    }
    Output.addQeueItem(Receiver, selected);
    Reporter.info("GLOBAL", "NETWORKHIVE_SEL_SENT", "Network Hive \"" + toString() + "\" was sent to \"" + Receiver.getHostAddress() + "\"");
  }
  
  /**
   * {@inheritDoc}
   * 
   * @see	Network#size()
   */
  public final boolean isEmpty()
  {
    return networkArray.isEmpty();
  }
  
  /**
   * Checks if the list has computers.
   * 
   * @return true if list has computers.
   * @see	Network#isEmpty()
   */
  public final boolean hasComputers()
  {
    return !networkArray.isEmpty();
  }
  
  /**
   * {@inheritDoc}
   * If Computer does exists, will replace current computer in array in sorted order.
   * Otherwise will call {@link List#add(Object)}.
   * 
   * @throws NullPointerException If ComputerData is null.
   * @see	Manager#checkPermission(String)
   * @see	Reporter#checkNull(String, Object)
   * @see Reporter#info(String, String, String)
   */
  public final boolean add(Computer ComputerData)
  {
    if(!Manager.checkPermission("nethive-add")) return false;
    Reporter.checkNull("ComputerData", ComputerData);
    // Replacing a computer returns false, the same as a rejected corrupted computer. Only a real
    // append returns true.
    if(contains(ComputerData))
    {
      setComputer(ComputerData);
      return false;
    }
    else
    {
      if(ComputerData.isCorrupted() == false)
      {
        networkArray.add(ComputerData); // Add new
        networkTime.updateStamp(); // Update stamp.
        // Any append can break the order, so the flag is reset. The next search then re-sorts the
        // list.
        if(listSorted) listSorted = false;
        Reporter.info("GLOBAL", "NETHIVE_ADD", "Computer \"" + ComputerData.getName() + "\" was added to Network \"" + toString() + "\"");
        return true;
      }
      else return false; // not added.
    }
  }
  
  /**
   * {@inheritDoc}
   * 
   * @see	Manager#checkPermission(String)
   * @see	List#indexOf(Object)
   * @see	List#remove(int)
   */
  public final boolean remove(Object ComputerObject)
  {
    if(!Manager.checkPermission("nethive-edit")) return false;
    // indexOf may sort the list and may return a negative value. A negative value means the
    // computer is not present, so nothing is removed.
    int index = indexOf(ComputerObject);
    if((index >= 0) && (remove(index) != null)) return true;
    else return false;
  }
  
  /**
   * {@inheritDoc}
   * 
   * @see	List#contains(Object)
   * @see	Reporter#checkNull(String, Object)
   */
  public final boolean contains(Object ComputerObject)
  {
    Reporter.checkNull("ComputerObject", ComputerObject);
    return networkArray.contains(ComputerObject);
  }
  
  /**
   * Check if timestamp of this Network is newer than in input.
   * 
   * @param NetworkData Network to check.
   * @return true if this time is newer than data in NetworkData or NetworkData is null.
   * @see	TimeStamp#isTimeNewer(TimeStamp)
   */
  public final boolean isNewerThan(Network NetworkData)
  {
    // A null argument counts as older, so this Network is reported as newer.
    if((NetworkData == null) || (networkTime.isTimeNewer(NetworkData.networkTime)))
    {
      return true;
    }
    else return false;
  }
  
  /**
   * Checks if Network has Computer using ID.
   * Equivalent to using {@link #contains(Object)} but for optimization purpose.
   * This method does a faster search that only searches a short and does not need a full object.
   * 
   * @param ComputerID Computer Network ID
   * @return true if computer does exists.
   * @see	#isEmpty()
   * @see Collections#binarySearch(List, Object, Comparator)
   */
  public final boolean containsComputer(short ComputerID)
  {
    // The empty case returns before sorting, so no sort is done on an empty list.
    if(isEmpty()) return false; // empty, no computers.
    else
    {
      sortNetwork();
      // A NetworkID stands in for a full Computer, because the comparator only needs the lower ID.
      if(Collections.binarySearch(networkArray, new NetworkID(ComputerID), SORT_TYPE) >= 0) return true;
      else return false;
    }
  }
  
  /**
   * {@inheritDoc}
   * 
   * @see	Manager#checkPermission(String)
   * @see	Reporter#checkNull(String, Object)
   * @see List#removeAll(Collection)
   */
  public final boolean removeAll(Collection<?> ComputerList)
  {
    if(!Manager.checkPermission("nethive-edit")) return false;
    Reporter.checkNull("ComputerList", ComputerList);
    return networkArray.removeAll(ComputerList);
  }
  
  /**
   * {@inheritDoc}
   * 
   * @see	Manager#checkPermission(String)
   * @see	Reporter#checkNull(String, Object)
   * @see List#retainAll(Collection)
   */
  public final boolean retainAll(Collection<?> ComputerList)
  {
    if(!Manager.checkPermission("nethive-edit")) return false;
    Reporter.checkNull("ComputerList", ComputerList);
    return networkArray.retainAll(ComputerList);
  }
  
  /**
   * Checks if Network has Computer using name.
   * Equivalent to using {@link #contains(Object)} but for optimization purpose.
   * 
   * @param ComputerName Computer name
   * @return true if computer does exists.
   * @see	#containsComputer(short)
   * @see	NetworkSort#getID(String)
   * @see	Reporter#checkString(String, String, boolean)
   */
  public final boolean containsComputer(String ComputerName)
  {
    Reporter.checkString("ComputerName", ComputerName, false);
    return containsComputer(NetworkSort.getID(ComputerName));
  }
  
  /**
   * Checks if Computer is in this Network.
   * Does same operation as {@link #containsComputer(short)} but with Computer object.
   * 
   * @param Computer Computer to be searched.
   * @return true if Computer is in this Network.
   * @see #isEmpty()
   * @see Collections#binarySearch(List, Object, Comparator)
   */
  public final boolean containsComputer(Computer Computer)
  {
    if(isEmpty()) return false; // If list is empty return false;
    else
    {
      sortNetwork(); // Sort current list.
      // This lookup is by lower ID, unlike contains(Object), which uses equals.
      if(Collections.binarySearch(networkArray, Computer, SORT_TYPE) >= 0) return true;
      else return false;
    }
  }
  
  /**
   * {@inheritDoc}
   * 
   * @see	Reporter#checkNull(String, Object)
   * @see	List#containsAll(Collection)
   */
  public final boolean containsAll(Collection<?> ComputerList)
  {
    Reporter.checkNull("ComputerList", ComputerList);
    return networkArray.containsAll(ComputerList);
  }
  
  /**
   * {@inheritDoc}
   * 
   * @see	Manager#checkPermission(String)
   * @see Reporter#checkNull(String, Object)
   * @see	List#addAll(Collection)
   */
  public final boolean addAll(Collection<? extends Computer> ComputerList)
  {
    if(!Manager.checkPermission("nethive-add")) return false;
    if(!Manager.checkPermission("nethive-edit")) return false;
    Reporter.checkNull("ComputerList", ComputerList);
    if(listSorted) listSorted = false;
    // The elements are appended as given, with no duplicate or corruption check and no stamp
    // update. Both the add and the edit permission must pass.
    return networkArray.addAll(ComputerList);
  }
  
  /**
   * {@inheritDoc}
   * 
   * @see Manager#checkPermission(String)
   * @see Reporter#checkNull(String, Object)
   * @see Reporter#checkNumberBetween(String, int, int, int)
   * @see	List#addAll(int, Collection)
   */
  public final boolean addAll(int Index, Collection<? extends Computer> ComputerList)
  {
    if(!Manager.checkPermission("nethive-add")) return false;
    if(!Manager.checkPermission("nethive-edit")) return false;
    Reporter.checkNull("ComputerList", ComputerList);
    Reporter.checkNumberBetween("Index", Index, 0, networkArray.size());
    if(listSorted) listSorted = false;
    // Putting elements at an index also breaks the sorted order. The flag is reset above for that
    // reason.
    return networkArray.addAll(Index, ComputerList);
  }
  
  /**
   * {@inheritDoc}
   * 
   * @see	List#size()
   */
  public final int size()
  {
    return networkArray.size();
  }
  
  /**
   * {@inheritDoc}
   * 
   * @see	List#hashCode()
   * @see ItemFile#getBoolHash(boolean)
   * @see	TimeStamp#hashCode()
   */
  public final int hashCode()
  {
    // Both the sorted flag and the timestamp go into the hash. Sorting alone or a stamp update
    // changes it, even when the list holds the same computers.
    return networkArray.hashCode() - getBoolHash(listSorted) - networkTime.hashCode();
  }
  
  /**
   * Gets list size.
   * Same as {@link #size()}.
   * 
   * @return Size of list.
   * @see	List#size()
   */
  public final int networkSize()
  {
    return size();
  }
  
  /**
   * {@inheritDoc}
   * 
   * @see	List#indexOf(Object)
   * @see	Collections#binarySearch(List, Object, Comparator)
   * @see	Converter#toShort(Object)
   * @see	NetworkSort#getID(String)
   * @see	String#valueOf(Object)
   * @see	Reporter#checkNull(String, Object)
   */
  public final int indexOf(Object ComputerObject)
  {
    Reporter.checkNull("ComputerObject", ComputerObject);
    // Every supported key type sorts the list first, which reorders it. Any index taken before
    // this call no longer holds afterward.
    if(ComputerObject instanceof Short)
    {
      sortNetwork(); // Required.
      // The result is the binary-search position in lower-ID order. When nothing is found it is a
      // negative insertion point, not always -1.
      return Collections.binarySearch(networkArray, new NetworkID(Converter.toShort(ComputerObject)), SORT_TYPE);
    }
    else if(ComputerObject instanceof String)
    {
      sortNetwork(); // Required.
      // A String is turned into its name ID, so the lookup compares only the low byte of that ID.
      return Collections.binarySearch(networkArray, new NetworkID(NetworkSort.getID(String.valueOf(ComputerObject))), SORT_TYPE);
    }
    else if(ComputerObject instanceof Computer)
    {
      sortNetwork(); // Required.
      return Collections.binarySearch(networkArray, (Computer)ComputerObject, SORT_TYPE);
    }
    // An Integer or any other type is not looked up and always gives -1.
    return -1; // Unsupported object type.
  }
  
  /**
   * {@inheritDoc}
   * 
   * @see	List#lastIndexOf(Object)
   * @see	Reporter#checkNull(String, Object)
   */
  public final int lastIndexOf(Object ComputerObject)
  {
    Reporter.checkNull("ComputerObject", ComputerObject);
    return networkArray.lastIndexOf(ComputerObject);
  }
  
  /**
   * Converts network to a string format.
   * 
   * @return String data.
   * @see Item#getItemID()
   */
  public final String toString()
  {
    return "Network(" + getItemID() + ") [" + networkArray.size() + "]";
  }
  
  /**
   * Sends Item to all machines in Network.
   * If network is empty, nothing is queued.
   * 
   * @param Output Network output channel.
   * @param ItemToSend Item to send.
   * @return last QeueItem sent, null if none sent.
   * @see	Reporter#checkNull(String, Object)
   * @see Reporter#info(String, String, String)
   */
  public final QeueItem sendToAll(NetworkOutput Output, Item ItemToSend)
  {
    Reporter.checkNull("Output", Output);
    Reporter.checkNull("ItemToSend", ItemToSend);
    QeueItem lastItem = null;
    for(int i = 0;i < networkArray.size();i++)
    {
      // Each computer gets its own queue entry. With no computers the loop is skipped and null is
      // returned, but the push is still logged.
      lastItem = Output.addQeueItem(networkArray.get(i), ItemToSend);
    }
    Reporter.info("GLOBAL", "NETHIVE_PUSH", "Item \"" + ItemToSend.toString() + "\" was passed to all computers in Network \"" + toString() + "\"");
    return lastItem;
  }
  
  /**
   * {@inheritDoc}
   * 
   * @see	Reporter#checkNumberBetween(String, int, int, int)
   * @see	List#get(int)
   */
  public final Computer get(int Index)
  {
    Reporter.checkNumberBetween("Index", Index, 0, networkArray.size());
    try
    {
      return networkArray.get(Index);
    }
    catch(ArrayIndexOutOfBoundsException err)
    {
      return null;
    }
  }
  
  /**
   * {@inheritDoc}
   * 
   * @see Manager#checkPermission(String)
   * @see Reporter#checkNumberBetween(String, int, int, int)
   * @see List#remove(int)
   * @see Reporter#info(String, String, String)
   */
  public final Computer remove(int Index)
  {
    if(!Manager.checkPermission("nethive-edit")) return null;
    Reporter.checkNumberBetween("Index", Index, 0, networkArray.size());
    try
    {
      Computer removed = networkArray.remove(Index);
      // The name is read from the element just removed, so a null entry in the list would throw
      // here.
      Reporter.info("GLOBAL", "NETHIVE_DEL", "Computer \"" + removed.getName() + "\" was removed on Network \"" + toString() + "\"");
      return removed;
    }
    catch(ArrayIndexOutOfBoundsException err)
    {
      return null;
    }
  }
  
  /**
   * Get current computer.
   * This uses binary search to find the computer.
   * 
   * @param ComputerID Computer ID
   * @return Computer or null if not found.
   * @see	#getComputer(short)
   */
  public final Computer get(short ComputerID)
  {
    return getComputer(ComputerID);
  }
  
  /**
   * Removes computer.
   * 
   * @param ComputerID Computer ID
   * @return Removed Computer or null if none.
   * @see	#remove(int)
   */
  public final Computer remove(short ComputerID)
  {
    sortNetwork(); // Required to use binary search.
    // Only the low byte of ComputerID takes part in the search. Two IDs with the same low byte
    // remove the same entry.
    int index = Collections.binarySearch(networkArray, new NetworkID(ComputerID), SORT_TYPE);
    if(index >= 0)  return remove(index);
    else return null;
  }
  
  /**
   * Removes Computer that is in list.
   * Does same operation as {@link #remove(short)} but with Computer object.
   * 
   * @param Computer Computer to remove.
   * @return Removed Computer or null if none.
   * @see	#remove(int)
   */
  public final Computer remove(Computer Computer)
  {
    sortNetwork(); // Required to use binary search.
    int index = Collections.binarySearch(networkArray, Computer, SORT_TYPE);
    if(index >= 0) return remove(index);
    else return null;
  }
  
  /**
   * Get current computer.
   * This uses binary search to find the computer.
   * Equivalent to using get Computer with name.
   * 
   * @param ComputerName Computer name
   * @return Computer or null if not found.
   * @see	#getComputer(String)
   */
  public final Computer get(String ComputerName)
  {
    return getComputer(ComputerName);
  }
  
  /**
   * Removes computer using name.
   * 
   * @param ComputerName Computer Name
   * @return Removed Computer or null if none.
   * @see	#remove(short)
   * @see	NetworkSort#getID(String)
   * @see	Reporter#checkString(String, String, boolean)
   */
  public final Computer remove(String ComputerName)
  {
    Reporter.checkString("ComputerName", ComputerName, false);
    return remove(NetworkSort.getID(ComputerName));
  }
  
  /**
   * Get current computer using network ID.
   * Network ID is computer name encoded using a checksum.
   * If network is not sorted, will sort it.
   * This uses binary search to find the computer.
   * 
   * @param ComputerID Computer Network ID
   * @return Computer or null if not found.
   */
  public final Computer getComputer(short ComputerID)
  {
    if(listSorted == false)
    {
      // This does the same thing as sortNetwork. It is kept here so lookups on an unsorted list
      // still work.
      Collections.sort(networkArray, SORT_TYPE);
      listSorted = true;
    }
    int index = Collections.binarySearch(networkArray, new NetworkID(ComputerID), SORT_TYPE);
    if(index >= 0) return networkArray.get(index);
    else return null;
  }
  
  /**
   * Get current computer using name.
   * If network is not sorted, will sort it.
   * This uses binary search to find the computer.
   * 
   * @param ComputerName Computer Name
   * @return Computer or null if not found.
   * @see	#get(short)
   */
  public final Computer getComputer(String ComputerName)
  {
    Reporter.checkString("ComputerName", ComputerName, false);
    return get(NetworkSort.getID(ComputerName));
  }
  
  /**
   * {@inheritDoc}
   * 
   * @see Manager#checkPermission(String)
   * @see Reporter#checkNull(String, Object)
   * @see Reporter#checkNumberBetween(String, int, int, int)
   * @see	List#set(int, Object)
   */
  public final Computer set(int Index, Computer ComputerData)
  {
    if(!Manager.checkPermission("nethive-edit")) return null;
    Reporter.checkNull("ComputerData", ComputerData);
    Reporter.checkNumberBetween("Index", Index, 0, networkArray.size());
    // The element is replaced in place and listSorted is left as it is. Callers keep the list in
    // order by putting in an element with the same sort key.
    return networkArray.set(Index, ComputerData);
  }
  
  /**
   * {@inheritDoc}
   * 
   * @see	List#iterator()
   * @see Collections#synchronizedList(List)
   */
  public final synchronized Iterator<Computer> iterator()
  {
    // Only the creation of the iterator is locked, and that lock is this Network, not the list.
    // Callers walking the list while others change it must take a lock themselves.
    return networkArray.iterator();
  }

  /**
   * {@inheritDoc}
   * 
   * @see	List#listIterator()
   * @see Collections#synchronizedList(List)
   */
  public final synchronized ListIterator<Computer> listIterator()
  {
    return networkArray.listIterator();
  }
  
  /**
   * {@inheritDoc}
   * 
   * @see	List#listIterator(int)
   * @see Reporter#checkNumberBetween(String, int, int, int)
   * @see Collections#synchronizedList(List)
   */
  public final synchronized ListIterator<Computer> listIterator(int Index)
  {
    Reporter.checkNumberBetween("Index", Index, 0, networkArray.size());
    return networkArray.listIterator(Index);
  }
  
  /**
   * {@inheritDoc}
   * 
   * @see	List#subList(int, int)
   * @see Reporter#checkNumberBetween(String, int, int, int)
   */
  public final List<Computer> subList(int FromIndex, int ToIndex)
  {
    // FromIndex is checked against ToIndex before ToIndex is checked against size, so both bounds
    // are covered.
    Reporter.checkNumberBetween("FromIndex", FromIndex, 0, ToIndex);
    Reporter.checkNumberBetween("ToIndex", ToIndex, FromIndex, size());
    // The result is a view backed by the list. A later sort, made by any lookup, reorders what it
    // shows.
    return networkArray.subList(FromIndex, ToIndex);
  }
  
  /**
   * Return array of the computers in this network.
   * 
   * @return Object[] Array of computers
   * @see	#getComputers()
   */
  public final Object[] toArray()
  {
    return networkArray.toArray();
  }
  
  /**
   * Return array of the computers in this network.
   * 
   * @return T[] Array of computers
   * @see	#getComputers()
   */
  public final <T> T[] toArray(T[] array)
  {
    return networkArray.toArray(array);
  }
  
  /**
   * Return array of computers in this network.
   * 
   * @return Computer[] Array of computers
   * @see	List#toArray(Object[])
   */
  public final Computer[] getComputers()
  {
    return networkArray.toArray(new Computer[size()]);
  }
  
  /**
   * Reads item data from stream.
   * 
   * @param inStream Stream to read from.
   * @throws IOException If failed to read data.
   * @see Item#getNextItemByID(Stream, int)
   * @see TimeStamp#readStorage(ByteEncoder, Stream)
   * @see ByteEncoder#readInteger(Stream)
   */
  protected final void readItem(Stream inStream) throws IOException
  {
    // The read order must mirror writeItem exactly: first the timestamp, then the count, then that
    // many computers.
    networkTime.readStorage(itemEnc, inStream);
    int count = itemEnc.readInteger(inStream);
    for(int i = 0;i < count;i++)
    {
      // The static addComputer is used so that loading skips the permission, duplicate and
      // corruption checks, the stamp update and the log entry. A null item is dropped, so the list
      // can end up shorter than count.
      addComputer(this, (Computer)Item.getNextItemByID(inStream, Computer.ITEM_CLASS_ID));
    }
  }
  
  /**
   * Writes item data to stream.
   * 
   * @param outStream Stream to write to.
   * @throws IOException If failed to write data.
   * @see TimeStamp#writeStorage(ByteEncoder, Stream)
   * @see ByteEncoder#writeInteger(Stream, int)
   */
  protected final void writeItem(Stream outStream) throws IOException
  {
    networkTime.writeStorage(itemEnc, outStream);
    // The count written must equal the number of computers that follow, because readItem loops
    // exactly count times.
    itemEnc.writeInteger(outStream, size()); // Total Computers in Network.
    for(int i = 0;i < networkArray.size();i++)
    {
      networkArray.get(i).writeStream(outStream);
    }
  }
  
  /**
   * Called when Item is corrupted.
   * If this class is inherited, corruption should be carefully handled.
   * When corrupted data such as counters and length counts should be set zero to detect corruption.
   *
   * @see Network#clear()
   * @see TimeStamp#updateData(byte[])
   */
  protected final void setCorrupted()
  {
    // clear() is permission-gated, so the list is emptied only when the nethive-clear check
    // passes. The timestamp is reset either way.
    clear();
    networkTime.updateData(new byte[0x6]); // All empty.
  }
  
  /**
   * {@inheritDoc}
   * 
   * @see Network#Network(Network)
   */
  protected final Network doClone()
  {
    return new Network(this);
  }
  
  /**
   * Adds computer to instance.
   * Limit add to this method.
   * 
   * @param Instance Instance of Network calling the add.
   * @param NewComputer Computer to be added
   * @see List#add(Object)
   */
  private static final synchronized void addComputer(Network Instance, Computer NewComputer)
  {
    // The lock is on Network.class, not on the instance or the list. Callers that also go through
    // the instance methods are not serialized by it.
    if(NewComputer != null) Instance.networkArray.add(NewComputer); // Null computers are skipped.
  }
  
  /**
   * Create Computer ID using Computer Name.
   * 
   * @param ComputerName Computer name.
   * @return ID
   * @see NetworkSort#getID(String)
   */
  protected static final short createCompID(String ComputerName)
  {
    return NetworkSort.getID(ComputerName);
  }
  
  /**
   * Create Computer ID using Computer Name and IP.
   * 
   * @param ComputerName Computer name.
   * @param ComputerIP Computer IP.
   * @return ID
   * @see NetworkSort#createID(byte[], byte[])
   */
  protected static final short createCompID(byte[] ComputerName, byte[] ComputerIP)
  {
    return NetworkSort.createID(ComputerName, ComputerIP);
  }
  
  /**
   * Get Computer Name from bytes.
   * 
   * @param ComputerName Computer name.
   * @return String converted from bytes.
   * @see NetworkSort#getName(byte[])
   */
  protected static final String createCompName(byte[] ComputerName)
  {
    return NetworkSort.getName(ComputerName);
  }
  
  /**
   * Create bytes using Computer name to represent it.
   * 
   * @param ComputerName Computer name.
   * @return byte[] Computer bytes
   * @see NetworkSort#convNAMEbyte(String)
   */
  protected static final byte[] createCompBytes(String ComputerName)
  {
    return NetworkSort.convNAMEbyte(ComputerName);
  }
  
  /**
   * ComputerKey implementation for NetworkSort.
   */
  private static final class NetworkID implements ComputerKey
  {
    /**
     * Network ID.
     */
    private final short networkID;
    
    /**
     * {@inheritDoc}
     */
    public byte getLowerID()
    {
      // Only the low byte of the ID is returned, matching the byte that the comparator reads from
      // a Computer.
      return (byte)(networkID & 0xFF);
    }
    
    /**
     *{@inheritDoc}
     */
    public short getID()
    {
      return networkID;
    }
    
    /**
     * Creates Network ID.
     */
    private NetworkID(int ID)
    {
      // The int is narrowed to short, so any bits above 16 are dropped.
      networkID = (short)ID;
    }
  }
}
