/*
 * Lets the user pick colours for L1, L2, L3, N and GND by stepping each row through a ring of
 * colours with left and right buttons. Choices live in temp fields seeded from GlobalColors and
 * are written back only on save; reset restores the defaults, and cancel closes without writing.
 * setupColorRow binds each row's buttons to its ring and to getter and setter lambdas for one temp
 * field. applySwatch paints the small swatch and the capsule preview, and every view rebuild must
 * call setupListeners and then refreshColorViews.
 */
package com.example.sa2200.phasecolor.view

import app.crash.SplitColorDrawable
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Toast
import com.example.sa2200.R
import com.example.sa2200.base.BaseActivity
import com.example.sa2200.databinding.ActivityPhaseColorBinding
import com.example.sa2200.util.GlobalColors

/**
 * 相色設定 Activity
 *
 * L1、L2、L3、N 各自以預設色開頭，其後接共用色盤的其餘顏色循環。
 * GND 使用專用色環（GND 顏色與綠/金雙色組合）。
 * 左鍵往前、右鍵往後；儲存時才將暫存色寫回 GlobalColors。
 */
class PhaseColorActivity : BaseActivity() {

    /**
     * Replaced when the layout is inflated again, so listeners and swatches must be rebound to the
     * new views each time.
     */
    private lateinit var binding: ActivityPhaseColorBinding

    /** 共用色盤：金 → 綠 → 紅 → 藍 → 淺綠 → 白 → 黑 */
    private val colorList = listOf(
        0xFFFFD700.toInt(),   // 金
        0xFF32CD32.toInt(),   // 綠
        0xFFFF4444.toInt(),   // 紅
        0xFF4488FF.toInt(),   // 藍
        0xFF88CC88.toInt(),   // 淺綠
        0xFFFFFFFF.toInt(),   // 白
        0xFF000000.toInt()    // 黑
    )

    /** 各相色預設值 */
    private val defaultColors = mapOf(
        "L1" to GlobalColors.DEFAULT_L1,  // 黃色
        "L2" to GlobalColors.DEFAULT_L2,  // 綠色
        "L3" to GlobalColors.DEFAULT_L3,  // 紅色
        "N" to GlobalColors.DEFAULT_N,   // 藍色
        "GND" to GlobalColors.DEFAULT_GND  // 綠色
    )

    /** GND 專用色環順序：[GND 顏色, 2] — 2 代表綠/金雙色組合 */
    private val gndRing = listOf(GlobalColors.DEFAULT_GND, GlobalColors.GND_HALF_GREEN_YELLOW)

    // 暫存各相色（切換時立即更新，儲存時才寫回 GlobalColors）
    private var tempL1 = GlobalColors.l1
    /**
     * Read from GlobalColors once, when the object is built. Re-inflating in
     * onConfigurationChanged keeps them, so unsaved choices survive the rebuild.
     */
    private var tempL2 = GlobalColors.l2
    private var tempL3 = GlobalColors.l3
    private var tempN = GlobalColors.n
    private var tempGnd = GlobalColors.GND

    // ---- 繪圖 -----

    /**
     * 以 SplitColorDrawable 更新色塊背景。
     * capsule 傳給 SplitColorDrawable 決定外形（預覽用 true，色塊用 false）。
     */
    private fun applySwatch(view: View, color: Int, capsule: Boolean) {
        // color 為 2 時顯示綠/金雙色，其餘顏色兩半皆為自身顏色
        val outer = if (color == GlobalColors.GND_HALF_GREEN_YELLOW) Pair(GlobalColors.GND_HALF_GREEN, GlobalColors.GND_HALF_YELLOW) else Pair(color, color)
        // The value 2 is a marker that no entry in colorList or the defaults equals. It draws
        // green and gold halves, while every real colour fills both halves.
        view.background = SplitColorDrawable(outer.first, outer.second, capsule)
    }

    /**
     * 回傳以 defaultColor 開頭、其後為 colorList 中其餘顏色的色環（不重複）。
     */
    private fun colorRing(defaultColor: Int): List<Int> {
        // L2's default, 0xFF31BB31, is not in colorList, so its ring holds 8 entries. GND's
        // default equals the green entry, which the filter removes, so that ring would hold 7 with
        // no duplicate.
        return listOf(defaultColor) + colorList.filter { it != defaultColor }
    }

    /** 重新套用所有色塊與預覽的背景。 */
    private fun refreshColorViews() {
        applySwatch(binding.colorL1, tempL1, false); applySwatch(binding.colorL2, tempL2, false)
        applySwatch(binding.colorL3, tempL3, false); applySwatch(binding.colorN, tempN, false)
        applySwatch(binding.colorGnd, tempGnd, false); applySwatch(binding.previewL1, tempL1, true)
        applySwatch(binding.previewL2, tempL2, true); applySwatch(binding.previewL3, tempL3, true)
        applySwatch(binding.previewN, tempN, true); applySwatch(binding.previewGnd, tempGnd, true)
    }

    /**
     * The ring defaults to colorRing(defaultColor), so a caller passing its own ring, as GND does,
     * replaces that cycle entirely.
     */
    private fun setupColorRow(
        btnLeft: Button, btnRight: Button,
        circle: View,
        getCurrent: () -> Int,
        onSelected: (Int) -> Unit,
        preview: View? = null,
        defaultColor: Int,
        ring: List<Int> = colorRing(defaultColor)
    ) {
        // 左鍵：逆時針（回到目前色的前一個）
        btnLeft.setOnClickListener {
            // indexOf returns -1 when the current colour is not in the ring, for example a saved
            // value from elsewhere.
            val currentIndex = ring.indexOf(getCurrent())
            // Index 0 and -1 both wrap to the last entry. With 8 entries, index 0 goes to ring[7]
            // and index 3 goes to ring[2].
            val prevColor = ring[(if (currentIndex <= 0) ring.size else currentIndex) - 1]

            // The temp field is updated first, so the next click reads the new colour. Only this
            // row's swatch and preview are repainted.
            onSelected.invoke(prevColor)
            applySwatch(circle, prevColor, false)
            if (preview != null) applySwatch(preview, prevColor, true)
        }
        // 右鍵：順時針（往目前色的後一個）
        btnRight.setOnClickListener {
            val currentIndex = ring.indexOf(getCurrent())
            // -1 restarts at index 0, the default colour. With 8 entries, index 7 wraps to 0. In
            // the two-entry GND ring, green and 2 simply alternate.
            val nextColor = ring[if (currentIndex >= 0) (currentIndex + 1) % ring.size else 0]

            onSelected.invoke(nextColor)
            applySwatch(circle, nextColor, false)
            if (preview != null) applySwatch(preview, nextColor, true)
        }
    }

    // ---- 監聽器 ----

    private fun setupListeners() {
        setupColorRow(
            binding.btnL1Left, binding.btnL1Right, binding.colorL1, { tempL1 }, { tempL1 = it }, binding.previewL1,
            defaultColors["L1"]!!
        )
        setupColorRow(
            binding.btnL2Left, binding.btnL2Right, binding.colorL2, { tempL2 }, { tempL2 = it }, binding.previewL2,
            defaultColors["L2"]!!
        )
        setupColorRow(
            binding.btnL3Left, binding.btnL3Right, binding.colorL3, { tempL3 }, { tempL3 = it }, binding.previewL3,
            defaultColors["L3"]!!
        )
        setupColorRow(
            binding.btnNLeft, binding.btnNRight, binding.colorN, { tempN }, { tempN = it }, binding.previewN,
            defaultColors["N"]!!
        )
        setupColorRow(
            binding.btnGndLeft, binding.btnGndRight, binding.colorGnd, { tempGnd }, { tempGnd = it }, binding.previewGnd,
            defaultColors["GND"]!!, gndRing
        )

        // 重設：各相色回預設值
        binding.btnColorDefault.setOnClickListener {
            // Only the temp fields change; GlobalColors keeps its old values until save is
            // pressed.
            tempL1 = defaultColors["L1"]!!; tempL2 = defaultColors["L2"]!!
            tempL3 = defaultColors["L3"]!!; tempN = defaultColors["N"]!!
            tempGnd = defaultColors["GND"]!!
            refreshColorViews()
            Toast.makeText(this, getString(R.string.toast_reset_phase_colors), Toast.LENGTH_SHORT).show()
        }
        // 儲存：套用暫存色到全域，Toast 後關閉頁面
        binding.btnColorSave.setOnClickListener {
            // All five are written, including ones the user never changed.
            GlobalColors.l1 = tempL1; GlobalColors.l2 = tempL2
            GlobalColors.l3 = tempL3; GlobalColors.n = tempN
            GlobalColors.GND = tempGnd
            Toast.makeText(this, getString(R.string.toast_save_phase_colors), Toast.LENGTH_SHORT).show()
            finish()
        }
        // Closes without copying the temp values, so changes since the last save are dropped.
        binding.btnColorCancel.setOnClickListener { finish() }
    }

    // ---- 生命週期 ----

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 重新載入 Layout 及繫結
        binding = ActivityPhaseColorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupListeners(); refreshColorViews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhaseColorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Listeners are attached before the first paint, and both use the binding created just
        // above.
        setupListeners(); refreshColorViews()
    }

}
