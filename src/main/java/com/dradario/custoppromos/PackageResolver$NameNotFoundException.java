/*
 * Checked exception without a message, thrown by PackageResolver's version getters.
 */
package com.dradario.custoppromos;

public class PackageResolver$NameNotFoundException extends Exception {
  public PackageResolver$NameNotFoundException() {
  }
}
