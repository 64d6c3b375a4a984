/*
 * Holds one right-menu row as a fixed icon resource and message text.
 */
package com.lordevex.model;

/**
 * A right-menu row: icon and text.
 */
public class MenuItem {
    private final int iconRes;
    private final String message;

    public MenuItem(int iconRes, String message) {
        this.iconRes = iconRes;
        this.message = message;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getMessage() {
        return message;
    }
}
