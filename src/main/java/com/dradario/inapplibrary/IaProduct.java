/*
 * Holds one in-app product, keyed by its store SKU. It is created with only a SKU and defaults,
 * then filled in by InAppManager.refreshProducts with the price text, the numeric amount, the
 * currency and the bought flag. equals and hashCode cover all six fields, so two products with the
 * same SKU but different prices are not equal.
 */
package com.dradario.inapplibrary;

import kotlin.jvm.internal.Intrinsics;

public final class IaProduct {
    private final String sku;
    private boolean isBought;
    private float priceAmount;
    private String price;
    private String name;
    private String currency;

    private IaProduct(String sku, boolean isBought, float priceAmount, String price, String name, String currency) {
        this.sku = sku;
        this.isBought = isBought;
        this.priceAmount = priceAmount;
        this.price = price;
        this.name = name;
        this.currency = currency;
    }

    public final String getSku() {
        return this.sku;
    }

    public final void setBought(boolean bought) {
        this.isBought = bought;
    }

    public final void setPriceAmount(float priceAmount) {
        this.priceAmount = priceAmount;
    }

    public final float getPriceAmount() {
        return this.priceAmount;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    public final void setCurrency(String currency) {
        this.currency = currency;
    }

    public final String getCurrency() {
        return this.currency;
    }

    /**
     * Starts a product as not bought, with amount 0 and empty strings until store data arrives.
     */
    public IaProduct(String sku) {
        this(sku, false, 0.0F, "", "", "");
    }

    public boolean equals(Object other) {
        // The same reference is equal right away and skips the field comparison.
        if (this != other) {
            if (!(other instanceof IaProduct)) {
                return false;
            }

            IaProduct product = (IaProduct) other;
            // Float.compare is used so that two NaN amounts compare equal. It also treats 0.0 and
            // -0.0 as different, which matches floatToIntBits in hashCode.
            if (!Intrinsics.areEqual(this.sku, product.sku) || this.isBought != product.isBought || Float.compare(this.priceAmount, product.priceAmount) != 0 || !Intrinsics.areEqual(this.price, product.price) || !Intrinsics.areEqual(this.name, product.name) || !Intrinsics.areEqual(this.currency, product.currency)) {
                return false;
            }
        }

        return true;
    }

    public int hashCode() {
        String field = this.sku;
        // Folds each field in with a factor of 31, and a null string counts as 0. Example: sku "a"
        // gives 97*31, and a bought product adds 1 before the next multiply.
        int result = (field != null ? field.hashCode() : 0) * 31;
        boolean bought = this.isBought;
        int part = bought ? 1 : 0;
        result = (result + part) * 31;
        part = Float.floatToIntBits(this.priceAmount);
        result = (result + part) * 31;
        field = this.price;
        result = (result + (field != null ? field.hashCode() : 0)) * 31;
        field = this.name;
        result = (result + (field != null ? field.hashCode() : 0)) * 31;
        field = this.currency;
        return result + (field != null ? field.hashCode() : 0);
    }

    public String toString() {
        return "IaProduct(sku=" + this.sku + ", isBought=" + this.isBought + ", priceAmount=" + this.priceAmount + ", price=" + this.price + ", name=" + this.name + ", currency=" + this.currency + ")";
    }
}
