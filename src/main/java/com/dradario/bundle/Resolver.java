/*
 * Empty interface: the type of resolver that StageBinder.bind stores and ResolverTask holds.
 */
package com.dradario.bundle;

public interface Resolver {
}
