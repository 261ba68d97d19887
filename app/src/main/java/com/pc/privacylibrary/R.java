package com.pc.privacylibrary;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int down_load_bg = 2131231005;
        public static final int ic_launcher_background = 2131231147;
        public static final int ic_launcher_foreground = 2131231148;
        public static final int slide_selector = 2131231437;
        public static final int toast_shape = 2131231443;
    }

    public static final class style {
        private style() {
        }

        public static final int Theme_PCHouse = 2132017846;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_account_info = 2131558428;
        public static final int activity_app_info = 2131558432;
        public static final int activity_down_info_finish = 2131558440;
        public static final int activity_person_info_scan = 2131558457;
        public static final int activity_personal_info = 2131558458;
        public static final int activity_privacy_manager = 2131558459;
        public static final int activity_system_permission = 2131558462;
        public static final int base_title = 2131558472;
        public static final int layout_toast = 2131558579;
        public static final int person_info_item_view = 2131558655;
        public static final int privacy_item_view = 2131558661;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int back = 2131755008;
        public static final int calendar = 2131755010;
        public static final int call_phone = 2131755011;
        public static final int camera = 2131755012;
        public static final int contract = 2131755014;
        public static final int down_finish_icon = 2131755016;
        public static final int gray_small_close_icon = 2131755058;
        public static final int location = 2131755073;
        public static final int phone = 2131755075;
        public static final int picture = 2131755076;
        public static final int record = 2131755077;
        public static final int right = 2131755078;
        public static final int slide_close = 2131755079;
        public static final int slide_open = 2131755080;
        public static final int sms = 2131755082;
        public static final int storage = 2131755083;
    }

    public static final class color {
        private color() {
        }

        public static final int black = 2131099697;
        public static final int color_007AFF = 2131099719;
        public static final int color_333333 = 2131099734;
        public static final int color_999999 = 2131099771;
        public static final int color_AAAAAA = 2131099773;
        public static final int color_C79400 = 2131099776;
        public static final int color_EBEBEB = 2131099780;
        public static final int color_FFF7D8 = 2131099796;
        public static final int color_f6f6f6 = 2131099823;
        public static final int purple_200 = 2131100643;
        public static final int purple_500 = 2131100644;
        public static final int purple_700 = 2131100645;
        public static final int teal_200 = 2131100679;
        public static final int teal_700 = 2131100680;
        public static final int white = 2131100721;
    }

    public static final class id {
        private id() {
        }

        public static final int csPermissionIntro = 2131362101;
        public static final int csPersonInfoDownLoad = 2131362102;
        public static final int csPersonalInfoManager = 2131362103;
        public static final int csPrivacyPolicy = 2131362104;
        public static final int csPrivacyPolicyDsc = 2131362105;
        public static final int csPrivacyPolicyFull = 2131362106;
        public static final int csSystemPermission = 2131362107;
        public static final int csUnChangePrivacyState = 2131362108;
        public static final int edtEmail = 2131362187;
        public static final int finishIm = 2131362265;
        public static final int ivGoBack = 2131362381;
        public static final int ivRightIcon = 2131362391;
        public static final int ivSlide = 2131362393;
        public static final int llPersonInfo = 2131362484;
        public static final int recycleView = 2131362776;
        public static final int title = 2131363001;
        public static final int tvAppInfo = 2131363038;
        public static final int tvAppName = 2131363039;
        public static final int tvBarTitle = 2131363043;
        public static final int tvConfirmEd = 2131363056;
        public static final int tvContent = 2131363059;
        public static final int tvCount = 2131363060;
        public static final int tvDownLoad = 2131363066;
        public static final int tvGrandState = 2131363069;
        public static final int tvKnow = 2131363074;
        public static final int tvMsg = 2131363081;
        public static final int tvName = 2131363082;
        public static final int tvNameTip = 2131363083;
        public static final int tvNumber = 2131363086;
        public static final int tvPhone = 2131363089;
        public static final int tvRegisterTime = 2131363094;
        public static final int tvRegisterTip = 2131363095;
        public static final int tvSubDsc = 2131363112;
        public static final int tvSubTitle = 2131363113;
        public static final int tvTip1 = 2131363116;
        public static final int tvTip2 = 2131363117;
        public static final int tvTip3 = 2131363118;
        public static final int tvTip4 = 2131363119;
        public static final int tvTip5 = 2131363120;
        public static final int tvTips1 = 2131363121;
        public static final int tvTips2 = 2131363122;
        public static final int tvTips3 = 2131363123;
        public static final int tvTips4 = 2131363124;
        public static final int tvTitle = 2131363125;
        public static final int tvTitleWarn = 2131363126;
        public static final int tvVersion = 2131363133;
        public static final int tvWarn = 2131363134;
        public static final int viewLine1 = 2131363242;
        public static final int viewLine2 = 2131363243;
        public static final int viewLine22 = 2131363244;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131951706;
        public static final int info_download_tip = 2131951860;
        public static final int info_download_warn = 2131951861;
        public static final int system_permission_tip = 2131952238;
        public static final int system_permission_tip_warn = 2131952239;
    }
}
