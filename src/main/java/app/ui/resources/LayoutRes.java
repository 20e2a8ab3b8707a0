/*
 * Holds int constants named after layouts, in strictly increasing order so each number is unique.
 * As compile-time constants, they are copied into reading classes, which must be recompiled after
 * a change.
 */
package app.ui.resources;

public final class LayoutRes {
	public final static int activity_face_detect = 2131361821;
	public final static int activity_face_detect_v3100 = 2131361822;
	public final static int activity_face_liveness = 2131361823;
	public final static int activity_face_liveness_v3100 = 2131361824;
	/**
	 * Two values are skipped before the bd_ocr entries, so the list is not one contiguous range.
	 */
	public final static int bd_ocr_activity_camera = 2131361827;
	public final static int bd_ocr_confirm_result = 2131361828;
	public final static int bd_ocr_crop = 2131361829;
	public final static int bd_ocr_take_picture = 2131361830;
	public final static int custom_dialog = 2131361831;
	/**
	 * Further gaps follow, for instance from 2131361831 to 2131361838.
	 */
	public final static int notification_action = 2131361838;
	public final static int notification_action_tombstone = 2131361839;
	public final static int notification_template_custom_big = 2131361846;
	public final static int notification_template_icon_group = 2131361847;
	public final static int notification_template_part_chronometer = 2131361851;
	public final static int notification_template_part_time = 2131361852;
	public final static int tinysdk_cash_notice_fail = 2131361857;
	public final static int tinysdk_dialog_cash_tips = 2131361858;
	public final static int tinysdk_liveness_notice = 2131361859;
	public final static int tinysdk_risk_widget_face_dialog = 2131361860;
}
