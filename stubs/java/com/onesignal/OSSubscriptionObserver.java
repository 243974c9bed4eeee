package com.onesignal;

/**
 * Stand-in for the OneSignal push SDK's (3.x) listener for changes of the push subscription.
 */
public interface OSSubscriptionObserver {
    void onOSSubscriptionChanged(OSSubscriptionStateChanges stateChanges);
}
