/*
 * Four quarter-turn orientations; the filter code here only uses NORMAL.
 */
package app.gpu.filter;

public enum Rotation {
    NORMAL,
    ROTATION_90,
    ROTATION_180,
    ROTATION_270;
}
