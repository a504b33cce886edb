package org.obveza.sec;

/**
 * The <code>AuthKey</code> interface allows multiple <code>RuntimeAuth</code> objects to be sorted and located by a userKey.
 * 
 * @see org.obveza.sec.RuntimeAuth
 * 
 */

public interface AuthKey
  {

  /**
   * Returns a userKey used to reference this <code>RuntimeAuth</code> object.
   * 
   * @return The userKey hash
   */

  public int userKey();
  }
