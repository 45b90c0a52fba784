package com.alvinex.common_lib;

public final class R {
    private R() {}

    public static final class anim {
        public static int fade_in = 2130771996;
        public static int fade_in_10s = 2130771997;
        public static int fade_out = 2130771998;
        public static int normal = 2130772003;
        private anim() {}

    }

    public static final class drawable {
        public static int app_icon = 2131230806;
        public static int button = 2131230819;
        public static int frame = 2131230873;
        public static int jiazai = 2131230883;
        public static int loadbackground = 2131230946;
        public static int loadingquan = 2131230947;
        public static int loadslider = 2131230948;
        public static int logo = 2131230950;
        public static int muuiback = 2131230972;
        public static int prog = 2131230988;
        public static int progress_horizontal1 = 2131230989;
        public static int push = 2131230990;
        public static int push_small = 2131230991;
        public static int slider = 2131230996;
        public static int sliderbg = 2131230997;
        public static int unity_static_splash1 = 2131231006;
        public static int updatetext = 2131231007;
        private drawable() {}

    }

    public static final class id {
        public static int FirstActivityWnd = 2131296261;
        public static int btnupdate = 2131296369;
        public static int downDescLabel = 2131296449;
        public static int downProgressBar = 2131296450;
        public static int downProgressLabel = 2131296451;
        public static int getui_big_bigtext_defaultView = 2131296512;
        public static int getui_big_bigview_defaultView = 2131296513;
        public static int getui_big_defaultView = 2131296514;
        public static int getui_big_default_Content = 2131296515;
        public static int getui_big_imageView_headsup = 2131296516;
        public static int getui_big_imageView_headsup2 = 2131296517;
        public static int getui_big_notification = 2131296518;
        public static int getui_big_notification_content = 2131296519;
        public static int getui_big_notification_date = 2131296520;
        public static int getui_big_notification_icon = 2131296521;
        public static int getui_big_notification_icon2 = 2131296522;
        public static int getui_big_notification_title = 2131296523;
        public static int getui_big_notification_title_center = 2131296524;
        public static int getui_big_text_headsup = 2131296525;
        public static int getui_bigview_banner = 2131296526;
        public static int getui_bigview_expanded = 2131296527;
        public static int getui_headsup_banner = 2131296528;
        public static int getui_icon_headsup = 2131296529;
        public static int getui_message_headsup = 2131296530;
        public static int getui_notification_L = 2131296531;
        public static int getui_notification_L_context = 2131296532;
        public static int getui_notification_L_icon = 2131296533;
        public static int getui_notification_L_line1 = 2131296534;
        public static int getui_notification_L_line2 = 2131296535;
        public static int getui_notification_L_line3 = 2131296536;
        public static int getui_notification_L_right_icon = 2131296537;
        public static int getui_notification_L_time = 2131296538;
        public static int getui_notification__style2_title = 2131296539;
        public static int getui_notification_bg = 2131296540;
        public static int getui_notification_date = 2131296541;
        public static int getui_notification_download_L = 2131296542;
        public static int getui_notification_download_content = 2131296543;
        public static int getui_notification_download_content_L = 2131296544;
        public static int getui_notification_download_info_L = 2131296545;
        public static int getui_notification_download_progressBar_L = 2131296546;
        public static int getui_notification_download_progressbar = 2131296547;
        public static int getui_notification_download_title_L = 2131296548;
        public static int getui_notification_headsup = 2131296549;
        public static int getui_notification_icon = 2131296550;
        public static int getui_notification_icon2 = 2131296551;
        public static int getui_notification_l_layout = 2131296552;
        public static int getui_notification_style1 = 2131296553;
        public static int getui_notification_style1_content = 2131296554;
        public static int getui_notification_style1_title = 2131296555;
        public static int getui_notification_style2 = 2131296556;
        public static int getui_notification_style3 = 2131296557;
        public static int getui_notification_style3_content = 2131296558;
        public static int getui_notification_style4 = 2131296559;
        public static int getui_notification_title_L = 2131296560;
        public static int getui_root_view = 2131296561;
        public static int getui_time_headsup = 2131296562;
        public static int getui_title_headsup = 2131296563;
        public static int imageView1 = 2131296586;
        public static int loading_rotate = 2131296758;
        public static int mulogo = 2131296851;
        public static int progress = 2131296892;
        public static int textView = 2131297014;
        public static int unitySurfaceView = 2131297052;
        public static int updateDesc = 2131297058;
        public static int updateTipWnd = 2131297059;
        public static int updateWifiTip = 2131297060;
        public static int update_progress = 2131297061;
        public static int updateloadingWnd = 2131297062;
        private id() {}

    }

    public static final class layout {
        public static int black = 2131492894;
        public static int downloaddll = 2131492919;
        public static int getui_notification = 2131492924;
        public static int main_splash = 2131493005;
        public static int softupdate_progress = 2131493070;
        private layout() {}

    }

    public static final class mipmap {
        public static int app_icon = 2131558402;
        public static int app_icon_background = 2131558403;
        public static int app_icon_foreground = 2131558404;
        public static int app_icon_round = 2131558405;
        public static int app_newicon = 2131558406;
        public static int app_newicon_background = 2131558407;
        public static int app_newicon_foreground = 2131558408;
        public static int app_newicon_round = 2131558409;
        private mipmap() {}

    }

    public static final class raw {
        public static int keep = 2131689475;
        private raw() {}

    }

    public static final class string {
        public static int WifiTip = 2131755008;
        public static int app_name = 2131755036;
        public static int config_file_no_exit = 2131755090;
        public static int confirm = 2131755091;
        public static int dllInfo_network = 2131755093;
        public static int dll_update_tip = 2131755094;
        public static int error_iodata = 2131755096;
        public static int error_network = 2131755097;
        public static int game_view_content_description = 2131755105;
        public static int kefu_qq_tip = 2131755114;
        public static int soft_update_cancel = 2131755462;
        public static int soft_update_info = 2131755463;
        public static int soft_update_later = 2131755464;
        public static int soft_update_no = 2131755465;
        public static int soft_update_title = 2131755466;
        public static int soft_update_updatebtn = 2131755467;
        public static int soft_updating = 2131755468;
        public static int specialInfo_network = 2131755469;
        public static int versionInfo_network = 2131755489;
        public static int version_network = 2131755490;
        private string() {}

    }

    public static final class style {
        public static int AppTheme = 2131820552;
        public static int BaseUnityTheme = 2131820773;
        public static int UnityThemeSelector = 2131821072;
        public static int UnityThemeSelector_Translucent = 2131821073;
        private style() {}

    }

}
