/*
 * Holds a fixed table, filled once in the static initializer, that
 * DataBinderMapperImpl.getLayoutId reads to turn a tag string into a layout resource id.
 */
package com.example.sa2200;

import java.util.HashMap;

// Maps layout tags to their layout resource ids.
public abstract class LayoutIdLookup {
    public static final HashMap layoutIds;

    static {
        // Twelve entries, a portrait tag and a landscape tag for each of six layouts. Both tags of
        // a pair point at the same layout id, so a lookup by tag cannot tell the variants apart;
        // that choice is left to the tag checks in DataBinderMapperImpl.getDataBinder.
        layoutIds = new HashMap(12);
        layoutIds.put("layout/activity_event_list_0", R.layout.activity_event_list);
        layoutIds.put("layout-land/activity_event_list_0", R.layout.activity_event_list);
        layoutIds.put("layout-land/activity_power_line_tx_0", R.layout.activity_power_line_tx);
        layoutIds.put("layout/activity_power_line_tx_0", R.layout.activity_power_line_tx);
        layoutIds.put("layout/activity_recorder_0", R.layout.activity_recorder);
        layoutIds.put("layout-land/activity_recorder_0", R.layout.activity_recorder);
        layoutIds.put("layout-land/activity_recording_waves_0", R.layout.activity_recording_waves);
        layoutIds.put("layout/activity_recording_waves_0", R.layout.activity_recording_waves);
        layoutIds.put("layout-land/activity_sag_sag_0", R.layout.activity_sag_sag);
        layoutIds.put("layout/activity_sag_sag_0", R.layout.activity_sag_sag);
        layoutIds.put("layout-land/activity_surge_0", R.layout.activity_surge);
        layoutIds.put("layout/activity_surge_0", R.layout.activity_surge);
    }
}
