package uk.co.senab.photoview;

public final class R {
    private R() {}
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070052;
        public static final int activity_vertical_margin=0x7f070053;
        private dimen() {}
    }
    public static final class string {
        public static final int hello_world=2131886419;
        private string() {}
    }
}
