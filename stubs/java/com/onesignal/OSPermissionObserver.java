package com.onesignal;

/**
 * Stand-in for the OneSignal push SDK's (3.x) listener for changes of the notification permission.
 */
public interface OSPermissionObserver {
    void onOSPermissionChanged(OSPermissionStateChanges stateChanges);
}
