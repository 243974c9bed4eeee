package com.onesignal;

/**
 * Part of the OneSignal push SDK (3.x) stand-in: a state before (from) and after (to) a change.
 */
class StateChanges<S> {

    private S from, to;

    public S getFrom() {
        return from;
    }

    public S getTo() {
        return to;
    }
}
