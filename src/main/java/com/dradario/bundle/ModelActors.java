/*
 * Builds scene2d actors from layout models: images and groups take both their size and position
 * from an ActorModel, while distance-field labels take only the position. Atlas images use a
 * nine-patch or a plain region drawable, depending on the model. The remaining helpers attach a
 * ClickTargetListener to an actor and add several actors to a group, and both skip null input.
 */
package com.dradario.bundle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.dradario.core.asset.managed.AtlasAsset;
import com.dradario.core.effects.DistanceFieldShader;
import com.dradario.core.effects.DrawableFactory;
import com.dradario.core.effects.label.DistanceFieldLabel;
import com.dradario.core.effects.label.DistanceFieldLabelStyle;
import com.dradario.core.model.ActorModel;
import com.dradario.core.model.ImageModel;
import com.dradario.guitar.fretboard2.ButtonClickHandler;
import com.dradario.moreapps.RegionDrawableKt;

public final class ModelActors {
    // Bits of mask mark arguments that fall back to their defaults.
    public static Image createImage(ActorModel actorModel, Drawable drawable, Scaling scaling, int align, int mask) {
        // Bit 4 resets scaling to stretch and bit 8 resets align to center; for example, mask 12
        // resets both and mask 0 keeps the passed values. Other bits have no effect.
        if ((mask & 4) != 0) {
            scaling = Scaling.stretch;
        }
        if ((mask & 8) != 0) {
            align = Align.center;
        }
        return ModelActors.buildImage(actorModel, drawable, scaling, align);
    }

    private static Image buildImage(ActorModel actorModel, Drawable drawable, Scaling scaling, int align) {
        Image image = new Image(drawable, scaling, align);
        // The model's width and height replace the drawable's natural size.
        ModelActors.applyModelBounds(actorModel, image);
        return image;
    }

    // The image is always stretched and centered, whatever scaling, align and mask say.
    public static Image createImageFromAtlas(ImageModel imageModel, AtlasAsset atlasAsset, Scaling scaling, int align, int mask) {
        Scaling stretch = Scaling.stretch;
        ActorModel actorModel = (ActorModel) imageModel;
        Drawable drawable;
        if (imageModel.isNinepatch()) {
            // Nine-patch models look up a patch drawable for the model in the atlas's get()
            // result; other models take the region named by getSource and wrap it as a drawable.
            NinePatchDrawable ninePatchDrawable = DrawableFactory.findNinePatchDrawable(imageModel, atlasAsset.get());
            drawable = ninePatchDrawable;
        } else {
            drawable = (Drawable) RegionDrawableKt.toDrawable(atlasAsset.findRegion(imageModel.getSource()));
        }
        return ModelActors.buildImage(actorModel, drawable, stretch, Align.center);
    }

    public static final Group createGroup(ActorModel actorModel) {
        Group group = new Group();
        ModelActors.applyModelBounds(actorModel, group);
        return group;
    }

    public static final DistanceFieldLabel createLabel(ActorModel actorModel, BitmapFont bitmapFont, DistanceFieldShader distanceFieldShader, Color color, String text) {
        // Every label gets a new style object built from the given font and color.
        DistanceFieldLabelStyle distanceFieldLabelStyle = new DistanceFieldLabelStyle(bitmapFont, color);
        DistanceFieldLabel distanceFieldLabel = new DistanceFieldLabel(text, distanceFieldLabelStyle);
        distanceFieldLabel.setShader(distanceFieldShader);
        // Only x and y come from the model; the model's width and height are not applied to
        // labels.
        distanceFieldLabel.setPosition(actorModel.getX(), actorModel.getY());
        return distanceFieldLabel;
    }

    public static final void applyModelBounds(ActorModel actorModel, Actor actor) {
        actor.setSize(actorModel.getWidth(), actorModel.getHeight());
        actor.setPosition(actorModel.getX(), actorModel.getY());
    }

    public static final void addClickListener(Actor actor, ButtonClickHandler buttonClickHandler) {
        if (actor != null) {
            // A null actor is skipped; a null handler still attaches a listener, which then
            // ignores clicks.
            actor.addListener((EventListener) new ClickTargetListener(buttonClickHandler));
        }
    }

    public static final void addActors(Group group, Actor... actors) {
        // A null group does nothing. Null entries are skipped and the rest are added in argument
        // order, so later actors draw above earlier ones.
        if (group != null) {
            for (int i = 0; i < actors.length; i++) {
                Actor actor = actors[i];
                if (actor != null) {
                    group.addActor(actor);
                }
            }
        }
    }
}
