/*
 * Holds the binding id table, whose only entry, _all, is id 0.
 */
package miveren.launcher;

public class BR {
  public static final int _all = 0;
}
