package com.onesignal;

/**
 * Part of the OneSignal push SDK (3.x) stand-in: a state before (from) and after (to) a change.
 */
class StateChanges<S> {

    private final S from, to;

    StateChanges(S from, S to) {
        this.from = from;
        this.to = to;
    }

    public S getFrom() {
        return from;
    }

    public S getTo() {
        return to;
    }
}
