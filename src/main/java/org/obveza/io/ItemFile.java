package org.obveza.io;

import java.io.IOException;

import org.obveza.lang.Manager;
import org.obveza.stat.Reporter;

/**
 * This subclass is used to define an "Item" object that can be saved/loaded
 * from a file-connection whitout having to reimplement the "readStream"
 * and "writeStream" methods.
 */
public abstract class ItemFile extends Item {
    
    
    /**
     * The remembered connection used by load() and save(). The first load or save through a
     * Connection stores it only if this is still null; setConnection replaces it unconditionally.
     */
    private Connection connectionData;
    
    
    /**
     * Creates a new instance of a connectionless Item object. If this IO
     * object is loaded/saved from another instance, then loading or saving
     * the file would simply expect the latest configure connection.
     * @param ItemBit The ID number for this object.
     */
    protected ItemFile(int ItemBit)
        {super(ItemBit);}
    
    
    /**
     * Creates a new instance of an Item object. The data stream must
     * point to the correct position in the file for reading. File connections
     * cannot be established with this method.
     * @param ItemBit The ID number for this object.
     * @param inStream The input stream instance. All data *should* be returned from this file handle.
     */
    protected ItemFile(int ItemBit, Stream inStream)
        {super(ItemBit, inStream);}
    
    
    /**
     * This loads up the object stream, if a stream is already established.
     * @throws UnsupportedOperationException When the loading class isn't setup with load instructions.
     * @throws IOException If there is an error loading from the connection interface.
     */
    public final void load() throws IOException {
        // With no remembered connection, this throws whatever Reporter.throwFormat builds instead
        // of loading.
        if (connectionData!=null) load(connectionData);
        else throw Reporter.throwFormat("There is no current load connection!");
    }
    
    
    /**
     * This pushes whatever information is currently stored in this object to it's current save instructions.
     * @throws UnsupportedOperationException When the loading class isn't setup with save instructions.
     * @throws IOException If there is an error saving from the connection interface.
     */
    public final void save() throws IOException {
        if (connectionData!=null) save(connectionData);
        else throw Reporter.throwFormat("There is no current save connection!");
    }
    
    
    /**
     * This loads up the object based on a file path on the local file system. The file MUST exist for the stream to be able
     * to read it. Otherwise we cannot do anything since the file doesn't exist. Subclasses of this must expect
     * the latest connection information.
     * @param FilePath The path to load the current information.
     * @throws UnsupportedOperationException When the loading class isn't setup with load instructions.
     * @throws IOException If there is an error loading from the connection interface.
     */
    public final void load(String FilePath) throws IOException
        {loadCon(this, FilePath, false);}
    
    
    /**
     * This pushes whatever information is currently stored in this object to the given file. If the file path does not exist, we attempt
     * to create an instance of the file. If the directory doesn't exist to allow the file to be created, then an exception is
     * thrown. Subclasses of this must expect the latest connection information.
     * @param FilePath The path to save the current information.
     * @throws UnsupportedOperationException When the loading class isn't setup with load instructions.
     * @throws IOException If there is an error saving from the connection interface.
     */
    public final void save(String FilePath) throws IOException
        {saveCon(this, FilePath, false);}
    
    
    /**
     * This pulls the information stored in the FileConnection instanced. The stream should NOT be opened for reading/writing.
     * This method will automatically open, load, and close after reading data into this object instance. Subclasses of this
     * must expect the latest connection information.
     * @param FileConnection The connection to load.
     * @throws IllegalArgumentException When the FileConnection is null.
     * @throws UnsupportedOperationException When the loading class isn't setup with load instructions.
     * @throws IOException If there is an error loading from the connection interface.
     */
    public final void load(Connection FileConnection) throws IOException {
        // Without the permission the method returns silently. Nothing is read, and no exception
        // reaches the caller.
        if (!Manager.checkPermission("io-itemfiles-load")) return;
        Reporter.checkNull("FileConnection", FileConnection);
        // Only the first connection sticks. For example, after load(a) and then load(b), a later
        // load() reads from a again.
        if (connectionData==null) connectionData = FileConnection; // Use only if expected loading/saving class
        // The connection is opened and closed here, so callers must pass it unopened.
        FileConnection.openReadConnection();
        try {readStream(FileConnection.connectionInstance);}
        finally {FileConnection.closeConnection();}
        Reporter.info("GLOBAL", "ITEMFILE_LOAD", "ItemFile subclass \"" + this.getClass().getSimpleName() + "\" was loaded from \"" + FileConnection.getConnectionPath() + "\"");
    }
    
    
    /**
     * This pushes the information stored in the FileConnection instanced. The stream should NOT be opened for reading/writing.
     * This method will automatically open, save, and close after writing the data out. Subclasses of this must expect
     * the latest connection information.
     * @param FileConnection The connection to save.
     * @throws IllegalArgumentException When the FileConnection is null.
     * @throws UnsupportedOperationException When the loading class isn't setup with save instructions.
     * @throws IOException If there is an error saving from the connection interface.
     */
    public final void save(Connection FileConnection) throws IOException {
        // Without the permission the method returns silently. Nothing is written, and no exception
        // reaches the caller.
        if (!Manager.checkPermission("io-itemfiles-save")) return;
        Reporter.checkNull("FileConnection", FileConnection);
        // Only the first connection sticks, so a later save() writes to whichever connection was
        // stored first.
        if (connectionData==null) connectionData = FileConnection; // Use only if expected loading/saving class
        FileConnection.openWriteConnection();
        try {writeStream(FileConnection.connectionInstance);}
        finally {FileConnection.closeConnection();}
        Reporter.info("GLOBAL", "ITEMFILE_SAVE", "ItemFile subclass \"" + this.getClass().getSimpleName() + "\" was saved to \"" + FileConnection.getConnectionPath() + "\"");
    }
    
    //: Compressed Methods
    
    
    /**
     * This loads up the object based on a file path on the local file system. The file MUST exist for the stream to be able
     * to read it. Otherwise we cannot do anything since the file doesn't exist. Subclasses of this must expect
     * the latest connection information.
     * @param FilePath The path to load the current information.
     * @param Compressed If the file should be compressed or not.
     * @throws UnsupportedOperationException When the loading class isn't setup with load instructions.
     * @throws IOException If there is an error loading from the connection interface.
     */
    public final void load(String FilePath, boolean Compressed) throws IOException
        {loadCon(this, FilePath, Compressed);}
    
    
    /**
     * This pushes whatever information is currently stored in this object to the given file. If the file path does not exist, we attempt
     * to create an instance of the file. If the directory doesn't exist to allow the file to be created, then an exception is
     * thrown. Subclasses of this must expect the latest connection information.
     * @param FilePath The path to save the current information.
     * @param Compressed If the file should be compressed or not.
     * @throws UnsupportedOperationException When the loading class isn't setup with load instructions.
     * @throws IOException If there is an error saving from the connection interface.
     */
    public final void save(String FilePath, boolean Compressed) throws IOException
        {saveCon(this, FilePath, Compressed);}
    
    
    /**
     * This allows subclasses to set the current connection data.
     * @param inConnection The connection to use for loading and saving.
     */
    protected final void setConnection(Connection inConnection) {connectionData = inConnection;}
    
    
    /**
     * The stored connection is reused only when it is a FileConnection with the same path and the
     * same compression flag. Otherwise a new FileConnection is used, and it is remembered only if
     * none was stored before. For example, with "a.dat" stored uncompressed, load("b.dat", false)
     * reads b.dat once, but a later load() still reads a.dat.
     */
    private static final void loadCon(ItemFile File, String FilePath, boolean Compressed) throws IOException
        {if (File.connectionData instanceof FileConnection) if (File.connectionData.connectionPath.equals(FilePath) && ((FileConnection)File.connectionData).isCompressed()==Compressed) File.load(); else File.load(new FileConnection(FilePath, Compressed)); else File.load(new FileConnection(FilePath, Compressed));}
        
    
    /**
     * Same reuse rule as loadCon, applied to saving. A save to a different path writes there once,
     * while save() keeps targeting the stored connection.
     */
    private static final void saveCon(ItemFile File, String FilePath, boolean Compressed) throws IOException
        {if (File.connectionData instanceof FileConnection) if (File.connectionData.connectionPath.equals(FilePath) && ((FileConnection)File.connectionData).isCompressed()==Compressed) File.save(); else File.save(new FileConnection(FilePath, Compressed)); else File.save(new FileConnection(FilePath, Compressed));}
        

}
