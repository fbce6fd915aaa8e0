/*
 * Robolectric tests that inflating each data-bound layout through DataBindingUtil yields the
 * binding class mapped to it: Impl in the default configuration and LandImpl under the land
 * qualifier. The layout names need not match the binding names. The tests also check that
 * DataBindingUtil.setContentView returns the portrait surge binding with its views bound, and that
 * the landscape surge binding has no tvChL1.
 */
package com.example.sa2200.databinding

import android.app.Activity
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.example.sa2200.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The hand-written mapper serves each data-bound layout with the binding of its variant. */
@RunWith(RobolectricTestRunner::class)
class DataBindingTest {
    /**
     * Layout resource to expected binding class name, before the variant suffix is added.
     */
    private val layouts = mapOf(
        R.layout.activity_event_list to "ActivityEventListBinding",
        R.layout.activity_power_line_tx to "ActivityGarvoNorBinding",
        R.layout.activity_recorder to "ActivityRecorderBinding",
        R.layout.activity_recording_waves to "ActivityPriroTecBinding",
        R.layout.activity_sag_sag to "ActivityLanvaTecBinding",
        R.layout.activity_surge to "ActivitySurgeBinding",
    )

    private fun inflateAll(suffix: String) {
        val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
        for ((layout, name) in layouts) {
            // A null parent with attach false only inflates; the class's simple name shows which
            // variant was chosen.
            val b: ViewDataBinding = DataBindingUtil.inflate(inflater, layout, null, false)
            assertEquals(name + suffix, b.javaClass.simpleName)
        }
    }

    @Test
    fun portraitLayoutsGetTheirImplAndSetContentViewBindsTheActivity() {
        inflateAll("Impl")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // setContentView puts the layout on the activity and returns its binding, here the
        // portrait variant.
        val b = DataBindingUtil.setContentView<ActivitySurgeBinding>(activity, R.layout.activity_surge)
        assertEquals("ActivitySurgeBindingImpl", b.javaClass.simpleName)
        assertNotNull(b.tvChL1)
    }

    @Test
    @Config(qualifiers = "land")
    fun landscapeLayoutsGetTheirLandImpl() {
        inflateAll("LandImpl")
        val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
        // The landscape surge binding leaves tvChL1 null, so code using it must allow null there.
        assertNull(ActivitySurgeBinding.inflate(inflater).tvChL1)
    }
}
