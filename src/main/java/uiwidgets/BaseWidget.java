/*
 * Common base of the header and footer widget types. The first commit names it (as
 * app.scope.lifecycle.BaseWidget) but does not hold it, and no caller uses a member of it.
 */
package uiwidgets;

public abstract class BaseWidget {
}
