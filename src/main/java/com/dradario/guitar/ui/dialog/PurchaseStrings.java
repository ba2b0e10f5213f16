/*
 * Exposes the purchase dialog's display texts through static methods that ignore their
 * PurchaseStrings argument and return the matching PurchaseDialog static string.
 */
package com.dradario.guitar.ui.dialog;

final class PurchaseStrings{
	private PurchaseStrings() {};

	/**
	 * The byte argument is unused; this constructor only offers a way in besides the private one.
	 */
	public PurchaseStrings(byte marker) {
		this();
	};
	
	public final static String getBundleTitle(PurchaseStrings p) {
		return PurchaseDialog.getBundleTitle();
	};
	
	public final static String getUnlockSongsText(PurchaseStrings p) {
		return PurchaseDialog.getUnlockSongsText();
	};
	
	public final static String getRemoveAdsText(PurchaseStrings p) {
		return PurchaseDialog.getRemoveAdsText();
	};
	
	public final static String getExclusiveGuitarText(PurchaseStrings p) {
		return PurchaseDialog.getExclusiveGuitarText();
	};
	
	public final static String getSongsText(PurchaseStrings p) {
		return PurchaseDialog.getSongsText();
	};
}
