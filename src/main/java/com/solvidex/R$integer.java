/*
 * Gives eight names to distinct int identifiers 0x7f0d0000 through 0x7f0d0007, a block separate
 * from the 0x7f0b numbers in R$dimen.
 */
package com.solvidex;

public final class R$integer {
    public static final int abc_config_activityDefaultDur = 0x7f0d0003;
    public static final int abc_config_activityShortDur = 0x7f0d0004;
    /**
     * Holds the lowest value, 0x7f0d0000, although its name sorts third.
     */
    public static final int abc_max_action_buttons = 0x7f0d0000;
    public static final int cancel_button_image_alpha = 0x7f0d0005;
    public static final int custom_match_parent = 0x7f0d0001;
    public static final int custom_wrap_content = 0x7f0d0002;
    public static final int google_play_services_version = 0x7f0d0006;
    public static final int status_bar_notification_info_maxnum = 0x7f0d0007;

    public R$integer() {
    }
}
