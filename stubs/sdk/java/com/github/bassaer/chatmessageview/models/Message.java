// Stand-in for chatmessageview's Message (+ Builder as the app calls it).
package com.github.bassaer.chatmessageview.models;

/**
 * The builder sets fields on one Message, and build() returns that same instance, so later builder
 * calls still change it.
 */
public class Message {
    private User user;
    private String text, dateTime;
    private boolean right;

    public String getText() {
        return text;
    }

    public String getDateTime() {
        return dateTime;
    }

    public boolean isRight() {
        return right;
    }

    public static class Builder {
        private final Message message = new Message();

        public Builder setUser(User user) {
            message.user = user;
            return this;
        }

        public Builder setMessageText(String text) {
            message.text = text;
            return this;
        }

        public Builder setMessageDateTime(String dateTime) {
            message.dateTime = dateTime;
            return this;
        }

        public Builder setRightMessage(boolean right) {
            message.right = right;
            return this;
        }

        public Message build() {
            return message;
        }
    }
}
