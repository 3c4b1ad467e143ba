/*
 * Lets any implementing type expose a text label through getLabel.
 */
package app.task.label;

public interface Labeled {
  String getLabel();
}
