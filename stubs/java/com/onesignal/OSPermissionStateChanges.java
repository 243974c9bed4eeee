package com.onesignal;

/**
 * Stand-in for the OneSignal push SDK's (3.x) permission change: whether notifications were
 * enabled before (from) and are now (to).
 */
public class OSPermissionStateChanges extends StateChanges<OSPermissionStateChanges.State> {

    public static class State {
        private final boolean enabled;

        State(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean getEnabled() {
            return enabled;
        }
    }

    public OSPermissionStateChanges(boolean from, boolean to) {
        super(new State(from), new State(to));
    }
}
