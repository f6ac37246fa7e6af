package com.belveren.huawei;

public final class R {
  public static final class attr {
  }
  public static final class color {
    public static final int capture_text_cover_bg=0x7f06000b;

    public static final int contents_text=0x7f060000;

    public static final int encode_view=0x7f060001;

    public static final int navpage=0x7f06000e;

    public static final int possible_result_points=0x7f060002;

    public static final int province_line_border=0x7f06000d;

    public static final int result_minor_text=0x7f060003;

    public static final int result_points=0x7f060004;

    public static final int result_text=0x7f060005;

    public static final int result_view=0x7f060006;

    public static final int seek_bar_text=0x7f06000c;

    public static final int status_text=0x7f060007;

    public static final int transparent=0x7f060008;

    public static final int upsdk_black=0x7f06000f;

    public static final int upsdk_blue_text_007dff=0x7f060010;

    public static final int upsdk_category_button_select_pressed=0x7f060011;

    public static final int upsdk_white=0x7f060012;

    public static final int viewfinder_laser=0x7f060009;

    public static final int viewfinder_mask=0x7f06000a;

  }
  public static final class dimen {
    public static final int upsdk_dialog_content_size=0x7f080000;

    public static final int upsdk_dialog_subtitle_size=0x7f080001;

  }
  public static final class drawable {
    public static final int btn_close=0x7f020000;

    public static final int btn_crop_operator=0x7f020001;

    public static final int btn_crop_pressed=0x7f020002;

    public static final int camera_crop_height=0x7f020003;

    public static final int camera_crop_width=0x7f020004;

    public static final int hms_game_buoy_hide_shape=0x7f020005;

    public static final int hms_game_buoy_hide_shape_red=0x7f020006;

    public static final int hms_game_buoy_icon_normal=0x7f020007;

    public static final int hms_game_buoy_red_dot=0x7f020008;

    public static final int hms_game_hide_float_eye_off_gray=0x7f020009;

    public static final int hms_game_hide_float_top=0x7f02000a;

    public static final int hms_game_hide_guide=0x7f02000b;

    public static final int hms_game_icon=0x7f02000c;

    public static final int ic_rotate_left=0x7f02000d;

    public static final int ic_rotate_right=0x7f02000e;

    public static final int icon=0x7f02000f;

    public static final int indicator_autocrop=0x7f020010;

    public static final int push=0x7f020011;

    public static final int push_small=0x7f020012;

    public static final int scan_corner_bottom_left=0x7f020013;

    public static final int scan_corner_bottom_right=0x7f020014;

    public static final int scan_corner_top_left=0x7f020015;

    public static final int scan_corner_top_right=0x7f020016;

    public static final int scan_fail=0x7f020017;

    public static final int scan_flashlight=0x7f020018;

    public static final int scan_flashlight_normal=0x7f020019;

    public static final int scan_flashlight_pressed=0x7f02001a;

    public static final int scan_history=0x7f02001b;

    public static final int scan_history_normal=0x7f02001c;

    public static final int scan_history_pressed=0x7f02001d;

    public static final int scan_laser=0x7f02001e;

    public static final int scan_photo=0x7f02001f;

    public static final int scan_photo_normal=0x7f020020;

    public static final int scan_photo_pressed=0x7f020021;

    public static final int seekbar_bg=0x7f020022;

    public static final int seekbar_style=0x7f020023;

    public static final int selector_crop_button=0x7f020024;

    public static final int shape=0x7f020025;

    public static final int thumb_unfocus=0x7f020026;

    public static final int upsdk_btn_emphasis_normal_layer=0x7f020027;

    public static final int upsdk_cancel_normal=0x7f020028;

    public static final int upsdk_cancel_pressed=0x7f020029;

    public static final int upsdk_third_download_bg=0x7f02002a;

    public static final int upsdk_update_all_button=0x7f02002b;

    public static final int wheel_bg=0x7f02002c;

    public static final int wheel_val=0x7f02002d;

  }
  public static final class id {
    public static final int action=0x7f0a003c;

    public static final int appsize_textview=0x7f0a0047;

    public static final int auto_focus=0x7f0a0000;

    public static final int big_pic=0x7f0a003b;

    public static final int btn_confirm=0x7f0a000d;

    public static final int cancel_imageview=0x7f0a003f;

    public static final int capture_bottom_hint=0x7f0a0016;

    public static final int capture_button_cancel=0x7f0a0014;

    public static final int capture_button_createcode=0x7f0a0015;

    public static final int capture_flashlight=0x7f0a0011;

    public static final int capture_frame=0x7f0a000e;

    public static final int capture_preview_view=0x7f0a000f;

    public static final int capture_scan_photo=0x7f0a0013;

    public static final int capture_top_hint=0x7f0a0012;

    public static final int capture_viewfinder_view=0x7f0a0010;

    public static final int close=0x7f0a001a;

    public static final int content_layout=0x7f0a0048;

    public static final int content_textview=0x7f0a0049;

    public static final int decode=0x7f0a0001;

    public static final int decode_failed=0x7f0a0002;

    public static final int decode_succeeded=0x7f0a0003;

    public static final int discard=0x7f0a001c;

    public static final int divider=0x7f0a0041;

    public static final int download_info_progress=0x7f0a0023;

    public static final int half_hide_small_icon=0x7f0a002d;

    public static final int hms_game_id_buoy_hide_guide_checklayout=0x7f0a0026;

    public static final int hms_game_id_buoy_hide_guide_gif=0x7f0a0025;

    public static final int hms_game_id_buoy_hide_guide_remind=0x7f0a0027;

    public static final int hms_game_id_buoy_hide_guide_text=0x7f0a0024;

    public static final int hms_game_id_buoy_hide_notice_bg=0x7f0a002a;

    public static final int hms_game_id_buoy_hide_notice_view=0x7f0a0028;

    public static final int hms_message_text=0x7f0a0020;

    public static final int hms_progress_bar=0x7f0a0022;

    public static final int hms_progress_text=0x7f0a0021;

    public static final int icon=0x7f0a0033;

    public static final int id_city=0x7f0a000b;

    public static final int id_district=0x7f0a000c;

    public static final int id_province=0x7f0a000a;

    public static final int image=0x7f0a001b;

    public static final int launch_product_query=0x7f0a0004;

    public static final int line1=0x7f0a0034;

    public static final int line3=0x7f0a0038;

    public static final int linear_buttons=0x7f0a003a;

    public static final int linear_icons=0x7f0a0039;

    public static final int login_notice_view=0x7f0a002f;

    public static final int mainLayout=0x7f0a0017;

    public static final int name_layout=0x7f0a0042;

    public static final int name_textview=0x7f0a0043;

    public static final int quit=0x7f0a0005;

    public static final int report=0x7f0a0019;

    public static final int restart_preview=0x7f0a0006;

    public static final int return_scan_result=0x7f0a0007;

    public static final int right_btn=0x7f0a0037;

    public static final int rotateLeft=0x7f0a001d;

    public static final int rotateRight=0x7f0a001e;

    public static final int save=0x7f0a001f;

    public static final int search_book_contents_failed=0x7f0a0008;

    public static final int search_book_contents_succeeded=0x7f0a0009;

    public static final int size_layout=0x7f0a0046;

    public static final int small_btn=0x7f0a0030;

    public static final int small_icon=0x7f0a002e;

    public static final int small_window_layout=0x7f0a002c;

    public static final int smallicon=0x7f0a0031;

    public static final int status_bar_latest_event_content=0x7f0a0032;

    public static final int text=0x7f0a0036;

    public static final int third_app_dl_progress_text=0x7f0a003d;

    public static final int third_app_dl_progressbar=0x7f0a0040;

    public static final int third_app_warn_text=0x7f0a003e;

    public static final int title=0x7f0a0035;

    public static final int top_notice_bg=0x7f0a0029;

    public static final int top_notice_text=0x7f0a002b;

    public static final int txtView=0x7f0a0018;

    public static final int version_layout=0x7f0a0044;

    public static final int version_textview=0x7f0a0045;

  }
  public static final class layout {
    public static final int activity_main=0x7f030000;

    public static final int capture=0x7f030001;

    public static final int crashhandler=0x7f030002;

    public static final int cropimage=0x7f030003;

    public static final int hms_download_progress=0x7f030004;

    public static final int hms_game_buoy_hide_guide_dialog=0x7f030005;

    public static final int hms_game_buoy_hide_notice=0x7f030006;

    public static final int hms_game_buoy_window_small=0x7f030007;

    public static final int hms_game_top_async_login=0x7f030008;

    public static final int hwpush_buttons_layout=0x7f030009;

    public static final int hwpush_icons_layout=0x7f03000a;

    public static final int hwpush_layout2=0x7f03000b;

    public static final int hwpush_layout4=0x7f03000c;

    public static final int hwpush_layout7=0x7f03000d;

    public static final int hwpush_layout8=0x7f03000e;

    public static final int main=0x7f03000f;

    public static final int pay_result=0x7f030010;

    public static final int upsdk_app_dl_progress_dialog=0x7f030011;

    public static final int upsdk_ota_update_view=0x7f030012;

  }
  public static final class raw {
    public static final int beep=0x7f050000;

    public static final int keep=0x7f050001;

  }
  public static final class string {
    public static final int app_name=0x7f07004e;

    public static final int author_email=0x7f070063;

    public static final int bottom_hint=0x7f070054;

    public static final int button_ok=0x7f070058;

    public static final int cancel=0x7f070056;

    public static final int clear_state=0x7f070061;

    public static final int close=0x7f070060;

    public static final int connect_server_fail_prompt_toast=0x7f070000;

    public static final int crash_preamble=0x7f07005c;

    public static final int crash_subject=0x7f07005b;

    public static final int crashed=0x7f07005e;

    public static final int crashtitle=0x7f07005d;

    public static final int create=0x7f070052;

    public static final int email_subject=0x7f070064;

    public static final int g_class_name=0x7f070066;

    public static final int get_log_failed=0x7f070062;

    public static final int getting_log=0x7f070059;

    public static final int getting_message_fail_prompt_toast=0x7f070001;

    public static final int hms_abort=0x7f070002;

    public static final int hms_abort_message=0x7f070003;

    public static final int hms_bindfaildlg_message=0x7f070004;

    public static final int hms_bindfaildlg_title=0x7f070005;

    public static final int hms_cancel=0x7f070006;

    public static final int hms_check_failure=0x7f070007;

    public static final int hms_check_no_update=0x7f070008;

    public static final int hms_checking=0x7f070009;

    public static final int hms_confirm=0x7f07000a;

    public static final int hms_download_failure=0x7f07000b;

    public static final int hms_download_no_space=0x7f07000c;

    public static final int hms_download_retry=0x7f07000d;

    public static final int hms_downloading=0x7f07000e;

    public static final int hms_downloading_loading=0x7f07000f;

    public static final int hms_downloading_new=0x7f070010;

    public static final int hms_game_auto_hide_notice=0x7f07002e;

    public static final int hms_game_floatwindow_click_fail_toast=0x7f07002f;

    public static final int hms_game_hide_guide_btn_cancel=0x7f070030;

    public static final int hms_game_hide_guide_btn_confirm=0x7f070031;

    public static final int hms_game_hide_guide_content_nosensor=0x7f070032;

    public static final int hms_game_hide_guide_content_sensor=0x7f070033;

    public static final int hms_game_hide_guide_noremind=0x7f070034;

    public static final int hms_game_hide_guide_title=0x7f070035;

    public static final int hms_game_login_notice=0x7f070036;

    public static final int hms_gamebox_name=0x7f070011;

    public static final int hms_install=0x7f070012;

    public static final int hms_install_message=0x7f070013;

    public static final int hms_push_channel=0x7f07002d;

    public static final int hms_retry=0x7f070014;

    public static final int hms_update=0x7f070015;

    public static final int hms_update_message=0x7f070016;

    public static final int hms_update_message_new=0x7f070017;

    public static final int hms_update_title=0x7f070018;

    public static final int msg_camera_framework_bug=0x7f070057;

    public static final int no_available_network_prompt_toast=0x7f070019;

    public static final int no_storage_card=0x7f07006a;

    public static final int not_enough_space=0x7f07006b;

    public static final int placeHolder=0x7f07004f;

    public static final int plugin_accountSwitch=0x7f070048;

    public static final int plugin_achievement=0x7f07003f;

    public static final int plugin_antiAddictionQuery=0x7f070044;

    public static final int plugin_cancel=0x7f07003b;

    public static final int plugin_center=0x7f070040;

    public static final int plugin_data=0x7f07004d;

    public static final int plugin_exit=0x7f070045;

    public static final int plugin_hideTool=0x7f070042;

    public static final int plugin_login=0x7f07003a;

    public static final int plugin_login_account=0x7f070038;

    public static final int plugin_login_password=0x7f070039;

    public static final int plugin_login_title=0x7f070037;

    public static final int plugin_logout=0x7f070049;

    public static final int plugin_pause=0x7f070046;

    public static final int plugin_pay=0x7f07003d;

    public static final int plugin_pay_content=0x7f07003c;

    public static final int plugin_rank=0x7f07003e;

    public static final int plugin_realNameRegister=0x7f070043;

    public static final int plugin_showTool=0x7f070041;

    public static final int plugin_submitLoginGameRole=0x7f07004a;

    public static final int plugin_sure=0x7f070047;

    public static final int plugin_tips=0x7f07004b;

    public static final int plugin_waiting=0x7f07004c;

    public static final int preparing_card=0x7f070069;

    public static final int report=0x7f07005f;

    public static final int save=0x7f070067;

    public static final int saving_image=0x7f070068;

    public static final int scan_failed=0x7f070053;

    public static final int seekbar_add=0x7f070050;

    public static final int seekbar_minus=0x7f070051;

    public static final int starting_email=0x7f07005a;

    public static final int third_app_dl_cancel_download_prompt_ex=0x7f07001a;

    public static final int third_app_dl_install_failed=0x7f07001b;

    public static final int third_app_dl_sure_cancel_download=0x7f07001c;

    public static final int top_hint=0x7f070055;

    public static final int unknown_version=0x7f070065;

    public static final int upsdk_app_dl_installing=0x7f07001d;

    public static final int upsdk_app_download_info_new=0x7f07001e;

    public static final int upsdk_app_size=0x7f07001f;

    public static final int upsdk_app_version=0x7f070020;

    public static final int upsdk_cancel=0x7f070021;

    public static final int upsdk_checking_update_prompt=0x7f070022;

    public static final int upsdk_choice_update=0x7f070023;

    public static final int upsdk_detail=0x7f070024;

    public static final int upsdk_install=0x7f070025;

    public static final int upsdk_ota_app_name=0x7f070026;

    public static final int upsdk_ota_cancel=0x7f070027;

    public static final int upsdk_ota_force_cancel_new=0x7f070028;

    public static final int upsdk_ota_notify_updatebtn=0x7f070029;

    public static final int upsdk_ota_title=0x7f07002a;

    public static final int upsdk_update_check_no_new_version=0x7f07002b;

    public static final int upsdk_updating=0x7f07002c;

  }
  public static final class style {
    public static final int AppBaseTheme=0x7f090001;

    public static final int AppTheme=0x7f090002;

    public static final int CropButton=0x7f090004;

    public static final int NavPage=0x7f090003;

    public static final int upsdkDlDialog=0x7f090000;

  }
  public static final class xml {
    public static final int filepaths=0x7f040000;

  }
}
