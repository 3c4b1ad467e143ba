// Stand-in for Mars xlog's native log implementation: Log writes the files itself.
package com.tencent.mars.xlog;

/**
 * Empty here; xlog's class carries the native appender methods.
 */
public class Xlog {
}
