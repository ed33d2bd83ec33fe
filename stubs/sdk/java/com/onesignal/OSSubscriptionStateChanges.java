// Stand-in for OneSignal's OSSubscriptionStateChanges: the push subscription before and after a change.
package com.onesignal;

/**
 * getSubscribed checks only the user id; OneSignal also needs a token.
 */
public class OSSubscriptionStateChanges {
    private final State from, to;

    public static class State {
        private final String userId;

        State(String userId) {
            this.userId = userId;
        }

        public boolean getSubscribed() {
            return userId != null;
        }

        public String getUserId() {
            return userId;
        }
    }

    OSSubscriptionStateChanges(String fromUserId, String toUserId) {
        from = new State(fromUserId);
        to = new State(toUserId);
    }

    public State getFrom() {
        return from;
    }

    public State getTo() {
        return to;
    }
}
