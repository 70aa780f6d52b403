package com.evvilio.upgrade;

public final class R {
    private R() {
    }

    public static final class color {
        public static int button_blue = 2131034161;
        public static int button_blue_disable = 2131034162;
        public static int button_blue_press = 2131034163;
        public static int button_text_color = 2131034166;
        public static int colorAccent = 2131034174;
        public static int colorPrimary = 2131034176;
        public static int colorPrimary80 = 2131034177;
        public static int colorPrimaryDark = 2131034178;
        public static int custom_text_color = 2131034182;
        public static int dialogBtnColor = 2131034225;
        public static int dialogBtnColorPress = 2131034226;
        public static int textColorPrimary = 2131035012;
        public static int translate_bg = 2131035021;

        private color() {
        }
    }

    public static final class dimen {
        public static int dialog_button_text_size = 2131099794;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int cancel_button_bg = 2131165424;
        public static int custom_button_background = 2131165429;
        public static int easy_dialog_bg_drawable = 2131165596;
        public static int easy_dialog_btn_drawable = 2131165597;
        public static int progress_drawable = 2131165995;
        public static int update_bg = 2131166217;
        public static int update_bg_new = 2131166218;
        public static int update_button_bg = 2131166219;
        public static int update_button_disable = 2131166220;
        public static int update_button_enable = 2131166221;
        public static int update_button_press = 2131166222;
        public static int update_dialog_bg_drawable = 2131166223;
        public static int update_layout_bg = 2131166224;
        public static int update_logo_new = 2131166225;
        public static int update_processbar_bg = 2131166226;
        public static int upgrade_ic = 2131166227;

        private drawable() {
        }
    }

    public static final class id {
        public static int buttonLayout = 2131230894;
        public static int contentLayout = 2131230934;
        public static int customLayout = 2131230952;
        public static int customPanel = 2131230953;
        public static int iconIV = 2131231296;
        public static int mButtonNegative = 2131232050;
        public static int mButtonNeutral = 2131232051;
        public static int mButtonPositive = 2131232052;
        public static int messageTV = 2131232082;
        public static int percentLabelTV = 2131232180;
        public static int progressBar = 2131232189;
        public static int progressLayout = 2131232191;
        public static int rootLayout = 2131232216;
        public static int scrollView = 2131232237;
        public static int sizeLabelTV = 2131232330;
        public static int speedLabelTV = 2131232346;
        public static int titleLayout = 2131232427;
        public static int titleTV = 2131232428;
        public static int tv_app_desc = 2131232474;
        public static int tv_cancel = 2131232480;
        public static int tv_message = 2131232490;
        public static int tv_new_version = 2131232493;
        public static int tv_ok = 2131232494;
        public static int tv_title = 2131232512;
        public static int tv_update = 2131232513;
        public static int visualLayout = 2131232546;

        private id() {
        }
    }

    public static final class layout {
        public static int download_activity_layout = 2131427452;
        public static int download_dialog_view = 2131427453;
        public static int easy_dialog_activity_layout = 2131427454;
        public static int easy_dialog_layout = 2131427455;
        public static int progress_bar_view = 2131427724;
        public static int update_dialog_layout = 2131427758;

        private layout() {
        }
    }

    public static final class string {
        public static int app_name = 2131886231;
        public static int dialog_btn_label_background_upgrade = 2131886280;
        public static int dialog_btn_label_cancel = 2131886281;
        public static int dialog_btn_label_confirm = 2131886282;
        public static int dialog_btn_label_continue = 2131886283;
        public static int dialog_btn_label_continue_download = 2131886284;
        public static int dialog_btn_label_not_download = 2131886285;
        public static int dialog_btn_label_pause = 2131886286;
        public static int dialog_btn_label_re_download = 2131886287;
        public static int dialog_btn_label_talk_later = 2131886288;
        public static int dialog_btn_label_upgrade = 2131886289;
        public static int dialog_title_alert = 2131886290;
        public static int dialog_title_default = 2131886291;
        public static int dialog_title_download = 2131886292;
        public static int download_info_msg = 2131886471;
        public static int is_latest_version_label = 2131886495;
        public static int package_name_is_different_label = 2131886670;
        public static int upgrade_download_exception = 2131886909;
        public static int upgrade_info_exception = 2131886910;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme_Dialog_Alert = 2131951630;
        public static int CustomAlertDialogStyle = 2131951918;
        public static int CustomButtonStyle = 2131951920;
        public static int CustomDialogStyle = 2131951921;
        public static int Dialog_Button_Style = 2131951923;
        public static int NegativeButtonStyle = 2131951960;
        public static int NeutralButtonStyle = 2131951961;
        public static int PositiveButtonStyle = 2131951977;

        private style() {
        }
    }
}
