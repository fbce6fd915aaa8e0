/*
 * Routes data binding requests for six activity layouts to their generated binding classes.
 * localIds turns an R.layout id into a local index from 1 to 6. getDataBinder uses that index
 * together with the root view's tag to build either the portrait or the landscape binding.
 * getLayoutId works the other way, from a tag string to a layout id, through the LayoutIdLookup
 * table. Binding variable ids are named through brlookup.BrLookup, and the base adapters mapper is
 * returned as the only dependency.
 */
package com.example.sa2200;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.sa2200.databinding.ActivityEventListBindingImpl;
import com.example.sa2200.databinding.ActivityEventListBindingLandImpl;
import com.example.sa2200.databinding.ActivityGarvoNorBindingImpl;
import com.example.sa2200.databinding.ActivityGarvoNorBindingLandImpl;
import com.example.sa2200.databinding.ActivityRecorderBindingImpl;
import com.example.sa2200.databinding.ActivityRecorderBindingLandImpl;
import com.example.sa2200.databinding.ActivityPriroTecBindingImpl;
import com.example.sa2200.databinding.ActivityPriroTecBindingLandImpl;
import com.example.sa2200.databinding.ActivityLanvaTecBindingImpl;
import com.example.sa2200.databinding.ActivityLanvaTecBindingLandImpl;
import com.example.sa2200.databinding.ActivitySurgeBindingImpl;
import com.example.sa2200.databinding.ActivitySurgeBindingLandImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_ACTIVITYEVENTLIST = 1;
    private static final int LAYOUT_ACTIVITYPOWERLINETX = 2;
    private static final int LAYOUT_ACTIVITYRECORDER = 3;
    private static final int LAYOUT_ACTIVITYRECORDINGWAVES = 4;
    private static final int LAYOUT_ACTIVITYSAGSAG = 5;
    private static final int LAYOUT_ACTIVITYSURGE = 6;
    /**
     * Maps a layout resource id to a local index; SparseIntArray.get returns 0 for an id that was
     * never put, and both getDataBinder overloads read 0 as a layout this mapper does not handle.
     */
    public static final SparseIntArray localIds;

    static {
        // Filled once at class load with capacity 6 for the six layouts; the values are the
        // LAYOUT_ constants that getDataBinder tests.
        localIds = new SparseIntArray(6);
        localIds.put(R.layout.activity_event_list, LAYOUT_ACTIVITYEVENTLIST);
        localIds.put(R.layout.activity_power_line_tx, LAYOUT_ACTIVITYPOWERLINETX);
        localIds.put(R.layout.activity_recorder, LAYOUT_ACTIVITYRECORDER);
        localIds.put(R.layout.activity_recording_waves, LAYOUT_ACTIVITYRECORDINGWAVES);
        localIds.put(R.layout.activity_sag_sag, LAYOUT_ACTIVITYSAGSAG);
        localIds.put(R.layout.activity_surge, LAYOUT_ACTIVITYSURGE);
    }

    @Override
    public List collectDependencies() {
        ArrayList result = new ArrayList(1);
        // A fresh instance of the library's base adapters mapper on each call.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Casts whatever BrLookup.keys holds for localId to String; localId is passed straight through as the
        // key.
        return (String) brlookup.BrLookup.keys.get(localId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        // Unknown layout ids map to 0, so the method returns null before it touches the view's
        // tag.
        int localIndex = localIds.get(layoutId);
        if (localIndex <= 0) {
            return null;
        }
        // The root tag names the resource variant that was inflated; without it the portrait and
        // landscape bindings can't be told apart.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Each branch matches the local index, then compares the tag against its two variant
        // strings. For example, localIndex 6 with tag "layout-land/activity_surge_0" builds
        // ActivitySurgeBindingLandImpl, while any other tag throws an IllegalArgumentException
        // that quotes the tag received.
        if (localIndex != LAYOUT_ACTIVITYEVENTLIST) {
            if (localIndex != LAYOUT_ACTIVITYPOWERLINETX) {
                if (localIndex != LAYOUT_ACTIVITYRECORDER) {
                    if (localIndex != LAYOUT_ACTIVITYRECORDINGWAVES) {
                        if (localIndex != LAYOUT_ACTIVITYSAGSAG) {
                            if (localIndex == LAYOUT_ACTIVITYSURGE) {
                                if ("layout-land/activity_surge_0".equals(tag)) {
                                    return new ActivitySurgeBindingLandImpl(dataBindingComponent, view);
                                }
                                if ("layout/activity_surge_0".equals(tag)) {
                                    return new ActivitySurgeBindingImpl(dataBindingComponent, view);
                                }
                                throw new IllegalArgumentException("The tag for activity_surge is invalid. Received: " + tag);
                            }
                        } else {
                            if ("layout-land/activity_sag_sag_0".equals(tag)) {
                                return new ActivityLanvaTecBindingLandImpl(dataBindingComponent, view);
                            }
                            if ("layout/activity_sag_sag_0".equals(tag)) {
                                return new ActivityLanvaTecBindingImpl(dataBindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_sag_sag is invalid. Received: " + tag);
                        }
                    } else {
                        if ("layout-land/activity_recording_waves_0".equals(tag)) {
                            return new ActivityPriroTecBindingLandImpl(dataBindingComponent, view);
                        }
                        if ("layout/activity_recording_waves_0".equals(tag)) {
                            return new ActivityPriroTecBindingImpl(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_recording_waves is invalid. Received: " + tag);
                    }
                } else {
                    // Portrait is checked first here and in the event list branch; the two strings
                    // differ, so the order does not change the result.
                    if ("layout/activity_recorder_0".equals(tag)) {
                        return new ActivityRecorderBindingImpl(dataBindingComponent, view);
                    }
                    if ("layout-land/activity_recorder_0".equals(tag)) {
                        return new ActivityRecorderBindingLandImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_recorder is invalid. Received: " + tag);
                }
            } else {
                if ("layout-land/activity_power_line_tx_0".equals(tag)) {
                    return new ActivityGarvoNorBindingLandImpl(dataBindingComponent, view);
                }
                if ("layout/activity_power_line_tx_0".equals(tag)) {
                    return new ActivityGarvoNorBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_power_line_tx is invalid. Received: " + tag);
            }
        } else {
            if ("layout/activity_event_list_0".equals(tag)) {
                return new ActivityEventListBindingImpl(dataBindingComponent, view);
            }
            if ("layout-land/activity_event_list_0".equals(tag)) {
                return new ActivityEventListBindingLandImpl(dataBindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_event_list is invalid. Received: " + tag);
        }
        // Reached only for a positive index outside 1 to 6, and localIds holds no such value.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer layoutId;
        // A null key and a tag missing from LayoutIdLookup both give 0;
        // "layout/activity_sag_sag_0" and "layout-land/activity_sag_sag_0" both give
        // R.layout.activity_sag_sag.
        if (tag == null || (layoutId = (Integer) LayoutIdLookup.layoutIds.get(tag)) == null) {
            return 0;
        }
        return layoutId.intValue();
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
        // Multi-root form: a null or empty array yields null at once.
        if (views == null || views.length == 0) {
            return null;
        }
        // Only the first view's tag is checked, and only for a known layout; after that check the
        // method returns null for every input.
        if (localIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }
}
