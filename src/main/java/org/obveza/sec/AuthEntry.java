/*
 * Pairs a RuntimeAuth with an int position. Hash and text come from the auth, and clone keeps the
 * same RuntimeAuth reference.
 */
package org.obveza.sec;

final class AuthEntry
  {

  protected final RuntimeAuth authData;
  protected final int authLoc;

  protected AuthEntry(int Index, RuntimeAuth AuthItem)
    {
    authLoc = Index;
    authData = AuthItem;
    }

  @Override
  public final int hashCode()
    {
    return authData.hashCode();
    }

  @Override
  public final String toString()
    {
    return authData.toString();
    }

  @Override
  public final AuthEntry clone()
    {
    return new AuthEntry(authLoc, authData);
    }
  }
