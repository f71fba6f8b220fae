package com.rennorix.qingtingmeeting;

import androidx.annotation.IdRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.MenuRes;
import androidx.annotation.StringRes;

/**
 * Resource id constants for the string, menu, layout, integer and id resource types.
 */
public final class R2 {
	/**
	 * Every constant in this file is a static final int set from a literal, so it is a
	 * compile-time constant. javac copies the number into each class that reads it, and a changed
	 * value reaches those classes only when they are recompiled. Because they are constant
	 * expressions, these fields can also be used in switch case labels and annotation arguments.
	 * The integer entries run from 2125 to 2131, seven in all, and layout continues at 2132, so no
	 * number is free between the two classes.
	 */
	public static final class integer {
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
	 * The single menu constant, 2356, sits directly after the last layout value, 2355, so menu and
	 * layout share one unbroken run.
	 */
	public static final class menu {
		@MenuRes
		public static final int ucrop_menu_activity=2356;
	}

	/**
	 * Layouts run without gaps from 2132 to 2355, which is 224 entries in name order, and menu
	 * picks up at 2356. Neighbouring names hold neighbouring values, so a new layout sorted
	 * between two existing ones has no free number. Keeping the order means renumbering every
	 * entry after it and recompiling each class that reads any of them.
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
		 * A name sorts before any longer name it prefixes. item_choose is 2256,
		 * item_choose_detatil is 2257 and item_choose_detatil_finish is 2258; layout_search (2283)
		 * and layout_search2 (2284) follow the same rule.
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
	 * Strings start at 2775 and run to 2786, twelve entries. No two constants in this file share a
	 * value: ids use 1257 to 1310, integers 2125 to 2131, layouts 2132 to 2355, the menu 2356 and
	 * strings 2775 to 2786. Within this file a number therefore names exactly one entry, whichever
	 * class it came from.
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
	 * The fifty-four ids run from 1257 through 1310 and are the lowest values in this file. They
	 * keep the same name-order rule as the other classes, so adding an id between two existing
	 * names shifts every id after it.
	 */
	public static final class id {
		/**
		 * Upper-case names sort before lower-case ones by character code. BLOCK through TRIANGLE
		 * therefore take the first ten ids, 1257 to 1266, ahead of
		 * accessibility_action_clickable_span at 1267.
		 */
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
		@IdRes
		public static final int accessibility_custom_action_0=1268;
		@IdRes
		public static final int accessibility_custom_action_1=1269;
		/**
		 * Values follow the string order of the names, not the numeric order of the suffixes.
		 * accessibility_custom_action_1 is 1269, _10 through _19 take 1270 to 1279, and _2 only
		 * comes at 1280. Likewise _3 is 1291, after _29, and _31 is followed by _4 at 1294.
		 */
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
		 * action0 (1300) comes before action_bar (1301) because the digit '0' has a lower
		 * character code than the underscore.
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
}
