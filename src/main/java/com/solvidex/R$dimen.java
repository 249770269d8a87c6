/*
 * Gives 271 names to distinct int identifiers that together fill the numbers 0x7f0b0000 through
 * 0x7f0b010e, so other code can refer to each entry by name instead of by a raw number. The fields
 * are listed in name order, but the values follow their own order. A field's position therefore
 * says nothing about its number, and moving fields around changes nothing. Each field is a static
 * final int set from a literal, so the Java compiler copies the value into every class that reads
 * it, and a changed value reaches those classes only when they are recompiled. The class keeps no
 * other state.
 */
package com.solvidex;

/**
 * Marked final so no subclass can be declared; code reads the entries only as static fields of
 * this one class.
 */
public final class R$dimen {
    /**
     * Although its name sorts first, 0x7f0b000d lies inside the low run 0x0000–0x00cd; a lookup
     * compares numbers only, so alphabetical position has no effect on the result.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f0b000d;
    /**
     * Holds 0x7f0b0001, while the next number, 0x7f0b0002, belongs to
     * abc_action_bar_progress_bar_size a few fields further down, which shows how far apart
     * adjacent values can sit in the list.
     */
    public static final int abc_action_bar_default_height_material = 0x7f0b0001;
    public static final int abc_action_bar_default_padding_end_material = 0x7f0b000e;
    public static final int abc_action_bar_default_padding_start_material = 0x7f0b000f;
    /**
     * From here several abc entries move to the high run that begins at 0x7f0b00ce; any value
     * added to this class must differ from every existing one, since two names with one number
     * would resolve to the same entry.
     */
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f0b00cf;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f0b00d0;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f0b00d1;
    public static final int abc_action_bar_progress_bar_size = 0x7f0b0002;
    /**
     * The values 0x00d2 through 0x00d8 rise in step with the names over the next seven fields, a
     * stretch where list order and number order agree.
     */
    public static final int abc_action_bar_stacked_max_height = 0x7f0b00d2;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f0b00d3;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f0b00d4;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f0b00d5;
    public static final int abc_action_button_min_height_material = 0x7f0b00d6;
    public static final int abc_action_button_min_width_material = 0x7f0b00d7;
    public static final int abc_action_button_min_width_overflow_material = 0x7f0b00d8;
    /**
     * Takes 0x7f0b0000, the lowest number in the class, although its name falls in the middle of
     * the abc group.
     */
    public static final int abc_alert_dialog_button_bar_height = 0x7f0b0000;
    public static final int abc_button_inset_horizontal_material = 0x7f0b00d9;
    public static final int abc_button_inset_vertical_material = 0x7f0b00da;
    public static final int abc_button_padding_horizontal_material = 0x7f0b00db;
    public static final int abc_button_padding_vertical_material = 0x7f0b00dc;
    /**
     * The name mixes camel case and underscores, and Java field names are case sensitive, so
     * callers must match it exactly.
     */
    public static final int abc_config_prefDialogWidth = 0x7f0b0005;
    public static final int abc_control_corner_material = 0x7f0b00dd;
    public static final int abc_control_inset_material = 0x7f0b00de;
    public static final int abc_control_padding_material = 0x7f0b00df;
    /**
     * The four abc_dialog_fixed entries hold 0x0006 to 0x0009 in order, filling the gap between
     * abc_config_prefDialogWidth at 0x0005 and abc_dialog_min_width_major at 0x000a.
     */
    public static final int abc_dialog_fixed_height_major = 0x7f0b0006;
    public static final int abc_dialog_fixed_height_minor = 0x7f0b0007;
    public static final int abc_dialog_fixed_width_major = 0x7f0b0008;
    public static final int abc_dialog_fixed_width_minor = 0x7f0b0009;
    public static final int abc_dialog_list_padding_vertical_material = 0x7f0b00e0;
    public static final int abc_dialog_min_width_major = 0x7f0b000a;
    public static final int abc_dialog_min_width_minor = 0x7f0b000b;
    public static final int abc_dialog_padding_material = 0x7f0b00e1;
    /**
     * From 0x00e2 here to 0x00ee at abc_search_view_preferred_width, the numbers rise by one per
     * field, thirteen values in a row.
     */
    public static final int abc_dialog_padding_top_material = 0x7f0b00e2;
    /**
     * It is named as an alpha value yet drawn from the same 0x7f0b block as sizes and margins; the
     * constant is only an identifier, so nothing here fixes what kind of value it leads to.
     */
    public static final int abc_disabled_alpha_material_dark = 0x7f0b00e3;
    public static final int abc_disabled_alpha_material_light = 0x7f0b00e4;
    public static final int abc_dropdownitem_icon_width = 0x7f0b00e5;
    public static final int abc_dropdownitem_text_padding_left = 0x7f0b00e6;
    public static final int abc_dropdownitem_text_padding_right = 0x7f0b00e7;
    public static final int abc_edit_text_inset_bottom_material = 0x7f0b00e8;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f0b00e9;
    public static final int abc_edit_text_inset_top_material = 0x7f0b00ea;
    public static final int abc_floating_window_z = 0x7f0b00eb;
    public static final int abc_list_item_padding_horizontal_material = 0x7f0b00ec;
    public static final int abc_panel_menu_list_width = 0x7f0b00ed;
    public static final int abc_search_view_preferred_width = 0x7f0b00ee;
    /**
     * Drops back to 0x000c between 0x00ee and 0x00ef, completing the low run 0x0000–0x000f, which
     * holds abc entries only.
     */
    public static final int abc_search_view_text_min_width = 0x7f0b000c;
    public static final int abc_seekbar_track_background_height_material = 0x7f0b00ef;
    public static final int abc_seekbar_track_progress_height_material = 0x7f0b00f0;
    public static final int abc_select_dialog_padding_start_material = 0x7f0b00f1;
    /**
     * abc_switch_padding at 0x00ce opens the high abc run, which continues without a break to
     * 0x0100 at abc_text_size_title_material.
     */
    public static final int abc_switch_padding = 0x7f0b00ce;
    /**
     * The body, button, caption, display, headline, large, medium, menu, small and subhead sizes
     * take 0x00f2 to 0x00ff one after another, fourteen values in name order.
     */
    public static final int abc_text_size_body_1_material = 0x7f0b00f2;
    public static final int abc_text_size_body_2_material = 0x7f0b00f3;
    public static final int abc_text_size_button_material = 0x7f0b00f4;
    public static final int abc_text_size_caption_material = 0x7f0b00f5;
    public static final int abc_text_size_display_1_material = 0x7f0b00f6;
    public static final int abc_text_size_display_2_material = 0x7f0b00f7;
    public static final int abc_text_size_display_3_material = 0x7f0b00f8;
    public static final int abc_text_size_display_4_material = 0x7f0b00f9;
    public static final int abc_text_size_headline_material = 0x7f0b00fa;
    public static final int abc_text_size_large_material = 0x7f0b00fb;
    public static final int abc_text_size_medium_material = 0x7f0b00fc;
    public static final int abc_text_size_menu_material = 0x7f0b00fd;
    public static final int abc_text_size_small_material = 0x7f0b00fe;
    public static final int abc_text_size_subhead_material = 0x7f0b00ff;
    /**
     * The two toolbar text sizes fall back to 0x0003 and 0x0004, while
     * abc_text_size_title_material between them holds 0x0100, so neighbouring names can be almost
     * the whole block apart.
     */
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f0b0003;
    public static final int abc_text_size_title_material = 0x7f0b0100;
    public static final int abc_text_size_title_material_toolbar = 0x7f0b0004;
    /**
     * The activity_epub_viewer2 entries pick up the low run at 0x0010, right after the abc entries
     * end at 0x000f, and continue to 0x001d.
     */
    public static final int activity_epub_viewer2_btn_smil_height = 0x7f0b0010;
    public static final int activity_epub_viewer2_btn_smil_width = 0x7f0b0011;
    public static final int activity_epub_viewer2_chk_bookmark_height = 0x7f0b0012;
    public static final int activity_epub_viewer2_chk_bookmark_width = 0x7f0b0013;
    public static final int activity_epub_viewer2_img_smil_width = 0x7f0b0014;
    public static final int activity_epub_viewer2_lna_side_menu_margin_bottom = 0x7f0b0015;
    public static final int activity_epub_viewer2_lna_smil_margin_bottom = 0x7f0b0016;
    public static final int activity_epub_viewer2_lna_smil_margin_left = 0x7f0b0017;
    public static final int activity_epub_viewer2_view_menu_open_height = 0x7f0b0018;
    public static final int activity_epub_viewer2_view_menu_open_margin_left = 0x7f0b0019;
    public static final int activity_epub_viewer2_view_menu_open_margin_right = 0x7f0b001a;
    public static final int activity_epub_viewer2_view_menu_open_width = 0x7f0b001b;
    public static final int activity_epub_viewer2_view_menu_open_wrap_padding_bottom = 0x7f0b001c;
    /**
     * This opener pair takes 0x0101 and 0x0102 from the high end instead of the slot between
     * 0x001c and 0x001d, so a field's neighbours in the list do not predict its number.
     */
    public static final int activity_epub_viewer2_view_menu_opener_height = 0x7f0b0101;
    public static final int activity_epub_viewer2_view_menu_opener_width = 0x7f0b0102;
    public static final int activity_epub_viewer2_webview_margin_top = 0x7f0b001d;
    /**
     * Holds 0x00cd, just below abc_switch_padding at 0x00ce, while the vertical margin in the next
     * field is 0x0103, so the two margins are not adjacent values.
     */
    public static final int activity_horizontal_margin = 0x7f0b00cd;
    public static final int activity_vertical_margin = 0x7f0b0103;
    /**
     * Distinct from abc_disabled_alpha_material_dark at 0x00e3: names that differ only by a prefix
     * still map to different numbers, so they cannot be swapped without changing which entry is
     * found.
     */
    public static final int disabled_alpha_material_dark = 0x7f0b0104;
    public static final int disabled_alpha_material_light = 0x7f0b0105;
    /**
     * The five fragment_ebook_grid entries hold 0x001e to 0x0022, directly after the last
     * activity_epub_viewer2 value.
     */
    public static final int fragment_ebook_grid_dgv_common_margin_top = 0x7f0b001e;
    public static final int fragment_ebook_grid_dgv_item_width = 0x7f0b001f;
    public static final int fragment_ebook_grid_dgv_margin_left = 0x7f0b0020;
    public static final int fragment_ebook_grid_dgv_slide_min_margin = 0x7f0b0021;
    public static final int fragment_ebook_grid_dgv_total_item_height = 0x7f0b0022;
    /**
     * The eleven help entries fill 0x0023 to 0x002d without a gap; for example help_page_width,
     * the last of them, is 0x0023 + 10 = 0x002d.
     */
    public static final int help_activity_bar_height = 0x7f0b0023;
    public static final int help_activity_chk_height = 0x7f0b0024;
    public static final int help_activity_chk_margin_left = 0x7f0b0025;
    public static final int help_activity_chk_margin_right = 0x7f0b0026;
    public static final int help_activity_chk_width = 0x7f0b0027;
    public static final int help_activity_font_size = 0x7f0b0028;
    public static final int help_btn_top_margin = 0x7f0b0029;
    public static final int help_next_btn_height = 0x7f0b002a;
    public static final int help_next_btn_width = 0x7f0b002b;
    public static final int help_page_height = 0x7f0b002c;
    public static final int help_page_width = 0x7f0b002d;
    /**
     * The three highlight values, 0x0106 to 0x0108, and img_context_menu_arraw_width at 0x0109
     * belong to the high end of the block rather than sitting near the item entries that follow.
     */
    public static final int highlight_alpha_material_colored = 0x7f0b0106;
    public static final int highlight_alpha_material_dark = 0x7f0b0107;
    public static final int highlight_alpha_material_light = 0x7f0b0108;
    public static final int img_context_menu_arraw_width = 0x7f0b0109;
    /**
     * Forty item entries occupy 0x002e to 0x0055 in name order with no break, from
     * item_book_bg_shelf_height through item_shelves_list_txt_mode_default_count_height.
     */
    public static final int item_book_bg_shelf_height = 0x7f0b002e;
    public static final int item_ebook_grid_chk_select_height = 0x7f0b002f;
    public static final int item_ebook_grid_chk_select_margin_bottom = 0x7f0b0030;
    public static final int item_ebook_grid_chk_select_margin_right = 0x7f0b0031;
    public static final int item_ebook_grid_chk_select_width = 0x7f0b0032;
    public static final int item_ebook_grid_img_bookmark_height = 0x7f0b0033;
    public static final int item_ebook_grid_img_bookmark_margin_left = 0x7f0b0034;
    public static final int item_ebook_grid_img_bookmark_margin_top = 0x7f0b0035;
    public static final int item_ebook_grid_img_bookmark_padding_bottom = 0x7f0b0036;
    public static final int item_ebook_grid_img_bookmark_padding_top = 0x7f0b0037;
    public static final int item_ebook_grid_img_bookmark_width = 0x7f0b0038;
    /**
     * Twelfth in the item run, so its value is 0x002e + 11 = 0x0039, matching the number of
     * entries above it in that run.
     */
    public static final int item_ebook_grid_img_cover_height = 0x7f0b0039;
    public static final int item_ebook_grid_img_cover_margin_left = 0x7f0b003a;
    public static final int item_ebook_grid_img_cover_margin_right = 0x7f0b003b;
    public static final int item_ebook_grid_img_cover_margin_top = 0x7f0b003c;
    public static final int item_ebook_grid_img_cover_width = 0x7f0b003d;
    public static final int item_ebook_grid_img_download_height = 0x7f0b003e;
    public static final int item_ebook_grid_img_download_margin_right = 0x7f0b003f;
    public static final int item_ebook_grid_img_download_margin_top = 0x7f0b0040;
    public static final int item_ebook_grid_img_download_width = 0x7f0b0041;
    public static final int item_ebook_grid_img_status_height = 0x7f0b0042;
    public static final int item_ebook_grid_img_status_width = 0x7f0b0043;
    public static final int item_ebook_grid_prg_book_etc_height = 0x7f0b0044;
    public static final int item_ebook_grid_prg_book_etc_width = 0x7f0b0045;
    /**
     * The four download progress entries keep the run going: bar width 0x0046, height 0x0047, rim
     * width 0x0048 and width 0x0049.
     */
    public static final int item_ebook_grid_prg_download_bar_width = 0x7f0b0046;
    public static final int item_ebook_grid_prg_download_height = 0x7f0b0047;
    public static final int item_ebook_grid_prg_download_rim_width = 0x7f0b0048;
    public static final int item_ebook_grid_prg_download_width = 0x7f0b0049;
    public static final int item_ebook_grid_rlt_bg_padding_bottom = 0x7f0b004a;
    public static final int item_ebook_grid_rlt_bg_width = 0x7f0b004b;
    public static final int item_ebook_grid_rlt_grid_item_wrap_width = 0x7f0b004c;
    public static final int item_ebook_grid_txt_title_margin_left = 0x7f0b004d;
    public static final int item_ebook_grid_txt_title_margin_right = 0x7f0b004e;
    public static final int item_ebook_grid_txt_title_margin_top = 0x7f0b004f;
    /**
     * The item_shelves_list entries end the item run at 0x0055, and link_title_height follows at
     * 0x0056, so the low run carries on across prefixes.
     */
    public static final int item_shelves_list_img_btn_height = 0x7f0b0050;
    public static final int item_shelves_list_img_btn_width = 0x7f0b0051;
    public static final int item_shelves_list_img_mode_default_lock_height = 0x7f0b0052;
    public static final int item_shelves_list_img_mode_default_lock_width = 0x7f0b0053;
    public static final int item_shelves_list_img_mode_edit_del_margin_right = 0x7f0b0054;
    public static final int item_shelves_list_txt_mode_default_count_height = 0x7f0b0055;
    public static final int link_title_height = 0x7f0b0056;
    public static final int link_title_margin = 0x7f0b0057;
    public static final int link_title_width = 0x7f0b0058;
    /**
     * login_body_wrap_width stays in the low run at 0x0059, but login_logo_width in the next field
     * jumps to 0x010a.
     */
    public static final int login_body_wrap_width = 0x7f0b0059;
    public static final int login_logo_width = 0x7f0b010a;
    /**
     * The forty-three menu entries fill 0x005a to 0x0084 in order, from
     * menu_fixed_bottom_img_navi_back_height through menu_reflow_bottom_width.
     */
    public static final int menu_fixed_bottom_img_navi_back_height = 0x7f0b005a;
    public static final int menu_fixed_bottom_img_navi_back_width = 0x7f0b005b;
    public static final int menu_fixed_bottom_img_thumbnail_list_height = 0x7f0b005c;
    public static final int menu_fixed_bottom_img_thumbnail_list_width = 0x7f0b005d;
    public static final int menu_fixed_side_menu_bg_height = 0x7f0b005e;
    public static final int menu_fixed_side_menu_bg_margin = 0x7f0b005f;
    public static final int menu_fixed_side_menu_bg_width = 0x7f0b0060;
    /**
     * Code refers to this field by its exact spelling as written here, so renaming it means
     * changing each reference to it.
     */
    public static final int menu_fixed_side_menu_btn_hegith = 0x7f0b0061;
    public static final int menu_fixed_side_menu_btn_margin = 0x7f0b0062;
    public static final int menu_fixed_side_menu_btn_width = 0x7f0b0063;
    public static final int menu_fixed_top_img_back_height = 0x7f0b0064;
    public static final int menu_fixed_top_img_back_margin_bottom = 0x7f0b0065;
    public static final int menu_fixed_top_img_back_margin_left = 0x7f0b0066;
    public static final int menu_fixed_top_img_back_margin_right = 0x7f0b0067;
    public static final int menu_fixed_top_img_back_margin_top = 0x7f0b0068;
    public static final int menu_fixed_top_img_back_width = 0x7f0b0069;
    public static final int menu_fixed_top_txt_title_height = 0x7f0b006a;
    public static final int menu_fixed_top_txt_title_margin_top = 0x7f0b006b;
    /**
     * The menu_pdf and menu_reflow sets mirror each other name for name except for
     * menu_pdf_page_info_margin_bottom, so the pdf set spans thirteen values, 0x006c to 0x0078,
     * and the reflow set twelve, 0x0079 to 0x0084.
     */
    public static final int menu_pdf_bottom_height = 0x7f0b006c;
    public static final int menu_pdf_bottom_margin_left = 0x7f0b006d;
    public static final int menu_pdf_bottom_margin_right = 0x7f0b006e;
    public static final int menu_pdf_bottom_navi_baloon_height = 0x7f0b006f;
    public static final int menu_pdf_bottom_navi_baloon_margin_bottom = 0x7f0b0070;
    public static final int menu_pdf_bottom_navi_baloon_max_width = 0x7f0b0071;
    public static final int menu_pdf_bottom_navi_baloon_padding_side = 0x7f0b0072;
    public static final int menu_pdf_bottom_navi_baloon_page_margin_bottom = 0x7f0b0073;
    public static final int menu_pdf_bottom_navi_baloon_wrap_height = 0x7f0b0074;
    public static final int menu_pdf_bottom_navi_wrap_height = 0x7f0b0075;
    public static final int menu_pdf_bottom_padding_bottom = 0x7f0b0076;
    public static final int menu_pdf_bottom_width = 0x7f0b0077;
    public static final int menu_pdf_page_info_margin_bottom = 0x7f0b0078;
    public static final int menu_reflow_bottom_height = 0x7f0b0079;
    public static final int menu_reflow_bottom_margin_left = 0x7f0b007a;
    public static final int menu_reflow_bottom_margin_right = 0x7f0b007b;
    public static final int menu_reflow_bottom_navi_baloon_height = 0x7f0b007c;
    public static final int menu_reflow_bottom_navi_baloon_margin_bottom = 0x7f0b007d;
    public static final int menu_reflow_bottom_navi_baloon_max_width = 0x7f0b007e;
    public static final int menu_reflow_bottom_navi_baloon_padding_side = 0x7f0b007f;
    public static final int menu_reflow_bottom_navi_baloon_page_margin_bottom = 0x7f0b0080;
    public static final int menu_reflow_bottom_navi_baloon_wrap_height = 0x7f0b0081;
    public static final int menu_reflow_bottom_navi_wrap_height = 0x7f0b0082;
    public static final int menu_reflow_bottom_padding_bottom = 0x7f0b0083;
    public static final int menu_reflow_bottom_width = 0x7f0b0084;
    /**
     * The three notification entries take 0x010b to 0x010d at the high end of the block, between
     * login_logo_width at 0x010a and store_icon_width at 0x010e.
     */
    public static final int notification_large_icon_height = 0x7f0b010b;
    public static final int notification_large_icon_width = 0x7f0b010c;
    public static final int notification_subtext_size = 0x7f0b010d;
    /**
     * Forty popup_sidemenu entries run from 0x0085 to 0x00ac in name order, continuing straight on
     * from the last menu value.
     */
    public static final int popup_sidemenu_booknote_lst_note_height = 0x7f0b0085;
    public static final int popup_sidemenu_booknote_txt_title_height = 0x7f0b0086;
    public static final int popup_sidemenu_booknote_txt_title_width = 0x7f0b0087;
    public static final int popup_sidemenu_contents_descripsions_top_margin = 0x7f0b0088;
    public static final int popup_sidemenu_contents_info_title_height = 0x7f0b0089;
    public static final int popup_sidemenu_contents_info_title_width = 0x7f0b008a;
    public static final int popup_sidemenu_contents_iv_close_height = 0x7f0b008b;
    public static final int popup_sidemenu_contents_iv_close_width = 0x7f0b008c;
    public static final int popup_sidemenu_contents_iv_cover_height = 0x7f0b008d;
    public static final int popup_sidemenu_contents_iv_cover_top_margin = 0x7f0b008e;
    public static final int popup_sidemenu_contents_iv_cover_width = 0x7f0b008f;
    public static final int popup_sidemenu_contents_lst_margin_bottom = 0x7f0b0090;
    public static final int popup_sidemenu_contents_lst_margin_top = 0x7f0b0091;
    public static final int popup_sidemenu_contents_padding_side = 0x7f0b0092;
    public static final int popup_sidemenu_contents_rbtn_tab_height = 0x7f0b0093;
    public static final int popup_sidemenu_contents_tv_book_title_top_margin = 0x7f0b0094;
    public static final int popup_sidemenu_contents_tv_title_margin_top = 0x7f0b0095;
    /**
     * The font-size image entries take 0x0096 to 0x0099, with large before small because
     * alphabetical order puts them that way.
     */
    public static final int popup_sidemenu_font_img_fontsize_large_heigth = 0x7f0b0096;
    public static final int popup_sidemenu_font_img_fontsize_large_width = 0x7f0b0097;
    public static final int popup_sidemenu_font_img_fontsize_small_heigth = 0x7f0b0098;
    public static final int popup_sidemenu_font_img_fontsize_small_width = 0x7f0b0099;
    public static final int popup_sidemenu_search_edt_popup_search_margin_left = 0x7f0b009a;
    public static final int popup_sidemenu_search_img_reset_height = 0x7f0b009b;
    public static final int popup_sidemenu_search_img_reset_width = 0x7f0b009c;
    public static final int popup_sidemenu_search_view_search_height = 0x7f0b009d;
    public static final int popup_sidemenu_search_view_search_input_height = 0x7f0b009e;
    public static final int popup_sidemenu_search_view_search_input_margin_top = 0x7f0b009f;
    public static final int popup_sidemenu_search_view_search_width = 0x7f0b00a0;
    public static final int popup_sidemenu_smil_chk_auto_margin_right = 0x7f0b00a1;
    public static final int popup_sidemenu_smil_img_play_height = 0x7f0b00a2;
    public static final int popup_sidemenu_smil_img_play_width = 0x7f0b00a3;
    public static final int popup_sidemenu_smil_img_sound_height = 0x7f0b00a4;
    public static final int popup_sidemenu_smil_img_sound_width = 0x7f0b00a5;
    public static final int popup_sidemenu_smil_img_stop_height = 0x7f0b00a6;
    public static final int popup_sidemenu_smil_img_stop_width = 0x7f0b00a7;
    public static final int popup_sidemenu_smil_sek_sound_margin_left = 0x7f0b00a8;
    public static final int popup_sidemenu_smil_sek_sound_margin_right = 0x7f0b00a9;
    public static final int popup_sidemenu_thumbnail_list_close_height = 0x7f0b00aa;
    public static final int popup_sidemenu_thumbnail_list_close_width = 0x7f0b00ab;
    public static final int popup_sidemenu_thumbnail_list_title = 0x7f0b00ac;
    /**
     * The four purchase_list entries hold 0x00ad to 0x00b0, between the last popup_sidemenu value
     * and the first row_viewer_thumbnail value.
     */
    public static final int purchase_list_height = 0x7f0b00ad;
    public static final int purchase_list_width = 0x7f0b00ae;
    public static final int purchase_list_x = 0x7f0b00af;
    public static final int purchase_list_y = 0x7f0b00b0;
    /**
     * Seventeen row_viewer_thumbnail entries fill 0x00b1 to 0x00c1; the focused and focused_right
     * sets come first because their names sort ahead of row_viewer_thumbnail_img.
     */
    public static final int row_viewer_thumbnail_focused_img_height = 0x7f0b00b1;
    public static final int row_viewer_thumbnail_focused_img_margin_left = 0x7f0b00b2;
    public static final int row_viewer_thumbnail_focused_img_margin_right = 0x7f0b00b3;
    public static final int row_viewer_thumbnail_focused_img_margin_top = 0x7f0b00b4;
    public static final int row_viewer_thumbnail_focused_right_img_height = 0x7f0b00b5;
    public static final int row_viewer_thumbnail_focused_right_img_margin_left = 0x7f0b00b6;
    public static final int row_viewer_thumbnail_focused_right_img_margin_right = 0x7f0b00b7;
    public static final int row_viewer_thumbnail_focused_right_img_margin_right_last = 0x7f0b00b8;
    public static final int row_viewer_thumbnail_focused_right_img_margin_top = 0x7f0b00b9;
    public static final int row_viewer_thumbnail_img_height = 0x7f0b00ba;
    public static final int row_viewer_thumbnail_img_margin_left = 0x7f0b00bb;
    public static final int row_viewer_thumbnail_img_margin_right = 0x7f0b00bc;
    public static final int row_viewer_thumbnail_img_margin_right_last = 0x7f0b00bd;
    public static final int row_viewer_thumbnail_img_margin_top = 0x7f0b00be;
    public static final int row_viewer_thumbnail_img_width = 0x7f0b00bf;
    public static final int row_viewer_thumbnail_list_img_width = 0x7f0b00c0;
    public static final int row_viewer_thumbnail_list_img_width_land = 0x7f0b00c1;
    /**
     * The seven splash entries take 0x00c2 to 0x00c8 in name order.
     */
    public static final int splash_copyright_bottom_padding = 0x7f0b00c2;
    public static final int splash_loading_image_bottom_margin = 0x7f0b00c3;
    public static final int splash_loading_image_height = 0x7f0b00c4;
    public static final int splash_loading_image_right_margin = 0x7f0b00c5;
    public static final int splash_loading_image_width = 0x7f0b00c6;
    public static final int splash_logo_image_height = 0x7f0b00c7;
    public static final int splash_logo_image_width = 0x7f0b00c8;
    /**
     * 0x7f0b010e is the highest number in the class; with 0x7f0b0000 as the lowest, the 271 fields
     * use each of the 271 numbers from one to the other exactly once.
     */
    public static final int store_icon_width = 0x7f0b010e;
    /**
     * toast_y_offset at 0x00c9 and the viewer_side_menu entries after it carry the low run up to
     * activity_horizontal_margin at 0x00cd.
     */
    public static final int toast_y_offset = 0x7f0b00c9;
    /**
     * The three viewer_side_menu margins, bottom, middle and top, hold 0x00ca, 0x00cb and 0x00cc
     * in name order.
     */
    public static final int viewer_side_menu_icon_margin_bottom = 0x7f0b00ca;
    public static final int viewer_side_menu_icon_margin_middle = 0x7f0b00cb;
    public static final int viewer_side_menu_icon_margin_top = 0x7f0b00cc;

    /**
     * The public constructor builds an object with no fields of its own; every entry is reached
     * through the static fields, so an instance carries nothing extra.
     */
    public R$dimen() {
    }
}
