package com.velsato.gpen;

public final class R {
   private R() {}

   public static final class drawable{
		public static int app_banner = 2131230805;
		public static int app_icon = 2131230806;
		public static int bkColor = 2131230809;
		public static int ic_launcher = 2131230878;
		public static int jiazai = 2131230883;
		public static int loadingquan = 2131230947;
		public static int logo = 2131230950;
		public static int logoen = 2131230951;
		public static int muuiback = 2131230972;
		public static int push = 2131230990;
		public static int push_small = 2131230991;
		public static int splash = 2131230998;
		public static int unity_static_splash1 = 2131231006;
		public static int wtColor = 2131231008;

		private drawable() {}
   }
   
   
   public static final class layout{
       public static int downloaddll = 2131492919;

       private layout() {}
   }
   
   public static final class id{
		 public static int FirstActivityWnd = 2131296261;
		 public static int btnupdate = 2131296369;
		 public static int ddBg = 2131296424;
		 public static int downDescLabel = 2131296449;
		 public static int downProgressBar = 2131296450;
		 public static int downProgressLabel = 2131296451;
		 public static int imageView1 = 2131296586;
		 public static int loading_rotate = 2131296758;
		 public static int mulogo = 2131296851;
		 public static int splash = 2131296966;
		 public static int updateDesc = 2131297058;
		 public static int updateTipWnd = 2131297059;
		 public static int updateWifiTip = 2131297060;
		 public static int updateloadingWnd = 2131297062;

		 private id() {}
    }
   
   public static final  class  anim{
		public static int fade_in = 2130771996;
       public static int fade_in_10s = 2130771997;
       public static int fade_out = 2130771998;
       public static int normal = 2130772003;

       private anim() {}
    }

   public static final class mipmap{
       public static int app_icon = 2131558402;
       public static int app_icon_background = 2131558403;
       public static int app_icon_foreground = 2131558404;
       public static int app_icon_round = 2131558405;
       public static int ic_launcher = 2131558436;

       private mipmap() {}
   }

   public static final class string{
       public static int WifiTip = 2131755008;
       public static int app_name = 2131755036;
       public static int appsf_dev_key = 2131755039;
       public static int com_crashlytics_android_build_id = 2131755048;
       public static int confirm = 2131755091;
       public static int dllInfo_network = 2131755093;
       public static int dll_update_tip = 2131755094;
       public static int error_iodata = 2131755096;
       public static int error_network = 2131755097;
       public static int facebook_app_id = 2131755101;
       public static int facebook_client_token = 2131755102;
       public static int fb_login_protocol_scheme = 2131755103;
       public static int fb_senderid = 2131755104;
       public static int gcm_defaultSenderId = 2131755106;
       public static int google_api_key = 2131755107;
       public static int google_app_id = 2131755108;
       public static int google_crash_reporting_api_key = 2131755109;
       public static int google_storage_bucket = 2131755110;
       public static int kefu_qq_tip = 2131755114;
       public static int project_id = 2131755457;
       public static int recaptcha_key = 2131755458;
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
    
	public static final  class  style{
       public static int AppTheme = 2131820552;
       public static int MyMainTheme = 2131820790;
       public static int UnityThemeSelector = 2131821072;

       private style() {}
    }

   public static final class xml{
       public static int file_paths = 2131951618;
       public static int network_security_config = 2131951619;

       private xml() {}
   }
}
