/*
 * Widget type with no members of its own; all behavior comes from BaseWidget.
 */
package uiwidgets;

import app.scope.lifecycle.BaseWidget;

public final class ClickableHeaderView extends BaseWidget {
}
