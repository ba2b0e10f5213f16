package com.dradario.guitar.di.module;

/**
 * Module of the choose-guitar subcomponent. The screen takes only what GameModule provides (the
 * BundlePurchaseController), so it adds nothing.
 */
public final class ChooseGuitarModule {
}
