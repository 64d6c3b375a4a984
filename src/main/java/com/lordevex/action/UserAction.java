package com.lordevex.action;

/**
 * A user's action of the given type on the album id.
 */
public class UserAction {
    private final int id;
    private final int type;

    public UserAction(int id, int type) {
        this.id = id;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
