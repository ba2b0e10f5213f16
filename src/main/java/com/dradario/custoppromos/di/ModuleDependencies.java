/*
 * getUpper returns the shared service provider a module's dependencies wrap.
 */
package com.dradario.custoppromos.di;

public interface ModuleDependencies {
    DependenciesProvider getUpper();
}
