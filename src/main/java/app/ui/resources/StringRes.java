/*
 * Holds int constants named after strings, with strictly increasing values so no two names
 * collide. They are compile-time constants, so classes that read them must be recompiled to see a
 * change.
 */
package app.ui.resources;

public final class StringRes {
	public final static int app_name = 2131623963;
	public final static int camera_permission_required = 2131623964;
	/**
	 * The detect names run consecutively from 2131623966 to 2131623978, with one value skipped
	 * after camera_permission_required.
	 */
	public final static int detect_face_in = 2131623966;
	public final static int detect_head_down = 2131623967;
	public final static int detect_head_left = 2131623968;
	public final static int detect_head_right = 2131623969;
	public final static int detect_head_up = 2131623970;
	public final static int detect_keep = 2131623971;
	public final static int detect_low_light = 2131623972;
	public final static int detect_no_face = 2131623973;
	public final static int detect_occ_face = 2131623974;
	public final static int detect_standard = 2131623975;
	public final static int detect_timeout = 2131623976;
	public final static int detect_zoom_in = 2131623977;
	public final static int detect_zoom_out = 2131623978;
	/**
	 * The liveness names resume after a gap at 2131623989 and run consecutively to 2131623998.
	 */
	public final static int liveness_eye = 2131623989;
	public final static int liveness_eye_left = 2131623990;
	public final static int liveness_eye_right = 2131623991;
	public final static int liveness_good = 2131623992;
	public final static int liveness_head_down = 2131623993;
	public final static int liveness_head_left = 2131623994;
	public final static int liveness_head_left_right = 2131623995;
	public final static int liveness_head_right = 2131623996;
	public final static int liveness_head_up = 2131623997;
	public final static int liveness_mouth = 2131623998;
	/**
	 * This lone value sits between the liveness block and the tinysdk block, with gaps on both
	 * sides.
	 */
	public final static int status_bar_notification_info_overflow = 2131624000;
	/**
	 * The tinysdk names are consecutive from 2131624025 to the final constant, 2131624033.
	 */
	public final static int tinysdk_cash_check_fail_txt_1 = 2131624025;
	public final static int tinysdk_cash_check_fail_txt_2 = 2131624026;
	public final static int tinysdk_cash_check_success_txt = 2131624027;
	public final static int tinysdk_cash_dialog_tips_identity_shoot_front = 2131624028;
	public final static int tinysdk_cash_dialog_tips_identity_shoot_opposite = 2131624029;
	public final static int tinysdk_cash_dialog_tips_identity_verify_error = 2131624030;
	public final static int tinysdk_cash_dialog_tips_sure = 2131624031;
	public final static int tinysdk_cash_dialog_tips_warm_tips = 2131624032;
	public final static int tinysdk_liveness_notice_txt = 2131624033;	
}
