/*
 * Routes state updates from many screens through one single-argument function type, choosing the
 * body by kind and casting target and the argument to the types that body expects. Kinds that take
 * a Long write it into a view model's elapsedSeconds through StateFlow update. Kind 0 and the
 * fallback branch stamp System.currentTimeMillis into timestamp instead, and all of these
 * branches return Unit.
 * Kinds 10, 12, 14, 17 and 19 are pure transforms shaped like update lambdas: target is the new
 * data, the argument is the current UI state, and the result is a copy holding that data and its
 * matching trends. Kinds 2, 5, 7 and 8 pass the argument on to a static handler of an activity.
 */
package app.di

import com.example.sa2200.flicker.model.FlickerData
import com.example.sa2200.flicker.viewmodel.FlickerTrendsData
import com.example.sa2200.flicker.viewmodel.FlickerUiState
import com.example.sa2200.flicker.viewmodel.FlickerViewModel
import com.example.sa2200.harmonicwave.viewmodel.HarmonicViewModel
import com.example.sa2200.zalbelia.model.ZalbeLiaData
import com.example.sa2200.zalbelia.model.TrendsData
import com.example.sa2200.zalbelia.viewmodel.ZalbeLiaUiState
import com.example.sa2200.zalbelia.viewmodel.ZalbeLiaViewModel
import com.example.sa2200.garvonor.model.GarvoNorData
import com.example.sa2200.garvonor.viewmodel.GarvoNorUiState
import com.example.sa2200.garvonor.viewmodel.GarvoNorViewModel
import com.example.sa2200.recorder.viewmodel.RecorderViewModel
import com.example.sa2200.prirotec.viewmodel.PriroTecViewModel
import com.example.sa2200.lanvatec.viewmodel.LanvaTecViewModel
import com.example.sa2200.scope.view.ScopeActivity
import com.example.sa2200.scope.viewmodel.ScopeViewModel
import com.example.sa2200.surge.viewmodel.SurgeViewModel
import com.example.sa2200.transientchange.view.TransientChangeActivity
import com.example.sa2200.transientchange.viewmodel.TransientViewModel
import com.example.sa2200.ui.DeviceScanActivity
import com.example.sa2200.ui.UserActivity
import com.example.sa2200.unbalance.model.UnbalanceData
import com.example.sa2200.unbalance.viewmodel.UnbalanceUiState
import com.example.sa2200.unbalance.viewmodel.UnbalanceViewModel
import com.example.sa2200.alranix.model.AlraNixData
import com.example.sa2200.alranix.viewmodel.AlraNixViewModel
import com.example.sa2200.alranix.viewmodel.VoltageTrendsData
import com.example.sa2200.alranix.viewmodel.VoltageUiState

import app.discovery.TrendCollector
import app.discovery.DiscoveredDevice

import kotlinx.coroutines.flow.update

// Merged single-argument callbacks; [kind] selects which one runs.
class StateUpdater(val kind: Int, val target: Any) : (Any?) -> Any? {
    /**
     * Returns whatever the chosen branch produces. Passing an argument of the wrong type, or null
     * where a Long, Int or state is expected, fails at the cast.
     */
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            // This kind ignores arg and records the current wall-clock time.
            0 -> {
                (target as PriroTecViewModel).run {
                    // update runs its lambda again if another writer changes the value in between,
                    // so the copy is always built from the latest state.
                    mutableState.update {
                        it.copy(timestamp = System.currentTimeMillis())
                    }
                }
            }

            1 -> {
                // arg must be a Long, and it is copied into elapsedSeconds unchanged.
                val seconds = arg as Long
                (target as LanvaTecViewModel).run {
                    uiState.update {
                        it.copy(elapsedSeconds = seconds)
                    }
                }
            }

            2 -> {
                // The Int is the scale index picked in the activity's dialog.
                (target as ScopeActivity).viewModel.setScaleIndex(arg as Int)
            }

            3 -> {
                val seconds = arg as Long
                (target as ScopeViewModel).run {
                    // Here the read and the assignment are two separate steps, unlike the update
                    // calls in the other branches, which retry when the value changes between
                    // them.
                    mutableState.value = mutableState.value.copy(elapsedSeconds = seconds)
                }
            }

            4 -> {
                val seconds = arg as Long
                (target as SurgeViewModel).run {
                    mutableState.update {
                        it.copy(elapsedSeconds = seconds)
                    }
                }
            }

            5 -> {
                (target as TransientChangeActivity).viewModel.setScaleIndex(arg as Int)
            }

            6 -> {
                val seconds = arg as Long
                (target as TransientViewModel).run {
                    mutableState.update {
                        it.copy(elapsedSeconds = seconds)
                    }
                }
            }

            7 -> {
                // arg must be a DiscoveredDevice, which is passed straight to the activity's static
                // onDeviceChosen.
                DeviceScanActivity.onDeviceChosen(target as DeviceScanActivity, arg as DiscoveredDevice)
            }

            8 -> {
                UserActivity.onThemeChosen(target as UserActivity, arg as Int)
            }

            9 -> {
                val seconds = arg as Long
                (target as UnbalanceViewModel).run {
                    uiState.update {
                        it.copy(elapsedSeconds = seconds)
                    }
                }
            }

            10 -> {
                (target as UnbalanceData).let { data ->
                    val state = arg as UnbalanceUiState
                    // The copy is returned without writing to any flow, and the caller decides
                    // where it goes.
                    state.copy(measurementData = data)
                }
            }

            11 -> {
                val seconds = arg as Long
                (target as AlraNixViewModel).run {
                    mutableState.update {
                        it.copy(elapsedSeconds = seconds)
                    }
                }
            }

            12 -> {
                (target as AlraNixData).let { data ->
                    val state = arg as VoltageUiState
                    // toMap, called while holding TrendCollector.lock, produces a new map. The state
                    // therefore keeps a snapshot that later writes to voltageTrends do not change.
                    val trendsMap = synchronized(TrendCollector.lock) {
                        TrendCollector.voltageTrends.toMap()
                    }
                    // Trends are looked up by currentParamIndex, and a missing key gives an empty
                    // VoltageTrendsData. For example, index 3 when entries exist only for 0 to 2
                    // falls back to the empty value.
                    val currentTrends = trendsMap[state.currentParamIndex]
                    state.copy(
                        measurementData = data,
                        trends = currentTrends ?: VoltageTrendsData(),
                        allTrends = trendsMap
                    )
                }
            }

            13 -> {
                val seconds = arg as Long
                (target as FlickerViewModel).run {
                    uiState.update {
                        it.copy(elapsedSeconds = seconds)
                    }
                }
            }

            14 -> {
                (target as FlickerData).let { data ->
                    val state = arg as FlickerUiState
                    // Only the entry for currentParamIndex is kept. A missing index falls back to
                    // an empty FlickerTrendsData, and no whole map is stored in the state.
                    val trends = TrendCollector.snapshotFlickerTrends()[state.currentParamIndex]
                    state.copy(
                        measurementData = data,
                        trends = trends ?: FlickerTrendsData()
                    )
                }
            }

            15 -> {
                val seconds = arg as Long
                (target as HarmonicViewModel).run {
                    mutableState.update {
                        it.copy(elapsedSeconds = seconds)
                    }
                }
            }

            16 -> {
                val seconds = arg as Long
                (target as ZalbeLiaViewModel).run {
                    mutableState.update {
                        it.copy(elapsedSeconds = seconds)
                    }
                }
            }

            17 -> {
                (target as ZalbeLiaData).let { data ->
                    val state = arg as ZalbeLiaUiState
                    // The whole map goes into allTrends, and the entry for currentParamIndex goes
                    // into trends. When that entry is absent, trends is an empty
                    // TrendsData.
                    val trendsMap = TrendCollector.snapshotPowerTrends()
                    val trends = trendsMap[state.currentParamIndex]
                    state.copy(
                        measurementData = data,
                        trends = trends ?: TrendsData(),
                        allTrends = trendsMap
                    )
                }
            }

            18 -> {
                val seconds = arg as Long
                (target as GarvoNorViewModel).run {
                    uiState.update {
                        it.copy(elapsedSeconds = seconds)
                    }
                }
            }

            19 -> {
                (target as GarvoNorData).let { data ->
                    val state = arg as GarvoNorUiState
                    // The trend data is read while holding TrendCollector.lock and placed directly
                    // into trends, with no lookup by parameter index.
                    val trendData = synchronized(TrendCollector.lock) {
                        TrendCollector.garvoNorTrend
                    }
                    state.copy(
                        measurementData = data,
                        trends = trendData
                    )
                }
            }

            else -> {
                (target as RecorderViewModel).run {
                    // Any kind outside 0..19 ends up here. Like kind 0, it ignores arg and uses the
                    // current wall-clock time.
                    uiState.update {
                        it.copy(timestamp = System.currentTimeMillis())
                    }
                }
            }
        }
    }
}
