package com.dradario.guitar.di.factory;

/**
 * Module of the main menu's subcomponent: the menu resolver comes through
 * MainScreenResolverFactory, the presenter through l.c.menu.MenuPresenterFactory.
 */
public final class ResolverModule {
}
