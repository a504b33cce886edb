package org.obveza.mail;

import java.io.IOException;
import java.util.Properties;

import org.obveza.io.BooleanTag;
import org.obveza.io.Item;
import org.obveza.io.Stream;
import org.obveza.stat.Reporter;

/**
 * Settings for e-mail server connection and e-mail Session configuration.
 *
 * @see org.obveza.mail.Email
 * @see org.obveza.mail.EmailSession
 */
public final class EmailSettings extends Item {
    /**
     * e-mail server connection type for Outgoing data transfers.
     */
    public final static byte SMTP = 0;

    /**
     * e-mail server connection type for IMAP server connections.
     */
    public final static byte IMAP = 1;

    /**
     * e-mail server connection type for POP3 server connections.
     */
    public final static byte POP3 = 2;

    /**
     * e-mail server connection type for EXCHANGE server connections.
     */
    public final static byte EXCHANGE = 3;

    /**
     * e-mail server connection type for SSL IMAP server connections.
     */
    public final static byte IMAP_SSL = 4;

    /**
     * e-mail server connection type for SSL POP3 server connections.
     */
    public final static byte POP3_SSL = 5;

    /**
     * e-mail server connection type for SSL EXCHANGE server connections.
     */
    public final static byte EXCHANGE_SSL = 6;

    /**
     * EmailSettings item class ID.
     *
     * @see org.obveza.mail.EmailSettings
     */
    public final static byte ITEM_CLASS_ID = 25;

    /**
     * Creates an EmailSettings object configured for GMail IMAP server using
     * SSL on port 993.
     *
     * @see org.obveza.mail.EmailSettings
     */
    public static final EmailSettings GMAIL_IMAP = new EmailSettings(IMAP_SSL,
            true, true, "imap.gmail.com", 993);

    /**
     * Creates an EmailSettings object configured for GMail SMTP server using
     * STARTTLS on port 587.
     *
     * @see org.obveza.mail.EmailSettings
     */
    public static final EmailSettings GMAIL_SMTP = new EmailSettings(SMTP,
            true, true, "smtp.gmail.com", 587);

    private boolean settingsAuth;
    private boolean settingsStartTLS;
    /**
     * Ports up to 32767 keep their value. Larger ones wrap on the short cast, so 40000 is stored
     * as -25536 and is written out that way.
     */
    private short settingsServerPort;
    private String settingsServerAddress;
    /**
     * Holds one of the type constants 0 to 6. setSettings and getServerType switch on these
     * numeric values, so the constants and the cases must change together.
     */
    protected byte settingsType;

    /**
     * Compares the Equality of this EmailSettings item to the specified item.
     * Both items must have the same hash-code.
     *
     * @param compareItem Item to compare.
     *
     * @return Equality status.
     */
    public final boolean equals(Object compareItem) {
        // Equality needs the same hashCode and the same type, flags, port and address.
        if (((compareItem instanceof EmailSettings)) &&
                (compareItem.hashCode() == hashCode()) &&
                (((EmailSettings) compareItem).settingsType == settingsType) &&
                (((EmailSettings) compareItem).settingsAuth == settingsAuth) &&
                (((EmailSettings) compareItem).settingsStartTLS == settingsStartTLS) &&
                (((EmailSettings) compareItem).settingsServerPort == settingsServerPort) &&
                settingsServerAddress.equals(((EmailSettings) compareItem).settingsServerAddress))
            return true;
        return false;
    }

    /**
     * Generate the hash-code for this EmailSettings item.
     *
     * @return Calculated hash-code.
     */
    public final int hashCode() {
        // Worked example: IMAP_SSL (4) on port 993 gives 4 * 993 = 3972 times the address hash,
        // minus 41 when auth and STARTTLS are both on. For SMTP (type 0) the product is 0, so the
        // value depends only on the flags, e.g. -8 for auth without STARTTLS. A null address
        // throws here.
        return ((settingsType * settingsServerPort) *
                settingsServerAddress.hashCode()) -
                ((settingsAuth ? 5 : 10) + (settingsStartTLS ? 36 : 3));
    }

    /**
     * Get the EmailSettings item as a String.
     *
     * @return EmailSettings item as a String.
     */
    public final String toString() {
        return new StringBuilder("EmailSettings(").append(getItemID()).
                append(") [").append(settingsServerAddress).append("]").
                toString();
    }

    /**
     * Generate a clone of this EmailSettings item.
     *
     * @return EmailSettings cloned object.
     *
     * @see org.obveza.mail.EmailSettings
     *
     */
    public final EmailSettings doClone() {
        // Copies all five fields into a new item through the private constructor.
        return new EmailSettings(settingsType, settingsAuth, settingsStartTLS,
                settingsServerAddress, settingsServerPort);
    }

    /**
     * Creates a new EmailSettings object configured for SMTP outgoing sessions.
     *
     * @param ServerAddress SMTP Server address.
     * @param Port SMTP Server port.
     *
     * @see org.obveza.mail.EmailSettings
     *
     * @return The created EmailSettings object.
     */
    public final static EmailSettings getSMTPSettings(String ServerAddress,
            int Port) {
        // Defaults: no authentication and no STARTTLS.
        return getSMTPSettings(ServerAddress, Port, false, false);
    }

    /**
     * Creates a new EmailSettings object allowing customization of
     * authentication.
     *
     * @param ServerAddress SMTP Server address.
     * @param Port SMTP Server port.
     * @param NeedsAuth Set whether authentication will be used with this SMTP
     * Session.
     *
     * @see org.obveza.mail.EmailSettings
     *
     * @return The created EmailSettings object.
     */
    public final static EmailSettings getSMTPSettings(String ServerAddress,
            int Port, boolean NeedsAuth) {
        // STARTTLS defaults to off.
        return getSMTPSettings(ServerAddress, Port, NeedsAuth, false);
    }

    /**
     * Creates a new EmailSettings object allowing customization of
     * authentication and TLS encryption.
     *
     * @param ServerAddress SMTP Server address.
     * @param Port SMTP Server port.
     * @param NeedsAuth Set whether authentication will be used for this SMTP
     * Session.
     * @param UseStartTLS Set whether Secure TLS encryption is used.
     *
     * @see org.obveza.mail.EmailSettings
     *
     * @return The created EmailSettings object.
     */
    public final static EmailSettings getSMTPSettings(String ServerAddress,
            int Port, boolean NeedsAuth, boolean UseStartTLS) {
        // Both checks run before construction. The port must be greater than zero, and it is still
        // narrowed to a short afterwards.
        Reporter.checkString("ServerAddress", ServerAddress);
        Reporter.checkNumberGreaterZero("Port", Port);
        return new EmailSettings(SMTP, NeedsAuth, UseStartTLS, ServerAddress,
                Port);
    }

    /**
     * Creates a new EmailSettings object configured for IMAP Incoming
     * connections.
     *
     * @param ServerAddress IMAP Server address.
     * @param Port IMAP Server port.
     *
     * @see org.obveza.mail.EmailSettings
     *
     * @return The created EmailSettings object.
     */
    public final static EmailSettings getIMAPSettings(String ServerAddress,
            int Port) {
        // STARTTLS defaults to off.
        return getIMAPSettings(ServerAddress, Port, false);
    }

    /**
     * Creates a new EmailSettings object configured for IMAP Incoming
     * connections.
     *
     * @param ServerAddress IMAP Server address.
     * @param Port IMAP Server port.
     * @param UseStartTLS Set whether TLS encryption will be used.
     *
     * @see org.obveza.mail.EmailSettings
     *
     * @return The created EmailSettings object.
     */
    public final static EmailSettings getIMAPSettings(String ServerAddress,
            int Port, boolean UseStartTLS) {
        Reporter.checkString("ServerAddress", ServerAddress);
        Reporter.checkNumberGreaterZero("Port", Port);
        // Store types always pass auth as true. setSettings writes the auth flag only for SMTP.
        return new EmailSettings(IMAP, true, UseStartTLS, ServerAddress, Port);
    }

    /**
     * Creates a new EmailSettings object configured for IMAP SSL Incoming
     * connections.
     *
     * @param ServerAddress IMAP Server address.
     * @param Port IMAP Server port.
     *
     * @see org.obveza.mail.EmailSettings
     *
     * @return The created EmailSettings object.
     */
    public final static EmailSettings getIMAPSSLSettings(String ServerAddress,
            int Port) {
        // STARTTLS defaults to off.
        return getIMAPSSLSettings(ServerAddress, Port, false);
    }

    /**
     * Creates a new EmailSettings object configured for IMAP SSL Incoming
     * connections.
     *
     * @param ServerAddress IMAP Server address.
     * @param Port IMAP Server port.
     * @param UseStartTLS Set whether TLS encryption will be used.
     *
     * @see org.obveza.mail.EmailSettings
     *
     * @return The created EmailSettings object.
     */
    public final static EmailSettings getIMAPSSLSettings(String ServerAddress,
            int Port, boolean UseStartTLS) {
        Reporter.checkString("ServerAddress", ServerAddress);
        Reporter.checkNumberGreaterZero("Port", Port);
        return new EmailSettings(IMAP_SSL, true, UseStartTLS,
                ServerAddress, Port);
    }

    /**
     * Creates a new EmailSettings object configured for POP3 Incoming
     * connections.
     *
     * @param ServerAddress POP3 Server address.
     * @param Port POP3 Server port.
     *
     * @see org.obveza.mail.EmailSettings
     *
     * @return The created EmailSettings object.
     */
    public final static EmailSettings getPOP3Settings(String ServerAddress,
            int Port) {
        // STARTTLS defaults to off.
        return getPOP3Settings(ServerAddress, Port, false);
    }

    /**
     * Creates a new EmailSettings object configured for POP3 Incoming
     * connections.
     *
     * @param ServerAddress POP3 Server address.
     * @param Port POP3 Server port.
     * @param UseStartTLS Set whether TLS encryption will be used.
     *
     * @see org.obveza.mail.EmailSettings
     *
     * @return The created EmailSettings object.
     */
    public final static EmailSettings getPOP3Settings(String ServerAddress,
            int Port, boolean UseStartTLS) {
        Reporter.checkString("ServerAddress", ServerAddress);
        Reporter.checkNumberGreaterZero("Port", Port);
        return new EmailSettings(POP3, true, UseStartTLS, ServerAddress, Port);
    }

    /**
     * Creates a new EmailSettings object configured for POP3 SSL Incoming
     * connections.
     *
     * @param ServerAddress POP3 Server address.
     * @param Port POP3 Server port.
     *
     * @see org.obveza.mail.EmailSettings
     *
     * @return The created EmailSettings object.
     */
    public final static EmailSettings getPOP3SSLSettings(String ServerAddress,
            int Port) {
        // STARTTLS defaults to off.
        return getPOP3SSLSettings(ServerAddress, Port, false);
    }

    /**
     * Creates a new EmailSettings object configured for POP3 SSL Incoming
     * connections.
     *
     * @param ServerAddress POP3 Server address.
     * @param Port POP3 Server port.
     * @param UseStartTLS Set whether TLS encryption will be used.
     *
     * @see org.obveza.mail.EmailSettings
     *
     * @return The created EmailSettings object.
     */
    public final static EmailSettings getPOP3SSLSettings(String ServerAddress,
            int Port, boolean UseStartTLS) {
        Reporter.checkString("ServerAddress", ServerAddress);
        Reporter.checkNumberGreaterZero("Port", Port);
        return new EmailSettings(POP3_SSL, true, UseStartTLS,
                ServerAddress, Port);
    }

    /**
     * Creates a new EmailSettings object configured for EXCHANGE Incoming
     * connections.
     *
     * @param ServerAddress EXCHANGE Server address.
     * @param Port EXCHANGE Server port.
     *
     * @see org.obveza.mail.EmailSettings
     *
     * @return The created EmailSettings object.
     */
    public final static EmailSettings getEXCHANGESettings(String ServerAddress,
            int Port) {
        // STARTTLS defaults to off.
        return getEXCHANGESettings(ServerAddress, Port, false);
    }

    /**
     * Creates a new EmailSettings object configured for EXCHANGE Incoming
     * connections.
     *
     * @param ServerAddress EXCHANGE Server address.
     * @param Port EXCHANGE Server port.
     * @param UseStartTLS Set whether TLS encryption will be used.
     *
     * @see org.obveza.mail.EmailSettings
     *
     * @return The created EmailSettings object.
     */
    public final static EmailSettings getEXCHANGESettings(String ServerAddress,
            int Port, boolean UseStartTLS) {
        Reporter.checkString("ServerAddress", ServerAddress);
        Reporter.checkNumberGreaterZero("Port", Port);
        return new EmailSettings(EXCHANGE, true, UseStartTLS,
                ServerAddress, Port);
    }

    /**
     * Creates a new EmailSettings object configured for EXCHANGE SSL Incoming
     * connections.
     *
     * @param ServerAddress EXCHANGE Server address.
     * @param Port EXCHANGE Server port.
     *
     * @see org.obveza.mail.EmailSettings
     *
     * @return The created EmailSettings object.
     */
    public final static EmailSettings getEXCHANGESSLSettings(
            String ServerAddress, int Port) {
        // STARTTLS defaults to off.
        return getEXCHANGESSLSettings(ServerAddress, Port, false);
    }

    /**
     * Creates a new EmailSettings object configured for EXCHANGE SSL Incoming
     * connections.
     *
     * @param ServerAddress EXCHANGE Server address.
     * @param Port EXCHANGE Server port.
     * @param UseStartTLS Set whether TLS encryption will be used.
     *
     * @see org.obveza.mail.EmailSettings
     *
     * @return The created EmailSettings object.
     */
    public final static EmailSettings getEXCHANGESSLSettings(
            String ServerAddress, int Port, boolean UseStartTLS) {
        Reporter.checkString("ServerAddress", ServerAddress);
        Reporter.checkNumberGreaterZero("Port", Port);
        return new EmailSettings(EXCHANGE_SSL, true, UseStartTLS, 
                ServerAddress, Port);
    }

    /**
     * Populates the connection Properties object with information from the
     * EmailSettings object.
     *
     * @param PropObj Properties object to populate.
     */
    protected final void setSettings(Properties PropObj) {
        // Cases use the numeric values of the type constants. Keys are only added or replaced,
        // never removed, so a Properties object reused across settings keeps keys the current type
        // does not write.
        switch (settingsType) {
                case 0: {
                        // Values are stored as Strings because Properties.getProperty returns null
                        // for non-String values, and JavaMail reads its settings through
                        // getProperty.
                        PropObj.put("mail.smtp.auth",
                                String.valueOf(settingsAuth));
                        PropObj.put("mail.smtp.starttls.enable",
                                String.valueOf(settingsStartTLS));
                        PropObj.put("mail.smtp.host", settingsServerAddress);
                        PropObj.put("mail.smtp.port",
                                String.valueOf(settingsServerPort));
                        break;
                    }
                case 1: {
                        // mail.store.protocol names the provider that Session.getStore() uses when
                        // no protocol is given.
                        PropObj.put("mail.store.protocol", "imap");
                        PropObj.put("mail.imap.starttls.enable",
                                String.valueOf(settingsStartTLS));
                        PropObj.put("mail.imap.host", settingsServerAddress);
                        PropObj.put("mail.imap.port",
                                String.valueOf(settingsServerPort));
                        break;
                    }
                case 2: {
                        PropObj.put("mail.store.protocol", "pop3");
                        PropObj.put("mail.pop3.starttls.enable",
                                String.valueOf(settingsStartTLS));
                        PropObj.put("mail.pop3.host", settingsServerAddress);
                        PropObj.put("mail.pop3.port",
                                String.valueOf(settingsServerPort));
                        break;
                    }
                // EXCHANGE is configured with the pop3 keys and the pop3 store protocol.
                case 3: {
                        PropObj.put("mail.store.protocol", "pop3");
                        PropObj.put("mail.pop3.port",
                                String.valueOf(settingsServerPort));
                        PropObj.put("mail.pop3.starttls.enable",
                                String.valueOf(settingsStartTLS));
                        PropObj.put("mail.pop3.host", settingsServerAddress);
                        PropObj.put("mail.pop3.port",
                                String.valueOf(settingsServerPort));
                        break;
                    }
                // Both the imap and imaps key sets receive the same host, port and STARTTLS
                // values, so either provider name finds them.
                case 4: {
                        PropObj.put("mail.store.protocol", "imaps");
                        PropObj.put("mail.imap.port",
                                String.valueOf(settingsServerPort));
                        PropObj.put("mail.imaps.port",
                                String.valueOf(settingsServerPort));
                        PropObj.put("mail.imap.starttls.enable",
                                String.valueOf(settingsStartTLS));
                        PropObj.put("mail.imap.host", settingsServerAddress);
                        PropObj.put("mail.imap.port",
                                String.valueOf(settingsServerPort));
                        PropObj.put("mail.imaps.starttls.enable",
                                String.valueOf(settingsStartTLS));
                        PropObj.put("mail.imaps.host", settingsServerAddress);
                        PropObj.put("mail.imaps.port",
                                String.valueOf(settingsServerPort));
                        break;
                    }
                // Both the pop3 and pop3s key sets receive the same host, port and STARTTLS
                // values.
                case 5: {
                        PropObj.put("mail.store.protocol", "pop3s");
                        PropObj.put("mail.pop3.port",
                                String.valueOf(settingsServerPort));
                        PropObj.put("mail.pop3s.port",
                                String.valueOf(settingsServerPort));
                        PropObj.put("mail.pop3.starttls.enable",
                                String.valueOf(settingsStartTLS));
                        PropObj.put("mail.pop3.host", settingsServerAddress);
                        PropObj.put("mail.pop3.port",
                                String.valueOf(settingsServerPort));
                        PropObj.put("mail.pop3s.starttls.enable",
                                String.valueOf(settingsStartTLS));
                        PropObj.put("mail.pop3s.host", settingsServerAddress);
                        PropObj.put("mail.pop3s.port",
                                String.valueOf(settingsServerPort));
                        break;
                    }
                // Ends with the same keys and values as POP3_SSL.
                case 6: {
                        PropObj.put("mail.store.protocol", "pop3s");
                        PropObj.put("mail.pop3.port",
                                String.valueOf(settingsServerPort));
                        PropObj.put("mail.pop3.port",
                                String.valueOf(settingsServerPort));
                        PropObj.put("mail.pop3.starttls.enable",
                                String.valueOf(settingsStartTLS));
                        PropObj.put("mail.pop3.host", settingsServerAddress);
                        PropObj.put("mail.pop3.port",
                                String.valueOf(settingsServerPort));
                        PropObj.put("mail.pop3s.starttls.enable",
                                String.valueOf(settingsStartTLS));
                        PropObj.put("mail.pop3s.host", settingsServerAddress);
                        PropObj.put("mail.pop3s.port",
                                String.valueOf(settingsServerPort));
                        break;
                    }
                // Any other type value adds nothing to the properties.
                default:
            }
    }

    /**
     * Read EmailSettings data.
     *
     * @param inStream Input Stream.
     *
     * @throws IOException
     */
    protected final void readItem(Stream inStream) throws IOException {
        // Field order must match writeItem exactly: type byte, flag pair, short port, then address
        // string.
        settingsType = itemEnc.readByte(inStream);
        // Tag A carries the auth flag and tag B the STARTTLS flag.
        final BooleanTag tags = itemEnc.readBooleanTags(inStream);
        settingsAuth = tags.getTagA();
        settingsStartTLS = tags.getTagB();
        settingsServerPort = itemEnc.readShort(inStream);
        settingsServerAddress = itemEnc.readString(inStream);
    }

    /**
     * Write EmailSettings data.
     *
     * @param outStream Output Stream.
     *
     * @throws IOException
     */
    protected final void writeItem(Stream outStream) throws IOException {
        // Same order as readItem. Changing either side alone breaks reading stored items.
        itemEnc.writeByte(outStream, settingsType);
        itemEnc.writeBooleanTags(outStream, settingsAuth,
                settingsStartTLS);
        itemEnc.writeShort(outStream, settingsServerPort);
        itemEnc.writeString(outStream, settingsServerAddress);
    }

    /**
     * Presets the EmailSettings item to generic placeholder SMTP values.
     */
    protected final void setCorrupted() {
        // Placeholder values. Port 0 would fail the factory port check, and the non-null address
        // keeps hashCode and toString working.
        settingsType = SMTP;
        settingsAuth = false;
        settingsStartTLS = false;
        settingsServerPort = 0;
        settingsServerAddress = "no.server";
    }

    /**
     * Get the configured Server port for this EmailSettings item.
     *
     * @return Configured server port.
     */
    protected final short getPort() {
        return settingsServerPort;
    }

    /**
     * Get the configured transport method for the EmailSettings data.
     *
     * @return Transport method.
     */
    protected final String getServerType() {
        // Returns the transport protocol name for SMTP and the store protocol name for the others.
        // EXCHANGE maps like POP3 and EXCHANGE_SSL like POP3_SSL, as in setSettings.
        switch (settingsType) {
            case 0: {
                    return "smtp";
                }
            case 1: {
                    return "imap";
                }
            case 2: {
                    return "pop3";
                }
            case 3: {
                    return "pop3";
                }
            case 4: {
                    return "imaps";
                }
            case 5: {
                    return "pop3s";
                }
            case 6: {
                    return "pop3s";
                }
            default:
        }
        // Values outside 0 to 6 fall back to imap.
        return "imap";
    }

    /**
     * Get the address field of this EmailSettings item.
     *
     * @return Address field value.
     */
    protected final String getServer() {
        return settingsServerAddress;
    }

    /**
     * Private EmailSettings constructor.
     *
     * @param Type Server type.
     * @param Auth Use authentication.
     * @param StartTLS TLS encrypting status
     * @param Host Server host name.
     * @param Port Server connection port.
     */
    private EmailSettings(int Type, boolean Auth, boolean StartTLS,
            String Host, int Port) {
        super(ITEM_CLASS_ID);
        // Type is narrowed to a byte and Port to a short. The public factories only pass in-range
        // types.
        settingsType = (byte) Type;
        settingsAuth = Auth;
        settingsStartTLS = StartTLS;
        settingsServerPort = (short) Port;
        settingsServerAddress = Host;
    }

    /**
     * EmailSettings constructor.
     *
     * @param inStream InputStream to read EmailSettings data from.
     */
    public EmailSettings(Stream inStream) {
        super(ITEM_CLASS_ID, inStream);
    }
}
