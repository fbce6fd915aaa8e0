/*
 * Binds the page_icons layout to sixteen item views, sixteen card views and four row containers.
 * Unlike the other bindings here, the class does not implement ViewBinding and keeps its root as a
 * plain View without a cast. bind is the only path to an instance: it tries every card, then
 * requires the items one by one, then tries the rows. The private constructor only stores these
 * results. Cards and rows may be missing from the inflated view without error, while every item
 * view must be present.
 */
package com.example.sa2200.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.example.sa2200.R;

public final class PageIconsBinding {
    /**
     * Stored exactly as passed to bind, with no type cast, so any View can serve as the root;
     * getRoot hands back this same object.
     */
    @NonNull private final View rootView;

    /**
     * Null whenever no view with this id was found, so callers must check it before use. The same
     * holds for every card field that follows.
     */
    @Nullable public final CardView cardFlicker;

    @Nullable public final CardView cardHarmonic;

    @Nullable public final CardView cardJiluqi1;

    @Nullable public final CardView cardLubo1;

    @Nullable public final CardView cardNotbalance;

    @Nullable public final CardView cardZalbeLia;

    @Nullable public final CardView cardPowerlingtx;

    @Nullable public final CardView cardLanvatec;

    @Nullable public final CardView cardScope;

    @Nullable public final CardView cardSurge;

    @Nullable public final CardView cardTransientchange;

    @Nullable public final CardView cardUser;

    @Nullable public final CardView cardVoltage;

    @Nullable public final CardView cardWeizhi1;

    @Nullable public final CardView cardWeizhi2;

    @Nullable public final CardView cardWeizhi3;

    /**
     * Guaranteed non-null, because bind throws before construction if this or any other item view
     * is missing, so the item fields need no checks.
     */
    @NonNull public final View itemFlicker;

    @NonNull public final View itemHarmonic;

    @NonNull public final View itemJiluqi1;

    @NonNull public final View itemLubo1;

    @NonNull public final View itemNotbalance;

    @NonNull public final View itemZalbeLia;

    @NonNull public final View itemPowerlingtx;

    @NonNull public final View itemLanvatec;

    @NonNull public final View itemScope;

    @NonNull public final View itemSurge;

    @NonNull public final View itemTransientchange;

    @NonNull public final View itemUser;

    @NonNull public final View itemVoltage;

    @NonNull public final View itemWeizhi1;

    @NonNull public final View itemWeizhi2;

    @NonNull public final View itemWeizhi3;

    /**
     * The rows follow the card rule: null when absent from the inflated view.
     */
    @Nullable public final LinearLayout row1;

    @Nullable public final LinearLayout row2;

    @Nullable public final LinearLayout row3;

    @Nullable public final LinearLayout row4;

    /**
     * Private and reached only from bind, which has already enforced the non-null item arguments.
     * The argument order must match the call in bind exactly, since many parameters share a type
     * and a swap would still compile.
     */
    private PageIconsBinding(@NonNull View rootView, @Nullable CardView cardFlicker,
            @Nullable CardView cardHarmonic, @Nullable CardView cardJiluqi1,
            @Nullable CardView cardLubo1, @Nullable CardView cardNotbalance,
            @Nullable CardView cardZalbeLia, @Nullable CardView cardPowerlingtx,
            @Nullable CardView cardLanvatec, @Nullable CardView cardScope, @Nullable CardView cardSurge,
            @Nullable CardView cardTransientchange, @Nullable CardView cardUser,
            @Nullable CardView cardVoltage, @Nullable CardView cardWeizhi1,
            @Nullable CardView cardWeizhi2, @Nullable CardView cardWeizhi3, @NonNull View itemFlicker,
            @NonNull View itemHarmonic, @NonNull View itemJiluqi1, @NonNull View itemLubo1,
            @NonNull View itemNotbalance, @NonNull View itemZalbeLia,
            @NonNull View itemPowerlingtx, @NonNull View itemLanvatec, @NonNull View itemScope,
            @NonNull View itemSurge, @NonNull View itemTransientchange, @NonNull View itemUser,
            @NonNull View itemVoltage, @NonNull View itemWeizhi1, @NonNull View itemWeizhi2,
            @NonNull View itemWeizhi3, @Nullable LinearLayout row1, @Nullable LinearLayout row2,
            @Nullable LinearLayout row3, @Nullable LinearLayout row4) {
        this.rootView = rootView;
        this.cardFlicker = cardFlicker;
        this.cardHarmonic = cardHarmonic;
        this.cardJiluqi1 = cardJiluqi1;
        this.cardLubo1 = cardLubo1;
        this.cardNotbalance = cardNotbalance;
        this.cardZalbeLia = cardZalbeLia;
        this.cardPowerlingtx = cardPowerlingtx;
        this.cardLanvatec = cardLanvatec;
        this.cardScope = cardScope;
        this.cardSurge = cardSurge;
        this.cardTransientchange = cardTransientchange;
        this.cardUser = cardUser;
        this.cardVoltage = cardVoltage;
        this.cardWeizhi1 = cardWeizhi1;
        this.cardWeizhi2 = cardWeizhi2;
        this.cardWeizhi3 = cardWeizhi3;
        this.itemFlicker = itemFlicker;
        this.itemHarmonic = itemHarmonic;
        this.itemJiluqi1 = itemJiluqi1;
        this.itemLubo1 = itemLubo1;
        this.itemNotbalance = itemNotbalance;
        this.itemZalbeLia = itemZalbeLia;
        this.itemPowerlingtx = itemPowerlingtx;
        this.itemLanvatec = itemLanvatec;
        this.itemScope = itemScope;
        this.itemSurge = itemSurge;
        this.itemTransientchange = itemTransientchange;
        this.itemUser = itemUser;
        this.itemVoltage = itemVoltage;
        this.itemWeizhi1 = itemWeizhi1;
        this.itemWeizhi2 = itemWeizhi2;
        this.itemWeizhi3 = itemWeizhi3;
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
        this.row4 = row4;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PageIconsBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the inflated root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageIconsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. When attachToParent is true, the root is
        // added by hand below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.page_icons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // All inflation ends in bind, so a layout missing an item view fails at inflation time
        // rather than on first use.
        return bind(root);
    }

    @NonNull
    public static PageIconsBinding bind(@NonNull View rootView) {
        // Cards and rows may be absent; only the item views are required and
        // a missing one breaks out to the error below with its id.
        CardView cardFlicker = (CardView) ViewBindings.findChildViewById(rootView, R.id.cardFlicker);
        CardView cardHarmonic = (CardView) ViewBindings.findChildViewById(rootView, R.id.cardHarmonic);
        CardView cardJiluqi1 = (CardView) ViewBindings.findChildViewById(rootView, R.id.cardJiluqi1);
        CardView cardLubo1 = (CardView) ViewBindings.findChildViewById(rootView, R.id.cardLubo1);
        CardView cardNotbalance = (CardView) ViewBindings.findChildViewById(rootView, R.id.cardNotbalance);
        CardView cardZalbeLia = (CardView) ViewBindings.findChildViewById(rootView, R.id.cardZalbeLia);
        CardView cardPowerlingtx = (CardView) ViewBindings.findChildViewById(rootView, R.id.cardPowerlingtx);
        CardView cardLanvatec = (CardView) ViewBindings.findChildViewById(rootView, R.id.cardLanvatec);
        CardView cardScope = (CardView) ViewBindings.findChildViewById(rootView, R.id.cardScope);
        CardView cardSurge = (CardView) ViewBindings.findChildViewById(rootView, R.id.cardSurge);
        CardView cardTransientchange = (CardView) ViewBindings.findChildViewById(rootView, R.id.cardTransientchange);
        CardView cardUser = (CardView) ViewBindings.findChildViewById(rootView, R.id.cardUser);
        CardView cardVoltage = (CardView) ViewBindings.findChildViewById(rootView, R.id.cardVoltage);
        CardView cardWeizhi1 = (CardView) ViewBindings.findChildViewById(rootView, R.id.cardWeizhi1);
        CardView cardWeizhi2 = (CardView) ViewBindings.findChildViewById(rootView, R.id.cardWeizhi2);
        CardView cardWeizhi3 = (CardView) ViewBindings.findChildViewById(rootView, R.id.cardWeizhi3);
        // id holds the id currently being looked up. After a break it still names the item that
        // was not found, which is what the error message reports.
        int id;
        missingId: {
            // Items are required in this fixed order, so only the first missing one is reported.
            // With item_flicker present and item_harmonic absent, the block breaks with id equal
            // to R.id.item_harmonic, even if later items are also missing.
            id = R.id.item_flicker;
            View itemFlicker = ViewBindings.findChildViewById(rootView, id);
            if (itemFlicker == null) {
                break missingId;
            }

            id = R.id.item_harmonic;
            View itemHarmonic = ViewBindings.findChildViewById(rootView, id);
            if (itemHarmonic == null) {
                break missingId;
            }

            id = R.id.item_jiluqi1;
            View itemJiluqi1 = ViewBindings.findChildViewById(rootView, id);
            if (itemJiluqi1 == null) {
                break missingId;
            }

            id = R.id.item_lubo1;
            View itemLubo1 = ViewBindings.findChildViewById(rootView, id);
            if (itemLubo1 == null) {
                break missingId;
            }

            id = R.id.item_notbalance;
            View itemNotbalance = ViewBindings.findChildViewById(rootView, id);
            if (itemNotbalance == null) {
                break missingId;
            }

            // The resource ids use underscores while the locals and fields use camel case, so
            // R.id.item_power_energy feeds itemZalbeLia. Renaming the id in the layout changes
            // the constant used here.
            id = R.id.item_power_energy;
            View itemZalbeLia = ViewBindings.findChildViewById(rootView, id);
            if (itemZalbeLia == null) {
                break missingId;
            }

            id = R.id.item_powerlingtx;
            View itemPowerlingtx = ViewBindings.findChildViewById(rootView, id);
            if (itemPowerlingtx == null) {
                break missingId;
            }

            id = R.id.item_lanvatec;
            View itemLanvatec = ViewBindings.findChildViewById(rootView, id);
            if (itemLanvatec == null) {
                break missingId;
            }

            id = R.id.item_scope;
            View itemScope = ViewBindings.findChildViewById(rootView, id);
            if (itemScope == null) {
                break missingId;
            }

            id = R.id.item_surge;
            View itemSurge = ViewBindings.findChildViewById(rootView, id);
            if (itemSurge == null) {
                break missingId;
            }

            id = R.id.item_transientchange;
            View itemTransientchange = ViewBindings.findChildViewById(rootView, id);
            if (itemTransientchange == null) {
                break missingId;
            }

            // Each step has the same shape: assign id, look up, break on null. A new required item
            // needs all three steps, plus a matching constructor argument.
            id = R.id.item_user;
            View itemUser = ViewBindings.findChildViewById(rootView, id);
            if (itemUser == null) {
                break missingId;
            }

            id = R.id.item_voltage;
            View itemVoltage = ViewBindings.findChildViewById(rootView, id);
            if (itemVoltage == null) {
                break missingId;
            }

            id = R.id.item_weizhi1;
            View itemWeizhi1 = ViewBindings.findChildViewById(rootView, id);
            if (itemWeizhi1 == null) {
                break missingId;
            }

            id = R.id.item_weizhi2;
            View itemWeizhi2 = ViewBindings.findChildViewById(rootView, id);
            if (itemWeizhi2 == null) {
                break missingId;
            }

            // This is the last required lookup. Passing it means all sixteen items exist, so
            // control goes on to the optional rows.
            id = R.id.item_weizhi3;
            View itemWeizhi3 = ViewBindings.findChildViewById(rootView, id);
            if (itemWeizhi3 == null) {
                break missingId;
            }

            // Rows are searched only after every item is found, and a missing row gives null
            // rather than an error.
            LinearLayout row1 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.row1);
            LinearLayout row2 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.row2);
            LinearLayout row3 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.row3);
            LinearLayout row4 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.row4);

            // Arguments follow the constructor order: the root, the sixteen cards, the sixteen
            // items, then the four rows.
            return new PageIconsBinding(rootView, cardFlicker, cardHarmonic, cardJiluqi1, cardLubo1,
                    cardNotbalance, cardZalbeLia, cardPowerlingtx, cardLanvatec, cardScope,
                    cardSurge, cardTransientchange, cardUser, cardVoltage, cardWeizhi1, cardWeizhi2,
                    cardWeizhi3, itemFlicker, itemHarmonic, itemJiluqi1, itemLubo1, itemNotbalance,
                    itemZalbeLia, itemPowerlingtx, itemLanvatec, itemScope, itemSurge,
                    itemTransientchange, itemUser, itemVoltage, itemWeizhi1, itemWeizhi2,
                    itemWeizhi3, row1, row2, row3, row4);
        }
        // Reached only through a break. getResourceName turns the integer id into its
        // package:id/name form so the message shows which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        // An exception is thrown instead of returning a partial binding, so callers never receive
        // an object with a null item field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
