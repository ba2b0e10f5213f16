/*
 * Builds guitar cards the way the Choose Guitar screen does and checks two things: which carousel
 * events the centred card reports, and where a card places its image. Cards are added in the order
 * NativeAdsSorter returns. Each card gets a carousel event listener attached before any scrolling.
 * The frames are stepped by hand through run, so scrolling advances only while the test drives it.
 */
package com.dradario.guitar.shop.product;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.dradario.core.GdxFakes;
import com.dradario.core.carousel.Carousel;
import com.dradario.core.carousel.CarouselEvent;
import com.dradario.core.carousel.CarouselItem;
import com.dradario.core.carousel.CarouselListener;
import com.dradario.core.features.nativeads.NativeAdsFeature;
import com.dradario.core.features.nativeads.NativeAdsResolver;
import com.dradario.core.features.nativeads.NativeAdsSorter;
import com.dradario.core.features.nativeads.PositionedItem;
import com.dradario.guitar.fretboard.model.GuitarType;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The guitar cards of the Choose Guitar carousel, built as ChooseGuitarScreen builds them: the
 * guitars go through NativeAdsSorter, each becomes a ProductCard, and the saved guitar is centred
 * by its position.
 */
public class ProductCardTest {

    /**
     * The stage height, also used as the screen height of the fake stage.
     */
    private static final int SCREEN_H = 640;

    /**
     * Each carousel event is recorded as "EVENT product".
     */
    private final List<String> events = new ArrayList<String>();
    private Stage stage;
    private Carousel carousel;

    @BeforeClass
    public static void natives() {
        GdxNativesLoader.load();
    }

    @Before
    public void stage() {
        // The carousel is 1136 wide and 380 high, and that height decides where the cards below
        // place their images.
        stage = GdxFakes.stage(1136, SCREEN_H);
        carousel = new Carousel(1136, 380);
        carousel.setListener(new CarouselListener() {
            @Override
            public void onEvent(CarouselEvent event, CarouselItem item) {
                // The cast assumes that every item in the carousel is a ProductCard.
                events.add(event + " " + ((ProductCard) item).getProduct());
            }
        });
        stage.addActor(carousel);
    }

    private static BaseDrawable image(float width, float height) {
        BaseDrawable drawable = new BaseDrawable();
        drawable.setMinWidth(width);
        drawable.setMinHeight(height);
        return drawable;
    }

    /**
     * The stage advances in 1/60 s frames; for 0.5 s that is about 30 frames, depending on float
     * rounding of the sum.
     */
    private void run(float seconds) {
        for (float t = 0; t < seconds; t += 1 / 60f) {
            stage.act(1 / 60f);
        }
    }

    @Test
    public void savedGuitarIsCentredByItsPositionAndTheCardCarriesIt() {
        // With this resolver every item the sorter returns is cast to GuitarType, so the sorted
        // list must hold guitars only.
        NativeAdsResolver noAds = new NativeAdsResolver() {
            @Override public boolean isAppInstalled(String appId) { return false; }
            @Override public String getThumbsCachePath() { return null; }
            @Override public NativeAdsFeature getNativeAdsFeature() { return null; }
        };
        for (PositionedItem item : NativeAdsSorter.INSTANCE.insertNativeAds(noAds, Arrays.asList(GuitarType.values()))) {
            ProductCard card = new ProductCard(image(200, 360), carousel);
            card.setProduct((GuitarType) item);
            carousel.addItem(card);
        }

        // The guitar's position is used directly as the carousel index. It matches the card only
        // while cards are added in the sorter's order.
        carousel.selectIndex(GuitarType.DISTORTION.getPosition(), 0.1f);
        // Half a second of frames lets the scroll finish, so the last two events belong to its
        // end.
        run(0.5f);

        // the scroll passes the cards before it (why the screen attaches its listener only after it)
        assertEquals(Arrays.asList("CENTERED DISTORTION", "SELECTED DISTORTION"), events.subList(events.size() - 2, events.size()));
    }

    @Test
    public void shortImageSitsMidCarouselTallImageAtTheBottom() {
        // The carousel is 380 high. The 300-high image is lifted by (380 - 300) / 2 = 40 and the
        // card stays 300 high. The 400-high image does not fit, so it sits at y 0 and the card
        // grows to 400.
        ProductCard shortCard = new ProductCard(image(200, 300), carousel);
        ProductCard tallCard = new ProductCard(image(200, 400), carousel);

        assertEquals(40, shortCard.getChildren().first().getY(), 0.01f);
        assertEquals(300, shortCard.getHeight(), 0.01f);
        assertEquals(0, tallCard.getChildren().first().getY(), 0.01f);
        assertEquals(400, tallCard.getHeight(), 0.01f);
    }
}
