package org.obveza.net;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Vector;

import org.obveza.io.FileContainer;
import org.obveza.io.GZIPStream;
import org.obveza.io.Item;
import org.obveza.io.ItemNetThread;
import org.obveza.io.Stream;
import org.obveza.lang.Manager;
import org.obveza.stat.Reporter;
import org.obveza.types.Computer;
import org.obveza.types.Constants;

/**
 * Network thread that sends queued items and files to other tunnels
 *  and receives incoming items over GZIP compressed socket streams.
 */
public class Tunnel extends ItemNetThread 
implements NetworkOutput 
{
   private Vector<TunnelItem> sendQeue;
   /**************************************************************************
    * <b><i><code>Tunnel</code></i></b> [<b>VARIABLES</b>]                   *
    *  - Vector<TunnelItem> sendQeue                                         *
    *      ~ The qeue of outgoing data packets.                              *
    *                                                                        *
    **************************************************************************/
   private boolean isSleeping;
   /**************************************************************************
    * <b><i><code>Tunnel</code></i></b> [<b>VARIABLES</b>]                   *
    *  - boolean isSleeping                                                  *
    *      ~ Checks if the instance is currently sleeping.                   *
    *                                                                        *
    **************************************************************************/
   private boolean fileOverideSize;
   private short portNumberOffset;
   /**************************************************************************
    * <b><i><code>Tunnel</code></i></b> [<b>VARIABLES</b>]                   *
    *  - short portNumberOffset                                              *
    *      ~ This instance's port number offset on port 'set' operations     *
    *        usually based on the set port - the instance's default port.    *
    *                                                                        *
    **************************************************************************/
   private String fileOveridePath;
   /**************************************************************************
    * <b><i><code>Tunnel</code></i></b> [<b>VARIABLES</b>]                   *
    *  - String fileOveridePath                                              *
    *      ~ The file overiding path for this instance : useful for          *
    *        redirecting all received files to a certain path.               *
    *                                                                        *
    **************************************************************************/
   private Method receiveMethod;
   /**************************************************************************
    * <b><i><code>Tunnel</code></i></b> [<b>VARIABLES</b>]                   *
    *  - Method receiveMethod                                                *
    *      ~ The receive method : called every time an item gets received.   *
    *                                                                        *
    **************************************************************************/
   private List<QeuePacket> receiveList;
   /**************************************************************************
    * <b><i><code>Tunnel</code></i></b> [<b>VARIABLES</b>]                   *
    *  - List<QeuePacket> receiveList                                        *
    *     ~ The receive list : added everytime an item gets received.        *
    *                                                                        *
    **************************************************************************/
   
   public Tunnel(int PortNumber) {
      super(PortNumber,1000);
      return;
   }
   
   /**
    * Sets the file overide path used when receiving files with this instance.
    *  <br> Only the first read-renable file contained in a single
    *  <code>FilePacket</code> is going to be overided.
    * <br><br>
    * 
    * <b>Warning:</b> only use absolute paths for overiding received files.
    *  Use {@link Constants#checkAbsolutePath(String)} for checking for absolute
    *  paths from relative ones.
    * <br><br>
    * 
    * @param OveridePath The new path used in overiding received files 
    *                    depositing path.
    *                    
    * @see #setOverideFileSize(boolean)
    * @see FilePacket
    * @see FilePacket#setFilePath(String)
    */
   public final void setOverideFilePath(String OveridePath) {
      if(OveridePath == null || !Stream.FileIsDirectory(OveridePath))
         fileOveridePath = null;
      else if(OveridePath.charAt(OveridePath.length() - 1) != File.separatorChar)
         fileOveridePath = OveridePath + File.separatorChar;
      else
         fileOveridePath = OveridePath;
      return;
   }
   
   /**
    * Sets the file overide size : if this flag is set to <code>true</code> 
    *  the instance will not validate the sent file size with the received 
    *  file size and all files (regardless of length) will be accepted.
    * <br><br>
    * 
    * <b>Warning:</b> use this flag if size check has already been made else
    *  you may receive partially corrupted files that cannot be validated.
    * <br><br>
    * 
    * @param OverideSize The new flag used on overiding received files' 
    *                    size with the sent file's length.
    * 
    * @see #setOverideFilePath(String)
    * @see #fileOverideSize
    * @see Manager#setNetworkFileOveride(boolean, boolean)
    * @see Manager#setFileOveride(boolean, boolean)
    */
   public final void setOverideFileSize(boolean OverideSize) {
      fileOverideSize = OverideSize;
      return;
   }
   
   /**
    * Sets the port number this instance will send packets to 
    *  ~ the instance default port is the default client port.
    * <br><br>
    * 
    * <b>Warning:</b> If this instance has already set an offset
    *  and used more then once, it needs to set the send port
    *  back to zero for the original instance port.
    * <br><br>
    * 
    * @param NewPort The new numeric value of the port.
    * @see #portNumberOffset
    */
   public final void setSendPort(int NewPort) {
      if(NewPort > 0) {
         portNumberOffset = (short)(portNumber - NewPort);
         portNumberOffset *= (short)-1;
      }
      else
         portNumberOffset = 0;
      return;
   }
   /**
    * Wakes up this instance from sleep.
    *  If the instance is not sleeping this method has no effect.
    * <br><br>
    * 
    * @see #sleep()
    * @see #isSleeping
    * @see org.obveza.lang.Service
    */
   @Override
   public final void wake() {
      if(isSleeping) {
         super.interrupt();
         isSleeping = false;
         isAvalible = true;
      }
      return;
   }
   /**
    * Sleeps the current instance until {@link #wake()} is called.
    *  While sleeping, the instance does not accept connectios.
    * <br><br>
    * 
    * Once the instance is woke up by the {@link #wake()} method
    *  instance will continue to run as if sleep call was never called.
    * <br><br>
    * 
    * @see #wake()
    * @see #isSleeping
    * @see #isAvalible
    * @see org.obveza.lang.Service
    */
   @Override
   public final void sleep() {
      isSleeping = true;
      isAvalible = false;
      return;
   }
   /**
    * Clears every buffer of incoming packets and methods.
    *  This method calls {@link #clearReceiveMethod()} and 
    *  {@link #clearReceiver()}.
    * <br><br>
    * 
    * @see #clearReceiveMethod()
    * @see #clearReceiver()
    * @see #setReceiver(List)
    * @see #setReceiveMethod(String, String)
    */
   @Override
   public final void clearAll() {
      clearReceiver();
      clearReceiveMethod();
      return;
   }
   /**
    * Clears the received item list buffer.
    * <br><br>
    * 
    * Received packets will be added to {@link Constants#PACKETS} instead.
    * <br><br>
    * 
    * @see #setReceiver(List)
    * @see #receiveList
    */
   @Override
   public final void clearReceiver() {
      receiveList = null;
      return;
   }
   /**
    * Clears the received item method.
    * <br><br>
    * 
    * Received packets will no longer be passed to a method.
    * <br><br>
    * 
    * @see #setReceiveMethod(String, String)
    * @see #receiveMethod
    */
   @Override
   public final void clearReceiveMethod() {
      receiveMethod = null;
      return;
   }
   /**
    * Sets the received items list.
    *  When an item is received by the current instance 
    *  the packet gets added to the specified list.
    * <br><br>
    * 
    * Adding to the same list multiple instances 
    *  at the same time is allowable and inturn
    *  all instances will 'share' a common received packet list.
    * <br><br>
    * 
    * @param ReceiveList The receive list.
    * 
    * @see #receiveList
    * @see #setReceiveMethod(String, String)
    */
   @Override
   public final void setReceiver(List<QeuePacket> ReceiveList) {
      receiveList = ReceiveList;
      return;
   }
   /**
    * Sets the receive method.
    *  When an item is received by the current instance the method is called.
    * <br><br>
    * 
    * The method must be of the following signature :<br>
    * <code>public static void [<i>methodName</i>](QeuePacket)</code>
    * <i>methodName</i> is the 2nd parameter.
    * <br><br>
    * 
    * @param ReceiveClass The receive class of this method.
    * @param ReceiveMethodName The full name of this method.
    * 
    * @see #setReceiveMethod(Class, String)
    * @see #setReceiver(List)
    * @see #receiveMethod
    * @see QeuePacket
    */
   @Override
   public final void setReceiveMethod(String ReceiveClass, 
                                      String ReceiveMethodName) {
      Reporter.checkString("ReceiveClass", ReceiveClass);
      try {setReceiveMethod(Class.forName(ReceiveClass), ReceiveMethodName);}
      catch (ClassNotFoundException e) {    
         Reporter.error("GLOBAL", "CLASS_NOTFOUND", 
                        "The class \"" + ReceiveClass + "\" cannot be found!");
      }
      return;
   }
   
   /**
    * Sets the receive method.
    *  When an item is received by the current instance the method is called.
    * <br><br>
    * 
    * The method must be of the following signature :<br>
    * <code>public static void [<i>methodName</i>](QeuePacket)</code>
    * <i>methodName</i> is the 2nd parameter.
    * <br><br>
    * 
    * @param ReceiveClass The receive class of this method.
    * @param ReceiveMethodName The full name of this method.
    * 
    * @see #setReceiveMethod(String, String)
    * @see #setReceiver(List)
    * @see #receiveMethod
    * @see QeuePacket
    */
   @Override
   public final void setReceiveMethod(Class<?> ReceiveClass, 
                                      String ReceiveMethodName) {
      Reporter.checkNull("ReceiveClass", ReceiveClass);
      Reporter.checkString("ReceiveMethodName", ReceiveMethodName);
      try {
         receiveMethod = ReceiveClass.getMethod(ReceiveMethodName, 
                                                QeuePacket.class);
      } 
      catch(SecurityException e) {
         Reporter.error("GLOBAL", "SECURITY_ERROR", e);
      }
      catch (NoSuchMethodException e) {
         Reporter.error("GLOBAL", "CLASS_METHOD_NOTFOUND", "The method \"" + 
                        ReceiveMethodName + "\" in \"" + 
                        ReceiveClass.getSimpleName() + "\" cannot be found!");
      }
      return;
   }
   /**
    * Checks if this tunnel is currently in <b>sleep mode</b> 
    *  : see {@link #wake()}.
    * <br><br>
    * 
    * @return <b>true</b> if this instance is currently sleeping.
    * 
    * @see #wake()
    * @see #isSleeping
    */
   public final boolean isSleeping() {
      return isSleeping;
   }
   /**
    * The tunnel qeue size : the number of pending addresses.
    *  This is always the address not the number of packets 
    *  since an address can have multiple packets into it's qeue.
    * <br><br>
    * 
    * @return The qeue size.
    * 
    * @see #sendQeue
    */
   public final int qeueSize() {
      return sendQeue.size();
   }
   
   /**
    * {@inheritDoc}
    * <br><br>
    * 
    * @see #sendQeue
    * @see #portNumberOffset
    * @see #fileOveridePath
    * @see #isSleeping
    * @see #fileOverideSize
    */
   @Override
   public final int hashCode() {
      return portNumber + 
             ((isAlive) ? dataInputSocket.hashCode() * 5 : 0) + 
             Item.getHash(sendQeue) + 
             portNumberOffset + 
             Item.getHash(fileOveridePath) + 
             Item.getBoolHash(isSleeping) + 
             Item.getBoolHash(fileOverideSize);
   }
   /**
    * Return the string representation of this tunnel.
    * <br><br>
    * 
    * @return the string representation of this tunnel :<br>
    * <code>TUN[hashCode]portNumber</code>
    * <br><br>
    * 
    * @see #hashCode()
    */
   @Override
   public final String toString() {
      return "TUN[" + Math.abs(hashCode()) + "]" + portNumber; 
   }
   /**
    * Adds an <code>Item</code> object into the sendQeue 
    *  with the next position the designated (first) position.
    *  <br>
    * The sending <code>Item</code> must not be <code>null</code> else
    *  the qeue will generate exception.
    * <br><br>
    *  
    * & Qeue priority is given to receivers - that is multiple packets 
    *  to one receiver will be processed first and other receivers right after.
    * <br><br>
    * 
    * @param Destination - Destination host address.
    * @param ItemToSend  - The Item to send.
    * @return - The <code>TunnelItem</code> object 
    *           created from the packets.
    * 
    * @see #sendItem(Computer, Item)
    * @see #sendItem(InetAddress, Item)
    * @see #sendQeue
    * @see #addQeueItem(String, Item)
    * @see TunnelItem
    */
   @Override
   public final QeueItem sendItem(String Destination, Item ItemToSend) {
      Reporter.checkNull("ItemToSend", ItemToSend);
      Reporter.checkString("Destination", Destination);
      TunnelItem tmpItem = new TunnelItem(Destination, ItemToSend);
      sendQeue.insertElementAt(tmpItem,0);
      return tmpItem;
   }
   /**
    * Adds an <code>Item</code> object into the sendQeue 
    *  with the next position the designated (first) position.
    *  <br>
    * The sending <code>Item</code> must not be <code>null</code> else
    *  the qeue will generate exception.
    * <br><br>
    *  
    * & Qeue priority is given to receivers - that is multiple packets 
    *  to one receiver will be processed first and other receivers right after.
    * <br><br>
    * 
    * @param Destination The destination host address.
    * @param ItemToSend  The Item to send.
    * @return The <code>TunnelItem</code> object 
    *         created from the packets.
    * 
    * @see #sendItem(String, Item)
    * @see #sendItem(InetAddress, Item)
    * @see #sendQeue
    * @see #addQeueItem(Computer, Item)
    * @see TunnelItem
    */
   @Override
   public final QeueItem sendItem(Computer Destination, Item ItemToSend) {
      Reporter.checkNull("ItemToSend", ItemToSend);
      Reporter.checkNull("Destination", Destination);
      TunnelItem tmpItem = new TunnelItem(Destination, ItemToSend);
      sendQeue.insertElementAt(tmpItem,0);
      return tmpItem;
   }
   /**
    * Adds an <code>Item</code> object into the sendQeue 
    *  with the next position the designated (first) position.
    *  <br>
    * The sending <code>Item</code> must not be <code>null</code> else
    *  the qeue will generate exception.
    * <br><br>
    *  
    * & Qeue priority is given to receivers - that is multiple packets 
    *  to one receiver will be processed first and other receivers right after.
    * <br><br>
    * 
    * @param Destination The destination host address.
    * @param ItemToSend  The Item to send.
    * @return The <code>TunnelItem</code> object 
    *         created from the packets.
    * 
    * @see #sendItem(String, Item)
    * @see #sendItem(Computer, Item)
    * @see #sendQeue
    * @see #addQeueItem(InetAddress, Item)
    * @see TunnelItem
    */
   @Override
   public final QeueItem sendItem(InetAddress Destination, Item ItemToSend) {
      Reporter.checkNull("ItemToSend", ItemToSend);
      Reporter.checkNull("Destination", Destination);
      TunnelItem tmpItem = new TunnelItem(Destination, ItemToSend);
      sendQeue.insertElementAt(tmpItem,0);
      return tmpItem;
   }
   /**
    * Adds an <code>Item</code> object into the sendQeue.
    *  If this item has a compatible destination item already in place
    *  that item will 'add' his packets rathern than create a new one.
    *  <br>
    * The sending <code>Item</code> must not be <code>null</code> else
    *  the qeue will generate exception.
    * <br><br>
    * 
    * Qeue priority is given to receivers - that is multiple packets 
    *  to one receiver will be processed first and other receivers right after.
    * <br><br>
    * 
    * @param Destination The destination host address.
    * @param ItemToSend  The Item to send.
    * @return The <code>TunnelItem</code> object 
    *         created or updated from the packets.
    * 
    * @see #sendItem(String, Item)
    * @see #sendQeue
    * @see TunnelItem
    */
   @Override
   public final QeueItem addQeueItem(String Destination, Item ItemToSend) {
      Reporter.checkNull("ItemToSend", ItemToSend);
      Reporter.checkString("Destination", Destination);
      if(sendQeue.isEmpty() == false) {
         InetAddress tmpAddress = getAddress(Destination);
         synchronized(sendQeue) {
            for(short i = 0; i < sendQeue.size(); i++) {
               if(sendQeue.get(i).equals(tmpAddress))
                  if(sendQeue.get(i).qeueAddItem(ItemToSend))
                     return sendQeue.get(i);
            }
         }
      }
      TunnelItem tmpItem = new TunnelItem(Destination, ItemToSend);
      sendQeue.add(tmpItem);
      return tmpItem;
   }
   /**
    * Adds an <code>Item</code> object into the sendQeue.
    *  If this item has a compatible destination item already in place
    *  that item will 'add' his packets rathern than create a new one.
    *  <br>
    * The sending <code>Item</code> must not be <code>null</code> else
    *  the qeue will generate exception.
    * <br><br>
    * 
    * Qeue priority is given to receivers - that is multiple packets 
    *  to one receiver will be processed first and other receivers right after.
    * <br><br>
    * 
    * @param Destination The destination host address.
    * @param ItemToSend  The Item to send.
    * @return The <code>TunnelItem</code> object 
    *         created or updated from the packets.
    * 
    * @see #sendItem(Computer, Item)
    * @see #sendQeue
    * @see TunnelItem
    */
   @Override
   public final QeueItem addQeueItem(Computer Destination, Item ItemToSend) {
      Reporter.checkNull("ItemToSend", ItemToSend);
      Reporter.checkNull("Destination", Destination);
      if(sendQeue.isEmpty() == false) {
         InetAddress tmpAddress = Destination.getINet();
         synchronized(sendQeue) {
            for(short i = 0; i < sendQeue.size(); i++) {
               if(sendQeue.get(i).equals(tmpAddress))
                  if(sendQeue.get(i).qeueAddItem(ItemToSend))
                     return sendQeue.get(i);
            }
         }
      }
      TunnelItem tmpItem = new TunnelItem(Destination, ItemToSend);
      sendQeue.add(tmpItem);
      return tmpItem;
   }
   /**
    * Adds an <code>Item</code> object into the sendQeue.
    *  If this item has a compatible destination item already in place
    *  that item will 'add' his packets rathern than create a new one.
    *  <br>
    * The sending <code>Item</code> must not be <code>null</code> else
    *  the qeue will generate exception.
    * <br><br>
    * 
    * Qeue priority is given to receivers - that is multiple packets 
    *  to one receiver will be processed first and other receivers right after.
    * <br><br>
    * 
    * @param Destination The destination host address.
    * @param ItemToSend  The Item to send.
    * @return The <code>TunnelItem</code> object 
    *         created or updated from the packets.
    * 
    * @see #sendItem(InetAddress, Item)
    * @see #sendQeue
    * @see TunnelItem
    */
   @Override
   public final QeueItem addQeueItem(InetAddress Destination, Item ItemToSend) {
      Reporter.checkNull("ItemToSend", ItemToSend);
      Reporter.checkNull("Destination", Destination);
      if(sendQeue.isEmpty() == false) {
         synchronized(sendQeue) {
            for(short i = 0; i < sendQeue.size(); i++) {
               if(sendQeue.get(i).equals(Destination))
                  if(sendQeue.get(i).qeueAddItem(ItemToSend))
                     return sendQeue.get(i);
 
            }
         }
      }
      TunnelItem tmpItem = new TunnelItem(Destination, ItemToSend);
      sendQeue.add(tmpItem);
      return tmpItem;
   }
   /**
    * This packet packtes the sending <code>File</code> object
    *  into a new <code>FilePacket</code> object and adds it
    *  at the beggining of the qeue.
    *  <br>
    * This method only does validity check for the <i>Destination</i> 
    * argument on the <code>FilePacket</code> object.
    * <br><br>
    * 
    * This methods assumes the sent file depositing path is the
    * same as the source file depositing path.
    * <br><br>
    * 
    * The file must exist and must be accessable by the default
    *  <code>FileInputStream</code> else the object will be corrupted.
    *  Every check is made just before the packet gets sent through 
    *  the internal protocol used.
    * <br><br>
    * 
    * Big pieces of data <i>(in particular files)</i> 
    *  should be added into a <code>FilePacket</code> at send time :
    *  use {@link FilePacket#setFilePath(String)} !!!
    * <br><br>
    * 
    * & Qeue priority is given to receivers - that is multiple packets 
    *  to one receiver will be processed first 
    *  and other receivers right after.
    * <br><br>
    * 
    * @param Destination The destination host address.
    * @param FilePath The sending file to pack into the packet.
    * @return The <code>TunnelItem</code> object 
    *         created from the packets.
    * 
    * @see #sendItem(String, Item)
    * @see #sendFile(String, String, String, boolean, boolean)
    * @see #sendQeue
    * @see TunnelItem
    * @see FilePacket#FilePacket(String)
    */
   @Override
   public final QeueItem sendFile(String Destination, String FilePath) {
      return sendItem(Destination, new FilePacket(FilePath));
   }
   /**
    * This packet packtes the sending <code>File</code> object
    *  into a new <code>FilePacket</code> object and adds it
    *  at the beggining of the qeue.
    *  <br>
    * This method only does validity check for the <i>Destination</i> 
    *  and <i>DestinationPath</i> arguments on the <code>FilePacket</code> 
    *  object.
    * <br><br>
    * 
    * To send the file to its original location use 
    * {@link #sendFile(String, String)}.
    * <br><br>
    * 
    * The file must exist and must be accessable by the default
    *  <code>FileInputStream</code> else the object will be corrupted.
    *  Every check is made just before the packet gets sent through 
    *  the internal protocol used.
    * <br><br>
    * 
    * Big pieces of data <i>(in particular files)</i> 
    *  should be added into a <code>FilePacket</code> at send time :
    *  use {@link FilePacket#setFilePath(String)} !!!
    * <br><br>
    * 
    * & Qeue priority is given to receivers - that is multiple packets 
    *  to one receiver will be processed first 
    *  and other receivers right after.
    * <br><br>
    * 
    * @param Destination The destination host address.
    * @param FilePath The sending file to pack into the packet.
    * @param DestinationPath The path to save the file at destination.
    *                        If not specified the saving path is the same.
    * @return The <code>TunnelItem</code> object 
    *         created from the packets.
    * 
    * @see #sendItem(String, Item)
    * @see #sendFile(String, String, String, boolean, boolean)
    * @see #sendQeue
    * @see TunnelItem
    * @see FilePacket#FilePacket(String, String)
    */
   @Override
   public final QeueItem sendFile(String Destination, 
                                  String FilePath, 
                                  String DestinationPath) {
      return sendItem(Destination, new FilePacket(FilePath, DestinationPath));
   }
   /**
    * This packet packtes the sending <code>File</code> object
    *  into a new <code>FilePacket</code> object and adds it
    *  at the beggining of the qeue.
    *  <br>
    * This method only does validity check for the <i>Destination</i> 
    *  and <i>DestinationPath</i> arguments on the <code>FilePacket</code> 
    *  object.
    * <br><br>
    * 
    * To send the file to its original location use 
    * {@link #sendFile(String, String)}.
    * <br><br>
    * 
    * The file must exist and must be accessable by the default
    *  <code>FileInputStream</code> else the object will be corrupted.
    *  Every check is made just before the packet gets sent through 
    *  the internal protocol used.
    * <br><br>
    * 
    * Big pieces of data <i>(in particular files)</i> 
    *  should be added into a <code>FilePacket</code> at send time :
    *  use {@link FilePacket#setFilePath(String)} !!!
    * <br><br>
    * 
    * & Qeue priority is given to receivers - that is multiple packets 
    *  to one receiver will be processed first 
    *  and other receivers right after.
    * <br><br>
    * 
    * @param Destination The destination host address.
    * @param FilePath The sending file to pack into the packet.
    * @param DestinationPath The path to save the file at destination.
    *                        If not specified the saving path is the same.
    * @param CreateNew A flag if true will create a new 
    *                  file at the specified destination.
    * @return The <code>TunnelItem</code> object 
    *         created from the packets.
    * 
    * @see #sendItem(String, Item)
    * @see #sendFile(String, String, String, boolean, boolean)
    * @see #sendQeue
    * @see TunnelItem
    * @see FilePacket#FilePacket(String, String, boolean)
    */
   @Override
   public final QeueItem sendFile(String Destination, 
                                  String FilePath, 
                                  String DestinationPath, 
                                  boolean CreateNew) {
      return sendItem(Destination, 
                      new FilePacket(FilePath, DestinationPath, CreateNew));
   }
   /**
    * This packet packtes the sending <code>File</code> object
    *  into a new <code>FilePacket</code> object and adds it
    *  at the beggining of the qeue.
    *  <br>
    * This method only does validity check for the <i>Destination</i> 
    *  and <i>DestinationPath</i> arguments on the <code>FilePacket</code> 
    *  object.
    * <br><br>
    * 
    * To send the file to its original location use 
    * {@link #sendFile(String, String)}.
    * <br><br>
    * 
    * The file must exist and must be accessable by the default
    *  <code>FileInputStream</code> else the object will be corrupted.
    *  Every check is made just before the packet gets sent through 
    *  the internal protocol used.
    * <br><br>
    * 
    * Big pieces of data <i>(in particular files)</i> 
    *  should be added into a <code>FilePacket</code> at send time :
    *  use {@link FilePacket#setFilePath(String)} !!!
    * <br><br>
    * 
    * & Qeue priority is given to receivers - that is multiple packets 
    *  to one receiver will be processed first 
    *  and other receivers right after.
    * <br><br>
    * 
    * @param Destination The destination host address.
    * @param FilePath The sending file to pack into the packet.
    * @param DestinationPath The path to save the file at destination.
    *                        If not specified the saving path is the same.
    * @param CreateNew A flag if true will create a new 
    *                  file at the specified destination.
    * @param Append The append flag if {@code CreateNew} 
    *               flag is set to false.
    * @return The <code>TunnelItem</code> object 
    *         created from the packets.
    * 
    * @see #sendItem(String, Item)
    * @see #sendFile(String, String, String, boolean, boolean)
    * @see #sendQeue
    * @see TunnelItem
    * @see FilePacket#FilePacket(String, String, boolean, boolean)
    */
   @Override
   public final QeueItem sendFile(String Destination, 
                                  String FilePath, 
                                  String DestinationPath, 
                                  boolean CreateNew, 
                                  boolean Append) {
      return sendItem(Destination, 
                      new FilePacket(FilePath, 
                                     DestinationPath, 
                                     CreateNew, 
                                     Append));
   }
   /**
    * This packet packtes the sending <code>File</code> object
    *  into a new <code>FilePacket</code> object and adds it
    *  at the beggining of the qeue.
    *  <br>
    * This method only does validity check for the <i>Destination</i> 
    * argument on the <code>FilePacket</code> object.
    * <br><br>
    * 
    * This methods assumes the sent file depositing path is the
    * same as the source file depositing path.
    * <br><br>
    * 
    * The file must exist and must be accessable by the default
    *  <code>FileInputStream</code> else the object will be corrupted.
    *  Every check is made just before the packet gets sent through 
    *  the internal protocol used.
    * <br><br>
    * 
    * Big pieces of data <i>(in particular files)</i> 
    *  should be added into a <code>FilePacket</code> at send time :
    *  use {@link FilePacket#setFilePath(String)} !!!
    * <br><br>
    * 
    * & Qeue priority is given to receivers - that is multiple packets 
    *  to one receiver will be processed first 
    *  and other receivers right after.
    * <br><br>
    * 
    * @param Destination The destination host address.
    * @param FilePath The sending file to pack into the packet.
    * @return The <code>TunnelItem</code> object 
    *         created from the packets.
    * 
    * @see #sendItem(Computer, Item)
    * @see #sendFile(Computer, String, String, boolean, boolean)
    * @see #sendQeue
    * @see TunnelItem
    * @see FilePacket#FilePacket(String)
    */
   @Override
   public final QeueItem sendFile(Computer Destination, String FilePath) {
      return sendItem(Destination, new FilePacket(FilePath));
   }
   /**
    * This packet packtes the sending <code>File</code> object
    *  into a new <code>FilePacket</code> object and adds it
    *  at the beggining of the qeue.
    *  <br>
    * This method only does validity check for the <i>Destination</i> 
    *  and <i>DestinationPath</i> arguments on the <code>FilePacket</code> 
    *  object.
    * <br><br>
    * 
    * To send the file to its original location use 
    * {@link #sendFile(Computer, String)}.
    * <br><br>
    * 
    * The file must exist and must be accessable by the default
    *  <code>FileInputStream</code> else the object will be corrupted.
    *  Every check is made just before the packet gets sent through 
    *  the internal protocol used.
    * <br><br>
    * 
    * Big pieces of data <i>(in particular files)</i> 
    *  should be added into a <code>FilePacket</code> at send time :
    *  use {@link FilePacket#setFilePath(String)} !!!
    * <br><br>
    * 
    * & Qeue priority is given to receivers - that is multiple packets 
    *  to one receiver will be processed first 
    *  and other receivers right after.
    * <br><br>
    * 
    * @param Destination The destination host address.
    * @param FilePath The sending file to pack into the packet.
    * @param DestinationPath The path to save the file at destination.
    *                        If not specified the saving path is the same.
    * @return The <code>TunnelItem</code> object 
    *         created from the packets.
    * 
    * @see #sendItem(Computer, Item)
    * @see #sendFile(Computer, String, String, boolean, boolean)
    * @see #sendQeue
    * @see TunnelItem
    * @see FilePacket#FilePacket(String, String)
    */
   @Override
   public final QeueItem sendFile(Computer Destination, 
                                  String FilePath, 
                                  String DestinationPath) {
      return sendItem(Destination, new FilePacket(FilePath, DestinationPath));
   }
   /**
    * This packet packtes the sending <code>File</code> object
    *  into a new <code>FilePacket</code> object and adds it
    *  at the beggining of the qeue.
    *  <br>
    * This method only does validity check for the <i>Destination</i> 
    *  and <i>DestinationPath</i> arguments on the <code>FilePacket</code> 
    *  object.
    * <br><br>
    * 
    * To send the file to its original location use 
    * {@link #sendFile(Computer, String)}.
    * <br><br>
    * 
    * The file must exist and must be accessable by the default
    *  <code>FileInputStream</code> else the object will be corrupted.
    *  Every check is made just before the packet gets sent through 
    *  the internal protocol used.
    * <br><br>
    * 
    * Big pieces of data <i>(in particular files)</i> 
    *  should be added into a <code>FilePacket</code> at send time :
    *  use {@link FilePacket#setFilePath(String)} !!!
    * <br><br>
    * 
    * & Qeue priority is given to receivers - that is multiple packets 
    *  to one receiver will be processed first 
    *  and other receivers right after.
    * <br><br>
    * 
    * @param Destination The destination host address.
    * @param FilePath The sending file to pack into the packet.
    * @param DestinationPath The path to save the file at destination.
    *                        If not specified the saving path is the same.
    * @param CreateNew A flag if true will create a new 
    *                  file at the specified destination.
    * @return The <code>TunnelItem</code> object 
    *         created from the packets.
    * 
    * @see #sendItem(Computer, Item)
    * @see #sendFile(Computer, String, String, boolean, boolean)
    * @see #sendQeue
    * @see TunnelItem
    * @see FilePacket#FilePacket(String, String, boolean)
    */
   @Override
   public final QeueItem sendFile(Computer Destination, 
                                  String FilePath, 
                                  String DestinationPath, 
                                  boolean CreateNew) {
      return sendItem(Destination, 
                      new FilePacket(FilePath, DestinationPath, CreateNew));
   }
   /**
    * This packet packtes the sending <code>File</code> object
    *  into a new <code>FilePacket</code> object and adds it
    *  at the beggining of the qeue.
    *  <br>
    * This method only does validity check for the <i>Destination</i> 
    *  and <i>DestinationPath</i> arguments on the <code>FilePacket</code> 
    *  object.
    * <br><br>
    * 
    * To send the file to its original location use 
    * {@link #sendFile(Computer, String)}.
    * <br><br>
    * 
    * The file must exist and must be accessable by the default
    *  <code>FileInputStream</code> else the object will be corrupted.
    *  Every check is made just before the packet gets sent through 
    *  the internal protocol used.
    * <br><br>
    * 
    * Big pieces of data <i>(in particular files)</i> 
    *  should be added into a <code>FilePacket</code> at send time :
    *  use {@link FilePacket#setFilePath(String)} !!!
    * <br><br>
    * 
    * & Qeue priority is given to receivers - that is multiple packets 
    *  to one receiver will be processed first 
    *  and other receivers right after.
    * <br><br>
    * 
    * @param Destination The destination host address.
    * @param FilePath The sending file to pack into the packet.
    * @param DestinationPath The path to save the file at destination.
    *                        If not specified the saving path is the same.
    * @param CreateNew A flag if true will create a new 
    *                  file at the specified destination.
    * @param Append The append flag if {@code CreateNew} 
    *               flag is set to false.
    * @return The <code>TunnelItem</code> object 
    *         created from the packets.
    * 
    * @see #sendItem(Computer, Item)
    * @see #sendFile(Computer, String, String, boolean, boolean)
    * @see #sendQeue
    * @see TunnelItem
    * @see FilePacket#FilePacket(String, String, boolean, boolean)
    */
   @Override
   public final QeueItem sendFile(Computer Destination, 
                                  String FilePath, 
                                  String DestinationPath, 
                                  boolean CreateNew, 
                                  boolean Append) {
      return sendItem(Destination, 
                      new FilePacket(FilePath, 
                                     DestinationPath, 
                                     CreateNew, 
                                     Append));
   }
   /**
    * This packet packtes the sending <code>File</code> object
    *  into a new <code>FilePacket</code> object and adds it
    *  at the beggining of the qeue.
    *  <br>
    * This method only does validity check for the <i>Destination</i> 
    * argument on the <code>FilePacket</code> object.
    * <br><br>
    * 
    * This methods assumes the sent file depositing path is the
    * same as the source file depositing path.
    * <br><br>
    * 
    * The file must exist and must be accessable by the default
    *  <code>FileInputStream</code> else the object will be corrupted.
    *  Every check is made just before the packet gets sent through 
    *  the internal protocol used.
    * <br><br>
    * 
    * Big pieces of data <i>(in particular files)</i> 
    *  should be added into a <code>FilePacket</code> at send time :
    *  use {@link FilePacket#setFilePath(String)} !!!
    * <br><br>
    * 
    * & Qeue priority is given to receivers - that is multiple packets 
    *  to one receiver will be processed first 
    *  and other receivers right after.
    * <br><br>
    * 
    * @param Destination The destination host address.
    * @param FilePath The sending file to pack into the packet.
    * @return The <code>TunnelItem</code> object 
    *         created from the packets.
    * 
    * @see #sendItem(InetAddress, Item)
    * @see #sendFile(InetAddress, String, String, boolean, boolean)
    * @see #sendQeue
    * @see TunnelItem
    * @see FilePacket#FilePacket(String)
    */
   @Override
   public final QeueItem sendFile(InetAddress Destination, String FilePath) {
      return sendItem(Destination, new FilePacket(FilePath));
   }
   /**
    * This packet packtes the sending <code>File</code> object
    *  into a new <code>FilePacket</code> object and adds it
    *  at the beggining of the qeue.
    *  <br>
    * This method only does validity check for the <i>Destination</i> 
    *  and <i>DestinationPath</i> arguments on the <code>FilePacket</code> 
    *  object.
    * <br><br>
    * 
    * To send the file to its original location use 
    * {@link #sendFile(InetAddress, String)}.
    * <br><br>
    * 
    * The file must exist and must be accessable by the default
    *  <code>FileInputStream</code> else the object will be corrupted.
    *  Every check is made just before the packet gets sent through 
    *  the internal protocol used.
    * <br><br>
    * 
    * Big pieces of data <i>(in particular files)</i> 
    *  should be added into a <code>FilePacket</code> at send time :
    *  use {@link FilePacket#setFilePath(String)} !!!
    * <br><br>
    * 
    * & Qeue priority is given to receivers - that is multiple packets 
    *  to one receiver will be processed first 
    *  and other receivers right after.
    * <br><br>
    * 
    * @param Destination The destination host address.
    * @param FilePath The sending file to pack into the packet.
    * @param DestinationPath The path to save the file at destination.
    *                        If not specified the saving path is the same.
    * @return The <code>TunnelItem</code> object 
    *         created from the packets.
    * 
    * @see #sendItem(InetAddress, Item)
    * @see #sendFile(InetAddress, String, String, boolean, boolean)
    * @see #sendQeue
    * @see TunnelItem
    * @see FilePacket#FilePacket(String, String)
    */
   @Override
   public final QeueItem sendFile(InetAddress Destination, 
                                  String FilePath, 
                                  String DestinationPath) {
      return sendItem(Destination, new FilePacket(FilePath, DestinationPath));
   }
   /**
    * This packet packtes the sending <code>File</code> object
    *  into a new <code>FilePacket</code> object and adds it
    *  at the beggining of the qeue.
    *  <br>
    * This method only does validity check for the <i>Destination</i> 
    *  and <i>DestinationPath</i> arguments on the <code>FilePacket</code> 
    *  object.
    * <br><br>
    * 
    * To send the file to its original location use 
    * {@link #sendFile(InetAddress, String)}.
    * <br><br>
    * 
    * The file must exist and must be accessable by the default
    *  <code>FileInputStream</code> else the object will be corrupted.
    *  Every check is made just before the packet gets sent through 
    *  the internal protocol used.
    * <br><br>
    * 
    * Big pieces of data <i>(in particular files)</i> 
    *  should be added into a <code>FilePacket</code> at send time :
    *  use {@link FilePacket#setFilePath(String)} !!!
    * <br><br>
    * 
    * & Qeue priority is given to receivers - that is multiple packets 
    *  to one receiver will be processed first 
    *  and other receivers right after.
    * <br><br>
    * 
    * @param Destination The destination host address.
    * @param FilePath The sending file to pack into the packet.
    * @param DestinationPath The path to save the file at destination.
    *                        If not specified the saving path is the same.
    * @param CreateNew A flag if true will create a new 
    *                  file at the specified destination.
    * @return The <code>TunnelItem</code> object 
    *         created from the packets.
    * 
    * @see #sendItem(InetAddress, Item)
    * @see #sendFile(InetAddress, String, String, boolean, boolean)
    * @see #sendQeue
    * @see TunnelItem
    * @see FilePacket#FilePacket(String, String, boolean)
    */
   @Override
   public final QeueItem sendFile(InetAddress Destination, 
                                  String FilePath, 
                                  String DestinationPath, 
                                  boolean CreateNew) {
      return sendItem(Destination, 
                      new FilePacket(FilePath, DestinationPath, CreateNew));
   }
   
   /**
    * This packet packtes the sending <code>File</code> object
    *  into a new <code>FilePacket</code> object and adds it
    *  at the beggining of the qeue.
    *  <br>
    * This method only does validity check for the <i>Destination</i> 
    *  and <i>DestinationPath</i> arguments on the <code>FilePacket</code> 
    *  object.
    * <br><br>
    * 
    * To send the file to its original location use 
    * {@link #sendFile(InetAddress, String)}.
    * <br><br>
    * 
    * The file must exist and must be accessable by the default
    *  <code>FileInputStream</code> else the object will be corrupted.
    *  Every check is made just before the packet gets sent through 
    *  the internal protocol used.
    * <br><br>
    * 
    * Big pieces of data <i>(in particular files)</i> 
    *  should be added into a <code>FilePacket</code> at send time :
    *  use {@link FilePacket#setFilePath(String)} !!!
    * <br><br>
    * 
    * & Qeue priority is given to receivers - that is multiple packets 
    *  to one receiver will be processed first 
    *  and other receivers right after.
    * <br><br>
    * 
    * @param Destination The destination host address.
    * @param FilePath The sending file to pack into the packet.
    * @param DestinationPath The path to save the file at destination.
    *                        If not specified the saving path is the same.
    * @param CreateNew A flag if true will create a new 
    *                  file at the specified destination.
    * @param Append The append flag if {@code CreateNew} 
    *               flag is set to false.
    * @return The <code>TunnelItem</code> object 
    *         created from the packets.
    * 
    * @see #sendItem(InetAddress, Item)
    * @see #sendFile(InetAddress, String, String, boolean, boolean)
    * @see #sendQeue
    * @see TunnelItem
    * @see FilePacket#FilePacket(String, String, boolean, boolean)
    */
   @Override
   public final QeueItem sendFile(InetAddress Destination, 
                                  String FilePath, 
                                  String DestinationPath, 
                                  boolean CreateNew, 
                                  boolean Append) {
      return sendItem(Destination, 
                      new FilePacket(FilePath, 
                                     DestinationPath, 
                                     CreateNew, 
                                     Append));
   }
   
   /**
    * This packet packtes the sending <code>File</code> object
    *  into a new temporary <code>FilePacket</code> object and adds it
    *  at the beggining of the qeue.
    *  <br>
    * This method only does validity check for the <i>Destination</i> 
    * argument on the <code>FilePacket</code> object.
    * <br><br>
    * 
    * The file must exist and must be accessable by the default
    *  <code>FileInputStream</code> else the object will be corrupted.
    *  Every check is made just before the packet gets sent through 
    *  the internal protocol used.
    * <br><br>
    * 
    * Big pieces of data <i>(in particular temporary files)</i> 
    *  should be added into a <code>FilePacket</code> at send time :
    *  use {@link FilePacket#setFilePath(String)} !!!
    * <br><br>
    * 
    * & Qeue priority is given to receivers - that is multiple packets 
    *  to one receiver will be processed first 
    *  and other receivers right after.
    * <br><br>
    * 
    * @param Destination The destination host address.
    * @param FilePath The sending file to pack into the packet.
    * @return The <code>TunnelItem</code> object 
    *         created from the packets.
    * 
    * @see #sendItem(String, Item)
    * @see #sendTempFile(String, String, boolean, boolean)
    * @see #sendQeue
    * @see TunnelItem
    * @see FilePacket#FilePacket(String, boolean)
    */
   @Override
   public final QeueItem sendTempFile(String Destination, String FilePath) {
      return sendItem(Destination, new FilePacket(FilePath, true));
   }
   /**
    * This packet packtes the sending <code>File</code> object
    *  into a new temporary <code>FilePacket</code> object and adds it
    *  at the beggining of the qeue.
    *  <br>
    * This method only does validity check for the <i>Destination</i> 
    * argument on the <code>FilePacket</code> object.
    * <br><br>
    * 
    * The file must exist and must be accessable by the default
    *  <code>FileInputStream</code> else the object will be corrupted.
    *  Every check is made just before the packet gets sent through 
    *  the internal protocol used.
    * <br><br>
    * 
    * Big pieces of data <i>(in particular temporary files)</i> 
    *  should be added into a <code>FilePacket</code> at send time :
    *  use {@link FilePacket#setFilePath(String)} !!!
    * <br><br>
    * 
    * & Qeue priority is given to receivers - that is multiple packets 
    *  to one receiver will be processed first 
    *  and other receivers right after.
    * <br><br>
    * 
    * @param Destination The destination host address.
    * @param FilePath The sending file to pack into the packet.
    * @param CreateNew A flag if true will create a new 
    *                  file at the specified destination.
    * @return The <code>TunnelItem</code> object 
    *         created from the packets.
    * 
    * @see #sendItem(String, Item)
    * @see #sendTempFile(String, String)
    * @see #sendTempFile(String, String, boolean, boolean)
    * @see #sendQeue
    * @see TunnelItem
    * @see FilePacket#FilePacket(String, boolean, boolean)
    */
   @Override
   public final QeueItem sendTempFile(String Destination, 
                                      String FilePath, 
                                      boolean CreateNew) {
      return sendItem(Destination, new FilePacket(FilePath, true, CreateNew));
   }
   /**
    * This packet packtes the sending <code>File</code> object
    *  into a new temporary <code>FilePacket</code> object and adds it
    *  at the beggining of the qeue.
    *  <br>
    * This method only does validity check for the <i>Destination</i> 
    * argument on the <code>FilePacket</code> object.
    * <br><br>
    * 
    * The file must exist and must be accessable by the default
    *  <code>FileInputStream</code> else the object will be corrupted.
    *  Every check is made just before the packet gets sent through 
    *  the internal protocol used.
    * <br><br>
    * 
    * Big pieces of data <i>(in particular temporary files)</i> 
    *  should be added into a <code>FilePacket</code> at send time :
    *  use {@link FilePacket#setFilePath(String)} !!!
    * <br><br>
    * 
    * & Qeue priority is given to receivers - that is multiple packets 
    *  to one receiver will be processed first 
    *  and other receivers right after.
    * <br><br>
    * 
    * @param Destination The destination host address.
    * @param FilePath The sending file to pack into the packet.
    * @param CreateNew A flag if true will create a new 
    *                  file at the specified destination.
    * @param Append The append flag if {@code CreateNew} 
    *               flag is set to false.
    * @return The <code>TunnelItem</code> object 
    *         created from the packets.
    * 
    * @see #sendItem(String, Item)
    * @see #sendTempFile(String, String, boolean)
    * @see #sendTempFile(String, String)
    * @see #sendQeue
    * @see TunnelItem
    * @see FilePacket#FilePacket(String, boolean, boolean, boolean)
    */
   @Override
   public final QeueItem sendTempFile(String Destination, 
                                      String FilePath, 
                                      boolean CreateNew, 
                                      boolean Append) {
      return sendItem(Destination, 
                      new FilePacket(FilePath, 
                                     true, 
                                     CreateNew, 
                                     Append));
   }
   /**
    * This packet packtes the sending <code>File</code> object
    *  into a new temporary <code>FilePacket</code> object and adds it
    *  at the beggining of the qeue.
    *  <br>
    * This method only does validity check for the <i>Destination</i> 
    * argument on the <code>FilePacket</code> object.
    * <br><br>
    * 
    * The file must exist and must be accessable by the default
    *  <code>FileInputStream</code> else the object will be corrupted.
    *  Every check is made just before the packet gets sent through 
    *  the internal protocol used.
    * <br><br>
    * 
    * Big pieces of data <i>(in particular temporary files)</i> 
    *  should be added into a <code>FilePacket</code> at send time :
    *  use {@link FilePacket#setFilePath(String)} !!!
    * <br><br>
    * 
    * & Qeue priority is given to receivers - that is multiple packets 
    *  to one receiver will be processed first 
    *  and other receivers right after.
    * <br><br>
    * 
    * @param Destination The destination host address.
    * @param FilePath The sending file to pack into the packet.
    * @return The <code>TunnelItem</code> object 
    *         created from the packets.
    * 
    * @see #sendItem(Computer, Item)
    * @see #sendTempFile(Computer, String, boolean, boolean)
    * @see #sendQeue
    * @see TunnelItem
    * @see FilePacket#FilePacket(String, boolean)
    */
   @Override
   public final QeueItem sendTempFile(Computer Destination, String FilePath) {
      return sendItem(Destination, new FilePacket(FilePath, true));
   }
   /**
    * This packet packtes the sending <code>File</code> object
    *  into a new temporary <code>FilePacket</code> object and adds it
    *  at the beggining of the qeue.
    *  <br>
    * This method only does validity check for the <i>Destination</i> 
    * argument on the <code>FilePacket</code> object.
    * <br><br>
    * 
    * The file must exist and must be accessable by the default
    *  <code>FileInputStream</code> else the object will be corrupted.
    *  Every check is made just before the packet gets sent through 
    *  the internal protocol used.
    * <br><br>
    * 
    * Big pieces of data <i>(in particular temporary files)</i> 
    *  should be added into a <code>FilePacket</code> at send time :
    *  use {@link FilePacket#setFilePath(String)} !!!
    * <br><br>
    * 
    * & Qeue priority is given to receivers - that is multiple packets 
    *  to one receiver will be processed first 
    *  and other receivers right after.
    * <br><br>
    * 
    * @param Destination The destination host address.
    * @param FilePath The sending file to pack into the packet.
    * @param CreateNew A flag if true will create a new 
    *                  file at the specified destination.
    * @return The <code>TunnelItem</code> object 
    *         created from the packets.
    * 
    * @see #sendItem(Computer, Item)
    * @see #sendTempFile(Computer, String)
    * @see #sendTempFile(Computer, String, boolean, boolean)
    * @see #sendQeue
    * @see TunnelItem
    * @see FilePacket#FilePacket(String, boolean, boolean)
    */
   @Override
   public final QeueItem sendTempFile(Computer Destination, 
                                      String FilePath, 
                                      boolean CreateNew) {
      return sendItem(Destination, new FilePacket(FilePath, true, CreateNew));
   }
   /**
    * This packet packtes the sending <code>File</code> object
    *  into a new temporary <code>FilePacket</code> object and adds it
    *  at the beggining of the qeue.
    *  <br>
    * This method only does validity check for the <i>Destination</i> 
    * argument on the <code>FilePacket</code> object.
    * <br><br>
    * 
    * The file must exist and must be accessable by the default
    *  <code>FileInputStream</code> else the object will be corrupted.
    *  Every check is made just before the packet gets sent through 
    *  the internal protocol used.
    * <br><br>
    * 
    * Big pieces of data <i>(in particular temporary files)</i> 
    *  should be added into a <code>FilePacket</code> at send time :
    *  use {@link FilePacket#setFilePath(String)} !!!
    * <br><br>
    * 
    * & Qeue priority is given to receivers - that is multiple packets 
    *  to one receiver will be processed first 
    *  and other receivers right after.
    * <br><br>
    * 
    * @param Destination The destination host address.
    * @param FilePath The sending file to pack into the packet.
    * @param CreateNew A flag if true will create a new 
    *                  file at the specified destination.
    * @param Append The append flag if {@code CreateNew} 
    *               flag is set to false.
    * @return The <code>TunnelItem</code> object 
    *         created from the packets.
    * 
    * @see #sendItem(Computer, Item)
    * @see #sendTempFile(Computer, String, boolean)
    * @see #sendTempFile(Computer, String)
    * @see #sendQeue
    * @see TunnelItem
    * @see FilePacket#FilePacket(String, boolean, boolean, boolean)
    */
   @Override
   public final QeueItem sendTempFile(Computer Destination, 
                                      String FilePath, 
                                      boolean CreateNew, 
                                      boolean Append) {
      return sendItem(Destination, 
                      new FilePacket(FilePath, 
                                     true, 
                                     CreateNew, 
                                     Append));
   }
   /**
    * This packet packtes the sending <code>File</code> object
    *  into a new temporary <code>FilePacket</code> object and adds it
    *  at the beggining of the qeue.
    *  <br>
    * This method only does validity check for the <i>Destination</i> 
    * argument on the <code>FilePacket</code> object.
    * <br><br>
    * 
    * The file must exist and must be accessable by the default
    *  <code>FileInputStream</code> else the object will be corrupted.
    *  Every check is made just before the packet gets sent through 
    *  the internal protocol used.
    * <br><br>
    * 
    * Big pieces of data <i>(in particular files)</i> 
    *  should be added into a <code>FilePacket</code> at send time :
    *  use {@link FilePacket#setFilePath(String)} !!!
    * <br><br>
    * 
    * & Qeue priority is given to receivers - that is multiple packets 
    *  to one receiver will be processed first 
    *  and other receivers right after.
    * <br><br>
    * 
    * @param Destination The destination host address.
    * @param FilePath The sending file to pack into the packet.
    * @return The <code>TunnelItem</code> object 
    *         created from the packets.
    * 
    * @see #sendItem(InetAddress, Item)
    * @see #sendTempFile(InetAddress, String, boolean, boolean)
    * @see #sendQeue
    * @see TunnelItem
    * @see FilePacket#FilePacket(String, boolean)
    */
   @Override
   public final QeueItem sendTempFile(InetAddress Destination, 
                                      String FilePath) {
      return sendItem(Destination, new FilePacket(FilePath, true));
   }
   
   /**
    * This packet packtes the sending <code>File</code> object
    *  into a new temporary <code>FilePacket</code> object and adds it
    *  at the beggining of the qeue.
    *  <br>
    * This method only does validity check for the <i>Destination</i> 
    * argument on the <code>FilePacket</code> object.
    * <br><br>
    * 
    * The file must exist and must be accessable by the default
    *  <code>FileInputStream</code> else the object will be corrupted.
    *  Every check is made just before the packet gets sent through 
    *  the internal protocol used.
    * <br><br>
    * 
    * Big pieces of data <i>(in particular files)</i> 
    *  should be added into a <code>FilePacket</code> at send time :
    *  use {@link FilePacket#setFilePath(String)} !!!
    * <br><br>
    * 
    * & Qeue priority is given to receivers - that is multiple packets 
    *  to one receiver will be processed first 
    *  and other receivers right after.
    * <br><br>
    * 
    * @param Destination The destination host address.
    * @param FilePath The sending file to pack into the packet.
    * @param CreateNew A flag if true will create a new 
    *                  file at the specified destination.
    * @return The <code>TunnelItem</code> object 
    *         created from the packets.
    * 
    * @see #sendItem(InetAddress, Item)
    * @see #sendTempFile(InetAddress, String, boolean, boolean)
    * @see #sendQeue
    * @see TunnelItem
    * @see FilePacket#FilePacket(String, boolean, boolean)
    */
   @Override
   public final QeueItem sendTempFile(InetAddress Destination, 
                                      String FilePath, 
                                      boolean CreateNew) {
      return sendItem(Destination, new FilePacket(FilePath, true, CreateNew));
   }
   /**
    * This packet packtes the sending <code>File</code> object
    *  into a new temporary <code>FilePacket</code> object and adds it
    *  at the beggining of the qeue.
    *  <br>
    * This method only does validity check for the <i>Destination</i> 
    * argument on the <code>FilePacket</code> object.
    * <br><br>
    * 
    * The file must exist and must be accessable by the default
    *  <code>FileInputStream</code> else the object will be corrupted.
    *  Every check is made just before the packet gets sent through 
    *  the internal protocol used.
    * <br><br>
    * 
    * Big pieces of data <i>(in particular files)</i> 
    *  should be added into a <code>FilePacket</code> at send time :
    *  use {@link FilePacket#setFilePath(String)} !!!
    * <br><br>
    * 
    * & Qeue priority is given to receivers - that is multiple packets 
    *  to one receiver will be processed first 
    *  and other receivers right after.
    * <br><br>
    * 
    * @param Destination The destination host address.
    * @param FilePath The sending file to pack into the packet.
    * @param CreateNew A flag if true will create a new 
    *                  file at the specified destination.
    * @param Append The append flag if {@code CreateNew} 
    *               flag is set to false.
    * @return The <code>TunnelItem</code> object 
    *         created from the packets.
    * 
    * @see #sendItem(InetAddress, Item)
    * @see #sendTempFile(InetAddress, String, boolean)
    * @see #sendTempFile(InetAddress, String)
    * @see #sendQeue
    * @see TunnelItem
    * @see FilePacket#FilePacket(String, boolean, boolean, boolean)
    */
   @Override
   public final QeueItem sendTempFile(InetAddress Destination, 
                                      String FilePath, 
                                      boolean CreateNew, 
                                      boolean Append) {
      return sendItem(Destination, 
                      new FilePacket(FilePath, 
                                     true, 
                                     CreateNew, 
                                     Append));
   }

   @Override
   public final Tunnel clone() {
      return new Tunnel(1000 + Constants.RNG.nextInt(5000));
   }
   
   @Override
   protected final void safeClose() {
      if(dataInputSocket != null)
            try {dataInputSocket.close();}
            catch (IOException e) {}
      return;
   }
   @Override
   protected final void doNetwork() 
   throws IOException {
      processQeue();
      if(isSleeping)
         try{Thread.sleep(Integer.MAX_VALUE);}
         catch(InterruptedException e) {}
      try {
         Socket tmpSocket = dataInputSocket.accept();
         try {
            isAvalible = false;
            doData(new GZIPStream(tmpSocket.getInputStream()), 
                   tmpSocket.getInetAddress());
         }
         finally {
            tmpSocket.close();
            isAvalible = true;
         }
      }
      catch(SocketTimeoutException e) {}
      return;
   }
   
   @Override
   protected final void doData(Stream inStream, InetAddress senderData)
   throws IOException {
      Item tmpItem = null;
      do {
         tmpItem = Item.getNextItem(inStream);
         if(processItem(inStream,tmpItem,senderData) == false)
            break;
      } while (true);
      inStream.close();
      return;
   }

   @Override
   protected final boolean setStart() {
      //Built here: the thread starts in the super constructor, before field initializers run.
      sendQeue = new Vector<>();
      setDaemon(false);
      setPriority(4);
      setName("Tunnel " + toString());
      return Manager.checkFastPermission("networking");
   }
   
   protected final static InetAddress getAddress(String Address) {
      InetAddress returnAddress = null;
      try {returnAddress = InetAddress.getByName(Address);}
      catch (SecurityException e) {returnAddress = null;}
      catch (UnknownHostException e) {returnAddress = null;}
      catch (NullPointerException e) {returnAddress = null;}
      return returnAddress;
   }
   
   private final void processQeue() {
      if(sendQeue.isEmpty() == false) {
         try {
            TunnelItem itemToSend = sendQeue.remove(0);
            try {
               if(itemToSend != null && itemToSend.qeueIsCorrupted() == false) {
                  Reporter.info("NETWORK", "SEND_ITEM", 
                                "Processing next qeue packet \"" + 
                                itemToSend.toString() + 
                                "\" destination: " + 
                                itemToSend.itemReceiver.getHostAddress());
                  if(itemToSend.qeueIsFileContainer() == true)
                     processFileQeue(itemToSend);
                  else
                     processSendQeue(itemToSend);
                  itemToSend.setStatus(true);
               }
            }
            catch(SocketException e) {
               Reporter.error("NETWORK", "SENE_ITEM_FAIL", e);
               if(dataOutputSocket != null) {
                  try {dataOutputSocket.close();}
                  catch (IOException x) {}
                  dataOutputSocket = null;
               }
               if(itemToSend.qeueAddAttempt())
                  sendQeue.add(itemToSend);
            }
         }
         catch (IOException x) {
            if(dataOutputSocket != null) {
               try {
                  dataOutputSocket.close();
                  dataOutputSocket = null;
               }
               catch (IOException e) {dataOutputSocket = null;}
            }
         }
      }
      return;
   }
   
   private final void processSendQeue(TunnelItem SendItem) 
   throws IOException, SocketException, ConnectException {
      if(Manager.checkFastPermission("networking-items") == false) return;
      //Create socket.
      dataOutputSocket = new Socket(SendItem.itemReceiver, portNumber + 
                                    portNumberOffset);
      //Comunicating with tunnel.
      Stream outputStream = new GZIPStream(dataOutputSocket.getOutputStream());
      SendItem.writeStream(outputStream);
      //Finished
      outputStream.close();
      dataOutputSocket.close();
      dataOutputSocket = null;
      return;
   }
   
   private final void processFileQeue(TunnelItem SendItem)
   throws IOException, SocketException, ConnectException {
      if(Manager.checkFastPermission("networking-files") == false) return;
      //Create socket.
      dataOutputSocket = new Socket(SendItem.itemReceiver, portNumber + 
                                    portNumberOffset);
      //Comunicating with tunnel.
      Stream outputStream = new GZIPStream(dataOutputSocket.getOutputStream());
      //Send Item.
      SendItem.writeStream(outputStream);
      //Check for File.
      Stream streamFile = 
      Stream.getFileInputStream(SendItem.getFilePacket().filePath());
      if(streamFile != null) {
         Reporter.info("NETWORK", "FILE_SEND", 
                       "Sending File \"" + 
                       SendItem.getFilePacket().filePath() + "\"");
         try {streamFile.readToStream(outputStream);}
         finally {streamFile.close();}
      }
      //Finished
      outputStream.close();
      dataOutputSocket.close();
      dataOutputSocket = null;
      return;
   }
   
   private final boolean processItem(Stream inStream, 
                                     Item ReceivedItem, 
                                     InetAddress senderData) {
      if(ReceivedItem == null) return false;
      if(ReceivedItem instanceof FileContainer) {
         if(Manager.checkFastPermission("networking-files") == false)
            return true;
      }
      else if(Manager.checkFastPermission("networking-items") == false)
         return true;
      if(ReceivedItem instanceof NetworkPacket) {
         if(Manager.checkFastPermission("networking-packets") == false ||
            Manager.checkFastPermission("networking-packets-ids", 
                                        ((NetworkPacket)ReceivedItem).getID()) ==
                                                                        false)
            return true;
      }
      if(ReceivedItem instanceof RootPacket) {
         if(Manager.checkFastPermission("networking-root") == false ||
            Manager.checkFastPermission("networking-root-packets", 
                                        ((NetworkPacket)ReceivedItem).getID()) == 
                                                                    false)
            return true;
      }
      Reporter.info("NETWORK", "ITEM_RECEIVED", 
                    "Received Item: " + ReceivedItem.toString() + " from: " + 
                    senderData.getHostAddress());
      //Kept apart: a file error below replaces ReceivedItem, while the file data still follows.
      boolean isFile = ReceivedItem instanceof FileContainer;
      if(ReceivedItem instanceof FileContainer) {
         FileContainer receivedContainer = (FileContainer)ReceivedItem;
         String receiveFile = 
         (receivedContainer.fileIsTemp()) ? 
         (Constants.createTempFile()) : (receivedContainer.filePath());
         boolean isOverided = 
         fileOveridePath != null && receivedContainer.fileIsRenamable();
         if(isOverided) 
            receiveFile = fileOveridePath + receivedContainer.filePath();
         try {
            if(isOverided)
               checkOveridePath(fileOveridePath, receiveFile);
            Stream streamOutput = 
            Stream.getFileOutputStream(receiveFile, 
                                       receivedContainer.fileIsNew(), 
                                       receivedContainer.fileIsAppend());
            inStream.readToStream(streamOutput);
            streamOutput.close();
            if(fileOverideSize == false && 
               Stream.FileSize(receiveFile) != receivedContainer.fileSize())
               Stream.FileDelete(receiveFile);
         }
         catch(IOException e) {
            Reporter.error("NETWORK", "FILE_ERROR", e);
            sendItem(senderData, Packet.FILEERROR_PACKET);
            ReceivedItem = Packet.FILEERROR_PACKET.clone();
         }
      }
      QeuePacket tmppacket = new QeuePacket(senderData, ReceivedItem);
      if(receiveMethod != null) {
         try {receiveMethod.invoke(null, tmppacket);}
         catch (IllegalArgumentException | 
                IllegalAccessException | 
                InvocationTargetException e) {
            Reporter.error("NETWORK", "RECEIVE_METHOD_ERROR", e);
         }
      }
      if(receiveList != null)
         receiveList.add(tmppacket);
      else
         Constants.PACKETS.add(tmppacket);
      //A file packet ends the stream : its file data follows it.
      if(isFile == true)
         return false;
      else
         return true;
   }
   
   private static void checkOveridePath(String BasePath, String FilePath)
   throws IOException {
      String basePath = new File(BasePath).getCanonicalPath();
      if(!basePath.endsWith(File.separator))
         basePath += File.separator;
      String filePath = new File(FilePath).getCanonicalPath();
      if(!filePath.startsWith(basePath))
         throw new IOException("The file \"" + FilePath + 
                               "\" is outside of \"" + BasePath + "\"");
      return;
   }
   
}
