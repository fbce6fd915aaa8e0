/*
 * Declares no members, so it behaves exactly like BaseWidget.
 */
package uiwidgets;

public final class ClickableFooterView extends BaseWidget {
}
