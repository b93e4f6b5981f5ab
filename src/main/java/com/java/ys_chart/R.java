package com.java.ys_chart;

public final class R {
    private R() {
    }

    public static final class color {
        public static int color_0202 = 2131034178;
        public static int white = 2131034935;

        private color() {
        }
    }

    public static final class string {
        public static int s_buy_tx = 2131820755;
        public static int s_lot_tx = 2131820867;
        public static int s_open_tx = 2131820910;
        public static int s_sell_tx = 2131820972;

        private string() {
        }
    }
}
