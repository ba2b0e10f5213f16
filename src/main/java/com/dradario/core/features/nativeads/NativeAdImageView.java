/*
 * Shows one native ad picture as a carousel item, with a spinning progress-circle image in its
 * place until the picture is available. The constructor picks the big or normal image URL and
 * looks it up in the disk cache. On a hit it loads the picture at once; otherwise it starts a
 * download, and onSuccess loads the picture and asks the carousel to re-arrange. The spinner
 * texture lives in one static field shared by all instances and is reached through HELPER; pause
 * disposes it together with this view's own texture.
 */
package com.dradario.core.features.nativeads;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.dradario.core.download.DownloadCallback;
import com.dradario.core.download.Downloader;
import com.dradario.core.io.DiskCache;
import com.dradario.core.carousel.Carousel;
import com.dradario.core.carousel.CarouselItem;

import org.jetbrains.annotations.NotNull;

import java.io.File;

/**
 * The view for native ad item
 */
public final class NativeAdImageView extends CarouselItem implements LifecycleListener, DownloadCallback {

    public static final NativeAdImageViewHelper HELPER = new NativeAdImageViewHelper();

    private static float rotationDelay = 0.1f;
    private static float rotationDegrees = -36f;
    private static String progressCirclePath = "gfx/native_ads/v1/progress_circle.png";

    /**
     * Shared spinner texture, created by the first constructor that finds it null, and disposed
     * and cleared again in pause.
     */
    private static Texture cachedTexture;

    private final Carousel carousel;
    private final NativeAdItem item;
    private Texture texture;

    public static final void setCachedTexture(Texture texture) {
        cachedTexture = texture;
    }

    public static final float getRotationDelay() {
        return rotationDelay;
    }

    public static final float getRotationDegrees() {
        return rotationDegrees;
    }

    public static final String getProgressCirclePath() {
        return progressCirclePath;
    }

    public static final Texture getCachedTexture() {
        return cachedTexture;
    }

    /**
     * Create view associated with specified {@link Carousel} and {@link NativeAdItem}
     *
     *
     * @param carousel   carousel where this view will be used
     * @param item       native ad item
     * @param diskCache  disk cache where this view looks up and stores its image
     * @param x          x position
     * @param y          y position
     * @param isGoldAccount if true, the big image is used (see {@link NativeAdItem#getBigImageUrl()})
     */
    public NativeAdImageView(@NotNull Carousel carousel, @NotNull NativeAdItem item, @NotNull DiskCache diskCache, float x, float y,
                             boolean isGoldAccount) {
        super(x, y, carousel);
        this.carousel = carousel;
        this.item = item;
        // Gold accounts use the big image URL. A null URL for the chosen variant is rejected even
        // when the other variant is set.
        String imageUrl = isGoldAccount ? this.item.getBigImageUrl() : this.item.getImageUrl();

        if (imageUrl == null)
            throw new IllegalArgumentException("Image url cannot be null in native ad: " + this.item.getName() + "!");

        resume();

        // Reuses the shared texture if present, otherwise loads it from the progress circle path;
        // writing it back changes nothing in the reuse case.
        Texture texture = HELPER.getCachedTexture() == null ? new Texture(HELPER.getProgressCirclePath()) : HELPER.getCachedTexture();
        HELPER.setCachedTexture(texture);
        if (HELPER.getCachedTexture() != null)
            HELPER.getCachedTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        Image progressBar = new Image(HELPER.getCachedTexture());
        // Centres the spinner in this item's current size and puts its origin at the centre, so it
        // rotates in place.
        progressBar.setPosition((getWidth() - progressBar.getWidth()) / 2f, (getHeight() - progressBar.getHeight()) / 2f);
        progressBar.setOrigin(Align.center);
        addActor(progressBar);

        // Waits rotationDelay, then turns instantly by rotationDegrees, forever: with 0.1 and -36
        // that is ten steps, so one full turn per second.
        progressBar.addAction(Actions.forever(Actions.delay(HELPER.getRotationDelay(), Actions.rotateBy(HELPER.getRotationDegrees()))));

        // A cached file is loaded synchronously; otherwise the download reports back through
        // onSuccess or onError on this view.
        File file = diskCache.getFile(imageUrl);

        if (file != null) {
            loadTexture(file);
        } else {
            Downloader.download$default(Downloader.instance, imageUrl, diskCache, this, null, 0, 24);
        }
    }

    @Override
    public void pause() {
        // The shared spinner texture is disposed too, so the next view constructed loads it anew.
        if (texture != null) texture.dispose();
        texture = null;

        if (HELPER.getCachedTexture() != null) HELPER.getCachedTexture().dispose();
        HELPER.setCachedTexture(null);

        Gdx.app.removeLifecycleListener(this);
    }

    @Override
    public void resume() {
        Gdx.app.addLifecycleListener(this);
    }

    @Override
    public void dispose() {
    }

    /**
     * Image downloaded successfully, new texture will loaded and items re-arranged in carousel
     * @param file  downloaded file
     */
    @Override
    public void onSuccess(@NotNull File file) {
        // Re-arranging is needed because loadTexture resizes this item to the image's size.
        loadTexture(file);
        carousel.arrangeItems();
    }

    @Override
    public void onError(@NotNull Throwable error) {
        error.printStackTrace();
    }

    /**
     * Builds a linear-filtered texture from the file, sizes the item to the image, centres it
     * vertically in the carousel's height, and replaces every child, the spinner included, with
     * it.
     */
    private void loadTexture(@NotNull File file) {
        texture = new Texture(new FileHandle(file));
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        Image image = new Image(texture);
        setSize(image.getWidth(), image.getHeight());
        image.setY((carousel.getHeight() - image.getHeight()) / 2f);

        clearChildren();
        addActor(image);
    }

    public NativeAdItem getItem() {
        return item;
    }
}
