/*
 * Holds the integer ids that AppUtils uses to read the bundled string arrays for the more-apps
 * list.
 */
package com.dradario.resources;

/**
 * Resource ids of the bundled resources
 */
public final class ResourceIds {

	public static final int advt_moreapps_keys = 2131230721;
	/**
	 * AppUtils reads the names array in step with the package arrays, so each package array needs
	 * at least as many entries as names.
	 */
	public static final int advt_moreapps_names = 2131230720;
	public static final int advt_moreapps_packages_free = 2131230722;
	public static final int advt_moreapps_packages_paid = 2131230723;
	public static final int has_paid_version = 2131230724;
	public static final int priority_free = 2131230726;
	public static final int priority_paid = 2131230727;

}
