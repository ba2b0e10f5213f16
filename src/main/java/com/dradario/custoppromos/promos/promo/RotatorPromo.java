package com.dradario.custoppromos.promos.promo;

import com.dradario.custoppromos.promos.config.BasePromoConfig;

/**
 * Base of the promos that show a screen of their own.
 */
public abstract class RotatorPromo<T extends BasePromoConfig> extends BasePromo<T> {
    RotatorPromo(T config) {
        super(config);
    }
}
