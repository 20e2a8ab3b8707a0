package app.ui.resources;

/**
 * View ids of the liveness notice layout; each value must equal the ID the build gives the id of the
 * same name (res/values/public.xml pins them). Compile-time constants: users need recompiling after
 * any change.
 */
public final class IdRes {
	public final static int tiny_liveness_cash_close_iv = 2131165440;
	public final static int tiny_liveness_cash_fail_text = 2131165441;
	public final static int tiny_liveness_img = 2131165442;
	public final static int tiny_liveness_notice_require = 2131165443;
}
