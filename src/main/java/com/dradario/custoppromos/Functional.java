/*
 * Declares an empty class with no fields or methods.
 */
package com.dradario.custoppromos;

public class Functional {}
