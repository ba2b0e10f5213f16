/*
 * Empty interface that declares no methods.
 */
package com.dradario.guitar.l.c.menu;

public interface MenuMarker {

}
