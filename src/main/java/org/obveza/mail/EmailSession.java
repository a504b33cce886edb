package org.obveza.mail;

import java.util.Properties;

import javax.mail.NoSuchProviderException;
import javax.mail.Session;

import org.obveza.stat.Reporter;

/**
 * E-Mail Session.
 */
public final class EmailSession {
    /**
     * Shared by every session. Each getSession call writes its settings into this one object, so
     * keys set by an earlier call stay in place unless the new settings overwrite them.
     */
    private static final Properties sessionProperties = new Properties();

    protected final Session emailSession;

    /**
     * Compare the Equality of e-mail Session items.
     * Both Session items must have the same hash-code.
     *
     * @param compareItem Item to compare.
     *
     * @return Equality status.
     */
    public final boolean equals(Object compareItem) {
        // Equal only when both wrappers give the same identity hash for their Session, not when
        // the Session properties match.
        if (((compareItem instanceof EmailSession)) &&
            (compareItem.hashCode() == hashCode()))
            return true;
        return false;
    }

    /**
     * Get the hash-code for this EmailSession item.
     * Note: The hash code is NOT calculated against the session contents.
     *
     * @return Calculated hash-code.
     */
    public final int hashCode() {
        // Identity of the wrapped Session object. Two wrappers around the same Session give the
        // same value.
        return System.identityHashCode(emailSession);
    }

    /**
     * Get the EmailSession item data as a String.
     *
     * @return EmailSession item data as a String.
     */
    public final String toString() {
        return new StringBuilder("EmailSession [").
                append((emailSession != null) ?
                        emailSession.toString() : "NOCONN").append("]").
                        toString();
    }

    /**
     * Get the Transport for this Session connection.
     *
     * @return Created Transport object.
     *
     * @see org.obveza.mail.EmailTransport
     */
    public final EmailTransport getTransport() {
        try {
            return new EmailTransport(emailSession.getTransport());
        } catch (NoSuchProviderException nspe) {
            // A missing provider gives null instead of an exception, so callers must check the
            // result.
            return null;
        }
    }

    /**
     * Generate a clone of this EmailSession item.
     *
     * @return Cloned object.
     *
     * @see org.obveza.mail.EmailSession
     *
     */
    public final EmailSession clone() {
        return new EmailSession(emailSession);
    }

    /**
     * Get the EmailSession using the specified EmailSettings settings,
     * without authentication.
     *
     * @param Settings Session data connection settings.
     *
     * @return Generated EmailSession.
     *
     * @see org.obveza.mail.EmailSettings
     */
    public final static synchronized EmailSession getSession(
            EmailSettings Settings) {
        Reporter.checkNull("Settings", Settings);
        // This must run before the constructor, which builds its Session from sessionProperties.
        Settings.setSettings(sessionProperties);
        // Null credentials select the branch without an authenticator.
        return new EmailSession(null, null);
    }

    /**
     * Get the EmailSession using the specified authentication login to the
     * server specified in the EmailSettings.
     *
     * @param Settings Session data connection settings.
     * @param Username Authentication username value.
     * @param Password Authentication password value.
     *
     * @return Generated EmailSession.
     *
     * @see org.obveza.mail.EmailSettings
     */
    public final static synchronized EmailSession getSession(
            EmailSettings Settings, String Username, String Password) {
        Reporter.checkNull("Settings", Settings);
        Reporter.checkString("Username", Username, false);
        Reporter.checkString("Password", Password, false);
        Settings.setSettings(sessionProperties);
        return new EmailSession(Username, Password);
    }

    /**
     * Protected EmailSession Constructor.
     *
     * @param SessionData Session data.
     */
    protected EmailSession(Session SessionData) {
        // A null argument falls back to a new Session built from a copy of the shared properties.
        emailSession = (SessionData != null) ? SessionData :
                Session.getInstance((Properties)sessionProperties.clone());
    }

    /**
     * EmailSession Constructor.
     *
     * @param Username Authentication username value.
     * @param Password Authentication password value.
     */
    private EmailSession(String Username, String Password) {
        // An authenticator is attached only when both values are non-null. Otherwise the Session
        // has none.
        emailSession = ((Username != null) && (Password != null)) ?
                Session.getInstance((Properties)sessionProperties.clone(), new Email.EmailAuth(Username,
                Password)) : Session.getInstance((Properties)sessionProperties.clone());
    }
}
