package com.dradario.inapplibrary.google.billing;

/**
 * Gets the owned purchases and product details; the inventory is empty when the result failed.
 */
public interface InventoryListener {
    void onInventoryLoaded(BillingResult result, Inventory inventory);
}
