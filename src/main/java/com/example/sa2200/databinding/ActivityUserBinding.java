/*
 * Builds a typed handle on the activity_user layout. It inflates the layout or takes an existing
 * root, finds thirty-seven child views by resource id, and keeps each one in a final field beside
 * the root LinearLayout. The path is always the same: inflate leads to bind, and bind alone calls
 * the private constructor. An object therefore exists only when every lookup succeeded and every
 * cast matched. Many resource ids are written in snake_case, such as bottom_button_bar, and their
 * fields use camelCase. When an id is missing, bind stops at the first one and throws a
 * NullPointerException that names it.
 */
package com.example.sa2200.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.sa2200.R;

public final class ActivityUserBinding {
    /**
     * Private, so callers reach the root only through getRoot. Its LinearLayout type comes from
     * the cast in bind.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout bottomButtonBar;

    @NonNull
    public final Button btnBack;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnColorchange;

    /**
     * Held as a LinearLayout even though its name starts with btn. Anything done with it has to
     * use LinearLayout or View methods, not Button methods.
     */
    @NonNull
    public final LinearLayout btnExitApp;

    @NonNull
    public final Button btnOk;

    @NonNull
    public final Button btnSave;

    @NonNull
    public final Button btnUp;

    /**
     * The next two fields are plain containers inside the same layout resource. They are found and
     * bound like every other view, so they must exist in activity_user.
     */
    @NonNull
    public final LinearLayout dialogDatetime;

    @NonNull
    public final LinearLayout dialogNetworkConfig;

    /**
     * The EditText fields are listed in alphabetical order, not by meaning. Date fields, network
     * fields and the username field are mixed together.
     */
    @NonNull
    public final EditText etDay;

    @NonNull
    public final EditText etGateway;

    @NonNull
    public final EditText etHour;

    @NonNull
    public final EditText etIpAddress;

    @NonNull
    public final EditText etMin;

    @NonNull
    public final EditText etMonth;

    @NonNull
    public final EditText etSubnetMask;

    @NonNull
    public final EditText etUsername;

    @NonNull
    public final EditText etYear;

    @NonNull
    public final LinearLayout languageLayout;

    @NonNull
    public final TextView languageValue;

    @NonNull
    public final LinearLayout layoutDatetime;

    @NonNull
    public final LinearLayout layoutScanDevice;

    @NonNull
    public final LinearLayout layoutWifi;

    @NonNull
    public final LinearLayout llStaticLayout;

    /**
     * The two RadioButtons and the RadioGroup are bound as separate fields. Nothing here sets up
     * how they relate to each other.
     */
    @NonNull
    public final RadioButton rbDynamic;

    @NonNull
    public final RadioButton rbStatic;

    @NonNull
    public final RadioGroup rgIpMode;

    @NonNull
    public final LinearLayout themes;

    @NonNull
    public final LinearLayout topLayout;

    @NonNull
    public final TextView tvDatetime;

    @NonNull
    public final TextView tvScanDeviceStatus;

    @NonNull
    public final TextView tvSnValue;

    @NonNull
    public final TextView tvThemeStatus;

    @NonNull
    public final TextView tvWifiStatus;

    @NonNull
    public final TextView tvZone;

    /**
     * Held as a Button even though its name is all lower case. The field name copies the resource
     * id exactly.
     */
    @NonNull
    public final Button wiringmodes;

    /**
     * Called only from bind, with every argument already checked for null. The order must match
     * bind's final argument list. Most neighbours share a type, such as the nine EditTexts or the
     * eleven LinearLayouts, so a swapped pair would compile and bind the wrong views.
     */
    private ActivityUserBinding(@NonNull LinearLayout rootView,
                                @NonNull LinearLayout bottomButtonBar, @NonNull Button btnBack,
                                @NonNull Button btnCancel, @NonNull Button btnColorchange,
                                @NonNull LinearLayout btnExitApp, @NonNull Button btnOk,
                                @NonNull Button btnSave, @NonNull Button btnUp,
                                @NonNull LinearLayout dialogDatetime,
                                @NonNull LinearLayout dialogNetworkConfig, @NonNull EditText etDay,
                                @NonNull EditText etGateway, @NonNull EditText etHour,
                                @NonNull EditText etIpAddress, @NonNull EditText etMin,
                                @NonNull EditText etMonth, @NonNull EditText etSubnetMask,
                                @NonNull EditText etUsername, @NonNull EditText etYear,
                                @NonNull LinearLayout languageLayout, @NonNull TextView languageValue,
                                @NonNull LinearLayout layoutDatetime,
                                @NonNull LinearLayout layoutScanDevice,
                                @NonNull LinearLayout layoutWifi, @NonNull LinearLayout llStaticLayout,
                                @NonNull RadioButton rbDynamic, @NonNull RadioButton rbStatic,
                                @NonNull RadioGroup rgIpMode, @NonNull LinearLayout themes,
                                @NonNull LinearLayout topLayout, @NonNull TextView tvDatetime,
                                @NonNull TextView tvScanDeviceStatus, @NonNull TextView tvSnValue,
                                @NonNull TextView tvThemeStatus, @NonNull TextView tvWifiStatus,
                                @NonNull TextView tvZone, @NonNull Button wiringmodes) {
        this.rootView = rootView;
        this.bottomButtonBar = bottomButtonBar;
        this.btnBack = btnBack;
        this.btnCancel = btnCancel;
        this.btnColorchange = btnColorchange;
        this.btnExitApp = btnExitApp;
        this.btnOk = btnOk;
        this.btnSave = btnSave;
        this.btnUp = btnUp;
        this.dialogDatetime = dialogDatetime;
        this.dialogNetworkConfig = dialogNetworkConfig;
        this.etDay = etDay;
        this.etGateway = etGateway;
        this.etHour = etHour;
        this.etIpAddress = etIpAddress;
        this.etMin = etMin;
        this.etMonth = etMonth;
        this.etSubnetMask = etSubnetMask;
        this.etUsername = etUsername;
        this.etYear = etYear;
        this.languageLayout = languageLayout;
        this.languageValue = languageValue;
        this.layoutDatetime = layoutDatetime;
        this.layoutScanDevice = layoutScanDevice;
        this.layoutWifi = layoutWifi;
        this.llStaticLayout = llStaticLayout;
        this.rbDynamic = rbDynamic;
        this.rbStatic = rbStatic;
        this.rgIpMode = rgIpMode;
        this.themes = themes;
        this.topLayout = topLayout;
        this.tvDatetime = tvDatetime;
        this.tvScanDeviceStatus = tvScanDeviceStatus;
        this.tvSnValue = tvSnValue;
        this.tvThemeStatus = tvThemeStatus;
        this.tvWifiStatus = tvWifiStatus;
        this.tvZone = tvZone;
        this.wiringmodes = wiringmodes;
    }

    @NonNull
    public LinearLayout getRoot() {
        // Returns the same root every time. Every other field is a view inside it.
        return rootView;
    }

    @NonNull
    public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to take layout params from, and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the new root itself, which is the view bind expects.
        // The parent, if given, still shapes the root's layout params.
        View root = inflater.inflate(R.layout.activity_user, parent, false);
        // Callers that pass true must also pass a non-null parent, since addView is called on it
        // with no check.
        if (attachToParent) {
            parent.addView(root);
        }
        // Attaching happens before binding. A missing id throws after the root has already joined
        // the parent.
        return bind(root);
    }

    @NonNull
    public static ActivityUserBinding bind(@NonNull View rootView) {
        // Always holds the id of the lookup in progress. After a break, this is the value the
        // error message reports.
        int id;
        // Each break leaves this block and skips the return, so all thirty-seven failure paths
        // share the single throw at the end.
        missingId: {
            // The resource id is bottom_button_bar, while the field is bottomButtonBar. Renaming
            // one side means changing this id reference as well.
            id = R.id.bottom_button_bar;
            // A null result means no view with this id exists under rootView. A view of the wrong
            // class would instead fail at this cast with ClassCastException.
            LinearLayout bottomButtonBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomButtonBar == null) {
                break missingId;
            }

            id = R.id.btnBack;
            Button btnBack = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnCancel;
            Button btnCancel = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnColorchange;
            Button btnColorchange = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnColorchange == null) {
                break missingId;
            }

            id = R.id.btnExitApp;
            // Cast to LinearLayout, so the layout must declare that class or a subclass at
            // btnExitApp, even though the other btn ids are Buttons.
            LinearLayout btnExitApp = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (btnExitApp == null) {
                break missingId;
            }

            id = R.id.btnOk;
            Button btnOk = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.btnSave;
            Button btnSave = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.btnUp;
            Button btnUp = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnUp == null) {
                break missingId;
            }

            // The next two containers use snake_case ids, dialog_datetime and
            // dialog_network_config, but their fields are camelCase.
            id = R.id.dialog_datetime;
            LinearLayout dialogDatetime = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (dialogDatetime == null) {
                break missingId;
            }

            id = R.id.dialog_network_config;
            LinearLayout dialogNetworkConfig = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (dialogNetworkConfig == null) {
                break missingId;
            }

            id = R.id.etDay;
            // The five date and time EditTexts are found in alphabetical order: etDay, etHour,
            // etMin, etMonth, etYear. They are not checked in year-to-minute order, so a missing
            // etYear is reported only after the others have been found.
            EditText etDay = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etDay == null) {
                break missingId;
            }

            id = R.id.etGateway;
            EditText etGateway = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etGateway == null) {
                break missingId;
            }

            id = R.id.etHour;
            EditText etHour = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etHour == null) {
                break missingId;
            }

            id = R.id.etIpAddress;
            // Checked between etHour and etMin because of alphabetical order. If etIpAddress is
            // missing, id is R.id.etIpAddress, and etMin and the rest are never looked up.
            EditText etIpAddress = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etIpAddress == null) {
                break missingId;
            }

            id = R.id.etMin;
            EditText etMin = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etMin == null) {
                break missingId;
            }

            id = R.id.etMonth;
            EditText etMonth = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etMonth == null) {
                break missingId;
            }

            id = R.id.etSubnetMask;
            EditText etSubnetMask = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etSubnetMask == null) {
                break missingId;
            }

            id = R.id.etUsername;
            EditText etUsername = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etUsername == null) {
                break missingId;
            }

            id = R.id.etYear;
            EditText etYear = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etYear == null) {
                break missingId;
            }

            // The id language_layout maps to the field languageLayout. The lookup after it,
            // language_value, must be a TextView.
            id = R.id.language_layout;
            LinearLayout languageLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (languageLayout == null) {
                break missingId;
            }

            id = R.id.language_value;
            TextView languageValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (languageValue == null) {
                break missingId;
            }

            id = R.id.layout_datetime;
            LinearLayout layoutDatetime = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutDatetime == null) {
                break missingId;
            }

            id = R.id.layout_scan_device;
            LinearLayout layoutScanDevice = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutScanDevice == null) {
                break missingId;
            }

            id = R.id.layout_wifi;
            LinearLayout layoutWifi = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutWifi == null) {
                break missingId;
            }

            // This id is already in camelCase, llStaticLayout, unlike the layout_ ids just above
            // it.
            id = R.id.llStaticLayout;
            LinearLayout llStaticLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llStaticLayout == null) {
                break missingId;
            }

            id = R.id.rbDynamic;
            // Both RadioButtons and their RadioGroup are required. A layout that drops any one of
            // them stops bind with the exception below.
            RadioButton rbDynamic = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbDynamic == null) {
                break missingId;
            }

            id = R.id.rbStatic;
            RadioButton rbStatic = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbStatic == null) {
                break missingId;
            }

            id = R.id.rgIpMode;
            RadioGroup rgIpMode = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (rgIpMode == null) {
                break missingId;
            }

            id = R.id.themes;
            LinearLayout themes = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (themes == null) {
                break missingId;
            }

            // Uses the same id name as the topLayout in the transient-change binding. Each binding
            // searches only its own root, so the shared name does not mix them up.
            id = R.id.topLayout;
            LinearLayout topLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            // The next six lookups all use snake_case tv_ ids and cast to TextView. For example,
            // tv_sn_value is bound to the field tvSnValue.
            id = R.id.tv_datetime;
            TextView tvDatetime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDatetime == null) {
                break missingId;
            }

            id = R.id.tv_scan_device_status;
            TextView tvScanDeviceStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvScanDeviceStatus == null) {
                break missingId;
            }

            id = R.id.tv_sn_value;
            TextView tvSnValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSnValue == null) {
                break missingId;
            }

            id = R.id.tv_theme_status;
            TextView tvThemeStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvThemeStatus == null) {
                break missingId;
            }

            id = R.id.tv_wifi_status;
            TextView tvWifiStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvWifiStatus == null) {
                break missingId;
            }

            id = R.id.tv_zone;
            TextView tvZone = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvZone == null) {
                break missingId;
            }

            id = R.id.wiringmodes;
            // This is the last lookup. Reaching the return means all thirty-seven ids were found
            // with the expected classes.
            Button wiringmodes = (Button) ViewBindings.findChildViewById(rootView, id);
            if (wiringmodes == null) {
                break missingId;
            }

            // The rootView cast is done here, after every child lookup. A root that is not a
            // LinearLayout throws ClassCastException even though all children were present.
            return new ActivityUserBinding((LinearLayout) rootView, bottomButtonBar, btnBack,
                    btnCancel, btnColorchange, btnExitApp, btnOk, btnSave, btnUp, dialogDatetime,
                    dialogNetworkConfig, etDay, etGateway, etHour, etIpAddress, etMin, etMonth,
                    etSubnetMask, etUsername, etYear, languageLayout, languageValue, layoutDatetime,
                    layoutScanDevice, layoutWifi, llStaticLayout, rbDynamic, rbStatic, rgIpMode,
                    themes, topLayout, tvDatetime, tvScanDeviceStatus, tvSnValue, tvThemeStatus,
                    tvWifiStatus, tvZone, wiringmodes);
        }
        // Reached only through a break. id is the first missing view in lookup order, and
        // getResourceName turns it into a name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix with the resource name appended. A missing etGateway,
        // for example, produces a message ending in its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
