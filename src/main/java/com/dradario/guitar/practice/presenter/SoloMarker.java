/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package com.dradario.guitar.practice.presenter;

public interface SoloMarker {}
