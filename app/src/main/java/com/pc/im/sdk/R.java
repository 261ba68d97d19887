package com.pc.im.sdk;

public final class R {
    private R() {

    }

    public static final class anim {
        public static final int picture_anim_album_dismiss = 2130772023;

        public static final int picture_anim_album_show = 2130772024;

        public static final int picture_anim_overshoot_interpolator = 2130772025;

        private anim() {
        }
    }

    public static final class color {
        public static final int im_color_1e1e1e = 2131099906;

        public static final int im_color_333333 = 2131099907;

        public static final int im_color_444444 = 2131099908;

        public static final int im_color_576680 = 2131099909;

        public static final int im_color_666666 = 2131099910;

        public static final int im_color_77000000 = 2131099911;

        public static final int im_color_838383 = 2131099912;

        public static final int im_color_979797 = 2131099913;

        public static final int im_color_999999 = 2131099914;

        public static final int im_color_dedede = 2131099915;

        public static final int im_color_f2f2f2 = 2131099916;

        public static final int im_color_f9f9f9 = 2131099917;

        private color() {
        }
    }

    public static final class dimen {
        public static final int app_status_height = 2131165273;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int bg_im_default_image = 2131230952;

        public static final int bg_im_text_receive = 2131230953;

        public static final int bg_im_text_send = 2131230954;

        public static final int color_selector_folder_count = 2131230978;

        public static final int color_selector_folder_name = 2131230979;

        public static final int ic_folder_selected = 2131231122;

        public static final int ic_photo_show_back = 2131231176;

        public static final int ic_selector_close = 2131231186;

        public static final int icon_im_back_arrow = 2131231204;

        public static final int icon_im_board_more = 2131231205;

        public static final int icon_im_default_avatar = 2131231206;

        public static final int icon_im_more_album = 2131231207;

        public static final int icon_im_more_camera = 2131231208;

        public static final int im_load_progress_bar = 2131231210;

        public static final int im_loading = 2131231211;

        public static final int selector_bg_pic_seq = 2131231413;

        public static final int shape_bg_im_pic_send = 2131231420;

        public static final int shape_bg_im_send = 2131231421;

        public static final int shape_bg_more_menu = 2131231422;

        public static final int shape_bg_selector_num = 2131231423;

        public static final int shape_folder_bg_border = 2131231424;

        public static final int shape_im_edit_text_msg_bg = 2131231427;

        private drawable() {
        }
    }

    public static final class id {
        public static final int chat_list_view = 2131362030;

        public static final int chat_refresh_view = 2131362031;

        public static final int et_im_bottom_send_msg = 2131362199;

        public static final int fl_item_select = 2131362278;

        public static final int im_bottom_view = 2131362338;

        public static final int im_top_view = 2131362339;

        public static final int iv_avatar = 2131362399;

        public static final int iv_back_media = 2131362400;

        public static final int iv_content = 2131362406;

        public static final int iv_folder = 2131362411;

        public static final int iv_folder_selected = 2131362412;

        public static final int iv_im_bottom_more = 2131362419;

        public static final int iv_item_photo = 2131362422;

        public static final int iv_menu = 2131362425;

        public static final int iv_selector_close = 2131362437;

        public static final int iv_top_back = 2131362443;

        public static final int layout_chat_bg = 2131362457;

        public static final int layout_menu = 2131362458;

        public static final int layout_middle_title = 2131362459;

        public static final int layout_more_send = 2131362460;

        public static final int layout_pic_title = 2131362461;

        public static final int list_chat_browser = 2131362475;

        public static final int list_folder_view = 2131362476;

        public static final int list_more_panel = 2131362478;

        public static final int list_selector_pic = 2131362479;

        public static final int photo_browser_view = 2131362734;

        public static final int progress_bar = 2131362750;

        public static final int rootView = 2131362794;

        public static final int statusbarutil_fake_status_bar_view = 2131362951;

        public static final int statusbarutil_translucent_view = 2131362952;

        public static final int top_right_layout = 2131363019;

        public static final int tv_content = 2131363144;

        public static final int tv_error_tips = 2131363156;

        public static final int tv_folder_count = 2131363158;

        public static final int tv_folder_name = 2131363159;

        public static final int tv_im_bottom_send = 2131363167;

        public static final int tv_image_indicator = 2131363168;

        public static final int tv_item_seq = 2131363170;

        public static final int tv_menu_tips = 2131363175;

        public static final int tv_permission_desc = 2131363179;

        public static final int tv_permission_sure = 2131363180;

        public static final int tv_permission_title = 2131363181;

        public static final int tv_pic_select_title = 2131363183;

        public static final int tv_selector_complete = 2131363189;

        public static final int tv_time = 2131363193;

        public static final int tv_top_title = 2131363195;

        public static final int view_bg_border = 2131363245;

        public static final int view_bg_folder = 2131363246;

        public static final int view_item_mask = 2131363248;

        public static final int view_permission = 2131363254;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_image_pick = 2131558446;

        public static final int activity_image_show = 2131558447;

        public static final int fragment_im_chat = 2131558517;

        public static final int im_message_load = 2131558525;

        public static final int item_more_menu = 2131558534;

        public static final int item_msg_image_receive = 2131558535;

        public static final int item_msg_image_send = 2131558536;

        public static final int item_msg_text_receive = 2131558537;

        public static final int item_msg_text_send = 2131558538;

        public static final int item_pic_folder = 2131558540;

        public static final int item_selector_photo = 2131558541;

        public static final int layout_permission_desc = 2131558574;

        public static final int layout_picture_folder = 2131558576;

        public static final int panel_more_layout = 2131558652;

        public static final int view_chat_browser = 2131558711;

        public static final int view_im_bottom = 2131558713;

        public static final int view_im_top = 2131558714;

        private layout() {
        }
    }

    public static final class string {
        public static final int album_more_tips = 2131951645;

        public static final int all_pic_bucket_name = 2131951704;

        public static final int camera_more_tips = 2131951759;

        public static final int camera_permission_title_tips = 2131951760;

        public static final int common_loading_tips = 2131951784;

        public static final int common_sure_tips = 2131951785;

        public static final int permission_common_allow = 2131951979;

        public static final int permission_common_attention = 2131951980;

        public static final int permission_common_deny = 2131951981;

        public static final int permission_common_give_up = 2131951982;

        public static final int permission_common_go_to = 2131951983;

        public static final int permission_desc_tips = 2131951984;

        public static final int permission_message_tips = 2131951988;

        public static final int permission_title_tips = 2131951989;

        public static final int photo_indicator_format_tips = 2131951998;

        public static final int pic_error_delete_tips = 2131951999;

        public static final int send_im_error_tips = 2131952109;

        public static final int send_im_tips = 2131952110;

        public static final int sub_title_pic_selector = 2131952236;

        public static final int title_pic_selector = 2131952242;

        private string() {
        }
    }

    public static final class style {
        public static final int PictureThemeWindowStyle = 2132017522;

        private style() {
        }
    }

    public static final class xml {
        public static final int file_paths = 2132148224;

        private xml() {
        }
    }
}
