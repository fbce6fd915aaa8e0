/*
 * Something that takes an int state posted to it (PostedTask kind 1).
 */
package widgets;

public interface StateHolder {
    void applyState(int state);
}
