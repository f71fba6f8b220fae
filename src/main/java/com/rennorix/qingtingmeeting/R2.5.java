package com.rennorix.qingtingmeeting;

import androidx.annotation.AnimRes;
import androidx.annotation.ArrayRes;
import androidx.annotation.AttrRes;

/**
 * Every field below is a static final int set from a literal, so each one is a compile-time
 * constant. It can appear in a switch case label or an annotation argument. The compiler also
 * copies the number into each class that reads it, so a changed value reaches callers only once
 * they are recompiled as well.
 */
public final class R2 {

  /**
   * Values here run from 1 to 52, one apart, in the order of the field names. No two fields in
   * this file share a number, across all the nested classes, so an int taken from any of them
   * identifies exactly one entry. Any entry added later needs a number that is not already used
   * anywhere in the file.
   */
  public static final class anim {
    @AnimRes
    public static final int abc_fade_in = 1;
    @AnimRes
    public static final int abc_fade_out = 2;
    @AnimRes
    public static final int abc_grow_fade_in_from_bottom = 3;
    @AnimRes
    public static final int abc_popup_enter = 4;
    @AnimRes
    public static final int abc_popup_exit = 5;
    @AnimRes
    public static final int abc_shrink_fade_out_from_bottom = 6;
    @AnimRes
    public static final int abc_slide_in_bottom = 7;
    @AnimRes
    public static final int abc_slide_in_top = 8;
    @AnimRes
    public static final int abc_slide_out_bottom = 9;
    @AnimRes
    public static final int abc_slide_out_top = 10;
    @AnimRes
    public static final int abc_tooltip_enter = 11;
    @AnimRes
    public static final int abc_tooltip_exit = 12;
    @AnimRes
    public static final int bottom_in = 13;
    @AnimRes
    public static final int bottom_out = 14;
    @AnimRes
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 15;
    @AnimRes
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 16;
    @AnimRes
    public static final int btn_checkbox_to_checked_icon_null_animation = 17;
    @AnimRes
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 18;
    @AnimRes
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 19;
    @AnimRes
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 20;
    @AnimRes
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 21;
    @AnimRes
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 22;
    @AnimRes
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 23;
    @AnimRes
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 24;
    @AnimRes
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 25;
    @AnimRes
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 26;
    @AnimRes
    public static final int picture_anim_album_dismiss = 27;
    @AnimRes
    public static final int picture_anim_album_show = 28;
    @AnimRes
    public static final int picture_anim_anticipate_interpolator = 29;
    @AnimRes
    public static final int picture_anim_down_out = 30;
    @AnimRes
    public static final int picture_anim_enter = 31;
    @AnimRes
    public static final int picture_anim_exit = 32;
    @AnimRes
    public static final int picture_anim_fade_in = 33;
    @AnimRes
    public static final int picture_anim_fade_out = 34;
    @AnimRes
    public static final int picture_anim_modal_in = 35;
    @AnimRes
    public static final int picture_anim_modal_out = 36;
    @AnimRes
    public static final int picture_anim_overshoot_interpolator = 37;
    @AnimRes
    public static final int picture_anim_up_in = 38;
    @AnimRes
    public static final int slid_left_in = 39;
    @AnimRes
    public static final int slid_left_out = 40;
    @AnimRes
    public static final int slid_right_in = 41;
    @AnimRes
    public static final int slid_right_out = 42;
    @AnimRes
    public static final int tooltip_enter = 43;
    @AnimRes
    public static final int tooltip_exit = 44;
    @AnimRes
    public static final int translate_dialog_in = 45;
    @AnimRes
    public static final int translate_dialog_out = 46;
    @AnimRes
    public static final int ucrop_anim_fade_in = 47;
    @AnimRes
    public static final int ucrop_close = 48;
    @AnimRes
    public static final int ucrop_item_animation_fall_down = 49;
    @AnimRes
    public static final int ucrop_layout_animation_fall_down = 50;
    @AnimRes
    public static final int ucrop_loader_circle_path = 51;
    @AnimRes
    public static final int ucrop_loader_circle_scale = 52;
  }

  /**
   * Numbering carries on from anim with 53 and 54, so array values never collide with anim values.
   */
  public static final class array {
    /**
     * Code that reads this value from R2 gets 53 inlined at compile time, not looked up when it
     * runs.
     */
    @ArrayRes
    public static final int subscriber_view_ids = 53;
    @ArrayRes
    public static final int text_view = 54;
  }

  /**
   * Numbering starts at 457, not at 55. No field in this file uses 55 to 456. From here the values
   * rise by one in name order up to 567.
   */
  public static final class attr {
    /**
     * Names are ordered by character code. For example, titleTextStyle (493) comes before
     * tl_bar_color (494), and tl_underline_height (529) comes before toolbarNavigationButtonStyle
     * (530). A new name placed out of that order breaks the rule that values rise with names.
     */
    @AttrRes
    public static final int switchMinWidth = 457;
    @AttrRes
    public static final int switchPadding = 458;
    @AttrRes
    public static final int switchStyle = 459;
    @AttrRes
    public static final int switchTextAppearance = 460;
    @AttrRes
    public static final int textAllCaps = 461;
    @AttrRes
    public static final int textAppearanceLargePopupMenu = 462;
    @AttrRes
    public static final int textAppearanceListItem = 463;
    @AttrRes
    public static final int textAppearanceListItemSecondary = 464;
    @AttrRes
    public static final int textAppearanceListItemSmall = 465;
    @AttrRes
    public static final int textAppearancePopupMenuHeader = 466;
    @AttrRes
    public static final int textAppearanceSearchResultSubtitle = 467;
    @AttrRes
    public static final int textAppearanceSearchResultTitle = 468;
    @AttrRes
    public static final int textAppearanceSmallPopupMenu = 469;
    @AttrRes
    public static final int textColorAlertDialogListItem = 470;
    @AttrRes
    public static final int textColorSearchUrl = 471;
    @AttrRes
    public static final int textLocale = 472;
    @AttrRes
    public static final int theme = 473;
    @AttrRes
    public static final int thickness = 474;
    @AttrRes
    public static final int thumbTextPadding = 475;
    @AttrRes
    public static final int thumbTint = 476;
    @AttrRes
    public static final int thumbTintMode = 477;
    @AttrRes
    public static final int tickMark = 478;
    @AttrRes
    public static final int tickMarkTint = 479;
    @AttrRes
    public static final int tickMarkTintMode = 480;
    @AttrRes
    public static final int tileBackgroundColor = 481;
    @AttrRes
    public static final int tint = 482;
    @AttrRes
    public static final int tintMode = 483;
    @AttrRes
    public static final int title = 484;
    @AttrRes
    public static final int titleMargin = 485;
    @AttrRes
    public static final int titleMarginBottom = 486;
    @AttrRes
    public static final int titleMarginEnd = 487;
    @AttrRes
    public static final int titleMarginStart = 488;
    @AttrRes
    public static final int titleMarginTop = 489;
    @AttrRes
    public static final int titleMargins = 490;
    @AttrRes
    public static final int titleTextAppearance = 491;
    @AttrRes
    public static final int titleTextColor = 492;
    @AttrRes
    public static final int titleTextStyle = 493;
    /**
     * The tl_ fields, 494 to 529, sit between titleTextStyle and toolbarNavigationButtonStyle only
     * because of that ordering, not because they form a group.
     */
    @AttrRes
    public static final int tl_bar_color = 494;
    @AttrRes
    public static final int tl_bar_stroke_color = 495;
    @AttrRes
    public static final int tl_bar_stroke_width = 496;
    @AttrRes
    public static final int tl_divider_color = 497;
    @AttrRes
    public static final int tl_divider_padding = 498;
    @AttrRes
    public static final int tl_divider_width = 499;
    @AttrRes
    public static final int tl_iconGravity = 500;
    @AttrRes
    public static final int tl_iconHeight = 501;
    @AttrRes
    public static final int tl_iconMargin = 502;
    @AttrRes
    public static final int tl_iconVisible = 503;
    @AttrRes
    public static final int tl_iconWidth = 504;
    @AttrRes
    public static final int tl_indicator_anim_duration = 505;
    @AttrRes
    public static final int tl_indicator_anim_enable = 506;
    @AttrRes
    public static final int tl_indicator_bounce_enable = 507;
    @AttrRes
    public static final int tl_indicator_color = 508;
    @AttrRes
    public static final int tl_indicator_corner_radius = 509;
    @AttrRes
    public static final int tl_indicator_gravity = 510;
    @AttrRes
    public static final int tl_indicator_height = 511;
    @AttrRes
    public static final int tl_indicator_margin_bottom = 512;
    @AttrRes
    public static final int tl_indicator_margin_left = 513;
    @AttrRes
    public static final int tl_indicator_margin_right = 514;
    @AttrRes
    public static final int tl_indicator_margin_top = 515;
    @AttrRes
    public static final int tl_indicator_style = 516;
    @AttrRes
    public static final int tl_indicator_width = 517;
    @AttrRes
    public static final int tl_indicator_width_equal_title = 518;
    @AttrRes
    public static final int tl_tab_padding = 519;
    @AttrRes
    public static final int tl_tab_space_equal = 520;
    @AttrRes
    public static final int tl_tab_width = 521;
    @AttrRes
    public static final int tl_textAllCaps = 522;
    @AttrRes
    public static final int tl_textBold = 523;
    @AttrRes
    public static final int tl_textSelectColor = 524;
    @AttrRes
    public static final int tl_textUnselectColor = 525;
    @AttrRes
    public static final int tl_textsize = 526;
    @AttrRes
    public static final int tl_underline_color = 527;
    @AttrRes
    public static final int tl_underline_gravity = 528;
    @AttrRes
    public static final int tl_underline_height = 529;
    @AttrRes
    public static final int toolbarNavigationButtonStyle = 530;
    @AttrRes
    public static final int toolbarStyle = 531;
    @AttrRes
    public static final int tooltipForegroundColor = 532;
    @AttrRes
    public static final int tooltipFrameBackground = 533;
    @AttrRes
    public static final int tooltipText = 534;
    @AttrRes
    public static final int track = 535;
    @AttrRes
    public static final int trackTint = 536;
    @AttrRes
    public static final int trackTintMode = 537;
    @AttrRes
    public static final int ttcIndex = 538;
    /**
     * The ucrop_ fields, 539 to 554, are placed by the same name ordering as the rest of attr.
     */
    @AttrRes
    public static final int ucrop_artv_ratio_title = 539;
    @AttrRes
    public static final int ucrop_artv_ratio_x = 540;
    @AttrRes
    public static final int ucrop_artv_ratio_y = 541;
    @AttrRes
    public static final int ucrop_aspect_ratio_x = 542;
    @AttrRes
    public static final int ucrop_aspect_ratio_y = 543;
    @AttrRes
    public static final int ucrop_circle_dimmed_layer = 544;
    @AttrRes
    public static final int ucrop_dimmed_color = 545;
    @AttrRes
    public static final int ucrop_frame_color = 546;
    @AttrRes
    public static final int ucrop_frame_stroke_size = 547;
    @AttrRes
    public static final int ucrop_grid_color = 548;
    @AttrRes
    public static final int ucrop_grid_column_count = 549;
    @AttrRes
    public static final int ucrop_grid_row_count = 550;
    @AttrRes
    public static final int ucrop_grid_stroke_size = 551;
    @AttrRes
    public static final int ucrop_show_frame = 552;
    @AttrRes
    public static final int ucrop_show_grid = 553;
    @AttrRes
    public static final int ucrop_show_oval_crop_frame = 554;
    @AttrRes
    public static final int viewInflaterClass = 555;
    @AttrRes
    public static final int voiceIcon = 556;
    @AttrRes
    public static final int windowActionBar = 557;
    @AttrRes
    public static final int windowActionBarOverlay = 558;
    @AttrRes
    public static final int windowActionModeOverlay = 559;
    @AttrRes
    public static final int windowFixedHeightMajor = 560;
    @AttrRes
    public static final int windowFixedHeightMinor = 561;
    @AttrRes
    public static final int windowFixedWidthMajor = 562;
    @AttrRes
    public static final int windowFixedWidthMinor = 563;
    @AttrRes
    public static final int windowMinWidthMajor = 564;
    @AttrRes
    public static final int windowMinWidthMinor = 565;
    @AttrRes
    public static final int windowNoTitle = 566;
    /**
     * At 567 this is the largest value in the file. A new entry that sorts after it would take 568
     * to keep both the ordering and the uniqueness.
     */
    @AttrRes
    public static final int zoomEnabled = 567;
  }
}
