/*
 * Widget type with no members of its own; all behavior comes from BaseWidget.
 */
package uiwidgets;

public final class ClickableHeaderView extends BaseWidget {
}
