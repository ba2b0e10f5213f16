/*
 * A horizontal carousel group whose size, position, spacing, callback and cards come from a
 * CardListBuilder. layoutCards places the cards in a row with the first one centred. The gesture
 * and click listeners move the cards through the static helpers, which start moveBy actions and
 * set isScrolling. While that flag is set, act wraps cards that leave the view around to the other
 * side and fades each card by its distance from the middle. moveToCenter schedules SettleTask
 * after 0.4 s, which clears the flag and reports the centred card's index to the callback.
 */
package com.dradario.moreapps.view.card;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class CardList extends Group {
    /**
     * Alpha range for the fade in act: maxAlpha for a card near the middle, minAlpha as the floor
     * of the clamp.
     */
    private static float minAlpha = 0.6f;
    private static float maxAlpha = 1.0f;
    public static final CarouselCompanion Companion = new CarouselCompanion((byte) 0);
    final List<AppCard> cards;
    /**
     * Horizontal gap between neighbouring cards, copied from the builder once.
     */
    private final float cardSpacing;
    private final CardGestureListener gestureListener;
    private final CardClickListener clickListener;
    /**
     * Set by every animateCard call and cleared only by onScrollFinished; act wraps and fades
     * cards only while it is true.
     */
    private boolean isScrolling;
    private ItemActionListener callback;
    private final CardListBuilder config;

    /**
     * Run by the delayed action that moveToCenter queues, once the 0.4 s slide has ended.
     */
    static final class SettleTask implements Runnable {
        final CardList cardList;

        SettleTask(CardList cardList) {
            this.cardList = cardList;
        }

        @Override
        public final void run() {
            CardList.onScrollFinished(this.cardList);
        }
    }

    public CardList(CardListBuilder cardListBuilder, byte marker) {
        this(cardListBuilder);
    }

    public static final AppCard getFocusedCard(CardList cardList) {
        return cardList.findCenteredCard();
    }

    public static final void centerCard(CardList cardList, AppCard appCard) {
        cardList.moveToCenter(appCard);
    }

    public static final void focusPrevious(CardList cardList) {
        AppCard focused = cardList.findCenteredCard();
        // With exactly two cards and the first one focused, nothing happens, matching the pan
        // limit in CardGestureListener.
        if (focused != null && (cardList.cards.size() != 2 || cardList.cards.indexOf(focused) != 0)) {
            int indexOf = cardList.cards.indexOf(focused) - 1;
            AppCard previous;
            if (indexOf >= 0) {
                previous = cardList.cards.get(indexOf);
            } else {
                // The index wraps: with three cards and index 0 focused, -1 + 3 selects the last
                // card.
                previous = cardList.cards.get(indexOf + cardList.cards.size());
            }
            // The previous card is first placed one slot left of the focused card, so it slides in
            // from the adjacent position wherever wrapping had put it.
            previous.setX((focused.getX() - cardList.cardSpacing) - previous.getWidth());
            cardList.moveToCenter(previous);
        }
    }

    public static final void focusNext(CardList cardList) {
        AppCard focused = cardList.findCenteredCard();
        if (focused != null && (cardList.cards.size() != 2 || cardList.cards.indexOf(focused) != 1)) {
            int indexOf = cardList.cards.indexOf(focused) + 1;
            AppCard next;
            if (indexOf < cardList.cards.size()) {
                next = cardList.cards.get(indexOf);
            } else {
                // The index wraps: with three cards and index 2 focused, 3 - 3 selects the first
                // card.
                next = cardList.cards.get(indexOf - cardList.cards.size());
            }
            next.setX(focused.getWidth() + focused.getX() + cardList.cardSpacing);
            cardList.moveToCenter(next);
        }
    }

    public static final void onScrollFinished(CardList cardList) {
        cardList.isScrolling = false;
        ItemActionListener itemActionListener = cardList.callback;
        if (itemActionListener != null) {
            // With no cards, findCenteredCard returns null and the index reported is -1.
            itemActionListener.onSelectionChanged(CollectionsKt.indexOf(cardList.cards, cardList.findCenteredCard()));
        }
    }

    private CardList(CardListBuilder cardListBuilder) {
        this.config = cardListBuilder;
        this.cards = new ArrayList<>();
        this.gestureListener = new CardGestureListener(this);
        this.clickListener = new CardClickListener(this);
        this.callback = this.config.getCallback();
        this.cardSpacing = this.config.getCardSpacing();
        // The size must be set before layoutCards, which centres the cards against getWidth.
        setSize(this.config.getSize().x, this.config.getSize().y);
        setPosition(this.config.getPosition().x, this.config.getPosition().y);
        addListener(this.gestureListener);
        addListener(this.clickListener);
        layoutCards();
    }

    public final CardListBuilder getConfig() {
        return this.config;
    }

    public final List<AppCard> getCards() {
        return this.cards;
    }

    public final CardClickListener getClickListener() {
        return this.clickListener;
    }

    public final ItemActionListener getCallback() {
        return this.callback;
    }

    public final void focusCardAt(int index) {
        moveToCenter(this.cards.get(index));
    }

    @Override
    public final void act(float delta) {
        float alpha;
        super.act(delta);
        if (this.isScrolling) {
            int size = this.cards.size();
            Ref.FloatRef xRef = new Ref.FloatRef();
            Ref.FloatRef widthRef = new Ref.FloatRef();
            // Wrap cards that left the visible area around to the other side.
            for (AppCard appCard : this.cards) {
                xRef.element = appCard.getX();
                widthRef.element = appCard.getWidth();
                if (xRef.element < (-widthRef.element)) {
                    // A card wholly past the left edge jumps right by one full cycle of size *
                    // (width + spacing). With three cards 400 wide and 35 apart that is 1305, so x
                    // -450 becomes 855; a card past the right edge moves left by the same amount.
                    appCard.setX(appCard.getX() + ((((float) size) * widthRef.element) + (this.cardSpacing * ((float) size))));
                } else if (xRef.element > getWidth()) {
                    appCard.setX(appCard.getX() - ((((float) size) * widthRef.element) + (this.cardSpacing * ((float) size))));
                }
            }
            // Fade cards by their distance from the center.
            float center = getWidth() * 0.5f;
            Ref.FloatRef distanceRef = new Ref.FloatRef();
            for (AppCard appCard2 : this.cards) {
                distanceRef.element = Math.abs(center - (appCard2.getX() + (appCard2.getWidth() * 0.5f)));
                if (distanceRef.element == 0.0f) {
                    alpha = maxAlpha;
                } else {
                    // The ratio of the middle to the distance is scaled by minAlpha and clamped to
                    // [0.6, 1], then eased with sineIn. Any card within 0.6 of the half-width of
                    // the middle (340.8 when the width is 1136) gets 1. Farther cards clamp at
                    // 0.6, which sineIn maps to about 0.765, the lowest alpha reached.
                    alpha = Interpolation.sineIn.apply(minAlpha, maxAlpha, MathUtils.clamp((center / distanceRef.element) * minAlpha, minAlpha, maxAlpha));
                }
                appCard2.getColor().a = alpha;
            }
        }
    }

    private final void layoutCards() {
        List<AppCard> builderCards = this.config.getCards();
        int lastIndex = builderCards.size() - 1;
        if (lastIndex >= 0) {
            int index = 0;
            while (true) {
                AppCard appCard = builderCards.get(index);
                boolean isLast = index == lastIndex;
                addActor(appCard);
                int count = this.cards.size();
                // The x that centres this card; every slot offset below uses the current card's
                // own width.
                float width = (getWidth() - appCard.getWidth()) * 0.5f;
                if (isLast) {
                    // count equals the index. A single card is centred, the second of two goes one
                    // slot right, and with three or more the last goes one slot left of centre so
                    // that it wraps in from the left.
                    if (count == 0) {
                        appCard.setX(width);
                    } else if (count == 1) {
                        appCard.setX(appCard.getWidth() + width + this.cardSpacing);
                    } else {
                        appCard.setX((width - appCard.getWidth()) - this.cardSpacing);
                    }
                } else {
                    // With a width of 1136, cards 400 wide and spacing 35, centred x is 368, so
                    // card 0 is at 368, card 1 at 803, and with four cards the last is at 368 -
                    // 435 = -67.
                    appCard.setX((((float) count) * (appCard.getWidth() + this.cardSpacing)) + width);
                }
                this.cards.add(appCard);
                if (index == lastIndex) {
                    break;
                }
                index++;
            }
        }
    }

    static void scrollCards(CardList cardList, float deltaX, float deltaY, int mask) {
        // Clearing the group's actions also drops any pending SettleTask, so the flag stays set
        // until a later moveToCenter settles.
        cardList.clearActions();
        for (AppCard appCard : cardList.cards) {
            // Mask 24 gives each card a 0.1 s linear move.
            animateCard$default(cardList, appCard, deltaX, 0.0f, 0.0f, null, 24);
        }
    }

    private final void moveToCenter(AppCard appCard) {
        // Offset = middle - x - width/2. A card at x 803 and 400 wide in a list 1136 wide gives
        // 568 - 803 - 200 = -435, and every card moves by that amount.
        float width = (getWidth() * 0.5f) - appCard.getX();
        float offset = width - (appCard.getWidth() * 0.5f);
        // Clearing the old delay keeps a single settle callback; clearing each card's actions
        // stops moves already under way from adding to this one.
        clearActions();
        addAction(Actions.delay(0.4f, Actions.run(new SettleTask(this))));
        for (AppCard appCard2 : this.cards) {
            appCard2.clearActions();
            Interpolation interpolation = Interpolation.sineOut;
            Intrinsics.checkExpressionValueIsNotNull((Object) interpolation, "Interpolation.sineOut");
            animateCard$default(this, appCard2, offset, 0.0f, 0.4f, interpolation, 4);
        }
    }

    private final AppCard findCenteredCard() {
        Iterable<AppCard> cardsIterable = this.cards;
        Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(cardsIterable, 10));
        for (AppCard appCard : cardsIterable) {
            // Pairs each card with the x of its middle.
            collection.add(TuplesKt.to(appCard, appCard.getX() + appCard.getWidth() * 0.5f));
        }
        Object obj;
        Iterator it = ((Iterable) collection).iterator();
        if (!it.hasNext()) {
            obj = null;
        } else {
            Object next = it.next();
            float floatValue = ((Number) ((Pair) next).getSecond()).floatValue();
            float abs = Math.abs((getWidth() * 0.5f) - floatValue);
            while (it.hasNext()) {
                Object next2 = it.next();
                float floatValue2 = ((Number) ((Pair) next2).getSecond()).floatValue();
                float abs2 = Math.abs((getWidth() * 0.5f) - floatValue2);
                // The comparison is strict, so on a tie the earlier card in the list wins.
                if (Float.valueOf(abs).compareTo(Float.valueOf(abs2)) > 0) {
                    next = next2;
                    abs = abs2;
                }
            }
            obj = next;
        }
        Pair pair = (Pair) obj;
        if (pair != null) {
            return (AppCard) pair.getFirst();
        }
        return null;
    }

    static void animateCard$default(CardList cardList, AppCard appCard, float x, float y, float actionTime, Interpolation interpolation, int mask) {
        // Each set mask bit replaces an argument: 2 sets x to 0, 4 sets y to 0, 8 sets the
        // duration to 0.1 s, and 16 sets the interpolation to linear.
        if ((mask & 2) != 0) {
            x = 0.0f;
        }
        if ((mask & 4) != 0) {
            y = 0.0f;
        }
        if ((mask & 8) != 0) {
            actionTime = 0.1f;
        }
        if ((mask & 16) != 0) {
            Interpolation interpolation2 = Interpolation.linear;
            Intrinsics.checkExpressionValueIsNotNull((Object) interpolation2, "Interpolation.linear");
            interpolation = interpolation2;
        }
        cardList.isScrolling = true;
        Intrinsics.checkParameterIsNotNull(interpolation, "interpolation");
        appCard.addAction(Actions.moveBy(x, y, actionTime, interpolation));
    }
}
