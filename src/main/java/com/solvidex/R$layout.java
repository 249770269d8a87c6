/*
 * Maps each layout name to a fixed int identifier, one public static final field per name, with no
 * methods or other state. The names run in character order and the values rise by one from
 * 0x7f030000 to 0x7f03007d, so the 126 entries share the same upper digits and no two are equal.
 * Each field is a constant with a literal initializer, so Java copies its value into any class
 * that refers to it when that class is compiled.
 */
package com.solvidex;

/**
 * The class is final and declares no constructor, so it gets Java's default public constructor,
 * but an instance carries no state; the fields are read through the class name alone.
 */
public final class R$layout {
    /**
     * The first entry sets the base value of 0x7f030000, and each later field adds one to it, so a
     * field's offset from the base is its position minus one; for example, abc_action_menu_layout
     * at 0x7f030004 is the fifth field.
     */
    public static final int abc_action_bar_title_item = 0x7f030000;
    public static final int abc_action_bar_up_container = 0x7f030001;
    public static final int abc_action_bar_view_list_nav_layout = 0x7f030002;
    public static final int abc_action_menu_item_layout = 0x7f030003;
    public static final int abc_action_menu_layout = 0x7f030004;
    public static final int abc_action_mode_bar = 0x7f030005;
    public static final int abc_action_mode_close_item_material = 0x7f030006;
    public static final int abc_activity_chooser_view = 0x7f030007;
    public static final int abc_activity_chooser_view_list_item = 0x7f030008;
    public static final int abc_alert_dialog_button_bar_material = 0x7f030009;
    public static final int abc_alert_dialog_material = 0x7f03000a;
    public static final int abc_dialog_title_material = 0x7f03000b;
    public static final int abc_expanded_menu_layout = 0x7f03000c;
    public static final int abc_list_menu_item_checkbox = 0x7f03000d;
    public static final int abc_list_menu_item_icon = 0x7f03000e;
    public static final int abc_list_menu_item_layout = 0x7f03000f;
    public static final int abc_list_menu_item_radio = 0x7f030010;
    public static final int abc_popup_menu_item_layout = 0x7f030011;
    public static final int abc_screen_content_include = 0x7f030012;
    public static final int abc_screen_simple = 0x7f030013;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f030014;
    public static final int abc_screen_toolbar = 0x7f030015;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f030016;
    public static final int abc_search_view = 0x7f030017;
    public static final int abc_select_dialog_material = 0x7f030018;
    /**
     * The values keep climbing across the change of prefix: abc_select_dialog_material ends at
     * 0x7f030018, so activity_ebook_list takes the next value, 0x7f030019, which is offset 25 from
     * the base.
     */
    public static final int activity_ebook_list = 0x7f030019;
    public static final int activity_ebook_purchase_list = 0x7f03001a;
    public static final int activity_epub_viewer = 0x7f03001b;
    public static final int activity_help = 0x7f03001c;
    public static final int activity_link_webview = 0x7f03001d;
    public static final int activity_noti = 0x7f03001e;
    public static final int activity_pdf_viewer = 0x7f03001f;
    public static final int activity_share = 0x7f030020;
    /**
     * As constant expressions these values can serve as case labels in a switch, which needs every
     * field to hold a distinct value, as each one here does.
     */
    public static final int activity_splash = 0x7f030021;
    public static final int activity_webview = 0x7f030022;
    /**
     * Sorting is by plain character order, so buttons and dialog_prompts fall between the
     * activity_ and fragment_ names.
     */
    public static final int buttons = 0x7f030023;
    public static final int dialog_prompts = 0x7f030024;
    public static final int fragment_help = 0x7f030025;
    public static final int fragment_login = 0x7f030026;
    public static final int fragment_menu = 0x7f030027;
    public static final int fragment_purchase_shelf = 0x7f030028;
    public static final int fragment_shelf = 0x7f030029;
    /**
     * The values are copied into referring classes, so changing one here leaves classes compiled
     * earlier holding the old number until they are compiled again.
     */
    public static final int item_bg_shelve = 0x7f03002a;
    public static final int item_blank = 0x7f03002b;
    public static final int item_ebook_grid = 0x7f03002c;
    public static final int item_ebook_grid2 = 0x7f03002d;
    public static final int item_ebook_list = 0x7f03002e;
    public static final int item_ebook_list2 = 0x7f03002f;
    public static final int item_ebook_purchase_list = 0x7f030030;
    public static final int item_search_result = 0x7f030031;
    public static final int item_shelves_list = 0x7f030032;
    /**
     * The two lna_ names sit at 0x7f030033 and 0x7f030034, between the item_ and menu_ names in
     * character order.
     */
    public static final int lna_paging = 0x7f030033;
    public static final int lna_slide_open = 0x7f030034;
    public static final int menu_fixed_bottom = 0x7f030035;
    public static final int menu_fixed_side_menu = 0x7f030036;
    public static final int menu_fixed_top = 0x7f030037;
    public static final int menu_pdf_bottom = 0x7f030038;
    public static final int menu_reflow_bottom = 0x7f030039;
    public static final int menu_reflow_side_menu = 0x7f03003a;
    public static final int menu_reflow_top = 0x7f03003b;
    /**
     * The eight notification_ entries take the eight consecutive values from 0x7f03003c through
     * 0x7f030043.
     */
    public static final int notification_media_action = 0x7f03003c;
    public static final int notification_media_cancel_action = 0x7f03003d;
    public static final int notification_template_big_media = 0x7f03003e;
    public static final int notification_template_big_media_narrow = 0x7f03003f;
    public static final int notification_template_lines = 0x7f030040;
    public static final int notification_template_media = 0x7f030041;
    public static final int notification_template_part_chronometer = 0x7f030042;
    public static final int notification_template_part_time = 0x7f030043;
    public static final int outline_entry = 0x7f030044;
    public static final int picker_entry = 0x7f030045;
    /**
     * The popup_ run is the longest, with 38 fields from 0x7f030046 to 0x7f03006b, since 0x6b
     * minus 0x46 is 37 and both ends count.
     */
    public static final int popup_context_menu = 0x7f030046;
    public static final int popup_context_menu_color_select = 0x7f030047;
    public static final int popup_context_menu_search_select = 0x7f030048;
    public static final int popup_context_modi_menu = 0x7f030049;
    public static final int popup_context_modi_menu_phone = 0x7f03004a;
    public static final int popup_footpirnt_pad = 0x7f03004b;
    public static final int popup_footprint_phone = 0x7f03004c;
    public static final int popup_image_context_menu = 0x7f03004d;
    public static final int popup_imageshow_contents = 0x7f03004e;
    public static final int popup_lock = 0x7f03004f;
    public static final int popup_lock_check = 0x7f030050;
    public static final int popup_memo_pad = 0x7f030051;
    public static final int popup_memo_phone = 0x7f030052;
    public static final int popup_menu_lock_setting = 0x7f030053;
    public static final int popup_menu_lock_setting_input = 0x7f030054;
    public static final int popup_menu_login_setting = 0x7f030055;
    public static final int popup_menu_notice = 0x7f030056;
    public static final int popup_menu_push_setting = 0x7f030057;
    public static final int popup_menu_setting = 0x7f030058;
    public static final int popup_menu_viewer_share = 0x7f030059;
    public static final int popup_notification = 0x7f03005a;
    public static final int popup_purchase_sub_menu_edit = 0x7f03005b;
    public static final int popup_purchase_sub_menu_sort = 0x7f03005c;
    public static final int popup_share_pad = 0x7f03005d;
    public static final int popup_share_phone = 0x7f03005e;
    public static final int popup_sidemenu_booknote = 0x7f03005f;
    public static final int popup_sidemenu_comic_viewersetting = 0x7f030060;
    public static final int popup_sidemenu_comicbookmark = 0x7f030061;
    public static final int popup_sidemenu_contents = 0x7f030062;
    public static final int popup_sidemenu_fontsetting = 0x7f030063;
    public static final int popup_sidemenu_pdf_viewersetting = 0x7f030064;
    public static final int popup_sidemenu_search = 0x7f030065;
    public static final int popup_sidemenu_smil = 0x7f030066;
    public static final int popup_sidemenu_thumbnail_list = 0x7f030067;
    public static final int popup_sidemenu_viewersetting = 0x7f030068;
    public static final int popup_sub_menu_edit = 0x7f030069;
    public static final int popup_sub_menu_search = 0x7f03006a;
    public static final int popup_sub_menu_sort = 0x7f03006b;
    public static final int print_dialog = 0x7f03006c;
    public static final int progressbar = 0x7f03006d;
    /**
     * The nine row_ entries hold 0x7f03006e through 0x7f030076.
     */
    public static final int row_toc = 0x7f03006e;
    public static final int row_viewer_bookmark_child = 0x7f03006f;
    public static final int row_viewer_bookmark_group = 0x7f030070;
    public static final int row_viewer_comicbookmark_child = 0x7f030071;
    public static final int row_viewer_search_child = 0x7f030072;
    public static final int row_viewer_search_group = 0x7f030073;
    public static final int row_viewer_thumbnail = 0x7f030074;
    public static final int row_viewer_thumbnail_list = 0x7f030075;
    public static final int row_viewer_toc = 0x7f030076;
    public static final int select_dialog_item_material = 0x7f030077;
    public static final int select_dialog_multichoice_material = 0x7f030078;
    public static final int select_dialog_singlechoice_material = 0x7f030079;
    /**
     * support_simple_spinner_dropdown_item follows the select_dialog_ names because "su" sorts
     * after "se".
     */
    public static final int support_simple_spinner_dropdown_item = 0x7f03007a;
    public static final int tabon_toast = 0x7f03007b;
    public static final int textentry = 0x7f03007c;
    /**
     * The last field is 0x7f03007d, so the class spans 0x7d + 1 = 126 values with no gaps.
     */
    public static final int widget_progress_dialog = 0x7f03007d;
}
