package com.rennorix.qingtingmeeting;

import androidx.annotation.StyleRes;
import androidx.annotation.StyleableRes;

/**
 * Holds resource ids as compile-time constants, grouped by resource type in nested classes. Every
 * field is a static final int with a literal value, so javac copies the number into each class
 * that reads it. That is what lets these ids appear as switch case labels and inside annotation
 * arguments, where a non-constant int is rejected. The same copying means a changed number reaches
 * a caller only after that caller is recompiled; a class built earlier keeps the old id.
 */
public final class R2 {

  /**
   * Style ids are consecutive integers in declaration order, 2787 through 2832, which is 46
   * entries. Inserting a name in the middle shifts every later number, so any compiled code that
   * took in one of the later values must be rebuilt with it.
   */
  public static final class style {
    /**
     * StyleRes lets lint flag an id of another resource type passed where a style is expected. It
     * has no runtime effect; the field is still a plain int.
     */
    @StyleRes
    public static final int ActionLeftAnimation = 2787;

    @StyleRes
    public static final int ActionRightAnimation = 2788;

    @StyleRes
    public static final int ActionSheetDialogAnimation = 2789;

    @StyleRes
    public static final int ActionSheetDialogStyle = 2790;

    @StyleRes
    public static final int ActivityTranslucent = 2791;

    @StyleRes
    public static final int AlertDialog_AppCompat = 2792;

    @StyleRes
    public static final int AlertDialog_AppCompat_Light = 2793;

    @StyleRes
    public static final int AlphaAnim = 2794;

    @StyleRes
    public static final int Animation_AppCompat_Dialog = 2795;

    @StyleRes
    public static final int Animation_AppCompat_DropDownUp = 2796;

    @StyleRes
    public static final int Animation_AppCompat_Tooltip = 2797;

    @StyleRes
    public static final int AppBaseTheme = 2798;

    @StyleRes
    public static final int AppTheme = 2799;

    @StyleRes
    public static final int Base_AlertDialog_AppCompat = 2800;

    @StyleRes
    public static final int Base_AlertDialog_AppCompat_Light = 2801;

    @StyleRes
    public static final int Base_Animation_AppCompat_Dialog = 2802;

    @StyleRes
    public static final int Base_Animation_AppCompat_DropDownUp = 2803;

    @StyleRes
    public static final int Base_Animation_AppCompat_Tooltip = 2804;

    @StyleRes
    public static final int Base_CardView = 2805;

    @StyleRes
    public static final int Base_DialogWindowTitleBackground_AppCompat = 2806;

    @StyleRes
    public static final int Base_DialogWindowTitle_AppCompat = 2807;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat = 2808;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Body1 = 2809;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Body2 = 2810;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Button = 2811;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Caption = 2812;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Display1 = 2813;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Display2 = 2814;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Display3 = 2815;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Display4 = 2816;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Headline = 2817;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Inverse = 2818;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Large = 2819;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Large_Inverse = 2820;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2821;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2822;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Medium = 2823;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 2824;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Menu = 2825;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_SearchResult = 2826;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 2827;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 2828;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Small = 2829;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Small_Inverse = 2830;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Subhead = 2831;

    /**
     * Last style id. Attribute ids start at 3891, so the two groups share no value and an id from
     * one group never equals one from the other.
     */
    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 2832;
  }

  /**
   * Attribute ids are named after the attribute set they belong to, then the attribute, as in
   * SwitchCompat_track or Toolbar_title. They are again consecutive in declaration order, 3891
   * through 4087, which is 197 entries. They are not split into separate number ranges per set.
   */
  public static final class styleable {
    /**
     * Like StyleRes above, StyleableRes only serves lint checks; at runtime these are ordinary
     * ints.
     */
    @StyleableRes
    public static final int SwitchCompat_switchTextAppearance = 3891;

    @StyleableRes
    public static final int SwitchCompat_thumbTextPadding = 3892;

    @StyleableRes
    public static final int SwitchCompat_thumbTint = 3893;

    @StyleableRes
    public static final int SwitchCompat_thumbTintMode = 3894;

    @StyleableRes
    public static final int SwitchCompat_track = 3895;

    @StyleableRes
    public static final int SwitchCompat_trackTint = 3896;

    @StyleableRes
    public static final int SwitchCompat_trackTintMode = 3897;

    /**
     * An android_ segment after the set name marks a platform attribute.
     * TextAppearance_android_textColor is one; TextAppearance_fontFamily at 3910 is the app
     * attribute next to TextAppearance_android_fontFamily at 3898. Both forms exist side by side,
     * so a lookup has to use the one for the attribute the layout actually sets.
     */
    @StyleableRes
    public static final int TextAppearance_android_fontFamily = 3898;

    @StyleableRes
    public static final int TextAppearance_android_shadowColor = 3899;

    @StyleableRes
    public static final int TextAppearance_android_shadowDx = 3900;

    @StyleableRes
    public static final int TextAppearance_android_shadowDy = 3901;

    @StyleableRes
    public static final int TextAppearance_android_shadowRadius = 3902;

    @StyleableRes
    public static final int TextAppearance_android_textColor = 3903;

    @StyleableRes
    public static final int TextAppearance_android_textColorHint = 3904;

    @StyleableRes
    public static final int TextAppearance_android_textColorLink = 3905;

    @StyleableRes
    public static final int TextAppearance_android_textFontWeight = 3906;

    @StyleableRes
    public static final int TextAppearance_android_textSize = 3907;

    @StyleableRes
    public static final int TextAppearance_android_textStyle = 3908;

    @StyleableRes
    public static final int TextAppearance_android_typeface = 3909;

    @StyleableRes
    public static final int TextAppearance_fontFamily = 3910;

    @StyleableRes
    public static final int TextAppearance_fontVariationSettings = 3911;

    @StyleableRes
    public static final int TextAppearance_textAllCaps = 3912;

    @StyleableRes
    public static final int TextAppearance_textLocale = 3913;

    /**
     * Theme entries span 3914 through 4021, which is 108 values, the largest set in this class.
     */
    @StyleableRes
    public static final int Theme_actionBarDivider = 3914;

    @StyleableRes
    public static final int Theme_actionBarItemBackground = 3915;

    @StyleableRes
    public static final int Theme_actionBarPopupTheme = 3916;

    @StyleableRes
    public static final int Theme_actionBarSize = 3917;

    @StyleableRes
    public static final int Theme_actionBarSplitStyle = 3918;

    @StyleableRes
    public static final int Theme_actionBarStyle = 3919;

    @StyleableRes
    public static final int Theme_actionBarTabBarStyle = 3920;

    @StyleableRes
    public static final int Theme_actionBarTabStyle = 3921;

    @StyleableRes
    public static final int Theme_actionBarTabTextStyle = 3922;

    @StyleableRes
    public static final int Theme_actionBarTheme = 3923;

    @StyleableRes
    public static final int Theme_actionBarWidgetTheme = 3924;

    @StyleableRes
    public static final int Theme_actionButtonStyle = 3925;

    @StyleableRes
    public static final int Theme_actionDropDownStyle = 3926;

    @StyleableRes
    public static final int Theme_actionMenuTextAppearance = 3927;

    @StyleableRes
    public static final int Theme_actionMenuTextColor = 3928;

    @StyleableRes
    public static final int Theme_actionModeBackground = 3929;

    @StyleableRes
    public static final int Theme_actionModeCloseButtonStyle = 3930;

    @StyleableRes
    public static final int Theme_actionModeCloseDrawable = 3931;

    @StyleableRes
    public static final int Theme_actionModeCopyDrawable = 3932;

    @StyleableRes
    public static final int Theme_actionModeCutDrawable = 3933;

    @StyleableRes
    public static final int Theme_actionModeFindDrawable = 3934;

    @StyleableRes
    public static final int Theme_actionModePasteDrawable = 3935;

    @StyleableRes
    public static final int Theme_actionModePopupWindowStyle = 3936;

    @StyleableRes
    public static final int Theme_actionModeSelectAllDrawable = 3937;

    @StyleableRes
    public static final int Theme_actionModeShareDrawable = 3938;

    @StyleableRes
    public static final int Theme_actionModeSplitBackground = 3939;

    @StyleableRes
    public static final int Theme_actionModeStyle = 3940;

    @StyleableRes
    public static final int Theme_actionModeWebSearchDrawable = 3941;

    @StyleableRes
    public static final int Theme_actionOverflowButtonStyle = 3942;

    @StyleableRes
    public static final int Theme_actionOverflowMenuStyle = 3943;

    @StyleableRes
    public static final int Theme_activityChooserViewStyle = 3944;

    @StyleableRes
    public static final int Theme_alertDialogButtonGroupStyle = 3945;

    @StyleableRes
    public static final int Theme_alertDialogCenterButtons = 3946;

    @StyleableRes
    public static final int Theme_alertDialogStyle = 3947;

    @StyleableRes
    public static final int Theme_alertDialogTheme = 3948;

    /**
     * The two platform entries sit among the other Theme entries with no separate range, so the
     * number alone does not tell a platform attribute from an app one.
     */
    @StyleableRes
    public static final int Theme_android_windowAnimationStyle = 3949;

    @StyleableRes
    public static final int Theme_android_windowIsFloating = 3950;

    @StyleableRes
    public static final int Theme_autoCompleteTextViewStyle = 3951;

    @StyleableRes
    public static final int Theme_borderlessButtonStyle = 3952;

    @StyleableRes
    public static final int Theme_buttonBarButtonStyle = 3953;

    @StyleableRes
    public static final int Theme_buttonBarNegativeButtonStyle = 3954;

    @StyleableRes
    public static final int Theme_buttonBarNeutralButtonStyle = 3955;

    @StyleableRes
    public static final int Theme_buttonBarPositiveButtonStyle = 3956;

    @StyleableRes
    public static final int Theme_buttonBarStyle = 3957;

    @StyleableRes
    public static final int Theme_buttonStyle = 3958;

    @StyleableRes
    public static final int Theme_buttonStyleSmall = 3959;

    @StyleableRes
    public static final int Theme_checkboxStyle = 3960;

    @StyleableRes
    public static final int Theme_checkedTextViewStyle = 3961;

    @StyleableRes
    public static final int Theme_colorAccent = 3962;

    @StyleableRes
    public static final int Theme_colorButtonNormal = 3963;

    @StyleableRes
    public static final int Theme_colorControlActivated = 3964;

    @StyleableRes
    public static final int Theme_colorControlHighlight = 3965;

    @StyleableRes
    public static final int Theme_colorControlNormal = 3966;

    @StyleableRes
    public static final int Theme_colorPrimary = 3967;

    @StyleableRes
    public static final int Theme_colorPrimaryDark = 3968;

    @StyleableRes
    public static final int Theme_colorSwitchThumbNormal = 3969;

    @StyleableRes
    public static final int Theme_controlBackground = 3970;

    @StyleableRes
    public static final int Theme_dialogPreferredPadding = 3971;

    @StyleableRes
    public static final int Theme_dialogTheme = 3972;

    @StyleableRes
    public static final int Theme_dividerHorizontal = 3973;

    @StyleableRes
    public static final int Theme_dividerVertical = 3974;

    @StyleableRes
    public static final int Theme_dropDownListViewStyle = 3975;

    @StyleableRes
    public static final int Theme_dropdownListPreferredItemHeight = 3976;

    @StyleableRes
    public static final int Theme_editTextBackground = 3977;

    @StyleableRes
    public static final int Theme_editTextColor = 3978;

    @StyleableRes
    public static final int Theme_editTextStyle = 3979;

    @StyleableRes
    public static final int Theme_homeAsUpIndicator = 3980;

    @StyleableRes
    public static final int Theme_listChoiceBackgroundIndicator = 3981;

    @StyleableRes
    public static final int Theme_listDividerAlertDialog = 3982;

    @StyleableRes
    public static final int Theme_listPopupWindowStyle = 3983;

    @StyleableRes
    public static final int Theme_listPreferredItemHeight = 3984;

    @StyleableRes
    public static final int Theme_listPreferredItemHeightLarge = 3985;

    @StyleableRes
    public static final int Theme_listPreferredItemHeightSmall = 3986;

    @StyleableRes
    public static final int Theme_listPreferredItemPaddingLeft = 3987;

    @StyleableRes
    public static final int Theme_listPreferredItemPaddingRight = 3988;

    @StyleableRes
    public static final int Theme_panelBackground = 3989;

    @StyleableRes
    public static final int Theme_panelMenuListTheme = 3990;

    @StyleableRes
    public static final int Theme_panelMenuListWidth = 3991;

    @StyleableRes
    public static final int Theme_popupMenuStyle = 3992;

    @StyleableRes
    public static final int Theme_popupWindowStyle = 3993;

    @StyleableRes
    public static final int Theme_radioButtonStyle = 3994;

    @StyleableRes
    public static final int Theme_ratingBarStyle = 3995;

    @StyleableRes
    public static final int Theme_searchViewStyle = 3996;

    @StyleableRes
    public static final int Theme_selectableItemBackground = 3997;

    @StyleableRes
    public static final int Theme_selectableItemBackgroundBorderless = 3998;

    @StyleableRes
    public static final int Theme_spinnerDropDownItemStyle = 3999;

    @StyleableRes
    public static final int Theme_spinnerStyle = 4000;

    @StyleableRes
    public static final int Theme_switchStyle = 4001;

    @StyleableRes
    public static final int Theme_textAppearanceLargePopupMenu = 4002;

    @StyleableRes
    public static final int Theme_textAppearanceListItem = 4003;

    @StyleableRes
    public static final int Theme_textAppearanceListItemSmall = 4004;

    @StyleableRes
    public static final int Theme_textAppearanceSearchResultSubtitle = 4005;

    @StyleableRes
    public static final int Theme_textAppearanceSearchResultTitle = 4006;

    @StyleableRes
    public static final int Theme_textAppearanceSmallPopupMenu = 4007;

    @StyleableRes
    public static final int Theme_textColorAlertDialogListItem = 4008;

    @StyleableRes
    public static final int Theme_textColorSearchUrl = 4009;

    @StyleableRes
    public static final int Theme_toolbarNavigationButtonStyle = 4010;

    @StyleableRes
    public static final int Theme_toolbarStyle = 4011;

    @StyleableRes
    public static final int Theme_windowActionBar = 4012;

    @StyleableRes
    public static final int Theme_windowActionBarOverlay = 4013;

    @StyleableRes
    public static final int Theme_windowActionModeOverlay = 4014;

    @StyleableRes
    public static final int Theme_windowFixedHeightMajor = 4015;

    @StyleableRes
    public static final int Theme_windowFixedHeightMinor = 4016;

    @StyleableRes
    public static final int Theme_windowFixedWidthMajor = 4017;

    @StyleableRes
    public static final int Theme_windowFixedWidthMinor = 4018;

    @StyleableRes
    public static final int Theme_windowMinWidthMajor = 4019;

    @StyleableRes
    public static final int Theme_windowMinWidthMinor = 4020;

    @StyleableRes
    public static final int Theme_windowNoTitle = 4021;

    /**
     * Toolbar entries span 4022 through 4051, 30 values. The first two are platform attributes,
     * and the rest are app attributes.
     */
    @StyleableRes
    public static final int Toolbar_android_gravity = 4022;

    @StyleableRes
    public static final int Toolbar_android_minHeight = 4023;

    @StyleableRes
    public static final int Toolbar_buttonGravity = 4024;

    @StyleableRes
    public static final int Toolbar_collapseContentDescription = 4025;

    @StyleableRes
    public static final int Toolbar_collapseIcon = 4026;

    @StyleableRes
    public static final int Toolbar_contentInsetEnd = 4027;

    @StyleableRes
    public static final int Toolbar_contentInsetEndWithActions = 4028;

    @StyleableRes
    public static final int Toolbar_contentInsetLeft = 4029;

    @StyleableRes
    public static final int Toolbar_contentInsetRight = 4030;

    @StyleableRes
    public static final int Toolbar_contentInsetStart = 4031;

    @StyleableRes
    public static final int Toolbar_contentInsetStartWithNavigation = 4032;

    @StyleableRes
    public static final int Toolbar_logo = 4033;

    @StyleableRes
    public static final int Toolbar_logoDescription = 4034;

    @StyleableRes
    public static final int Toolbar_maxButtonHeight = 4035;

    @StyleableRes
    public static final int Toolbar_menu = 4036;

    @StyleableRes
    public static final int Toolbar_navigationContentDescription = 4037;

    @StyleableRes
    public static final int Toolbar_navigationIcon = 4038;

    @StyleableRes
    public static final int Toolbar_popupTheme = 4039;

    @StyleableRes
    public static final int Toolbar_subtitle = 4040;

    @StyleableRes
    public static final int Toolbar_subtitleTextAppearance = 4041;

    @StyleableRes
    public static final int Toolbar_subtitleTextColor = 4042;

    @StyleableRes
    public static final int Toolbar_title = 4043;

    @StyleableRes
    public static final int Toolbar_titleMargin = 4044;

    @StyleableRes
    public static final int Toolbar_titleMarginBottom = 4045;

    @StyleableRes
    public static final int Toolbar_titleMarginEnd = 4046;

    @StyleableRes
    public static final int Toolbar_titleMarginStart = 4047;

    @StyleableRes
    public static final int Toolbar_titleMarginTop = 4048;

    @StyleableRes
    public static final int Toolbar_titleMargins = 4049;

    @StyleableRes
    public static final int Toolbar_titleTextAppearance = 4050;

    @StyleableRes
    public static final int Toolbar_titleTextColor = 4051;

    /**
     * View has both View_android_theme and View_theme, two distinct entries for one attribute
     * name. A read of only one of them misses a value that was set through the other.
     */
    @StyleableRes
    public static final int View_android_focusable = 4052;

    @StyleableRes
    public static final int View_android_theme = 4053;

    @StyleableRes
    public static final int View_paddingEnd = 4054;

    @StyleableRes
    public static final int View_paddingStart = 4055;

    @StyleableRes
    public static final int View_theme = 4056;

    @StyleableRes
    public static final int ViewBackgroundHelper_android_background = 4057;

    @StyleableRes
    public static final int ViewBackgroundHelper_backgroundTint = 4058;

    @StyleableRes
    public static final int ViewBackgroundHelper_backgroundTintMode = 4059;

    @StyleableRes
    public static final int ViewStubCompat_android_id = 4060;

    @StyleableRes
    public static final int ViewStubCompat_android_inflatedId = 4061;

    @StyleableRes
    public static final int ViewStubCompat_android_layout = 4062;

    /**
     * ViewfinderView entries span 4063 through 4071, 9 values, all with an inner_ prefix on the
     * attribute name. Use them exactly as spelled, for example inner_margintop and
     * inner_scan_iscircle.
     */
    @StyleableRes
    public static final int ViewfinderView_inner_corner_color = 4063;

    @StyleableRes
    public static final int ViewfinderView_inner_corner_length = 4064;

    @StyleableRes
    public static final int ViewfinderView_inner_corner_width = 4065;

    @StyleableRes
    public static final int ViewfinderView_inner_height = 4066;

    @StyleableRes
    public static final int ViewfinderView_inner_margintop = 4067;

    @StyleableRes
    public static final int ViewfinderView_inner_scan_bitmap = 4068;

    @StyleableRes
    public static final int ViewfinderView_inner_scan_iscircle = 4069;

    @StyleableRes
    public static final int ViewfinderView_inner_scan_speed = 4070;

    @StyleableRes
    public static final int ViewfinderView_inner_width = 4071;

    /**
     * The ucrop_ entries start with a lower-case segment, and that segment appears again in the
     * attribute part, as in ucrop_UCropView_ucrop_aspect_ratio_x. Refer to them by the full name
     * as written; dropping the repeated segment names a field that does not exist here.
     */
    @StyleableRes
    public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_title = 4072;

    @StyleableRes
    public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_x = 4073;

    @StyleableRes
    public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_y = 4074;

    /**
     * UCropView entries span 4075 through 4087, 13 values; the AspectRatioTextView ones just above
     * take 4072 through 4074.
     */
    @StyleableRes
    public static final int ucrop_UCropView_ucrop_aspect_ratio_x = 4075;

    @StyleableRes
    public static final int ucrop_UCropView_ucrop_aspect_ratio_y = 4076;

    @StyleableRes
    public static final int ucrop_UCropView_ucrop_circle_dimmed_layer = 4077;

    @StyleableRes
    public static final int ucrop_UCropView_ucrop_dimmed_color = 4078;

    @StyleableRes
    public static final int ucrop_UCropView_ucrop_frame_color = 4079;

    @StyleableRes
    public static final int ucrop_UCropView_ucrop_frame_stroke_size = 4080;

    @StyleableRes
    public static final int ucrop_UCropView_ucrop_grid_color = 4081;

    @StyleableRes
    public static final int ucrop_UCropView_ucrop_grid_column_count = 4082;

    @StyleableRes
    public static final int ucrop_UCropView_ucrop_grid_row_count = 4083;

    @StyleableRes
    public static final int ucrop_UCropView_ucrop_grid_stroke_size = 4084;

    @StyleableRes
    public static final int ucrop_UCropView_ucrop_show_frame = 4085;

    @StyleableRes
    public static final int ucrop_UCropView_ucrop_show_grid = 4086;

    /**
     * Last attribute id. Adding an entry after 4087 leaves every existing number unchanged, so
     * callers already compiled stay correct. An insertion anywhere above shifts all later values
     * by one.
     */
    @StyleableRes
    public static final int ucrop_UCropView_ucrop_show_oval_crop_frame = 4087;
  }
}
