package com.rennorix.qingtingmeeting;

import androidx.annotation.StyleableRes;

/**
 * Every constant here is a static final int set from a literal, so javac copies the value into
 * each class that reads it. Changing a number here has no effect on already compiled callers until
 * they are rebuilt too. The class is final, and its members are all static, so it is only read and
 * never subclassed or instantiated.
 */
public final class R2 {

    /**
     * The entries cover 3652 to 3890 with no gaps and no repeats, which is 239 values. Because
     * every value is unique, any of them can appear together as case labels in one switch; a
     * duplicate value would stop that switch from compiling. Any new entry needs a number not
     * already used here.
     */
    public static final class styleable {
        /**
         * These numbers run on across the whole table and never restart at zero for each group.
         * DrawerArrowToggle has seven entries, numbered 3652 to 3658. Its positions inside a
         * seven-attribute styleable array are 0 to 6, so passing 3652 as a TypedArray index would
         * read outside that array.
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
         * FlexboxLayout, at 3659 to 3670, and FlexboxLayout_Layout, at 3671 to 3680, are separate
         * groups even though they share a prefix. The layout_ values belong to the second group.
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
         * The numbers follow group order, not the order the names are listed in. FontFamilyFont is
         * listed before FontFamily, because 'F' sorts before '_' in ASCII. Even so, FontFamily
         * holds 3681 to 3686 and FontFamilyFont holds 3687 to 3696. Do not assume that a constant
         * listed later has a larger value.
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
         * FontFamily ends at 3686, and FontFamilyFont starts at 3687, as listed above. So 3681 to
         * 3696 is one unbroken run split between two groups.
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
         * GradientColor runs from 3697 to 3708. GradientColorItem then takes 3709 to 3710, because
         * "GradientColor_" sorts ahead of "GradientColorItem" in this table.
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
        @StyleableRes
        public static final int GradientColorItem_android_color = 3709;
        @StyleableRes
        public static final int GradientColorItem_android_offset = 3710;
        /**
         * LinearConstraintLayout has a single entry, 3711. It sits between GradientColorItem,
         * which ends at 3710, and LinearLayoutCompat, which starts at 3712.
         */
        @StyleableRes
        public static final int LinearConstraintLayout_android_orientation = 3711;
        /**
         * LinearLayoutCompat_Layout, at 3721 to 3724, is listed before the LinearLayoutCompat
         * entries but numbered after them. The plain group holds 3712 to 3720, so the two groups
         * together fill 3712 to 3724.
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
         * The android_ entries of LinearLayoutCompat come first, at 3712 to 3716. They are
         * followed by divider, dividerPadding, measureWithLargestChild and showDividers, at 3717
         * to 3720.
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
        @StyleableRes
        public static final int ListPopupWindow_android_dropDownHorizontalOffset = 3725;
        @StyleableRes
        public static final int ListPopupWindow_android_dropDownVerticalOffset = 3726;
        /**
         * ListViewMaxHeight has one entry, 3727, between ListPopupWindow at 3725 to 3726 and
         * MenuGroup at 3728 to 3733.
         */
        @StyleableRes
        public static final int ListViewMaxHeight_maxHeight = 3727;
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
         * Within a group, names follow plain ASCII order, so entries with and without the android_
         * prefix are mixed together. alphabeticModifiers is 3737 and android_alphabeticShortcut is
         * 3738, because "al" sorts before "an".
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
         * MsgView holds 3766 to 3771, with six entries that all carry the mv_ prefix. The prefix
         * is part of each attribute name, and these are the only mv_ entries in the table.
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
         * At 3775, this single-entry group sorts ahead of PopupWindow by name but follows
         * PopupWindow's 3772 to 3774 by number.
         */
        @StyleableRes
        public static final int PopupWindowBackgroundState_state_above_anchor = 3775;
        @StyleableRes
        public static final int PopupWindow_android_popupAnimationStyle = 3772;
        @StyleableRes
        public static final int PopupWindow_android_popupBackground = 3773;
        @StyleableRes
        public static final int PopupWindow_overlapAnchor = 3774;
        /**
         * PreviewView has one entry, 3776. RecycleListView then takes 3777 to 3778, and
         * RecyclerView takes 3779 to 3790.
         */
        @StyleableRes
        public static final int PreviewView_implementationMode = 3776;
        @StyleableRes
        public static final int RecycleListView_paddingBottomNoButtons = 3777;
        @StyleableRes
        public static final int RecycleListView_paddingTopNoTitle = 3778;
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
         * SegmentTabLayout and SlidingTabLayout share many attribute names, such as
         * tl_divider_color. Their numbers still differ: 3811 here and 3832 in SlidingTabLayout. A
         * value from one group never matches the same name in the other.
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
         * SlidingTabLayout runs from 3832 to 3856. Its 25 entries include indicator_gravity,
         * indicator_style, indicator_width and the underline values, which have no counterpart in
         * SegmentTabLayout. SegmentTabLayout has 24 entries, from 3808 to 3831, so the two groups
         * cannot be swapped by adding a fixed offset.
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
         * Spring_type, with an uppercase 'S', sorts ahead of footer, give and header because
         * uppercase letters come before lowercase in ASCII. It therefore takes the group's first
         * value, 3862.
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
         * StateListDrawableItem has one entry, 3872. It is listed before StateListDrawable, which
         * holds 3866 to 3871. SubsamplingScaleImageView then goes on from 3873.
         */
        @StyleableRes
        public static final int StateListDrawableItem_android_drawable = 3872;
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
        @StyleableRes
        public static final int SubsamplingScaleImageView_assetName = 3873;
        @StyleableRes
        public static final int SubsamplingScaleImageView_panEnabled = 3874;
        @StyleableRes
        public static final int SubsamplingScaleImageView_quickScaleEnabled = 3875;
        @StyleableRes
        public static final int SubsamplingScaleImageView_src = 3876;
        /**
         * tileBackgroundColor is 3877, one below zoomEnabled at 3878, because names are ordered by
         * their first differing letter.
         */
        @StyleableRes
        public static final int SubsamplingScaleImageView_tileBackgroundColor = 3877;
        @StyleableRes
        public static final int SubsamplingScaleImageView_zoomEnabled = 3878;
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
        /**
         * At 3890, this is the highest value in the table. SwitchCompat holds 3884 to 3890, seven
         * entries.
         */
        @StyleableRes
        public static final int SwitchCompat_switchPadding = 3890;
    }
}
