package com.example.tgsdkadtuia;

public final class R {
    public static final class color {
    	public static final int mobvista_reward_black = 0x7f040000;
    	public static final int mobvista_reward_black_transparent = 0x7f040001;
    	public static final int mobvista_reward_cta_color = 0x7f040002;
    	public static final int mobvista_reward_end_pager_cta_color = 0x7f040003;
    	public static final int mobvista_reward_gray = 0x7f040004;
    	public static final int mobvista_reward_green = 0x7f040005;
    	public static final int mobvista_reward_line_one_color = 0x7f040006;
    	public static final int mobvista_reward_line_two_color = 0x7f040007;
    	public static final int mobvista_reward_six_black_transparent = 0x7f040008;
    	public static final int mobvista_reward_white = 0x7f040009;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int app_banner=0x7f020000;
        public static final int app_icon=0x7f020001;
        public static final int mobvista_cm_backward = 0x7f020002;
        public static final int mobvista_cm_backward_disabled = 0x7f020003;
        public static final int mobvista_cm_backward_nor = 0x7f020004;
        public static final int mobvista_cm_backward_selected = 0x7f020005;
        public static final int mobvista_cm_end_animation = 0x7f020006;
        public static final int mobvista_cm_exits = 0x7f020007;
        public static final int mobvista_cm_exits_nor = 0x7f020008;
        public static final int mobvista_cm_exits_selected = 0x7f020009;
        public static final int mobvista_cm_forward = 0x7f02000a;
        public static final int mobvista_cm_forward_disabled = 0x7f02000b;
        public static final int mobvista_cm_forward_nor = 0x7f02000c;
        public static final int mobvista_cm_forward_selected = 0x7f02000d;
        public static final int mobvista_cm_head = 0x7f02000e;
        public static final int mobvista_cm_highlight = 0x7f02000f;
        public static final int mobvista_cm_progress = 0x7f020010;
        public static final int mobvista_cm_refresh = 0x7f020011;
        public static final int mobvista_cm_refresh_nor = 0x7f020012;
        public static final int mobvista_cm_refresh_selected = 0x7f020013;
        public static final int mobvista_cm_tail = 0x7f020014;
        public static final int mobvista_reward_activity_ad_end_land_des_rl_hot = 0x7f020015;
        public static final int mobvista_reward_close = 0x7f020016;
        public static final int mobvista_reward_download = 0x7f020017;
         public static final int mobvista_reward_end_close_shape_oval=0x7f020018;
         public static final int mobvista_reward_end_land_shape = 0x7f020019;
         public static final int mobvista_reward_end_pager_logo = 0x7f02001a;
          public static final int mobvista_reward_end_rotation = 0x7f02001b;
          public static final int mobvista_reward_end_shape_bg = 0x7f02001c;
           public static final int mobvista_reward_end_shape_oval=0x7f02001d;
         public static final int mobvista_reward_shape_btn = 0x7f02001e;
          public static final int mobvista_reward_shape_end_pager = 0x7f02001f;
           public static final int mobvista_reward_shape_progress = 0x7f020020;
          public static final int mobvista_reward_sound_close = 0x7f020021;
           public static final int mobvista_reward_sound_open = 0x7f020022;
            
          public static final int mobvista_reward_vast_end_close = 0x7f020023;
          public static final int mobvista_reward_vast_end_ok = 0x7f020024;
          public static final int mobvista_video_common_full_star = 0x7F020025;
          public static final int mobvista_video_common_full_while_star = 0x7F020026;
          public static final int mobvista_video_common_half_star = 0x7F020027;
         
          

          public static final int ssdk_auth_title_back = 0x7f020028;

          public static final int ssdk_back_arr = 0x7f020029;

          public static final int ssdk_logo = 0x7f02002a;

          public static final int ssdk_oks_classic_alipay = 0x7f02002b;

          public static final int ssdk_oks_classic_alipaymoments=0x7f02002c;

          public static final int ssdk_oks_classic_bluetooth = 0x7f02002d;

          public static final int ssdk_oks_classic_check_checked = 0x7f02002e;

          public static final int ssdk_oks_classic_check_default = 0x7f02002f;

          public static final int ssdk_oks_classic_dingding = 0x7f020030;

          public static final int ssdk_oks_classic_douban = 0x7f020031;

          public static final int ssdk_oks_classic_dropbox = 0x7f020032;

          public static final int ssdk_oks_classic_email = 0x7f020033;

          public static final int ssdk_oks_classic_evernote = 0x7f020034;

          public static final int ssdk_oks_classic_facebook = 0x7f020035;

          public static final int ssdk_oks_classic_facebookmessenger = 0x7f020036;

          public static final int ssdk_oks_classic_flickr = 0x7f020037;

          public static final int ssdk_oks_classic_foursquare = 0x7f020038;

          public static final int ssdk_oks_classic_googleplus = 0x7f020039;

          public static final int ssdk_oks_classic_instagram = 0x7f02003a;

          public static final int ssdk_oks_classic_instapaper = 0x7f02003b;

          public static final int ssdk_oks_classic_kaixin = 0x7f02003c;

          public static final int ssdk_oks_classic_kakaostory = 0x7f02003d;

          public static final int ssdk_oks_classic_kakaotalk = 0x7f02003e;

          public static final int ssdk_oks_classic_laiwang=0x7f02003f;

          public static final int ssdk_oks_classic_laiwangmoments=0x7f020040;

          public static final int ssdk_oks_classic_line = 0x7f020041;

          public static final int ssdk_oks_classic_linkedin = 0x7f020042;

          public static final int ssdk_oks_classic_meipai = 0x7f020043;

          public static final int ssdk_oks_classic_mingdao = 0x7f020044;

          public static final int ssdk_oks_classic_pinterest = 0x7f020045;

          public static final int ssdk_oks_classic_platform_cell_back = 0x7f020046;

          public static final int ssdk_oks_classic_platfrom_cell_back_nor = 0x7f02006c;

          public static final int ssdk_oks_classic_platfrom_cell_back_sel = 0x7f02006d;

          public static final int ssdk_oks_classic_pocket = 0x7f020047;

          public static final int ssdk_oks_classic_progressbar = 0x7f020048;

          public static final int ssdk_oks_classic_qq = 0x7f020049;

          public static final int ssdk_oks_classic_qzone = 0x7f02004a;

          public static final int ssdk_oks_classic_renren = 0x7f02004b;

          public static final int ssdk_oks_classic_shortmessage = 0x7f02004c;

          public static final int ssdk_oks_classic_sinaweibo = 0x7f02004d;

          public static final int ssdk_oks_classic_telegram = 0x7f02004e;

          public static final int ssdk_oks_classic_tencentweibo = 0x7f02004f;

          public static final int ssdk_oks_classic_tumblr = 0x7f020050;

          public static final int ssdk_oks_classic_twitter = 0x7f020051;

          public static final int ssdk_oks_classic_vkontakte = 0x7f020052;

          public static final int ssdk_oks_classic_wechat = 0x7f020053;

          public static final int ssdk_oks_classic_wechatfavorite = 0x7f020054;

          public static final int ssdk_oks_classic_wechatmoments = 0x7f020055;

          public static final int ssdk_oks_classic_whatsapp = 0x7f020056;

          public static final int ssdk_oks_classic_yixin = 0x7f020057;

          public static final int ssdk_oks_classic_yixinmoments = 0x7f020058;

          public static final int ssdk_oks_classic_youdao = 0x7f020059;

          public static final int ssdk_oks_classic_youtube = 0x7f02005a;

          public static final int ssdk_oks_ptr_ptr = 0x7f02005b;

          public static final int ssdk_title_div = 0x7f02005c;

          public static final int ssdk_weibo_common_shadow_top = 0x7f02005d;

          public static final int ssdk_weibo_empty_failed = 0x7f02005e;

          public static final int ssdk_weibo_retry_btn_default = 0x7f02005f;

          public static final int ssdk_weibo_retry_btn_press = 0x7f020060;

          public static final int ssdk_weibo_retry_btn_selector = 0x7f020061;

          public static final int ylsdk_ad = 0x7f020062;

          public static final int ylsdk_browser_back = 0x7f020063;

          public static final int ylsdk_browser_refresh = 0x7f020064;

          public static final int ylsdk_close_button = 0x7f020065;

          public static final int ylsdk_logo = 0x7f020066;

          public static final int ylsdk_reward_close = 0x7f020067;

          public static final int ylsdk_reward_replay = 0x7f020068;

          public static final int ylsdk_sound_off = 0x7f020069;

          public static final int ylsdk_sound_on = 0x7f02006a;

          public static final int ylsdk_wifi = 0x7f02006b;
    }
    public static final class id {
        public static final int ssdk_sina_web_title_id = 0x7f060000;
        public static final int ssdk_sms_id_clCountry = 0x7f060001;
        public static final int ssdk_sms_id_ll_back = 0x7f060002;
        public static final int ssdk_sms_id_tv_title = 0x7f060003;
        public static final int ssdk_sms_id_llTitle = 0x7f060004;
        public static final int ssdk_sms_id_ivSearch = 0x7f060005;
        public static final int ssdk_sms_id_llSearch = 0x7f060006;
        public static final int ssdk_sms_id_et_put_identify = 0x7f060007;
        public static final int ssdk_sms_id_iv_clear = 0x7f060008;

        public static final int mobvista_playercommon_rl_root = 0x7f060009;
        public static final int mobvista_playercommon_ll_sur_container = 0x7f06000a;
        public static final int mobvista_playercommon_ll_loading = 0x7f06000b;
        public static final int progressBar = 0x7f06000c;

        public static final int reward_activity_ad_end_hor_img_rl = 0x7f06000d;
        public static final int reward_activity_ad_end_hor_img_rl_img = 0x7f06000e;
        public static final int reward_activity_ad_end_hor_img_rl_ad = 0x7f06000f;
        public static final int reward_activity_ad_end_hor_des_rl_colse = 0x7f060010;
        public static final int reward_activity_ad_end_hor_des_rl = 0x7f060011;
        public static final int reward_activity_ad_end_hor_des_rl_hot = 0x7f060012;
        public static final int reward_activity_ad_end_hor_des_rl_icon_bg = 0x7f060013;
        public static final int reward_activity_ad_end_hor_des_rl_icon = 0x7f060014;
        public static final int reward_activity_ad_end_hor_des_rl_title = 0x7f060015;
        public static final int reward_activity_ad_end_hor_des_rl_star = 0x7f060016;
        public static final int reward_activity_ad_end_hor_des_rl_des = 0x7f060017;
        public static final int reward_activity_ad_end_hor_des_rl_gray_line = 0x7f060018;
        public static final int reward_activity_ad_end_hor_des_rl_cta = 0x7f060019;
        public static final int reward_activity_ad_end_land_shape = 0x7f06001a;
        public static final int reward_activity_ad_end_land_img_rl = 0x7f06001b;
        public static final int reward_activity_ad_end_land_img_rl_img = 0x7f06001c;
        public static final int reward_activity_ad_end_land_img_rl_ad = 0x7f06001d;
        public static final int reward_activity_ad_end_land_des_rl = 0x7f06001e;
        public static final int reward_activity_ad_end_land_des_rl_hot = 0x7f06001f;
        public static final int reward_activity_ad_end_land_des_rl_colse = 0x7f060020;
        public static final int reward_activity_ad_end_land_des_rl_icon_bg = 0x7f060021;
        public static final int reward_activity_ad_end_land_des_rl_icon = 0x7f060022;
        public static final int reward_activity_ad_end_land_des_rl_title = 0x7f060023;
        public static final int reward_activity_ad_end_land_des_rl_star = 0x7f060024;
        public static final int reward_activity_ad_end_land_des_rl_des = 0x7f060025;
        public static final int reward_activity_ad_end_land_des_rl_gray_line = 0x7f060026;
        public static final int reward_activity_ad_end_land_des_rl_cta = 0x7f060027;

        public static final int mobvista_reward_vast_end_content = 0x7f060028;
        public static final int mobvista_reward_vast_end_title = 0x7f060029;
        public static final int mobvista_reward_vast_end_center = 0x7f06002a;
        public static final int mobvista_reward_vast_end_close_img = 0x7f06002b;
        public static final int mobvista_reward_vast_end_ok_img = 0x7f06002c;
        public static final int mobvista_reward_rl_play_page = 0x7f06002d;
        public static final int mobvista_reward_vfpv = 0x7f06002e;
        public static final int mobvista_reward_tv_sound = 0x7f06002f;
        public static final int mobvista_reward_sound_switch = 0x7f060030;
        
        public static final int mobvista_ll_bottom_playing = 0x7f060031;
        public static final int mobvista_miv_icon_playing = 0x7f060032;
        public static final int mobvista_tv_desc_playing = 0x7f060033;
        public static final int mobvista_tv_install_playing = 0x7f060034;
        public static final int mobvista_reward_rl_playing_close = 0x7f060035;
        public static final int mobvista_webview_parent = 0x7f060036;
        public static final int mobvista_reward_wv_screen = 0x7f060037;
                   
        public static final int mobvista_rl_pause_close = 0x7f060038;
        public static final int mobvista_reward_end_hor = 0x7f06003b;
        public static final int mobvista_reward_end_land = 0x7f06003a;
        public static final int mobvista_reward_h5_endcard_close = 0x7f06003f;
        public static final int mobvista_reward_ll_end = 0x7f060039;
        public static final int mobvista_reward_vast_end = 0x7f06003c;
        public static final int mobvista_reward_pb = 0x7f06003d;
        public static final int mobvitsa_reward_end_webview = 0x7f06003e;
             
    }
    public static final class layout {
    	public static final int mobvista_playercommon_player_view = 0x7f030000;
    	public static final int mobvista_reward_activity_ad_end_hor = 0x7f030001;
    	public static final int mobvista_reward_activity_ad_end_land = 0x7f030002;
    	public static final int mobvista_reward_activity_ad_vast_end = 0x7f030003;
    	public static final int mobvista_reward_activity_mvrewardvideo = 0x7F030004;
    }
    public static final class string {
        public static final int app_name=0x7f050092;
        public static final int ssdk_alipay = 0x7f05004d;

        public static final int ssdk_alipay_client_inavailable = 0x7f05001b;

        public static final int ssdk_alipaymoments = 0x7f05004e;

        public static final int ssdk_bluetooth = 0x7f050041;

        public static final int ssdk_dingding = 0x7f050051;

        public static final int ssdk_dont_keep_activitys_client = 0x7f05001e;

        public static final int ssdk_douban = 0x7f05002e;

        public static final int ssdk_dropbox = 0x7f050038;

        public static final int ssdk_email = 0x7f050029;

        public static final int ssdk_evernote = 0x7f050030;

        public static final int ssdk_facebook = 0x7f050025;

        public static final int ssdk_facebookmessenger = 0x7f05004a;

        public static final int ssdk_facebookmessenger_client_inavailable = 0x7f05001c;

        public static final int ssdk_flickr = 0x7f050036;

        public static final int ssdk_foursquare = 0x7f050033;

        public static final int ssdk_gender_female = 0x7f05005e;

        public static final int ssdk_gender_male = 0x7f05005d;

        public static final int ssdk_google_plus_client_inavailable = 0x7f050011;

        public static final int ssdk_googleplus = 0x7f050032;

        public static final int ssdk_instagram = 0x7f05003a;

        public static final int ssdk_instagram_client_inavailable = 0x7f050014;

        public static final int ssdk_instapager_email_or_password_incorrect = 0x7f050049;

        public static final int ssdk_instapager_login_html = 0x7f050000;

        public static final int ssdk_instapaper = 0x7f050044;

        public static final int ssdk_instapaper_email = 0x7f050045;

        public static final int ssdk_instapaper_login = 0x7f050047;

        public static final int ssdk_instapaper_logining = 0x7f050048;

        public static final int ssdk_instapaper_pwd = 0x7f050046;

        public static final int ssdk_kaixin = 0x7f050028;

        public static final int ssdk_kakaostory = 0x7f05003f;

        public static final int ssdk_kakaostory_client_inavailable = 0x7f050018;

        public static final int ssdk_kakaotalk = 0x7f05003e;

        public static final int ssdk_kakaotalk_client_inavailable = 0x7f050017;

        public static final int ssdk_laiwang = 0x7f05004b;

        public static final int ssdk_laiwang_client_inavailable = 0x7f05001a;

        public static final int ssdk_laiwangmoments = 0x7f05004c;

        public static final int ssdk_line = 0x7f050040;

        public static final int ssdk_line_client_inavailable = 0x7f050016;

        public static final int ssdk_linkedin = 0x7f050031;

        public static final int ssdk_meipai = 0x7f050052;

        public static final int ssdk_mingdao = 0x7f05003d;

        public static final int ssdk_mingdao_share_content = 0x7f050057;

        public static final int ssdk_neteasemicroblog = 0x7f05002d;

        public static final int ssdk_oks_cancel = 0x7f050006;

        public static final int ssdk_oks_confirm = 0x7f050008;

        public static final int ssdk_oks_contacts = 0x7f050009;

        public static final int ssdk_oks_multi_share = 0x7f050007;

        public static final int ssdk_oks_pull_to_refresh = 0x7f05000a;

        public static final int ssdk_oks_refreshing = 0x7f05000c;

        public static final int ssdk_oks_release_to_refresh = 0x7f05000b;

        public static final int ssdk_oks_share = 0x7f050001;

        public static final int ssdk_oks_share_canceled = 0x7f050005;

        public static final int ssdk_oks_share_completed = 0x7f050004;

        public static final int ssdk_oks_share_failed = 0x7f050003;

        public static final int ssdk_oks_sharing = 0x7f050002;

        public static final int ssdk_pinterest = 0x7f050035;

        public static final int ssdk_pinterest_client_inavailable = 0x7f050013;

        public static final int ssdk_plurk = 0x7f05004f;

        public static final int ssdk_pocket = 0x7f050043;

        public static final int ssdk_qq = 0x7f050034;

        public static final int ssdk_qq_client_inavailable = 0x7f050012;

        public static final int ssdk_qzone = 0x7f050021;

        public static final int ssdk_renren = 0x7f050027;

        public static final int ssdk_share_to_facebook = 0x7f050056;

        public static final int ssdk_share_to_googleplus = 0x7f050059;

        public static final int ssdk_share_to_mingdao = 0x7f050058;

        public static final int ssdk_share_to_qq = 0x7f050055;

        public static final int ssdk_share_to_qzone = 0x7f050054;

        public static final int ssdk_share_to_qzone_default = 0x7f05005a;

        public static final int ssdk_share_to_youtube = 0x7f05005c;

        public static final int ssdk_shortmessage = 0x7f05002a;

        public static final int ssdk_sinaweibo = 0x7f05001f;

        public static final int ssdk_sohumicroblog = 0x7f05002b;

        public static final int ssdk_sohusuishenkan = 0x7f05002c;

        public static final int ssdk_telegram = 0x7f050053;

        public static final int ssdk_telegram_client_inavailable = 0x7f05001d;

        public static final int ssdk_tencentweibo = 0x7f050020;

        public static final int ssdk_tumblr = 0x7f050037;

        public static final int ssdk_twitter = 0x7f050026;

        public static final int ssdk_use_login_button = 0x7f05005b;

        public static final int ssdk_vkontakte = 0x7f050039;

        public static final int ssdk_website = 0x7f05000e;

        public static final int ssdk_wechat = 0x7f050022;

        public static final int ssdk_wechat_client_inavailable = 0x7f050010;

        public static final int ssdk_wechatfavorite = 0x7f050024;

        public static final int ssdk_wechatmoments = 0x7f050023;

        public static final int ssdk_weibo_oauth_regiseter = 0x7f05000d;

        public static final int ssdk_weibo_upload_content = 0x7f05000f;

        public static final int ssdk_whatsapp = 0x7f050042;

        public static final int ssdk_whatsapp_client_inavailable = 0x7f050019;

        public static final int ssdk_yixin = 0x7f05003b;

        public static final int ssdk_yixin_client_inavailable = 0x7f050015;

        public static final int ssdk_yixinmoments = 0x7f05003c;

        public static final int ssdk_youdao = 0x7f05002f;

        public static final int ssdk_youtube = 0x7f050050;

        public static final int ssdk_sina_web_close = 0x7f050060;
        
        public static final int ssdk_symbol_ellipsis=0x7f05005f;
        
        public static final int ssdk_sina_web_net_error=0x7f050061;

        public static final int ssdk_sina_web_refresh=0x7f050062;
        
        public static final int ssdk_sina_web_title=0x7f050063;
        
        public static final int ssdk_sina_web_login_title=0x7f050064;
        
        public static final int ssdk_sms_login=0x7f050065;

        public static final int ssdk_sms_top_identify_text= 0x7f050066;

        public static final int ssdk_sms_btn_next=0x7f050067;

        public static final int ssdk_sms_btn_submit=0x7f050068;

        public static final int ssdk_sms_btn_sende_voice=0x7f050069;

        public static final int ssdk_sms_zone=0x7f05006a;

        public static final int ssdk_sms_china=0x7f05006b;

        public static final int ssdk_sms_phone=0x7f05006c;

        public static final int ssdk_sms_top_text=0x7f05006d;

        public static final int ssdk_sms_code=0x7f05006e;

        public static final int ssdk_sms_send_again=0x7f05006f;

        public static final int ssdk_sms_input_phone_hint=0x7f050070;

        public static final int ssdk_sms_input_code_hint=0x7f050071;

        public static final int ssdk_sms_input_voice_code=0x7f050072;

        public static final int ssdk_sms_dialog_btn_cancel=0x7f050073;

        public static final int ssdk_sms_dialog_btn_ok=0x7f050074;

        public static final int ssdk_sms_dialog_btn_wait=0x7f050075;

        public static final int ssdk_sms_dialog_btn_back=0x7f050076;

        public static final int ssdk_sms_dialog_btn_sure=0x7f050077;

        public static final int ssdk_sms_dialog_btn_login=0x7f050078;

        public static final int ssdk_sms_dialog_confirm_title=0x7f050079;

        public static final int ssdk_sms_dialog_confirm_des=0x7f05007a;

        public static final int ssdk_sms_dialog_error_title=0x7f05007b;

        public static final int ssdk_sms_dialog_error_des=0x7f05007c;

        public static final int ssdk_sms_dialog_error_code=0x7f05007e;

        public static final int ssdk_sms_dialog_close_identify_page=0x7f05007d;

        public static final int ssdk_sms_dialog_voice_text=0x7f05007f;

        public static final int ssdk_sms_dialog_send_success=0x7f050080;

        public static final int ssdk_sms_dialog_login_success=0x7f050081;

        public static final int ssdk_sms_dialog_smart_title=0x7f050082;

        public static final int ssdk_sms_dialog_smart_dec=0x7f050083;

        public static final int ssdk_sms_country_search=0x7f050085;

        public static final int ssdk_sms_dialog_net_error=0x7f050086;

        public static final int ssdk_sms_dialog_system_error=0x7f050087;

        public static final int ssdk_sms_dialog_error_desc_100=0x7f050088;
        public static final int ssdk_sms_dialog_error_desc_101=0x7f050089;
        public static final int ssdk_sms_dialog_error_desc_102=0x7f05008a;
        public static final int ssdk_sms_dialog_error_desc_103=0x7f05008b;
        public static final int ssdk_sms_dialog_error_desc_104=0x7f05008c;
        public static final int ssdk_sms_dialog_error_desc_105=0x7f05008d;
        public static final int ssdk_sms_dialog_error_desc_106=0x7f05008e;
        public static final int ssdk_sms_dialog_error_desc_107=0x7f05008f;
        public static final int ssdk_sms_dialog_error_desc_108=0x7f050090;
        public static final int ssdk_sms_dialog_error_desc_109=0x7f050091;
        
        public static final int ssdk_sms_choose_country=0x7f050084;
    }
    public static final class style{
    	public static final int UnityThemeSelector = 0x7f070000;
    }
}
