/*
 * Turns any object into a primitive or a String by parsing its toString() text, and converts
 * minutes or hours into seconds. Every method first asks Manager.checkFastPermission("converter").
 * If permission is refused, it returns that type's zero value: 0, false, the null char or a null
 * String. A null input gives the same zero value, and so does a parse failure. As a result, a
 * stored "0" and a failed conversion cannot be told apart.
 */
package org.obveza.types;

import org.obveza.lang.Manager;

/**
 * Converter converts objects to the following types: boolean, byte, char, short, int, float, long, double and String.
 * The object's toString() value is parsed, and 0 (or false) is returned if it is null or can not be parsed. Every
 * conversion is checked with the fast permission system.
 *
 * @see Manager#checkFastPermission(java.lang.String)
 */
public final class Converter {

    private Converter() {
    }

    public static final boolean toBoolean(Object ConvertValue) {
        if (!Manager.checkFastPermission("converter")) {
            return false;
        } else if (ConvertValue == null) {
            return false;
        }

        // Only the text "true" in any letter case yields true, so "TRUE" gives true while "yes",
        // "1" or " true" give false.
        return ConvertValue.toString().equalsIgnoreCase("true");
    }

    public static final byte toByte(Object ConvertValue) {
        if (!Manager.checkFastPermission("converter")) {
            return 0;
        } else if (ConvertValue == null) {
            return 0;
        }

        try {
            // Byte.parseByte accepts only -128 to 127, so "200" throws NumberFormatException and
            // returns 0 just like non-numeric text.
            return Byte.parseByte(ConvertValue.toString());
        } catch (NumberFormatException E) {
            return 0;
        } catch (NullPointerException E) {
            return 0;
        }
    }

    public static final char toChar(Object ConvertValue) {
        if (!Manager.checkFastPermission("converter")) {
            return (char) 0;
        } else if (ConvertValue == null) {
            return (char) 0;
        }

        try {
            // Only the first character is kept, so "abc" gives 'a'; an empty string throws
            // IndexOutOfBoundsException and returns char 0.
            return ConvertValue.toString().charAt(0);
        } catch (IndexOutOfBoundsException E) {
            return (char) 0;
        } catch (NullPointerException E) {
            return (char) 0;
        }
    }

    public static final short toShort(Object ConvertValue) {
        if (!Manager.checkFastPermission("converter")) {
            return 0;
        } else if (ConvertValue == null) {
            return 0;
        }

        try {
            return Short.parseShort(ConvertValue.toString());
        } catch (NumberFormatException E) {
            return 0;
        } catch (NullPointerException E) {
            return 0;
        }
    }

    public static final int toInteger(Object ConvertValue) {
        if (!Manager.checkFastPermission("converter")) {
            return 0;
        } else if (ConvertValue == null) {
            return 0;
        }

        try {
            return Integer.parseInt(ConvertValue.toString());
        } catch (NumberFormatException E) {
            return 0;
        } catch (NullPointerException E) {
            return 0;
        }
    }

    public static final int getSecondsFromMins(int MinCount) {
        if (!Manager.checkFastPermission("converter")) {
            return 0;
        }

        // The product is not checked for overflow; 35791395 minutes or more wraps past
        // Integer.MAX_VALUE into a wrong, possibly negative, value.
        return MinCount * 60;
    }

    public static final int getSecondsFromHours(int HourCount) {
        if (!Manager.checkFastPermission("converter")) {
            return 0;
        }

        // Hours go to minutes and then through getSecondsFromMins, for example 2 → 120 → 7200.
        // Overflow starts at 596524 hours.
        return getSecondsFromMins(HourCount * 60);
    }

    public static final float toFloat(Object ConvertValue) {
        if (!Manager.checkFastPermission("converter")) {
            return 0f;
        } else if (ConvertValue == null) {
            return 0f;
        }

        try {
            // Float.parseFloat trims whitespace and also accepts "NaN" and "Infinity", so these
            // come back as those float values.
            return Float.parseFloat(ConvertValue.toString());
        } catch (NumberFormatException E) {
            return 0f;
        } catch (NullPointerException E) {
            return 0f;
        }
    }

    public static final long toLong(Object ConvertValue) {
        if (!Manager.checkFastPermission("converter")) {
            return 0;
        } else if (ConvertValue == null) {
            return 0;
        }

        try {
            return Long.parseLong(ConvertValue.toString());
        } catch (NumberFormatException E) {
            return 0;
        } catch (NullPointerException E) {
            return 0;
        }
    }

    public static final double toDouble(Object ConvertValue) {
        if (!Manager.checkFastPermission("converter")) {
            return 0d;
        } else if (ConvertValue == null) {
            return 0d;
        }

        try {
            return Double.parseDouble(ConvertValue.toString());
        } catch (NumberFormatException E) {
            return 0d;
        } catch (NullPointerException E) {
            return 0d;
        }
    }

    public static final String toString(Object ConvertValue) {
        if (!Manager.checkFastPermission("converter")) {
            return null;
        } else if (ConvertValue == null) {
            // A null input gives the text "null", whereas a refused permission gives a null
            // reference, so callers can tell the two cases apart.
            return "null";
        }

        return ConvertValue.toString();
    }
}
