package com.letv.recorder.letvrecorderskin;

public final class R {

    public static final class drawable {
        public static final int ic_launcher = 2130838237;
        public static final int letv_recorder_angle_blue = 2130838340;
        public static final int letv_recorder_angle_gray = 2130838341;
        public static final int letv_recorder_angle_white = 2130838342;
        public static final int letv_recorder_arrow = 2130838343;
        public static final int letv_recorder_change_blue = 2130838344;
        public static final int letv_recorder_change_white = 2130838345;
        public static final int letv_recorder_flash_blue = 2130838346;
        public static final int letv_recorder_flash_close_gray = 2130838347;
        public static final int letv_recorder_flash_gray = 2130838348;
        public static final int letv_recorder_flash_light_close = 2130838349;
        public static final int letv_recorder_flash_light_open = 2130838350;
        public static final int letv_recorder_flash_white = 2130838351;
        public static final int letv_recorder_mic_blue = 2130838352;
        public static final int letv_recorder_mic_white = 2130838353;
        public static final int letv_recorder_open = 2130838354;
        public static final int letv_recorder_people = 2130838355;
        public static final int letv_recorder_postposition_camera = 2130838356;
        public static final int letv_recorder_rate_button = 2130838357;
        public static final int letv_recorder_set = 2130838358;
        public static final int letv_recorder_stop = 2130838359;
        public static final int letv_recorder_thumd = 2130838360;
        public static final int letv_recorder_voise_close = 2130838361;
        public static final int letv_recorder_voise_open = 2130838362;
    }

    public static final class layout {
        public static final int activity_main = 2130903172;
        public static final int activity_main3 = 2130903173;
        public static final int activity_test = 2130903235;
        public static final int letv_recorder_bottom_float_layout = 2130903398;
        public static final int letv_recorder_bottom_float_mobile_layout = 2130903399;
        public static final int letv_recorder_common_dialog = 2130903400;
        public static final int letv_recorder_debug_view = 2130903401;
        public static final int letv_recorder_machine_item = 2130903402;
        public static final int letv_recorder_machine_layout = 2130903403;
        public static final int letv_recorder_main_layout = 2130903404;
        public static final int letv_recorder_top_float_layout = 2130903405;
        public static final int letv_recorder_top_float_mobile_layout = 2130903406;
    }

    public static final class menu {
        public static final int main = 2131623936;
    }

    public static final class id {
        public static final int rv3 = 2131559169;
        public static final int sv = 2131559570;
        public static final int letv_recorder_bottom_people = 2131560157;
        public static final int letv_recorder_bomttom_rec = 2131560158;
        public static final int letv_recorder_bottom_thumd = 2131560159;
        public static final int letv_recorder_bottom_time = 2131560160;
        public static final int imgV_setting = 2131560161;
        public static final int tv_rate = 2131560162;
        public static final int imgV_flashlight = 2131560163;
        public static final int imgV_voice = 2131560164;
        public static final int imgV_postposition_camera = 2131560165;
        public static final int letv_recorder_dialog_text = 2131560166;
        public static final int letv_recorder_dialog_positive = 2131560167;
        public static final int letv_recorder_dialog_negtive = 2131560168;
        public static final int letv_debug_ip = 2131560169;
        public static final int letv_recorder_angle_i = 2131560170;
        public static final int letv_recorder_machine_num = 2131560171;
        public static final int container = 2131560172;
        public static final int letv_recorder_grid_view_container = 2131560173;
        public static final int letv_recorder_machine_view = 2131560174;
        public static final int letv_recorder_surface_container = 2131560175;
        public static final int letv_recorder_top_container = 2131560176;
        public static final int letv_recorder_bottom_container = 2131560177;
        public static final int letv_recorder_left_arraw = 2131560178;
        public static final int letv_recorder_top_title = 2131560179;
        public static final int letv_recorder_top_change_cam = 2131560180;
        public static final int letv_recorder_top_mic = 2131560181;
        public static final int letv_recorder_flash = 2131560182;
        public static final int imgB_back = 2131560183;
        public static final int tv_title = 2131560184;
        public static final int tv_rec = 2131560185;
        public static final int imgV_thumd = 2131560186;
        public static final int tv_time = 2131560187;
        public static final int action_settings = 2131560571;
    }

    public static final class color {
        public static final int letv_recorder_background_gray = 2131492969;
        public static final int letv_recorder_dialog_button_background = 2131492970;
        public static final int letv_recorder_fade_background = 2131492971;
        public static final int letv_recorder_text_blue_color = 2131492972;
        public static final int letv_recorder_text_color = 2131492973;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131230734;
        public static final int letv_recorder_bottom_text_size = 2131230766;
        public static final int letv_recorder_change_cam_margin = 2131230767;
        public static final int letv_recorder_left_arraw_margin = 2131230768;
        public static final int letv_recorder_machine_item_gap = 2131230769;
        public static final int letv_recorder_machine_item_width = 2131230770;
        public static final int letv_recorder_top_title_size = 2131230771;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131296258;
        public static final int letvRecorderDialog = 2131296485;
    }

    public static final class string {
        public static final int action_settings = 2131099745;
        public static final int app_name = 2131100173;
        public static final int hello_world = 2131100895;
    }
}
