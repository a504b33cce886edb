package org.obveza.sec;

import java.io.IOException;
import java.util.Random;

import org.obveza.io.Item;
import org.obveza.io.Stream;
import org.obveza.lang.Manager;

/**
 * The <code>NetworkAuth</code> is a 4 byte signature item whose bytes must satisfy the relation checked by <code>isValid()</code>. A new signature is generated on creation and
 * before each write.
 * 
 * 
 */

public final class NetworkAuth extends Item
  {

  public static final byte ITEM_CLASS_ID = 7;

  private final static Random bitRand = new Random();

  private byte bitA, bitB, bitC, bitD;

  public NetworkAuth()
    {
    super(ITEM_CLASS_ID);
    processKeySet(this);
    }

  public NetworkAuth(Stream inStream)
    {
    super(ITEM_CLASS_ID, inStream);
    }

  @Override
  public final boolean equals(Object compareItem)
    {
    if (compareItem instanceof NetworkAuth)
      {
      if (((NetworkAuth) compareItem).bitA != this.bitA)
        return false;
      if (((NetworkAuth) compareItem).bitB != this.bitB)
        return false;
      if (((NetworkAuth) compareItem).bitC != this.bitC)
        return false;
      if (((NetworkAuth) compareItem).bitD != this.bitD)
        return false;
      return true;
      }
    else
      return false;
    }

  /**
   * An internal validation algorithm performed on the signature bytes. A corrupted signature is never valid.
   * 
   * @return The <code>NetworkAuth</code> signature status
   */

  public final boolean isValid()
    {
    if (bitA != 0 && bitB - bitA > 0 && bitC - bitA > 0)
      if (bitB / bitA == bitC && (byte) ((bitA & bitB) + (bitB & bitC)) == bitD && bitD != 0)
        return true;
      else
        return false;
    return false;
    }

  @Override
  public final int hashCode()
    {
    return bitA * bitB * bitC * bitD + (bitA - bitB + bitC - bitD);
    }

  @Override
  public final String toString()
    {
    return "AU[" + Math.abs(hashCode()) + "]N:" + bitA;
    }

  @Override
  protected final void readItem(Stream inStream) throws IOException
    {
    bitA = itemEnc.readByte(inStream);
    bitB = itemEnc.readByte(inStream);
    bitC = itemEnc.readByte(inStream);
    bitD = itemEnc.readByte(inStream);
    }

  /**
   * A new signature is generated before writing; if the <i>auth</i> permission is off, the signature is corrupted instead.
   */

  @Override
  protected final void writeItem(Stream outStream) throws IOException
    {
    processKeySet(this);
    itemEnc.writeByte(outStream, bitA);
    itemEnc.writeByte(outStream, bitB);
    itemEnc.writeByte(outStream, bitC);
    itemEnc.writeByte(outStream, bitD);
    }

  @Override
  protected final void setCorrupted()
    {
    bitA = 0;
    bitB = 0;
    bitC = 0;
    bitD = 0;
    }

  @Override
  protected final NetworkAuth doClone()
    {
    return new NetworkAuth();
    }

  /**
   * The <i>auth</i> permission tag is tested on this method as the signature is generated.
   */

  private final static void processKeySet(NetworkAuth Auth)
    {
    if (!(Manager.checkFastPermission("auth")))
      {
      Auth.setCorrupted();
      return;
      }
    Auth.bitD = 0;
    while (Auth.bitD == 0 || Auth.bitC <= Auth.bitA)
      {
      Auth.bitA = (byte) (0x1 + bitRand.nextInt(0x8));
      Auth.bitB = (byte) (Auth.bitA * 0x2 + bitRand.nextInt(Auth.bitA * 0xF));
      Auth.bitC = (byte) (Auth.bitB / Auth.bitA);
      Auth.bitD = (byte) ((Auth.bitA & Auth.bitB) + (Auth.bitB & Auth.bitC));
      }
    }
  }
