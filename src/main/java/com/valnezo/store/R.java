package com.valnezo.store;

public final class R {
    private R() {}

    public static final class styleable {
        private styleable() {}

        public static final int[] CoordinatorLayout = {
                R.attr.keylines, R.attr.statusBarBackground
        };
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;

        public static final int[] CoordinatorLayout_Layout = {
                16842931,
                R.attr.layout_anchor, R.attr.layout_anchorGravity,
                R.attr.layout_behavior, R.attr.layout_dodgeInsetEdges,
                R.attr.layout_insetEdge, R.attr.layout_keyline
        };
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;

        public static final int[]   FontFamily = {
                R.attr.fontProviderAuthority, R.attr.fontProviderCerts,
                R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout,
                R.attr.fontProviderPackage, R.attr.fontProviderQuery
        };
        public static final int     FontFamily_fontProviderAuthority = 0;
        public static final int     FontFamily_fontProviderCerts = 1;
        public static final int     FontFamily_fontProviderFetchStrategy = 2;
        public static final int     FontFamily_fontProviderFetchTimeout = 3;
        public static final int     FontFamily_fontProviderPackage = 4;
        public static final int     FontFamily_fontProviderQuery = 5;

        public static final int[]   FontFamilyFont = {
                16844082, 16844083, 16844095,
                R.attr.font, R.attr.fontStyle, R.attr.fontWeight
        };
        public static final int     FontFamilyFont_android_font = 0;
        public static final int     FontFamilyFont_android_fontStyle = 2;
        public static final int     FontFamilyFont_android_fontWeight = 1;
        public static final int     FontFamilyFont_font = 3;
        public static final int     FontFamilyFont_fontStyle = 4;
        public static final int     FontFamilyFont_fontWeight = 5;
    }

    public static final class style {
        private style() {}
        public static final int TextAppearance_Compat_Notification = 2131755305;
        public static final int TextAppearance_Compat_Notification_Info = 2131755306;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131755307;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755308;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131755309;
        public static final int TextAppearance_Compat_Notification_Media = 2131755310;
        public static final int TextAppearance_Compat_Notification_Time = 2131755311;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131755312;
        public static final int TextAppearance_Compat_Notification_Title = 2131755313;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131755314;
        public static final int Widget_Compat_NotificationActionContainer = 2131755439;
        public static final int Widget_Compat_NotificationActionText = 2131755440;
        public static final int Widget_Support_CoordinatorLayout = 2131755452;
    }

    public static final class string {
        private string() {}
        public static final int status_bar_notification_info_overflow = 2131689733;
    }

    public static final class layout {
        private layout() {}
        public static final int notification_action = 2131427627;
        public static final int notification_action_tombstone = 2131427628;
        public static final int notification_media_action = 2131427629;
        public static final int notification_media_cancel_action = 2131427630;
        public static final int notification_template_big_media = 2131427631;
        public static final int notification_template_big_media_custom = 2131427632;
        public static final int notification_template_big_media_narrow = 2131427633;
        public static final int notification_template_big_media_narrow_custom = 2131427634;
        public static final int notification_template_custom_big = 2131427635;
        public static final int notification_template_icon_group = 2131427636;
        public static final int notification_template_lines_media = 2131427637;
        public static final int notification_template_media = 2131427638;
        public static final int notification_template_media_custom = 2131427639;
        public static final int notification_template_part_chronometer = 2131427640;
        public static final int notification_template_part_time = 2131427641;
    }

    public static final class integer {
        private integer() {}
        public static final int cancel_button_image_alpha = 2131361797;
        public static final int status_bar_notification_info_maxnum = 2131361804;
    }

    public static final class id {
        private id() {}
        public static final int action0 = 2131296298;
        public static final int action_container = 2131296306;
        public static final int action_divider = 2131296308;
        public static final int action_image = 2131296309;
        public static final int action_text = 2131296315;
        public static final int actions = 2131296316;
        public static final int async = 2131296351;
        public static final int blocking = 2131296367;
        public static final int bottom = 2131296370;
        public static final int cancel_action = 2131296407;
        public static final int chronometer = 2131296438;
        public static final int end = 2131296549;
        public static final int end_padder = 2131296550;
        public static final int forever = 2131296651;
        public static final int icon = 2131296729;
        public static final int icon_group = 2131296730;
        public static final int info = 2131296753;
        public static final int italic = 2131296767;
        public static final int left = 2131296874;
        public static final int line1 = 2131296887;
        public static final int line3 = 2131296888;
        public static final int media_actions = 2131297015;
        public static final int none = 2131297050;
        public static final int normal = 2131297051;
        public static final int notification_background = 2131297054;
        public static final int notification_main_column = 2131297055;
        public static final int notification_main_column_container = 2131297056;
        public static final int right = 2131297194;
        public static final int right_icon = 2131297195;
        public static final int right_side = 2131297198;
        public static final int start = 2131297317;
        public static final int status_bar_latest_event_content = 2131297325;
        public static final int tag_transition_group = 2131297350;
        public static final int text = 2131297359;
        public static final int text2 = 2131297360;
        public static final int time = 2131297373;
        public static final int title = 2131297380;
        public static final int top = 2131297397;
    }

    public static final class drawable {
        private drawable() {}
        public static final int dt_back = 2131230966;
        public static final int dt_load_failure = 2131230967;
        public static final int dt_loading = 2131230968;
        public static final int dt_store_back = 2131230969;
        public static final int dt_store_emoji_fail = 2131230970;
        public static final int dt_store_setting2x = 2131230971;
        public static final int dt_store_sticker_fail = 2131230972;
        public static final int dt_video_progress = 2131230973;
        public static final int notification_action_background = 2131231245;
        public static final int notification_bg = 2131231246;
        public static final int notification_bg_low = 2131231247;
        public static final int notification_bg_low_normal = 2131231248;
        public static final int notification_bg_low_pressed = 2131231249;
        public static final int notification_bg_normal = 2131231250;
        public static final int notification_bg_normal_pressed = 2131231251;
        public static final int notification_icon_background = 2131231252;
        public static final int notification_template_icon_bg = 2131231253;
        public static final int notification_template_icon_low_bg = 2131231254;
        public static final int notification_tile_bg = 2131231255;
        public static final int notify_panel_notification_icon_bg = 2131231256;
    }

    public static final class dimen {
        private dimen() {}
        public static final int activity_horizontal_margin = 2131165260;
        public static final int activity_vertical_margin = 2131165261;
        public static final int bqmm_keyboard_network_error_text_size = 2131165264;
        public static final int bqmm_preload_package_name_text_size = 2131165265;
        public static final int bqmm_refresh_button_text_size = 2131165266;
        public static final int bqmm_reload_button_text_size = 2131165267;
        public static final int bqmm_shop_network_error_text_size = 2131165268;
        public static final int bqmm_sort_button_text_size = 2131165269;
        public static final int bqmm_title_text_size = 2131165270;
        public static final int bqmm_titlebar_height = 2131165271;
        public static final int compat_button_inset_horizontal_material = 2131165310;
        public static final int compat_button_inset_vertical_material = 2131165311;
        public static final int compat_button_padding_horizontal_material = 2131165312;
        public static final int compat_button_padding_vertical_material = 2131165313;
        public static final int compat_control_corner_material = 2131165314;
        public static final int notification_action_icon_size = 2131165880;
        public static final int notification_action_text_size = 2131165881;
        public static final int notification_big_circle_margin = 2131165882;
        public static final int notification_content_margin_start = 2131165883;
        public static final int notification_large_icon_height = 2131165884;
        public static final int notification_large_icon_width = 2131165885;
        public static final int notification_main_column_padding_top = 2131165886;
        public static final int notification_media_narrow_margin = 2131165887;
        public static final int notification_right_icon_size = 2131165888;
        public static final int notification_right_side_padding_top = 2131165889;
        public static final int notification_small_icon_background_padding = 2131165890;
        public static final int notification_small_icon_size_as_large = 2131165891;
        public static final int notification_subtext_size = 2131165892;
        public static final int notification_top_pad = 2131165893;
        public static final int notification_top_pad_large_text = 2131165894;
    }

    public static final class color {
        private color() {}
        public static final int bqmm_background_tab_pressed = 2131099708;
        public static final int bqmm_delete_button_background_color = 2131099709;
        public static final int bqmm_delete_button_border_color = 2131099710;
        public static final int bqmm_delete_button_text_color = 2131099711;
        public static final int bqmm_download_button_background_color_download = 2131099712;
        public static final int bqmm_download_button_background_color_downloaded = 2131099713;
        public static final int bqmm_download_button_border_color_download = 2131099714;
        public static final int bqmm_download_button_border_color_downloaded = 2131099715;
        public static final int bqmm_download_button_progress_background_color = 2131099716;
        public static final int bqmm_download_button_progress_color = 2131099717;
        public static final int bqmm_download_button_text_color_download = 2131099718;
        public static final int bqmm_download_button_text_color_downloaded = 2131099719;
        public static final int bqmm_download_button_text_color_downloading = 2131099720;
        public static final int bqmm_emoji_detail_download_button_progress_background_color = 2131099721;
        public static final int bqmm_emoji_detail_download_button_progress_color = 2131099722;
        public static final int bqmm_emoji_package_detail_download_button_progress_background_color = 2131099723;
        public static final int bqmm_emoji_package_detail_download_button_progress_color = 2131099724;
        public static final int bqmm_failed_get_package_text_color = 2131099725;
        public static final int bqmm_keyboard_background_color = 2131099726;
        public static final int bqmm_keyboard_network_error_text_color = 2131099727;
        public static final int bqmm_keyboard_shop_button_background_color = 2131099728;
        public static final int bqmm_keyboard_shop_button_color = 2131099729;
        public static final int bqmm_message_tip_background_color = 2131099730;
        public static final int bqmm_message_tip_text_color_1 = 2131099731;
        public static final int bqmm_message_tip_text_color_2 = 2131099732;
        public static final int bqmm_pop_bg = 2131099733;
        public static final int bqmm_preload_button_background_color = 2131099734;
        public static final int bqmm_preload_button_border_color = 2131099735;
        public static final int bqmm_preload_button_progress_background_color = 2131099736;
        public static final int bqmm_preload_button_progress_color = 2131099737;
        public static final int bqmm_preload_button_text_color_download = 2131099738;
        public static final int bqmm_preload_button_text_color_downloading = 2131099739;
        public static final int bqmm_preload_covered_layout_background_color = 2131099740;
        public static final int bqmm_preload_package_name_text_color = 2131099741;
        public static final int bqmm_recommend_download_button_progress_background_color = 2131099742;
        public static final int bqmm_recommend_download_button_progress_color = 2131099743;
        public static final int bqmm_refresh_button_background_color = 2131099744;
        public static final int bqmm_refresh_button_text_color = 2131099745;
        public static final int bqmm_reload_button_background_color = 2131099746;
        public static final int bqmm_reload_button_border_color = 2131099747;
        public static final int bqmm_reload_button_text_color = 2131099748;
        public static final int bqmm_shop_network_error_text_color = 2131099749;
        public static final int bqmm_sort_button_color = 2131099750;
        public static final int bqmm_sort_finish_button_color = 2131099751;
        public static final int bqmm_tab_background_color = 2131099752;
        public static final int bqmm_tab_selected_color = 2131099753;
        public static final int bqmm_titlebar_bg = 2131099754;
        public static final int bqmm_titletext_tc = 2131099755;
        public static final int bqmm_transparent = 2131099756;
        public static final int bqmm_ui_image_bg = 2131099757;
        public static final int notification_action_color_filter = 2131099945;
        public static final int notification_icon_bg_color = 2131099946;
        public static final int notification_material_background_media_default_color = 2131099947;
        public static final int primary_text_default_material_dark = 2131099969;
        public static final int ripple_material_light = 2131099978;
        public static final int secondary_text_default_material_dark = 2131099979;
        public static final int secondary_text_default_material_light = 2131099980;
    }

    public static final class bool {
        private bool() {}
        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class attr {
        private attr() {}
        public static final int coordinatorLayoutStyle = 2130968759;
        public static final int font = 2130968847;
        public static final int fontProviderAuthority = 2130968849;
        public static final int fontProviderCerts = 2130968850;
        public static final int fontProviderFetchStrategy = 2130968851;
        public static final int fontProviderFetchTimeout = 2130968852;
        public static final int fontProviderPackage = 2130968853;
        public static final int fontProviderQuery = 2130968854;
        public static final int fontStyle = 2130968855;
        public static final int fontWeight = 2130968856;
        public static final int keylines = 2130968930;
        public static final int layout_anchor = 2130968953;
        public static final int layout_anchorGravity = 2130968954;
        public static final int layout_behavior = 2130968956;
        public static final int layout_dodgeInsetEdges = 2130969000;
        public static final int layout_insetEdge = 2130969010;
        public static final int layout_keyline = 2130969011;
        public static final int statusBarBackground = 2130969348;
    }
}
