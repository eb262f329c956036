package com.huawei.android.hms.base;

public final class R {
    private R() {
    }

    public static final class layout {
        private layout() {
        }

        public static final int hms_download_progress = 2131296327;
        public static final int upsdk_app_dl_progress_dialog = 2131296352;
        public static final int upsdk_ota_update_view = 2131296353;
        public static final int activity_endisable_service = 2131296291;
    }


    public static final class string {
        private string() {
        }

        public static final int app_name = 2131427372;
        public static final int hms_abort = 2131427471;
        public static final int hms_abort_message = 2131427472;
        public static final int hms_base_google = 2131427473;
        public static final int hms_base_vmall = 2131427474;
        public static final int hms_bindfaildlg_message = 2131427475;
        public static final int hms_bindfaildlg_title = 2131427476;
        public static final int hms_cancel = 2131427477;
        public static final int hms_check_failure = 2131427478;
        public static final int hms_check_no_update = 2131427479;
        public static final int hms_checking = 2131427480;
        public static final int hms_confirm = 2131427481;
        public static final int hms_download_failure = 2131427482;
        public static final int hms_download_no_space = 2131427483;
        public static final int hms_download_retry = 2131427484;
        public static final int hms_downloading = 2131427485;
        public static final int hms_downloading_loading = 2131427486;
        public static final int hms_downloading_new = 2131427487;
        public static final int hms_gamebox_name = 2131427492;
        public static final int hms_install = 2131427493;
        public static final int hms_install_message = 2131427494;
        public static final int hms_retry = 2131427495;
        public static final int hms_update = 2131427496;
        public static final int hms_update_continue = 2131427497;
        public static final int hms_update_message = 2131427498;
        public static final int hms_update_message_new = 2131427499;
        public static final int hms_update_nettype = 2131427500;
        public static final int hms_update_title = 2131427501;
        public static final int upsdk_app_dl_installing = 2131427510;
        public static final int upsdk_app_download_info_new = 2131427511;
        public static final int upsdk_app_size = 2131427512;
        public static final int upsdk_app_version = 2131427513;
        public static final int upsdk_cancel = 2131427514;
        public static final int upsdk_checking_update_prompt = 2131427515;
        public static final int upsdk_choice_update = 2131427516;
        public static final int upsdk_connect_server_fail_prompt_toast = 2131427517;
        public static final int upsdk_detail = 2131427518;
        public static final int upsdk_getting_message_fail_prompt_toast = 2131427519;
        public static final int upsdk_install = 2131427520;
        public static final int upsdk_no_available_network_prompt_toast = 2131427521;
        public static final int upsdk_ota_app_name = 2131427522;
        public static final int upsdk_ota_cancel = 2131427523;
        public static final int upsdk_ota_force_cancel_new = 2131427524;
        public static final int upsdk_ota_notify_updatebtn = 2131427525;
        public static final int upsdk_ota_title = 2131427526;
        public static final int upsdk_storage_utils = 2131427527;
        public static final int upsdk_store_url = 2131427528;
        public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131427529;
        public static final int upsdk_third_app_dl_install_failed = 2131427530;
        public static final int upsdk_third_app_dl_sure_cancel_download = 2131427531;
        public static final int upsdk_update_check_no_new_version = 2131427532;
        public static final int upsdk_updating = 2131427533;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int upsdk_btn_emphasis_normal_layer = 2131099815;
        public static final int upsdk_cancel_bg = 2131099816;
        public static final int upsdk_cancel_normal = 2131099817;
        public static final int upsdk_cancel_pressed_bg = 2131099818;
        public static final int upsdk_third_download_bg = 2131099819;
        public static final int upsdk_update_all_button = 2131099820;
    }

    public static final class color {
        private color() {
        }

        public static final int upsdk_blue_text_007dff = 2130968762;
        public static final int upsdk_category_button_select_pressed = 2130968763;
        public static final int upsdk_color_gray_1 = 2130968764;
        public static final int upsdk_color_gray_10 = 2130968765;
        public static final int upsdk_color_gray_7 = 2130968766;
        public static final int upsdk_white = 2130968767;
        public static final int emui_color_gray_1 = 2130968620;
        public static final int emui_color_gray_10 = 2130968621;
        public static final int emui_color_gray_7 = 2130968622;
    }

    public static final class id {
        private id() {
        }

        public static final int action = 2131165218;
        public static final int allsize_textview = 2131165258;
        public static final int appsize_textview = 2131165261;
        public static final int cancel_bg = 2131165277;
        public static final int cancel_imageview = 2131165278;
        public static final int content_layout = 2131165288;
        public static final int content_textview = 2131165289;
        public static final int divider = 2131165297;
        public static final int download_info_progress = 2131165298;
        public static final int enable_service_text = 2131165300;
        public static final int hms_message_text = 2131165367;
        public static final int hms_progress_bar = 2131165368;
        public static final int hms_progress_text = 2131165369;
        public static final int name_layout = 2131165403;
        public static final int name_textview = 2131165404;
        public static final int scroll_layout = 2131165435;
        public static final int size_layout = 2131165452;
        public static final int third_app_dl_progress_text = 2131165473;
        public static final int third_app_dl_progressbar = 2131165474;
        public static final int third_app_warn_text = 2131165475;
        public static final int version_layout = 2131165489;
        public static final int version_textview = 2131165490;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int upsdk_margin_l = 2131034322;
        public static final int upsdk_margin_m = 2131034323;
        public static final int upsdk_margin_xs = 2131034324;
        public static final int upsdk_master_body_2 = 2131034325;
        public static final int upsdk_master_subtitle = 2131034326;
    }

    public static final class style {
        private style() {
        }

        public static final int upsdkDlDialog = 2131493240;
    }
}
