package miveren.launcher;

public final class R {
    private R() {}

    public static final class array {
        private array() {}

        public static int _otp_services_entries = 0x7f030000;
        public static int _otp_services_entry_values = 0x7f030001;
        public static int orientation_list = 0x7f030004;
        public static int orientation_list_value = 0x7f030005;
        public static int printer_size = 0x7f030006;
        public static int printer_size_data = 0x7f030007;
        public static int remote_voice = 0x7f030008;
        public static int remote_voice_val = 0x7f030009;
    }

    public static final class color {
        private color() {}

        public static int colorAccent = 0x7f06002d;
        public static int colorBlack = 0x7f06002e;
        public static int colorPrimary = 0x7f06002f;
        public static int colorPrimaryDark = 0x7f060030;
        public static int dark = 0x7f060031;
        public static int ic_launcher_background = 0x7f060068;
        public static int ic_launcher_eink_background = 0x7f060069;
    }

    public static final class drawable {
        private drawable() {}

        public static int baseline_app_blocking = 0x7f08007a;
        public static int baseline_bookmark_add = 0x7f08007b;
        public static int baseline_bookmark_remove = 0x7f08007c;
        public static int baseline_circle_notifications = 0x7f08007d;
        public static int baseline_close = 0x7f08007e;
        public static int baseline_dark_mode = 0x7f08007f;
        public static int baseline_hide_source = 0x7f080080;
        public static int baseline_key = 0x7f080081;
        public static int baseline_next = 0x7f080082;
        public static int baseline_notifications = 0x7f080083;
        public static int baseline_play = 0x7f080084;
        public static int baseline_power_off_red = 0x7f080085;
        public static int baseline_pre = 0x7f080086;
        public static int baseline_printshop = 0x7f080087;
        public static int baseline_reboot_24 = 0x7f080088;
        public static int baseline_shopping = 0x7f080089;
        public static int baseline_sunny = 0x7f08008a;
        public static int baseline_tv_24 = 0x7f08008b;
        public static int baseline_volume_down = 0x7f08008d;
        public static int baseline_volume_off = 0x7f08008e;
        public static int baseline_volume_up = 0x7f08008f;
        public static int border = 0x7f080090;
        public static int ic_add = 0x7f0800aa;
        public static int ic_air_conditioner = 0x7f0800ab;
        public static int ic_apps = 0x7f0800ac;
        public static int ic_apps_32 = 0x7f0800ad;
        public static int ic_arm_iot = 0x7f0800ae;
        public static int ic_arm_iot_error = 0x7f0800af;
        public static int ic_arm_iot_online = 0x7f0800b0;
        public static int ic_baseline_print = 0x7f0800b3;
        public static int ic_board_32 = 0x7f0800b5;
        public static int ic_camera_alt = 0x7f0800b8;
        public static int ic_card = 0x7f0800b9;
        public static int ic_chrome = 0x7f0800bb;
        public static int ic_clock = 0x7f0800bd;
        public static int ic_cloud_off = 0x7f0800bf;
        public static int ic_cloud_on = 0x7f0800c0;
        public static int ic_cnn = 0x7f0800c1;
        public static int ic_database = 0x7f0800c2;
        public static int ic_developer_board = 0x7f0800c3;
        public static int ic_device_infor = 0x7f0800c4;
        public static int ic_facebook = 0x7f0800c5;
        public static int ic_fan = 0x7f0800c6;
        public static int ic_fbnc = 0x7f0800c7;
        public static int ic_folder = 0x7f0800ca;
        public static int ic_folder_lc = 0x7f0800cb;
        public static int ic_folder_open = 0x7f0800cc;
        public static int ic_google_play = 0x7f0800cd;
        public static int ic_home = 0x7f0800cf;
        public static int ic_home_32 = 0x7f0800d0;
        public static int ic_humidity = 0x7f0800d1;
        public static int ic_inbox = 0x7f0800d3;
        public static int ic_iota = 0x7f0800d4;
        public static int ic_keyboard_black_24dp = 0x7f0800d5;
        public static int ic_launcher_background = 0x7f0800d7;
        public static int ic_launcher_eink_foreground = 0x7f0800d8;
        public static int ic_launcher_foreground = 0x7f0800d9;
        public static int ic_lightbulb = 0x7f0800da;
        public static int ic_local_library = 0x7f0800db;
        public static int ic_mail_36 = 0x7f0800e0;
        public static int ic_monitor = 0x7f0800e1;
        public static int ic_music_note = 0x7f0800e6;
        public static int ic_music_video = 0x7f0800e7;
        public static int ic_newspaper = 0x7f0800e8;
        public static int ic_rotate = 0x7f0800ec;
        public static int ic_screen_32 = 0x7f0800ed;
        public static int ic_setting = 0x7f0800ef;
        public static int ic_settings_lc = 0x7f0800f0;
        public static int ic_settings_remote = 0x7f0800f1;
        public static int ic_setup_32 = 0x7f0800f2;
        public static int ic_shop = 0x7f0800f4;
        public static int ic_stop = 0x7f0800f6;
        public static int ic_system_update = 0x7f0800f7;
        public static int ic_system_update_lc = 0x7f0800f8;
        public static int ic_thermometer = 0x7f0800f9;
        public static int ic_tv = 0x7f0800fa;
        public static int ic_vcall = 0x7f0800fb;
        public static int ic_voice = 0x7f0800fc;
        public static int ic_wallpaper = 0x7f0800fd;
        public static int ic_wb = 0x7f0800fe;
        public static int ic_wb_lc = 0x7f0800ff;
        public static int ic_weather = 0x7f080100;
        public static int ic_wifi_not_connect = 0x7f080101;
        public static int ic_wifi_off = 0x7f080102;
        public static int ic_wifi_on = 0x7f080103;
        public static int ic_youtube = 0x7f080104;
        public static int ico_lock = 0x7f080106;
        public static int rounded_settings = 0x7f08014f;
        public static int tv11_wallpaper = 0x7f080153;
    }

    public static final class id {
        private id() {}

        public static int app_bar = 0x7f090051;
        public static int appbar = 0x7f090052;
        public static int btn_awake = 0x7f09006b;
        public static int btn_hide_icon = 0x7f09006d;
        public static int btn_orientation_lock = 0x7f09006f;
        public static int btn_save = 0x7f090070;
        public static int btn_settings = 0x7f090071;
        public static int btn_toggle_bookmark = 0x7f090072;
        public static int buttonBack = 0x7f090073;
        public static int button_close = 0x7f090077;
        public static int button_mute = 0x7f090078;
        public static int button_next = 0x7f090079;
        public static int button_play = 0x7f09007a;
        public static int button_pre = 0x7f09007b;
        public static int button_stop = 0x7f09007f;
        public static int button_vdown = 0x7f090081;
        public static int button_vup = 0x7f090082;
        public static int card_view = 0x7f090086;
        public static int clockDate = 0x7f090099;
        public static int clockText = 0x7f09009a;
        public static int context_add_widget = 0x7f0900a6;
        public static int context_device_setup = 0x7f0900a7;
        public static int context_options = 0x7f0900a8;
        public static int context_set_wallpaper = 0x7f0900a9;
        public static int drawer = 0x7f0900d1;
        public static int fab_clear_notify = 0x7f0900e4;
        public static int flow = 0x7f0900f4;
        public static int fragmentContainerView = 0x7f0900f6;
        public static int image_view = 0x7f090124;
        public static int imgThumnail = 0x7f090125;
        public static int layout = 0x7f090131;
        public static int layout_main = 0x7f090132;
        public static int media_player_layout = 0x7f090158;
        public static int navApps = 0x7f09017e;
        public static int notificationList = 0x7f090190;
        public static int notification_body = 0x7f090192;
        public static int notification_device = 0x7f090193;
        public static int notification_title = 0x7f090196;
        public static int pager = 0x7f0901a1;
        public static int recycler_view = 0x7f0901ba;
        public static int textLocation = 0x7f09022e;
        public static int textName = 0x7f09022f;
        public static int textView = 0x7f090235;
        public static int textView1 = 0x7f090236;
        public static int textViewTitle = 0x7f09023d;
        public static int text_appname = 0x7f09023f;
        public static int text_clock = 0x7f090240;
        public static int text_code = 0x7f090241;
        public static int text_view_vendor = 0x7f090246;
        public static int toolbar = 0x7f090252;
    }

    public static final class layout {
        private layout() {}

        public static int activity_activate_device = 0x7f0c001c;
        public static int activity_app_setup = 0x7f0c001d;
        public static int activity_daydream = 0x7f0c001e;
        public static int activity_main = 0x7f0c001f;
        public static int activity_overlay = 0x7f0c0020;
        public static int activity_setup = 0x7f0c0021;
        public static int dialog_app_menu = 0x7f0c0034;
        public static int fragment_apps = 0x7f0c0037;
        public static int fragment_call = 0x7f0c0038;
        public static int fragment_inbox = 0x7f0c0039;
        public static int fragment_notifications = 0x7f0c003a;
        public static int fragment_pay = 0x7f0c003b;
        public static int fragment_quick_launch = 0x7f0c003c;
        public static int fragment_tv = 0x7f0c003d;
        public static int item_notify = 0x7f0c0060;
        public static int items_apps = 0x7f0c0062;
        public static int items_tv = 0x7f0c0063;
        public static int layout_textclock = 0x7f0c0066;
    }

    public static final class menu {
        private menu() {}

        public static int context_main = 0x7f0e0000;
        public static int main_nav = 0x7f0e0003;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 0x7f0f0001;
        public static int ic_launcher_eink = 0x7f0f0002;
        public static int ic_launcher_eink_round = 0x7f0f0003;
        public static int ic_launcher_round = 0x7f0f0004;
    }

    public static final class string {
        private string() {}

        public static int activate_code = 0x7f11001b;
        public static int activate_device = 0x7f11001c;
        public static int activate_device_sum = 0x7f11001d;
        public static int add_widget = 0x7f11001e;
        public static int app_name = 0x7f110021;
        public static int cfg_activate_device = 0x7f110032;
        public static int conf_access_notifications = 0x7f11003a;
        public static int conf_change_app_icon = 0x7f11003c;
        public static int conf_clear_hide_apps = 0x7f11003d;
        public static int conf_current_media = 0x7f110041;
        public static int conf_force_light_theme = 0x7f110042;
        public static int conf_force_orientation = 0x7f110043;
        public static int conf_local_lan_ip = 0x7f110044;
        public static int conf_local_lan_port = 0x7f110045;
        public static int conf_local_lan_size = 0x7f110046;
        public static int conf_overlay_permission = 0x7f110047;
        public static int conf_show_label = 0x7f110048;
        public static int conf_vendor_id = 0x7f110049;
        public static int device_setup = 0x7f110050;
        public static int device_sum = 0x7f110051;
        public static int devices = 0x7f110052;
        public static int msg_acra_comment_prompt = 0x7f1100c9;
        public static int power_confirm = 0x7f110114;
        public static int power_off = 0x7f110115;
        public static int power_reboot = 0x7f110116;
        public static int print_test = 0x7f110118;
        public static int printer = 0x7f110119;
        public static int printer_setup = 0x7f11011a;
        public static int reboot = 0x7f11011c;
        public static int reboot_confirm = 0x7f11011d;
        public static int save = 0x7f11011f;
        public static int screen_or_orientation_lock = 0x7f110120;
        public static int setting = 0x7f110129;
        public static int settings = 0x7f11012a;
        public static int settings_sum = 0x7f11012b;
        public static int test_print_job = 0x7f110132;
        public static int time_setup = 0x7f110134;
        public static int time_setup_sum = 0x7f110135;
        public static int unpin_app = 0x7f110136;
        public static int wallpaper = 0x7f110140;
    }

    public static final class style {
        private style() {}

        public static int AppFTheme = 0x7f120009;
        public static int AppTheme = 0x7f12000a;
    }

    public static final class xml {
        private xml() {}

        public static int device_setup = 0x7f140000;
    }
}
