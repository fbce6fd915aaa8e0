/*
 * Runnable that delivers one int argument to one of two targets, chosen by kind. Kind 0 calls
 * applyQuavaZo on a BaseActivity, and kind 1 calls applyState on a StateHolder.
 */
package app.background;

import com.example.sa2200.base.BaseActivity;

import widgets.StateHolder;

public final class PostedTask implements Runnable {
    public final int value;
    public final Object target;
    /**
     * The target must match kind: a BaseActivity for 0, a StateHolder for 1, or the cast in run
     * fails.
     */
    public final int kind;

    public PostedTask(int value, Object target, int kind) {
        this.value = value;
        this.target = target;
        this.kind = kind; // 0: BaseActivity, 1: StateHolder
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                BaseActivity activity = (BaseActivity) target;
                // The activity may have finished or been destroyed between posting and running
                // this task, so applyQuavaZo is skipped in either case.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.applyQuavaZo(value);
                }
                break;
            case 1:
                ((StateHolder) target).applyState(value);
                break;
        }
    }
}
