package com.evvilio.market;

public final class R {
  private R() {}

  public static final class anim {
    public static int slide_in_right = 0x7f01005b;

    public static int slide_out_left = 0x7f01005c;

    private anim() {}
  }

  public static final class bool {
    public static int isDebugMode = 0x7f040002;

    public static int isNewLoginView = 0x7f040003;

    public static int is_auto_update = 0x7f040004;

    public static int is_open_dj = 0x7f040005;

    public static int is_open_gm_ad = 0x7f040006;

    public static int is_open_jpush = 0x7f040007;

    public static int is_open_ks_ad = 0x7f040008;

    public static int is_open_shortvideo = 0x7f040009;

    public static int is_open_stepcount = 0x7f04000a;

    public static int is_open_tracking = 0x7f04000b;

    private bool() {}
  }

  public static final class color {
    public static int black = 0x7f05002a;

    public static int buttontext = 0x7f050037;

    public static int disable = 0x7f050077;

    public static int draw_btn_back = 0x7f0500bb;

    public static int edit_field_gary = 0x7f0500bd;

    public static int edit_field_gary_less = 0x7f0500be;

    public static int enable = 0x7f0500c2;

    public static int field_gary = 0x7f0500c5;

    public static int gray_text = 0x7f0500c8;

    public static int light_black = 0x7f0500ef;

    public static int notaskgreen = 0x7f050360;

    public static int planbgcolor = 0x7f050365;

    public static int plannext = 0x7f050366;

    public static int planred = 0x7f050367;

    public static int press = 0x7f050368;

    public static int setting = 0x7f05037a;

    public static int themecolor = 0x7f050385;

    public static int themecolor_bg = 0x7f050386;

    public static int themecolordisable = 0x7f050387;

    public static int themecolorpress = 0x7f050388;

    public static int title = 0x7f050389;

    public static int translate_all = 0x7f05038c;

    public static int white = 0x7f05041d;

    private color() {}
  }

  public static final class dimen {
    public static int app_launcher_icon_height = 0x7f060051;

    public static int app_launcher_icon_width = 0x7f060052;

    public static int fab_margin = 0x7f060123;

    private dimen() {}
  }

  public static final class drawable {
    public static int agree_dialog_bg = 0x7f07007a;

    public static int app_icon = 0x7f07007b;

    public static int app_icon_company = 0x7f07007c;

    public static int back_button_iv = 0x7f070080;

    public static int bg_drama_record_top = 0x7f0700d8;

    public static int bg_edittext_underline = 0x7f0700d9;

    public static int border_input_box = 0x7f0700dc;

    public static int btn_back = 0x7f0700df;

    public static int btn_bg_blue = 0x7f0700e0;

    public static int btn_bg_check = 0x7f0700e1;

    public static int btn_bg_creative = 0x7f0700e2;

    public static int btn_bg_state = 0x7f0700e3;

    public static int btn_normal = 0x7f0700e8;

    public static int button_dyyg_bg = 0x7f0700ed;

    public static int button_field_bg = 0x7f0700ee;

    public static int button_qmlz_bg = 0x7f0700ef;

    public static int close_button_iv = 0x7f0700f1;

    public static int common_button_disable = 0x7f0700f2;

    public static int common_lock_bg = 0x7f0700f3;

    public static int cqsh_app_icon = 0x7f0700f4;

    public static int cxyp_app_icon = 0x7f0700f6;

    public static int demo_adapter = 0x7f0700f7;

    public static int demo_dislike_icon = 0x7f0700f8;

    public static int demo_native = 0x7f0700f9;

    public static int demo_tools = 0x7f0700fa;

    public static int demo_video = 0x7f0700fb;

    public static int dialog_bg_white = 0x7f070101;

    public static int dislike_icon = 0x7f070102;

    public static int draw_back = 0x7f070196;

    public static int draw_forward = 0x7f070197;

    public static int dyyg_app_icon = 0x7f070198;

    public static int dyyg_button_disable = 0x7f070199;

    public static int dyyg_button_enable = 0x7f07019a;

    public static int dyyg_button_press = 0x7f07019b;

    public static int edit_field_bg = 0x7f07019e;

    public static int edit_field_bg1 = 0x7f07019f;

    public static int feed_live_ad_status_icon = 0x7f0701a0;

    public static int feed_live_icon_red = 0x7f0701a1;

    public static int field_bg = 0x7f0701a2;

    public static int half_window_bg = 0x7f0701a5;

    public static int ic_back = 0x7f0701a7;

    public static int ic_launcher_background = 0x7f0701b1;

    public static int ic_launcher_foreground = 0x7f0701b2;

    public static int ic_launcher_round = 0x7f0701b3;

    public static int ic_lock_charge_four = 0x7f0701b4;

    public static int ic_lock_charge_one = 0x7f0701b5;

    public static int ic_lock_charge_three = 0x7f0701b6;

    public static int ic_lock_charge_two = 0x7f0701b7;

    public static int ic_lock_cross_one = 0x7f0701b8;

    public static int ic_lock_icon = 0x7f0701b9;

    public static int ic_lock_logo = 0x7f0701ba;

    public static int ic_lock_setting = 0x7f0701bb;

    public static int icon_back = 0x7f0701c5;

    public static int icon_back_new = 0x7f0701c6;

    public static int icon_close = 0x7f0701c7;

    public static int icon_drama_record_checked = 0x7f0701c8;

    public static int icon_drama_record_edit = 0x7f0701c9;

    public static int icon_drama_record_unchecked = 0x7f0701ca;

    public static int icon_empty_drama_record = 0x7f0701cb;

    public static int icon_selected = 0x7f0701cc;

    public static int icon_selected_blue = 0x7f0701cd;

    public static int icon_selected_dyyg = 0x7f0701ce;

    public static int icon_selected_green = 0x7f0701cf;

    public static int icon_selected_orange = 0x7f0701d0;

    public static int icon_selected_yellow = 0x7f0701d1;

    public static int icon_unselected = 0x7f0701d2;

    public static int img = 0x7f0701d4;

    public static int login_logo = 0x7f0702d6;

    public static int main_button_bg = 0x7f0702e3;

    public static int new_login_theme_bg = 0x7f070314;

    public static int normal_button_bg = 0x7f070315;

    public static int normal_button_disable = 0x7f070316;

    public static int normal_button_enable = 0x7f070317;

    public static int normal_button_press = 0x7f070318;

    public static int notask_point_bg = 0x7f070319;

    public static int notask_tip_bg = 0x7f07031a;

    public static int otherlogin_button_bg = 0x7f070329;

    public static int phonelogin_field_bg = 0x7f07032a;

    public static int qmlz_app_icon = 0x7f07032c;

    public static int qmlz_button_disable = 0x7f07032d;

    public static int qmlz_button_enable = 0x7f07032e;

    public static int qmlz_button_press = 0x7f07032f;

    public static int qmlz_login_logo = 0x7f070330;

    public static int radio_button_iv = 0x7f070331;

    public static int radio_button_press = 0x7f070332;

    public static int radio_button_unpress = 0x7f070333;

    public static int radio_circle = 0x7f070334;

    public static int radio_icon_selected = 0x7f070335;

    public static int radio_press = 0x7f070336;

    public static int radio_unpress = 0x7f070337;

    public static int splash_banner = 0x7f07034f;

    public static int taishen_app_icon = 0x7f070350;

    public static int tt_appdownloader_app_icon = 0x7f070368;

    public static int usage_bg = 0x7f070414;

    public static int usage_bg_new = 0x7f070415;

    public static int video_notask_bg = 0x7f070416;

    public static int video_plan_bg = 0x7f070417;

    public static int video_point_bg = 0x7f070418;

    public static int video_view_bg = 0x7f070419;

    public static int wlxq_app_icon = 0x7f07044e;

    public static int xyh_app_icon = 0x7f07044f;

    public static int zxr_app_icon = 0x7f070450;

    private drawable() {}
  }

  public static final class id {
    public static int AgreementFragment = 0x7f080001;

    public static int MainFragment = 0x7f080012;

    public static int OtherFragment = 0x7f080015;

    public static int PermissionFragment = 0x7f080016;

    public static int UserLoginFragment = 0x7f080022;

    public static int action_AgreementFragment_to_LoginFragment = 0x7f080049;

    public static int action_LoginFragment_to_AgreementFragment = 0x7f08004a;

    public static int action_LoginFragment_to_MainFragment = 0x7f08004b;

    public static int action_MainFragment_to_OtherFragment = 0x7f08004c;

    public static int action_MainFragment_to_PermissionFragment = 0x7f08004d;

    public static int action_MainFragment_to_userLoginFragment = 0x7f08004e;

    public static int action_OtherFragment_to_MainFragment = 0x7f08004f;

    public static int action_PermissionFragment_to_MainFragment = 0x7f080050;

    public static int action_settings = 0x7f080061;

    public static int ad_container = 0x7f080066;

    public static int agreement_web_view = 0x7f080068;

    public static int bt_csj_ad_show = 0x7f080096;

    public static int btn_check_all = 0x7f080098;

    public static int btn_delete = 0x7f08009a;

    public static int btn_edit = 0x7f08009b;

    public static int btn_go_watch = 0x7f08009c;

    public static int btn_main_Reward = 0x7f08009d;

    public static int btn_main_Splash = 0x7f08009e;

    public static int btn_main_banner = 0x7f08009f;

    public static int btn_main_draw = 0x7f0800a0;

    public static int btn_main_feed = 0x7f0800a1;

    public static int btn_main_feed_listview = 0x7f0800a2;

    public static int btn_main_feed_recyclerview = 0x7f0800a3;

    public static int btn_main_full_interaction = 0x7f0800a4;

    public static int btn_main_tool = 0x7f0800a5;

    public static int btn_native_creative = 0x7f0800a6;

    public static int btn_negative = 0x7f0800a7;

    public static int btn_positive = 0x7f0800aa;

    public static int camera_set = 0x7f0800b3;

    public static int contact_set = 0x7f0800d3;

    public static int ct_plan_reward = 0x7f0800e5;

    public static int drama_container = 0x7f0801f7;

    public static int et_phone_number = 0x7f080209;

    public static int et_vaild_code = 0x7f08020a;

    public static int fl_banner_ad = 0x7f080219;

    public static int fl_container = 0x7f08021a;

    public static int fl_content = 0x7f08021b;

    public static int game_web_view = 0x7f08022a;

    public static int group_empty_record = 0x7f080232;

    public static int header_layout = 0x7f080235;

    public static int ic_back = 0x7f08023e;

    public static int imageView = 0x7f080247;

    public static int img_native_dislike = 0x7f08024e;

    public static int iv_agree_dialog_close = 0x7f080258;

    public static int iv_back = 0x7f08025a;

    public static int iv_check_box = 0x7f08025b;

    public static int iv_close = 0x7f08025c;

    public static int iv_cover = 0x7f08025d;

    public static int iv_edit = 0x7f08025f;

    public static int iv_native_ad_logo = 0x7f080260;

    public static int iv_native_icon = 0x7f080261;

    public static int iv_native_image = 0x7f080262;

    public static int iv_onekey_login = 0x7f080263;

    public static int iv_quit = 0x7f080265;

    public static int iv_xsgg = 0x7f080266;

    public static int ll_agreement = 0x7f08050d;

    public static int ll_back = 0x7f08050e;

    public static int ll_details = 0x7f08050f;

    public static int ll_loading_page = 0x7f080511;

    public static int ll_logo_view = 0x7f080512;

    public static int ll_main = 0x7f080513;

    public static int ll_main_page = 0x7f080514;

    public static int ll_message = 0x7f080515;

    public static int ll_no_task = 0x7f080516;

    public static int ll_notask_point = 0x7f080517;

    public static int ll_onekey_login = 0x7f080518;

    public static int ll_other_login = 0x7f080519;

    public static int ll_password = 0x7f08051a;

    public static int ll_phone_number = 0x7f08051b;

    public static int ll_task = 0x7f08051c;

    public static int ll_title = 0x7f08051d;

    public static int ll_username = 0x7f08051e;

    public static int ll_vaild_code = 0x7f08051f;

    public static int loading = 0x7f08052b;

    public static int lv_dislike_custom = 0x7f080530;

    public static int main_web_view = 0x7f080535;

    public static int nav_graph = 0x7f080577;

    public static int nav_title = 0x7f080579;

    public static int other_web_view = 0x7f0805a5;

    public static int rb_agree = 0x7f0805ca;

    public static int rl_drama_list = 0x7f0805d4;

    public static int rl_header = 0x7f0805d5;

    public static int rl_main_page = 0x7f0805d6;

    public static int rt_plan_view = 0x7f0805e1;

    public static int s_mediation_open = 0x7f0805e3;

    public static int srl_drama_list = 0x7f08066d;

    public static int tab_record_type = 0x7f080680;

    public static int tv_agree = 0x7f0806d9;

    public static int tv_cancel = 0x7f0806e0;

    public static int tv_drama_name = 0x7f0806e3;

    public static int tv_drama_series = 0x7f0806e4;

    public static int tv_drama_total_series = 0x7f0806e5;

    public static int tv_empty_tips = 0x7f0806e7;

    public static int tv_login = 0x7f0806e9;

    public static int tv_message = 0x7f0806ea;

    public static int tv_native_ad_desc = 0x7f0806eb;

    public static int tv_native_ad_title = 0x7f0806ec;

    public static int tv_ok = 0x7f0806ee;

    public static int tv_personalize_prompt = 0x7f0806f1;

    public static int tv_phone_number = 0x7f0806f2;

    public static int tv_plan_desc = 0x7f0806f3;

    public static int tv_plan_next = 0x7f0806f4;

    public static int tv_point = 0x7f0806f5;

    public static int tv_point_title = 0x7f0806f6;

    public static int tv_privacy_agreement = 0x7f0806f7;

    public static int tv_privacy_detail = 0x7f0806f8;

    public static int tv_privicy_detail = 0x7f0806f9;

    public static int tv_query_vaildcode = 0x7f0806fb;

    public static int tv_refuse = 0x7f0806fc;

    public static int tv_register_detail = 0x7f0806fd;

    public static int tv_source_desc_layout = 0x7f0806fe;

    public static int tv_time_count = 0x7f0806ff;

    public static int tv_title = 0x7f080700;

    public static int tv_usage_main = 0x7f080702;

    public static int tv_user_agreement = 0x7f080703;

    public static int tv_vaild_code = 0x7f080704;

    public static int tv_version = 0x7f080705;

    public static int tv_view_reward = 0x7f080706;

    public static int video_container = 0x7f080713;

    public static int viewSwitcher = 0x7f080716;

    public static int vp2_drama_record = 0x7f080723;

    private id() {}
  }

  public static final class integer {
    public static int end_privicy = 0x7f090009;

    public static int end_regedit = 0x7f09000a;

    public static int start_privicy = 0x7f090047;

    public static int start_regedit = 0x7f090048;

    private integer() {}
  }

  public static final class layout {
    public static int activity_agreement = 0x7f0b001c;

    public static int activity_drama = 0x7f0b001d;

    public static int activity_drama_record = 0x7f0b001e;

    public static int activity_drama_replay = 0x7f0b001f;

    public static int activity_game = 0x7f0b0021;

    public static int activity_launcher = 0x7f0b0022;

    public static int activity_login = 0x7f0b0023;

    public static int activity_main = 0x7f0b0024;

    public static int activity_new_login = 0x7f0b0025;

    public static int activity_otherweb = 0x7f0b0026;

    public static int activity_permission = 0x7f0b0027;

    public static int activity_video = 0x7f0b0029;

    public static int agree_dialog_layout = 0x7f0b002a;

    public static int alert_dialog_layout = 0x7f0b002b;

    public static int dialog_message_style = 0x7f0b0040;

    public static int dlg_dislike_custom = 0x7f0b007b;

    public static int fragment_drama_collect = 0x7f0b0080;

    public static int fragment_drama_detail = 0x7f0b0081;

    public static int fragment_drama_history = 0x7f0b0082;

    public static int fragment_drama_record = 0x7f0b0083;

    public static int header_layout = 0x7f0b0084;

    public static int item_collect_drama = 0x7f0b0086;

    public static int item_drama_history = 0x7f0b0087;

    public static int mediation_activity_main = 0x7f0b0155;

    public static int mediation_activity_splash = 0x7f0b0156;

    public static int mediation_activity_start = 0x7f0b0157;

    public static int native_ad = 0x7f0b0179;

    public static int new_usage_dialog = 0x7f0b017a;

    public static int permission_dialog_layout = 0x7f0b018b;

    public static int usage_dialog = 0x7f0b01af;

    public static int userlogin_dialog = 0x7f0b01b0;

    private layout() {}
  }

  public static final class menu {
    public static int menu_main = 0x7f0d0000;

    private menu() {}
  }

  public static final class mipmap {
    public static int app_icon = 0x7f0e0000;

    public static int app_icon_company = 0x7f0e0001;

    public static int app_launcher_icon = 0x7f0e0002;

    public static int btn_back = 0x7f0e0003;

    public static int btn_normal = 0x7f0e0004;

    public static int cqsh_app_icon = 0x7f0e0005;

    public static int cqsh_launcher_icon = 0x7f0e0006;

    public static int cxyp_app_icon = 0x7f0e0007;

    public static int cxyp_launcher_icon = 0x7f0e0008;

    public static int dyyg_app_icon = 0x7f0e0009;

    public static int hongbao = 0x7f0e000a;

    public static int ic_icon = 0x7f0e000b;

    public static int ic_launcher = 0x7f0e000c;

    public static int ic_launcher_round = 0x7f0e000d;

    public static int icon_back = 0x7f0e000e;

    public static int icon_close = 0x7f0e000f;

    public static int icon_video_back = 0x7f0e0010;

    public static int img = 0x7f0e0011;

    public static int line = 0x7f0e0012;

    public static int onekey_login = 0x7f0e0015;

    public static int qmlz_app_icon = 0x7f0e0016;

    public static int taishen_app_icon = 0x7f0e0017;

    public static int wlxq_app_icon = 0x7f0e001f;

    public static int xsgg = 0x7f0e0020;

    public static int xyh_app_icon = 0x7f0e0021;

    public static int zxr_app_icon = 0x7f0e0022;

    private mipmap() {}
  }

  public static final class navigation {
    public static int nav_graph = 0x7f0f0000;

    private navigation() {}
  }

  public static final class string {
    public static int action_settings = 0x7f12001b;

    public static int ad_mediation_id = 0x7f12001c;

    public static int agc_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E = 0x7f12001d;

    public static int agc_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 0x7f12001e;

    public static int agc_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 0x7f12001f;

    public static int agc_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 0x7f120020;

    public static int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 0x7f120021;

    public static int agc_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 0x7f120022;

    public static int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA = 0x7f120023;

    public static int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 0x7f120024;

    public static int agc_346F273384FE025F17324187A93E7E3BFB08DD081290E00F942EE066625A31DD = 0x7f120025;

    public static int agc_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 = 0x7f120026;

    public static int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 0x7f120027;

    public static int agc_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 0x7f120028;

    public static int agc_3FC6CD8093B4922272D7E36E11F6576A13C3767B8DFE7E7C806E0B096B233E18 = 0x7f120029;

    public static int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 0x7f12002a;

    public static int agc_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 0x7f12002b;

    public static int agc_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 0x7f12002c;

    public static int agc_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 0x7f12002d;

    public static int agc_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 0x7f12002e;

    public static int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 0x7f12002f;

    public static int agc_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 0x7f120030;

    public static int agc_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 0x7f120031;

    public static int agc_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 0x7f120032;

    public static int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 0x7f120033;

    public static int agc_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 0x7f120034;

    public static int agc_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 0x7f120035;

    public static int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 0x7f120036;

    public static int agc_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 0x7f120037;

    public static int agc_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 0x7f120038;

    public static int agc_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 0x7f120039;

    public static int agc_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 0x7f12003a;

    public static int agc_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 0x7f12003b;

    public static int agc_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 0x7f12003c;

    public static int agc_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 0x7f12003d;

    public static int agc_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 0x7f12003e;

    public static int agc_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 0x7f12003f;

    public static int agc_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 0x7f120040;

    public static int agc_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3 = 0x7f120041;

    public static int agc_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 0x7f120042;

    public static int agc_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C = 0x7f120043;

    public static int agc_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 0x7f120044;

    public static int agc_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 0x7f120045;

    public static int agc_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865 = 0x7f120046;

    public static int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 0x7f120047;

    public static int agc_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 0x7f120048;

    public static int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC = 0x7f120049;

    public static int agc_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D = 0x7f12004a;

    public static int agc_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 = 0x7f12004b;

    public static int agc_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 0x7f12004c;

    public static int agc_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 0x7f12004d;

    public static int agc_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 0x7f12004e;

    public static int agc_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 0x7f12004f;

    public static int agc_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 0x7f120050;

    public static int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F = 0x7f120051;

    public static int agc_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 = 0x7f120052;

    public static int agc_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 0x7f120053;

    public static int agc_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D = 0x7f120054;

    public static int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767 = 0x7f120055;

    public static int agc_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 0x7f120056;

    public static int agc_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5 = 0x7f120057;

    public static int agc_plugin_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E = 0x7f120058;

    public static int agc_plugin_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 0x7f120059;

    public static int agc_plugin_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 0x7f12005a;

    public static int agc_plugin_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 0x7f12005b;

    public static int agc_plugin_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 0x7f12005c;

    public static int agc_plugin_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 0x7f12005d;

    public static int agc_plugin_20C39C427C0DC45EDDE623F1961B39EF8692D82E13D5C53E83B87FE9C2545BE3 = 0x7f12005e;

    public static int agc_plugin_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 0x7f12005f;

    public static int agc_plugin_346F273384FE025F17324187A93E7E3BFB08DD081290E00F942EE066625A31DD = 0x7f120060;

    public static int agc_plugin_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 = 0x7f120061;

    public static int agc_plugin_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 0x7f120062;

    public static int agc_plugin_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 0x7f120063;

    public static int agc_plugin_3FC6CD8093B4922272D7E36E11F6576A13C3767B8DFE7E7C806E0B096B233E18 = 0x7f120064;

    public static int agc_plugin_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 0x7f120065;

    public static int agc_plugin_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 0x7f120066;

    public static int agc_plugin_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 0x7f120067;

    public static int agc_plugin_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 0x7f120068;

    public static int agc_plugin_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 0x7f120069;

    public static int agc_plugin_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 0x7f12006a;

    public static int agc_plugin_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 0x7f12006b;

    public static int agc_plugin_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 0x7f12006c;

    public static int agc_plugin_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 0x7f12006d;

    public static int agc_plugin_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 0x7f12006e;

    public static int agc_plugin_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 0x7f12006f;

    public static int agc_plugin_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 0x7f120070;

    public static int agc_plugin_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 0x7f120071;

    public static int agc_plugin_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 0x7f120072;

    public static int agc_plugin_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 0x7f120073;

    public static int agc_plugin_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 0x7f120074;

    public static int agc_plugin_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 0x7f120075;

    public static int agc_plugin_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 0x7f120076;

    public static int agc_plugin_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 0x7f120077;

    public static int agc_plugin_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 0x7f120078;

    public static int agc_plugin_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 0x7f120079;

    public static int agc_plugin_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 0x7f12007a;

    public static int agc_plugin_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 0x7f12007b;

    public static int agc_plugin_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3 = 0x7f12007c;

    public static int agc_plugin_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 0x7f12007d;

    public static int agc_plugin_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C = 0x7f12007e;

    public static int agc_plugin_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 0x7f12007f;

    public static int agc_plugin_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 0x7f120080;

    public static int agc_plugin_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865 = 0x7f120081;

    public static int agc_plugin_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 0x7f120082;

    public static int agc_plugin_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 0x7f120083;

    public static int agc_plugin_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D = 0x7f120084;

    public static int agc_plugin_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 = 0x7f120085;

    public static int agc_plugin_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 0x7f120086;

    public static int agc_plugin_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 0x7f120087;

    public static int agc_plugin_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 0x7f120088;

    public static int agc_plugin_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 0x7f120089;

    public static int agc_plugin_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 0x7f12008a;

    public static int agc_plugin_DA2F073E06F78938166F247273729DFE465BF7E46105C13CE7CC651047BF0CA4 = 0x7f12008b;

    public static int agc_plugin_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 = 0x7f12008c;

    public static int agc_plugin_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 0x7f12008d;

    public static int agc_plugin_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D = 0x7f12008e;

    public static int agc_plugin_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 0x7f12008f;

    public static int agc_plugin_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5 = 0x7f120090;

    public static int agreement_fragment_label = 0x7f120091;

    public static int app_desc = 0x7f120096;

    public static int app_name = 0x7f120097;

    public static int app_name_cqsh = 0x7f120098;

    public static int app_name_tsyx = 0x7f120099;

    public static int app_name_xyh = 0x7f12009a;

    public static int app_name_zxr = 0x7f12009b;

    public static int company = 0x7f1200c6;

    public static int error_agreebtn_click_first = 0x7f120189;

    public static int error_agreebtn_state_error = 0x7f12018a;

    public static int error_key_param_null = 0x7f12018c;

    public static int error_param_error = 0x7f12018d;

    public static int error_phone_number_error = 0x7f12018e;

    public static int error_pls_input_phone_number = 0x7f12018f;

    public static int error_vaildcode_error = 0x7f120190;

    public static int host_url = 0x7f12019c;

    public static int host_url_debug = 0x7f12019d;

    public static int login_ad_img = 0x7f1201cf;

    public static int login_fragment_label = 0x7f1201d0;

    public static int main_fragment_label = 0x7f1201e1;

    public static int main_menu_adapter = 0x7f1201e2;

    public static int main_menu_banner = 0x7f1201e3;

    public static int main_menu_banner_kotlin = 0x7f1201e4;

    public static int main_menu_draw = 0x7f1201e5;

    public static int main_menu_draw_kotlin = 0x7f1201e6;

    public static int main_menu_feed = 0x7f1201e7;

    public static int main_menu_feed_kotlin = 0x7f1201e8;

    public static int main_menu_feed_listview = 0x7f1201e9;

    public static int main_menu_feed_recyclerview = 0x7f1201ea;

    public static int main_menu_full = 0x7f1201eb;

    public static int main_menu_interaction = 0x7f1201ec;

    public static int main_menu_new_interaction = 0x7f1201ed;

    public static int main_menu_new_interaction_kotlin = 0x7f1201ee;

    public static int main_menu_reward = 0x7f1201ef;

    public static int main_menu_reward_kotlin = 0x7f1201f0;

    public static int main_menu_splash = 0x7f1201f1;

    public static int main_menu_splash_kotlin = 0x7f1201f2;

    public static int main_menu_stream = 0x7f1201f3;

    public static int main_menu_tools = 0x7f1201f4;

    public static int main_sdk_version_tip = 0x7f1201f5;

    public static int next = 0x7f12024c;

    public static int other_fragment_label = 0x7f12024d;

    public static int param_pre_fix = 0x7f12024f;

    public static int permission_camera = 0x7f120255;

    public static int permission_camera_detail = 0x7f120256;

    public static int permission_camera_title = 0x7f120257;

    public static int permission_check = 0x7f120258;

    public static int permission_contact_list = 0x7f120259;

    public static int permission_contact_list_detail = 0x7f12025a;

    public static int permission_fragment_label = 0x7f12025b;

    public static int permission_location = 0x7f12025c;

    public static int permission_location_info = 0x7f12025d;

    public static int permission_photo = 0x7f12025e;

    public static int permission_photo_info = 0x7f12025f;

    public static int permission_recognition = 0x7f120260;

    public static int permission_recognition_info = 0x7f120261;

    public static int permission_save_image = 0x7f120262;

    public static int permission_save_image_info = 0x7f120263;

    public static int permission_setting = 0x7f120264;

    public static int permission_status = 0x7f120265;

    public static int permission_status_info = 0x7f120266;

    public static int permission_storage = 0x7f120267;

    public static int permission_storage_info = 0x7f120268;

    public static int previous = 0x7f120269;

    public static int privicay_protocol_name = 0x7f12026a;

    public static int regiseter_protocol_name = 0x7f12026d;

    public static int splash_media_id = 0x7f12027f;

    public static int usage_info_1 = 0x7f12033f;

    public static int usage_info_2 = 0x7f120340;

    public static int usage_info_3 = 0x7f120341;

    public static int usage_info_new_1 = 0x7f120342;

    public static int usage_info_new_2 = 0x7f120343;

    public static int usage_info_new_3 = 0x7f120344;

    public static int usage_main = 0x7f120345;

    public static int usage_title = 0x7f120346;

    public static int welcome_title = 0x7f120363;

    public static int wx_share_host_url = 0x7f120364;

    public static int wxappid = 0x7f120365;

    private string() {}
  }

  public static final class style {
    public static int AppTheme = 0x7f13000d;

    public static int BaseDialogFragmentStyle = 0x7f130124;

    public static int Base_Theme_Market = 0x7f13005d;

    public static int BottomSheetDialogAnimation = 0x7f130127;

    public static int BottomSheetDialogTheme = 0x7f130128;

    public static int BottomSheetUsageTheme = 0x7f130129;

    public static int CustomBottomNavigationView = 0x7f13012f;

    public static int EditTextStyle = 0x7f13013e;

    public static int InputBoxStyle = 0x7f130140;

    public static int PrimaryButton = 0x7f13016a;

    public static int Theme_Dialog_TTDownload = 0x7f130257;

    public static int Theme_Light_NoActionBar = 0x7f130259;

    public static int Theme_Market = 0x7f13025a;

    public static int Theme_Market_FullScreen = 0x7f13025b;

    public static int alert_dialog = 0x7f130492;

    public static int button_view = 0x7f130498;

    public static int corner_image_4 = 0x7f13049a;

    public static int drama_record_tab_text = 0x7f1304aa;

    public static int native_insert_dialog = 0x7f1304b0;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 0x7f150000;

    public static int data_extraction_rules = 0x7f150002;

    public static int file_paths = 0x7f150003;

    public static int filepaths = 0x7f150004;

    public static int network_security_config = 0x7f150007;

    private xml() {}
  }
}
