package androidx.core;

public final class R {
    private R(){

    }
    public static final class attr{
        private attr(){

        }
        public static final int font =  2130903305;
        public static final int fontProviderAuthority =  2130903307;
        public static final int fontProviderCerts =  2130903308;
        public static final int fontProviderFetchStrategy =  2130903309;
        public static final int fontProviderFetchTimeout =  2130903310;
        public static final int fontProviderPackage =  2130903311;
        public static final int fontProviderQuery =  2130903312;
        public static final int fontStyle =  2130903313;
        public static final int fontVariationSettings =  2130903314;
        public static final int fontWeight =   2130903315;
        public static final int ttcIndex =  2130903674;
        public static final int alpha = 2130903085;
    }
    public static final class color{
        private color(){

        }
        public static final int notification_action_color_filter =  2131034312;
        public static final int notification_icon_bg_color =  2131034313;

        public static final int ripple_material_light =  2131034687;
        public static final int secondary_text_default_material_light =  2131034690;
    }
    public static final class dimen{
        private  dimen(){

        }
        public static final int compat_button_inset_horizontal_material =  2131099758;
        public static final int compat_button_inset_vertical_material =  2131099759;
        public static final int compat_button_padding_horizontal_material =  2131099760;
        public static final int compat_button_padding_vertical_material =  2131099761;
        public static final int compat_control_corner_material =  2131099762;
        public static final int compat_notification_large_icon_max_height =  2131099763;
        public static final int compat_notification_large_icon_max_width =  2131099764;
        public static final int notification_action_icon_size =  2131099883;
        public static final int notification_action_text_size =  2131099884;
        public static final int notification_big_circle_margin =  2131099885;
        public static final int notification_content_margin_start =  2131099886;
        public static final int notification_large_icon_height =  2131099887;
        public static final int notification_large_icon_width =  2131099888;
        public static final int notification_main_column_padding_top =  2131099889;
        public static final int notification_media_narrow_margin =  2131099890;
        public static final int notification_right_icon_size =  2131099891;
        public static final int notification_right_side_padding_top =  2131099892;
        public static final int notification_small_icon_background_padding =  2131099893;
        public static final int notification_small_icon_size_as_large =  2131099894;
        public static final int notification_subtext_size =  2131099895;
        public static final int notification_top_pad =  2131099896;
        public static final int notification_top_pad_large_text =  2131099897;
    }
    public static final class drawable{
        private drawable(){

        }
        public static final int notification_action_background =  2131165513;
        public static final int notification_bg =  2131165514;
        public static final int notification_bg_low =  2131165515;
        public static final int notification_bg_low_normal =  2131165516;
        public static final int notification_bg_low_pressed =  2131165517;
        public static final int notification_bg_normal =  2131165518;
        public static final int notification_bg_normal_pressed =  2131165519;
        public static final int notification_icon_background =  2131165520;
        public static final int notification_template_icon_bg =  2131165521;
        public static final int notification_template_icon_low_bg =  2131165522;
        public static final int notification_tile_bg =  2131165523;
        public static final int notify_panel_notification_icon_bg =  2131165524;
    }
    public static final class id{
        private id(){

        }

        public static final int action_container =  2131230735;
        public static final int action_divider =  2131230737;
        public static final int action_image =  2131230738;
        public static final int action_text =  2131230746;
        public static final int actions =  2131230748;

        public static final int chronometer =  2131230865;
        public static final int forever =  2131230984;

        public static final int icon =  2131231001;
        public static final int icon_group =  2131231002;
        public static final int info =  2131231073;
        public static final int italic =  2131231076;
        public static final int line1 =  2131231167;
        public static final int line3 =  2131231169;
        public static final int normal =  2131231256;
        public static final int notification_background =  2131231257;
        public static final int notification_main_column =  2131231258;
        public static final int notification_main_column_container =  2131231259;

        public static final int right_icon =  2131231343;
        public static final int right_side =  2131231344;

        public static final int tag_transition_group =  2131231422;
        public static final int tag_unhandled_key_event_manager =  2131231423;
        public static final int tag_unhandled_key_listeners =  2131231424;
        public static final int text =  2131231426;
        public static final int text2 =  2131231427;
        public static final int time =  2131231443;
        public static final int title =  2131231446;
        public static final int async =  2131230759;
        public static final int blocking = 2131230771;
    }
    public static final class integer{
        private integer(){

        }
        public static final int status_bar_notification_info_maxnum =  2131296271;
    }
    public static final class layout{
        private layout(){

        }
        public static final int notification_action =  2131427507;
        public static final int notification_action_tombstone =  2131427508;
        public static final int notification_template_custom_big =  2131427516;
        public static final int notification_template_icon_group =  2131427517;
        public static final int notification_template_part_chronometer =  2131427521;
        public static final int notification_template_part_time =  2131427522;
    }
    public static final class string{
        private string(){

        }
        public static final int status_bar_notification_info_overflow =  2131689881;
    }
    public static final class style{
        private style(){

        }
        public static final int TextAppearance_Compat_Notification =  2131755321;
        public static final int TextAppearance_Compat_Notification_Info = 2131755322;
        public static final int TextAppearance_Compat_Notification_Line2 =  2131755324;

        public static final int TextAppearance_Compat_Notification_Time =  2131755327;

        public static final int TextAppearance_Compat_Notification_Title =  2131755329;
        public static final int Widget_Compat_NotificationActionContainer =  2131755503;
        public static final int Widget_Compat_NotificationActionText =  2131755504;
    }

    public static final class styleable{
        private styleable(){

        }
        public static final int[] ColorStateListItem = {16843173, 16843551, 2130903085};
        public static final int ColorStateListItem_android_color;
        public static final int ColorStateListItem_android_alpha;
        public static final int ColorStateListItem_alpha;

        public static final int[] FontFamily={2130903307, 2130903308, 2130903309, 2130903310, 2130903311, 2130903312};
        public static final int FontFamily_fontProviderAuthority;
        public static final int FontFamily_fontProviderCerts;
        public static final int FontFamily_fontProviderFetchStrategy;
        public static final int FontFamily_fontProviderFetchTimeout;
        public static final int FontFamily_fontProviderPackage;
        public static final int FontFamily_fontProviderQuery;

        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903305, 2130903313, 2130903314, 2130903315, 2130903674};
        public static final int FontFamilyFont_android_font;
        public static final int FontFamilyFont_android_fontWeight;
        public static final int FontFamilyFont_android_fontStyle;
        public static final int FontFamilyFont_android_ttcIndex;
        public static final int FontFamilyFont_android_fontVariationSettings;
        public static final int FontFamilyFont_font;
        public static final int FontFamilyFont_fontStyle;
        public static final int FontFamilyFont_fontVariationSettings;
        public static final int FontFamilyFont_fontWeight;
        public static final int FontFamilyFont_ttcIndex;

        public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int GradientColor_android_startColor;
        public static final int GradientColor_android_endColor;
        public static final int GradientColor_android_type;
        public static final int GradientColor_android_centerX;
        public static final int GradientColor_android_centerY;
        public static final int GradientColor_android_gradientRadius;
        public static final int GradientColor_android_tileMode;
        public static final int GradientColor_android_centerColor;
        public static final int GradientColor_android_startX;
        public static final int GradientColor_android_startY;
        public static final int GradientColor_android_endX;
        public static final int GradientColor_android_endY;

        public static final int[] GradientColorItem = {16843173, 16844052};
        public static final int GradientColorItem_android_color;
        public static final int GradientColorItem_android_offset;

        //===========================static scope==========================
        static{
            ColorStateListItem_android_color = 0;
            ColorStateListItem_android_alpha = 1;
            ColorStateListItem_alpha = 2;

            FontFamily_fontProviderAuthority = 0;
            FontFamily_fontProviderCerts = 1;
            FontFamily_fontProviderFetchStrategy = 2;
            FontFamily_fontProviderFetchTimeout = 3;
            FontFamily_fontProviderPackage = 4;
            FontFamily_fontProviderQuery = 5;

            FontFamilyFont_android_font = 0;
            FontFamilyFont_android_fontWeight = 1;
            FontFamilyFont_android_fontStyle = 2;
            FontFamilyFont_android_ttcIndex = 3;
            FontFamilyFont_android_fontVariationSettings = 4;
            FontFamilyFont_font = 5;
            FontFamilyFont_fontStyle = 6;
            FontFamilyFont_fontVariationSettings = 7;
            FontFamilyFont_fontWeight = 8;
            FontFamilyFont_ttcIndex = 9;

            GradientColor_android_startColor = 0;
            GradientColor_android_endColor = 1;
            GradientColor_android_type = 2;
            GradientColor_android_centerX = 3;
            GradientColor_android_centerY = 4;
            GradientColor_android_gradientRadius = 5;
            GradientColor_android_tileMode = 6;
            GradientColor_android_centerColor = 7;
            GradientColor_android_startX = 8;
            GradientColor_android_startY = 9;
            GradientColor_android_endX = 10;
            GradientColor_android_endY = 11;

            GradientColorItem_android_color = 0;
            GradientColorItem_android_offset = 1;
        }
    }
}
