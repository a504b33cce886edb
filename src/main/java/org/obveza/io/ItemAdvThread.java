package org.obveza.io;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.obveza.lang.Manager;
import org.obveza.net.Packet;
import org.obveza.stat.Reporter;
import org.obveza.types.Computer;
import org.obveza.types.Constants;

/**
 * Unlike the basic-I/O variant, this class creates a connection to a single client. This means the application
 * must spawn N number of advanced I/O threads (where N is the max number of clients) to receive multiple incoming
 * connections. Each advanced thread will read/write to/from a set port number, and each outgoing connection
 * must also be directed to a specific port for other client threads will not pick up the incoming packet.
 * This method gives the developer ability over how each thread in the application interacts with the network
 * itself. Once a connection has been established to another, no more clients can connect to this thread
 * until the connection is terminated.
 */
public abstract class ItemAdvThread extends ItemNetThread {
    
    /**
     * Built during the handshake from the key byte and set back to null when the connection
     * closes, so it is null whenever no connection exists.
     */
    protected Encoder streamEnc;          // The data encoder instance
    protected Computer streamComputer; // The connected computer
    /**
     * Created when a connection is accepted or opened, and set to null by closeSocket. Every use
     * of it below therefore depends on being connected.
     */
    protected Stream   streamData;     // The data stream we are using
    /**
     * When true, each write method flushes right after writing. The field starts false, so by
     * default written data stays buffered until flushAllData is called.
     */
    private   boolean  flushWrite;        // Flush data to the stream when writing
    private   int      connectNextPort;   // The port to connect to next time
    /**
     * Set by openConnection and consumed by the next doNetwork cycle. That cycle clears it back to
     * null on both success and failure, and a waiting openConnection polls for that null.
     */
    private   volatile InetAddress connectNext; // The address to connect to when the next network cycle starts
    
    
    /**
     * Construct a new instance of the advanced networking thread command.
     * @param PortNumber The port to connect through.
     */
    protected ItemAdvThread(int PortNumber)
        {super(PortNumber, 2500);}
    
    
    /**
     * Construct a new instance of the advanced networking thread command.
     * @param PortNumber The port to connect through.
     * @param FlushWrite If data should be automatically pushed to the data stream.
     */
    protected ItemAdvThread(int PortNumber, boolean FlushWrite)
        {super(PortNumber, 2_500); setFlushOnWrite(FlushWrite);}
    
    
    /**
     * This method is used to set the status of data skipping. If this method is ran, then data
     * sent to the stream will not be pushed out until it is manually pushed out through the
     * "getStream().flush()" method. This is useful when a large amount of data needs to be written
     * to the stream at the same time.
     * <br><br><b>NOTE:</b> Each thread will have this set to false by default. This means that
     * anything written to the output stream will immediately be pushed out.
     */
    public final void setFlushOnWrite() {setFlushOnWrite(true);}
    
    
    /**
     * This method is used to set the status of data skipping. If this method is ran, then data
     * sent to the stream will not be pushed out until a newer class that takes precedence over this
     * flush data sent (such as the "writeItem" class).
     * <br><br><b>NOTE:</b> Each thread will have this set to false by default. This means that
     * anything written to the output stream will immediately be pushed out.
     * @param FlushWrite The status.
     */
    public final void setFlushOnWrite(boolean FlushWrite) {flushWrite = FlushWrite;}
    
    
    /**
     * This method is used to manually push any data sent to the data output stream out.
     * This method is only ran if data was marked to not be outputted the moment it was
     * sent to the stream.
     * @throws IOException if the output stream cannot be flushed, or is closed.
     */
    public final void flushAllData() throws IOException {streamData.flush();}
    
    
    /**
     * Closes the connection to the remote server.
     * @throws IOException if the connection needs to be reset.
     */
    public final void closeConnection() throws IOException {
        // isAvalible is true while no connection exists, so here it means there is nothing to
        // close.
        if (isAvalible) {
            Reporter.error("NETWORK", "ADVANCED_THREAD_CLOSE", "Cannot close an already closed connection!");
            throw new IOException("Cannot close an already closed connection!");
        } else {
            // The close packet must go out before closeSocket. Once closeSocket runs, writeItem
            // refuses to write because isAvalible is true again, and the stream is null. The
            // peer's doNetwork picks this packet up and closes its own side.
            writeItem(Packet.ADV_THREAD_CLOSE);
            closeSocket(false);
        }
    }
    
    
    /**
     * Connect to a remote computer to the address given. This method uses the default
     * port number as the connection port.
     * @param Address The address of the remote computer.
     * @throws IOException 
     */
    public final void openConnection(String Address) throws IOException
        {openConnection(Address, portNumber, true);}
    
    
    /**
     * Connect to a remote computer to the address given.
     * @param Address The address of the remote computer.
     * @param Port The port to connect through.
     * @throws IOException 
     * @see #openConnection(java.net.InetAddress, int, boolean) 
     */
    public final void openConnection(String Address, int Port) throws IOException
        {openConnection(Address, Port, true);}
    
    
    /**
     * Connect to a remote computer to the address given.
     * @param Address The address of the remote computer.
     * @param Port The port to connect through.
     * @param Wait If the method should wait for the connection to establish.
     * @throws IOException 
     * @see #openConnection(java.net.InetAddress, int, boolean) 
     */
    public final void openConnection(String Address, int Port, boolean Wait) throws IOException {
        Reporter.checkString("Address", Address, false);
        // An unknown host is reported and then rethrown, so the caller does not return as if
        // connected.
        try {openConnection(InetAddress.getByName(Address), Port, Wait);}
        catch (UnknownHostException E)
            {Reporter.error("NETWORK", "ADVANCED_THREAD_CONNECT", "Cannot find host \"" + Address + "\""); throw E;}
    }
    
    
    /**
     * Connect to a remote computer instance.
     * @param Address The address to connect to.
     * @throws IOException 
     * @see #openConnection(java.net.InetAddress, int, boolean) 
     */
    public final void openConnection(Computer Address) throws IOException
        {openConnection(Address, portNumber, true);}
    
    
    /**
     * Connect to a remote computer instance.
     * @param Address The address to connect to.
     * @param Port The port to connect through.
     * @throws IOException 
     * @see #openConnection(java.net.InetAddress, int, boolean) 
     */
    public final void openConnection(Computer Address, int Port) throws IOException
        {openConnection(Address, Port, true);}
    
    
    /**
     * Connect to a remote computer instance.
     * @param Address The address to connect to.
     * @param Port The port to connect through.
     * @param Wait If the method should wait for the connection to establish.
     * @throws IOException 
     * @see #openConnection(java.net.InetAddress, int, boolean) 
     */
    public final void openConnection(Computer Address, int Port, boolean Wait) throws IOException {
        Reporter.checkNull("Address", Address);
        openConnection(Address.getINet(), Port, Wait);
    }
    
    
    /**
     * Connect to a remote computer to the address given. This method uses the default
     * port number as the connection port.
     * @param Address The address of the remote computer.
     * @throws IOException 
     * @see #openConnection(java.net.InetAddress, int, boolean) 
     */
    public final void openConnection(InetAddress Address) throws IOException
        {openConnection(Address, portNumber, true);}
    
    
    /**
     * Connect to a remote computer to the address given.
     * @param Address The address of the remote computer.
     * @param Port The port to connect through.
     * @throws IOException 
     * @see #openConnection(java.net.InetAddress, int, boolean) 
     */
    public final void openConnection(InetAddress Address, int Port) throws IOException
        {openConnection(Address, Port, true);}
    
    
    /**
     * Connect to a remote computer to the address given.
     * @param Address The address of the remote computer.
     * @param Port The port to connect through.
     * @param Wait If the method should wait for the connection to establish.
     * @throws IOException 
     */
    public final void openConnection(InetAddress Address, int Port, boolean Wait) throws IOException {
        Reporter.checkNull("Address", Address);
        Reporter.checkNumberGreaterZero("Port", Port);
        // A request is only queued when no connection exists. The socket itself is opened later on
        // the network thread by doNetwork, not here.
        if (isAvalible) {
            Reporter.info("NETWORK", "ADVANCED_THREAD_CONNECT", "Requesting connection to \"" + Address.getHostAddress() + "\" on port " + Port);
            connectNextPort = Port; connectNext = Address;
            if (Wait) {
                // Polls every 50 ms until doNetwork clears connectNext. Interrupts are swallowed
                // and the loop keeps waiting, so this returns only after a network cycle has
                // handled the request.
                while (connectNext != null) try {Thread.sleep(50);} catch (InterruptedException E) {}
                // doNetwork sets isAvalible to false before clearing connectNext, and only its own
                // outgoing connect resets the port to -1, also before. Still being available, or a
                // port left set, therefore means the attempt failed or was not served.
                if (isAvalible || connectNextPort != -1) {
                    Reporter.error("NETWORK", "ADVANCED_THREAD_CONNECT", "Could not establish connection!");
                    throw new IOException("Could not establish connection!");
                }
            }
        } else {
            Reporter.error("NETWORK", "ADVANCED_THREAD_CONNECT", "Cannot connect to another host when already connected!");
            throw new IOException("Cannot connect to another host when already connected!");
        }
    }
    
    
    /**
     * This writes the boolean based on how the Encoder instance handles the data.
     * @param BoolValue The boolean.
     * @throws IOException when the stream is down, or the encoder is not setup.
     */
    public final void writeBoolean(boolean BoolValue) throws IOException {
        // Every read and write method follows the same rule. It proceeds only while connected
        // (isAvalible false); otherwise it reports the error and throws IOException.
        if (!isAvalible) {
            streamEnc.writeBoolean(streamData, BoolValue);
            if (flushWrite) streamData.flush();
        } else {
            Reporter.error("IO", "ADVANCED_NETWORK_SEND", "Cannot send data while not connected!");
            throw new IOException("Cannot send data while not connected!");
        }
    }
    
    
    /**
     * This writes the single byte based on how the stream handles data.
     * @param ByteValue The single byte.
     * @throws IOException when the stream is down, or the encoder is not setup.
     */
    public final void writeByte(byte ByteValue) throws IOException {
        if (!isAvalible) {
            streamEnc.writeByte(streamData, ByteValue);
            if (flushWrite) streamData.flush();
        } else {
            Reporter.error("IO", "ADVANCED_NETWORK_SEND", "Cannot send data while not connected!");
            throw new IOException("Cannot send data while not connected!");
        }
    }
    
    
    /**
     * This writes the character based on how the stream handles data.
     * @param CharValue The character.
     * @throws IOException when the stream is down, or the encoder is not setup.
     */
    public final void writeChar(char CharValue) throws IOException {
        if (!isAvalible) {
            streamEnc.writeChar(streamData, CharValue);
            if (flushWrite) streamData.flush();
        } else {
            Reporter.error("IO", "ADVANCED_NETWORK_SEND", "Cannot send data while not connected!");
            throw new IOException("Cannot send data while not connected!");
        }
    }
    
    
    /**
     * This writes the short based on how the stream handles data.
     * @param ShortValue The short.
     * @throws IOException when the stream is down, or the encoder is not setup.
     */
    public final void writeShort(short ShortValue) throws IOException {
        if (!isAvalible) {
            streamEnc.writeShort(streamData, ShortValue);
            if (flushWrite) streamData.flush();
        } else {
            Reporter.error("IO", "ADVANCED_NETWORK_SEND", "Cannot send data while not connected!");
            throw new IOException("Cannot send data while not connected!");
        }
    }
    
    
    /**
     * This writes the integer based on how the stream handles data.
     * @param IntegerValue The integer.
     * @throws IOException when the stream is down, or the encoder is not setup.
     */
    public final void writeInteger(int IntegerValue) throws IOException {
        if (!isAvalible) {
            streamEnc.writeInteger(streamData, IntegerValue);
            if (flushWrite) streamData.flush();
        } else {
            Reporter.error("IO", "ADVANCED_NETWORK_SEND", "Cannot send data while not connected!");
            throw new IOException("Cannot send data while not connected!");
        }
    }
    
    
    /**
     * This writes the float based on how the stream handles data.
     * @param FloatValue The float.
     * @throws IOException when the stream is down, or the encoder is not setup.
     */
    public final void writeFloat(float FloatValue) throws IOException {
        if (!isAvalible) {
            streamEnc.writeFloat(streamData, FloatValue);
            if (flushWrite) streamData.flush();
        } else {
            Reporter.error("IO", "ADVANCED_NETWORK_SEND", "Cannot send data while not connected!");
            throw new IOException("Cannot send data while not connected!");
        }
    }
    
    
    /**
     * This writes the long based on how the stream handles data.
     * @param LongValue The long.
     * @throws IOException when the stream is down, or the encoder is not setup.
     */
    public final void writeLong(long LongValue) throws IOException {
        if (!isAvalible) {
            streamEnc.writeLong(streamData, LongValue);
            if (flushWrite) streamData.flush();
        } else {
            Reporter.error("IO", "ADVANCED_NETWORK_SEND", "Cannot send data while not connected!");
            throw new IOException("Cannot send data while not connected!");
        }
    }
    
    
    /**
     * This writes the long in it's binary value, based on how the stream handles data.
     * @param LongValue The long.
     * @throws IOException when the stream is down, or the encoder is not setup.
     */
    public final void writeLongAsBase(long LongValue) throws IOException {
        if (!isAvalible) {
            streamEnc.writeLongAsBase(streamData, LongValue);
            if (flushWrite) streamData.flush();
        } else {
            Reporter.error("IO", "ADVANCED_NETWORK_SEND", "Cannot send data while not connected!");
            throw new IOException("Cannot send data while not connected!");
        }
    }
    
    
    /**
     * This writes the long in it's binary value, based on how the stream handles data.
     * @param LongValue The long.
     * @param BaseNum The base-number to convert the long to.
     * @throws IOException when the stream is down, or the encoder is not setup.
     */
    public final void writeLongAsBase(long LongValue, int BaseNum) throws IOException {
        if (!isAvalible) {
            streamEnc.writeLongAsBase(streamData, LongValue, BaseNum);
            if (flushWrite) streamData.flush();
        } else {
            Reporter.error("IO", "ADVANCED_NETWORK_SEND", "Cannot send data while not connected!");
            throw new IOException("Cannot send data while not connected!");
        }
    }
    
    
    /**
     * This writes the string based on how the stream handles data.
     * @param StringValue The string.
     * @throws IOException when the stream is down, or the encoder is not setup.
     */
    public final void writeString(String StringValue) throws IOException {
        if (!isAvalible) {
            streamEnc.writeString(streamData, StringValue);
            if (flushWrite) streamData.flush();
        } else {
            Reporter.error("IO", "ADVANCED_NETWORK_SEND", "Cannot send data while not connected!");
            throw new IOException("Cannot send data while not connected!");
        }
    }
    
    
    /**
     * This writes the string based on how the stream handles data.
     * @param StringValue The string.
     * @throws IOException when the stream is down, or the encoder is not setup.
     */
    public final void writeLongString(String StringValue) throws IOException {
        if (!isAvalible) {
            streamEnc.writeLongString(streamData, StringValue);
            if (flushWrite) streamData.flush();
        } else {
            Reporter.error("IO", "ADVANCED_NETWORK_SEND", "Cannot send data while not connected!");
            throw new IOException("Cannot send data while not connected!");
        }
    }
    
    
    /**
     * This writes the unicode string based on how the stream handles data.
     * @param StringValue The string.
     * @throws IOException when the stream is down, or the encoder is not setup.
     */
    public final void writeUnicodeString(String StringValue) throws IOException {
        if (!isAvalible) {
            streamEnc.writeUnicodeString(streamData, StringValue);
            if (flushWrite) streamData.flush();
        } else {
            Reporter.error("IO", "ADVANCED_NETWORK_SEND", "Cannot send data while not connected!");
            throw new IOException("Cannot send data while not connected!");
        }
    }
    
    
    /**
     * This writes the unicode string based on how the stream handles data.
     * @param StringValue The string.
     * @throws IOException when the stream is down, or the encoder is not setup.
     */
    public final void writeLongUnicodeString(String StringValue) throws IOException {
        if (!isAvalible) {
            streamEnc.writeLongUnicodeString(streamData, StringValue);
            if (flushWrite) streamData.flush();
        } else {
            Reporter.error("IO", "ADVANCED_NETWORK_SEND", "Cannot send data while not connected!");
            throw new IOException("Cannot send data while not connected!");
        }
    }
    
    
    /**
     * This writes a string as it's raw byte form based on how the encoder handles data.
     * @param StringValue The string.
     * @throws IOException when the stream is down, or the encoder is not setup.
     */
    public final void writeBytes(String StringValue) throws IOException {
        if (!isAvalible) {
            // Unlike the other writers, this goes straight to the stream and does not pass through
            // streamEnc.
            streamData.writeBytes(StringValue);
            if (flushWrite) streamData.flush();
        } else {
            Reporter.error("IO", "ADVANCED_NETWORK_SEND", "Cannot send data while not connected!");
            throw new IOException("Cannot send data while not connected!");
        }
    }
    
    
    /**
     * This writes a byte array to the stream based on how the stream handles data.
     * @param ByteArray The byte array.
     * @throws IOException when the stream is down, or the encoder is not setup.
     */
    public final void writeByteArray(byte[] ByteArray) throws IOException {
        if (!isAvalible) {
            streamEnc.writeByteArray(streamData, ByteArray);
            if (flushWrite) streamData.flush();
        } else {
            Reporter.error("IO", "ADVANCED_NETWORK_SEND", "Cannot send data while not connected!");
            throw new IOException("Cannot send data while not connected!");
        }
    }
    
    
    /**
     * This writes a byte array to the stream based on how the stream handles data.
     * @param ByteArray The byte array.
     * @param StartIndex The start index.
     * @throws IOException when the stream is down, or the encoder is not setup.
     */
    public final void writeByteArray(byte[] ByteArray, int StartIndex) throws IOException {
        if (!isAvalible) {
            streamEnc.writeByteArray(streamData, ByteArray, StartIndex);
            if (flushWrite) streamData.flush();
        } else {
            Reporter.error("IO", "ADVANCED_NETWORK_SEND", "Cannot send data while not connected!");
            throw new IOException("Cannot send data while not connected!");
        }
    }
    
    
    /**
     * This writes a byte array to the stream based on how the stream handles data.
     * @param ByteArray The byte array.
     * @param StartIndex The start index.
     * @param EndIndex The end index.
     * @throws IOException when the stream is down, or the encoder is not setup.
     */
    public final void writeByteArray(byte[] ByteArray, int StartIndex, int EndIndex) throws IOException {
        if (!isAvalible) {
            streamEnc.writeByteArray(streamData, ByteArray, StartIndex, EndIndex);
            if (flushWrite) streamData.flush();
        } else {
            Reporter.error("IO", "ADVANCED_NETWORK_SEND", "Cannot send data while not connected!");
            throw new IOException("Cannot send data while not connected!");
        }
    }
    
    
    /**
     * This writes the Obveza item to the stream based on how the stream handles data.
     * @param ItemValue The Obveza Item.
     * @throws IllegalArgumentException If the thread item is null.
     * @throws IOException when the stream is down, or the encoder is not setup.
     */
    public final void writeItem(Item ItemValue) throws IOException {
        // The null check runs before the connection check, so a null item is rejected even while
        // disconnected.
        Reporter.checkNull("ItemValue", ItemValue);
        if (!isAvalible) {
            ItemValue.writeStream(streamData);
            if (flushWrite) streamData.flush();
        } else {
            Reporter.error("IO", "ADVANCED_NETWORK_SEND", "Cannot send data while not connected!");
            throw new IOException("Cannot send data while not connected!");
        }
    }
    
    
    /**
     * This returns if the thread is connected to a host, and not waiting for one to connect.
     * @return True indicates that the thread is ready to send/recieve data between the devices.
     */
    public final boolean isConnected()
        {return !isAvalible;}
    
    
    /**
     * This returns if the input buffer has any data stored. This can be comparable to
     * the ".available()" method of an input stream.
     * @return This is true if there is a data stream available. 
     */
    public final boolean isDataAvailable() {
        // Returns false rather than throwing when no stream exists or when asking for the size
        // fails.
        if (streamData!=null) try {
            if (streamData.getAvailable()>0) return true; else return false;
        } catch (IOException E) {return false;} else return false;
    }
    
    
    /**
     * This reads the input port: one byte. Based on how the encoding
     * is setup, this will determine the resulting boolean.
     * @return A boolean result based on the value sent in.
     * @throws IOException When the connection is not setup, or data does not exist.
     */
    public final boolean readBoolean() throws IOException {
        if (!isAvalible)
            return streamEnc.readBoolean(streamData);
        else {
            Reporter.error("IO", "ADVANCED_THREAD_READ", "Cannot read data while not connected!");
            throw new IOException("Cannot read data while not connected!");
        }
    }
    
    
    /**
     * This reads the next available byte from the input stream.
     * @return A "byte" sent to us.
     * @throws IOException When the connection is not setup, or data does not exist.
     */
    public final byte readByte() throws IOException {
        if (!isAvalible)
            return streamEnc.readByte(streamData);
        else {
            Reporter.error("IO", "ADVANCED_THREAD_READ", "Cannot read data while not connected!");
            throw new IOException("Cannot read data while not connected!");
        }
    }
    
    
    /**
     * This reads the input port: one byte.
     * @return A character sent to us.
     * @throws IOException When the connection is not setup, or data does not exist.
     */
    public final char readChar() throws IOException {
        if (!isAvalible)
            return streamEnc.readChar(streamData);

        else {
            Reporter.error("IO", "ADVANCED_THREAD_READ", "Cannot read data while not connected!");
            throw new IOException("Cannot read data while not connected!");
        }
    }
    
    
    /**
     * This reads the input port: two bytes.
     * @return A short sent to us.
     * @throws IOException When the connection is not setup, or data does not exist.
     */
    public final short readShort() throws IOException {
        if (!isAvalible)
            return streamEnc.readShort(streamData);

        else {
            Reporter.error("IO", "ADVANCED_THREAD_READ", "Cannot read data while not connected!");
            throw new IOException("Cannot read data while not connected!");
        }
    }
    
    
    /**
     * This reads the input stream and attempts to convert the next byte
     * of data into an unsigned integer.
     * @return An integer sent to us.
     * @throws IOException When the connection is not setup, or data does not exist.
     */
    public final int readUnsignedByte() throws IOException {
        if (!isAvalible)
            return streamEnc.readUnsignedByte(streamData);

        else {
            Reporter.error("IO", "ADVANCED_THREAD_READ", "Cannot read data while not connected!");
            throw new IOException("Cannot read data while not connected!");
        }
    }
    
    
    /**
     * This reads the input stream and attempts to convert the next two bytes
     * of data into an unsigned integer.
     * @return An integer sent to us.
     * @throws IOException When the connection is not setup, or data does not exist.
     */
    public final int readUnsignedShort() throws IOException {
        if (!isAvalible)
            return streamEnc.readUnsignedShort(streamData);

        else {
            Reporter.error("IO", "ADVANCED_THREAD_READ", "Cannot read data while not connected!");
            throw new IOException("Cannot read data while not connected!");
        }
    }
    
    
    /**
     * This reads the input port: four bytes.
     * <br><br><b>NOTE:</b> Values are based on the encoder.
     * @return A integer sent to us.
     * @throws IOException When the connection is not setup, or data does not exist.
     */
    public final int readInteger() throws IOException {
        if (!isAvalible)
            return streamEnc.readInteger(streamData);

        else {
            Reporter.error("IO", "ADVANCED_THREAD_READ", "Cannot read data while not connected!");
            throw new IOException("Cannot read data while not connected!");
        }
    }
    
    
    /**
     * This returns the bytes available to read from in the stream.
     * @return The bytes available to read from.
     * @throws IOException if the response only returns a -1.
     */
    public final int getAvailable() throws IOException {
        // streamData is null while disconnected, which is why the connection check comes before
        // asking for the count.
        if (!isAvalible) {
            return streamData.getAvailable();
        } else {
            Reporter.error("IO", "CHECKDATA", "Cannot check data while not connected!");
            throw new IOException("Cannot check data while not connected!");
        }
    }

    
    /**
     * Redeclared abstract so that every concrete subclass must supply its own hashCode instead of
     * inheriting one.
     */
    public abstract int hashCode();
    
    
    /**
     * This reads the input port: five bytes.
     * <br><br><b>NOTE:</b> Values are based on the encoder.
     * @return A float sent to us.
     * @exception IOException When the connection is not setup, or data does not exist.
     */
    public final float readFloat() throws IOException {
        if (!isAvalible)
            return streamEnc.readFloat(streamData);

        else {
            Reporter.error("IO", "ADVANCED_THREAD_READ", "Cannot read data while not connected!");
            throw new IOException("Cannot read data while not connected!");
        }
    }
    
    
    /**
     * This reads the input port: eight bytes.
     * <br><br><b>NOTE:</b> Values are based on the encoder.
     * @return A long sent to us.
     * @throws IOException When the connection is not setup, or data does not exist.
     */
    public final long readLong() throws IOException {
        if (!isAvalible)
            return streamEnc.readLong(streamData);
        else {
            Reporter.error("IO", "ADVANCED_THREAD_READ", "Cannot read data while not connected!");
            throw new IOException("Cannot read data while not connected!");
        }
    }
    
    
    /**
     * This reads the next eight bytes from the stream, and it is expected that this
     * data is a binary-pair.
     * @return A long sent over.
     * @throws IOException When the connection is not setup, or data does not exist.
     */
    public final long readLongFromBase() throws IOException {
        if (!isAvalible)
            return streamEnc.readLongFromBase(streamData);
        else {
            Reporter.error("IO", "ADVANCED_THREAD_READ", "Cannot read data while not connected!");
            throw new IOException("Cannot read data while not connected!");
        }
    }
    
    
    /**
     * This reads the next eight bytes from the stream, and it is expected that this
     * data is a binary-pair.
     * @param BaseNum The base-number to convert the long from.
     * @return A long sent over.
     * @throws IOException When the connection is not setup, or data does not exist.
     */
    public final long readLongFromBase(int BaseNum) throws IOException {
        if (!isAvalible)
            return streamEnc.readLongFromBase(streamData, BaseNum);
        else {
            Reporter.error("IO", "ADVANCED_THREAD_READ", "Cannot read data while not connected!");
            throw new IOException("Cannot read data while not connected!");
        }
    }
    
    
    /**
     * This reads the input port: one byte.
     * <br><br><b>NOTE:</b> This will read until we find a null character. The string will
     * be the size of the pad-files "Slot Size" parameter.
     * @return The string value sent to us.
     * @throws IOException When the connection is not setup, or data does not exist.
     */
    public final String readString() throws IOException {
        if (!isAvalible)
            return streamEnc.readString(streamData);

        else {
            Reporter.error("IO", "ADVANCED_THREAD_READ", "Cannot read data while not connected!");
            throw new IOException("Cannot read data while not connected!");
        }
    }
    
    
    /**
     * This reads the input port: one byte.
     * <br><br><b>NOTE:</b> This will read until we find a null character. Only call this method
     * assuming that a {@link Encoder#writeLongString(java.lang.String)} command was used
     * at the input stream.
     * @return The string value sent to us.
     * @throws IOException When the connection is not setup, or data does not exist.
     */
    public final String readLongString() throws IOException {
        if (!isAvalible)
            return streamEnc.readLongString(streamData);

        else {
            Reporter.error("IO", "ADVANCED_THREAD_READ", "Cannot read data while not connected!");
            throw new IOException("Cannot read data while not connected!");
        }
    }
    
    
    /**
     * This reads the input port: two bytes.
     * <br><br><b>NOTE:</b> This will read until we find a null character. The string will
     * be the size of the pad-files "Slot Size" parameter.
     * @return The string value sent to us.
     * @throws IOException When the connection is not setup, or data does not exist.
     */
    public final String readUnicodeString() throws IOException {
        if (!isAvalible)
            return streamEnc.readUnicodeString(streamData);

        else {
            Reporter.error("IO", "ADVANCED_THREAD_READ", "Cannot read data while not connected!");
            throw new IOException("Cannot read data while not connected!");
        }
    }
    
    
    /**
     * This reads the input port: two bytes.
     * <br><br><b>NOTE:</b> This will read until we find a null character. Only call this method
     * if {@link Encoder#writeLongUnicodeString(java.lang.String)} was used.
     * @return The string value sent to us.
     * @throws IOException When the connection is not setup, or data does not exist.
     */
    public final String readLongUnicodeString() throws IOException {
        if (!isAvalible)
            return streamEnc.readLongUnicodeString(streamData);

        else {
            Reporter.error("IO", "ADVANCED_THREAD_READ", "Cannot read data while not connected!");
            throw new IOException("Cannot read data while not connected!");
        }
    }

    
    /**
     * Redeclared abstract so that every concrete subclass must supply its own toString.
     */
    public abstract String toString();
    
    
    /**
     * This will read the next X number of bytes from the input stream. The returning
     * byte array is the same size as the 'BytesToRead' parameter. 
     * <br><br><b>NOTE:</b> Streams who are not a part of this encoder will most likely
     * receive the wrong data using this method.
     * @param BytesToRead The number of bytes to read.
     * @return The returning next 'X' bytes from the input stream.
     * @throws IOException When the connection is not setup, or data does not exist.
     */
    public final byte[] readBytes(int BytesToRead) throws IOException {
        if (!isAvalible)
            return streamEnc.readBytes(streamData, BytesToRead);

        else {
            Reporter.error("IO", "ADVANCED_THREAD_READ", "Cannot read data while not connected!");
            throw new IOException("Cannot read data while not connected!");
        }
    }
    
    
    /**
     * This will read the next X number of bytes from the input stream. The returning
     * byte array is the same size as the 'BytesToRead' parameter. However, this method
     * will return a unsigned-byte array instead of a regular byte array.
     * <br><br><b>NOTE:</b> Streams who are not a part of this encoder will most likely
     * receive the wrong data using this method.
     * @param BytesToRead The number of bytes to read.
     * @return The returning next 'X' bytes from the input stream.
     * @throws IOException When the connection is not setup, or data does not exist.
     */
    public final int[] readUnsignedBytes(int BytesToRead) throws IOException {
        if (!isAvalible)
            return streamEnc.readUnsignedBytes(streamData, BytesToRead);

        else {
            Reporter.error("IO", "ADVANCED_THREAD_READ", "Cannot read data while not connected!");
            throw new IOException("Cannot read data while not connected!");
        }
    }
    
    
    /**
     * This reads the next available Obveza "Item" type of object from the input stream.
     * <b>NOTE:</b> Results returned by this method must be casted to their corresponding
     * object type to prevent errors.
     * @return A Obveza "Item".
     * @throws IOException when the input stream is down.
     */
    public final Item readItem() throws IOException {
        // An ID of -1 skips the ID check and returns whatever item comes next in the stream.
        return readItem(-1);
    }
    
    
    /**
     * This reads the next available Obveza "Item" type of object from the input stream.
     * <b>NOTE:</b> Results returned by this method must be casted to their corresponding
     * object type to prevent errors. Passing anything less than 0 will cause the method to
     * ignore whatever ID number is checking against the encoder and assumes the next ID in the
     * stream is what should be returned by this method.
     * @param ItemID The ID number. If this number is less than 0, we ignore the ID check.
     * @return A Obveza "Item".
     * @throws IOException when the input stream is down.
     */
    public final Item readItem(int ItemID) throws IOException {
        if (!isAvalible) {
            // Locked like the link's own look for the close packet, which reads and then puts back.
            synchronized (streamData) {
                return Item.getNextItemByID(streamData, ItemID);
            }
        } else {
            Reporter.error("IO", "ADVANCED_THREAD_READ", "Cannot read data while not connected!");
            throw new IOException("Cannot read data while not connected!");
        }
    }
    
    
    /**
     * This returns the connected computer.
     * <br><br><b>NOTE:</b> It is useless to check if the computer has a connection
     * to a remote computer. Always use "isConnected()" before checking.
     * @return The connected computer.
     */
    public final Computer getConnectedPC()
        {return streamComputer;}
    
    
    /**
     * This returns the stream being used to send and read data.
     * @return The input stream.
     */
    public final Stream getStream()
        {return streamData;}
    
    
    /**
     * When a connection is established successfully with a remote PC, this
     * method is notified. Passing "super()" in the subclass allows setting up
     * class instances as they are now usable.
     */
    protected void onConnect() {}
    
    
    /**
     * When a connection is terminated, this method is notified. This will
     * notify the application when the connection's resources are being
     * removed, and to stop usage of data sending (as they will not work).
     */
    protected void onDisconnect() {}
    
    
    /**
     * When this thread is the "server", and a connection is established,
     * this method is notified. Passing "super()" in the subclass allows setting up
     * class instances as they are now usable.
     */
    protected void onServerConnect() {}

    
    /**
     * When a connection is terminated, and this thread is the "server", this
     * method is notified. This will notify the application when the connection's
     * resources are being removed, and to stop usage of data sending (as they
     * will not work).
     */
    protected void onServerDisconnect() {}
    
    
    /**
     * This is used to clean up communications connections and streams when
     * the thread is no longer being used. The method "setStop()" was already
     * executed, but the data may still be in use. This could cause an unexpected
     * error when running thought this method. This means we must put our code into
     * an unknown, so that we do not interrupt the garbage collection of streams/sockets.
     */
    protected final void safeClose() {
        // Only a live connection is closed, and always as the client side, so onServerDisconnect
        // is not called from here. Any IOException is dropped so that shutdown can continue.
        // stopThread clears isAvalible before this call, so only the stream tells of a connection,
        // or of a handshake still under way, which closeSocket drops without callbacks.
        if (streamData != null) try {closeSocket(false);}
            catch (IOException e) {}
        // The listening socket is let go as well, so the port can be listened on again.
        if (dataInputSocket != null) try {dataInputSocket.close();} catch (IOException e) {}
    }
    
    
    /**
     * In the case of this thread, we make our server close the connection immediately
     * if a connection is established. This is NOT thread-safe.
     * @throws IOException if the *thread must restart*, typically following client only.
     */
    protected final void doNetwork() throws IOException {
        // While connected, each cycle only looks for a close packet from the peer. With nothing to
        // read it sleeps 2,000 ms instead of spinning.
        if (!isAvalible) {
            // This cycle keeps the stream it started with, as a closeConnection on another thread
            // may clear the field meanwhile; a stream closed that way fails the read below.
            Stream streamData = this.streamData;
            try {if (streamData != null && streamData.getAvailable()>0) {
                synchronized (streamData) {
                    try {streamData.markStream(2); // Start the marking of 2 bytes, only if a packet id is present
                        byte marker = streamData.readByte(); // Read the first byte
                        // Any first byte other than 2 is put back by resetMark, so the next user
                        // read still sees it.
                        if (marker==2) { // If the first marker passed the check, then we continue
                            streamData.resetMark(); // Reset the stream mark
                            // Marks everything currently buffered before the whole item is read.
                            streamData.markStream(streamData.getAvailable());
                            Packet packet = (Packet)Item.getNextItemByID(streamData, Packet.ITEM_CLASS_ID); // Get packet type
                            // A close packet from the peer is handled as the server side, so both
                            // onDisconnect and onServerDisconnect run. Any other Packet is put back
                            // for the caller's readItem.
                            if (Packet.ADV_THREAD_CLOSE.isPacketType(packet)) closeSocket(true);
                            else streamData.resetMark();
                        } else streamData.resetMark();
                    } catch (IOException E) {closeSocket(false);} // If we encounter an error, we pulled out cable
                }
            } else Thread.sleep(2_000);} catch (InterruptedException e) {}
        }
        // A queued outgoing request is acted on only while no connection exists.
        if (connectNext!=null) if (isAvalible) {
            // On IOException, connectNext is cleared before the exception is rethrown. That
            // releases a waiting openConnection, which then reports the failure.
            try {dataOutputSocket = new Socket(connectNext, connectNextPort); // Start the connection
                streamData = new DataStream(dataOutputSocket.getInputStream(), dataOutputSocket.getOutputStream());
                processClientConnect(); // Report
                // isAvalible must turn false, and the port reset, before connectNext is cleared.
                // The waiter in openConnection treats connectNext reaching null as done, and then
                // checks isAvalible and the port to decide success.
                isAvalible=false; // No longer available
                connectNextPort=-1; connectNext=null; // Reset variables
            } catch (IOException E) {dropHandshake(); connectNext=null; throw E;}
        }
        
        // Reached with isAvalible still true only when there is neither an existing connection nor
        // a just-opened client connection. An accept timeout is swallowed, so the cycle returns
        // and runs again.
        if (isAvalible) try { // Check our socket for a connection
            dataOutputSocket = dataInputSocket.accept(); // Establish connection
            streamData = new DataStream(dataOutputSocket.getInputStream(), dataOutputSocket.getOutputStream());
            processServerConnect(); // Setup the session
            isAvalible=false; // No longer available
            connectNext=null; // Reset variables; a request made meanwhile keeps its port, so its waiter sees it was not served
        } catch (SocketTimeoutException E) {} // We do nothing when a "heartbeat" is detected
        catch (IOException E) {dropHandshake(); throw E;}
    }
    
    
    /**
     * There is no data for this override of the "doData" method.
     * @param inStream The data stream to use for reading data.
     * @param senderData The data packet's sender.
     * @throws IOException 
     */
    protected final void doData(Stream inStream, InetAddress senderData) throws IOException {}
    
    
    /**
     * When the "StartRequest" packet is sent, this method is notified. Passing "super()" in the
     * subclass allows setting up class instances as they are now usable.
     * @return True if we start the thread for networking!
     */
    protected final boolean setStart()
        {if (setThreadStart()) if (Manager.checkPermission("networking-advanced")) return true; else return false; else return false;}
    
    
    /**
     * When the "StartRequest" packet is sent, and "networking-advanced" permission is
     * given, root instances are notified of the start request for the thread.
     * @return True if we start the thread for networking!
     */
    protected abstract boolean setThreadStart();
    
    
    /**
     * The callbacks run first, while the stream and streamComputer are still set, so subclasses
     * can still use them. isAvalible turns true last, only after every field has been cleared.
     * Without a connected computer (a handshake still under way, or a connection another thread
     * has closed already) only what is left is dropped, without callbacks.
     */
    private final synchronized void closeSocket(boolean isServer) throws IOException {
        if (streamComputer==null) {dropHandshake(); return;} // Nothing connected to close
        onDisconnect(); // Signal termination
        if (isServer) onServerDisconnect(); // Server signal
        streamData.close();
        dataOutputSocket.close(); dataOutputSocket=null; // Cleaning
        // Must be logged before streamComputer is set to null on the next line.
        Reporter.info("NETWORK", "ADVANCED_THREAD_CLOSE", "Connection to \"" + streamComputer.getIP() + "\" was closed!"); // Informing
        streamComputer=null; streamEnc=null; streamData=null; // Cleaning
        isAvalible=true; // We are open
    }
    
    
    /**
     * Closes and clears whatever a failed handshake left behind, without any callbacks.
     */
    private void dropHandshake() {
        try {if (streamData != null) streamData.close();} catch (Exception e) {}
        try {if (dataOutputSocket != null) dataOutputSocket.close();} catch (Exception e) {}
        streamComputer=null; streamEnc=null; streamData=null; dataOutputSocket=null;
    }
    
    
    /**
     * Client half of the handshake, mirroring processServerConnect. It reads the key byte and the
     * server's Computer (ID 1), then sends writeABC and the local Computer and flushes. Changing
     * the order on one side but not the other makes each end read the wrong data or wait forever.
     */
    private final void processClientConnect() throws IOException {
        streamEnc = new Encoder(streamData.readByte()); // Create
        streamComputer = (Computer)Item.getNextItemByID(streamData, Computer.ITEM_CLASS_ID); // Establish
        streamEnc.writeABC(streamData);
        Constants.LOCAL.writeStream(streamData); // Share
        streamData.flush();
        // The local reply has already been sent before this null check, so the peer still receives
        // a full reply when this side fails to read a Computer.
        if (streamComputer==null) {
            Reporter.severe("NETWORK", "ADVANCED_THREAD_CONNECT", "There was an error in connecting!");
            throw new IOException("There was an error in connecting!");
        } else {onConnect();
            Reporter.info("NETWORK", "ADVANCED_THREAD_CONNECT", "Connected to \"" + streamComputer.getIP() + "\"!");
        }
    }
    
    
    /**
     * Server half of the handshake. It sends the key byte and the local Computer first, then reads
     * the client's writeABC data and the client's Computer.
     */
    private final void processServerConnect() throws IOException {
        // nextInt(71) gives 0 to 70, so the key always lies between 50 and 120 and fits in a
        // signed byte.
        byte key = (byte)(50+Constants.RNG.nextInt(71));
        streamEnc = new Encoder(key); streamData.writeByte(key); // Send
        // The flush must come before readABC. The client reads the key and Computer before sending
        // anything back, so unflushed data would leave both sides waiting.
        Constants.LOCAL.writeStream(streamData); streamData.flush(); // Share
        streamEnc.readABC(streamData);
        streamComputer = (Computer)Item.getNextItemByID(streamData, Computer.ITEM_CLASS_ID); // Establish
        if (streamComputer==null) {
            Reporter.severe("NETWORK", "ADVANCED_THREAD_CONNECT", "There was an error in connecting!");
            throw new IOException("There was an error in connecting!");
        } else {onServerConnect();
            Reporter.info("NETWORK", "ADVANCED_THREAD_CONNECT", "Connected to \"" + streamComputer.getIP() + "\"!");
        }
    }
    

}
