package com.solvidex;

/**
 * Holder class. Its nested permission class holds permission strings.
 */
public final class Manifest {
    /**
     * The permission name must match the application id "com.rhk.ebook".
     */
    public static final class permission {
        public static final String C2D_MESSAGE = "com.rhk.ebook.permission.C2D_MESSAGE";
    }
}
