package com.ixdazo.msg;

public final class R {
	public static final class layout {

		public static final int app_download_notification = 0x7f030037;

		public static final int increment_popup_dialog = 0x7f030051;

		public static final int notification = 0x7f030076;

		public static final int notification_inc = 0x7f030078;

	}
	public static final class id {

		public static final int close = 0x7f0b011e;

		public static final int click_down = 0x7f0b0102;

		public static final int click_down_img = 0x7f0b0103;

		public static final int app_name = 0x7f0b00f2;

		public static final int app_logo_province = 0x7f0b00f1;

		public static final int app_logo = 0x7f0b00f0;

		public static final int m_background = 0x7f0b00ee;

		public static final int update_msg = 0x7f0b00fa;

		public static final int status = 0x7f0b0190;

		public static final int manage_app = 0x7f0b00ff;

		public static final int wifi_download = 0x7f0b0100;

		public static final int next_time = 0x7f0b0101;

		public static final int other_operation = 0x7f0b00fe;

		public static final int maybe = 0x7f0b0104;

		public static final int notification_background = 0x7f0b017c;

		public static final int notification_version = 0x7f0b0189;

		public static final int recommend1 = 0x7f0b010b;

		public static final int app_version = 0x7f0b00f3;

		public static final int app_size = 0x7f0b00f4;

		public static final int app_name_title = 0x7f0b00ef;

		public static final int down_click_linearLayout = 0x7f0b00fd;

		public static final int maybe_list = 0x7f0b0105;

		public static final int update_msg2 = 0x7f0b00fc;

		public static final int upload_status = 0x7f0b00f8;

		public static final int update_msg1 = 0x7f0b00fb;

		public static final int click_upload = 0x7f0b00f7;

		public static final int app_progress = 0x7f0b00f6;

		public static final int update = 0x7f0b00f9;

		public static final int app_need_size = 0x7f0b00f5;

		public static final int rec_install1 = 0x7f0b0108;

		public static final int notification_diffsize = 0x7f0b018c;

		public static final int download_layout = 0x7f0b018f;

		public static final int rec_install2 = 0x7f0b010e;

		public static final int recommend_lin1 = 0x7f0b0106;

		public static final int recommend_lin2 = 0x7f0b010c;

		public static final int status_img = 0x7f0b0191;

		public static final int download_name = 0x7f0b005b;

		public static final int rec_install3 = 0x7f0b0114;

		public static final int download_icon = 0x7f0b005a;

		public static final int recommend_lin3 = 0x7f0b0112;

		public static final int status1 = 0x7f0b010a;

		public static final int recommend_pro1 = 0x7f0b0109;

		public static final int recommend_logo2 = 0x7f0b010d;

		public static final int recommend_lin4 = 0x7f0b0118;

		public static final int recommend_pro2 = 0x7f0b010f;

		public static final int recommend_logo3 = 0x7f0b0113;

		public static final int recommend2 = 0x7f0b0111;

		public static final int status3 = 0x7f0b0116;

		public static final int status2 = 0x7f0b0110;

		public static final int recommend_pro3 = 0x7f0b0115;

		public static final int recommend_logo1 = 0x7f0b0107;

		public static final int recommend3 = 0x7f0b0117;

		public static final int recommend_logo4 = 0x7f0b0119;

		public static final int rec_install4 = 0x7f0b011a;

		public static final int recommend4 = 0x7f0b011d;

		public static final int recommend_pro4 = 0x7f0b011b;

		public static final int status4 = 0x7f0b011c;

		public static final int notification_right_top_left = 0x7f0b0188;

		public static final int notification_icon = 0x7f0b017e;

		public static final int notification_right_left = 0x7f0b0187;

		public static final int notification_name = 0x7f0b0180;

		public static final int notification_right = 0x7f0b0186;

		public static final int notification_layout = 0x7f0b017d;

		public static final int notification_update_text = 0x7f0b018e;

		public static final int notification_title = 0x7f0b017f;

		public static final int notification_update_icon = 0x7f0b018d;

		public static final int setup_app_version = 0x7f0b0198;

		public static final int notification_fullsize = 0x7f0b018b;

		public static final int download_app_version = 0x7f0b0194;

		public static final int setup_app_name = 0x7f0b0197;

		public static final int downlaod_progress_horizontal = 0x7f0b0195;

		public static final int download_app_name = 0x7f0b0193;

		public static final int notification_right_under_left = 0x7f0b018a;

		public static final int setup_layout = 0x7f0b0196;

		public static final int update_notification_progresstext = 0x7f0b005c;

		public static final int setup_message = 0x7f0b0199;

		public static final int setup_icon = 0x7f0b019a;

		public static final int update_notification_progressblock = 0x7f0b005d;

		public static final int status_txt = 0x7f0b0192;

		public static final int update_notification_progressbar = 0x7f0b005e;

		public static final int setup_text = 0x7f0b019b;

	}
}
