package com.zenvovex.api.items;

/**
 * A player, as the server lists him.
 */
public final class SKUser {

    public String getUserName() {
        return user_name;
    }

    private String user_name;
}
