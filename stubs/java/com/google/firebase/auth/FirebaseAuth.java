package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth (the sign-in service, not served here). The app signs no one in,
 * so there is never a user and signOut has nothing to end.
 */
public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /**
     * This does nothing here; in Firebase Auth it signs out the current user.
     */
    public void signOut() {
    }
}
