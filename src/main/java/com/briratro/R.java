package com.briratro;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int alpha = 2130968623;
        public static int coordinatorLayoutStyle = 2130968858;
        public static int font = 2130969023;
        public static int fontProviderAuthority = 2130969025;
        public static int fontProviderCerts = 2130969026;
        public static int fontProviderFetchStrategy = 2130969027;
        public static int fontProviderFetchTimeout = 2130969028;
        public static int fontProviderPackage = 2130969029;
        public static int fontProviderQuery = 2130969030;
        public static int fontStyle = 2130969032;
        public static int fontVariationSettings = 2130969033;
        public static int fontWeight = 2130969034;
        public static int keylines = 2130969122;
        public static int layout_anchor = 2130969133;
        public static int layout_anchorGravity = 2130969134;
        public static int layout_behavior = 2130969135;
        public static int layout_dodgeInsetEdges = 2130969180;
        public static int layout_insetEdge = 2130969189;
        public static int layout_keyline = 2130969190;
        public static int statusBarBackground = 2130969485;
        public static int ttcIndex = 2130969660;

        private attr() {
        }
    }

    public static final class id {
        public static int accessibility_action_clickable_span = 2131361807;
        public static int accessibility_custom_action_0 = 2131361811;
        public static int accessibility_custom_action_1 = 2131361812;
        public static int accessibility_custom_action_10 = 2131361813;
        public static int accessibility_custom_action_11 = 2131361814;
        public static int accessibility_custom_action_12 = 2131361815;
        public static int accessibility_custom_action_13 = 2131361816;
        public static int accessibility_custom_action_14 = 2131361817;
        public static int accessibility_custom_action_15 = 2131361818;
        public static int accessibility_custom_action_16 = 2131361819;
        public static int accessibility_custom_action_17 = 2131361820;
        public static int accessibility_custom_action_18 = 2131361821;
        public static int accessibility_custom_action_19 = 2131361822;
        public static int accessibility_custom_action_2 = 2131361823;
        public static int accessibility_custom_action_20 = 2131361824;
        public static int accessibility_custom_action_21 = 2131361825;
        public static int accessibility_custom_action_22 = 2131361826;
        public static int accessibility_custom_action_23 = 2131361827;
        public static int accessibility_custom_action_24 = 2131361828;
        public static int accessibility_custom_action_25 = 2131361829;
        public static int accessibility_custom_action_26 = 2131361830;
        public static int accessibility_custom_action_27 = 2131361831;
        public static int accessibility_custom_action_28 = 2131361832;
        public static int accessibility_custom_action_29 = 2131361833;
        public static int accessibility_custom_action_3 = 2131361834;
        public static int accessibility_custom_action_30 = 2131361835;
        public static int accessibility_custom_action_31 = 2131361836;
        public static int accessibility_custom_action_4 = 2131361837;
        public static int accessibility_custom_action_5 = 2131361838;
        public static int accessibility_custom_action_6 = 2131361839;
        public static int accessibility_custom_action_7 = 2131361840;
        public static int accessibility_custom_action_8 = 2131361841;
        public static int accessibility_custom_action_9 = 2131361842;
        public static int action0 = 2131361850;
        public static int action_container = 2131361858;
        public static int action_divider = 2131361860;
        public static int action_image = 2131361861;
        public static int action_text = 2131361867;
        public static int actions = 2131361868;
        public static int all = 2131361875;
        public static int async = 2131361881;
        public static int blocking = 2131361895;
        public static int bottom = 2131361896;
        public static int cancel_action = 2131361904;
        public static int center = 2131361907;
        public static int center_horizontal = 2131361910;
        public static int center_vertical = 2131361911;
        public static int chronometer = 2131361921;
        public static int clip_horizontal = 2131361924;
        public static int clip_vertical = 2131361925;
        public static int dialog_button = 2131361956;
        public static int end = 2131361982;
        public static int end_padder = 2131361984;
        public static int fill = 2131362042;
        public static int fill_horizontal = 2131362046;
        public static int fill_vertical = 2131362047;
        public static int forever = 2131362066;
        public static int fragment_container_view_tag = 2131362068;
        public static int icon = 2131362087;
        public static int icon_group = 2131362088;
        public static int info = 2131362099;
        public static int italic = 2131362103;
        public static int left = 2131362113;
        public static int line1 = 2131362116;
        public static int line3 = 2131362117;
        public static int media_actions = 2131362142;
        public static int none = 2131362189;
        public static int normal = 2131362190;
        public static int notification_background = 2131362191;
        public static int notification_main_column = 2131362192;
        public static int notification_main_column_container = 2131362193;
        public static int right = 2131362226;
        public static int right_icon = 2131362228;
        public static int right_side = 2131362229;
        public static int special_effects_controller_view_tag = 2131362282;
        public static int start = 2131362294;
        public static int status_bar_latest_event_content = 2131362303;
        public static int tag_accessibility_actions = 2131362310;
        public static int tag_accessibility_clickable_spans = 2131362311;
        public static int tag_accessibility_heading = 2131362312;
        public static int tag_accessibility_pane_title = 2131362313;
        public static int tag_screen_reader_focusable = 2131362317;
        public static int tag_transition_group = 2131362319;
        public static int tag_unhandled_key_event_manager = 2131362320;
        public static int tag_unhandled_key_listeners = 2131362321;
        public static int text = 2131362327;
        public static int text2 = 2131362328;
        public static int time = 2131362347;
        public static int title = 2131362348;
        public static int top = 2131362354;
        public static int view_tree_lifecycle_owner = 2131362381;
        public static int view_tree_saved_state_registry_owner = 2131362383;
        public static int view_tree_view_model_store_owner = 2131362384;
        public static int visible_removing_fragment_view_tag = 2131362386;

        private id() {
        }
    }

    public static final class drawable {
        public static int notification_action_background = 2131231049;
        public static int notification_bg = 2131231050;
        public static int notification_bg_low = 2131231051;
        public static int notification_bg_low_normal = 2131231052;
        public static int notification_bg_low_pressed = 2131231053;
        public static int notification_bg_normal = 2131231054;
        public static int notification_bg_normal_pressed = 2131231055;
        public static int notification_icon_background = 2131231056;
        public static int notification_template_icon_bg = 2131231058;
        public static int notification_template_icon_low_bg = 2131231059;
        public static int notification_tile_bg = 2131231060;
        public static int notify_panel_notification_icon_bg = 2131231061;

        private drawable() {
        }
    }

    public static final class string {
        public static int status_bar_notification_info_overflow = 2131886367;

        private string() {
        }
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 2131165274;
        public static int compat_button_inset_vertical_material = 2131165275;
        public static int compat_button_padding_horizontal_material = 2131165276;
        public static int compat_button_padding_vertical_material = 2131165277;
        public static int compat_control_corner_material = 2131165278;
        public static int compat_notification_large_icon_max_height = 2131165279;
        public static int compat_notification_large_icon_max_width = 2131165280;
        public static int notification_action_icon_size = 2131165775;
        public static int notification_action_text_size = 2131165776;
        public static int notification_big_circle_margin = 2131165777;
        public static int notification_content_margin_start = 2131165778;
        public static int notification_large_icon_height = 2131165779;
        public static int notification_large_icon_width = 2131165780;
        public static int notification_main_column_padding_top = 2131165781;
        public static int notification_media_narrow_margin = 2131165782;
        public static int notification_right_icon_size = 2131165783;
        public static int notification_right_side_padding_top = 2131165784;
        public static int notification_small_icon_background_padding = 2131165785;
        public static int notification_small_icon_size_as_large = 2131165786;
        public static int notification_subtext_size = 2131165787;
        public static int notification_top_pad = 2131165788;
        public static int notification_top_pad_large_text = 2131165789;

        private dimen() {
        }
    }

    public static final class integer {
        public static int cancel_button_image_alpha = 2131427332;
        public static int status_bar_notification_info_maxnum = 2131427388;

        private integer() {
        }
    }

    public static final class layout {
        public static int custom_dialog = 2131558431;
        public static int notification_action = 2131558513;
        public static int notification_action_tombstone = 2131558514;
        public static int notification_media_action = 2131558515;
        public static int notification_media_cancel_action = 2131558516;
        public static int notification_template_big_media = 2131558517;
        public static int notification_template_big_media_custom = 2131558518;
        public static int notification_template_big_media_narrow = 2131558519;
        public static int notification_template_big_media_narrow_custom = 2131558520;
        public static int notification_template_custom_big = 2131558521;
        public static int notification_template_icon_group = 2131558522;
        public static int notification_template_lines_media = 2131558523;
        public static int notification_template_media = 2131558524;
        public static int notification_template_media_custom = 2131558525;
        public static int notification_template_part_chronometer = 2131558526;
        public static int notification_template_part_time = 2131558527;

        private layout() {
        }
    }

    public static final class animator {
        public static int fragment_close_enter = 2130837507;
        public static int fragment_close_exit = 2130837508;
        public static int fragment_fade_enter = 2130837509;
        public static int fragment_fade_exit = 2130837510;
        public static int fragment_open_enter = 2130837511;
        public static int fragment_open_exit = 2130837512;

        private animator() {
        }
    }

    public static final class anim {
        public static int fragment_fast_out_extra_slow_in = 2130772002;

        private anim() {
        }
    }

    public static final class styleable {
        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color;
        public static int ColorStateListItem_android_lStar = 2;
        public static int ColorStateListItem_lStar = 4;
        public static int CoordinatorLayout_Layout_android_layout_gravity;
        public static int CoordinatorLayout_Layout_layout_anchor = 1;
        public static int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static int CoordinatorLayout_Layout_layout_behavior = 3;
        public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static int CoordinatorLayout_Layout_layout_keyline = 6;
        public static int CoordinatorLayout_keylines;
        public static int CoordinatorLayout_statusBarBackground = 1;
        public static int FontFamilyFont_android_font;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int FontFamily_fontProviderAuthority;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFetchStrategy = 2;
        public static int FontFamily_fontProviderFetchTimeout = 3;
        public static int FontFamily_fontProviderPackage = 4;
        public static int FontFamily_fontProviderQuery = 5;
        public static int FontFamily_fontProviderSystemFontFamily = 6;
        public static int FragmentContainerView_android_name;
        public static int FragmentContainerView_android_tag = 1;
        public static int Fragment_android_id = 1;
        public static int Fragment_android_name;
        public static int Fragment_android_tag = 2;
        public static int GradientColorItem_android_color;
        public static int GradientColorItem_android_offset = 1;
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_startColor;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;
        public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968623, 2130969123};
        public static int[] CoordinatorLayout = {2130969122, 2130969485};
        public static int[] CoordinatorLayout_Layout = {16842931, 2130969133, 2130969134, 2130969135, 2130969180, 2130969189, 2130969190};
        public static int[] FontFamily = {2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031};
        public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969023, 2130969032, 2130969033, 2130969034, 2130969660};
        public static int[] Fragment = {16842755, 16842960, 16842961};
        public static int[] FragmentContainerView = {16842755, 16842961};
        public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static int[] GradientColorItem = {16843173, 16844052};

        private styleable() {
        }
    }

    public static final class color {
        public static int notification_action_color_filter = 2131100345;
        public static int notification_icon_bg_color = 2131100346;
        public static int notification_material_background_media_default_color = 2131100347;
        public static int primary_text_default_material_dark = 2131100371;
        public static int ripple_material_light = 2131100380;
        public static int secondary_text_default_material_dark = 2131100388;
        public static int secondary_text_default_material_light = 2131100389;

        private color() {
        }
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 2131952105;
        public static int TextAppearance_Compat_Notification_Info = 2131952106;
        public static int TextAppearance_Compat_Notification_Info_Media = 2131952107;
        public static int TextAppearance_Compat_Notification_Line2 = 2131952108;
        public static int TextAppearance_Compat_Notification_Line2_Media = 2131952109;
        public static int TextAppearance_Compat_Notification_Media = 2131952110;
        public static int TextAppearance_Compat_Notification_Time = 2131952111;
        public static int TextAppearance_Compat_Notification_Time_Media = 2131952112;
        public static int TextAppearance_Compat_Notification_Title = 2131952113;
        public static int TextAppearance_Compat_Notification_Title_Media = 2131952114;
        public static int Widget_Compat_NotificationActionContainer = 2131952477;
        public static int Widget_Compat_NotificationActionText = 2131952478;
        public static int Widget_Support_CoordinatorLayout = 2131952751;

        private style() {
        }
    }
}
