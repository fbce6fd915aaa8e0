/*
 * Shows the event list screen. onCreate builds the binding and a ViewModel backed by a repository
 * over the Modbus client, then collects UiState so that every emission rebuilds the rows and the
 * count label. onResume and onPause switch the ViewModel's running flag, which ties refreshing to
 * foreground time. On a configuration change the layout is re-inflated and redrawn from the
 * current state value. The collector reaches views through the binding field, so it writes to the
 * new views from then on.
 */
package com.example.sa2200.eventlist.view

import android.view.View
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.example.sa2200.R
import com.example.sa2200.base.BaseActivity
import com.example.sa2200.databinding.ActivityEventListBinding
import com.example.sa2200.eventlist.viewmodel.EventListViewModel
import app.background.ViewModelFactory
import app.discovery.ModbusClientProvider
import app.eventlist.data.EventItem
import app.eventlist.data.EventListRepositoryImpl
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * 事件列表界面。
 *
 * - 设备已连接：展示事件条目，支持滚动。
 * - 设备未连接：事件区域展示空内容、EVENTS 数量显示 "--"。
 * - 页面切换/返回时停止数据刷新（由 ViewModel 控制）。
 */
class EventListActivity : BaseActivity() {

    private lateinit var binding: ActivityEventListBinding
    /**
     * Public and lateinit, and assigned only in onCreate, so it must not be read before that.
     */
    lateinit var viewModel: EventListViewModel

    // ── 生命周期 ──────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEventListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // ViewModelProvider calls the factory lambda only when no EventListViewModel exists yet
        // for this owner. After a recreation, the repo built here goes unused and the existing
        // ViewModel is kept.
        val repo = EventListRepositoryImpl(ModbusClientProvider.get())
        viewModel = ViewModelProvider(
            this,
            ViewModelFactory { EventListViewModel(repo) }
        )[EventListViewModel::class.java]

        setupListeners()
        observeUiState()
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause, so running is true only between resume and pause.
        viewModel.setRunning(true)
        // Back in the foreground, the list is read again.
        viewModel.loadEvents()
    }

    override fun onPause() {
        super.onPause()
        viewModel.setRunning(false)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-inflating replaces the binding, so the listeners must be attached again and the
        // content redrawn. The collector started in onCreate keeps running and renders into the
        // new views.
        binding = ActivityEventListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupListeners()
        val state = viewModel.uiState.value
        // 按当前连接状态决定是渲染真实数据还是空状态
        if (deviceConnected) {
            renderEventList(state.events)
            updateEventCount(state.events.size)
        } else {
            renderEventList(emptyList())
            updateEventCount(-1)
        }
    }

    // ── 点击监听 ──────────────────────────────────────────────────────────────

    private fun setupListeners() {
        // 返回首页按钮
        binding.btnHome.setOnClickListener {
            finish()
        }
    }

    // ── 观察 UiState 变化 ─────────────────────────────────────────────────────

    private fun observeUiState() {
        lifecycleScope.launch {
            // collectLatest cancels a handler that is still running when a new state arrives. This
            // handler has no suspension points, so each state is drawn in full.
            viewModel.uiState.collectLatest { state ->
                if (state.isLoading) {
                    // 加载中：清空条目，EVENTS 显示 "--"
                    renderEventList(emptyList())
                    // -1 is the value that updateEventCount turns into "EVENTS: --".
                    updateEventCount(-1)
                } else {
                    renderEventList(state.events)
                    updateEventCount(state.events.size)
                }
            }
        }
    }

    // ── 渲染事件列表 ──────────────────────────────────────────────────────────

    fun renderEventList(events: List<EventItem>) {
        // Rows are rebuilt from scratch on every call, so no per-row view state survives a
        // refresh.
        binding.eventContainer.removeAllViews()

        events.forEachIndexed { index, event ->
            val row = LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    bottomMargin = resources.getDimensionPixelSize(R.dimen.eventlist_gap)
                }
                // Even indexes get the primary card colour and odd ones the secondary: row 0 is
                // primary, row 1 secondary, row 2 primary again.
                setBackgroundColor(
                    if (index % 2 == 0) ContextCompat.getColor(context, R.color.el_card_bg_primary)
                    else ContextCompat.getColor(context, R.color.el_card_bg_secondary)
                )
                setPadding(
                    resources.getDimensionPixelSize(R.dimen.eventlist_padding_horizontal),
                    resources.getDimensionPixelSize(R.dimen.eventlist_padding_vertical),
                    resources.getDimensionPixelSize(R.dimen.eventlist_padding_horizontal),
                    resources.getDimensionPixelSize(R.dimen.eventlist_padding_vertical)
                )
            }

            // 时间列（权重 3，垂直居中）
            row.addView(makeCell(event.time, 3f, Gravity.CENTER_VERTICAL))
            // 模式列（权重 1）
            row.addView(makeCell(event.type, 1f, Gravity.CENTER))
            // 动作列（权重 1）
            row.addView(makeCell(event.extreme, 1f, Gravity.CENTER))
            // 内容列（权重 3，居中对齐）
            row.addView(makeCell(event.duration, 3f, Gravity.CENTER))

            // Rows are attached in list order, so the first event sits at the top. After the loop
            // the parent ScrollView is reset to the top, which drops any scroll position on each
            // refresh.
            binding.eventContainer.addView(row)
        }

        // 渲染完毕后重置到页面顶部
        (binding.eventContainer.parent as? ScrollView)?.scrollTo(0, 0)
    }

    /**
     * 创建事件条目中的单个文本单元格。
     *
     * @param text 显示文本
     * @param weight 线性布局权重（控制列宽比例）
     * @param gravity 文字对齐方式
     */
    private fun makeCell(text: String, weight: Float, gravity: Int): TextView {
        return TextView(this).apply {
            // A width of 0 plus a weight lets LinearLayout split the row by weight rather than by
            // text length.
            layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight)
            this.text = text
            setTextColor(ContextCompat.getColor(context, R.color.el_header_text))
            // The TextView textSize setter takes sp, so this is 14sp.
            textSize = 14f
            this.gravity = gravity
        }
    }

    // ── EVENTS 数量更新 ───────────────────────────────────────────────────────

    fun updateEventCount(count: Int) {
        // Any negative count shows "EVENTS: --". Other counts use the default locale, so 12
        // becomes "EVENTS: 12".
        binding.tvEventCount.text = if (count < 0) "EVENTS: --"
        else String.format(Locale.getDefault(), "EVENTS: %d", count)
    }

    companion object {
        /** The home button in the static form that MultiActivityClickListener's default kind calls. */
        @JvmStatic
        fun onBackClick(activity: EventListActivity, view: View) = activity.finish()
    }
}
