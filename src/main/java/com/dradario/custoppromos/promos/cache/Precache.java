package com.dradario.custoppromos.promos.cache;

public interface Precache {
    /**
     * True when the image is already held.
     */
    boolean checkImage(String url);
}
