/*
 * Receives one int per icon click; callers pass either a position or a list value.
 */
package app.deviceinfo.ui;

public interface IconClickCallback {
    void onIconClicked(int iconId);
}
