/*
 * Common base of the header and footer widget types; it declares no members.
 */
package uiwidgets;

public abstract class BaseWidget {
}
