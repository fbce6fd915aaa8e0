/*
 * Declares no members, so it behaves exactly like BaseWidget.
 */
package uiwidgets;

import app.scope.lifecycle.BaseWidget;

public final class ClickableFooterView extends BaseWidget {
}
