/*
 * Something that takes an int state posted to it (PostedTask kind 1); the first commit names it but
 * does not hold it.
 */
package widgets;

public interface StateHolder {
    void applyState(int state);
}
