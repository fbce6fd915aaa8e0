/*
 * Routes a click to one of eleven static UserActivity handlers selected by kind, passing the
 * activity and the clicked view. One listener class thus serves many buttons, each instance built
 * with its own code.
 */
package app.deviceinfo.ui;

import android.view.View;

import com.example.sa2200.ui.UserActivity;

public final class UserActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final UserActivity activity;

    public UserActivityClickListener(UserActivity userActivity, int kind) {
        this.kind = kind;
        this.activity = userActivity;
    }

    @Override
    public final void onClick(View it) {
        // Kinds 0 to 9 map one-to-one to handlers. 10 and any other value, including negatives,
        // reach onDateTimeClick, so an unexpected kind lands there rather than failing.
        switch (this.kind) {
            case 0:
                UserActivity.onFinishClick(this.activity, it);
                return;
            case 1:
                UserActivity.onSaveUsernameClick(this.activity, it);
                return;
            case 2:
                UserActivity.onUpdateClick(this.activity, it);
                return;
            case 3:
                UserActivity.onAboutClick(this.activity, it);
                return;
            case 4:
                UserActivity.onPhaseColorClick(this.activity, it);
                return;
            case 5:
                UserActivity.onQuavaZoClick(this.activity, it);
                return;
            case 6:
                UserActivity.onLanguageClick(this.activity, it);
                return;
            case 7:
                UserActivity.onThemeClick(this.activity, it);
                return;
            case 8:
                UserActivity.onWifiConfigClick(this.activity, it);
                return;
            case 9:
                UserActivity.onDeviceScanClick(this.activity, it);
                return;
            default:
                UserActivity.onDateTimeClick(this.activity, it);
                return;
        }
    }
}
