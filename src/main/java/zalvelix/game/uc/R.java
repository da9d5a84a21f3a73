package zalvelix.game.uc;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int logo=0x7f020001;
    }
    public static final class string {
        public static final int CancelCmd=0x7f030003;
        public static final int QQ_Logout=0x7f030004;
        public static final int app_name=0x7f030000;
        public static final int check_app_version=0x7f030006;
        public static final int exitCmd=0x7f030002;
        public static final int exitGameAsk=0x7f030001;
        public static final int gotoUpdate=0x7f030007;
        public static final int reopenGame=0x7f030008;
        public static final int send_img_file_not_exist=0x7f030005;
    }
    public static final class style {
        public static final int Theme_AppStartLoad=0x7f040000;
        public static final int Theme_UPPay=0x7f040001;
    }
}
