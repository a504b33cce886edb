package org.obveza.types;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import org.obveza.io.Connection;
import org.obveza.io.FileConnection;
import org.obveza.io.Stream;
import org.obveza.net.QeuePacket;
import org.obveza.net.Tunnel;
import org.obveza.stat.Reporter;
import org.obveza.ui.Interface;

/**
 * Constants allows for static access to important system values, it also stores the system's primary configuration object
 * and provides static access for important system objects, namely the ObveZa Vectors, Random Number Generator and the
 * Network Tunnel. It also provides a sequential list of temporary files.
 */
public final class Constants {

    /**
     * The shared Random Number Generator.
     */
    public static final Random RNG = new Random();
    /**
     * The Local Computer.
     */
    public static final Computer LOCAL = new Computer();
    /**
     * Contains System Enviorment variables, loaded at startup and saved with saveEnviorment().
     */
    public static final Config ENVIORMENT = new Config();
    /**
     * Packet Vector for ObveZa2's Network, this allows access to the current Packet Network.
     */
    public static final Vector<QeuePacket> PACKETS = new Vector<QeuePacket>();
    /**
     * Interfaces stored by name.
     */
    public static final Hashtable<String, Interface> INTERFACES = new Hashtable<String, Interface>();

    /**
     * Network, this provides a reference to the system's Network Tunnel so it does not have to be passed around.
     */
    public static Tunnel NETWORK = null;
    /**
     * The TEMP_FILES variable provides an array that can sequentially store temporary file paths.
     */
    private static final String[] TEMP_FILES = new String[256];
    /**
     * The Connection Constants.ENVIORMENT is loaded from and saved to.
     */
    private static final Connection ENV_CONNECTION = new FileConnection("_conf\\envdb.nev", true);
    /**
     * TEMP_INDEX is the index of the last created temporary file.
     */
    private static volatile short TEMP_INDEX = -1;

    static {
        // When the connection is not valid, ENVIORMENT stays empty. A load failure is logged and
        // class initialisation still completes.
        if (ENV_CONNECTION.isConnectionValid()) {
            try {
                ENVIORMENT.load(ENV_CONNECTION);

                Reporter.info("GLOBAL", "CONSTANTS_ENV", "Enviorment variables were loaded!");
            } catch (IOException E) {
                Reporter.severe("GLOBAL", "CONSTANTS_ENV_LOAD_FAIL", E);
            }
        }
    }

    /**
     * Constants is not meant to be instantiated.
     */
    private Constants() {
    }

    /**
     * Saves the ENVIORMENT to Secondary Storage for future use.
     */
    public static final void saveEnviorment() {
        try {
            ENVIORMENT.save(ENV_CONNECTION);

            Reporter.info("GLOBAL", "CONSTANTS_ENV", "Enviorment variables were saved!");
        } catch (IOException E) {
            Reporter.severe("GLOBAL", "CONSTANTS_ENV_SAVE_FAIL", E);
        }
    }

    /**
     * Starts the ObveZa2 Network Tunnel on the provided port and stores it in NETWORK.
     *
     * @param PortNumber The port to start the Tunnel on.
     */
    public static final void startNetwork(int PortNumber) {
        // Replaces any earlier NETWORK reference. networkActive() reports on whichever Tunnel was
        // stored last.
        NETWORK = new Tunnel(PortNumber);
    }

    /**
     * Sees if the Network is active and functioning.
     */
    public static final boolean networkActive() {
        if (NETWORK != null && NETWORK.isEnabled()) {
            return true;
        }

        return false;
    }

    /**
     * Returns a 8 Character Capital Letter Name.
     * Example: "NAMEXXXX"
     *
     * @see #getRandomName(int)
     */
    public static final String getRandomName() {
        return getRandomName(8);
    }

    /**
     * Returns a typical name of varied length, made up all of random capital letters (no numbers or spaces).
     *
     * @param NameLength The Length of the name's char data.
     * @return A random alphabetical String.
     */
    public static final String getRandomName(int NameLength) {
        // A negative NameLength throws from the StringBuffer constructor, and 0 gives "".
        final StringBuffer
                name = new StringBuffer(NameLength);

        for (short i = 0; i < NameLength; i++) {
            //65 is the ASCII code for 'A' and is placed right at the beggining, so that no matter what the RNG value is
            //a A or greater char is returned
            name.append((char) (65 + RNG.nextInt(26)));
        }

        return name.toString();
    }

    /**
     * Creates a temporary file and adds it to the TEMP_FILES array, this makes these temporary files easier to obtain.
     *
     * @return The file path to the temporary file, or null if the file could not be created.
     * @see Stream#TempNewFile(java.lang.String, java.lang.String)
     */
    public static final String createTempFile() {
        // TEMP_FILES works as a ring of 256 slots. After index 255 the index resets to -1, so the
        // next path overwrites slot 0, the oldest entry.
        if (TEMP_INDEX + 1 >= TEMP_FILES.length) {
            TEMP_INDEX = -1;
        }

        // The slot is written before success is known, so a failed creation leaves null in the
        // slot after TEMP_INDEX, replacing any older path stored there.
        TEMP_FILES[TEMP_INDEX + 1] = Stream.TempNewFile(Constants.getRandomName(), ".rct");

        if (TEMP_FILES[TEMP_INDEX + 1] != null) {
            TEMP_INDEX++;

            return getLastTemp();
        }

        return null;
    }

    /**
     * Gets the last Tempfile, based upon the user's usage of createTempFile(), see createTempFile() for more info.
     *
     * @return The Last Temporary File Path.
     * @see #getTempFile(int)
     */
    public static final String getLastTemp() {
        // Before the first successful createTempFile, TEMP_INDEX is -1 and this returns null.
        return getTempFile(TEMP_INDEX);
    }

    /**
     * Gets A temp file by Index.
     * @param TempFileIndex The index of the temporary file.
     * @return The Temporary File Path at the index (based upon the user's calls to createTempFile(), or null if the index
     *         is out of bounds (or the sequence was missed)
     */
    public static final String getTempFile(int TempFileIndex) {
        try {
            // Any index outside 0 to 255, including a negative one, returns null.
            return TEMP_FILES[TempFileIndex];
        } catch (ArrayIndexOutOfBoundsException e) {
            return null;
        }
    }
}
