/*
 * Holds int constants named after drawables, listed with strictly increasing values so no two
 * names share a number. Each is a static final int with a constant initializer, so Java copies its
 * value into every class that reads it at compile time. A changed number here takes effect only
 * after those classes are recompiled.
 */
package app.ui.resources;

public final class DrawableRes {
	/**
	 * The bd_ocr names take consecutive numbers, 2131099738 through 2131099755.
	 */
	public final static int bd_ocr_cancel = 2131099738;
	public final static int bd_ocr_close = 2131099739;
	public final static int bd_ocr_confirm = 2131099740;
	public final static int bd_ocr_gallery = 2131099741;
	public final static int bd_ocr_hint_align_bank_card = 2131099742;
	public final static int bd_ocr_hint_align_id_card = 2131099743;
	public final static int bd_ocr_hint_align_id_card_back = 2131099744;
	public final static int bd_ocr_id_card_locator_back = 2131099745;
	public final static int bd_ocr_id_card_locator_front = 2131099746;
	public final static int bd_ocr_light_off = 2131099747;
	public final static int bd_ocr_light_on = 2131099748;
	public final static int bd_ocr_passport_locator = 2131099749;
	public final static int bd_ocr_reset = 2131099750;
	public final static int bd_ocr_rotate = 2131099751;
	public final static int bd_ocr_round_corner = 2131099752;
	public final static int bd_ocr_take_photo_highlight = 2131099753;
	public final static int bd_ocr_take_photo_normal = 2131099754;
	public final static int bd_ocr_take_photo_selector = 2131099755;
	/**
	 * Numbering jumps from 2131099755 to 2131099763 here, so the values are not one dense range
	 * and cannot be indexed by offset.
	 */
	public final static int bg_tips = 2131099763;
	public final static int bg_tips_no = 2131099764;
	/**
	 * From here the values are consecutive again up to the last constant.
	 */
	public final static int notification_action_background = 2131099788;
	public final static int notification_bg = 2131099789;
	public final static int notification_bg_low = 2131099790;
	public final static int notification_bg_low_normal = 2131099791;
	public final static int notification_bg_low_pressed = 2131099792;
	public final static int notification_bg_normal = 2131099793;
	public final static int notification_bg_normal_pressed = 2131099794;
	public final static int notification_icon_background = 2131099795;
	public final static int notification_template_icon_bg = 2131099796;
	public final static int notification_template_icon_low_bg = 2131099797;
	public final static int notification_tile_bg = 2131099798;
	public final static int notify_panel_notification_icon_bg = 2131099799;
	/**
	 * The tiny and tinysdk names continue the same run without a gap.
	 */
	public final static int tiny_cash_fail_again_img = 2131099800;
	public final static int tiny_cash_success_check = 2131099801;
	public final static int tiny_liveness_face = 2131099802;
	public final static int tinysdk_cash_btn_bg = 2131099803;
	public final static int tinysdk_cash_circle_bg = 2131099804;
	public final static int tinysdk_cash_tips_close_icon = 2131099805;
	public final static int tinysdk_cash_tips_shape_bg = 2131099806;
	public final static int tinysdk_cash_tips_shape_btn_sure_bg = 2131099807;
	public final static int tinysdk_dialog_close_icon = 2131099808;
	public final static int tinysdk_round_bg = 2131099809;	
}
