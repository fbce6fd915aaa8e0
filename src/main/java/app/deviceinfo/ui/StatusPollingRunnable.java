/*
 * Polling loop: each run refreshes the connection status and then reposts itself on statusHandler,
 * so it repeats every 2000 ms until removed from that handler's queue.
 */
package app.deviceinfo.ui;

import com.example.sa2200.ui.MainActivity;

public final class StatusPollingRunnable implements Runnable {
    public final MainActivity activity;

    public StatusPollingRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        this.activity.updateConnectionStatus();
        // The repost happens after the update, so each interval is counted from the end of
        // updateConnectionStatus.
        this.activity.getStatusHandler().postDelayed(this, 2000L);
    }
}
