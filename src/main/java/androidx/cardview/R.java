package androidx.cardview;

public final class R {

    private R() {
    }

    public static final class attr {
        public static final int cardViewStyle;
        public static final int cardBackgroundColor;
        public static final int cardCornerRadius;
        public static final int cardElevation;
        public static final int cardMaxElevation;
        public static final int cardPreventCornerOverlap;
        public static final int cardUseCompatPadding;
        public static final int contentPadding;
        public static final int contentPaddingBottom;
        public static final int contentPaddingLeft;
        public static final int contentPaddingRight;
        public static final int contentPaddingTop;

        private attr() {
        }

        static {
            cardViewStyle = 2130968777;
            cardBackgroundColor = 2130968770;
            cardCornerRadius = 2130968771;
            cardElevation = 2130968772;
            cardMaxElevation = 2130968774;
            cardPreventCornerOverlap = 2130968775;
            cardUseCompatPadding = 2130968776;
            contentPadding = 2130968896;
            contentPaddingBottom = 2130968897;
            contentPaddingLeft = 2130968899;
            contentPaddingRight = 2130968900;
            contentPaddingTop = 2130968902;
        }
    }

    public static final class color {
        public static final int cardview_dark_background;
        public static final int cardview_light_background;
        public static final int cardview_shadow_end_color;
        public static final int cardview_shadow_start_color;

        private color() {
        }

        static {
            cardview_dark_background = 2131099764;
            cardview_light_background = 2131099765;
            cardview_shadow_end_color = 2131099766;
            cardview_shadow_start_color = 2131099767;
        }
    }

    public static final class dimen {
        public static final int cardview_compat_inset_shadow;
        public static final int cardview_default_elevation = 2131165281;
        public static final int cardview_default_radius = 2131165282;

        private dimen() {
        }

        static {
            cardview_compat_inset_shadow = 2131165280;
        }
    }


    public static final class style {
        public static final int Base_CardView;
        public static final int CardView;
        public static final int CardView_Dark;
        public static final int CardView_Light;

        private style() {
        }

        static {
            Base_CardView = 2131951632;
            CardView = 2131951851;
            CardView_Dark = 2131951852;
            CardView_Light = 2131951853;
        }
    }

    public static final class styleable {
        public static final int CardView_android_minHeight;
        public static final int CardView_android_minWidth;
        public static final int CardView_cardBackgroundColor;
        public static final int CardView_cardCornerRadius;
        public static final int CardView_cardElevation;
        public static final int CardView_cardMaxElevation;
        public static final int CardView_cardPreventCornerOverlap;
        public static final int CardView_cardUseCompatPadding;
        public static final int CardView_contentPadding;
        public static final int CardView_contentPaddingBottom;
        public static final int CardView_contentPaddingLeft;
        public static final int CardView_contentPaddingRight;
        public static final int CardView_contentPaddingTop;
        public static final int[] CardView = new int[]{16843071, 16843072, 2130968770, 2130968771, 2130968772, 2130968774, 2130968775, 2130968776, 2130968896, 2130968897, 2130968899, 2130968900, 2130968902};

        private styleable() {
        }

        static {
            CardView_android_minHeight = 1;
            CardView_android_minWidth = 0;
            CardView_cardBackgroundColor = 2;
            CardView_cardCornerRadius = 3;
            CardView_cardElevation = 4;
            CardView_cardMaxElevation = 5;
            CardView_cardPreventCornerOverlap = 6;
            CardView_cardUseCompatPadding = 7;
            CardView_contentPadding = 8;
            CardView_contentPaddingBottom = 9;
            CardView_contentPaddingLeft = 10;
            CardView_contentPaddingRight = 11;
            CardView_contentPaddingTop = 12;
        }
    }
}
