/*
 * Holds int style constants in strictly increasing but non-contiguous order. As compile-time
 * constants, their values are copied into reading classes, which must be recompiled after a
 * change.
 */
package app.ui.resources;

public final class StyleRes {
	public final static int TextAppearance_Compat_Notification = 2131689712;
	public final static int TextAppearance_Compat_Notification_Info = 2131689713;
	public final static int TextAppearance_Compat_Notification_Line2 = 2131689715;
	public final static int TextAppearance_Compat_Notification_Time = 2131689718;
	public final static int TextAppearance_Compat_Notification_Title = 2131689720;
	/**
	 * A wide gap separates these from the TextAppearance values.
	 */
	public final static int Widget_Compat_NotificationActionContainer = 2131689828;
	public final static int Widget_Compat_NotificationActionText = 2131689829;
	public final static int tinysdk_activityTranslucent = 2131689831;
	public final static int tinysdk_alert_dialog = 2131689832;
}
