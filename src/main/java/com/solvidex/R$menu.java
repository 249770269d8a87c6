/*
 * Two int constants naming menu resources, with consecutive values.
 */
package com.solvidex;

public final class R$menu {
    public static final int booknote_menu = 2131755008;
    public static final int sort_books = 2131755009;
}
