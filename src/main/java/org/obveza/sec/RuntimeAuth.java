package org.obveza.sec;

import java.io.IOException;
import java.util.Arrays;

import org.obveza.io.Item;
import org.obveza.io.Stream;
import org.obveza.lang.Manager;
import org.obveza.stat.Reporter;
import org.obveza.win.Program;

/**
 * This item implements the <code>AuthKey</code> interface and stores the user name, password and domain of a <code>Program</code> as byte data, together with a
 * <code>NetworkAuth</code> signature.
 * 
 * 
 */

public final class RuntimeAuth extends Item implements AuthKey
  {

  public static final byte ITEM_CLASS_ID = 8;

  private final byte[][] authData;
  private final NetworkAuth sigData;

  public RuntimeAuth(String UserName)
    {
    this(UserName, null, null);
    }

  /**
   * Reads the fields from the input stream and corrupts the data if the <i>auth</i> permission is off. The fields are as follows:<br>
   * <br>
   * short - Length of auth data bytes<br>
   * <i>n</i> bytes - Username data<br>
   * <br>
   * short - Length of auth data bytes<br>
   * <i>n</i> bytes - Password data<br>
   * <br>
   * short - Length of auth data bytes<br>
   * <i>n</i> bytes - Domain data<br>
   * <br>
   * <code>NetworkAuth</code> - Signature<br>
   */

  public RuntimeAuth(Stream inStream)
    {
    super(ITEM_CLASS_ID);
    authData = new byte[3][0];
    sigData = new NetworkAuth();
    readItemData(inStream);
    if (!(Manager.checkFastPermission("auth")))
      setCorrupted();
    }

  public RuntimeAuth(String UserName, String Password)
    {
    this(UserName, Password, null);
    }

  /**
   * The user name must be a non-empty string; the password and domain may be null, but not empty. The password and domain bytes are shuffled before they are stored.
   * 
   * @param UserName
   *          - The user name to be secured
   * @param Password
   *          - The password associated with the user name (Can be null)
   * @param Domain
   *          - The domain associated with the user name (Can be null)
   */

  public RuntimeAuth(String UserName, String Password, String Domain)
    {
    super(ITEM_CLASS_ID);
    Reporter.checkString("UserName", UserName);
    Reporter.checkStringIfNonNull("Password", Password);
    Reporter.checkStringIfNonNull("Domain", Domain);
    authData = new byte[3][0];
    sigData = new NetworkAuth();
    if (Manager.checkFastPermission("auth"))
      {
      authData[0] = UserName.getBytes();
      if (Password != null)
        {
        authData[1] = Password.getBytes();
        itemEnc.shuffleByte(authData[1]);
        }
      if (Domain != null)
        {
        authData[2] = Domain.getBytes();
        itemEnc.shuffleByte(authData[2]);
        }
      }
    }

  public final void authProgram(Program Instance)
    {
    if (!(Instance.isRunning()) || !(Instance.isValid()) || !(isSigned()))
      ;
    }

  /**
   * This method logs the check to the system report log and returns the result of <code>isSigned()</code>.
   * 
   * @return The authorization status
   */

  public final boolean isValid()
    {
    Reporter.info("SECURITY", "AUTH_CHECK", "Checking auth \"" + toString() + "\"" + " for valididity");
    return isSigned();
    }

  /**
   * Returns true only if the network signature is valid and the <i>Password</i> data field is set.
   * 
   * @return The existence of basic auth data
   */

  public final boolean isSigned()
    {
    if (sigData.isValid() && authData[1] != null && authData[1].length > 0)
      return true;
    else
      return false;
    }

  @Override
  public final int userKey()
    {
    return Arrays.hashCode(authData[0]);
    }

  @Override
  public final int hashCode()
    {
    return authData.hashCode() + sigData.hashCode();
    }

  /**
   * This method will return the authorization name as a <code>String</code>.
   * 
   * @return The user name
   */

  public final String getUser()
    {
    return new String(authData[0], 0, authData[0].length);
    }

  @Override
  public final String toString()
    {
    return "AU[" + Math.abs(hashCode()) + "]R:" + (authData[0].length + authData[1].length + authData[2].length);
    }

  /**
   * The user name is organized back from its shuffled stream form after reading.
   */

  @Override
  protected final void readItem(Stream inStream) throws IOException
    {
    authData[0] = itemEnc.readBytes(inStream, itemEnc.readShort(inStream));
    authData[1] = itemEnc.readBytes(inStream, itemEnc.readShort(inStream));
    authData[2] = itemEnc.readBytes(inStream, itemEnc.readShort(inStream));
    readFinalItem(inStream, sigData);
    itemEnc.orginizeByte(authData[0]);
    }

  /**
   * The user name is shuffled for writing and organized again afterwards; the password and domain are already stored shuffled.
   */

  @Override
  protected final void writeItem(Stream outStream) throws IOException
    {
    itemEnc.shuffleByte(authData[0]);
    try
      {
      itemEnc.writeShort(outStream, (short) authData[0].length);
      itemEnc.writeByteArray(outStream, authData[0]);
      itemEnc.writeShort(outStream, (short) authData[1].length);
      itemEnc.writeByteArray(outStream, authData[1]);
      itemEnc.writeShort(outStream, (short) authData[2].length);
      itemEnc.writeByteArray(outStream, authData[2]);
      sigData.writeStream(outStream);
      }
    finally
      {
      itemEnc.orginizeByte(authData[0]);
      }
    }

  @Override
  protected final void setCorrupted()
    {
    authData[0] = new byte[0];
    authData[1] = new byte[0];
    authData[2] = new byte[0];
    }

  /**
   * This method will always return null. This class cannot be cloned!
   */

  @Override
  protected final RuntimeAuth doClone()
    {
    return null;
    }
  }
