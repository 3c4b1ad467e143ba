/*
 * Mutable key-value pair; both public fields start as null.
 */
package net.privirix;

/**
 * One query parameter of a GET request.
 */
public class QueryParam {
  public String key;
  public String value;
}
