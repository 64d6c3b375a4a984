/*
 * Holds one left-drawer row as an icon resource, a name and a description, all fixed at
 * construction.
 */
package com.lordevex.model;

/**
 * A left-drawer row: icon, name and an optional description.
 */
public class CategoryItem {
    private final int iconRes;
    private final String name;
    private final String description;

    public CategoryItem(int iconRes, String name, String description) {
        this.iconRes = iconRes;
        this.name = name;
        this.description = description;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }
}
