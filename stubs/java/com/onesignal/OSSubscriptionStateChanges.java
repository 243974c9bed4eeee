package com.onesignal;

/**
 * Stand-in for the OneSignal push SDK's (3.x) subscription change: whether the install was
 * subscribed to pushes before (from) and is now (to).
 */
public class OSSubscriptionStateChanges extends StateChanges<OSSubscriptionStateChanges.State> {

    public static class State {
        private boolean subscribed;

        public boolean getSubscribed() {
            return subscribed;
        }
    }
}
