/*
 * Inherits everything from MainActivity and declares no members of its own.
 */
package com.dradario.guitar.activity;

public class Main2Activity extends MainActivity {
}
