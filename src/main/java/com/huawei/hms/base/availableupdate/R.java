package com.huawei.hms.base.availableupdate;

final public class R {

    private R() {
    }

    final public static class color {
        final public static int emui_color_gray_1 = 2130837512;
        final public static int emui_color_gray_10 = 2130837513;
        final public static int emui_color_gray_7 = 2130837514;
        final public static int upsdk_color_gray_1 = 2130837522;
        final public static int upsdk_color_gray_10 = 2130837523;
        final public static int upsdk_color_gray_7 = 2130837524;

        private color() {
        }
    }

    final public static class dimen {
        final public static int upsdk_margin_l = 2130903064;
        final public static int upsdk_margin_m = 2130903065;
        final public static int upsdk_margin_xs = 2130903066;
        final public static int upsdk_master_body_2 = 2130903067;
        final public static int upsdk_master_subtitle = 2130903068;

        private dimen() {
        }
    }

    final public static class drawable {
        final public static int upsdk_cancel_bg = 2130968603;
        final public static int upsdk_cancel_normal = 2130968604;
        final public static int upsdk_cancel_pressed_bg = 2130968605;
        final public static int upsdk_third_download_bg = 2130968606;

        private drawable() {
        }
    }

    final public static class id {
        final public static int action = 2131034145;
        final public static int allsize_textview = 2131034153;
        final public static int appsize_textview = 2131034155;
        final public static int cancel_bg = 2131034164;
        final public static int cancel_imageview = 2131034165;
        final public static int content_layout = 2131034167;
        final public static int content_textview = 2131034168;
        final public static int divider = 2131034171;
        final public static int download_info_progress = 2131034172;
        final public static int enable_service_text = 2131034173;
        final public static int hms_message_text = 2131034176;
        final public static int hms_progress_bar = 2131034177;
        final public static int hms_progress_text = 2131034178;
        final public static int name_layout = 2131034191;
        final public static int name_textview = 2131034192;
        final public static int scroll_layout = 2131034204;
        final public static int size_layout = 2131034205;
        final public static int third_app_dl_progress_text = 2131034222;
        final public static int third_app_dl_progressbar = 2131034223;
        final public static int third_app_warn_text = 2131034224;
        final public static int version_layout = 2131034227;
        final public static int version_textview = 2131034228;

        private id() {
        }
    }

    final public static class layout {
        final public static int activity_endisable_service = 2131165184;
        final public static int hms_download_progress = 2131165189;
        final public static int upsdk_app_dl_progress_dialog = 2131165207;
        final public static int upsdk_ota_update_view = 2131165208;

        private layout() {
        }
    }

    final public static class string {
        final public static int ag_sdk_cbg_root = 2131296256;
        final public static int hms_abort = 2131296279;
        final public static int hms_abort_message = 2131296280;
        final public static int hms_bindfaildlg_message = 2131296281;
        final public static int hms_bindfaildlg_title = 2131296282;
        final public static int hms_cancel = 2131296283;
        final public static int hms_cancel_after_cancel = 2131296284;
        final public static int hms_cancel_install_message = 2131296285;
        final public static int hms_check_failure = 2131296286;
        final public static int hms_checking = 2131296287;
        final public static int hms_confirm = 2131296288;
        final public static int hms_download_failure = 2131296289;
        final public static int hms_download_no_space = 2131296290;
        final public static int hms_download_retry = 2131296291;
        final public static int hms_downloading_loading = 2131296292;
        final public static int hms_install = 2131296293;
        final public static int hms_install_after_cancel = 2131296294;
        final public static int hms_install_message = 2131296295;
        final public static int hms_is_spoof = 2131296296;
        final public static int hms_retry = 2131296300;
        final public static int hms_spoof_hints = 2131296301;
        final public static int hms_update = 2131296302;
        final public static int hms_update_continue = 2131296303;
        final public static int hms_update_message = 2131296304;
        final public static int hms_update_message_new = 2131296305;
        final public static int hms_update_nettype = 2131296306;
        final public static int hms_update_title = 2131296307;
        final public static int upsdk_app_download_info_new = 2131296316;
        final public static int upsdk_app_download_installing = 2131296317;
        final public static int upsdk_app_size = 2131296318;
        final public static int upsdk_app_version = 2131296319;
        final public static int upsdk_appstore_install = 2131296320;
        final public static int upsdk_cancel = 2131296321;
        final public static int upsdk_checking_update_prompt = 2131296322;
        final public static int upsdk_choice_update = 2131296323;
        final public static int upsdk_detail = 2131296324;
        final public static int upsdk_getting_message_fail_prompt_toast = 2131296325;
        final public static int upsdk_mobile_dld_warn = 2131296326;
        final public static int upsdk_no_available_network_prompt_toast = 2131296327;
        final public static int upsdk_ota_app_name = 2131296328;
        final public static int upsdk_ota_cancel = 2131296329;
        final public static int upsdk_ota_force_cancel_new = 2131296330;
        final public static int upsdk_ota_notify_updatebtn = 2131296331;
        final public static int upsdk_ota_title = 2131296332;
        final public static int upsdk_storage_utils = 2131296333;
        final public static int upsdk_third_app_dl_cancel_download_prompt_ex = 2131296334;
        final public static int upsdk_third_app_dl_install_failed = 2131296335;
        final public static int upsdk_third_app_dl_sure_cancel_download = 2131296336;
        final public static int upsdk_update_check_no_new_version = 2131296337;

        private string() {
        }
    }

    final public static class style {
        final public static int Base_Translucent = 2131361792;

        private style() {
        }
    }
}
