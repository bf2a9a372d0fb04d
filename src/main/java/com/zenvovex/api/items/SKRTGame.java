package com.zenvovex.api.items;

/**
 * A real-time game waiting for an opponent, as listed in the games lobby.
 */
public class SKRTGame {

    private String game_id;
    private int fee;
    private String description;
    private String settings;

    public String getGameId() {
        return game_id;
    }

    public int getFee() {
        return fee;
    }

    public String getDescription() {
        return description;
    }

    public String getSettings() {
        return settings;
    }
}
