/*
 * A Dagger-style Factory that provides a MenuResolver. Each call to get() reads gameSettings from
 * the current GuitarGame's platform2, rejecting a null value.
 */
package com.dradario.guitar.di.factory

import com.dradario.guitar.GuitarGame
import com.dradario.guitar.l.c.menu.MenuResolver
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

/**
 * The constructor is private, so instances come only from create.
 */
class MainScreenResolverFactory private constructor(
        private val module: ResolverModule,
        private val gameProvider: Provider<GuitarGame>
) : Factory<MenuResolver> {

    /**
     * A null menu resolver from the platform makes checkNotNull throw NullPointerException with this message.
     */
    override fun get(): MenuResolver {
        // The game is fetched from the provider on each get() call. No resolver is cached here.
        val game = gameProvider.get()
        return Preconditions.checkNotNull(
                game.platform2.gameSettings,
                "Cannot return null from a non-@Nullable @Provides method")
    }

    companion object {
        @JvmStatic
        fun create(
                module: ResolverModule,
                gameProvider: Provider<GuitarGame>
        ): Factory<MenuResolver> {
            return MainScreenResolverFactory(module, gameProvider)
        }
    }
}
