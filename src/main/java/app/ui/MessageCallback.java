/*
 * Handles only messages whose what is zero, checking the payload and taking the target's lock; all
 * other codes are declined.
 */
package app.ui;

import I.MessageTarget;

import android.os.Handler;
import android.os.Message;

public final class MessageCallback implements Handler.Callback {
    public final MessageTarget target;

    public MessageCallback(MessageTarget messageTarget) {
        this.target = messageTarget;
    }

    @Override
    public final boolean handleMessage(Message message) {
        int what;
        what = message.what;
        if (what != 0) {
            // Returning false lets the Handler fall back to its own handleMessage for any nonzero
            // code.
            return false;
        }
        MessageTarget messageTarget = this.target;
        Object messageObj = message.obj;
        // Only a null payload passes the cast.
        if (messageObj != null) {
            throw new ClassCastException();
        }
        synchronized (messageTarget.lock) {
            throw null;
        }
    }
}
