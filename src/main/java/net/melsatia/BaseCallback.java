/*
 * Gives every response callback a shared public startTime field.
 */
package net.melsatia;

public abstract class BaseCallback {
  public long startTime;
}
