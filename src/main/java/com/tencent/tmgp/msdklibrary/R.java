package com.tencent.tmgp.msdklibrary;

/**
 * R资源定义
 */
public final class R {
	
	
	/** Style定义 */
	public static final class style {
		public static final int ADCustomDialog=2131230723;
		public static final int AppBaseTheme=2131230720;	
		public static final int AppTheme=2131230724;
		public static final int CallActivityAnimationNone=2131230727;
		public static final int DialogBase=2131230729;	
		public static final int ImageDialog=2131230731;
		public static final int layout_fix=2131230739;
		public static final int layout_full=2131230740;
		public static final int layout_horizontal=2131230741;
		public static final int layout_vertical=2131230742;
		public static final int layout_wrap=2131230743;
		public static final int NoticeAlertTheme=2131230732;
		public static final int PopupNoticeActivity=2131230733;
		public static final int SheetDialogAnimation=2131230734;
		public static final int SheetDialogTheme=2131230735;
		public static final int WebviewXDialog=2131230738;
		public static final int while_list_dialog=2131230746;

		private style() {
		}
	}	

	/**
	 * Doctor Description: String定义
	 */
	public static final class string {

		private string() {
		}
		
public static final int MSDK_ENV_DEBUG_URL=2131296275;
public static final int MSDK_ENV_DEV_URL=2131296276;
public static final int MSDK_ENV_RELEASE_URL=2131296277;
public static final int MSDK_ENV_TEST_URL=2131296278;
public static final int msdk_more_shareToQQ=2131296279;
public static final int msdk_more_shareToQQ_url_too_long=2131296280;
public static final int msdk_more_shareToQzone=2131296281;
public static final int msdk_more_shareToWx=2131296282;
public static final int msdk_more_shareToWxFriend=2131296283;
public static final int msdk_name_auth_agreement=2131296284;
public static final int msdk_name_auth_agreement_ok=2131296285;
public static final int msdk_name_auth_agreement_url=2131296286;
public static final int msdk_name_auth_back=2131296287;
public static final int msdk_name_auth_check_identity=2131296288;
public static final int msdk_name_auth_check_identity_type=2131296289;
public static final int msdk_name_auth_check_name=2131296290;
public static final int msdk_name_auth_city=2131296291;
public static final int msdk_name_auth_commit=2131296292;
public static final int msdk_name_auth_des1=2131296293;
public static final int msdk_name_auth_des2=2131296294;
public static final int msdk_name_auth_fail=2131296295;
public static final int msdk_name_auth_identity_num=2131296296;
public static final int msdk_name_auth_identity_type=2131296297;
public static final int msdk_name_auth_login=2131296298;
public static final int msdk_name_auth_name=2131296299;
public static final int msdk_name_auth_plat_qq=2131296300;
public static final int msdk_name_auth_plat_wx=2131296301;
public static final int msdk_name_auth_progress_msg=2131296302;
public static final int msdk_name_auth_province=2131296303;
public static final int msdk_name_auth_qq=2131296304;
public static final int msdk_name_auth_qq_url=2131296305;
public static final int msdk_name_auth_realname_title=2131296306;
public static final int msdk_name_auth_sel_agreement=2131296307;
public static final int msdk_name_auth_success=2131296308;
public static final int msdk_name_auth_success_des=2131296309;
public static final int msdk_name_auth_tencent_agreement=2131296310;
public static final int msdk_name_auth_tryagain=2131296311;
public static final int msdk_open_lbs_tips=2131296312;
public static final int msdk_uninstall_qq=2131296313;
public static final int msdk_uninstall_wx=2131296314;
public static final int msdk_untitle_share=2131296315;
public static final int msdk_upload_file_title=2131296316;
public static final int msdk_wxgameline=2131296317;
public static final int notice_action_settings=2131296318;
public static final int notice_btn_confirm=2131296319;
public static final int notice_btn_more=2131296320;
public static final int notice_roll_notice=2131296321;
public static final int notice_system_notice=2131296322;
public static final int notice_web_failed=2131296323;
public static final int notice_web_loading=2131296324;
public static final int thrdcall_back=2131296325;
public static final int thrdcall_cancel=2131296326;
public static final int thrdcall_confirm=2131296327;
public static final int thrdcall_copy_sucsess=2131296328;
public static final int thrdcall_copylink=2131296329;
public static final int thrdcall_fav=2131296330;
public static final int thrdcall_fitscreen=2131296331;
public static final int thrdcall_image_viewer_save_failed=2131296332;
public static final int thrdcall_menu_bookmark=2131296333;
public static final int thrdcall_menu_fav=2131296334;
public static final int thrdcall_menu_readmode=2131296335;
public static final int thrdcall_menu_saveflow=2131296336;
public static final int thrdcall_openbrowser=2131296337;
public static final int thrdcall_openqbx=2131296338;
public static final int thrdcall_recom_mtt_content=2131296339;
public static final int thrdcall_recom_mtt_title=2131296340;
public static final int thrdcall_save_pic_item=2131296341;
public static final int thrdcall_save_pic_title=2131296342;
public static final int thrdcall_save_success=2131296343;
public static final int thrdcall_share=2131296344;
public static final int thrdcall_share_more=2131296345;
public static final int thrdcall_share_qq=2131296346;
public static final int thrdcall_share_to=2131296347;
public static final int thrdcall_sharepage_find_app_fail=2131296348;
public static final int thrdcall_ss=2131296349;
public static final int thrdcall_unfetch_url=2131296350;
public static final int white_list_dlg_body=2131296351;
public static final int white_list_dlg_title=2131296352;
public static final int white_list_download_fail=2131296353;
public static final int white_list_negtive=2131296354;
public static final int white_list_negtive_known=2131296355;
public static final int white_list_network_error=2131296356;
public static final int white_list_network_not_connected=2131296357;
public static final int white_list_positive_continue=2131296358;
public static final int white_list_positive_download=2131296359;
public static final int white_list_positive_downloading=2131296360;
public static final int white_list_positive_install=2131296361;
public static final int white_list_positive_redirect=2131296362;
public static final int white_list_positive_retry=2131296363;
public static final int white_list_positive_retry_again=2131296364;
public static final int white_list_positive_update=2131296365;
public static final int white_list_server_error=2131296366;
public static final int white_list_submit=2131296367;
public static final int white_list_title=2131296368;
public static final int wx_qrcode_status_ready=2131296369;
public static final int wx_qrcode_status_scanned=2131296370;
public static final int wx_qrcode_status_scanned_prompt=2131296371;
	}
	
	/**
	 * Doctor Description: raw定义
	 */
	public static final class raw {

		private raw() {
		}
		
		public static final int msdk_agreement = 2131099649;
	}
	

	/**
	 * Doctor Description: Layout定义
	 */
	public static final class layout {

		private layout() {
		}

		
public static final int com_tencent_msdk_notice_image=2130903043;
public static final int com_tencent_msdk_notice_image_url=2130903044;
public static final int com_tencent_msdk_notice_roll=2130903045;
public static final int com_tencent_msdk_notice_text=2130903046;
public static final int com_tencent_msdk_notice_text_url=2130903047;
public static final int com_tencent_msdk_notice_web=2130903048;
public static final int com_tencent_msdk_notice_web_url=2130903049;
public static final int com_tencent_msdk_qrcode_window=2130903050;
public static final int com_tencent_msdk_webview_window=2130903051;
public static final int com_tencent_tmassistant_sdk_white_list_dlg=2130903052;
public static final int msdk_name_auth_dialog=2130903053;
public static final int msdk_name_auth_main=2130903054;
public static final int msdk_name_auth_web_dialog=2130903055;
public static final int msdk_thrdcall_dlg_griditem=2130903056;
public static final int msdk_thrdcall_dlg_sheet=2130903057;
public static final int msdk_webviewx_titlebar=2130903058;
	}
	
	/**
	 * Doctor Description: Id定义
	 */
	public static final class id {

		private id() {
		}

		public static final int ButtonLayout=2131492929;
		public static final int back=2131492912;
		public static final int backUnclickable=2131492913;
		public static final int butt_layout=2131492886;
		public static final int confirmbtn=2131492885;
		public static final int content=2131492926;
		public static final int dlg_body_tv=2131492928;
		public static final int dlg_btn_cancel=2131492960;
		public static final int dlg_gridview=2131492959;
		public static final int dlg_title_tv=2131492924;
		public static final int download_pb=2131492933;
		public static final int forward=2131492914;
		public static final int forwardUnclickable=2131492915;
		public static final int itemImage=2131492957;
		public static final int itemText=2131492958;
		public static final int landMore=2131492921;
		public static final int landOpenByQQBrowser=2131492919;
		public static final int land_layout_more=2131492920;
		public static final int land_layout_qqbrowser=2131492918;
		public static final int leftBtn=2131492961;
		public static final int line=2131492925;
		public static final int marquee=2131492890;
		public static final int more=2131492908;
		public static final int morebtn=2131492887;
		public static final int negtive_btn=2131492930;
		public static final int noticeContent=2131492883;
		public static final int noticeContentLine=2131492882;
		public static final int noticeTitle=2131492893;
		public static final int noticeTitleLine=2131492891;
		public static final int noticeTitleSpaceDown=2131492894;
		public static final int noticeTitleSpaceTop=2131492895;
		public static final int noticeTitleSpaceUp=2131492892;
		public static final int noticemain=2131492878;
		public static final int openByQQBrowser=2131492906;
		public static final int playout=2131492904;
		public static final int popupImage=2131492880;
		public static final int positive_btn=2131492932;
		public static final int positive_btn_frame_layout=2131492931;
		public static final int progress_txt_tv=2131492934;
		public static final int qrcode_bt=2131492900;
		public static final int qrcode_iv=2131492901;
		public static final int qrcode_status_tv=2131492902;
		public static final int qrcode_status_tv_prompt=2131492903;
		public static final int refresh=2131492917;
		public static final int return_app=2131492922;
		public static final int rightBtn=2131492962;
		public static final int rollImage=2131492889;
		public static final int rollMain=2131492888;
		public static final int scrollView1=2131492927;
		public static final int stop=2131492916;
		public static final int tempLoadFailed=2131492898;
		public static final int tempLoadLayer=2131492896;
		public static final int title=2131492881;
		public static final int titleLine=2131492879;
		public static final int titlebar=2131492905;
		public static final int toolbar=2131492910;
		public static final int toolbarline=2131492884;
		public static final int webFail=2131492899;
		public static final int webLoad=2131492897;
		public static final int webTitle=2131492907;
		public static final int webview=2131492911;
		public static final int webview_framelayout=2131492909;
		
public static final int LinearLayout1=2131492923;
public static final int msdk_name_auth_agreementview=2131492956;
public static final int msdk_name_auth_id_agreement=2131492952;
public static final int msdk_name_auth_id_back=2131492953;
public static final int msdk_name_auth_id_check_box=2131492951;
public static final int msdk_name_auth_id_city=2131492950;
public static final int msdk_name_auth_id_close=2131492935;
public static final int msdk_name_auth_id_commit=2131492954;
public static final int msdk_name_auth_id_confirm=2131492940;
public static final int msdk_name_auth_id_des1=2131492941;
public static final int msdk_name_auth_id_identity_num=2131492946;
public static final int msdk_name_auth_id_identity_num_must=2131492947;
public static final int msdk_name_auth_id_identity_type=2131492944;
public static final int msdk_name_auth_id_identity_type_must=2131492945;
public static final int msdk_name_auth_id_img_tips=2131492936;
public static final int msdk_name_auth_id_name=2131492942;
public static final int msdk_name_auth_id_name_must=2131492943;
public static final int msdk_name_auth_id_province=2131492948;
public static final int msdk_name_auth_id_province_must=2131492949;
public static final int msdk_name_auth_id_tips=2131492937;
public static final int msdk_name_auth_id_tips_des=2131492938;
public static final int msdk_name_auth_id_tips_qq=2131492939;
public static final int msdk_name_auth_webview_close=2131492955;
	}

	/** 
	 * Doctor Description: Drawable定义
	 */
	public static final class drawable {

		private drawable() {
		}
		
public static final int appfw_home_list_devider=2130837504;
public static final int com_tencent_msdk_notice_alert_page_round_top_bkg=2130837506;
public static final int com_tencent_msdk_notice_popup=2130837507;
public static final int com_tencent_msdk_notice_popup_page_round_top_bkg=2130837508;
public static final int com_tencent_msdk_notice_popup_round_bottom_bkg=2130837509;
public static final int com_tencent_msdk_notice_popup_round_bottom_btn=2130837510;
public static final int com_tencent_msdk_notice_popup_round_bottom_pressed=2130837511;
public static final int com_tencent_msdk_notice_roll=2130837512;
public static final int com_tencent_msdk_notice_web_loading=2130837513;
public static final int com_tencent_msdk_webview_btn_bg=2130837514;
public static final int com_tencent_msdk_webview_close=2130837515;
public static final int com_tencent_msdk_webview_left=2130837516;
public static final int com_tencent_msdk_webview_left_unclickable=2130837517;
public static final int com_tencent_msdk_webview_more=2130837518;
public static final int com_tencent_msdk_webview_qqbrowser=2130837519;
public static final int com_tencent_msdk_webview_refresh=2130837520;
public static final int com_tencent_msdk_webview_right=2130837521;
public static final int com_tencent_msdk_webview_right_unclickable=2130837522;
public static final int com_tencent_msdk_webview_stop=2130837523;
public static final int com_tencent_tmassistant_sdk_button_bg=2130837524;
public static final int com_tencent_tmassistant_sdk_button_blue=2130837525;
public static final int com_tencent_tmassistant_sdk_button_gray=2130837526;
public static final int com_tencent_tmassistant_sdk_button_green=2130837527;
public static final int com_tencent_tmassistant_sdk_negtive_btn=2130837528;
public static final int com_tencent_tmassistant_sdk_negtive_btn_pressed=2130837529;
public static final int com_tencent_tmassistant_sdk_popup_bg=2130837530;
public static final int com_tencent_tmassistant_sdk_positive_btn=2130837531;
public static final int com_tencent_tmassistant_sdk_positive_btn_pressed=2130837532;
public static final int com_tencent_tmassistant_sdk_pregress_button=2130837533;
public static final int msdk_name_auth_btn_bg=2130837535;
public static final int msdk_name_auth_btn_close=2130837536;
public static final int msdk_name_auth_btn_frame_bg=2130837537;
public static final int msdk_name_auth_btn_nor=2130837538;
public static final int msdk_name_auth_btn_sel=2130837539;
public static final int msdk_name_auth_btn_text_color=2130837540;
public static final int msdk_name_auth_btn_text_frame_color=2130837541;
public static final int msdk_name_auth_check_nor=2130837542;
public static final int msdk_name_auth_check_sel=2130837543;
public static final int msdk_name_auth_checkbox_style=2130837544;
public static final int msdk_name_auth_close_nor=2130837545;
public static final int msdk_name_auth_close_sel=2130837546;
public static final int msdk_name_auth_correct=2130837547;
public static final int msdk_name_auth_error=2130837548;
public static final int msdk_name_auth_item_bg=2130837549;
public static final int msdk_name_auth_must=2130837550;
public static final int msdk_name_auth_success=2130837551;
public static final int msdk_name_auth_warning=2130837552;
public static final int msdk_realname_highrisk=2130837553;
public static final int msdk_thrdcall_action_sheet_base_9=2130837554;
public static final int msdk_thrdcall_action_sheet_btn_cancel_nor=2130837555;
public static final int msdk_thrdcall_action_sheet_btn_cancel_sel=2130837556;
public static final int msdk_thrdcall_bg_light=2130837557;
public static final int msdk_thrdcall_browser_dialog_btn_cancel_bkg=2130837558;
public static final int msdk_thrdcall_delete_fg=2130837559;
public static final int msdk_thrdcall_open_by_other_browser=2130837560;
public static final int msdk_thrdcall_open_by_qq_browser=2130837561;
public static final int msdk_thrdcall_share_friend=2130837562;
public static final int msdk_thrdcall_share_qq=2130837563;
public static final int msdk_thrdcall_share_qzone=2130837564;
public static final int msdk_thrdcall_share_weixin=2130837565;
public static final int msdk_thrdcall_sheet_btn_cancel_bkg=2130837566;
public static final int thrdcall_delete_bg=2130837573;
public static final int thrdcall_shareitems_bg=2130837574;
public static final int thrdcall_sheet_cancel_btn_click=2130837575;
public static final int thrdcall_sheet_cancel_btn_normal=2130837576;
public static final int thrdcall_transparent=2130837577;
public static final int transparent=2130837578;
	}
	
	/**
	 * Doctor Description: Anim定义
	 */
	public static final class anim {

		private anim() {
		}
		
public static final int com_tencent_msdk_webview_titlebar_hide=2130968576;
public static final int com_tencent_msdk_webview_titlebar_show=2130968577;
public static final int com_tencent_msdk_webview_toolbar_hide=2130968578;
public static final int com_tencent_msdk_webview_toolbar_show=2130968579;
public static final int msdk_thrdcall_more_dialog_enter=2130968580;
public static final int msdk_thrdcall_more_dialog_exit=2130968581;
	
	}
	
	/**
	 * Doctor Description: Color定义
	 */
	public static final class color {

		public static final int black=2131427330;
		public static final int notice_bg_color=2131427333;
		public static final int notice_btn_bg_color=2131427334;
		public static final int notice_btn_text_color=2131427335;
		public static final int notice_content_text_color=2131427336;
		public static final int notice_line_color=2131427337;
		public static final int notice_main_bg_color=2131427338;
		public static final int notice_main_title_text_color=2131427339;
		public static final int notice_theme_page_bkg_normal=2131427340;
		public static final int notice_title_text_color=2131427341;
		public static final int notice_web_failed=2131427342;
		public static final int notice_web_loading=2131427343;
		public static final int thrdcall_black=2131427345;
		public static final int thrdcall_btn_normal=2131427346;
		public static final int thrdcall_btn_pressed=2131427347;
		public static final int thrdcall_menu_normal=2131427348;
		public static final int thrdcall_menu_pressed=2131427349;
		public static final int thrdcall_menu_text_color=2131427350;
		public static final int thrdcall_menu_text_shadow_color=2131427351;
		public static final int thrdcall_more_text_shadow_color=2131427352;
		public static final int thrdcall_sharetext_color=2131427353;
		public static final int thrdcall_theme_page_bkg_normal=2131427354;
		public static final int thrdcall_titlebar=2131427355;
		public static final int thrdcall_titlebar_textcolor=2131427356;
		public static final int thrdcall_toolbar_invisible=2131427357;
		public static final int thrdcall_toolbar_visible=2131427358;
		public static final int thrdcall_transparent=2131427359;
		public static final int thrdcall_white=2131427360;
		public static final int transparent=2131427361;
		public static final int white=2131427362;
		private color() {
		}
	}
	

	/**
	 * Doctor Description: Dimen定义
	 */
	public static final class dimen {

		private dimen() {
		}       
		public static final int confirm_textsize=2131165184;
		public static final int dialog_content_margin=2131165185;
		public static final int folder_chooser_title_height=2131165186;
		public static final int folder_chooser_title_image_margin_left=2131165187;
		public static final int folder_chooser_title_image_margin_right=2131165188;
		public static final int image_height_h=2131165189;
		public static final int image_height_v=2131165190;
		public static final int image_width_h=2131165191;
		public static final int image_width_v=2131165192;
		public static final int msdk_name_auth_button_top=2131165193;
		public static final int msdk_name_auth_check_box_Bottom=2131165194;
		public static final int msdk_name_auth_check_box_top=2131165195;
		public static final int msdk_name_auth_edit_height=2131165196;
		public static final int msdk_name_auth_edit_margin=2131165197;
		public static final int msdk_name_auth_edit_top=2131165198;
		public static final int msdk_name_auth_text_top=2131165199;
		public static final int msdk_name_auth_title_height=2131165200;
		public static final int notice_content=2131165201;
		public static final int notice_title=2131165202;
		public static final int notice_width=2131165203;
		public static final int roll_dialog_height=2131165204;
		public static final int roll_height=2131165205;
		public static final int roll_textsize=2131165206;
		public static final int search_engine_dialog_item_height=2131165207;
		public static final int share_dialog_icon_height=2131165208;
		public static final int share_dialog_icon_width=2131165209;
		public static final int share_to_item_margin=2131165210;
		
		public static final int thrdcall_btn_margin=2131165220;
		public static final int thrdcall_btn_margin_half=2131165221;
		public static final int thrdcall_fling_limit_x=2131165222;
		public static final int thrdcall_fling_limit_y=2131165223;
		public static final int thrdcall_titlebar_height=2131165224;
		public static final int thrdcall_titlebar_textsize=2131165225;
		public static final int thrdcall_titlebar_textwidth=2131165226;
		public static final int title=2131165211;
		public static final int white_list_body_size=2131165216;
		public static final int white_list_button_corner_radius=2131165217;
		public static final int white_list_button_text_size=2131165218;
		public static final int white_list_title_size=2131165219;
		
		
	}
	
       
	/**
	 * Doctor Description: array定义
	 */
	public static final class array {

		private array() {
		}       
		public static final int name_auth_identity_type=2131361792;
		public static final int name_auth_province=2131361793;
		public static final int name_auth_provinceid=2131361794;
	}
}
