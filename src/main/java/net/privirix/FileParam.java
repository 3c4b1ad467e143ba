package net.privirix;

/**
 * One query parameter of a GET request.
 */
public class FileParam {
  public String key;
  public String value;
}
