package com.onesignal;

/**
 * Stand-in for the OneSignal push SDK's (3.x) permission change: whether notifications were
 * enabled before (from) and are now (to).
 */
public class OSPermissionStateChanges extends StateChanges<OSPermissionStateChanges.State> {

    public static class State {
        private boolean enabled;

        public boolean getEnabled() {
            return enabled;
        }
    }
}
