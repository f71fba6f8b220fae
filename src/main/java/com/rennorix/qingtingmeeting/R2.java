/*
 * Defines named int constants grouped into one nested holder class per resource kind, and tags
 * each field with the matching androidx annotation such as @LayoutRes or @StyleableRes. Nothing is
 * computed at run time: every field is a static final int with a literal value, and other code
 * reads it by kind and name, for example R2.layout.activity_login. In the shown code the holders'
 * number ranges never overlap, and they ascend in the alphabetical order of the holder names, from
 * anim at 1 up to styleable, which starts at 3652. There is no shared mutable state and no
 * required call order.
 */
package com.rennorix.qingtingmeeting;

import androidx.annotation.AnimRes;
import androidx.annotation.ArrayRes;
import androidx.annotation.AttrRes;
import androidx.annotation.BoolRes;
import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.MenuRes;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.annotation.StyleableRes;

/**
 * Holds only nested classes, so R2 works purely as a namespace and a caller always names a kind
 * and then a field. Every field has a literal initializer, which makes it a compile-time constant.
 * javac therefore copies the number into each class that reads it, so a changed value reaches a
 * caller only after that caller is recompiled. For the same reason the fields may be used as
 * annotation arguments and as switch case labels. The same field name in two holders gives two
 * unrelated numbers: attr.actionBarDivider is 57, while styleable.Theme_actionBarDivider is 3914.
 */
public final class R2 {

    public static final class styleable {
        /**
         * This group starts the styleable block at 3652 and runs without a gap to 3658.
         * FlexboxLayout_alignContent then continues at 3659.
         */
        @StyleableRes
        public static final int DrawerArrowToggle_arrowShaftLength = 3652;
        @StyleableRes
        public static final int DrawerArrowToggle_barLength = 3653;
        @StyleableRes
        public static final int DrawerArrowToggle_color = 3654;
        @StyleableRes
        public static final int DrawerArrowToggle_drawableSize = 3655;
        @StyleableRes
        public static final int DrawerArrowToggle_gapBetweenBars = 3656;
        @StyleableRes
        public static final int DrawerArrowToggle_spinBars = 3657;
        @StyleableRes
        public static final int DrawerArrowToggle_thickness = 3658;
        /**
         * FlexboxLayout_* runs from 3659 to 3670, and FlexboxLayout_Layout_* follows straight on
         * from 3671 to 3680. The two groups are separate constants: FlexboxLayout_alignItems
         * (3660) and FlexboxLayout_Layout_layout_alignSelf (3671) are unrelated numbers.
         */
        @StyleableRes
        public static final int FlexboxLayout_alignContent = 3659;
        @StyleableRes
        public static final int FlexboxLayout_alignItems = 3660;
        @StyleableRes
        public static final int FlexboxLayout_dividerDrawable = 3661;
        @StyleableRes
        public static final int FlexboxLayout_dividerDrawableHorizontal = 3662;
        @StyleableRes
        public static final int FlexboxLayout_dividerDrawableVertical = 3663;
        @StyleableRes
        public static final int FlexboxLayout_flexDirection = 3664;
        @StyleableRes
        public static final int FlexboxLayout_flexWrap = 3665;
        @StyleableRes
        public static final int FlexboxLayout_justifyContent = 3666;
        @StyleableRes
        public static final int FlexboxLayout_maxLine = 3667;
        @StyleableRes
        public static final int FlexboxLayout_showDivider = 3668;
        @StyleableRes
        public static final int FlexboxLayout_showDividerHorizontal = 3669;
        @StyleableRes
        public static final int FlexboxLayout_showDividerVertical = 3670;
        /**
         * Listed after the FlexboxLayout_* fields and numbered after them too, 3671 to 3680. Here
         * listing order and value order agree, unlike the FontFamily pair below.
         */
        @StyleableRes
        public static final int FlexboxLayout_Layout_layout_alignSelf = 3671;
        @StyleableRes
        public static final int FlexboxLayout_Layout_layout_flexBasisPercent = 3672;
        @StyleableRes
        public static final int FlexboxLayout_Layout_layout_flexGrow = 3673;
        @StyleableRes
        public static final int FlexboxLayout_Layout_layout_flexShrink = 3674;
        @StyleableRes
        public static final int FlexboxLayout_Layout_layout_maxHeight = 3675;
        @StyleableRes
        public static final int FlexboxLayout_Layout_layout_maxWidth = 3676;
        @StyleableRes
        public static final int FlexboxLayout_Layout_layout_minHeight = 3677;
        @StyleableRes
        public static final int FlexboxLayout_Layout_layout_minWidth = 3678;
        @StyleableRes
        public static final int FlexboxLayout_Layout_layout_order = 3679;
        @StyleableRes
        public static final int FlexboxLayout_Layout_layout_wrapBefore = 3680;
        /**
         * First of the four spots where listing order and value order part. FontFamilyFont_* is
         * listed before FontFamily_* but holds 3687–3696, while FontFamily_* holds the lower
         * 3681–3686. The _android_ fields and the fields without that infix are distinct
         * constants: FontFamilyFont_android_font is 3687 and FontFamilyFont_font is 3692. Picking
         * the wrong one yields a different number.
         */
        @StyleableRes
        public static final int FontFamilyFont_android_font = 3687;
        @StyleableRes
        public static final int FontFamilyFont_android_fontStyle = 3688;
        @StyleableRes
        public static final int FontFamilyFont_android_fontVariationSettings = 3689;
        @StyleableRes
        public static final int FontFamilyFont_android_fontWeight = 3690;
        @StyleableRes
        public static final int FontFamilyFont_android_ttcIndex = 3691;
        @StyleableRes
        public static final int FontFamilyFont_font = 3692;
        @StyleableRes
        public static final int FontFamilyFont_fontStyle = 3693;
        @StyleableRes
        public static final int FontFamilyFont_fontVariationSettings = 3694;
        @StyleableRes
        public static final int FontFamilyFont_fontWeight = 3695;
        @StyleableRes
        public static final int FontFamilyFont_ttcIndex = 3696;
        /**
         * Listed after FontFamilyFont_* but numbered before it, from 3681 to 3686. The next value
         * after 3686 is FontFamilyFont_android_font at 3687, shown above, not
         * GradientColor_android_centerColor at 3697.
         */
        @StyleableRes
        public static final int FontFamily_fontProviderAuthority = 3681;
        @StyleableRes
        public static final int FontFamily_fontProviderCerts = 3682;
        @StyleableRes
        public static final int FontFamily_fontProviderFetchStrategy = 3683;
        @StyleableRes
        public static final int FontFamily_fontProviderFetchTimeout = 3684;
        @StyleableRes
        public static final int FontFamily_fontProviderPackage = 3685;
        @StyleableRes
        public static final int FontFamily_fontProviderQuery = 3686;
        /**
         * Values resume in listing order here, from 3697 to 3708. GradientColorItem_* then
         * continues at 3709.
         */
        @StyleableRes
        public static final int GradientColor_android_centerColor = 3697;
        @StyleableRes
        public static final int GradientColor_android_centerX = 3698;
        @StyleableRes
        public static final int GradientColor_android_centerY = 3699;
        @StyleableRes
        public static final int GradientColor_android_endColor = 3700;
        @StyleableRes
        public static final int GradientColor_android_endX = 3701;
        @StyleableRes
        public static final int GradientColor_android_endY = 3702;
        @StyleableRes
        public static final int GradientColor_android_gradientRadius = 3703;
        @StyleableRes
        public static final int GradientColor_android_startColor = 3704;
        @StyleableRes
        public static final int GradientColor_android_startX = 3705;
        @StyleableRes
        public static final int GradientColor_android_startY = 3706;
        @StyleableRes
        public static final int GradientColor_android_tileMode = 3707;
        @StyleableRes
        public static final int GradientColor_android_type = 3708;
        /**
         * Only two fields, 3709 and 3710. GradientColorItem_android_color is a separate constant
         * from every android_color-style field elsewhere, so match the full name.
         */
        @StyleableRes
        public static final int GradientColorItem_android_color = 3709;
        @StyleableRes
        public static final int GradientColorItem_android_offset = 3710;
        /**
         * Has a single field, 3711. The three orientation fields in this holder differ: this one
         * is 3711, LinearLayoutCompat_android_orientation is 3715 and
         * RecyclerView_android_orientation is 3781.
         */
        @StyleableRes
        public static final int LinearConstraintLayout_android_orientation = 3711;
        /**
         * Second spot where listing order and value order part. LinearLayoutCompat_Layout_* is
         * listed first but holds 3721–3724, after every LinearLayoutCompat_* field (3712–3720)
         * that follows it in the text.
         */
        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_gravity = 3721;
        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_height = 3722;
        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_weight = 3723;
        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_width = 3724;
        /**
         * Numbered before the LinearLayoutCompat_Layout_* fields listed above it, running from
         * 3712 up to LinearLayoutCompat_showDividers at 3720.
         */
        @StyleableRes
        public static final int LinearLayoutCompat_android_baselineAligned = 3712;
        @StyleableRes
        public static final int LinearLayoutCompat_android_baselineAlignedChildIndex = 3713;
        @StyleableRes
        public static final int LinearLayoutCompat_android_gravity = 3714;
        @StyleableRes
        public static final int LinearLayoutCompat_android_orientation = 3715;
        @StyleableRes
        public static final int LinearLayoutCompat_android_weightSum = 3716;
        @StyleableRes
        public static final int LinearLayoutCompat_divider = 3717;
        @StyleableRes
        public static final int LinearLayoutCompat_dividerPadding = 3718;
        @StyleableRes
        public static final int LinearLayoutCompat_measureWithLargestChild = 3719;
        @StyleableRes
        public static final int LinearLayoutCompat_showDividers = 3720;
        /**
         * Values are back in listing order from here, starting at 3725 and 3726.
         */
        @StyleableRes
        public static final int ListPopupWindow_android_dropDownHorizontalOffset = 3725;
        @StyleableRes
        public static final int ListPopupWindow_android_dropDownVerticalOffset = 3726;
        /**
         * ListViewMaxHeight_maxHeight (3727) is a different constant from
         * FlexboxLayout_Layout_layout_maxHeight (3675), although both end in maxHeight.
         */
        @StyleableRes
        public static final int ListViewMaxHeight_maxHeight = 3727;
        /**
         * The id-style fields in this holder are all distinct numbers. MenuGroup_android_id is
         * 3730, MenuItem_android_id is 3743 and ViewStubCompat_android_id is 4060. None of them
         * falls in the range of the id holder, which runs from 1257 to 1310.
         */
        @StyleableRes
        public static final int MenuGroup_android_checkableBehavior = 3728;
        @StyleableRes
        public static final int MenuGroup_android_enabled = 3729;
        @StyleableRes
        public static final int MenuGroup_android_id = 3730;
        @StyleableRes
        public static final int MenuGroup_android_menuCategory = 3731;
        @StyleableRes
        public static final int MenuGroup_android_orderInCategory = 3732;
        @StyleableRes
        public static final int MenuGroup_android_visible = 3733;
        /**
         * MenuItem_* runs from 3734 to 3756. Fields with and without the _android_ infix are
         * interleaved by name, so MenuItem_alphabeticModifiers (3737) sits just before
         * MenuItem_android_alphabeticShortcut (3738).
         */
        @StyleableRes
        public static final int MenuItem_actionLayout = 3734;
        @StyleableRes
        public static final int MenuItem_actionProviderClass = 3735;
        @StyleableRes
        public static final int MenuItem_actionViewClass = 3736;
        @StyleableRes
        public static final int MenuItem_alphabeticModifiers = 3737;
        @StyleableRes
        public static final int MenuItem_android_alphabeticShortcut = 3738;
        @StyleableRes
        public static final int MenuItem_android_checkable = 3739;
        @StyleableRes
        public static final int MenuItem_android_checked = 3740;
        @StyleableRes
        public static final int MenuItem_android_enabled = 3741;
        @StyleableRes
        public static final int MenuItem_android_icon = 3742;
        @StyleableRes
        public static final int MenuItem_android_id = 3743;
        @StyleableRes
        public static final int MenuItem_android_menuCategory = 3744;
        @StyleableRes
        public static final int MenuItem_android_numericShortcut = 3745;
        @StyleableRes
        public static final int MenuItem_android_onClick = 3746;
        @StyleableRes
        public static final int MenuItem_android_orderInCategory = 3747;
        @StyleableRes
        public static final int MenuItem_android_title = 3748;
        @StyleableRes
        public static final int MenuItem_android_titleCondensed = 3749;
        @StyleableRes
        public static final int MenuItem_android_visible = 3750;
        @StyleableRes
        public static final int MenuItem_contentDescription = 3751;
        @StyleableRes
        public static final int MenuItem_iconTint = 3752;
        @StyleableRes
        public static final int MenuItem_iconTintMode = 3753;
        @StyleableRes
        public static final int MenuItem_numericModifiers = 3754;
        @StyleableRes
        public static final int MenuItem_showAsAction = 3755;
        @StyleableRes
        public static final int MenuItem_tooltipText = 3756;
        /**
         * MenuView_* runs from 3757 to 3765. MenuView_android_windowAnimationStyle (3763) is not
         * the same number as Theme_android_windowAnimationStyle (3949).
         */
        @StyleableRes
        public static final int MenuView_android_headerBackground = 3757;
        @StyleableRes
        public static final int MenuView_android_horizontalDivider = 3758;
        @StyleableRes
        public static final int MenuView_android_itemBackground = 3759;
        @StyleableRes
        public static final int MenuView_android_itemIconDisabledAlpha = 3760;
        @StyleableRes
        public static final int MenuView_android_itemTextAppearance = 3761;
        @StyleableRes
        public static final int MenuView_android_verticalDivider = 3762;
        @StyleableRes
        public static final int MenuView_android_windowAnimationStyle = 3763;
        @StyleableRes
        public static final int MenuView_preserveIconSpacing = 3764;
        @StyleableRes
        public static final int MenuView_subMenuArrow = 3765;
        /**
         * Use the mv_ prefixed names as they stand. The group runs from 3766 to 3771 and ends just
         * below the PopupWindow numbers.
         */
        @StyleableRes
        public static final int MsgView_mv_backgroundColor = 3766;
        @StyleableRes
        public static final int MsgView_mv_cornerRadius = 3767;
        @StyleableRes
        public static final int MsgView_mv_isRadiusHalfHeight = 3768;
        @StyleableRes
        public static final int MsgView_mv_isWidthHeightEqual = 3769;
        @StyleableRes
        public static final int MsgView_mv_strokeColor = 3770;
        @StyleableRes
        public static final int MsgView_mv_strokeWidth = 3771;
        /**
         * Third spot where listing order and value order part.
         * PopupWindowBackgroundState_state_above_anchor is listed before the PopupWindow_* fields
         * but holds 3775, after their 3772–3774.
         */
        @StyleableRes
        public static final int PopupWindowBackgroundState_state_above_anchor = 3775;
        /**
         * Holds 3772 to 3774, numbered before the 3775 field listed above it. The next group,
         * PreviewView, resumes at 3776.
         */
        @StyleableRes
        public static final int PopupWindow_android_popupAnimationStyle = 3772;
        @StyleableRes
        public static final int PopupWindow_android_popupBackground = 3773;
        @StyleableRes
        public static final int PopupWindow_overlapAnchor = 3774;
        /**
         * This single field, 3776, follows straight on from the PopupWindowBackgroundState value
         * of 3775.
         */
        @StyleableRes
        public static final int PreviewView_implementationMode = 3776;
        /**
         * The group name is written RecycleListView, which differs from RecyclerView below. Both
         * names must be used exactly as written, because they are separate constants (3777–3778
         * against 3779–3790).
         */
        @StyleableRes
        public static final int RecycleListView_paddingBottomNoButtons = 3777;
        @StyleableRes
        public static final int RecycleListView_paddingTopNoTitle = 3778;
        /**
         * RecyclerView_* runs from 3779 to 3790. RecyclerView_layoutManager (3787) is an int
         * constant in this holder and has no link to the layout holder's values.
         */
        @StyleableRes
        public static final int RecyclerView_android_clipToPadding = 3779;
        @StyleableRes
        public static final int RecyclerView_android_descendantFocusability = 3780;
        @StyleableRes
        public static final int RecyclerView_android_orientation = 3781;
        @StyleableRes
        public static final int RecyclerView_fastScrollEnabled = 3782;
        @StyleableRes
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3783;
        @StyleableRes
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 3784;
        @StyleableRes
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 3785;
        @StyleableRes
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 3786;
        @StyleableRes
        public static final int RecyclerView_layoutManager = 3787;
        @StyleableRes
        public static final int RecyclerView_reverseLayout = 3788;
        @StyleableRes
        public static final int RecyclerView_spanCount = 3789;
        @StyleableRes
        public static final int RecyclerView_stackFromEnd = 3790;
        /**
         * SearchView_* runs from 3791 to 3807. SearchView_layout is 3800 here, and the layout
         * holder further down uses quite different numbers (2132–2355), so the two are not
         * interchangeable.
         */
        @StyleableRes
        public static final int SearchView_android_focusable = 3791;
        @StyleableRes
        public static final int SearchView_android_imeOptions = 3792;
        @StyleableRes
        public static final int SearchView_android_inputType = 3793;
        @StyleableRes
        public static final int SearchView_android_maxWidth = 3794;
        @StyleableRes
        public static final int SearchView_closeIcon = 3795;
        @StyleableRes
        public static final int SearchView_commitIcon = 3796;
        @StyleableRes
        public static final int SearchView_defaultQueryHint = 3797;
        @StyleableRes
        public static final int SearchView_goIcon = 3798;
        @StyleableRes
        public static final int SearchView_iconifiedByDefault = 3799;
        @StyleableRes
        public static final int SearchView_layout = 3800;
        @StyleableRes
        public static final int SearchView_queryBackground = 3801;
        @StyleableRes
        public static final int SearchView_queryHint = 3802;
        @StyleableRes
        public static final int SearchView_searchHintIcon = 3803;
        @StyleableRes
        public static final int SearchView_searchIcon = 3804;
        @StyleableRes
        public static final int SearchView_submitBackground = 3805;
        @StyleableRes
        public static final int SearchView_suggestionRowLayout = 3806;
        @StyleableRes
        public static final int SearchView_voiceIcon = 3807;
        /**
         * SegmentTabLayout_* runs from 3808 to 3831. The attr holder carries the bare tl_ names
         * with other numbers, for example attr.tl_bar_color at 494 against
         * SegmentTabLayout_tl_bar_color at 3808.
         */
        @StyleableRes
        public static final int SegmentTabLayout_tl_bar_color = 3808;
        @StyleableRes
        public static final int SegmentTabLayout_tl_bar_stroke_color = 3809;
        @StyleableRes
        public static final int SegmentTabLayout_tl_bar_stroke_width = 3810;
        @StyleableRes
        public static final int SegmentTabLayout_tl_divider_color = 3811;
        @StyleableRes
        public static final int SegmentTabLayout_tl_divider_padding = 3812;
        @StyleableRes
        public static final int SegmentTabLayout_tl_divider_width = 3813;
        @StyleableRes
        public static final int SegmentTabLayout_tl_indicator_anim_duration = 3814;
        @StyleableRes
        public static final int SegmentTabLayout_tl_indicator_anim_enable = 3815;
        @StyleableRes
        public static final int SegmentTabLayout_tl_indicator_bounce_enable = 3816;
        @StyleableRes
        public static final int SegmentTabLayout_tl_indicator_color = 3817;
        @StyleableRes
        public static final int SegmentTabLayout_tl_indicator_corner_radius = 3818;
        @StyleableRes
        public static final int SegmentTabLayout_tl_indicator_height = 3819;
        @StyleableRes
        public static final int SegmentTabLayout_tl_indicator_margin_bottom = 3820;
        @StyleableRes
        public static final int SegmentTabLayout_tl_indicator_margin_left = 3821;
        @StyleableRes
        public static final int SegmentTabLayout_tl_indicator_margin_right = 3822;
        @StyleableRes
        public static final int SegmentTabLayout_tl_indicator_margin_top = 3823;
        @StyleableRes
        public static final int SegmentTabLayout_tl_tab_padding = 3824;
        @StyleableRes
        public static final int SegmentTabLayout_tl_tab_space_equal = 3825;
        @StyleableRes
        public static final int SegmentTabLayout_tl_tab_width = 3826;
        @StyleableRes
        public static final int SegmentTabLayout_tl_textAllCaps = 3827;
        @StyleableRes
        public static final int SegmentTabLayout_tl_textBold = 3828;
        @StyleableRes
        public static final int SegmentTabLayout_tl_textSelectColor = 3829;
        @StyleableRes
        public static final int SegmentTabLayout_tl_textUnselectColor = 3830;
        @StyleableRes
        public static final int SegmentTabLayout_tl_textsize = 3831;
        /**
         * SlidingTabLayout_* runs from 3832 to 3856 and repeats many suffixes used by
         * SegmentTabLayout_* with new values. SegmentTabLayout_tl_divider_color is 3811,
         * SlidingTabLayout_tl_divider_color is 3832, and the one attr.tl_divider_color is 497.
         * Pick the group that matches the reader.
         */
        @StyleableRes
        public static final int SlidingTabLayout_tl_divider_color = 3832;
        @StyleableRes
        public static final int SlidingTabLayout_tl_divider_padding = 3833;
        @StyleableRes
        public static final int SlidingTabLayout_tl_divider_width = 3834;
        @StyleableRes
        public static final int SlidingTabLayout_tl_indicator_color = 3835;
        @StyleableRes
        public static final int SlidingTabLayout_tl_indicator_corner_radius = 3836;
        @StyleableRes
        public static final int SlidingTabLayout_tl_indicator_gravity = 3837;
        @StyleableRes
        public static final int SlidingTabLayout_tl_indicator_height = 3838;
        @StyleableRes
        public static final int SlidingTabLayout_tl_indicator_margin_bottom = 3839;
        @StyleableRes
        public static final int SlidingTabLayout_tl_indicator_margin_left = 3840;
        @StyleableRes
        public static final int SlidingTabLayout_tl_indicator_margin_right = 3841;
        @StyleableRes
        public static final int SlidingTabLayout_tl_indicator_margin_top = 3842;
        @StyleableRes
        public static final int SlidingTabLayout_tl_indicator_style = 3843;
        @StyleableRes
        public static final int SlidingTabLayout_tl_indicator_width = 3844;
        @StyleableRes
        public static final int SlidingTabLayout_tl_indicator_width_equal_title = 3845;
        @StyleableRes
        public static final int SlidingTabLayout_tl_tab_padding = 3846;
        @StyleableRes
        public static final int SlidingTabLayout_tl_tab_space_equal = 3847;
        @StyleableRes
        public static final int SlidingTabLayout_tl_tab_width = 3848;
        @StyleableRes
        public static final int SlidingTabLayout_tl_textAllCaps = 3849;
        @StyleableRes
        public static final int SlidingTabLayout_tl_textBold = 3850;
        @StyleableRes
        public static final int SlidingTabLayout_tl_textSelectColor = 3851;
        @StyleableRes
        public static final int SlidingTabLayout_tl_textUnselectColor = 3852;
        @StyleableRes
        public static final int SlidingTabLayout_tl_textsize = 3853;
        @StyleableRes
        public static final int SlidingTabLayout_tl_underline_color = 3854;
        @StyleableRes
        public static final int SlidingTabLayout_tl_underline_gravity = 3855;
        @StyleableRes
        public static final int SlidingTabLayout_tl_underline_height = 3856;
        /**
         * Spinner_* runs from 3857 to 3861. Spinner_popupTheme (3861) and Toolbar_popupTheme
         * (4039) are distinct constants.
         */
        @StyleableRes
        public static final int Spinner_android_dropDownWidth = 3857;
        @StyleableRes
        public static final int Spinner_android_entries = 3858;
        @StyleableRes
        public static final int Spinner_android_popupBackground = 3859;
        @StyleableRes
        public static final int Spinner_android_prompt = 3860;
        @StyleableRes
        public static final int Spinner_popupTheme = 3861;
        /**
         * SpringView_Spring_type is 3862, while the attr holder's Spring_type is 55. The
         * upper-case S in the attribute part is part of the name, so keep it when referring to
         * either field.
         */
        @StyleableRes
        public static final int SpringView_Spring_type = 3862;
        @StyleableRes
        public static final int SpringView_footer = 3863;
        @StyleableRes
        public static final int SpringView_give = 3864;
        @StyleableRes
        public static final int SpringView_header = 3865;
        /**
         * Fourth and last spot where listing order and value order part.
         * StateListDrawableItem_android_drawable is listed before StateListDrawable_* but holds
         * 3872, after their 3866–3871.
         */
        @StyleableRes
        public static final int StateListDrawableItem_android_drawable = 3872;
        /**
         * Holds 3866 to 3871, numbered before the 3872 field listed above.
         * SubsamplingScaleImageView_assetName continues the sequence at 3873.
         */
        @StyleableRes
        public static final int StateListDrawable_android_constantSize = 3866;
        @StyleableRes
        public static final int StateListDrawable_android_dither = 3867;
        @StyleableRes
        public static final int StateListDrawable_android_enterFadeDuration = 3868;
        @StyleableRes
        public static final int StateListDrawable_android_exitFadeDuration = 3869;
        @StyleableRes
        public static final int StateListDrawable_android_variablePadding = 3870;
        @StyleableRes
        public static final int StateListDrawable_android_visible = 3871;
        /**
         * Values are in listing order from here to the end of the holder. The attr holder has
         * matching bare names with unrelated numbers: assetName 102, tileBackgroundColor 481,
         * zoomEnabled 567.
         */
        @StyleableRes
        public static final int SubsamplingScaleImageView_assetName = 3873;
        @StyleableRes
        public static final int SubsamplingScaleImageView_panEnabled = 3874;
        @StyleableRes
        public static final int SubsamplingScaleImageView_quickScaleEnabled = 3875;
        @StyleableRes
        public static final int SubsamplingScaleImageView_src = 3876;
        @StyleableRes
        public static final int SubsamplingScaleImageView_tileBackgroundColor = 3877;
        @StyleableRes
        public static final int SubsamplingScaleImageView_zoomEnabled = 3878;
        /**
         * Field names here use snake_case after the group prefix, such as edge_flag. They must be
         * written exactly so, since SwipeBackLayout_edge_flag is 3879 and no camelCase variant
         * exists in this holder.
         */
        @StyleableRes
        public static final int SwipeBackLayout_edge_flag = 3879;
        @StyleableRes
        public static final int SwipeBackLayout_edge_size = 3880;
        @StyleableRes
        public static final int SwipeBackLayout_shadow_bottom = 3881;
        @StyleableRes
        public static final int SwipeBackLayout_shadow_left = 3882;
        @StyleableRes
        public static final int SwipeBackLayout_shadow_right = 3883;
        /**
         * SwitchCompat_* runs from 3884 to 3897 and is split by blank lines from
         * SwitchCompat_switchTextAppearance onward. The spacing has no meaning for the values,
         * which stay consecutive across it.
         */
        @StyleableRes
        public static final int SwitchCompat_android_textOff = 3884;
        @StyleableRes
        public static final int SwitchCompat_android_textOn = 3885;
        @StyleableRes
        public static final int SwitchCompat_android_thumb = 3886;
        @StyleableRes
        public static final int SwitchCompat_showText = 3887;
        @StyleableRes
        public static final int SwitchCompat_splitTrack = 3888;
        @StyleableRes
        public static final int SwitchCompat_switchMinWidth = 3889;
        @StyleableRes
        public static final int SwitchCompat_switchPadding = 3890;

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
         * TextAppearance_* runs from 3898 to 3913. TextAppearance_android_fontFamily (3898) and
         * TextAppearance_fontFamily (3910) are two constants, so a reader that wants both must
         * reference both.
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
         * Theme_* is the largest group, running from 3914 to 4021. Most suffixes also appear as
         * bare names in the attr holder with small numbers. For example, Theme_actionBarSize is
         * 3917 while attr.actionBarSize is 60, so the holder chosen decides the value.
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
         * The two _android_ fields of Theme sit among the others by name, between
         * Theme_alertDialogTheme (3948) and Theme_autoCompleteTextViewStyle (3951). Their values
         * therefore follow that position: 3949 and 3950.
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

        /**
         * These Theme_window* fields close the Theme group at 4021. They match the attr holder's
         * window* names, which hold 557 to 566.
         */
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
         * Toolbar_* runs from 4022 to 4051. Toolbar_titleMargin (4044) and Toolbar_titleMargins
         * (4049) differ by one letter and are distinct values.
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
         * Three theme-named fields are separate numbers: View_android_theme is 4053, View_theme is
         * 4056, and attr.theme is 473.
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

        /**
         * ViewBackgroundHelper_android_background (4057) and attr.background (109) are unrelated
         * values despite the shared word.
         */
        @StyleableRes
        public static final int ViewBackgroundHelper_android_background = 4057;

        @StyleableRes
        public static final int ViewBackgroundHelper_backgroundTint = 4058;

        @StyleableRes
        public static final int ViewBackgroundHelper_backgroundTintMode = 4059;

        /**
         * ViewStubCompat_* holds 4060 to 4062. ViewStubCompat_android_layout (4062) is an int in
         * this holder and does not point at any layout holder value.
         */
        @StyleableRes
        public static final int ViewStubCompat_android_id = 4060;

        @StyleableRes
        public static final int ViewStubCompat_android_inflatedId = 4061;

        @StyleableRes
        public static final int ViewStubCompat_android_layout = 4062;

        /**
         * ViewfinderView_* runs from 4063 to 4071 with snake_case suffixes, such as
         * inner_margintop, which must be used as written.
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
         * The last two groups begin with a lower-case prefix and still come last by value, 4072 to
         * 4087. Their sixteen names line up one-to-one, in the same order, with the sixteen ucrop_
         * fields of the attr holder (539 to 554). No code links a field in one holder to its
         * partner, so look each up by name.
         */
        @StyleableRes
        public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_title = 4072;

        @StyleableRes
        public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_x = 4073;

        @StyleableRes
        public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_y = 4074;

        /**
         * UCropView fields run from 4075 to 4087. ucrop_UCropView_ucrop_show_oval_crop_frame, at
         * 4087, is the highest value in the file.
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

        @StyleableRes
        public static final int ucrop_UCropView_ucrop_show_oval_crop_frame = 4087;
    }

    /**
     * Style constants run from 2787 to 2832, continuing directly after the string holder's last
     * value, 2786. Names use underscores between parts, so AlertDialog_AppCompat and
     * AlertDialog_AppCompat_Light are separate fields (2792 and 2793).
     */
    public static final class style {
        /**
         * These app-named styles come first by value, 2787 to 2791, ahead of the AppCompat and
         * Base_ entries.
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

        /**
         * AlertDialog_AppCompat (2792) and Base_AlertDialog_AppCompat (2800) are distinct
         * constants, even though one name is the other with a prefix added.
         */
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

        /**
         * AppBaseTheme (2798) and AppTheme (2799) are adjacent values. The Base_ entries start
         * right after them at 2800.
         */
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

        /**
         * The Base_TextAppearance_AppCompat_* run is numbered in name order from 2808 to 2832,
         * where the style holder ends. Body1 through Display4 carry digits in their names, but
         * those digits do not feed into the values.
         */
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

        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 2832;
    }

    /**
     * Resource id constants for the string, menu, layout, integer and id resource types.
     */
    public static final class integer {
        /**
         * Integer constants run from 2125 to 2131. The layout holder continues at 2132, so these
         * two holders form one unbroken run.
         */
        @IntegerRes
        public static final int abc_config_activityDefaultDur=2125;
        @IntegerRes
        public static final int abc_config_activityShortDur=2126;
        @IntegerRes
        public static final int abc_max_action_buttons=2127;
        @IntegerRes
        public static final int cancel_button_image_alpha=2128;
        @IntegerRes
        public static final int config_tooltipAnimTime=2129;
        @IntegerRes
        public static final int status_bar_notification_info_maxnum=2130;
        @IntegerRes
        public static final int ucrop_progress_loading_anim_time=2131;
    }

    /**
     * Only one menu constant exists, 2356, one more than the last layout value, 2355.
     */
    public static final class menu {
        @MenuRes
        public static final int ucrop_menu_activity=2356;
    }

    /**
     * Layout constants run from 2132 to 2355 in name order. The abc_ entries (2132–2160) come
     * first, and the activity_, dialog_, item_ and other groups follow.
     */
    public static final class layout {
        @LayoutRes
        public static final int abc_action_bar_title_item=2132;
        @LayoutRes
        public static final int abc_action_bar_up_container=2133;
        @LayoutRes
        public static final int abc_action_bar_view_list_nav_layout=2134;
        @LayoutRes
        public static final int abc_action_menu_item_layout=2135;
        @LayoutRes
        public static final int abc_action_menu_layout=2136;
        @LayoutRes
        public static final int abc_action_mode_bar=2137;
        @LayoutRes
        public static final int abc_action_mode_close_item_material=2138;
        @LayoutRes
        public static final int abc_activity_chooser_view=2139;
        @LayoutRes
        public static final int abc_activity_chooser_view_list_item=2140;
        @LayoutRes
        public static final int abc_alert_dialog_button_bar_material=2141;
        @LayoutRes
        public static final int abc_alert_dialog_material=2142;
        @LayoutRes
        public static final int abc_alert_dialog_title_material=2143;
        @LayoutRes
        public static final int abc_cascading_menu_item_layout=2144;
        @LayoutRes
        public static final int abc_dialog_title_material=2145;
        @LayoutRes
        public static final int abc_expanded_menu_layout=2146;
        @LayoutRes
        public static final int abc_list_menu_item_checkbox=2147;
        @LayoutRes
        public static final int abc_list_menu_item_icon=2148;
        @LayoutRes
        public static final int abc_list_menu_item_layout=2149;
        @LayoutRes
        public static final int abc_list_menu_item_radio=2150;
        @LayoutRes
        public static final int abc_popup_menu_header_item_layout=2151;
        @LayoutRes
        public static final int abc_popup_menu_item_layout=2152;
        @LayoutRes
        public static final int abc_screen_content_include=2153;
        @LayoutRes
        public static final int abc_screen_simple=2154;
        @LayoutRes
        public static final int abc_screen_simple_overlay_action_mode=2155;
        @LayoutRes
        public static final int abc_screen_toolbar=2156;
        @LayoutRes
        public static final int abc_search_dropdown_item_icons_2line=2157;
        @LayoutRes
        public static final int abc_search_view=2158;
        @LayoutRes
        public static final int abc_select_dialog_material=2159;
        @LayoutRes
        public static final int abc_tooltip=2160;
        /**
         * App screen layouts start here at 2161 and run to activity_wxentry at 2203.
         */
        @LayoutRes
        public static final int activity_about=2161;
        @LayoutRes
        public static final int activity_advanced_settings=2162;
        @LayoutRes
        public static final int activity_base=2163;
        @LayoutRes
        public static final int activity_choose_users=2164;
        @LayoutRes
        public static final int activity_common_problem=2165;
        @LayoutRes
        public static final int activity_company_detail=2166;
        @LayoutRes
        public static final int activity_company_edit=2167;
        @LayoutRes
        public static final int activity_contact_detail=2168;
        @LayoutRes
        public static final int activity_file_view=2169;
        @LayoutRes
        public static final int activity_first_view=2170;
        @LayoutRes
        public static final int activity_forget_pwd=2171;
        @LayoutRes
        public static final int activity_general_settings=2172;
        @LayoutRes
        public static final int activity_invite_list=2173;
        @LayoutRes
        public static final int activity_login=2174;
        @LayoutRes
        public static final int activity_main=2175;
        @LayoutRes
        public static final int activity_meeting_detail=2176;
        @LayoutRes
        public static final int activity_meeting_edit=2177;
        @LayoutRes
        public static final int activity_meeting_list=2178;
        @LayoutRes
        public static final int activity_meeting_write_detail=2179;
        @LayoutRes
        public static final int activity_member_item=2180;
        @LayoutRes
        public static final int activity_member_list=2181;
        @LayoutRes
        public static final int activity_mess_detail=2182;
        @LayoutRes
        public static final int activity_mess_list=2183;
        @LayoutRes
        public static final int activity_more_info=2184;
        @LayoutRes
        public static final int activity_net_meet_in_view=2185;
        @LayoutRes
        public static final int activity_net_set=2186;
        @LayoutRes
        public static final int activity_personal_edit=2187;
        @LayoutRes
        public static final int activity_post_vote_view=2188;
        @LayoutRes
        public static final int activity_register=2189;
        @LayoutRes
        public static final int activity_roll_view=2190;
        @LayoutRes
        public static final int activity_schedule_meeting=2191;
        @LayoutRes
        public static final int activity_setting=2192;
        @LayoutRes
        public static final int activity_sign_item=2193;
        @LayoutRes
        public static final int activity_sign_list_view=2194;
        @LayoutRes
        public static final int activity_splash=2195;
        @LayoutRes
        public static final int activity_temp_file_view=2196;
        @LayoutRes
        public static final int activity_video_all_item=2197;
        @LayoutRes
        public static final int activity_video_all_two_item=2198;
        @LayoutRes
        public static final int activity_video_item=2199;
        @LayoutRes
        public static final int activity_vote_detail_view=2200;
        @LayoutRes
        public static final int activity_vote_list_view=2201;
        @LayoutRes
        public static final int activity_welcome=2202;
        @LayoutRes
        public static final int activity_wxentry=2203;
        /**
         * Two names here begin activty_ rather than activity_. Callers must spell them exactly so
         * (2204 and 2205), because no activity_control_view field exists.
         */
        @LayoutRes
        public static final int activty_control_view=2204;
        @LayoutRes
        public static final int activty_net_meet_view=2205;
        @LayoutRes
        public static final int camera=2206;
        @LayoutRes
        public static final int child_item=2207;
        @LayoutRes
        public static final int child_item_vote=2208;
        @LayoutRes
        public static final int custom_dialog=2209;
        @LayoutRes
        public static final int custom_user_icon=2210;
        @LayoutRes
        public static final int data_timepicker=2211;
        @LayoutRes
        public static final int datapicker=2212;
        @LayoutRes
        public static final int default_footer=2213;
        @LayoutRes
        public static final int default_header=2214;
        /**
         * The dialog_* layouts run from 2215 to 2246. Short names such as dialog_cy or dialog_fb
         * are used as they stand.
         */
        @LayoutRes
        public static final int dialog_change_phone=2215;
        @LayoutRes
        public static final int dialog_change_title=2216;
        @LayoutRes
        public static final int dialog_child_item=2217;
        @LayoutRes
        public static final int dialog_child_right_item=2218;
        @LayoutRes
        public static final int dialog_create_ontime_meeting=2219;
        @LayoutRes
        public static final int dialog_create_ontime_meeting_share=2220;
        @LayoutRes
        public static final int dialog_cy=2221;
        @LayoutRes
        public static final int dialog_double_ball_loading=2222;
        @LayoutRes
        public static final int dialog_fb=2223;
        @LayoutRes
        public static final int dialog_hd=2224;
        @LayoutRes
        public static final int dialog_head=2225;
        @LayoutRes
        public static final int dialog_input=2226;
        @LayoutRes
        public static final int dialog_item=2227;
        @LayoutRes
        public static final int dialog_landscape_sign=2228;
        @LayoutRes
        public static final int dialog_left_net=2229;
        @LayoutRes
        public static final int dialog_locked=2230;
        @LayoutRes
        public static final int dialog_meeting=2231;
        @LayoutRes
        public static final int dialog_meeting_share=2232;
        @LayoutRes
        public static final int dialog_portrait_sign=2233;
        @LayoutRes
        public static final int dialog_recycler=2234;
        @LayoutRes
        public static final int dialog_right_net=2235;
        @LayoutRes
        public static final int dialog_sd=2236;
        @LayoutRes
        public static final int dialog_sure=2237;
        @LayoutRes
        public static final int dialog_sure_up=2238;
        @LayoutRes
        public static final int dialog_sure_up_hand=2239;
        @LayoutRes
        public static final int dialog_tips=2240;
        @LayoutRes
        public static final int dialog_type=2241;
        @LayoutRes
        public static final int dialog_view=2242;
        @LayoutRes
        public static final int dialog_vote_land_view=2243;
        @LayoutRes
        public static final int dialog_vote_meeting=2244;
        @LayoutRes
        public static final int dialog_vote_view=2245;
        @LayoutRes
        public static final int dialog_zl=2246;
        /**
         * Fragment layouts hold 2247 to 2254. header_list_view, at 2255, follows directly.
         */
        @LayoutRes
        public static final int fragment_capture=2247;
        @LayoutRes
        public static final int fragment_contact=2248;
        @LayoutRes
        public static final int fragment_home=2249;
        @LayoutRes
        public static final int fragment_invite_list=2250;
        @LayoutRes
        public static final int fragment_meeting_list=2251;
        @LayoutRes
        public static final int fragment_mess=2252;
        @LayoutRes
        public static final int fragment_my=2253;
        @LayoutRes
        public static final int fragment_user_list=2254;
        @LayoutRes
        public static final int header_list_view=2255;
        /**
         * The item_* layouts run from 2256 to 2280. item_choose_detatil and
         * item_choose_detatil_finish keep the spelling shown, and any reference must match it.
         */
        @LayoutRes
        public static final int item_choose=2256;
        @LayoutRes
        public static final int item_choose_detatil=2257;
        @LayoutRes
        public static final int item_choose_detatil_finish=2258;
        @LayoutRes
        public static final int item_contact_department=2259;
        @LayoutRes
        public static final int item_contact_department_member=2260;
        @LayoutRes
        public static final int item_control_item=2261;
        @LayoutRes
        public static final int item_custom_user_icon=2262;
        @LayoutRes
        public static final int item_custom_user_icon_add=2263;
        @LayoutRes
        public static final int item_dialog_create_ontime_meeting_share=2264;
        @LayoutRes
        public static final int item_file=2265;
        @LayoutRes
        public static final int item_home_code_list=2266;
        @LayoutRes
        public static final int item_home_list=2267;
        @LayoutRes
        public static final int item_meet_net_face=2268;
        @LayoutRes
        public static final int item_meet_three_net_face=2269;
        @LayoutRes
        public static final int item_meeting_list=2270;
        @LayoutRes
        public static final int item_member_list=2271;
        @LayoutRes
        public static final int item_mess_control=2272;
        @LayoutRes
        public static final int item_mess_view=2273;
        @LayoutRes
        public static final int item_net_mess=2274;
        @LayoutRes
        public static final int item_net_mess_right=2275;
        @LayoutRes
        public static final int item_net_view=2276;
        @LayoutRes
        public static final int item_users=2277;
        @LayoutRes
        public static final int item_vote=2278;
        @LayoutRes
        public static final int item_vote_list=2279;
        @LayoutRes
        public static final int item_vote_parent_list=2280;
        @LayoutRes
        public static final int layout_add_user=2281;
        @LayoutRes
        public static final int layout_register_xy_view=2282;
        @LayoutRes
        public static final int layout_search=2283;
        @LayoutRes
        public static final int layout_search2=2284;
        @LayoutRes
        public static final int layout_tab=2285;
        @LayoutRes
        public static final int layout_tab_bottom=2286;
        @LayoutRes
        public static final int layout_tab_left=2287;
        @LayoutRes
        public static final int layout_tab_right=2288;
        @LayoutRes
        public static final int layout_tab_segment=2289;
        @LayoutRes
        public static final int layout_tab_top=2290;
        @LayoutRes
        public static final int layout_titlebar=2291;
        @LayoutRes
        public static final int my_camera=2292;
        /**
         * The notification_* layouts occupy 2293 to 2308 in name order.
         */
        @LayoutRes
        public static final int notification_action=2293;
        @LayoutRes
        public static final int notification_action_tombstone=2294;
        @LayoutRes
        public static final int notification_media_action=2295;
        @LayoutRes
        public static final int notification_media_cancel_action=2296;
        @LayoutRes
        public static final int notification_template_big_media=2297;
        @LayoutRes
        public static final int notification_template_big_media_custom=2298;
        @LayoutRes
        public static final int notification_template_big_media_narrow=2299;
        @LayoutRes
        public static final int notification_template_big_media_narrow_custom=2300;
        @LayoutRes
        public static final int notification_template_custom_big=2301;
        @LayoutRes
        public static final int notification_template_icon_group=2302;
        @LayoutRes
        public static final int notification_template_lines=2303;
        @LayoutRes
        public static final int notification_template_lines_media=2304;
        @LayoutRes
        public static final int notification_template_media=2305;
        @LayoutRes
        public static final int notification_template_media_custom=2306;
        @LayoutRes
        public static final int notification_template_part_chronometer=2307;
        @LayoutRes
        public static final int notification_template_part_time=2308;
        @LayoutRes
        public static final int parent_item=2309;
        @LayoutRes
        public static final int parent_roll_item=2310;
        /**
         * The picture_* layouts run from 2311 to 2334. Entries whose names contain wechat_style
         * sit among the others by name, not in a separate range.
         */
        @LayoutRes
        public static final int picture_activity_external_preview=2311;
        @LayoutRes
        public static final int picture_activity_video_play=2312;
        @LayoutRes
        public static final int picture_album_folder_item=2313;
        @LayoutRes
        public static final int picture_alert_dialog=2314;
        @LayoutRes
        public static final int picture_audio_dialog=2315;
        @LayoutRes
        public static final int picture_camera_view=2316;
        @LayoutRes
        public static final int picture_custom_camera=2317;
        @LayoutRes
        public static final int picture_dialog_camera_selected=2318;
        @LayoutRes
        public static final int picture_empty=2319;
        @LayoutRes
        public static final int picture_image_grid_item=2320;
        @LayoutRes
        public static final int picture_image_preview=2321;
        @LayoutRes
        public static final int picture_item_camera=2322;
        @LayoutRes
        public static final int picture_play_audio=2323;
        @LayoutRes
        public static final int picture_preview=2324;
        @LayoutRes
        public static final int picture_preview_title_bar=2325;
        @LayoutRes
        public static final int picture_selector=2326;
        @LayoutRes
        public static final int picture_title_bar=2327;
        @LayoutRes
        public static final int picture_wechat_preview_gallery=2328;
        @LayoutRes
        public static final int picture_wechat_style_preview=2329;
        @LayoutRes
        public static final int picture_wechat_style_preview_title_bar=2330;
        @LayoutRes
        public static final int picture_wechat_style_selector=2331;
        @LayoutRes
        public static final int picture_wechat_style_title_bar=2332;
        @LayoutRes
        public static final int picture_wind_base_dialog=2333;
        @LayoutRes
        public static final int picture_window_folder=2334;
        @LayoutRes
        public static final int popup_code_view=2335;
        @LayoutRes
        public static final int popup_view=2336;
        @LayoutRes
        public static final int select_dialog_item_material=2337;
        @LayoutRes
        public static final int select_dialog_multichoice_material=2338;
        @LayoutRes
        public static final int select_dialog_singlechoice_material=2339;
        @LayoutRes
        public static final int socialize_share_menu_item=2340;
        @LayoutRes
        public static final int support_simple_spinner_dropdown_item=2341;
        @LayoutRes
        public static final int swipeback_layout=2342;
        @LayoutRes
        public static final int timepicker=2343;
        @LayoutRes
        public static final int tooltip=2344;
        /**
         * The ucrop_ layouts occupy 2345 to 2351. The two socialize entries and the view_line_*
         * entries that follow close the holder at 2355.
         */
        @LayoutRes
        public static final int ucrop_activity_photobox=2345;
        @LayoutRes
        public static final int ucrop_aspect_ratio=2346;
        @LayoutRes
        public static final int ucrop_controls=2347;
        @LayoutRes
        public static final int ucrop_layout_rotate_wheel=2348;
        @LayoutRes
        public static final int ucrop_layout_scale_wheel=2349;
        @LayoutRes
        public static final int ucrop_picture_gf_adapter_edit_list=2350;
        @LayoutRes
        public static final int ucrop_view=2351;
        @LayoutRes
        public static final int umeng_socialize_oauth_dialog=2352;
        @LayoutRes
        public static final int umeng_socialize_share=2353;
        @LayoutRes
        public static final int view_line_big=2354;
        @LayoutRes
        public static final int view_line_small=2355;
    }

    /**
     * String constants run from 2775 to 2786, and the style holder starts at 2787.
     * video_resolution (2777) and video_resolution_1 through video_resolution_3 (2778 to 2780) are
     * four separate fields.
     */
    public static final class string {
        @StringRes
        public static final int version_3=2775;
        @StringRes
        public static final int video_fps=2776;
        @StringRes
        public static final int video_resolution=2777;
        @StringRes
        public static final int video_resolution_1=2778;
        @StringRes
        public static final int video_resolution_2=2779;
        @StringRes
        public static final int video_resolution_3=2780;
        @StringRes
        public static final int we_chat=2781;
        @StringRes
        public static final int welcome_meeting_code_enter=2782;
        @StringRes
        public static final int welcome_meeting_code_hint=2783;
        @StringRes
        public static final int welcome_meeting_go_login=2784;
        @StringRes
        public static final int welcome_meeting_more_info=2785;
        @StringRes
        public static final int welcome_meeting_notice=2786;
    }

    /**
     * Id constants run from 1257 to 1310. The upper-case names BLOCK through TRIANGLE come first
     * (1257–1266) because they sort before lower-case names.
     */
    public static final class id {
        @IdRes
        public static final int BLOCK=1257;
        @IdRes
        public static final int BOTH=1258;
        @IdRes
        public static final int BOTTOM=1259;
        @IdRes
        public static final int LEFT=1260;
        @IdRes
        public static final int NONE=1261;
        @IdRes
        public static final int NORMAL=1262;
        @IdRes
        public static final int RIGHT=1263;
        @IdRes
        public static final int SELECT=1264;
        @IdRes
        public static final int TOP=1265;
        @IdRes
        public static final int TRIANGLE=1266;
        @IdRes
        public static final int accessibility_action_clickable_span=1267;
        /**
         * The accessibility_custom_action_N fields are ordered by name as text, not by the number
         * N. So _0 is 1268, _1 is 1269, _10 is 1270 and _19 is 1279, while _2 is 1280 and _9 is
         * 1299. Never derive a value from N.
         */
        @IdRes
        public static final int accessibility_custom_action_0=1268;
        @IdRes
        public static final int accessibility_custom_action_1=1269;
        @IdRes
        public static final int accessibility_custom_action_10=1270;
        @IdRes
        public static final int accessibility_custom_action_11=1271;
        @IdRes
        public static final int accessibility_custom_action_12=1272;
        @IdRes
        public static final int accessibility_custom_action_13=1273;
        @IdRes
        public static final int accessibility_custom_action_14=1274;
        @IdRes
        public static final int accessibility_custom_action_15=1275;
        @IdRes
        public static final int accessibility_custom_action_16=1276;
        @IdRes
        public static final int accessibility_custom_action_17=1277;
        @IdRes
        public static final int accessibility_custom_action_18=1278;
        @IdRes
        public static final int accessibility_custom_action_19=1279;
        /**
         * Here the text ordering shows: _2 comes after _19 and so holds 1280. _3 follows after _29
         * and _30 at 1291.
         */
        @IdRes
        public static final int accessibility_custom_action_2=1280;
        @IdRes
        public static final int accessibility_custom_action_20=1281;
        @IdRes
        public static final int accessibility_custom_action_21=1282;
        @IdRes
        public static final int accessibility_custom_action_22=1283;
        @IdRes
        public static final int accessibility_custom_action_23=1284;
        @IdRes
        public static final int accessibility_custom_action_24=1285;
        @IdRes
        public static final int accessibility_custom_action_25=1286;
        @IdRes
        public static final int accessibility_custom_action_26=1287;
        @IdRes
        public static final int accessibility_custom_action_27=1288;
        @IdRes
        public static final int accessibility_custom_action_28=1289;
        @IdRes
        public static final int accessibility_custom_action_29=1290;
        @IdRes
        public static final int accessibility_custom_action_3=1291;
        @IdRes
        public static final int accessibility_custom_action_30=1292;
        @IdRes
        public static final int accessibility_custom_action_31=1293;
        @IdRes
        public static final int accessibility_custom_action_4=1294;
        @IdRes
        public static final int accessibility_custom_action_5=1295;
        @IdRes
        public static final int accessibility_custom_action_6=1296;
        @IdRes
        public static final int accessibility_custom_action_7=1297;
        @IdRes
        public static final int accessibility_custom_action_8=1298;
        @IdRes
        public static final int accessibility_custom_action_9=1299;
        /**
         * action0 (1300) heads the action_* run, which ends at action_divider, 1310, the last id
         * value in the file.
         */
        @IdRes
        public static final int action0=1300;
        @IdRes
        public static final int action_bar=1301;
        @IdRes
        public static final int action_bar_activity_content=1302;
        @IdRes
        public static final int action_bar_container=1303;
        @IdRes
        public static final int action_bar_root=1304;
        @IdRes
        public static final int action_bar_spinner=1305;
        @IdRes
        public static final int action_bar_subtitle=1306;
        @IdRes
        public static final int action_bar_title=1307;
        @IdRes
        public static final int action_container=1308;
        @IdRes
        public static final int action_context_bar=1309;
        @IdRes
        public static final int action_divider=1310;
    }

    /**
     * Resource ids for colours, booleans and attributes.
     */
    public static final class attr {
        /**
         * Attribute constants start at 55, right after the array holder's 54. Spring_type and
         * SwipeBackLayoutStyle come first (55 and 56) because upper-case names sort before
         * lower-case ones.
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
         * alignContent (95) and alignItems (96) share their names with FlexboxLayout_alignContent
         * (3659) and FlexboxLayout_alignItems (3660) in the styleable holder. The numbers still
         * differ, so the holder decides which value a caller gets.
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
         * cardMaxElevation is 135, and the next field in this holder, switchMinWidth, is 457. No
         * constant anywhere in the file uses 136 through 456, so listing position cannot give a
         * value here.
         */
        @AttrRes
        public static final int cardMaxElevation=135;

        /**
         * The attribute values resume at 457 and then climb by one per field up to zoomEnabled at
         * 567.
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
         * The tl_ attributes run from 494 to 529 and are shared names for both tab-layout groups
         * in the styleable holder. SegmentTabLayout_tl_textsize (3831) and
         * SlidingTabLayout_tl_textsize (3853) both correspond by name to the one tl_textsize here,
         * 526.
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
         * The ucrop_ attributes run from 539 to 554, in the same order as the sixteen ucrop_
         * styleable fields (4072 to 4087).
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
         * zoomEnabled, at 567, ends the attr holder. The bool holder continues directly at 568.
         */
        @AttrRes
        public static final int zoomEnabled = 567;
    }

    /**
     * Colour constants run from 576 to 796, starting right after the last bool value, 575. Values
     * follow name order, so abc_ entries come first and viewfinder_mask, at 796, is last.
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
        /**
         * The app-named colours start here, app_back at 605. Short names such as cc (627) and
         * grgray (657) are used as they stand.
         */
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
         * color09 through colorYellow run from 629 to 643. Mixed-case names such as colorGray2
         * sort among the others by text, so colorGray (633) is followed by colorGray2 (634).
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
        /**
         * The picture_color_* suffixes are part of the name only and do not set the value.
         * picture_color_20 is 682 and picture_color_fa632d is 704, with values rising by position
         * in the list.
         */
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
         * The text_color_* fields follow the same rule: the suffix is only a name. text_color_00
         * is 753 and text_color_f7 is 763, eleven consecutive values.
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
         * The ucrop_color_* entries occupy 767 to 792. ucrop_scale_text_view_selector (793) and
         * the viewfinder_* colours (794–796) close the holder.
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
        @ColorRes
        public static final int viewfinder_mask=796;
    }

    /**
     * Boolean constants hold 568 to 575. They sit between the end of the attr holder (567) and the
     * start of the colour holder (576).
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
        @BoolRes
        public static final int abc_config_showMenuShortcutsWhenKeyboardPresent=575;
    }

    /**
     * Animation constants take the lowest values in the file, 1 to 52. abc_fade_in is 1 and
     * ucrop_loader_circle_scale is 52.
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
        /**
         * The app-named animations (bottom_in, bottom_out, slid_*, translate_dialog_*) are spread
         * among the others by name order rather than grouped together. For example, slid_left_in
         * is 39 and translate_dialog_in is 45.
         */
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

    public static final class array {
        /**
         * Array constants hold only 53 and 54. They lie between the anim holder's last value, 52,
         * and the attr holder's first, 55.
         */
        @ArrayRes
        public static final int subscriber_view_ids = 53;
        @ArrayRes
        public static final int text_view = 54;
    }
}
