package com.example.lib_keyboard;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int enable_vibrate = 2130903425;

        private attr() {
        }
    }

    public static final class color {
        public static int black = 2131034156;
        public static int colorAccent = 2131034173;
        public static int colorPrimary = 2131034174;
        public static int colorPrimaryDark = 2131034175;
        public static int colorRed = 2131034176;
        public static int color_020 = 2131034177;
        public static int color_2828 = 2131034193;
        public static int color_4e4e = 2131034215;
        public static int color_7070 = 2131034227;
        public static int color_8888 = 2131034230;
        public static int color_ccc = 2131034251;
        public static int color_f2f2 = 2131034264;
        public static int darkGray = 2131034285;
        public static int deepDark = 2131034286;
        public static int deepDarkTransparent = 2131034287;
        public static int keyboardBackColor = 2131034343;
        public static int keyboardBackColorWhite = 2131034344;
        public static int keyboardDeep = 2131034345;
        public static int keyboardKeyBack = 2131034346;
        public static int keyboardKeyBackTrans = 2131034347;
        public static int keyboardNormal = 2131034348;
        public static int keyboardNormalTrans = 2131034349;
        public static int keyboardPress = 2131034350;
        public static int keyboardPressTrans = 2131034351;
        public static int lightGray = 2131034355;
        public static int transparent = 2131034931;
        public static int white = 2131034935;

        private color() {
        }
    }

    public static final class dimen {
        public static int dialog_button_text_size = 2131099794;
        public static int dialog_horizontal_margin = 2131099795;
        public static int dialog_title_size = 2131099796;
        public static int dialog_vertical_margin = 2131099797;
        public static int key_height = 2131099816;
        public static int key_horizontal_gap = 2131099817;
        public static int key_num_height = 2131099818;
        public static int key_vertical_gap = 2131099819;
        public static int keyboard_tip_height = 2131099820;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int bg_bottom_line = 2131165306;
        public static int bg_bottom_line_white = 2131165307;
        public static int bg_bottom_right_line = 2131165308;
        public static int bg_bottom_right_line_white = 2131165309;
        public static int bg_keyboard_done_layout_trans = 2131165310;
        public static int icon_del = 2131165399;
        public static int icon_del_white = 2131165400;
        public static int icon_minus = 2131165401;
        public static int icon_minus_white = 2131165402;
        public static int icon_plus = 2131165403;
        public static int icon_plus_white = 2131165404;
        public static int keyboard_change_trans = 2131165405;
        public static int keyboard_done_img = 2131165406;
        public static int keyboard_done_img_white = 2131165407;
        public static int keyboard_press_bg_trans = 2131165408;

        private drawable() {
        }
    }

    public static final class id_2 {
        public static int container = 2131230868;
        public static int edit_keyboard_type = 2131230915;
        public static int iv_minus = 2131231028;
        public static int iv_plus = 2131231032;
        public static int keyboardDoneImg = 2131231071;
        public static int keyboardTip = 2131231072;
        public static int ll_left = 2131231123;
        public static int ll_right = 2131231130;
        public static int rl_minus = 2131231302;
        public static int rl_plus = 2131231303;
        public static int rl_top = 2131231315;
        public static int safeKeyboardViewId = 2131231336;
        public static int tv_buy_one = 2131231498;
        public static int tv_enter = 2131231569;
        public static int tv_market_price = 2131231614;
        public static int tv_newest = 2131231622;
        public static int tv_opponent = 2131231628;
        public static int tv_sell_one = 2131231661;
        public static int tv_speediness = 2131231672;
        public static int tv_sur_price = 2131231686;
        public static int view_line = 2131231745;

        private id_2() {
        }
    }

    public static final class layout {
        public static int keyboard_preview_layout = 2131427464;
        public static int layout_keyboard_container = 2131427471;

        private layout() {
        }
    }

    public static final class string {
        public static int mLabelTextSize = 2131820610;
        public static int s_buy_one = 2131820752;
        public static int s_enter = 2131820818;
        public static int s_market_price = 2131820880;
        public static int s_newest = 2131820899;
        public static int s_opponent = 2131820916;
        public static int s_sell_one = 2131820970;
        public static int s_speediness = 2131820982;
        public static int s_srds = 2131820988;
        public static int s_srjg = 2131820989;
        public static int s_srss = 2131820990;
        public static int s_sur_price = 2131821014;

        private string() {
        }
    }

    public static final class styleable {
        public static int[] SafeKeyboardView = {2130903425};
        public static int SafeKeyboardView_enable_vibrate;

        private styleable() {
        }
    }

    public static final class xml {
        public static int keyboard_num = 2132017154;
        public static int keyboard_num_price = 2132017155;
        public static int keyboard_price = 2132017156;

        private xml() {
        }
    }
}
