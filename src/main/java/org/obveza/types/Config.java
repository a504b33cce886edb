package org.obveza.types;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import org.obveza.io.Connection;
import org.obveza.io.DataObject;
import org.obveza.io.FileConnection;
import org.obveza.io.Item;
import org.obveza.io.ItemFile;
import org.obveza.io.Stream;
import org.obveza.io.TimeStamp;
import org.obveza.lang.Manager;
import org.obveza.net.NetworkOutput;
import org.obveza.net.Packet;
import org.obveza.stat.Reporter;

/**
 * The <tt>Config</tt> class is a container for data objects, it uses a key
 * based system, where data can be found based upon a String key name, it is
 * very similair to a Map and implements the Map interface. <tt>Config</tt>
 * objects are primarily used to store program settings, it resembles a
 * properties file. But this serialized data can be moved around. The number of
 * keys a <tt>Config</tt> can hold is limited to MAX_SIZE.
 * 
 * @see java.util.Map
 * @see java.util.Properties
 */
public class Config extends ItemFile implements Map<String, Object> {

    /**
     * Type id passed to the ItemFile constructor and stamped on every Packet this class sends, so
     * it must stay unique among item classes.
     */
    public static final byte ITEM_CLASS_ID = 4;
    /**
     * putData rejects a new key once the Config already holds this many keys; keys can still be
     * edited at that size.
     */
    private static final int MAX_SIZE = 2567179;
    /**
     * Every value is kept wrapped in a DataObject, so values(), getAllObjects() and containsValue
     * work with the wrappers, not the raw stored objects.
     */
    private final Hashtable<String, DataObject>
            configSet = new Hashtable<String, DataObject>();
    /**
     * Updated on every successful change and written as the first field of the serialized form;
     * isNewerThan and hashCode depend on it.
     */
    private final TimeStamp
            timeData = new TimeStamp();

    public Config() {
        super(Config.ITEM_CLASS_ID);
    }

    /**
     * Same as Config(FilePath, false), so the file is read uncompressed.
     */
    public Config(String FilePath) {
        this(FilePath, false);
    }

    /**
     * Stream constructor allows for the config to be loaded form a stream.
     * 
     * @see org.obveza.io.Stream
     */
    public Config(Stream inStream) {
        this();

        // Fields are initialised by this() first, so loaded entries go into an empty table.
        readItemData(inStream);
    }

    public Config(Config ConfigData) {
        this();

        putFromConfig(ConfigData);
    }

    public Config(Connection inConnection) {
        this();

        // The data is read before the connection is stored on this item.
        readItemData(inConnection);
        setConnection(inConnection);
    }

    public Config(String FilePath, boolean Compressed) {
        this(new FileConnection(FilePath, Compressed));
    }

    /**
     * putData() adds a new value. If the KeyName exists the data will be
     * overridden with the new KeyData else the data will be added wrapped in a
     * new DataObject. The time stamp is updated on every change.
     * 
     * @param KeyName
     *            Whats the data called? same goes for retrival
     * @param KeyData
     *            what you want to keep.
     */
    public final void putData(String KeyName, Object KeyData) {
        // KeyData is checked before KeyName, so a call where both are bad reports the null data
        // first.
        Reporter.checkNull("KeyData", KeyData);
        Reporter.checkString("KeyName", KeyName);

        // An existing key needs "config-edit" and a new key needs "config-add". Without the
        // permission the call returns with no change, no error and no stamp update.
        if (configSet.containsKey(KeyName)) {
            if (!Manager.checkPermission("config-edit")) {
                return;
            }

            // The value is set inside the existing DataObject, so anything holding that
            // DataObject, such as a Config it was shared with through putFromConfig, sees the new
            // value too.
            configSet.get(KeyName).setData(KeyData);

            timeData.updateStamp();
        } else {
            if (!Manager.checkPermission("config-add")) {
                return;
            }

            // Only new keys are counted, so an edit never fails on size.
            if ((configSet.size() + 1) > Config.MAX_SIZE) {
                throw Reporter.throwFormat("Config \"" + toString()
                        + "\" size (" + configSet.size()
                        + ") cannot be greater than " + Config.MAX_SIZE + "!");
            }

            configSet.put(KeyName, new DataObject(KeyData));

            timeData.updateStamp();
        }
    }

    /**
     * putAll() will add ConfigData to the configuration. The operation puts
     * data into Map (Hashtable) style. Values that are not DataObjects are
     * wrapped in one before they are put.
     * 
     * @see java.util.Map
     * @see #put(String, Object)
     */
    @Override
    public final void putAll(Map<? extends String, ? extends Object> ConfigData) {
        // This only gates the whole call. Each put below still checks "config-edit" or
        // "config-add" for its own key, so some keys can be stored while others are skipped.
        if (!Manager.checkPermission("config-edit")) {
            return;
        }

        Reporter.checkNull("ConfigData", ConfigData);

        // keys[i] and values[i] are paired by position, which relies on the key and value views of
        // ConfigData iterating in the same order.
        final String[] keys = ConfigData.keySet().toArray(
                new String[ConfigData.size()]);
        final Object[] values = ConfigData.values().toArray(
                new Object[ConfigData.size()]);

        for (int i = 0; i < keys.length; i++) {
            put(keys[i],
                    (values[i] instanceof DataObject) ? values[i]
                    : new DataObject(values[i]));
        }
    }

    /**
     * clearConfig() has the same effect as clear(), as they both remove all
     * data from the <tt>Config</tt>.
     * 
     * @see #clear()
     * @see java.util.Map#clear()
     */
    public final void clearConfig() {
        // Without "config-clear" the call returns silently and nothing is logged.
        if (!Manager.checkPermission("config-clear")) {
            return;
        }

        configSet.clear();

        timeData.updateStamp();

        // toString() is taken after the clear, so the logged size is always 0.
        Reporter.info("GLOBAL", "CONFIG_CLEAR", "Config \"" + toString()
                + "\" was cleared of all data");
    }

    /**
     * clear() is a Map (Hashtable) style method, that has the same effect as
     * <tt>clearConfig()</tt>.
     * 
     * @see #clearConfig()
     */
    @Override
    public final void clear() {
        clearConfig();
    }

    /**
     * Hashtable.putAll copies references, so both Configs then hold the same DataObject instances.
     * Keys that already exist are overwritten, and only one stamp update is made for the whole
     * batch.
     */
    public final void putFromConfig(Config ConfigData) {
        if (!Manager.checkPermission("config-edit")) {
            return;
        }

        Reporter.checkNull("ConfigData", ConfigData);

        configSet.putAll(ConfigData.configSet);

        timeData.updateStamp();
    }

    public final void sendConfig(NetworkOutput Output, String Receiver) {
        if (!Manager.checkPermission("config-send")) {
            return;
        }

        Reporter.checkNull("Output", Output);

        // The whole Config is queued as one Packet. Receiver is not null-checked before it is used
        // here.
        Output.addQeueItem(Receiver, new Packet(Config.ITEM_CLASS_ID, this));

        Reporter.info("GLOBAL", "CONFIG_SENT", "Config \"" + toString()
                + "\" was sent to \"" + Receiver + "\"");
    }

    public final void sendConfig(NetworkOutput Output, Computer Receiver) {
        if (!Manager.checkPermission("config-send")) {
            return;
        }

        Reporter.checkNull("Output", Output);

        Output.addQeueItem(Receiver, new Packet(Config.ITEM_CLASS_ID, this));

        Reporter.info("GLOBAL", "CONFIG_SENT", "Config \"" + toString()
                + "\" was sent to \"" + Receiver.getIP() + "\"");
    }

    public final void sendConfig(NetworkOutput Output, InetAddress Receiver) {
        if (!Manager.checkPermission("config-send")) {
            return;
        }

        Reporter.checkNull("Output", Output);

        Output.addQeueItem(Receiver, new Packet(Config.ITEM_CLASS_ID, this));

        Reporter.info("GLOBAL", "CONFIG_SENT", "Config \"" + toString()
                + "\" was sent to \"" + Receiver.getHostAddress() + "\"");
    }

    /**
     * Every name in ConfigValues must exist. configSet.get returns null for a missing name, and
     * Hashtable.put rejects a null value with a NullPointerException.
     */
    public final void sendConfigValues(NetworkOutput Output, String Receiver,
            String... ConfigValues) {
        if (!Manager.checkPermission("config-send")) {
            return;
        }

        Reporter.checkNull("ConfigValues", ConfigValues);

        if (ConfigValues.length <= 0) {
            throw Reporter.throwFormat("\"ConfigValues\" cannot be empty!");
        }

        // The subset shares its DataObject instances with this Config, and its stamp is set fresh
        // rather than copied.
        final Config subset = new Config();

        for (short i = 0; i < ConfigValues.length; i++) {
            subset.configSet.put(ConfigValues[i], configSet.get(ConfigValues[i]));
        }

        subset.timeData.updateStamp();

        Output.addQeueItem(Receiver, new Packet(Config.ITEM_CLASS_ID, subset));

        // The log names this Config, not the subset that was actually sent.
        Reporter.info("GLOBAL", "CONFIG_SENT", "Config \"" + toString()
                + "\" was sent to \"" + Receiver + "\"");
    }

    public final void sendConfigValues(NetworkOutput Output, Computer Receiver,
            String... ConfigValues) {
        if (!Manager.checkPermission("config-send")) {
            return;
        }

        Reporter.checkNull("ConfigValues", ConfigValues);

        if (ConfigValues.length <= 0) {
            throw Reporter.throwFormat("\"ConfigValues\" cannot be empty!");
        }

        final Config subset = new Config();

        for (short i = 0; i < ConfigValues.length; i++) {
            subset.configSet.put(ConfigValues[i], configSet.get(ConfigValues[i]));
        }

        subset.timeData.updateStamp();

        Output.addQeueItem(Receiver, new Packet(Config.ITEM_CLASS_ID, subset));

        Reporter.info("GLOBAL", "CONFIG_SENT", "Config \"" + toString()
                + "\" was sent to \"" + Receiver.getIP() + "\"");
    }

    public final void sendConfigValues(NetworkOutput Output,
            InetAddress Receiver, String... ConfigValues) {
        if (!Manager.checkPermission("config-send")) {
            return;
        }

        Reporter.checkNull("ConfigValues", ConfigValues);

        if (ConfigValues.length <= 0) {
            throw Reporter.throwFormat("\"ConfigValues\" cannot be empty!");
        }

        final Config subset = new Config();

        for (short i = 0; i < ConfigValues.length; i++) {
            subset.configSet.put(ConfigValues[i], configSet.get(ConfigValues[i]));
        }

        subset.timeData.updateStamp();

        Output.addQeueItem(Receiver, new Packet(Config.ITEM_CLASS_ID, subset));

        Reporter.info("GLOBAL", "CONFIG_SENT", "Config \"" + toString()
                + "\" was sent to \"" + Receiver.getHostAddress() + "\"");
    }

    /**
     * isEmpty() determines if the <tt>Config</tt> has any data in it.
     * 
     * @see java.util.Map#isEmpty()
     */
    @Override
    public final boolean isEmpty() {
        return configSet.isEmpty();
    }

    /**
     * hasElements() determines if there is data in the Config object, false if
     * no data and true if there are value(s) in the Config.
     * 
     * @see #isEmpty()
     */
    public final boolean hasElements() {
        return !configSet.isEmpty();
    }

    /**
     * containsKey() compares KeyName to the <tt>Config</tt>'s keys to determine
     * if this key has been stored. Keys are case sensitive.
     * @see java.util.Map#containsKey(Object)
     */
    public final boolean containsKey(String KeyName) {
        // A null or invalid KeyName is reported here, unlike the typed getters, which pass it
        // straight to Hashtable.containsKey.
        Reporter.checkString("KeyName", KeyName);

        return configSet.containsKey(KeyName);
    }

    /**
     * isNewerThan() just as the title describes determines if this
     * <tt>Config</tt>'s time stamp is newer than the compared. This is useful
     * for updating old configs with new ones, or to decide what files to write
     * to secondary storage.
     * 
     * @param NewConfig
     *            The config to compare to.
     * @return true if this config is newer that the Config to check or the
     *         Config to check is null, false otherwise.
     */
    public final boolean isNewerThan(Config NewConfig) {
        // A null argument always counts as older than this Config.
        if (NewConfig == null) {
            return true;
        } else if (timeData.isTimeNewer(NewConfig.timeData)) {
            return true;
        }

        return false;
    }

    /**
     * Converts the KeyName Object to a String and searches for the key.
     * @see #containsKey(String)
     * @see java.util.Map#containsKey(Object)
     */
    @Override
    public final boolean containsKey(Object KeyName) {
        // The key is matched by its toString(), so Integer 5 finds the key "5".
        Reporter.checkNull("KeyName", KeyName);
        return containsKey(KeyName.toString());
    }

    /**
     * Checks the <tt>Config</tt> for KeyValue object (in it's raw form)
     * @see java.lang.Object#equals(Object)
     * @see java.util.Map#containsValue(Object)
     */
    @Override
    public final boolean containsValue(Object KeyValue) {
        Reporter.checkNull("KeyValue", KeyValue);
        return configSet.containsValue(KeyValue);
    }

    /**
     * Returns the data under the KeyName in the form of a boolean. False is returned if the data is not found.
     * @see java.lang.Boolean
     */
    public final boolean getBoolean(String KeyName) {
        // Pattern shared by every typed getter: a missing key returns the type's zero, false or
        // null. A null KeyName throws, because Hashtable.containsKey rejects null.
        if (configSet.containsKey(KeyName)) {
            return configSet.get(KeyName).getBoolean();
        }

        return false;
    }

    /**
     * Returns the value under the key if found, else it returns the DefaultValue set by the user.
     * @see #getBoolean(String)
     */
    public final boolean getBoolean(String KeyName, boolean DefaultValue) {
        if (configSet.containsKey(KeyName)) {
            return configSet.get(KeyName).getBoolean();
        }

        return DefaultValue;
    }

    public final byte getByte(String KeyName) {
        if (configSet.containsKey(KeyName)) {
            return configSet.get(KeyName).getByte();
        }

        return 0;
    }

    /**
     * The DefaultValue is given as an integer and cast to a byte, keep this in mind when passing big values, as they will be wrapped around the byte scope and possibly yeild unusual numbers, especially negative ones.
     */
    public final byte getByte(String KeyName, int DefaultValue) {
        if (configSet.containsKey(KeyName)) {
            return configSet.get(KeyName).getByte();
        }

        // Example: a default of 200 comes back as -56.
        return (byte) DefaultValue;
    }

    /**
     * Returns the Byte value if it is over 0, else the DefaultValue cast to a byte.
     * @see #getByte(String, int)
     */
    public final byte getProperByte(String KeyName, int DefaultValue) {
        // A stored value of 0 or less is treated like a missing key. For example, a stored -3 with
        // a default of 5 returns 5.
        if (configSet.containsKey(KeyName)) {
            if (configSet.get(KeyName).getByte() > 0) {
                return configSet.get(KeyName).getByte();
            }
        }

        return (byte) DefaultValue;
    }

    public final char getChar(String KeyName) {
        if (configSet.containsKey(KeyName)) {
            return configSet.get(KeyName).getChar();
        }

        return (char) 0;
    }

    public final char getChar(String KeyName, char DefaultValue) {
        if (configSet.containsKey(KeyName)) {
            return configSet.get(KeyName).getChar();
        }

        return DefaultValue;
    }

    /**
     * Returns the <tt>short</tt> value of the specified KeyName, if no data is
     * found 0 is returned.
     */
    public final short getShort(String KeyName) {
        if (configSet.containsKey(KeyName)) {
            return configSet.get(KeyName).getShort();
        }

        return 0;
    }

    /**
     * Returns the <tt>short</tt> value of the specified KeyName, if no data is
     * found the Default value is converted to a short and returned.
     */
    public final short getShort(String KeyName, int DefaultValue) {
        if (configSet.containsKey(KeyName)) {
            return configSet.get(KeyName).getShort();
        }

        // Example: a default of 40000 comes back as -25536.
        return (short) DefaultValue;
    }

    public final short getProperShort(String KeyName, int DefaultValue) {
        if (configSet.containsKey(KeyName)) {
            // A value of 0 or less falls back to DefaultValue, the same rule as getProperByte.
            if (configSet.get(KeyName).getShort() > 0) {
                return configSet.get(KeyName).getShort();
            }
        }

        return (short) DefaultValue;
    }

    public final int getInteger(String KeyName) {
        if (configSet.containsKey(KeyName)) {
            return configSet.get(KeyName).getInteger();
        }

        return 0;
    }

    /**
     * Returns the <tt>int</tt> number value of the specified KeyName, if the
     * data is not found the DefaultValue is returned.
     */
    public final int getInteger(String KeyName, int DefaultValue) {
        if (configSet.containsKey(KeyName)) {
            return configSet.get(KeyName).getInteger();
        }

        return DefaultValue;
    }

    public final int getProperInteger(String KeyName, int DefaultValue) {
        if (configSet.containsKey(KeyName)) {
            if (configSet.get(KeyName).getInteger() > 0) {
                return configSet.get(KeyName).getInteger();
            }
        }

        return DefaultValue;
    }

    /**
     * Get the number of key value pairs in the <tt>Config</tt>.
     * @see java.util.Map#size()
     */
    public final int getSize() {
        return configSet.size();
    }

    /**
     * Identical to getSize().
     * @see #getSize()
     */
    @Override
    public final int size() {
        return getSize();
    }

    @Override
    public int hashCode() {
        // An empty Hashtable hashes to 0, so every empty Config hashes to 0. The result changes
        // after each edit because the stamp changes.
        return configSet.hashCode() * timeData.hashCode();
    }

    /**
     * Gets a floating point number from the Config, returns 0 if not found.
     * @see java.lang.Float
     */
    public final float getFloat(String KeyName) {
        if (configSet.containsKey(KeyName)) {
            return configSet.get(KeyName).getFloat();
        }

        return 0;

    }

    /**
     * @see #getFloat(String)
     */
    public final float getFloat(String KeyName, float DefaultValue) {
        if (configSet.containsKey(KeyName)) {
            return configSet.get(KeyName).getFloat();

        }

        return DefaultValue;
    }

     /**
      * A <tt>Config</tt> is not limited to the 32 bit integer scope, a long insures the Config can store values up to the 64 bit scope.
      * @see java.lang.Long
      */
    public final long getLong(String KeyName) {
        if (configSet.containsKey(KeyName)) {
            return configSet.get(KeyName).getLong();
        }

        return 0;
    }

    /**
     * Returns the value at the provided KeyName as a 64 bit floating point number.
     * @see java.lang.Double
     */
    public final double getDouble(String KeyName) {
        if (configSet.containsKey(KeyName)) {
            return configSet.get(KeyName).getDouble();
        }

        return 0;
    }

    public final String getString(String KeyName) {
        if (configSet.containsKey(KeyName)) {
            return configSet.get(KeyName).getString();
        }

        return null;
    }

    @Override
    public String toString() {
        // Used in log messages, so it shows the item id and the current key count.
        return "Config(" + getItemID() + ") [" + configSet.size() + "]";
    }

    /**
     * Returns the DataObject as a raw Object if it is in storage, else null is returned.
     */
    public final Object getObject(String KeyName) {
        if (configSet.containsKey(KeyName)) {
            return configSet.get(KeyName).getObject();
        }

        return null;
    }

    public final Item getItem(String KeyName) {
        if (configSet.containsKey(KeyName)) {
            return configSet.get(KeyName).getItem();
        }

        return null;
    }

    /**
     * Gets the KeyName as a String, useful for getting a value with a non String Object KeyName.
     * @see #getData(String)
     */
    @Override
    public final DataObject get(Object KeyName) {
        Reporter.checkNull("KeyName", KeyName);
        return getData(KeyName.toString());
    }

    /**
     * getData() is used to get the DataObject at the specified KeyName. DataObject.getObject() will return the Object as a raw object so it can be cast as the needed object type. The DataObject can also be retrived with get(Object), or the raw Object with getObject(String) depending on the user's prefrence.
     * @see #getObject(String)
     * @see java.util.Map#get(Object)
     * @see DataObject#getObject()
     */
    public final DataObject getData(String KeyName) {
        if (configSet.containsKey(KeyName)) {
            return configSet.get(KeyName);
        }

        return null;
    }

    /**
     * Without "config-edit" this returns null, just as it does for a missing key, so a null result
     * does not prove the key is absent.
     */
    public final DataObject removeData(String KeyName) {
        if (!Manager.checkPermission("config-edit")) {
            return null;
        }

        Reporter.checkString("KeyName", KeyName);

        if (configSet.containsKey(KeyName)) {
            // The stamp is updated and the log written before the entry is removed, and only when
            // the key exists.
            timeData.updateStamp();

            Reporter.info("GLOBAL", "CONFIG_DELETE",
                    "Value was deleted from Config \"" + toString() + "\" under KeyName \""
                    + KeyName + "\"");

            return configSet.remove(KeyName);
        }

        return null;
    }

    /**
     * Removes the data at the specified key, the String key is taken from the Object KeyName's toString().
     * @see java.util.Map#remove(Object)
     * @see #removeData(String)
     */
    @Override
    public final DataObject remove(Object KeyName) {
        Reporter.checkNull("KeyName", KeyName);
        return removeData(KeyName.toString());
    }

    /**
     * Places the KeyData at the KeyName in the <tt>Config</tt> (Map style).
     * @param KeyName the key is a String since a Config works like a hashtable.
     * @param KeyData the data is an Object so it may be saved in it's natural state.
     * @return The DataObject at the KeyName, after the data has been updated
     * @see java.util.Map#put(Object, Object)
     * @see #putData(String, Object)
     */
    @Override
    public final DataObject put(String KeyName, Object KeyData) {
        // Returns whatever is stored under KeyName after the attempt: the old DataObject if
        // permission was denied, or null if the key was new and could not be added.
        putData(KeyName, KeyData);
        return getData(KeyName);
    }

    public final boolean[] getBooleanArray(String KeyName) {
        if (configSet.containsKey(KeyName)) {
            return configSet.get(KeyName).getBooleanArray();
        }

        return null;
    }

    public final byte[] getByteArray(String KeyName) {
        if (configSet.containsKey(KeyName)) {
            return configSet.get(KeyName).getByteArray();
        }

        return null;
    }

    public final char[] getCharArray(String KeyName) {
        if (configSet.containsKey(KeyName)) {
            return configSet.get(KeyName).getCharArray();
        }

        return null;
    }

    public final short[] getShortArray(String KeyName) {
        if (configSet.containsKey(KeyName)) {
            return configSet.get(KeyName).getShortArray();
        }

        return null;
    }

    public final int[] getIntegerArray(String KeyName) {
        if (configSet.containsKey(KeyName)) {
            return configSet.get(KeyName).getIntegerArray();
        }

        return null;
    }

    public final float[] getFloatArray(String KeyName) {
        if (configSet.containsKey(KeyName)) {
            return configSet.get(KeyName).getFloatArray();
        }

        return null;
    }

    public final long[] getLongArray(String KeyName) {
        if (configSet.containsKey(KeyName)) {
            return configSet.get(KeyName).getLongArray();
        }

        return null;
    }

    public final double[] getDoubleArray(String KeyName) {
        if (configSet.containsKey(KeyName)) {
            return configSet.get(KeyName).getDoubleArray();
        }

        return null;
    }

    public final String[] getAllNames() {
        return configSet.keySet().toArray(new String[configSet.size()]);
    }

    public final String[] getStringArray(String KeyName) {
        if (configSet.containsKey(KeyName)) {
            return configSet.get(KeyName).getStringArray();
        }

        return null;
    }

    public final Item[] getItemArray(String KeyName) {
        if (configSet.containsKey(KeyName)) {
            return configSet.get(KeyName).getItemArray();
        }

        return null;
    }

    /**
     * getAllObjects() is used to retrive all DataObjects from a config. Note that the DataObject is used to provide metadata access to the inner Object.
     *
     * @return All DataObjects from the Config
     * @see java.util.Map#values()
     * @see java.util.Hashtable#values()
     */
    public final DataObject[] getAllObjects() {
        return configSet.values().toArray(new DataObject[configSet.size()]);
    }

    @Override
    public final Set<Map.Entry<String, Object>> entrySet() {
        // A read-only view: each entry's value is the DataObject the Config holds.
        return Collections.<String, Object>unmodifiableMap(configSet).entrySet();
    }

    /**
     * Returns all of the keys of the config as a Set backed by the Config's storage.
     * @return All of the keys in the Config
     * @see java.util.Map#keySet()
     * @see #getAllNames()
     * @see #getAllObjects()
     */
    @Override
    public final Set<String> keySet() {
        // This is the live Hashtable view. Removing through it changes the Config directly, with
        // no permission check and no stamp update.
        return configSet.keySet();
    }

    /**
     * Returns all the values in the Config as a new Collection, no type detection is done, so use the DataObject or an instance check to ensure proper casting.
     * @see java.util.Map#values()
     * @see #getAllObjects()
     * @see #getAllNames()
     */
    @Override
    public final Collection<Object> values() {
        // The list is a new copy, so changing it does not change the Config, but its DataObjects
        // are the same instances the Config holds.
        final Collection<Object> collection = new ArrayList<Object>();
        collection.addAll(configSet.values());
        return collection;
    }

    /**
     * putFromMap() puts the MapData into the Config. The map types are <String, DataObject>
     */
    protected final void putFromMap(Map<? extends String, ? extends DataObject> MapData) {
        Reporter.checkNull("MapData", MapData);
        // Unlike putData, this path makes no permission check, size check or stamp update.
        configSet.putAll(MapData);
    }

    @Override
    protected final void readItem(Stream inStream) throws IOException {
        // The read order must match writeItem exactly: a 6-byte stamp, an entry count, then key
        // and item pairs.
        timeData.updateData(itemEnc.readBytes(inStream,6));

        int
                valueCount = itemEnc.readInteger(inStream);

        String
                key = null;
        DataObject
                value = null;

        // Entries are added to whatever is already in configSet. Later duplicate keys overwrite
        // earlier ones.
        for (int i = 0; i < valueCount; i++) {
            key = itemEnc.readString(inStream);
            value = (DataObject) getNextItemByID(inStream, DataObject.ITEM_CLASS_ID);

            // A pair with a null key or null value is skipped, so fewer than valueCount entries
            // may be stored.
            if (value == null || key == null) {
                continue;
            }

            configSet.put(key, value);
        }
    }

    @Override
    protected final void writeItem(Stream outStream) throws IOException {
        itemEnc.writeByteArray(outStream,timeData.getStamp());

        itemEnc.writeInteger(outStream, configSet.size());

        // Both arrays come from the same Hashtable and are used to write key and value together,
        // so configSet must not change between these two calls.
        final String[] keys = configSet.keySet().toArray(new String[configSet.size()]);
        final DataObject[] values = configSet.values().toArray(new DataObject[configSet.size()]);

        for (int i = 0; i < keys.length; i++) {
            itemEnc.writeString(outStream, keys[i]);
            values[i].writeStream(outStream);
        }
    }

    @Override
    protected final void setCorrupted() {
        configSet.clear();
        
        // The stamp is reset to six zero bytes, the same length readItem reads.
        timeData.updateData(new byte[6]);
    }

    @Override
    protected Config doClone() {
        final Config clone = new Config();

        for (Map.Entry<String, DataObject> entry : configSet.entrySet()) {
            clone.configSet.put(entry.getKey(), new DataObject(entry.getValue().getObject()));
        }

        clone.timeData.updateStamp();

        return clone;
    }
}
