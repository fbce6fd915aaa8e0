/*
 * The recorder screen's two pages: the settings page and the parameter checklist.
 */
package recorder

enum class RecorderPage {
    MAIN,
    PARAM,
}
