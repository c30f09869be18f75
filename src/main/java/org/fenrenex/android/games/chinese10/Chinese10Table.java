/*
 * Shows the card table and plays its animations: seat 0's hand along the bottom, seats 1 and 2
 * standing at the left and right edges, a row of table cards in the middle, a two-sprite stock
 * with a count label, and a points legend. onLayout derives every position from the view size and
 * the deck's card size. drawScenery paints the legend into the area onLayout reserved. The public
 * animate* methods show takes, drops, stock turns and initial captures, and they share the sprite
 * manager and the table hand. When the player releases the stock top or a seat-0 card, dragDone
 * chooses between taking, dropping and sending the card back, and passes moves to the delegate.
 */
package org.fenrenex.android.games.chinese10;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;

import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.fenrenex.android.FenreNexConfig;
import org.fenrenex.android.activity.FenreNexActivity;
import org.fenrenex.android.ad.AdDispenser;
import org.fenrenex.android.card.CardSprite;
import org.fenrenex.android.card.CardTable;
import org.fenrenex.android.card.CardTurnAnimation;
import org.fenrenex.android.card.Deck;
import org.fenrenex.android.card.Hand;
import org.fenrenex.android.paintable.PaintableTextBox;
import org.fenrenex.android.sprite.FadeAnimation;
import org.fenrenex.android.sprite.LabelSprite;
import org.fenrenex.android.sprite.MoveAnimation;
import org.fenrenex.android.sprite.Sprite;
import org.fenrenex.android.sprite.SpriteListener;
import org.fenrenex.android.sprite.SpriteManager;
import org.fenrenex.android.util.ResourceLoader;
import org.fenrenex.android.util.ScreenSize;
import org.fenrenex.android.util.Tooltip;
import org.fenrenex.card.Card;
import org.fenrenex.card.CardCollectionId;
import org.fenrenex.card.Cards;
import org.fenrenex.execute.ThrottledExecutor;
import org.fenrenex.games.card.chinese10.Chinese10Rules;
import org.fenrenex.games.card.chinese10.Chinese10Variant;
import org.fenrenex.games.card.chinese10.human.Chinese10Viewer;
import org.fenrenex.games.card.chinese10.model.Chinese10Model;

public class Chinese10Table extends CardTable {

    /**
     * Supplies pixel sizes through getPixels and the screen size class that decides whether the
     * legend gets a border.
     */
    private final ResourceLoader res;

    /**
     * Draggable top of the stock. undoDrag and resetStock return it to its origin, and the card it
     * shows changes as the stock is turned.
     */
    private final CardSprite stockTop;

    /**
     * Bottom of the stock pile. It shows a back while cards remain and a placeholder once the
     * count is zero.
     */
    private final CardSprite stockBottom;

    /**
     * Shows the remaining stock count over the lower part of the stock card.
     */
    private final LabelSprite stockLabel;

    /**
     * Cards lying in the middle. The take and drop animations delete from and insert into these
     * slots.
     */
    private final Hand tableCards;

    /**
     * Receives the player's take and drop requests. It must be set before any drag on this table
     * ends, because the drag handlers call it without a null check.
     */
    private Chinese10Viewer.Delegate delegate;

    private final Chinese10Rules rules;

    /**
     * Points legend built once in the constructor from the model's variant. setModel only updates
     * the rules, so the legend text keeps the first variant.
     */
    private final PaintableTextBox ruleBox;

    /**
     * Border drawn behind the legend. It stays null on small screens, and drawScenery checks for
     * that.
     */
    private Drawable ruleBoxBg;

    private Rect ruleBoxBgPadding;

    /**
     * Legend area written by onLayout and read by drawScenery, which centers the text inside it.
     */
    private int ruleBoxLeft;

    private int ruleBoxRight;

    private int ruleBoxTop;

    private int ruleBoxBottom;

    public Chinese10Table(FenreNexActivity activity,
            ThrottledExecutor executor, Chinese10Model model) {
        // The rules' seat count sets the number of seats. getHand is used below with 0, 1 and 2.
        super(activity, executor, Chinese10Rules.SEAT_COUNT);

        Resources resources = getResources();

        this.res = new ResourceLoader(activity);

        Deck deck = getDeck();
        SpriteManager spriteManager = getSpriteManager();

        // Drag callbacks from the sprites arrive through this listener, which is how a released
        // card reaches dragDone.
        spriteManager.subscribeSpriteListener(createSpriteListener());

        // Stock sprites
        this.stockTop = new CardSprite(deck, Card.UNKNOWN);
        this.stockBottom = new CardSprite(deck, Card.UNKNOWN);
        // Depth 1 keeps the top card over the bottom one, and the label at depth 2 sits above
        // both.
        stockTop.setDepth(1);
        stockBottom.setDepth(0);
        spriteManager.addSprite(stockTop);
        spriteManager.addSprite(stockBottom);

        // stock label
        stockLabel = new LabelSprite(ResourcesCompat.getDrawable(resources,
                R.drawable.g4a_name_frame, null)) {
            @Override
            public void calculateSize() {
                super.calculateSize();
                // The width is forced to two thirds of a card width after the base computation, so
                // the label fits across the stock card it overlays.
                this.width = Chinese10Table.this.getDeck().getCardWidth() * 2 / 3;
            }
        };
        stockLabel.setText("0");
        stockLabel.setTextSize(resources
                .getDimension(R.dimen.g4a_nameLabelSize));
        stockLabel.setDepth(2);
        spriteManager.addSprite(stockLabel);

        // Table cards
        tableCards = new Hand(new CardCollectionId("table"), resources,
                spriteManager, null, Hand.Orientation.HORIZONTAL);
        tableCards.setDeck(deck);
        addContainer(tableCards);
        
        rules = new Chinese10Rules(model);
        
        final int textSize = (int) resources.getDimension(R.dimen.rules_text_size); 
        ruleBox = new PaintableTextBox(activity, Layout.Alignment.ALIGN_CENTER, textSize);
        ruleBox.addBoldString(resources.getString(R.string.points_title) + "\n");
        // CHINESE10 gets four point lines and every other variant gets three. Only the last line
        // has no trailing newline, so the box does not end on an empty line.
        if (model.getVariant() == Chinese10Variant.CHINESE10) {
            ruleBox.addString(resources.getString(R.string.ct_points_red_two_eight) + "\n");
            ruleBox.addString(resources.getString(R.string.ct_points_red_nine_king) + "\n");
            ruleBox.addString(resources.getString(R.string.ct_points_red_ace) + "\n");
            ruleBox.addString(resources.getString(R.string.ct_points_ace_spades));
        } else { 
            ruleBox.addString(resources.getString(R.string.rb_points_black_two_eight) + "\n");
            ruleBox.addString(resources.getString(R.string.rb_points_black_nine_king) + "\n");
            ruleBox.addString(resources.getString(R.string.rb_points_ace_spades));
        }
        // On small screens ruleBoxBg and its padding stay null. Elsewhere the padding read here
        // widens the border around the text in drawScenery.
        if (res.getScreenSize() != ScreenSize.SMALL) {
            ruleBoxBg = resources.getDrawable(R.drawable.g4a_simple_border);
            ruleBoxBgPadding = new Rect();
            ruleBoxBg.getPadding(ruleBoxBgPadding);
        }
    }

    public void setModel(Chinese10Model model) {
        rules.setModel(model);
    }

    private SpriteListener createSpriteListener() {
        return new SpriteListener() {

            // Lifts the dragged card above hand and table sprites and gives it a full shadow;
            // undoDrag restores both if the card is sent back. The cast assumes that only card
            // sprites are made draggable.
            @Override
            public void dragStarted(Sprite sprite) {
                sprite.setDepth(12000);
                ((CardSprite) sprite).setDropShadowAlpha(255);
            }

            @Override
            public void dragAborted(Sprite sprite) {
            }

            @Override
            public void dragDone(Sprite sprite) {
                Chinese10Table.this.dragDone(sprite);
            }

            @Override
            public void dragged(Sprite sprite, int x, int y) {
            }

            @Override
            public void renderRequested() {
            }

            @Override
            public void showTooltip(Tooltip tooltip) {
            }

            @Override
            public void spriteClicked(Sprite sprite) {
            }
        };
    }

    public void setDelegate(Chinese10Viewer.Delegate delegate) {
        this.delegate = delegate;
    }

    @Override
    protected Hand.Orientation getHandOrientation(int index) {
        // Seat 0 runs along the bottom edge, and seats 1 and 2 stand vertically at the side edges,
        // as onLayout places them.
        return index == 0 ? Hand.Orientation.HORIZONTAL : Hand.Orientation.VERTICAL;
    }

    /**
     * Caps the card size so seven cards fit across with 16 px spare and two cards fit down with 12
     * px spare. For an 800 x 480 view this gives (800 - 16) / 7 = 112 wide and (480 - 12) / 2 =
     * 234 high.
     */
    private void applyCardSizeHeuristic(int width, int height) {
        int cardWidth = (width - 16) / 7;
        int cardHeight = (height - 12) / 2;
        getDeck().setMaxSize(getPreferences(), cardWidth, cardHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        int cx = right - left;
        int cy = bottom - top;

        // The deck size has to be set first, because every card width and height read below comes
        // from it.
        applyCardSizeHeuristic(cx, cy);

        Deck deck = getDeck();
        int totalSeparation = res.getPixels(2);

        FenreNexActivity activity =  getActivity();

        int topMost = 0;
        
        // When banners are shown, the table row starts below a strip as tall as the banner format.
        // Otherwise only the separation is left at the top.
        if (FenreNexConfig.showBanners(getActivity())) {
            AdDispenser adDispenser = activity.getGameApplication()
                    .getAdDispenser();
            int lineHeight = adDispenser.getBannerFormat().getHeight();
            
            topMost = res.getPixels(lineHeight);
        }

        topMost += totalSeparation;

        int handCardWidth = deck.getWidth();
        int handCardHeight = deck.getHeight();
        // Room for four cards with a tenth of a card between neighbours, centered horizontally.
        // With 100 px cards in an 800 px view this is 430 px wide, spanning 185 to 615.
        int handWidth = 4 * handCardWidth + 3 * (handCardWidth / 10);
        int handLeft = ((left + right) - handWidth) / 2;
        int handRight = handLeft + handWidth;

        Hand hand = getHand(0);
        // The seat-0 hand sits one separation above the bottom edge.
        int yHand = bottom - handCardHeight - totalSeparation;
        hand.layout(handLeft, yHand, handRight, yHand + handCardHeight, cx, cy);

        int sideCardWidth = deck.getWidth();
        int sideHandTop = totalSeparation;
        int tableBottom = yHand - totalSeparation;

        // The side hands run from the top to a twelfth of a card above the table bottom. The
        // legend area starts at that line, below the left hand.
        int sideHandBottom = tableBottom - handCardHeight / 12;

        hand = getHand(1);

        int sideLeftHandRight = left + totalSeparation + sideCardWidth;
        hand.layout(left + totalSeparation, sideHandTop, sideLeftHandRight,
                sideHandBottom, cx, cy);

        int sideHandLeft = right - sideCardWidth - totalSeparation;
        int sideRightHandRight = sideHandLeft + sideCardWidth;
        hand = getHand(2);
        hand.layout(sideHandLeft, sideHandTop, sideRightHandRight,
                sideHandBottom, cx, cy);

        // The table cards
        int tableRight = sideHandLeft - totalSeparation;
        // The table row fills the gap between the two side hands, and between the top strip and
        // the seat-0 hand.
        int tableLeft = sideLeftHandRight + totalSeparation;
        tableCards.layout(tableLeft, topMost + totalSeparation, tableRight,
                tableBottom, cx, cy);

        //
        // Stock sprites
        //

        handCardWidth = deck.getWidth();
        handCardHeight = deck.getHeight();

        // Places the stock halfway between the seat-0 hand's right edge and the view's right edge,
        // but never closer than one card plus separation to that edge. With right 800, separation
        // 4, 100 px cards and handRight 615: min(696, 657) = 657.
        int stockLeft = Math.min(right
                - totalSeparation - handCardWidth,
                (right + handRight - handCardWidth) / 2);
        int stockTop = bottom - totalSeparation - handCardHeight;

        // Both stock sprites share one spot, so the top card covers the bottom one until it is
        // dragged or reset.
        this.stockTop.move(stockLeft, stockTop);
        this.stockBottom.move(stockLeft, stockTop);

        // stock label
        stockLabel.calculateSize();
        // calculateSize must run first, so the label can be centered across the card and set one
        // separation above the card's bottom.
        stockLabel.move(stockLeft + (handCardWidth - stockLabel.getWidth())
                / 2, stockTop + handCardHeight - stockLabel.getHeight()
                - totalSeparation);
        
        // The legend takes the lower-left corner, left of the seat-0 hand and below the left side
        // hand.
        ruleBoxLeft = 0;
        ruleBoxRight = handLeft;
        ruleBoxTop = sideHandBottom;
        ruleBoxBottom = bottom;

        ruleBox.setSize(ruleBoxRight - ruleBoxLeft, ruleBoxBottom - ruleBoxTop);
    }

    /**
     * Makes the stock top draggable. stopStockMove turns this off again after the delegate accepts
     * a take or drop.
     */
    public void startStockPhase() {
        stockTop.setDraggable(true);
    }

    /**
     * Makes seat-0 cards draggable until stopHandMove runs after an accepted move.
     */
    public void startHandPhase() {
        getHand(0).enableDragging();
    }

    private void stopHandMove() {
        getHand(0).disableDragging();
    }

    private void stopStockMove() {
        stockTop.setDraggable(false);
    }

    /**
     * Clones the slot's sprite before deleting the slot. The flying copy keeps the card's look and
     * place while the hand closes the gap, over a preference duration bounded by 300 and 1500.
     */
    public void animateTakeHandCard(int teamIndex, Card origin, int slot,
            Cards taken, boolean sweep) {
        Hand hand = getHand(teamIndex);
        CardSprite originSprite = hand.getSprite(slot);
        CardSprite cloneSprite = originSprite.clone();

        // Remove origin sprite
        originSprite.setDropShadowAlpha(0);
        hand.animateDeleteSlot(slot, getPreferences().getAnimationDuration(300, 1500), 0);

        animateTakeCards(teamIndex, origin, taken, cloneSprite, sweep);
    }

    /**
     * The clone is taken before resetStock clears the stock top and sends it home, so the copy
     * starts where the card was released and keeps its face. Depth + 1 and a full shadow lift the
     * copy over the reset stock.
     */
    public void animateTakeStockCard(int teamIndex, Card origin, Cards taken, boolean sweep) {
        CardSprite cloneSprite = stockTop.clone();
        cloneSprite.setDepth(cloneSprite.getDepth() + 1);
        resetStock();
        cloneSprite.setDropShadowAlpha(255);
        animateTakeCards(teamIndex, origin, taken, cloneSprite, sweep);
    }

    /**
     * Flies the playing card and each taken table card next to the seat's hand, then fades them
     * out. The target starts at the hand center moved half a card left. Seat 0 then moves a
     * further half card left and one card up, seat 1 half a card back right and half a card up,
     * and seat 2 half a card left and half a card up. With 100 x 150 cards and a center of (400,
     * 500), seat 0 targets (300, 350).
     */
    private void animateTakeCards(int teamIndex, Card origin, Cards taken,
            CardSprite cloneSprite, boolean sweep) {
        Hand hand = getHand(teamIndex);
        SpriteManager spriteManager = getSpriteManager();
        Deck deck = getDeck();
        int duration = getPreferences().getAnimationDuration(200, 1000);
        int cardWidth = deck.getWidth();
        int cardHeight = deck.getHeight();
        Point target = hand.getCenter();
        target.x -= cardWidth / 2;
        if (teamIndex == 0) {
            target.x -= cardWidth / 2;
            target.y -= cardHeight;
        } else if (teamIndex == 1) {
            target.x += cardWidth / 2;
            target.y -= cardHeight / 2;
        } else if (teamIndex == 2) {
            target.x -= cardWidth / 2;
            target.y -= cardHeight / 2;
        }

        List<CardSprite> sprites = new ArrayList<CardSprite>();

        // The sprite we get from the stock can be unknown itself, so we have to
        // animate a turn
        sprites.add(cloneSprite);
        // Depth 20000 keeps the playing card over the taken table copies at 19000, and both sit
        // above a dragged card at 12000.
        cloneSprite.setDepth(20000);
        spriteManager.addSprite(cloneSprite);
        // A face-down clone is turned to show origin in place. The movement below waits for the
        // same duration, so the turn runs before the card leaves.
        if (cloneSprite.getCard().isUnknown()) {
            CardTurnAnimation turnAnimation = new CardTurnAnimation(
                    cloneSprite, origin, duration);
            spriteManager.scheduleAnimation(turnAnimation, null, 0);
        }

        // all other sprites from table are put as clones into the animation and
        // then deleted from the table

        List<Integer> deleteSlots = new ArrayList<Integer>();
        // Slots are looked up while every taken card is still on the table. They are then deleted
        // together, so no lookup sees a shifted slot.
        Iterator<Card> iter = taken.iterator();
        while (iter.hasNext()) {
            Card card = iter.next();
            int slot = tableCards.getSlot(card);
            deleteSlots.add(slot);
            CardSprite sprite = tableCards.getSprite(slot);
            CardSprite spriteClone = sprite.clone();
            sprites.add(spriteClone);
            spriteClone.setDepth(19000);
            spriteManager.addSprite(spriteClone);
        }

        // When sweep is set, the announcement goes through the runnable given to the delete
        // animation rather than being shown at once.
        tableCards.animateDeleteSlots(deleteSlots, duration, 0, new Runnable() {

            @Override
            public void run() {
                if (sweep) {
                    showAnnouncement(getResources().getString(R.string.sweep), Color.CYAN);
                }
            }});
        
        // The duration is passed as the delay, so the cards start moving only after that time.
        animateTakeCards(sprites, target, duration);
    }

    /**
     * Each sprite moves for a time based on its own distance, starting after delay ms. It then
     * fades from 255 to 0 and is removed from the sprite manager. The fade is scheduled at
     * moveDuration + delay, so it begins as the move ends.
     */
    private void animateTakeCards(List<CardSprite> sprites, Point target,
            int delay) {
        int fadeDuration = getPreferences().getAnimationDuration(200, 1000);
        final SpriteManager spriteManager = getSpriteManager();
        for (final CardSprite sprite : sprites) {
            int moveDuration = getMoveDuration(sprite.getPosition(), target);
            MoveAnimation moveAnimation = new MoveAnimation(sprite,
                    sprite.getPosition(), target, moveDuration);
            FadeAnimation fadeAnimation = new FadeAnimation(sprite, 255, 0,
                    fadeDuration);

            Runnable removeOperation = new Runnable() {
                @Override
                public void run() {
                    spriteManager.removeSprite(sprite);
                }
            };

            spriteManager.scheduleAnimation(moveAnimation, null, delay);
            spriteManager.scheduleAnimation(fadeAnimation, removeOperation,
                    moveDuration + delay);
        }
    }

    /**
     * Twice the preferences' card duration for the distance between the two points.
     */
    private int getMoveDuration(Point startPosition, Point targetPosition) {
        return getPreferences().getCardAnimationDuration(getContext(), startPosition, targetPosition) * 2;
    }

    /**
     * Gives the landing point for a card inserted at slot. An empty hand gives its center. A slot
     * at or past the count gives the last card's position: with three cards, slot 5 uses slot 2.
     * Any other slot gives the card now in it.
     */
    private Point getHandCardPosition(Hand hand, int slot) {
        int count = hand.getCardCount();
        if (count == 0)
            return hand.getCenter();

        if (slot >= count) {
            return hand.getSprite(count - 1).getPosition();
        }

        return hand.getSprite(slot).getPosition();
    }

    /**
     * Deletes the hand slot over 400 ms while the table animates an insert starting from where
     * that card was. Only seat 0's card flies face up; for other seats the table receives UNKNOWN
     * as the shown card, with origin passed as well.
     */
    public void animateDropHandCard(int teamIndex, Card origin, int slot,
            int dropSlot) {
        System.err.println("animateDropHand at "
                + System.currentTimeMillis());
        Hand hand = getHand(teamIndex);
        CardSprite originSprite = hand.getSprite(slot);
        Point startPosition = originSprite.getPosition();

        // Remove origin sprite
        originSprite.setDropShadowAlpha(0);
        hand.animateDeleteSlot(slot, 400, 0);

        Card card = (teamIndex == 0) ? origin : Card.UNKNOWN;
        Point target = getHandCardPosition(tableCards, dropSlot);

        int moveDuration = getMoveDuration(startPosition, target);
        tableCards.animateInsertCard(dropSlot, card, startPosition, origin,
                moveDuration, 0);
    }

    /**
     * The start point is read from stockTop before resetStock returns it to its origin, so these
     * calls must stay in this order.
     */
    public void animateDropStockCard(int teamIndex, Card origin, int dropSlot) {
        System.err.println("animateDropStock at "
                + System.currentTimeMillis());
        Point target = getHandCardPosition(tableCards, dropSlot);

        int moveDuration = getMoveDuration(stockTop.getPosition(), target);
        tableCards.animateInsertCard(dropSlot, origin, stockTop.getPosition(),
                origin, moveDuration, 0);

        resetStock();
    }

    /**
     * Returns the stock top to rest: no card, at its origin, at depth 1 under the label, and with
     * no shadow.
     */
    private void resetStock() {
        stockTop.setCard(null);
        stockTop.moveToOrigin();
        stockTop.setDepth(1);
        stockTop.setDropShadowAlpha(0);
    }

    /**
     * Sets the stock top face down and runs a turn animation that reveals newCard. The label and
     * the bottom sprite follow stockSize, and zero shows the placeholder beneath the turned card.
     */
    public void animateTurnStock(Card newCard, int stockSize) {
        System.err.println("animateTurnStock at "
                + System.currentTimeMillis());
        setStockSize(stockSize);
        if (stockSize == 0) {
            stockBottom.setCard(Card.PLACEHOLDER);
        }
        int duration = CardTurnAnimation.getDefaultDuration(getPreferences());
        this.stockTop.setCard(Card.UNKNOWN);
        CardTurnAnimation turnAnimation = new CardTurnAnimation(stockTop,
                newCard, duration);
        SpriteManager spriteManager = getSpriteManager();
        spriteManager.scheduleAnimation(turnAnimation, null, 0);
    }

    /**
     * Passes the work to the throttled executor, so this returns before any sprite is created.
     */
    public void animateInitialCards(final int team, final Cards takenCards) {
        getExecutor().execute(new Runnable() {
            public void run() {
                doAnimateInitialCards(team, takenCards);
            }
        });
    }

    /**
     * Lays the taken cards out in a horizontal row within the table bounds, a fifth of a card
     * apart. They then fly to the seat's hand center, offset by half a card, and start moving
     * after 1000 ms.
     */
    void doAnimateInitialCards(int team, Cards taken) {
        Deck deck = getDeck();
        Point target = getHand(team).getCenter();
        target.x -= deck.getWidth() / 2;
        target.y -= deck.getHeight() / 2;
        Point[] locations = Hand.calcHorizontalLocations(deck, taken,
                tableCards.getBounds(), deck.getWidth() / 5);
        SpriteManager spriteManager = getSpriteManager();
        List<CardSprite> sprites = new ArrayList<CardSprite>();
        int size = taken.size();
        for (int i = 0; i < size; i++) {
            Card card = taken.get(i);
            CardSprite sprite = new CardSprite(deck, card);
            Point point = locations[i];
            sprite.move(point);
            sprites.add(sprite);
            spriteManager.addSprite(sprite);
        }
        invalidate();
        animateTakeCards(sprites, target, 1000);
    }

    /**
     * Shows the count, and shows a placeholder instead of a back at the pile bottom once the stock
     * is empty.
     */
    public void setStockSize(int size) {
        stockLabel.setText(String.valueOf(size));
        stockBottom.setCard(size == 0 ? Card.PLACEHOLDER : Card.UNKNOWN);
    }

    public void setTableCards(Cards cards) {
        tableCards.setCards(cards);
    }

    /**
     * Routes the stock top to the stock handling and treats every other sprite as a seat-0 hand
     * card.
     */
    void dragDone(Sprite sprite) {
        // Only card sprites are draggable on this table
        CardSprite cardSprite = (CardSprite) sprite;

        if (sprite == stockTop) {
            stockDragDone(cardSprite);
        } else {
            handDragDone(cardSprite);
        }
    }

    /**
     * Sends the card back when its center lies below a point a quarter card above its origin. With
     * 160 px cards and origin y 400, that is any top below 280. Otherwise the table card nearest
     * horizontally is tried, and the any-card search is reached only with an empty table. An
     * accepted move ends stock dragging; a refused one returns the card.
     */
    private void stockDragDone(CardSprite cardSprite) {
        Deck deck = getDeck();

        Point position = cardSprite.getPosition();
        Point cardCenter = cardSprite.getCenter();

        // Is the position below the origin (with a margin of one quarter card
        // height) ?
        if (position.y + deck.getHeight() / 2 > cardSprite.getOrigin().y
                - deck.getHeight() / 4) {
            undoDrag(cardSprite);
            return;
        }

        // lets only consider the y position
        if (cardSprite.getPosition().y >= cardSprite.getOrigin().y
                - deck.getHeight() / 5) {
            undoDrag(cardSprite);
            return;
        }

        // We didn't nag immediately, so let's determine the actual position of
        // the card
        Card card = cardSprite.getCard();

        CardSprite target = findClosestTableSprite(cardCenter.x, cardCenter.y);

        if (target != null) {
            // If there is a closest card, try to actually take that card
            if (tryTakeStockCard(card, target.getCard())) {
                // the card itself has been consumed by the take operation, so
                // let's stop moving it
                stopStockMove();
            } else {
                undoDrag(cardSprite);
            }

            return;
        }

        // No target determined, let's look for any card we can catch
        if (tryTakeAnyStockCard(card)) {
            stopStockMove();
        } else {
            undoDrag(cardSprite);
        }
    }

    /**
     * Compares only horizontal center distance and ignores y. The first card wins a tie, and the
     * result is null only when the table has no cards.
     */
    private CardSprite findClosestTableSprite(int x, int y) {
        int bestDistance = Integer.MAX_VALUE;
        CardSprite target = null;
        int count = tableCards.getCardCount();
        for (int index = 0; index < count; index++) {
            CardSprite candidate = tableCards.getSprite(index);
            int distance = Math.abs(candidate.getCenter().x - x);
            if (distance < bestDistance) {
                bestDistance = distance;
                target = candidate;
            }
        }
        return target;
    }

    /**
     * When the rules let dropCard take targetCard, asks the delegate to take; otherwise asks it to
     * drop. A drop card of rank 10 or 5 takes all table cards of its face when exactly three are
     * there. Any other count or rank takes only targetCard. Returns whether the delegate's result
     * succeeded.
     */
    private boolean tryTakeStockCard(Card dropCard, Card targetCard) {
        if (Chinese10Rules.takesCard(dropCard, targetCard)) {
            int dropRank = Chinese10Rules.getRank(dropCard);

            // So far so good, now let's consider if we have to take more cards
            // than just the target card
            if (dropRank == 10 || dropRank == 5) {
                // So we might have to take all cards of that face
                Cards targetCards = tableCards.getCards().getCardsWithFace(
                        dropCard.getFace());
                if (targetCards.size() == 3) {
                    // We have identified exactly three cards that we can take
                    return delegate.takeStockCard(dropCard, targetCards)
                            .isSuccessful();
                }
            }

            // We can't take more than the target card
            return delegate.takeStockCard(dropCard, new Cards(new Card[] { targetCard }))
                    .isSuccessful();
        }

        // The target card cannot be taken, so try to drop the card
        return delegate.dropStockCard(dropCard).isSuccessful();
    }

    /**
     * Uses the first table card, in table order, that the stock card can take. With none takable,
     * or an empty table, it asks the delegate to drop.
     */
    private boolean tryTakeAnyStockCard(Card dropCard) {
        for (Card targetCard : tableCards.getCards()) {
            if (Chinese10Rules.takesCard(dropCard, targetCard)) {
                return tryTakeStockCard(dropCard, targetCard);
            }
        }

        // No card is takable, let's try to drop
        return delegate.dropStockCard(dropCard).isSuccessful();
    }

    /**
     * Follows the same steps as the stock case, with one more reason to send the card back. That
     * happens when the card is released less than a fifth of a card above its origin and its
     * middle x lies over the hand, from the first card's origin to one card past the last card's
     * origin.
     */
    private void handDragDone(CardSprite cardSprite) {
        Deck deck = getDeck();

        Point position = cardSprite.getPosition();
        Point cardCenter = cardSprite.getCenter();

        // Determine the x position of the middle point of the card
        int xPosition = position.x + deck.getWidth() / 2;

        // Is the position below the origin (with a margin of one quarter card
        // height) ?
        if (position.y + deck.getHeight() / 2 > cardSprite.getOrigin().y
                - deck.getHeight() / 4) {
            undoDrag(cardSprite);
            return;
        }

        // Is the x position within the range of hand cards and the y position
        // within a margin of 1/5 card height ??
        Hand hand = getHand(0);
        int handLeft = hand.getSprite(0).getOrigin().x;
        int handBoneRight = hand.getSprite(hand.getCards().size() - 1)
                .getOrigin().x;
        int handRight = handBoneRight + deck.getWidth();

        if (cardSprite.getPosition().y >= cardSprite.getOrigin().y
                - deck.getHeight() / 5 && xPosition >= handLeft
                && xPosition < handRight) {
            undoDrag(cardSprite);
            return;
        }

        // We didn't nag immediately, so let's determine the actual position of
        // the card
        Card card = cardSprite.getCard();

        CardSprite target = findClosestTableSprite(cardCenter.x, cardCenter.y);

        if (target != null) {
            // If there is a closest card, try to actually take that card
            if (tryTakeHandCard(card, target.getCard())) {
                // the card itself has been consumed by the take operation, so
                // let's stop moving it
                stopHandMove();
            } else {
                undoDrag(cardSprite);
            }

            return;
        }

        // No target determined, let's look for any card we can catch
        if (tryTakeAnyHandCard(card)) {
            stopHandMove();
        } else {
            undoDrag(cardSprite);
        }
    }

    /**
     * Same rules as tryTakeStockCard, but calls the delegate's hand methods.
     */
    private boolean tryTakeHandCard(Card dropCard, Card targetCard) {

        // If no card can be taken, try to drop
        if (!Chinese10Rules.takesCard(dropCard, targetCard))
            return delegate.dropHandCard(dropCard).isSuccessful();

        int dropRank = Chinese10Rules.getRank(dropCard);

        // So far so good, now let's consider if we have to take more cards
        // than just the target card
        if (dropRank == 10 || dropRank == 5) {
            // So we might have to take all cards of that face
            Cards targetCards = tableCards.getCards().getCardsWithFace(
                    dropCard.getFace());
            if (targetCards.size() == 3) {
                // We have identified exactly three cards that we can take
                return delegate.takeHandCard(dropCard, targetCards)
                        .isSuccessful();
            }
        }

        // We can't take more than the target card
        return delegate.takeHandCard(dropCard, new Cards(new Card[] { targetCard }))
                .isSuccessful();
    }

    /**
     * Same search as tryTakeAnyStockCard, but for a hand card.
     */
    private boolean tryTakeAnyHandCard(Card dropCard) {
        for (Card targetCard : tableCards.getCards()) {
            if (Chinese10Rules.takesCard(dropCard, targetCard)) {
                return tryTakeHandCard(dropCard, targetCard);
            }
        }

        // No card is takable, let's try to drop
        return delegate.dropHandCard(dropCard).isSuccessful();
    }

    /**
     * Moves a refused card back to its origin, then restores its depth and removes its shadow when
     * the move ends.
     */
    private void undoDrag(final CardSprite cardSprite) {
        final SpriteManager spriteManager = getSpriteManager();
        MoveAnimation moveBackAnimation = MoveAnimation.moveAnimationBySpeed(
                getContext(), cardSprite, cardSprite.getPosition(),
                cardSprite.getOrigin(), 300);

        Hand hand = getHand(0);
        // The depth comes from the card's slot in hand 0, or is the stock's 1, so it is restored
        // after the 12000 used while dragging.
        final int depth = cardSprite == stockTop ? 1 : hand.getDepth(hand.getCards().indexOf(
                cardSprite.getCard()));
        Runnable operation = new Runnable() {
            @Override
            public void run() {
                cardSprite.setDepth(depth);
                cardSprite.setDropShadowAlpha(0);
            }
        };
        spriteManager.scheduleAnimation(moveBackAnimation, operation, 0);
    }

    public Point getHandCardCenter(int slot) {
        return getHand(0).getSprite(slot).getCenter();
    }

    public Point getTableCardCenter(int slot) {
        return tableCards.getSprite(slot).getCenter();
    }

    /**
     * Looks the sprite up by card rather than by slot.
     */
    public Point getTableCardCenter(Card card) {
        return tableCards.getSprite(card).getCenter();
    }

    public Point getTableCenter() {
        return tableCards.getCenter();
    }

    public void setStockTop(Card card) {
        stockTop.setCard(card);
    }

    public Point getStockCenter() {
        return stockTop.getCenter();
    }

    /**
     * Centers the legend in the area from onLayout. With a 185 px wide area and 150 px of text,
     * textLeft is (185 - 150) / 2 = 17. The border is drawn first, so the text lies on top, and it
     * extends past the text by its own padding. Small screens draw only the text.
     */
    @Override
    protected void drawScenery(Canvas canvas) {
        super.drawScenery(canvas);

        int left;
        int top;
        int right;
        int bottom;

        int textHeight = ruleBox.getHeight();
        int textTop = ruleBoxTop + (ruleBoxBottom - ruleBoxTop - textHeight) / 2;
        int textWidth = ruleBox.getWidth();
        int textLeft = ruleBoxLeft + (ruleBoxRight - ruleBoxLeft - textWidth) / 2;

        if (ruleBoxBg != null) {
            left = textLeft - ruleBoxBgPadding.left;
            top = textTop - ruleBoxBgPadding.top;
            right = textLeft + textWidth + ruleBoxBgPadding.right;
            bottom = textTop + textHeight + ruleBoxBgPadding.bottom;

            ruleBoxBg.setBounds(left, top, right, bottom);
            ruleBoxBg.draw(canvas);
        }

        ruleBox.paint(canvas, textLeft, textTop, 255);
    }

}
