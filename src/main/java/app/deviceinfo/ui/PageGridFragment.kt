/*
 * Shows one page of a fixed grid of 16 icons and reports taps to the host through
 * IconClickCallback. The page number comes from the arguments. In landscape it switches between
 * four group views, two per page, and wires every icon. In portrait it shows only the icons in the
 * page's index range that were not already GONE when the view was created, and wires only those.
 */
package app.deviceinfo.ui

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.example.sa2200.R

class PageGridFragment : Fragment() {

    /**
     * Stays null unless the host context implements IconClickCallback; taps are then ignored.
     */
    @JvmField
    var iconClickCallback: IconClickCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IconClickCallback) {
            iconClickCallback = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_page_grid,
            container,
            false
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {

        // A missing arguments bundle or page key both give page 0.
        val page = arguments?.getInt(
            ARG_PAGE,
            0
        ) ?: 0

        // 判断当前屏幕是横屏还是竖屏
        val isLandscape =
            requireActivity().resources.configuration.orientation ==
                    Configuration.ORIENTATION_LANDSCAPE

        // 所有图标 ID 列表
        val allIcons = listOf(
            R.id.ic_power_monitor,
            R.id.ic_phase_vector,
            R.id.ic_3p_unbalance,
            R.id.ic_energy_meter,
            R.id.ic_harmonics,
            R.id.ic_fluctuation2,
            R.id.ic_signal_line,
            R.id.ic_oscilloscope,
            R.id.ic_tide,
            R.id.ic_variable,
            R.id.ic_gear,
            R.id.ic_recorder,
            R.id.ic_recording,
            R.id.ic_recordings,
            R.id.ic_recorded,
            R.id.ic_log
        )

        if (isLandscape) {
            val pageViews = listOf(
                view.findViewById<View>(R.id.items_addr_1),
                view.findViewById<View>(R.id.items_addr_2),
                view.findViewById<View>(R.id.items_addr_3),
                view.findViewById<View>(R.id.items_addr_4)
            ).filterNotNull()

            // 根据页码切换显示的分组
            if (pageViews.size == 4) {
                // Runs only when all four group views exist; any page other than 0 or 1 leaves
                // them as inflated.
                if (page == 0) {
                    pageViews[0].visibility = View.VISIBLE
                    pageViews[1].visibility = View.VISIBLE
                    pageViews[2].visibility = View.GONE
                    pageViews[3].visibility = View.GONE

                } else if (page == 1) {
                    pageViews[0].visibility = View.GONE
                    pageViews[1].visibility = View.GONE
                    pageViews[2].visibility = View.VISIBLE
                    pageViews[3].visibility = View.VISIBLE
                }
            }

            // 设置点击事件
            allIcons.forEach { id ->
                view.findViewById<View>(id)?.setOnClickListener {
                    // Every icon gets a listener whatever the page, including icons inside hidden
                    // groups.
                    iconClickCallback?.onIconClicked(id)
                }
            }
        }else{

            // Worked example: page 0 covers indices 0 to 15, i.e. all 16 icons; page 1 covers 16
            // to 31 and so hides them all.
            val itemsPerPage = 16          // 当前页应该显示的项范围
            val startIndex = page * itemsPerPage
            val endIndex = startIndex + itemsPerPage

            val excludedIds = mutableSetOf<Int>() // 需要被排除的图标 ID

            // 先遍历一遍，收集需要排除的图标
            allIcons.forEach { id ->
                val v = view.findViewById<View>(id)  // 获取图标对应的 View
                // This pass reads visibility as inflated, so icons already GONE stay hidden on
                // every page.
                if (v != null && v.visibility == View.GONE) {
                    // 将该图标 ID 加入排除集合
                    excludedIds.add(id)
                }
            }

            for (i in allIcons.indices) {
                val v = view.findViewById<View>(allIcons[i])
                if (v != null) {
                    // 被排除或不在当前页范围内的图标隐藏
                    val shouldDisplayInPage = startIndex <= i && i < endIndex
                    val excluded = excludedIds.contains(allIcons[i])
                    // Only shown icons get listeners; icons outside the range get none here.
                    v.visibility = if (excluded || !shouldDisplayInPage) View.GONE else View.VISIBLE
                    if (shouldDisplayInPage && !excluded) {
                        // 设置点击事件
                        v.setOnClickListener {
                            iconClickCallback?.onIconClicked(allIcons[i])
                        }
                    }
                }
            }
        }
    }

    companion object {

        private const val ARG_PAGE = "page"

        @JvmStatic
        fun newInstance(page: Int) = PageGridFragment().apply {
            arguments = Bundle().apply { putInt(ARG_PAGE, page) }
        }
    }
}
