package com.rentalor.sharesdk;

public final class R {
    public static final class color {
        public static final int gray_for_item_click = 0x7f0e001f;
        public static final int share_userlist_gray = 0x7f0e002c;
        public static final int white = 0x7f0e0045;
        public static final int window_bg = 0x7f0e0047;
    }

    public static final class drawable {
        public static final int btn_corner_shape = 0x7f020075;
        public static final int btn_corner_shape_n = 0x7f020076;
        public static final int btn_corner_shape_p = 0x7f020077;
        public static final int ic_launcher = 0x7f020125;
        public static final int loading_bg = 0x7f020137;
        public static final int loading_drawable = 0x7f020138;
        public static final int loading_progress_img = 0x7f020139;
        public static final int logo_email = 0x7f02013a;
        public static final int logo_facebook = 0x7f02013b;
        public static final int logo_flickr = 0x7f02013c;
        public static final int logo_gplus = 0x7f02013d;
        public static final int logo_qq = 0x7f02013e;
        public static final int logo_qzone = 0x7f02013f;
        public static final int logo_renren = 0x7f020140;
        public static final int logo_sinaweibo = 0x7f020141;
        public static final int logo_tencentweibo = 0x7f020142;
        public static final int logo_twitter = 0x7f020143;
        public static final int logo_wechat = 0x7f020144;
        public static final int logo_wechatfavorite = 0x7f020145;
        public static final int messager = 0x7f020146;
    }

    public static final class id {
        public static final int auth_info_text = 0x7f0f035a;
        public static final int auth_layout = 0x7f0f035b;
        public static final int auth_qq = 0x7f0f035c;
        public static final int auth_sina = 0x7f0f035e;
        public static final int auth_wechat = 0x7f0f035d;
        public static final int bottom_action_ll = 0x7f0f0329;
        public static final int button1 = 0x7f0f035f;
        public static final int emptyProgress = 0x7f0f01c7;
        public static final int emptyText = 0x7f0f01c9;
        public static final int gv_bottom = 0x7f0f032b;
        public static final int iv_mylist = 0x7f0f032d;
        public static final int share_to_QQ = 0x7f0f0360;
        public static final int share_to_QZone = 0x7f0f0361;
        public static final int share_to_sina = 0x7f0f0364;
        public static final int share_to_wechat = 0x7f0f0362;
        public static final int share_to_wechat_timeline = 0x7f0f0363;
        public static final int tv_cancel = 0x7f0f032c;
        public static final int tv_text = 0x7f0f032e;
        public static final int tv_title = 0x7f0f032a;
    }

    public static final class layout {
        public static final int share_action_view = 0x7f0400a7;
        public static final int share_dailog_loading_layout = 0x7f0400a8;
        public static final int share_item = 0x7f0400a9;
        public static final int test_layout = 0x7f0400b4;
    }

    public static final class string {
        public static final int app_name = 0x7f080017;
        public static final int cancel = 0x7f080022;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f0c003e;
        public static final int Theme_share = 0x7f0c0067;
        public static final int loading_dialog = 0x7f0c009a;
    }
}
