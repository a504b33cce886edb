/*
 * Holds one queue entry of a tunnel: a receiver address plus the items bound for it. Each
 * constructor reduces its destination to an InetAddress and adds the first payload. Tunnel's
 * addQeueItem finds an entry by comparing it with an address through equals, then appends items to
 * it. processQeue skips entries whose address is null and writes the others with writeStream.
 */
package org.obveza.net;

import java.io.IOException;
import java.net.InetAddress;

import org.obveza.io.Item;
import org.obveza.io.Stream;
import org.obveza.types.Computer;

/**
 * A qeue entry holding the items to be sent to a single receiver address.
 */
final class TunnelItem extends QeueReturn 
{
   /**************************************************************************
    * <b><i><code>TunnelItem</code></i></b> [<b>VARIABLES</b>]               *
    *  - InetAddress itemReceiver                                            *
    *      ~ The receiver Address of the items.                              *
    **************************************************************************/
   protected final InetAddress itemReceiver;

   protected TunnelItem(String Destination, Item Payload) {
      // A name that cannot be resolved gives a null address, so the entry is later treated as
      // corrupted rather than failing here.
      this(Tunnel.getAddress(Destination), Payload);
      return;
   }
   protected TunnelItem(Computer Destination, Item Payload) {
      this(Destination.getINet(), Payload);
      return;
   }
   protected TunnelItem(InetAddress Destination, Item Payload) {
      super();
      itemReceiver = Destination;
      qeueAddItem(Payload);
      return;
   }
   
   /**************************************************************************
    * <b><code>QeueReturn</code><i>(Object)</i></b>                          *
    * <b>[<code>boolean</code>]</b> <code>qeueIsCorrupted</code> <i>()</i>   *
    **************************************************************************/
   
   @Override
   public final boolean qeueIsCorrupted() {
      // A null receiver means the destination was not resolved, and processQeue then drops the
      // entry unsent.
      if(itemReceiver == null)
         return true;
      else
         return false;
   }
   /**************************************************************************
    * <b><code>Object</code><i>(Object)</i></b>                              *
    * <b>[<code>boolean</code>]</b> <code>equals</code> <i>(Object)</i>      *
    **************************************************************************/
   
   /**
    * {@inheritDoc}
    * <br><br>
    * 
    * @see #itemReceiver
    */
   @Override
   public final boolean equals(Object compareItem) {
      // Only an InetAddress can match, never another TunnelItem, so addQeueItem passes the address
      // itself.
      if(compareItem instanceof InetAddress) {
         if(((InetAddress)compareItem).equals(itemReceiver))
            return true;
      }
      return false;
   }
   
   protected final void writeStream(Stream outStream)
   throws IOException {
      // Writes the queued items to the stream that the tunnel wraps around its outgoing socket.
      writeContents(outStream);
      return;
   }
   
}
