/*
 * Builds libGDX FileHandleResolvers that look up each file name through Gdx.files under one fixed
 * file type; the no-argument form uses internal files, those packaged with the application.
 */
package com.dradario.core.asset.resolver;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

public final class ResolverFactory {

    private ResolverFactory() {
    }

    /**
     * Resolver for the resources that load themselves (fonts, pixmaps): files shipped with the
     * application.
     */
    public static FileHandleResolver create() {
        return create(Files.FileType.Internal);
    }

    public static FileHandleResolver create(final Files.FileType type) {
        // The anonymous resolver captures type, so all its lookups use that one storage kind.
        return new FileHandleResolver() {
            @Override
            public FileHandle resolve(String fileName) {
                return Gdx.files.getFileHandle(fileName, type);
            }
        };
    }
}
