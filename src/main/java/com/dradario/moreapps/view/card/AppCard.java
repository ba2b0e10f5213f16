/*
 * A scene2d group that builds one app card from a background, an icon, a button, a ribbon, a
 * notification image and two distance-field labels, each made on first access by a factory given
 * this card. The constructor adds every child and takes the background's size as the card's
 * starting size, which also lays the children out through sizeChanged. It then loads the icon and
 * background files, from the disk cache if present or else through the downloader, and hands each
 * file to a handler. pause disposes the two textures stored through the static setters and stops
 * lifecycle events; resume registers the card again.
 */
package com.dradario.moreapps.view.card;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import com.dradario.core.download.Downloader;
import com.dradario.core.effects.label.DistanceFieldLabel;
import com.dradario.core.io.DiskCache;

import java.io.File;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class AppCard extends Group implements LifecycleListener {
    /**
     * Property descriptors for the seven lazily made children, one per delegate field below, in
     * the order bg, icon, button, notification, ribbon, titleLabel, descriptionLabel.
     */
    static final KProperty[] delegates = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppCard.class), "bg", "getBg()Lcom/badlogic/gdx/scenes/scene2d/ui/Image;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppCard.class), "icon", "getIcon()Lcom/badlogic/gdx/scenes/scene2d/ui/Image;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppCard.class), "button", "getButton()Lcom/badlogic/gdx/scenes/scene2d/ui/Image;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppCard.class), "notification", "getNotification()Lcom/badlogic/gdx/scenes/scene2d/ui/Image;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppCard.class), "ribbon", "getRibbon()Lcom/badlogic/gdx/scenes/scene2d/ui/Image;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppCard.class), "titleLabel", "getTitleLabel()Lcom/dradario/core/effects/label/DistanceFieldLabel;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppCard.class), "descriptionLabel", "getDescriptionLabel()Lcom/dradario/core/effects/label/DistanceFieldLabel;"))};
    /**
     * Null until stored through setIconTexture, and set back to null after pause disposes it, so a
     * texture is disposed only once.
     */
    private Texture iconTexture;
    private Texture backgroundTexture;
    private final AppCardData style;
    private final String title;
    private final String description;
    private final DiskCache diskCache;
    /**
     * Each value is built on its first get; the constructor's addActor calls force all seven, so
     * none is made later during layout.
     */
    private final Lazy bgDelegate = LazyKt.lazy(new BackgroundImageFactory(this));
    private final Lazy iconDelegate = LazyKt.lazy(new IconImageFactory(this));
    private final Lazy buttonDelegate = LazyKt.lazy(new ButtonImageFactory(this));
    private final Lazy notificationDelegate = LazyKt.lazy(new PrimaryImageFactory(this));
    private final Lazy ribbonDelegate = LazyKt.lazy(new SecondaryImageFactory(this));
    private final Lazy titleLabelDelegate = LazyKt.lazy(new TitleLabelFactory(this));
    private final Lazy descriptionLabelDelegate = LazyKt.lazy(new DescriptionLabelFactory(this));
    /**
     * Background width and height at construction; sizeChanged uses the height to keep the icon at
     * a fixed distance below the top edge when the card's height changes.
     */
    private final Vector2 initialSize;

    /**
     * Static so that code holding only the card can store the texture that pause later disposes.
     */
    public static final void setIconTexture(AppCard card, Texture texture) {
        card.iconTexture = texture;
    }

    public static final void setBackgroundTexture(AppCard card, Texture texture) {
        card.backgroundTexture = texture;
    }

    public final AppCardData getStyle() {
        return this.style;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getDescription() {
        return this.description;
    }

    /**
     * Both textures are nulled after disposal, so a later pause finds nothing to dispose; removing
     * the listener ends lifecycle events for this card.
     */
    @Override
    public final void pause() {
        Texture texture = this.iconTexture;
        if (texture != null) {
            texture.dispose();
        }
        this.iconTexture = null;
        Texture texture2 = this.backgroundTexture;
        if (texture2 != null) {
            texture2.dispose();
        }
        this.backgroundTexture = null;
        Gdx.app.removeLifecycleListener(this);
    }

    @Override
    public final void resume() {
        Gdx.app.addLifecycleListener(this);
    }

    @Override
    public final void dispose() {
    }

    /**
     * Any hit inside the group, whether on a child or on the group itself, is reported as the
     * card, so CardClickListener and CardGestureListener see an AppCard as the event target; a
     * miss stays null.
     */
    @Override
    public final Actor hit(float x, float y, boolean touchable) {
        Actor hit = super.hit(x, y, touchable);
        if (hit != null) {
            return this;
        }
        return hit;
    }

    @Override
    protected final void sizeChanged() {
        super.sizeChanged();
        getBg().setSize(getWidth(), getHeight());
        // The icon keeps its distance from the top: with a starting height of 600 and a height of
        // 500, y = 600 * 0.49 - 100 = 194, which is 100 below its starting y of 294.
        getIcon().setPosition((getWidth() - getIcon().getWidth()) * 0.5f, (this.initialSize.y * 0.49f) - (this.initialSize.y - getHeight()));
        getButton().setPosition((getWidth() - getButton().getWidth()) * 0.5f, getHeight() * 0.05f);
        // The ribbon's top-right corner sits on the card's top-right corner.
        getRibbon().setPosition(getWidth() - getRibbon().getWidth(), getHeight() - getRibbon().getHeight());
        // Three quarters of the notification overlaps the icon's top-right corner and one quarter
        // sticks out; this uses the icon position set two lines above, so the order matters.
        getNotification().setPosition((getIcon().getX() + getIcon().getWidth()) - (getNotification().getWidth() * 0.75f), (getIcon().getY() + getIcon().getHeight()) - (getNotification().getHeight() * 0.75f));
        getTitleLabel().setPosition((getWidth() - getTitleLabel().getPrefWidth()) * 0.5f, getHeight() * 0.38f);
        // The width is set before positioning because the centring on the next line uses the new
        // width.
        getDescriptionLabel().setWidth(getWidth() * 0.94f);
        getDescriptionLabel().setPosition((getWidth() - getDescriptionLabel().getWidth()) * 0.5f, getHeight() * 0.26f);
    }

    private Image getButton() {
        return (Image) this.buttonDelegate.getValue();
    }

    private Image getNotification() {
        return (Image) this.notificationDelegate.getValue();
    }

    private Image getRibbon() {
        return (Image) this.ribbonDelegate.getValue();
    }

    private DistanceFieldLabel getTitleLabel() {
        return (DistanceFieldLabel) this.titleLabelDelegate.getValue();
    }

    private DistanceFieldLabel getDescriptionLabel() {
        return (DistanceFieldLabel) this.descriptionLabelDelegate.getValue();
    }

    public final Image getBg() {
        return (Image) this.bgDelegate.getValue();
    }

    public final Image getIcon() {
        return (Image) this.iconDelegate.getValue();
    }

    public AppCard(AppCardData style, String title, String description, DiskCache diskCache) {
        super();
        // Each check throws before any field is assigned, so a null argument leaves no half-built
        // card.
        Intrinsics.checkParameterIsNotNull(style, "style");
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(description, "description");
        Intrinsics.checkParameterIsNotNull(diskCache, "diskCache");
        this.style = style;
        this.title = title;
        this.description = description;
        this.diskCache = diskCache;
        this.initialSize = new Vector2();
        // The order of adding sets the draw order: background at the bottom, notification on top.
        addActor(getBg());
        addActor(getIcon());
        addActor(getButton());
        addActor(getTitleLabel());
        addActor(getDescriptionLabel());
        addActor(getRibbon());
        addActor(getNotification());
        // The starting size must be stored before setSize, because setSize runs sizeChanged, which
        // reads it for the icon offset.
        this.initialSize.set(getBg().getWidth(), getBg().getHeight());
        setSize(getBg().getWidth(), getBg().getHeight());
        // Use the cached file if present, otherwise download it first.
        if (!(this.style.getIconUrl().length() == 0)) {
            // Reached only for a non-empty URL. A cached file goes to the handler at once, on this
            // thread. Otherwise the downloaded file reaches the handler later through
            // FileCallback, and a download error is only printed.
            String iconUrl = this.style.getIconUrl();
            File iconFile = this.diskCache.getFile(iconUrl);
            Function1<File, Unit> onIconLoaded = new IconFileHandler(this);
            if (iconFile != null) {
                onIconLoaded.invoke(iconFile);
            } else {
                Downloader.download$default(Downloader.instance, iconUrl, this.diskCache, new FileCallback(onIconLoaded), null, 0, 24);
            }
        }
        // The background follows the same cache-or-download path, with SetCardBgFromFile as the
        // handler.
        if (!(this.style.getBackgroundUrl().length() == 0)) {
            String backgroundUrl = this.style.getBackgroundUrl();
            File backgroundFile = this.diskCache.getFile(backgroundUrl);
            Function1<File, Unit> onBackgroundLoaded = new SetCardBgFromFile(this);
            if (backgroundFile != null) {
                onBackgroundLoaded.invoke(backgroundFile);
            } else {
                Downloader.download$default(Downloader.instance, backgroundUrl, this.diskCache, new FileCallback(onBackgroundLoaded), null, 0, 24);
            }
        }
    }
}
