/*
 * Builds and shows a single-choice list dialog with one inflated row per item, where the row at
 * currentIndex is marked selected and shows its check mark, plus a cancel button. Tapping a row
 * dismisses the dialog and then calls onPick with that row's index. Cancelling only dismisses, so
 * onPick is never called. The window is sized to 80% of the screen width and given a transparent
 * background.
 */
package app.crash

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.example.sa2200.R
import com.example.sa2200.base.BaseActivity

object OptionPickerDialog {

    fun showPickerDialog(
        activity: BaseActivity,
        title: String?,
        items: List<String>,
        currentIndex: Int,
        onPick: (Int) -> Unit
    ) {
        val dialog = Dialog(activity)
        val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_option_picker, null)
        dialog.setContentView(dialogView)

        val tvTitle = dialogView.findViewById<TextView>(R.id.optionDialogTitle)
        // A null title hides the header entirely instead of leaving an empty line.
        if (title == null) {
            tvTitle.visibility = View.GONE
        } else {
            tvTitle.text = title
        }

        val listContainer = dialogView.findViewById<LinearLayout>(R.id.optionDialogList)
        val scrollView = dialogView.findViewById<View>(R.id.optionDialogScrollView)
        val itemHeightDp = 48f
        val maxVisibleItems = 6
        // Beyond six rows the scroll area is capped at six 48 dp rows, which is 48 × 6 × 2 = 576
        // px at density 2.0; with six or fewer rows the layout's own height is kept.
        if (items.size > maxVisibleItems) {
            val maxHeightPx = (itemHeightDp * maxVisibleItems * activity.resources.displayMetrics.density).toInt()
            scrollView.layoutParams.height = maxHeightPx
        }

        items.forEachIndexed { index, name ->
            val item = LayoutInflater.from(activity).inflate(R.layout.item_option_picker, listContainer, false) as LinearLayout
            // An out-of-range currentIndex, such as -1, leaves every row unselected.
            item.isSelected = (index == currentIndex)
            item.findViewById<TextView>(R.id.optionItemText).text = name
            item.findViewById<View>(R.id.optionItemIndicator).isSelected = (index == currentIndex)
            item.findViewById<TextView>(R.id.optionItemCheck).visibility = if (index == currentIndex) View.VISIBLE else View.GONE
            item.setOnClickListener {
                dialog.dismiss()
                onPick(index)
            }
            listContainer.addView(item)
        }

        dialogView.findViewById<TextView>(R.id.optionBtnCancel).setOnClickListener { dialog.dismiss() }

        dialog.window?.let { win ->
            win.setBackgroundDrawableResource(android.R.color.transparent)
            val params = win.attributes
            // For example, a 1080 px wide screen gives an 864 px wide dialog.
            params.width = (activity.resources.displayMetrics.widthPixels * 0.8f).toInt()
            win.attributes = params
        }

        dialog.show()
    }
}
