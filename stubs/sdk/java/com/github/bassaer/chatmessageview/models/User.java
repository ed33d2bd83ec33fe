// Stand-in for chatmessageview's User: who wrote a message (the icon URL is kept, never fetched).
package com.github.bassaer.chatmessageview.models;

public class User {
    final int id;
    final String name, iconUrl;

    public User(int id, String name, String iconUrl) {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
    }
}
