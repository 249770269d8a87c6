/*
 * Holds int identifiers for plural-form string resources, one public static final field per name,
 * in character order with values increasing by one. Like any constant field with a literal
 * initializer, each value is copied into referring classes when they compile.
 */
package com.solvidex;

public final class R$plurals {
    /**
     * The values run upward from 2131165184 here to 2131165202 at num_seconds_ago, which makes 19
     * consecutive values.
     */
    public static final int abbrev_in_num_days = 2131165184;
    public static final int abbrev_in_num_hours = 2131165185;
    public static final int abbrev_in_num_minutes = 2131165186;
    public static final int abbrev_in_num_seconds = 2131165187;
    public static final int abbrev_num_days_ago = 2131165188;
    public static final int abbrev_num_hours_ago = 2131165189;
    public static final int abbrev_num_minutes_ago = 2131165190;
    public static final int abbrev_num_seconds_ago = 2131165191;
    /**
     * The duration_ names follow the abbrev_ names in character order and continue the sequence at
     * 2131165192, the ninth value.
     */
    public static final int duration_hours = 2131165192;
    public static final int duration_minutes = 2131165193;
    public static final int duration_seconds = 2131165194;
    public static final int in_num_days = 2131165195;
    public static final int in_num_hours = 2131165196;
    public static final int in_num_minutes = 2131165197;
    public static final int in_num_seconds = 2131165198;
    public static final int num_days_ago = 2131165199;
    public static final int num_hours_ago = 2131165200;
    public static final int num_minutes_ago = 2131165201;
    public static final int num_seconds_ago = 2131165202;
}
