package com.ralsadex.navigator.androidlib;

public final class R {
	public static final class attr {
	}

	public static final class color {
		public static final int bg_color = 0x7f040003;

		public static final int custom_dialog_main_bg = 0x7f040002;
		public static final int custom_dialog_title_bg = 0x7f040001;

		public static final int cut_off_line = 0x7f040007;

		public static final int gray = 0x7f040004;
		public static final int grayblack = 0x7f040006;

		public static final int shiny_blue = 0x7f040000;
		public static final int telcolor = 0x7f040009;
		public static final int titlebuttext = 0x7f040008;
		public static final int white = 0x7f040005;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f070000;
		public static final int activity_vertical_margin = 0x7f070001;
	}

	public static final class drawable {
		public static final int alertdialog_content_bg = 0x7f020000;

		public static final int alertdialog_content_bgdown = 0x7f020001;

		public static final int alertdialog_content_bgup = 0x7f020002;

		public static final int alreadyread = 0x7f0200ac;

		public static final int app_icon = 0x7f020003;

		public static final int asking = 0x7f020004;

		public static final int askmessage = 0x7f020005;

		public static final int ba_image = 0x7f020006;

		public static final int back_image = 0x7f020007;

		public static final int backimage = 0x7f020008;

		public static final int backpress_image = 0x7f020009;

		public static final int bar_bg = 0x7f02000a;

		public static final int bei = 0x7f0200b0;

		public static final int bobao_ico_weidu_f = 0x7f02000b;

		public static final int bobao_ico_weidu_n = 0x7f02000c;

		public static final int bobao_ico_yidu_f = 0x7f02000d;

		public static final int bobao_ico_yidu_n = 0x7f02000e;

		public static final int bobao_weidu_selector = 0x7f02000f;

		public static final int bobao_yidu_selector = 0x7f020010;

		public static final int bobaozanting_ico_f = 0x7f020011;

		public static final int bobaozanting_ico_n = 0x7f020012;

		public static final int bobaozhong_ico_f = 0x7f020013;

		public static final int bobaozhong_ico_n = 0x7f020014;

		public static final int bofang_ico = 0x7f020015;

		public static final int bofangjindutiao = 0x7f020016;

		public static final int bofangjindutiao_bg = 0x7f020017;

		public static final int btn_focused = 0x7f020018;

		public static final int btn_normal = 0x7f020019;

		public static final int butlan_image = 0x7f02001a;

		public static final int butn__n = 0x7f02001b;

		public static final int butn_click = 0x7f02001c;

		public static final int butn_d = 0x7f02001d;

		public static final int butn_f = 0x7f02001e;

		public static final int butn_lan = 0x7f02001f;

		public static final int butn_lan_d = 0x7f020020;

		public static final int butn_lan_n = 0x7f020021;

		public static final int butn_zhuangtai1_n = 0x7f020022;

		public static final int celan_bofang_ico = 0x7f020023;

		public static final int celan_bofang_ico_d = 0x7f020024;

		public static final int celan_bofang_ico_f = 0x7f020025;

		public static final int celan_butn_d = 0x7f020026;

		public static final int celan_butn_f = 0x7f020027;

		public static final int celan_butn_n = 0x7f020028;

		public static final int celan_fengexian = 0x7f020029;

		public static final int celan_guanbi_ico = 0x7f02002a;

		public static final int celan_shanchu_ico = 0x7f02002b;

		public static final int celan_shanchu_ico_d = 0x7f02002c;

		public static final int celan_shanchu_ico_f = 0x7f02002d;

		public static final int celan_shangyishou_ico = 0x7f02002e;

		public static final int celan_shangyishou_ico_d = 0x7f02002f;

		public static final int celan_shangyishou_ico_f = 0x7f020030;

		public static final int celan_shuzi_bg_d = 0x7f020031;

		public static final int celan_shuzi_bg_f = 0x7f020032;

		public static final int celan_shuzi_bg_n = 0x7f020033;

		public static final int celan_xiayishou_ico = 0x7f020034;

		public static final int celan_xiayishou_ico_d = 0x7f020035;

		public static final int celan_xiayishou_ico_f = 0x7f020036;

		public static final int celan_zanting_ico = 0x7f020037;

		public static final int changepage_button_seletor = 0x7f020038;

		public static final int changepage_xia_selector = 0x7f020039;

		public static final int chatu_ico = 0x7f02003a;

		public static final int checkbox_f = 0x7f02003b;

		public static final int checkbox_n = 0x7f02003c;

		public static final int con_wuneirong = 0x7f02003d;

		public static final int ctpter = 0x7f02003e;

		public static final int danlan_image = 0x7f02003f;

		public static final int daohang_ico = 0x7f020040;

		public static final int daohang_ico_f = 0x7f020041;

		public static final int daohang_ico_n = 0x7f020042;

		public static final int delete_image = 0x7f020043;

		public static final int deletemsg_selector = 0x7f020044;

		public static final int deleteone = 0x7f020045;

		public static final int device_normal = 0x7f020046;

		public static final int dialog_btn_selector = 0x7f020047;

		public static final int dialogimage = 0x7f020048;

		public static final int dialogimage2 = 0x7f020049;

		public static final int fangxiangjian_selected = 0x7f02004a;

		public static final int fanye_shang_d = 0x7f02004b;

		public static final int fanye_shang_f = 0x7f02004c;

		public static final int fanye_shang_n = 0x7f02004d;

		public static final int fanye_xia_d = 0x7f02004e;

		public static final int fanye_xia_f = 0x7f02004f;

		public static final int fanye_xia_n = 0x7f020050;

		public static final int fanye_xia_selector = 0x7f020051;

		public static final int feedback1 = 0x7f020052;

		public static final int feedback2 = 0x7f020053;

		public static final int fengexian_duan = 0x7f020054;

		public static final int gps_normal = 0x7f020055;

		public static final int gps_selected = 0x7f020056;

		public static final int gray22 = 0x7f0200a8;

		public static final int guid_area_selector = 0x7f020057;

		public static final int guid_click_selector = 0x7f020058;

		public static final int halftabimage = 0x7f020059;

		public static final int hulve_icon = 0x7f02005a;

		public static final int ic_action_search = 0x7f02005b;

		public static final int ic_launcher = 0x7f02005c;

		public static final int itemClickOrSelected = 0x7f0200ad;

		public static final int itemnotClick = 0x7f0200ae;

		public static final int jietu = 0x7f02005d;

		public static final int lanse_image = 0x7f02005e;

		public static final int lefttab_selected = 0x7f02005f;

		public static final int listno_selector = 0x7f020060;

		public static final int listview_divider = 0x7f020061;

		public static final int listview_item_bg_seletor = 0x7f020062;

		public static final int listview_item_bg_seletor2 = 0x7f020063;

		public static final int listview_textcolor_selector = 0x7f020064;

		public static final int loading_eight = 0x7f020065;

		public static final int loading_eleven = 0x7f020066;

		public static final int loading_five = 0x7f020067;

		public static final int loading_four = 0x7f020068;

		public static final int loading_nine = 0x7f020069;

		public static final int loading_one = 0x7f02006a;

		public static final int loading_seight = 0x7f02006b;

		public static final int loading_seleven = 0x7f02006c;

		public static final int loading_seven = 0x7f02006d;

		public static final int loading_sfive = 0x7f02006e;

		public static final int loading_sfour = 0x7f02006f;

		public static final int loading_six = 0x7f020070;

		public static final int loading_snine = 0x7f020071;

		public static final int loading_sone = 0x7f020072;

		public static final int loading_sseven = 0x7f020073;

		public static final int loading_ssix = 0x7f020074;

		public static final int loading_sten = 0x7f020075;

		public static final int loading_sthree = 0x7f020076;

		public static final int loading_stwlf = 0x7f020077;

		public static final int loading_stwo = 0x7f020078;

		public static final int loading_ten = 0x7f020079;

		public static final int loading_three = 0x7f02007a;

		public static final int loading_twlf = 0x7f02007b;

		public static final int loading_two = 0x7f02007c;

		public static final int lookmatch_selector = 0x7f02007d;

		public static final int main_device_listview_seletor = 0x7f02007e;

		public static final int marketaction = 0x7f02007f;

		public static final int negvite = 0x7f020080;

		public static final int play_pause_selector = 0x7f020081;

		public static final int pop_chenggong = 0x7f020082;

		public static final int pop_delete = 0x7f020083;

		public static final int pop_jinggao = 0x7f020084;

		public static final int pop_shibai = 0x7f020085;

		public static final int pop_shoucangchenggong = 0x7f020086;

		public static final int progress_bar_img = 0x7f020087;

		public static final int publicbut_backcolor_selector = 0x7f020088;

		public static final int publicbutton_textcolor_selector = 0x7f020089;

		public static final int quan_backround = 0x7f02008a;

		public static final int quanquan = 0x7f02008b;

		public static final int red = 0x7f0200b2;

		public static final int salecar = 0x7f02008c;

		public static final int seek_bar_style = 0x7f02008d;

		public static final int seekbar_img = 0x7f02008e;

		public static final int shangyishou_selector = 0x7f02008f;

		public static final int shoucang_ico = 0x7f020090;

		public static final int sms_play = 0x7f020091;

		public static final int tab_baise = 0x7f020092;

		public static final int tab_butpress = 0x7f020093;

		public static final int tab_pressed = 0x7f020094;

		public static final int tabpresscolor = 0x7f0200b3;

		public static final int tabpressimage = 0x7f020095;

		public static final int talk_image = 0x7f020096;

		public static final int title_bg = 0x7f020097;

		public static final int title_fanhui = 0x7f020098;

		public static final int title_fanhui_f = 0x7f020099;

		public static final int title_fanhui_selector = 0x7f02009a;

		public static final int title_img_normal = 0x7f02009b;

		public static final int title_img_pressed = 0x7f02009c;

		public static final int transate = 0x7f0200af;

		public static final int transparent = 0x7f0200b1;

		public static final int unreads_background = 0x7f02009d;

		public static final int warnning = 0x7f02009e;

		public static final int weidushu = 0x7f02009f;

		public static final int white1 = 0x7f0200aa;

		public static final int white22 = 0x7f0200a9;

		public static final int white3 = 0x7f0200ab;

		public static final int wujilu = 0x7f0200a0;

		public static final int xiaoxishu = 0x7f0200a1;

		public static final int xiayishou_selector = 0x7f0200a2;

		public static final int xiayixiaoxi_ico = 0x7f0200a3;

		public static final int xiazais_ico = 0x7f0200a4;

		public static final int xiazaisguoqi_ico = 0x7f0200a5;

		public static final int zanting_ico = 0x7f0200a6;

		public static final int zhanwuxiaoxi_ico = 0x7f0200a7;
	}

	public static final class id {
		public static final int NoSmsLayout = 0x7f090011;

		public static final int ViewFlipper1 = 0x7f090025;

		public static final int abc = 0x7f090015;

		public static final int action_settings = 0x7f090070;

		public static final int adress = 0x7f090052;

		public static final int alldeletemessager = 0x7f090029;

		public static final int app_name = 0x7f09002c;

		public static final int backarea = 0x7f090034;

		public static final int backimage = 0x7f090016;

		public static final int backimage2 = 0x7f090035;

		public static final int backtext = 0x7f090017;

		public static final int body = 0x7f09006d;

		public static final int cb = 0x7f09006e;

		public static final int checkbtn = 0x7f09001b;

		public static final int chkBtn = 0x7f090001;

		public static final int closeImage = 0x7f090063;

		public static final int closetext = 0x7f090062;

		public static final int completedelet = 0x7f090007;

		public static final int contentview = 0x7f090040;

		public static final int cusListBtn = 0x7f09001f;

		public static final int cusunreadcount = 0x7f090020;

		public static final int date = 0x7f09006c;

		public static final int deletcounttext = 0x7f090019;

		public static final int deleteall = 0x7f090005;

		public static final int deletecount = 0x7f09001a;

		public static final int deletemessger = 0x7f090027;

		public static final int deleteonmessager = 0x7f090028;

		public static final int deletimagell = 0x7f090006;

		public static final int deltebar = 0x7f090018;

		public static final int deltemessage = 0x7f090009;

		public static final int dialog_btnLayout = 0x7f09000d;

		public static final int dialog_icon = 0x7f09000a;

		public static final int dialog_msg = 0x7f09000c;

		public static final int dialog_title = 0x7f09000b;

		public static final int displayflipper = 0x7f09003b;

		public static final int displaymessagetext = 0x7f09003d;

		public static final int displayscrolview = 0x7f09003c;

		public static final int displaytime = 0x7f090037;

		public static final int feedbackimage = 0x7f090003;

		public static final int feedbackimagell = 0x7f09000f;

		public static final int feedbacktext = 0x7f090004;

		public static final int feedbacktextll = 0x7f090010;

		public static final int fengexian1 = 0x7f09003a;

		public static final int guidbutton2 = 0x7f090059;

		public static final int guidimage2 = 0x7f09005a;

		public static final int itemLayout = 0x7f09006a;

		public static final int likebutton2 = 0x7f09005c;

		public static final int likeimage2 = 0x7f09005d;

		public static final int linerow = 0x7f090002;

		public static final int linerow1 = 0x7f090042;

		public static final int linerow2 = 0x7f090044;

		public static final int linerow21 = 0x7f090045;

		public static final int linerow22 = 0x7f090047;

		public static final int linerow23 = 0x7f09004a;

		public static final int linerow23_1 = 0x7f09004e;

		public static final int linerow24 = 0x7f090051;

		public static final int linerow25 = 0x7f090054;

		public static final int linerow3 = 0x7f090057;

		public static final int linerowll = 0x7f09000e;

		public static final int ll_item = 0x7f090069;

		public static final int lookmach = 0x7f090038;

		public static final int lookmachbutton2 = 0x7f09005f;

		public static final int lookmachimage = 0x7f090039;

		public static final int lookmachimage2 = 0x7f090060;

		public static final int msgListLayout1 = 0x7f090026;

		public static final int myarea = 0x7f090055;

		public static final int negviter = 0x7f09002a;

		public static final int nomsgimg = 0x7f090012;

		public static final int north = 0x7f09003f;

		public static final int obtainmessage = 0x7f090030;

		public static final int operatorpush_collect = 0x7f09005b;

		public static final int operatorpush_ignore = 0x7f090061;

		public static final int operatorpush_navigation = 0x7f090058;

		public static final int operatorpush_seemap = 0x7f09005e;

		public static final int playmaintopbar = 0x7f090033;

		public static final int pnametext = 0x7f09003e;

		public static final int positionListBtn = 0x7f090021;

		public static final int posunreadcount = 0x7f090022;

		public static final int progressBar = 0x7f09002d;

		public static final int progress_txt = 0x7f09002f;

		public static final int progressbar = 0x7f090008;

		public static final int progressbarl = 0x7f090031;

		public static final int readmessage = 0x7f090032;

		public static final int recipients = 0x7f09006b;

		public static final int smsList = 0x7f090068;

		public static final int smsListLayout = 0x7f090067;

		public static final int status_txt = 0x7f09002e;

		public static final int surebtn = 0x7f09002b;

		public static final int sysListBtn = 0x7f09001d;

		public static final int sysunreadcount = 0x7f09001e;

		public static final int tablip = 0x7f090024;

		public static final int telephone = 0x7f09004b;

		public static final int testone = 0x7f09006f;

		public static final int text1 = 0x7f090046;

		public static final int text2_lat = 0x7f090048;

		public static final int text2_lon = 0x7f090049;

		public static final int text3 = 0x7f09004c;

		public static final int text3_1 = 0x7f09004d;

		public static final int text3_2 = 0x7f09004f;

		public static final int text3_3 = 0x7f090050;

		public static final int text4 = 0x7f090053;

		public static final int text5 = 0x7f090056;

		public static final int title = 0x7f090000;

		public static final int titlebar = 0x7f090036;

		public static final int toastimage = 0x7f090065;

		public static final int toastline = 0x7f090064;

		public static final int toasttext = 0x7f090066;

		public static final int topimage = 0x7f090014;

		public static final int toptab = 0x7f090023;

		public static final int toptab2 = 0x7f09001c;

		public static final int view = 0x7f090043;

		public static final int webviewtwo = 0x7f090041;

		public static final int wutext = 0x7f090013;
	}

	public static final class layout {
		public static final int activity_main = 0x7f030000;

		public static final int collectsms = 0x7f030001;

		public static final int complete_delete = 0x7f030002;

		public static final int decollectsms = 0x7f030003;

		public static final int deleting_layout = 0x7f030004;

		public static final int dialog_btn = 0x7f030005;

		public static final int fragment_custom_dialog = 0x7f030006;

		public static final int guid_notexit = 0x7f030007;

		public static final int listview_nosms_layout = 0x7f030008;

		public static final int main_page = 0x7f030009;

		public static final int notification = 0x7f03000a;

		public static final int obtainmessage = 0x7f03000b;

		public static final int onesms_play_page = 0x7f03000c;

		public static final int operatorpush_dialog = 0x7f03000d;

		public static final int phone_dialog = 0x7f03000e;

		public static final int phone_dialog_btn = 0x7f03000f;

		public static final int publictoast = 0x7f030010;

		public static final int sharefeedbackinfo = 0x7f030011;

		public static final int sms_layout = 0x7f030012;

		public static final int sms_layout_item = 0x7f030013;

		public static final int toast = 0x7f030014;
	}

	public static final class menu {
		public static final int main = 0x7f080000;
	}

	public static final class string {
		public static final int Downing = 0x7f050075;

		public static final int acting = 0x7f050082;

		public static final int action_settings = 0x7f050004;

		public static final int add = 0x7f050015;

		public static final int addSongs = 0x7f050017;

		public static final int alldelete = 0x7f05000c;

		public static final int alldsel = 0x7f05002c;

		public static final int allselect = 0x7f050024;

		public static final int app_name = 0x7f050000;

		public static final int area = 0x7f050032;

		public static final int beginread = 0x7f05000a;

		public static final int bluetooth_no_connect = 0x7f050071;

		public static final int chatu = 0x7f050027;

		public static final int chekuangbao = 0x7f050058;

		public static final int ci = 0x7f050048;

		public static final int close = 0x7f050035;

		public static final int collect_favorit = 0x7f05006f;

		public static final int collect_nofavorit = 0x7f050070;

		public static final int complete = 0x7f050019;

		public static final int confirm = 0x7f050001;

		public static final int custext = 0x7f050010;

		public static final int daohang = 0x7f050025;

		public static final int daohangfail = 0x7f050083;

		public static final int defalutList = 0x7f050012;

		public static final int deletallsms = 0x7f050077;

		public static final int deleteall = 0x7f050076;

		public static final int deletemessage = 0x7f050085;

		public static final int deletingtext = 0x7f050018;

		public static final int detation = 0x7f050064;

		public static final int dituka = 0x7f050066;

		public static final int done = 0x7f050016;

		public static final int donghua = 0x7f050073;

		public static final int dress = 0x7f050031;

		public static final int duanxin = 0x7f050039;

		public static final int duanxin1 = 0x7f05007e;

		public static final int edit = 0x7f050014;

		public static final int emptyTips = 0x7f05001a;

		public static final int failact = 0x7f05007a;

		public static final int failpaly = 0x7f05006a;

		public static final int favorite_full_tcl = 0x7f050072;

		public static final int fen = 0x7f05004b;

		public static final int gpsUnact = 0x7f05007c;

		public static final int guidOuttime = 0x7f050078;

		public static final int guiding = 0x7f050079;

		public static final int gulie = 0x7f05005b;

		public static final int gulie1 = 0x7f050063;

		public static final int guoqi = 0x7f050074;

		public static final int guzhangbao = 0x7f050057;

		public static final int guzhangchu = 0x7f05003c;

		public static final int guzhangchu1 = 0x7f050061;

		public static final int guzhangdeng = 0x7f05003b;

		public static final int guzhangdeng1 = 0x7f050060;

		public static final int guzhangma = 0x7f05003a;

		public static final int guzhangma1 = 0x7f05005f;

		public static final int guzhangmiao = 0x7f05003d;

		public static final int guzhangmiao1 = 0x7f050062;

		public static final int hello = 0x7f050006;

		public static final int hello_world = 0x7f050005;

		public static final int huanbao = 0x7f050049;

		public static final int huanbao1 = 0x7f05004a;

		public static final int jianyi = 0x7f05005c;

		public static final int jingdu = 0x7f05002e;

		public static final int jisha = 0x7f050043;

		public static final int jisha1 = 0x7f050050;

		public static final int jishayu = 0x7f050044;

		public static final int jishayu1 = 0x7f050051;

		public static final int key_digit_mode = 0x7f05001f;

		public static final int key_english_mode = 0x7f050020;

		public static final int key_punc_mode = 0x7f050021;

		public static final int key_speak_style = 0x7f05001e;

		public static final int key_voice_pitch = 0x7f05001c;

		public static final int key_voice_speed = 0x7f05001b;

		public static final int key_voice_volume = 0x7f05001d;

		public static final int lastonemsg = 0x7f050022;

		public static final int loading = 0x7f050007;

		public static final int mainTopBar = 0x7f050009;

		public static final int messabox = 0x7f050084;

		public static final int miao = 0x7f05005a;

		public static final int ming = 0x7f05005d;

		public static final int msg = 0x7f05002a;

		public static final int myCollect = 0x7f050013;

		public static final int negvite = 0x7f050029;

		public static final int netsms_address_system_maintain = 0x7f050088;

		public static final int nextonemsg = 0x7f050023;

		public static final int noDevice = 0x7f050008;

		public static final int oneplayTopBar = 0x7f05000d;

		public static final int oneread = 0x7f05000b;

		public static final int pause = 0x7f050087;

		public static final int pilao = 0x7f050047;

		public static final int pilao1 = 0x7f050054;

		public static final int pingjunhao = 0x7f05003e;

		public static final int pingjunhao1 = 0x7f05004e;

		public static final int pingyouyu = 0x7f050041;

		public static final int pingyouyu1 = 0x7f05004f;

		public static final int position = 0x7f050011;

		public static final int qingkong = 0x7f05007d;

		public static final int reading = 0x7f050069;

		public static final int savemessage_centre = 0x7f05006e;

		public static final int shangjia = 0x7f050037;

		public static final int shangjia1 = 0x7f050080;

		public static final int shenmei = 0x7f05003f;

		public static final int shibai = 0x7f050034;

		public static final int shm = 0x7f050040;

		public static final int shoucang = 0x7f050026;

		public static final int smstext = 0x7f05000e;

		public static final int stopplay = 0x7f050030;

		public static final int store = 0x7f050033;

		public static final int storeUp = 0x7f050065;

		public static final int str_msg_network_unavailable = 0x7f050002;

		public static final int str_prompt = 0x7f050003;

		public static final int success = 0x7f05006b;

		public static final int sure = 0x7f050028;

		public static final int systembusy = 0x7f050068;

		public static final int systext = 0x7f05000f;

		public static final int telephone = 0x7f05002f;

		public static final int tongpai = 0x7f05004d;

		public static final int tongpai1 = 0x7f050056;

		public static final int tongxing = 0x7f05004c;

		public static final int tongxing1 = 0x7f050055;

		public static final int uninstall = 0x7f050067;

		public static final int uninstallMap = 0x7f05007b;

		public static final int wei = 0x7f050042;

		public static final int weidu = 0x7f05002d;

		public static final int weizhang = 0x7f05006c;

		public static final int weizhi = 0x7f050038;

		public static final int weizhi1 = 0x7f050081;

		public static final int wu = 0x7f05005e;

		public static final int wusms = 0x7f05002b;

		public static final int xiazai = 0x7f05006d;

		public static final int xingshi = 0x7f050045;

		public static final int xingshi1 = 0x7f050052;

		public static final int xitong = 0x7f050036;

		public static final int xitong1 = 0x7f05007f;

		public static final int yixuanze = 0x7f050059;

		public static final int zongli = 0x7f050046;

		public static final int zongli1 = 0x7f050053;

		public static final int zro = 0x7f050086;
	}

	public static final class style {
		public static final int AppBaseTheme = 0x7f060000;

		public static final int AppTheme = 0x7f060001;

		public static final int DialogBtn = 0x7f060002;

		public static final int PhoneDialogBtn = 0x7f060003;
	}

	public static final class styleable {
		public static final int[] ImageBt1 = { 0x01010119, 0x0101014f };

		public static final int ImageBt1_android_src = 0;

		public static final int ImageBt1_android_text = 1;
	}
}
