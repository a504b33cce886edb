package org.obveza.mail;

import java.io.IOException;

import javax.mail.MessagingException;
import javax.mail.Transport;

import org.obveza.stat.Reporter;

/**
 * E-Mail Session transport Class.
 *
 */
public final class EmailTransport {
    /**
     * Shared by clones. No copy of the Transport is ever made.
     */
    protected final Transport emailTunnel;

    /**
     * Close this Transport connection.
     *
     * @throws IOException Error closing the Transport.
     */
    public final void closeTransport() throws IOException {
        try {
            emailTunnel.close();
        } catch (MessagingException me) {
            // MessagingException is wrapped as the cause, so callers handle a single checked type.
            throw new IOException(me);
        }
    }

    /**
     * Sets the specified username and password and connects to the server
     * specified as part of the EmailSession.
     *
     * @param Username Authentication user name.
     * @param Password Authentication password.
     *
     * @throws IOException Error connecting to the Server.
     */
    public final void connectTransport(String Username, String Password)
            throws IOException {
        // Both credentials are checked before connecting. The host comes from the Session
        // properties.
        Reporter.checkString("Username", Username);
        Reporter.checkString("Password", Password);
        try {
            emailTunnel.connect(Username, Password);
        } catch (MessagingException me) {
            throw new IOException(me);
        }
    }

    /**
     * Sets up the default Session Transport connection using
     * the specified Address, Username and Password.
     *
     * @param Address Transport address value.
     * @param Username Transport authentication user name
     * @param Password Transport authentication password
     *
     * @throws IOException Error connecting.
     */
    public final void connectTransport(String Address, String Username,
            String Password) throws IOException {
        Reporter.checkString("Address", Address);
        Reporter.checkString("Username", Username);
        Reporter.checkString("Password", Password);
        try {
            // The given address replaces the Session's configured host for this connection.
            emailTunnel.connect(Address, Username, Password);
        } catch (MessagingException me) {
            throw new IOException(me);
        }
    }

    /**
     * Compare the Equality of e-mail Session Transport items by their
     * underlying Transport.
     *
     * @param compareItem Item to compare.
     *
     * @return Equality status.
     */
    public final boolean equals(Object compareItem) {
        // Equality delegates to the wrapped Transport's own equals.
        return (compareItem instanceof EmailTransport) &&
                emailTunnel.equals(((EmailTransport) compareItem).emailTunnel);
    }

    /**
     * Get the hash-code for this EmailTransport item.
     *
     * @return Calculated hash-code.
     */
    public final int hashCode() {
        return emailTunnel.hashCode();
    }

    /**
     * Get the EmailTransport item data as a String.
     *
     * @return EmailTransport item data as a String.
     */
    public final String toString() {
        // Math.abs leaves Integer.MIN_VALUE negative.
        return new StringBuilder("EmailTransport  [").append(
                Math.abs(hashCode())).append("]").toString();
    }

    /**
     * Generate a clone of this EmailTransport item.
     *
     * @return Cloned object.
     *
     * @see org.obveza.mail.EmailTransport
     *
     */
    public final EmailTransport clone() {
        // Wraps the same Transport, so closing either copy closes the connection for both.
        return new EmailTransport(emailTunnel);
    }

    /**
     * Protected EmailTransport Constructor.
     *
     * @param Tunnel Transport data.
     */
    protected EmailTransport(Transport Tunnel) {
        emailTunnel = Tunnel;
    }
}
