/*
 * Mutable string pair used for request headers; toString renders it as "key: value".
 */
package net.privirix;

public class KeyValue {
  public String key;
  public String value;

  public KeyValue(String key, String value) {
    this.key = key;
    this.value = value;
  }

  @Override
  public String toString() {
    return key + ": " + value;
  }
}
