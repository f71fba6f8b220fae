package com.rennorix.qingtingmeeting;

import androidx.annotation.AttrRes;
import androidx.annotation.BoolRes;
import androidx.annotation.ColorRes;

/**
 * Resource ids for colours, booleans and attributes.
 */
public final class R2 {
  /**
   * Attribute ids run without gaps from 55 to 135, which makes 81 entries, one per name. Names are
   * in ASCII order, so capitalised names such as Spring_type and SwipeBackLayoutStyle come before
   * every lowercase name. Each id is one above the name before it. Adding or removing a name in
   * the middle therefore moves every id after it by one.
   */
  public static final class attr {
    /**
     * Spring_type is the first attribute and holds the lowest attribute id, 55. The id is a static
     * final int with a constant initialiser, so javac copies the number into every class that
     * reads it. A class compiled against an older value keeps the old number until it is rebuilt.
     */
    @AttrRes
    public static final int Spring_type=55;
    @AttrRes
    public static final int SwipeBackLayoutStyle=56;
    @AttrRes
    public static final int actionBarDivider=57;
    @AttrRes
    public static final int actionBarItemBackground=58;
    @AttrRes
    public static final int actionBarPopupTheme=59;
    @AttrRes
    public static final int actionBarSize=60;
    @AttrRes
    public static final int actionBarSplitStyle=61;
    @AttrRes
    public static final int actionBarStyle=62;
    @AttrRes
    public static final int actionBarTabBarStyle=63;
    @AttrRes
    public static final int actionBarTabStyle=64;
    @AttrRes
    public static final int actionBarTabTextStyle=65;
    @AttrRes
    public static final int actionBarTheme=66;
    @AttrRes
    public static final int actionBarWidgetTheme=67;
    @AttrRes
    public static final int actionButtonStyle=68;
    @AttrRes
    public static final int actionDropDownStyle=69;
    @AttrRes
    public static final int actionLayout=70;
    @AttrRes
    public static final int actionMenuTextAppearance=71;
    @AttrRes
    public static final int actionMenuTextColor=72;
    @AttrRes
    public static final int actionModeBackground=73;
    @AttrRes
    public static final int actionModeCloseButtonStyle=74;
    @AttrRes
    public static final int actionModeCloseDrawable=75;
    @AttrRes
    public static final int actionModeCopyDrawable=76;
    @AttrRes
    public static final int actionModeCutDrawable=77;
    @AttrRes
    public static final int actionModeFindDrawable=78;
    @AttrRes
    public static final int actionModePasteDrawable=79;
    @AttrRes
    public static final int actionModePopupWindowStyle=80;
    @AttrRes
    public static final int actionModeSelectAllDrawable=81;
    @AttrRes
    public static final int actionModeShareDrawable=82;
    @AttrRes
    public static final int actionModeSplitBackground=83;
    @AttrRes
    public static final int actionModeStyle=84;
    @AttrRes
    public static final int actionModeWebSearchDrawable=85;
    @AttrRes
    public static final int actionOverflowButtonStyle=86;
    @AttrRes
    public static final int actionOverflowMenuStyle=87;
    @AttrRes
    public static final int actionProviderClass=88;
    @AttrRes
    public static final int actionViewClass=89;
    @AttrRes
    public static final int activityChooserViewStyle=90;
    @AttrRes
    public static final int alertDialogButtonGroupStyle=91;
    @AttrRes
    public static final int alertDialogCenterButtons=92;
    @AttrRes
    public static final int alertDialogStyle=93;
    @AttrRes
    public static final int alertDialogTheme=94;
    /**
     * The ASCII ordering puts alignContent and alignItems after alertDialogTheme, because 'i'
     * sorts after 'e' in the fourth letter. Their ids, 95 and 96, follow from that position.
     */
    @AttrRes
    public static final int alignContent=95;
    @AttrRes
    public static final int alignItems=96;
    @AttrRes
    public static final int allowStacking=97;
    @AttrRes
    public static final int alpha=98;
    @AttrRes
    public static final int alphabeticModifiers=99;
    @AttrRes
    public static final int arrowHeadLength=100;
    @AttrRes
    public static final int arrowShaftLength=101;
    @AttrRes
    public static final int assetName=102;
    @AttrRes
    public static final int autoCompleteTextViewStyle=103;
    @AttrRes
    public static final int autoSizeMaxTextSize=104;
    @AttrRes
    public static final int autoSizeMinTextSize=105;
    @AttrRes
    public static final int autoSizePresetSizes=106;
    @AttrRes
    public static final int autoSizeStepGranularity=107;
    @AttrRes
    public static final int autoSizeTextType=108;
    @AttrRes
    public static final int background=109;
    @AttrRes
    public static final int backgroundSplit=110;
    @AttrRes
    public static final int backgroundStacked=111;
    @AttrRes
    public static final int backgroundTint=112;
    @AttrRes
    public static final int backgroundTintMode=113;
    @AttrRes
    public static final int barLength=114;
    @AttrRes
    public static final int barrierAllowsGoneWidgets=115;
    @AttrRes
    public static final int barrierDirection=116;
    @AttrRes
    public static final int borderlessButtonStyle=117;
    @AttrRes
    public static final int buttonBarButtonStyle=118;
    @AttrRes
    public static final int buttonBarNegativeButtonStyle=119;
    @AttrRes
    public static final int buttonBarNeutralButtonStyle=120;
    @AttrRes
    public static final int buttonBarPositiveButtonStyle=121;
    @AttrRes
    public static final int buttonBarStyle=122;
    @AttrRes
    public static final int buttonCompat=123;
    @AttrRes
    public static final int buttonGravity=124;
    @AttrRes
    public static final int buttonIconDimen=125;
    @AttrRes
    public static final int buttonPanelSideLayout=126;
    @AttrRes
    public static final int buttonStyle=127;
    @AttrRes
    public static final int buttonStyleSmall=128;
    @AttrRes
    public static final int buttonTint=129;
    @AttrRes
    public static final int buttonTintMode=130;
    @AttrRes
    public static final int captureMode=131;
    @AttrRes
    public static final int cardBackgroundColor=132;
    @AttrRes
    public static final int cardCornerRadius=133;
    @AttrRes
    public static final int cardElevation=134;
    /**
     * cardMaxElevation holds 135, the highest attribute id. Its value is still far below 568,
     * where the boolean ids start, so an attribute id never equals a boolean or colour id.
     */
    @AttrRes
    public static final int cardMaxElevation=135;
  }
  /**
   * Colour ids run without gaps from 576 to 796, which makes 221 entries. The block starts exactly
   * one above the last boolean id, 575, so the boolean and colour numbers never overlap. Names are
   * in ASCII order, and a colour's position in that order fixes its id.
   */
  public static final class color {
    @ColorRes
    public static final int abc_background_cache_hint_selector_material_dark=576;
    @ColorRes
    public static final int abc_background_cache_hint_selector_material_light=577;
    @ColorRes
    public static final int abc_btn_colored_borderless_text_material=578;
    @ColorRes
    public static final int abc_btn_colored_text_material=579;
    @ColorRes
    public static final int abc_color_highlight_material=580;
    @ColorRes
    public static final int abc_hint_foreground_material_dark=581;
    @ColorRes
    public static final int abc_hint_foreground_material_light=582;
    @ColorRes
    public static final int abc_input_method_navigation_guard=583;
    @ColorRes
    public static final int abc_primary_text_disable_only_material_dark=584;
    @ColorRes
    public static final int abc_primary_text_disable_only_material_light=585;
    @ColorRes
    public static final int abc_primary_text_material_dark=586;
    @ColorRes
    public static final int abc_primary_text_material_light=587;
    @ColorRes
    public static final int abc_search_url_text=588;
    @ColorRes
    public static final int abc_search_url_text_normal=589;
    @ColorRes
    public static final int abc_search_url_text_pressed=590;
    @ColorRes
    public static final int abc_search_url_text_selected=591;
    @ColorRes
    public static final int abc_secondary_text_material_dark=592;
    @ColorRes
    public static final int abc_secondary_text_material_light=593;
    @ColorRes
    public static final int abc_tint_btn_checkable=594;
    @ColorRes
    public static final int abc_tint_default=595;
    @ColorRes
    public static final int abc_tint_edittext=596;
    @ColorRes
    public static final int abc_tint_seek_thumb=597;
    @ColorRes
    public static final int abc_tint_spinner=598;
    @ColorRes
    public static final int abc_tint_switch_thumb=599;
    @ColorRes
    public static final int abc_tint_switch_track=600;
    @ColorRes
    public static final int accent_material_dark=601;
    @ColorRes
    public static final int accent_material_light=602;
    @ColorRes
    public static final int androidx_core_ripple_material_light=603;
    @ColorRes
    public static final int androidx_core_secondary_text_default_material_light=604;
    @ColorRes
    public static final int app_back=605;
    @ColorRes
    public static final int app_color=606;
    @ColorRes
    public static final int app_color_gray=607;
    @ColorRes
    public static final int background_floating_material_dark=608;
    @ColorRes
    public static final int background_floating_material_light=609;
    @ColorRes
    public static final int background_material_dark=610;
    @ColorRes
    public static final int background_material_light=611;
    @ColorRes
    public static final int bg_color=612;
    @ColorRes
    public static final int blue_46=613;
    @ColorRes
    public static final int bright_foreground_disabled_material_dark=614;
    @ColorRes
    public static final int bright_foreground_disabled_material_light=615;
    @ColorRes
    public static final int bright_foreground_inverse_material_dark=616;
    @ColorRes
    public static final int bright_foreground_inverse_material_light=617;
    @ColorRes
    public static final int bright_foreground_material_dark=618;
    @ColorRes
    public static final int bright_foreground_material_light=619;
    @ColorRes
    public static final int btn_gradual_color=620;
    @ColorRes
    public static final int button_material_dark=621;
    @ColorRes
    public static final int button_material_light=622;
    @ColorRes
    public static final int cardview_dark_background=623;
    @ColorRes
    public static final int cardview_light_background=624;
    @ColorRes
    public static final int cardview_shadow_end_color=625;
    @ColorRes
    public static final int cardview_shadow_start_color=626;
    @ColorRes
    public static final int cc=627;
    @ColorRes
    public static final int check_code_bg=628;
    /**
     * Digits sort before capital letters in ASCII. That is why color09 comes before colorBlue and
     * takes the lower id, 629.
     */
    @ColorRes
    public static final int color09=629;
    @ColorRes
    public static final int colorBlue=630;
    @ColorRes
    public static final int colorC2=631;
    @ColorRes
    public static final int colorCe=632;
    @ColorRes
    public static final int colorGray=633;
    @ColorRes
    public static final int colorGray2=634;
    @ColorRes
    public static final int colorGray3=635;
    @ColorRes
    public static final int colorGray4=636;
    @ColorRes
    public static final int colorGray5=637;
    @ColorRes
    public static final int colorGreen=638;
    @ColorRes
    public static final int colorRed=639;
    @ColorRes
    public static final int colorRed1=640;
    @ColorRes
    public static final int colorStrokeGray=641;
    @ColorRes
    public static final int colorWhite=642;
    @ColorRes
    public static final int colorYellow=643;
    @ColorRes
    public static final int contents_text=644;
    @ColorRes
    public static final int dim_foreground_disabled_material_dark=645;
    @ColorRes
    public static final int dim_foreground_disabled_material_light=646;
    @ColorRes
    public static final int dim_foreground_material_dark=647;
    @ColorRes
    public static final int dim_foreground_material_light=648;
    @ColorRes
    public static final int double_ball_loading_1=649;
    @ColorRes
    public static final int double_ball_loading_2=650;
    @ColorRes
    public static final int encode_view=651;
    @ColorRes
    public static final int error_color_material=652;
    @ColorRes
    public static final int error_color_material_dark=653;
    @ColorRes
    public static final int error_color_material_light=654;
    @ColorRes
    public static final int foreground_material_dark=655;
    @ColorRes
    public static final int foreground_material_light=656;
    @ColorRes
    public static final int grgray=657;
    @ColorRes
    public static final int header=658;
    @ColorRes
    public static final int help_button_view=659;
    @ColorRes
    public static final int help_view=660;
    @ColorRes
    public static final int highlighted_text_material_dark=661;
    @ColorRes
    public static final int highlighted_text_material_light=662;
    @ColorRes
    public static final int hint_foreground_material_dark=663;
    @ColorRes
    public static final int hint_foreground_material_light=664;
    @ColorRes
    public static final int ic_launcher_background=665;
    @ColorRes
    public static final int material_blue_grey_800=666;
    @ColorRes
    public static final int material_blue_grey_900=667;
    @ColorRes
    public static final int material_blue_grey_950=668;
    @ColorRes
    public static final int material_deep_teal_200=669;
    @ColorRes
    public static final int material_deep_teal_500=670;
    @ColorRes
    public static final int material_grey_100=671;
    @ColorRes
    public static final int material_grey_300=672;
    @ColorRes
    public static final int material_grey_50=673;
    @ColorRes
    public static final int material_grey_600=674;
    @ColorRes
    public static final int material_grey_800=675;
    @ColorRes
    public static final int material_grey_850=676;
    @ColorRes
    public static final int material_grey_900=677;
    @ColorRes
    public static final int mess_red=678;
    @ColorRes
    public static final int notification_action_color_filter=679;
    @ColorRes
    public static final int notification_icon_bg_color=680;
    @ColorRes
    public static final int notification_material_background_media_default_color=681;
    @ColorRes
    public static final int picture_color_20=682;
    @ColorRes
    public static final int picture_color_20c064=683;
    @ColorRes
    public static final int picture_color_394a3e=684;
    @ColorRes
    public static final int picture_color_4d=685;
    @ColorRes
    public static final int picture_color_4e4d4e=686;
    @ColorRes
    public static final int picture_color_53575e=687;
    @ColorRes
    public static final int picture_color_70=688;
    @ColorRes
    public static final int picture_color_80=689;
    @ColorRes
    public static final int picture_color_9b=690;
    @ColorRes
    public static final int picture_color_a83=691;
    @ColorRes
    public static final int picture_color_aab2bd=692;
    @ColorRes
    public static final int picture_color_ba3=693;
    @ColorRes
    public static final int picture_color_bfe85d=694;
    @ColorRes
    public static final int picture_color_black=695;
    @ColorRes
    public static final int picture_color_blue=696;
    @ColorRes
    public static final int picture_color_e=697;
    @ColorRes
    public static final int picture_color_e0ff6100=698;
    @ColorRes
    public static final int picture_color_eb=699;
    @ColorRes
    public static final int picture_color_ec=700;
    @ColorRes
    public static final int picture_color_f0=701;
    @ColorRes
    public static final int picture_color_f2=702;
    @ColorRes
    public static final int picture_color_fa=703;
    @ColorRes
    public static final int picture_color_fa632d=704;
    @ColorRes
    public static final int picture_color_ffd042=705;
    @ColorRes
    public static final int picture_color_ffe85d=706;
    @ColorRes
    public static final int picture_color_grey=707;
    @ColorRes
    public static final int picture_color_grey_3e=708;
    @ColorRes
    public static final int picture_color_half_grey=709;
    @ColorRes
    public static final int picture_color_light_grey=710;
    @ColorRes
    public static final int picture_color_transparent=711;
    @ColorRes
    public static final int picture_color_transparent_e0db=712;
    @ColorRes
    public static final int picture_color_transparent_white=713;
    @ColorRes
    public static final int picture_color_white=714;
    @ColorRes
    public static final int picture_list_text_color=715;
    @ColorRes
    public static final int picture_preview_text_color=716;
    @ColorRes
    public static final int possible_result_points=717;
    @ColorRes
    public static final int primary_dark_material_dark=718;
    @ColorRes
    public static final int primary_dark_material_light=719;
    @ColorRes
    public static final int primary_material_dark=720;
    @ColorRes
    public static final int primary_material_light=721;
    @ColorRes
    public static final int primary_text_default_material_dark=722;
    @ColorRes
    public static final int primary_text_default_material_light=723;
    @ColorRes
    public static final int primary_text_disabled_material_dark=724;
    @ColorRes
    public static final int primary_text_disabled_material_light=725;
    @ColorRes
    public static final int result_image_border=726;
    @ColorRes
    public static final int result_minor_text=727;
    @ColorRes
    public static final int result_points=728;
    @ColorRes
    public static final int result_text=729;
    @ColorRes
    public static final int result_view=730;
    @ColorRes
    public static final int ripple_material_dark=731;
    @ColorRes
    public static final int ripple_material_light=732;
    @ColorRes
    public static final int sbc_header_text=733;
    @ColorRes
    public static final int sbc_header_view=734;
    @ColorRes
    public static final int sbc_layout_view=735;
    @ColorRes
    public static final int sbc_list_item=736;
    @ColorRes
    public static final int sbc_page_number_text=737;
    @ColorRes
    public static final int sbc_snippet_text=738;
    @ColorRes
    public static final int secondary_text_default_material_dark=739;
    @ColorRes
    public static final int secondary_text_default_material_light=740;
    @ColorRes
    public static final int secondary_text_disabled_material_dark=741;
    @ColorRes
    public static final int secondary_text_disabled_material_light=742;
    @ColorRes
    public static final int share_text=743;
    @ColorRes
    public static final int share_view=744;
    @ColorRes
    public static final int status_text=745;
    @ColorRes
    public static final int status_view=746;
    @ColorRes
    public static final int switch_thumb_disabled_material_dark=747;
    @ColorRes
    public static final int switch_thumb_disabled_material_light=748;
    @ColorRes
    public static final int switch_thumb_material_dark=749;
    @ColorRes
    public static final int switch_thumb_material_light=750;
    @ColorRes
    public static final int switch_thumb_normal_material_dark=751;
    @ColorRes
    public static final int switch_thumb_normal_material_light=752;
    /**
     * The text_color_ entries sort by the characters after the prefix, digits before letters: 00,
     * 01, 04, 1e, 1f, 33, 3d, 7e, 81, f0, f7. Their ids, 753 to 763, follow that order.
     */
    @ColorRes
    public static final int text_color_00=753;
    @ColorRes
    public static final int text_color_01=754;
    @ColorRes
    public static final int text_color_04=755;
    @ColorRes
    public static final int text_color_1e=756;
    @ColorRes
    public static final int text_color_1f=757;
    @ColorRes
    public static final int text_color_33=758;
    @ColorRes
    public static final int text_color_3d=759;
    @ColorRes
    public static final int text_color_7e=760;
    @ColorRes
    public static final int text_color_81=761;
    @ColorRes
    public static final int text_color_f0=762;
    @ColorRes
    public static final int text_color_f7=763;
    @ColorRes
    public static final int tooltip_background_dark=764;
    @ColorRes
    public static final int tooltip_background_light=765;
    @ColorRes
    public static final int transparent=766;
    /**
     * The ucrop_color_ entries and ucrop_scale_text_view_selector are sorted into the same
     * sequence as every other colour name, so they take 767 to 793. Inserting a name anywhere
     * before them would shift all of these ids.
     */
    @ColorRes
    public static final int ucrop_color_active_aspect_ratio=767;
    @ColorRes
    public static final int ucrop_color_active_controls_color=768;
    @ColorRes
    public static final int ucrop_color_ba3=769;
    @ColorRes
    public static final int ucrop_color_black=770;
    @ColorRes
    public static final int ucrop_color_blaze_orange=771;
    @ColorRes
    public static final int ucrop_color_crop_background=772;
    @ColorRes
    public static final int ucrop_color_default_crop_frame=773;
    @ColorRes
    public static final int ucrop_color_default_crop_grid=774;
    @ColorRes
    public static final int ucrop_color_default_dimmed=775;
    @ColorRes
    public static final int ucrop_color_default_logo=776;
    @ColorRes
    public static final int ucrop_color_ebony_clay=777;
    @ColorRes
    public static final int ucrop_color_ec=778;
    @ColorRes
    public static final int ucrop_color_heather=779;
    @ColorRes
    public static final int ucrop_color_inactive_aspect_ratio=780;
    @ColorRes
    public static final int ucrop_color_inactive_controls_color=781;
    @ColorRes
    public static final int ucrop_color_progress_wheel_line=782;
    @ColorRes
    public static final int ucrop_color_statusbar=783;
    @ColorRes
    public static final int ucrop_color_toolbar=784;
    @ColorRes
    public static final int ucrop_color_toolbar_widget=785;
    @ColorRes
    public static final int ucrop_color_white=786;
    @ColorRes
    public static final int ucrop_color_widget=787;
    @ColorRes
    public static final int ucrop_color_widget_active=788;
    @ColorRes
    public static final int ucrop_color_widget_background=789;
    @ColorRes
    public static final int ucrop_color_widget_rotate_angle=790;
    @ColorRes
    public static final int ucrop_color_widget_rotate_mid_line=791;
    @ColorRes
    public static final int ucrop_color_widget_text=792;
    @ColorRes
    public static final int ucrop_scale_text_view_selector=793;
    @ColorRes
    public static final int viewfinder_frame=794;
    @ColorRes
    public static final int viewfinder_laser=795;
    /**
     * viewfinder_mask is the last colour name in ASCII order and holds the highest id in this
     * file, 796.
     */
    @ColorRes
    public static final int viewfinder_mask=796;
  }
  /**
   * Boolean ids run from 568 to 575, which makes 8 entries. This class is declared after the
   * colour class, but its ids are lower. The numbering follows id order, not declaration order:
   * attributes, then booleans, then colours. Adding a boolean name would need an id that does not
   * collide with colour id 576.
   */
  public static final class bool {
    @BoolRes
    public static final int abc_action_bar_embed_tabs=568;
    @BoolRes
    public static final int abc_action_bar_embed_tabs_pre_jb=569;
    @BoolRes
    public static final int abc_action_bar_expanded_action_views_exclusive=570;
    @BoolRes
    public static final int abc_allow_stacked_button_bar=571;
    @BoolRes
    public static final int abc_config_actionMenuItemAllCaps=572;
    @BoolRes
    public static final int abc_config_allowActionMenuItemTextWithIcon=573;
    @BoolRes
    public static final int abc_config_closeDialogWhenTouchOutside=574;
    /**
     * abc_config_showMenuShortcutsWhenKeyboardPresent holds 575, the last boolean id. It sits
     * directly below the first colour id, 576, so the two blocks touch without sharing a number.
     */
    @BoolRes
    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent=575;
  }
}
