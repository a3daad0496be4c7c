/*
 * Declares the binding id constants, of which the only one is _all.
 */
package net.brireno.clienbrowser;

public class BR {
  /**
   * Zero is the index of "_all" in the mapper's name table.
   */
  public static final int _all = 0;
}
