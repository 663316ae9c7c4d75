package com.huawei.android.hms.push;

public final class R {
    private R() {
    }

    public static final class dimen {
        public static final int emui_master_body_2 = 2131165574;
        public static final int emui_master_subtitle = 2131165575;
        public static final int margin_l = 2131165596;
        public static final int margin_m = 2131165597;
        public static final int margin_xs = 2131165598;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int upsdk_btn_emphasis_normal_layer = 2131231387;
        public static final int upsdk_cancel_bg = 2131231388;
        public static final int upsdk_cancel_normal = 2131231389;
        public static final int upsdk_cancel_pressed_bg = 2131231390;
        public static final int upsdk_third_download_bg = 2131231391;
        public static final int upsdk_update_all_button = 2131231392;

        private drawable() {
        }
    }

    public static final class color {
        public static final int emui_color_gray_1 = 2131099841;
        public static final int emui_color_gray_10 = 2131099842;
        public static final int emui_color_gray_7 = 2131099843;
        public static final int upsdk_blue_text_007dff = 2131100076;
        public static final int upsdk_category_button_select_pressed = 2131100077;
        public static final int upsdk_white = 2131100078;

        private color() {
        }
    }

    public static final class id {
        public static final int action = 2131296305;
        public static final int allsize_textview = 2131296334;
        public static final int appsize_textview = 2131296337;
        public static final int big_pic = 2131296350;
        public static final int cancel_bg = 2131296387;
        public static final int cancel_imageview = 2131296389;
        public static final int content_layout = 2131296432;
        public static final int content_textview = 2131296433;
        public static final int divider = 2131296463;
        public static final int download_info_progress = 2131296465;
        public static final int hms_message_text = 2131296527;
        public static final int hms_progress_bar = 2131296528;
        public static final int hms_progress_text = 2131296529;
        public static final int icon = 2131296536;
        public static final int line1 = 2131296712;
        public static final int line3 = 2131296713;
        public static final int linear_buttons = 2131296714;
        public static final int linear_icons = 2131296715;
        public static final int name_layout = 2131296873;
        public static final int name_textview = 2131296874;
        public static final int right_btn = 2131296987;
        public static final int scroll_layout = 2131297064;
        public static final int size_layout = 2131297094;
        public static final int small_btn = 2131297099;
        public static final int smallicon = 2131297100;
        public static final int status_bar_latest_event_content = 2131297126;
        public static final int text = 2131297171;
        public static final int third_app_dl_progress_text = 2131297276;
        public static final int third_app_dl_progressbar = 2131297277;
        public static final int third_app_warn_text = 2131297278;
        public static final int title = 2131297280;
        public static final int version_layout = 2131297430;
        public static final int version_textview = 2131297431;

        private id() {
        }
    }

    public static final class layout {
        public static final int hms_download_progress = 2131493020;
        public static final int hwpush_buttons_layout = 2131493021;
        public static final int hwpush_icons_layout = 2131493022;
        public static final int hwpush_layout2 = 2131493023;
        public static final int hwpush_layout4 = 2131493024;
        public static final int hwpush_layout7 = 2131493025;
        public static final int hwpush_layout8 = 2131493026;
        public static final int upsdk_app_dl_progress_dialog = 2131493220;
        public static final int upsdk_ota_update_view = 2131493221;

        private layout() {
        }
    }

    public static final class string {
        public static final int hms_abort = 2131820822;
        public static final int hms_abort_message = 2131820823;
        public static final int hms_base_google = 2131820824;
        public static final int hms_base_vmall = 2131820825;
        public static final int hms_bindfaildlg_message = 2131820826;
        public static final int hms_bindfaildlg_title = 2131820827;
        public static final int hms_cancel = 2131820828;
        public static final int hms_check_failure = 2131820829;
        public static final int hms_check_no_update = 2131820830;
        public static final int hms_checking = 2131820831;
        public static final int hms_confirm = 2131820832;
        public static final int hms_download_failure = 2131820834;
        public static final int hms_download_no_space = 2131820835;
        public static final int hms_download_retry = 2131820836;
        public static final int hms_downloading = 2131820837;
        public static final int hms_downloading_loading = 2131820838;
        public static final int hms_downloading_new = 2131820839;
        public static final int hms_gamebox_name = 2131820840;
        public static final int hms_install = 2131820841;
        public static final int hms_install_message = 2131820842;
        public static final int hms_push_channel = 2131820843;
        public static final int hms_push_google = 2131820844;
        public static final int hms_push_vmall = 2131820845;
        public static final int hms_retry = 2131820846;
        public static final int hms_update = 2131820847;
        public static final int hms_update_continue = 2131820848;
        public static final int hms_update_message = 2131820849;
        public static final int hms_update_message_new = 2131820850;
        public static final int hms_update_nettype = 2131820851;
        public static final int hms_update_title = 2131820852;
        public static final int upsdk_app_dl_installing = 2131821156;
        public static final int upsdk_app_download_info_new = 2131821157;
        public static final int upsdk_app_size = 2131821158;
        public static final int upsdk_app_version = 2131821159;
        public static final int upsdk_cancel = 2131821160;
        public static final int upsdk_checking_update_prompt = 2131821161;
        public static final int upsdk_choice_update = 2131821162;
        public static final int upsdk_connect_server_fail_prompt_toast = 2131821163;
        public static final int upsdk_detail = 2131821164;
        public static final int upsdk_getting_message_fail_prompt_toast = 2131821165;
        public static final int upsdk_install = 2131821166;
        public static final int upsdk_no_available_network_prompt_toast = 2131821167;
        public static final int upsdk_ota_app_name = 2131821168;
        public static final int upsdk_ota_cancel = 2131821169;
        public static final int upsdk_ota_force_cancel_new = 2131821170;
        public static final int upsdk_ota_notify_updatebtn = 2131821171;
        public static final int upsdk_ota_title = 2131821172;
        public static final int upsdk_storage_utils = 2131821173;
        public static final int upsdk_store_url = 2131821174;
        public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131821175;
        public static final int upsdk_third_app_dl_install_failed = 2131821176;
        public static final int upsdk_third_app_dl_sure_cancel_download = 2131821177;
        public static final int upsdk_update_check_no_new_version = 2131821178;
        public static final int upsdk_updating = 2131821179;

        private string() {
        }
    }

    public static final class style {
        public static final int upsdkDlDialog = 2131886838;

        private style() {
        }
    }
}
