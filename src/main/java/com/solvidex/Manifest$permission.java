package com.solvidex;

/**
 * The permission name must match the application id "com.rhk.ebook".
 */
public final class Manifest$permission {
    public static final String C2D_MESSAGE = "com.rhk.ebook.permission.C2D_MESSAGE";
}
