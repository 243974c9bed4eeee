package com.onesignal;

/**
 * Stand-in for the OneSignal push SDK's (3.x) subscription change: whether the install was
 * subscribed to pushes before (from) and is now (to).
 */
public class OSSubscriptionStateChanges extends StateChanges<OSSubscriptionStateChanges.State> {

    public static class State {
        private final boolean subscribed;

        State(boolean subscribed) {
            this.subscribed = subscribed;
        }

        public boolean getSubscribed() {
            return subscribed;
        }
    }

    public OSSubscriptionStateChanges(boolean from, boolean to) {
        super(new State(from), new State(to));
    }
}
