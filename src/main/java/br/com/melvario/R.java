package br.com.melvario;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int pic = 0x7f030377;

        private attr() {
        }
    }

    public static final class color {
        public static final int colorAccent = 0x7f050039;
        public static final int colorPrimary = 0x7f05003a;
        public static final int colorPrimaryDark = 0x7f05003b;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f060051;
        public static final int activity_vertical_margin = 0x7f060052;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int ic_launcher_background = 0x7f07009c;
        public static final int ic_launcher_foreground = 0x7f07009d;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0e0000;
        public static final int ic_launcher_round = 0x7f0e0003;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int aguarde = 0x7f110021;
        public static final int app_name = 0x7f110024;
        public static final int erro_conexao_indisponivel = 0x7f11004e;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 0x7f12000b;
        public static final int Theme_MelvaRioUtils = 0x7f120276;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] BoardImageView = {0x7f030377};
        public static final int BoardImageView_pic = 0;

        private styleable() {
        }
    }
}
