/*
 * Custom view for a daily three-egg pick game. It starts on a first panel (catOffLayout), slides
 * to the egg panel, and passes egg taps to QuestGame. It then redraws the eggs, header, footer and
 * today's calendar cell as QuestGame reports results through its Callback. The field phase records
 * the screen state (1 playing, 2 won, 3 lost, 4 first panel again, 5 waiting for the second pick,
 * 6 second-round result), and updateHeader and handleBack branch on it. Reveals play one-shot GIFs
 * from android-gif-drawable, and when one ends the listener for that slot may swap in a final
 * still or a looping lost GIF; if the GIFs cannot be built, static images are used instead.
 */
package com.torvevex.android.ui.views;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.torvevex.android.App;
import com.torvevex.android.api.models.QuestCalendarModel;
import com.torvevex.android.api.models.QuestModel;
import com.torvevex.android.apk.R;

import java.util.Random;

import app.core.SubscriptionStatusManager;

import app.binding.NumcyGameBinding;
import app.core.DefaultSmsManager;
import app.core.QuestGame;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.LibraryLoader;

public class NumcyGameView extends LinearLayout {

    private final int stateOne  = 1;
    private final int stateTwo = 2;
    private final int stateThree = 3;
    private final int stateFour = 4;
    private final int stateFive = 5;
    private final int stateSix = 6;

    /**
     * Host callbacks. Every call site checks listener for null, so the view also works without a
     * host. onSkip is raised on skip, on back after any result, and on a QuestGame error.
     */
    public interface GameListener {
        void onSkip();
        void onCloseRequested();
        void onApply();
        void onDescription();
    }

    private GameListener listener;
    /**
     * Day models in the same order as calendarLayout's children: model i is bound to child i, and
     * the lookup of today's cell depends on that pairing. When null or empty, the calendar is
     * hidden.
     */
    private QuestCalendarModel[] calendarModels;

    public NumcyGameBinding binding;
    QuestGame game;
    /**
     * Starts at -1, and init replaces it before the first updateHeader; handleBack does nothing
     * for -1 or 4.
     */
    private int phase = -1;
    /**
     * Random 0 or 1, set in init before initGifs. getLostGif and getInfinityLost map 0 to the
     * first variant and anything else to the second, so -1 would also give the second.
     */
    private int lostVariant = -1;

    /**
     * wonGif1 and showAfterDraw decode the same resource as separate instances, so a second-round
     * won egg can animate while the first round's egg keeps its own drawable. emptyGif1 and
     * emptyGif2 are paired for the same reason, since refreshSlots shows two empty eggs at once.
     */
    GifDrawable wonGif1;
    GifDrawable showAfterDraw;
    GifDrawable lostGif1;
    GifDrawable emptyGif1;
    GifDrawable emptyGif2;
    GifDrawable infinityLostGif;
    /**
     * Cleared by initGifs on a failed decode. Every GIF branch checks it and falls back to
     * resource images; while it is true, all six GIF fields are non-null.
     */
    private boolean gifsEnabled = true;

    /**
     * Dispatches by view id. Egg taps go to QuestGame.pick with slot numbers 1 to 3, and the view
     * reacts to the outcome only through gameCallback.
     */
    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            final int id = view.getId();

            if (id == R.id.catOffCancel) {
                if (listener != null) {
                    // onCloseRequested is raised before onSkip, so a host that handles both sees
                    // them in that order.
                    listener.onCloseRequested();
                    listener.onSkip();
                }
            } else if (id == R.id.catOffApply) {
                startGame();
            } else if (id == R.id.cancelButton) {
                handleBack();
            } else if (id == R.id.applyButton) {
                if (listener != null) {
                    listener.onApply();
                }
            } else if (id == R.id.numcyChoseVar1) {
                game.pick(1);
            } else if (id == R.id.numcyChoseVar2) {
                game.pick(2);
            } else if (id == R.id.numcyChoseVar3) {
                game.pick(3);
            } else if (id == R.id.skipButton) {
                if (listener != null) {
                    listener.onSkip();
                }
            } else if (id == R.id.numcyDescription) {
                if (listener != null) {
                    listener.onDescription();
                }
            }
        }
    };

    /**
     * QuestGame reports outcomes here. Each handler sets phase through a show method, and final
     * results also switch the footer to a single close button.
     */
    private QuestGame.Callback gameCallback = new QuestGame.Callback() {

        @Override
        public void onPickFailed() {
            // chooseOutcome must run first, because refreshSlots inside showFinalLost reads
            // getEggType to decide which slot shows the losing egg.
            chooseOutcome(game.getChosenItem());
            showFinalLost();
        }

        @Override
        public void onPickSuccess() {
            // Reveals the first pick, matched or not, and moves to phase 5 to wait for the second
            // pick.
            showWinOrLoss();
        }

        @Override
        public void onWin() {
            showFinalWon();
            resetFooter();
        }

        @Override
        public void onNoWin() {
            showFinalLost();
            resetFooter();
        }

        @Override
        public void onError() {
            // On error the view only closes through onSkip; nothing is redrawn.
            if (listener != null) {
                listener.onSkip();
            }
        }

        @Override
        public void onDoubleResult() {
            showDoubleResult();
            resetFooter();
        }
    };

    public NumcyGameView(Context context, QuestModel model, QuestCalendarModel[] dayModels,
                         GameListener gameListener) {
        // Field initializers, including the slot listeners declared below this constructor, run
        // before this body, so gameCallback exists when QuestGame receives it. game must be built
        // before init, which queries it.
        super(context);

        listener = gameListener;
        calendarModels = dayModels;
        game = new QuestGame(context, model, gameCallback);

        init(context);
    }

    /**
     * Runs when a GIF shown in slot 1 finishes its single loop. For game type 1, a win leaves a
     * still final image and updates the balance only on the chosen slot, and a loss lets
     * showLostOnSlot loop the losing egg. Other game types go to highlightIfSelected.
     * slotListener2 and slotListener3 do the same for slots 2 and 3.
     */
    private AnimationListener slotListener1 = new AnimationListener() {
        @Override public void onAnimationCompleted(int loopNumber) {
            if (game.getGameType() == 1) {
                if (game.isWon()) {
                    binding.eggImage1.setImageResource(game.getChosenItem() == 1
                            ? R.drawable.numcy_egg_won_final
                            : R.drawable.numcy_egg_empty_final);
                    if (game.getChosenItem() == 1) {
                        // The balance is written when the chosen egg's animation ends, so the new
                        // number appears after the reveal.
                        binding.balanceText.setText(String.valueOf(game.getBalance()));
                    }
                } else {
                    showLostOnSlot(1);
                }
            } else {
                highlightIfSelected(1);
            }
        }
    };

    private AnimationListener slotListener2 = new AnimationListener() {
        @Override public void onAnimationCompleted(int loopNumber) {
            if (game.getGameType() == 1) {
                if (game.isWon()) {
                    binding.eggImage2.setImageResource(game.getChosenItem() == 2
                            ? R.drawable.numcy_egg_won_final
                            : R.drawable.numcy_egg_empty_final);
                    if (game.getChosenItem() == 2) {
                        binding.balanceText.setText(String.valueOf(game.getBalance()));
                    }
                } else {
                    showLostOnSlot(2);
                }
            } else {
                highlightIfSelected(2);
            }
        }
    };

    private AnimationListener slotListener3 = new AnimationListener() {
        @Override public void onAnimationCompleted(int loopNumber) {
            if (game.getGameType() == 1) {
                if (game.isWon()) {
                    binding.eggImage3.setImageResource(game.getChosenItem() == 3
                            ? R.drawable.numcy_egg_won_final
                            : R.drawable.numcy_egg_empty_final);
                    if (game.getChosenItem() == 3) {
                        binding.balanceText.setText(String.valueOf(game.getBalance()));
                    }
                } else {
                    showLostOnSlot(3);
                }
            } else {
                highlightIfSelected(3);
            }
        }
    };

    /**
     * Decodes the six egg GIFs. On any failure, including a LinkageError when the library's native
     * code cannot load, it clears gifsEnabled and returns before touching the partly built fields.
     */
    private void initGifs() {
        // Falls back to the shared context's resources when this view returns none.
        Resources res = (getResources() != null)
                ? getResources()
                : DefaultSmsManager.getInstance().getContext().getResources();
        try {
            wonGif1 = new GifDrawable(res, R.drawable.numcy_egg_won);
            showAfterDraw = new GifDrawable(res, R.drawable.numcy_egg_won);
            // lostVariant must already be set; init does this before calling here.
            lostGif1 = new GifDrawable(res, getLostGif());
            emptyGif1 = new GifDrawable(res, R.drawable.numcy_egg_empty);
            emptyGif2 = new GifDrawable(res, R.drawable.numcy_egg_empty);
            infinityLostGif = new GifDrawable(res, getInfinityLost());
        } catch (Exception | LinkageError ignored) {
            gifsEnabled = false;
        }
        if (!gifsEnabled) {
            return;
        }

        // The five one-shot GIFs play at double speed, while infinityLostGif keeps normal speed.
        wonGif1.setSpeed(2f);
        showAfterDraw.setSpeed(2f);
        lostGif1.setSpeed(2f);
        emptyGif1.setSpeed(2f);
        emptyGif2.setSpeed(2f);

        wonGif1.setLoopCount(1);
        showAfterDraw.setLoopCount(1);
        lostGif1.setLoopCount(1);
        emptyGif1.setLoopCount(1);
        emptyGif2.setLoopCount(1);
        // In this library a loop count of 0 means repeat forever, so the lost egg keeps animating
        // once it is swapped in.
        infinityLostGif.setLoopCount(0);

        // Stopped so that nothing plays until a show method attaches a drawable and calls reset,
        // which restarts it from the first frame.
        wonGif1.stop();
        showAfterDraw.stop();
        lostGif1.stop();
        emptyGif1.stop();
        emptyGif2.stop();
        infinityLostGif.stop();
    }

    /**
     * Restores the first round when the view opens while QuestGame awaits a second pick. The first
     * slot gets its final still, loses its click handler so it cannot be picked again, and gets
     * won or lost styling. It uses only resource images, so it can run before initGifs.
     */
    private void revealSelected() {
        final int item = game.getFirstItem();
        getSlotImage(item).setImageResource(game.isFirstMatched()
                ? R.drawable.numcy_egg_won_final
                : R.drawable.numcy_egg_empty_final);
        getSlotFrame(item).setOnClickListener(null);
        if (game.isFirstMatched()) {
            getSlotFrame(item).setBackgroundResource(R.drawable.bg_numcy_won);
            getCheckIcon(item).setImageResource(R.drawable.ic_numcy_won_check);
        } else {
            getSlotFrame(item).setBackgroundResource(R.drawable.bg_numcy_lost);
        }
    }

    /**
     * Redraws header texts, colours and icons for the current phase. Phase 4 has no case and
     * leaves the header as it was.
     */
    private void updateHeader() {
        switch (phase) {
            case 1:
                binding.giveawayText.setVisibility(VISIBLE);
                binding.giveawayText.setText(getContext().getString(R.string.giveaway_numcy));
                binding.playIcon.setVisibility(VISIBLE);
                binding.wonAmountText.setVisibility(GONE);
                binding.wonIcon.setVisibility(GONE);
                binding.messageText1.setText(getContext().getString(R.string.numcy));
                binding.messageText2.setText(getContext().getString(R.string.giveaway_numcy_every_day));
                binding.titleText.setText(getContext().getString(R.string.numcy_play_title));
                break;
            case 3:
                binding.giveawayText.setVisibility(GONE);
                binding.playIcon.setVisibility(GONE);
                binding.wonAmountText.setVisibility(GONE);
                binding.wonIcon.setVisibility(GONE);
                binding.messageText1.setText(getContext().getString(R.string.giveaway_numcy_lost_1));
                binding.messageText2.setText(getContext().getString(R.string.giveaway_numcy_lost_2));
                binding.messageText1.setTextColor(ContextCompat.getColor(getContext(), R.color.n2_rating_1));
                binding.messageText2.setTextColor(ContextCompat.getColor(getContext(), R.color.n2_rating_1));
                binding.titleText.setText(getContext().getString(R.string.numcy_lost_title));
                binding.cancelText.setText(getContext().getString(R.string.close));
                break;
            // Both the final win and the second-round result use the won header, showing
            // game.getAddedBalance() as the won amount alongside the new balance.
            case 2:
            case 6:
                binding.giveawayText.setVisibility(GONE);
                binding.playIcon.setVisibility(GONE);
                binding.messageText1.setText(getContext().getString(R.string.giveaway_numcy_won));
                binding.messageText1.setTextColor(ContextCompat.getColor(getContext(), R.color.numcy_won_color));
                binding.wonAmountText.setVisibility(VISIBLE);
                binding.wonAmountText.setText(String.valueOf(game.getAddedBalance()));
                binding.wonIcon.setVisibility(VISIBLE);
                binding.messageText2.setText(getContext().getString(R.string.numcy));
                binding.messageText2.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                binding.titleText.setText(getContext().getString(R.string.numcy_won_title));
                binding.cancelText.setText(getContext().getString(R.string.close));
                binding.balanceText.setText(String.valueOf(game.getBalance()));
                break;
            case 5:
                binding.giveawayText.setVisibility(GONE);
                binding.playIcon.setVisibility(GONE);
                binding.wonAmountText.setVisibility(GONE);
                binding.wonIcon.setVisibility(GONE);
                binding.messageText1.setTextColor(ContextCompat.getColor(getContext(), R.color.widget_option_selected));
                binding.messageText2.setTextColor(ContextCompat.getColor(getContext(), R.color.widget_option_selected));
                // The first line depends on whether a pro subscription is active.
                binding.messageText1.setText(SubscriptionStatusManager.isProEnabled()
                        ? getContext().getString(R.string.numcy_double_game_title_pro)
                        : getContext().getString(R.string.numcy_double_game_title1));
                binding.messageText2.setText(getContext().getString(R.string.numcy_double_game_title2));
                binding.balanceText.setText(String.valueOf(game.getBalance()));
                break;
        }
    }

    /**
     * Back from the egg panel before any result slides back to the first panel. After a result, or
     * while the second pick is pending, it closes through onSkip.
     */
    private void handleBack() {
        if (phase == 1) {
            hideGame();
            return;
        }
        if (phase == 2 || phase == 3 || phase == 5 || phase == 6) {
            if (listener != null) {
                listener.onSkip();
            }
        }
    }

    /**
     * Reveals the first pick of the two-pick game. It disables that slot, styles it won or lost,
     * and plays wonGif1 or emptyGif1 there with that slot's listener, so the end of the animation
     * is handled for the right slot. The other two slots stay clickable for the second pick.
     */
    private void showWinOrLoss() {
        phase = 5;
        updateHeader();

        final int item = game.getFirstItem();
        final ImageView eggView = getEggImage(item);
        getSlotFrame(item).setOnClickListener(null);

        if (game.isFirstMatched()) {
            getSlotFrame(item).setBackgroundResource(R.drawable.bg_numcy_won);
            getCheckIcon(item).setImageResource(R.drawable.ic_numcy_won_check);
            if (gifsEnabled) {
                wonGif1.addAnimationListener(getSlotListener(item));
                eggView.setImageDrawable(wonGif1);
                // reset starts the stopped GIF from its first frame; it is called after the
                // drawable is attached so the ImageView shows the whole animation.
                wonGif1.reset();
            } else {
                eggView.setImageResource(R.drawable.numcy_egg_won_image);
            }
        } else {
            getSlotFrame(item).setBackgroundResource(R.drawable.bg_numcy_lost);
            if (gifsEnabled) {
                emptyGif1.addAnimationListener(getSlotListener(item));
                eggView.setImageDrawable(emptyGif1);
                emptyGif1.reset();
            } else {
                eggView.setImageResource(R.drawable.numcy_egg_empty_final);
            }
        }
    }

    /**
     * Slides the egg panel right by its own width over 300 ms, then shows the first panel again.
     */
    private void hideGame() {

        phase = 4;
        // The button row vanishes at once instead of sliding with the panel. Its alpha is set back
        // to 1 after it is hidden, so a later startGame shows it opaque.
        binding.gameButtonsLayout.setAlpha(0f);

        final float startX = binding.gameLayout.getX();
        binding.gameLayout.animate().translationX(binding.gameLayout.getWidth()).setDuration(300).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) { }

            @Override
            public void onAnimationEnd(Animator animator) {

                binding.gameButtonsLayout.setVisibility(View.GONE);
                binding.gameButtonsLayout.setAlpha(1f);
                binding.gameLayout.setVisibility(View.GONE);
                // Puts the panel back at the captured X, so the next startGame shows it in place
                // rather than off screen.
                binding.gameLayout.setX(startX);
                binding.catOffLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) { }

            @Override
            public void onAnimationRepeat(Animator animator) { }
        }).start();
    }

    /**
     * Mirror of hideGame: the first panel slides left by its width, then is hidden and moved back
     * to its captured X while the egg panel and buttons appear. phase is set before the animation,
     * so a back press during the 300 ms already sees phase 1.
     */
    private void startGame() {
        phase = 1;
        updateHeader();

        final float startX = binding.catOffLayout.getX();
        binding.catOffLayout.animate().translationX(-binding.catOffLayout.getWidth()).setDuration(300).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) { }

            @Override
            public void onAnimationEnd(Animator animator) {
                binding.catOffLayout.setVisibility(View.GONE);
                binding.catOffLayout.setX(startX);
                binding.gameLayout.setVisibility(View.VISIBLE);
                binding.gameButtonsLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) { }

            @Override
            public void onAnimationRepeat(Animator animator) { }
        }).start();
    }

    /**
     * Final loss: phase 3 header, every egg revealed by refreshSlots, and the bonus area hidden.
     */
    private void showFinalLost() {
        phase = 3;
        updateHeader();
        refreshSlots();
        binding.winBonusLayout.setVisibility(GONE);
        binding.winBonusHint.setVisibility(GONE);
    }

    /**
     * Final win: like showFinalLost, but in phase 2 and with the bonus area shown.
     */
    private void showFinalWon() {
        phase = 2;
        updateHeader();
        refreshSlots();
        binding.winBonusLayout.setVisibility(VISIBLE);
        binding.winBonusHint.setVisibility(VISIBLE);
    }

    // Places the losing egg on one of the two slots the player did not choose
    private void chooseOutcome(int chosen) {
        Random random = new Random();
        // flip is 0 or 1 and picks between the two remaining slots in ascending order. For
        // example, chosen 2 with flip 1 gives egg type 3. Any chosen value other than 1 or 2 is
        // treated as 3.
        int flip = random.nextInt(2);

        if (chosen == 1) {
            game.setEggType(flip == 0 ? 2 : 3);
        } else if (chosen == 2) {
            game.setEggType(flip == 0 ? 1 : 3);
        } else {
            game.setEggType(flip == 0 ? 1 : 2);
        }
    }

    /**
     * Reveals all three eggs at the end of the game. It removes every egg click, marks today's
     * calendar cell, and gives each slot a GIF or still together with the listener for the slot it
     * is shown in. On a win, the chosen slot shows the won egg with won styling.
     */
    private void refreshSlots() {
        binding.eggFrame1.setOnClickListener(null);
        binding.eggFrame2.setOnClickListener(null);
        binding.eggFrame3.setOnClickListener(null);

        setCalendarDone(game.isWon());

        if (game.isWon()) {
            getSlotFrame(game.getChosenItem()).setBackgroundResource(R.drawable.bg_numcy_won);
            getCheckIcon(game.getChosenItem()).setImageResource(R.drawable.ic_numcy_won_check);
            switch (game.getChosenItem()) {
                case 1:
                    if (gifsEnabled) {
                        wonGif1.addAnimationListener(slotListener1);
                        emptyGif1.addAnimationListener(slotListener2);
                        emptyGif2.addAnimationListener(slotListener3);

                        binding.eggImage1.setImageDrawable(wonGif1);
                        binding.eggImage2.setImageDrawable(emptyGif1);
                        binding.eggImage3.setImageDrawable(emptyGif2);
                    } else {
                        binding.eggImage1.setImageResource(R.drawable.numcy_egg_won_image);
                        binding.eggImage2.setImageResource(R.drawable.numcy_egg_empty_final);
                        binding.eggImage3.setImageResource(R.drawable.numcy_egg_empty_final);
                    }
                    break;
                case 2:
                    if (gifsEnabled) {
                        wonGif1.addAnimationListener(slotListener2);
                        emptyGif1.addAnimationListener(slotListener1);
                        emptyGif2.addAnimationListener(slotListener3);

                        binding.eggImage2.setImageDrawable(wonGif1);
                        binding.eggImage1.setImageDrawable(emptyGif1);
                        binding.eggImage3.setImageDrawable(emptyGif2);
                    } else {
                        binding.eggImage1.setImageResource(R.drawable.numcy_egg_empty_final);
                        binding.eggImage2.setImageResource(R.drawable.numcy_egg_won_image);
                        binding.eggImage3.setImageResource(R.drawable.numcy_egg_empty_final);
                    }
                    break;
                case 3:
                    if (gifsEnabled) {
                        wonGif1.addAnimationListener(slotListener3);
                        emptyGif1.addAnimationListener(slotListener1);
                        emptyGif2.addAnimationListener(slotListener2);

                        binding.eggImage3.setImageDrawable(wonGif1);
                        binding.eggImage1.setImageDrawable(emptyGif1);
                        binding.eggImage2.setImageDrawable(emptyGif2);
                    } else {
                        binding.eggImage1.setImageResource(R.drawable.numcy_egg_empty_final);
                        binding.eggImage2.setImageResource(R.drawable.numcy_egg_empty_final);
                        binding.eggImage3.setImageResource(R.drawable.numcy_egg_won_image);
                    }
                    break;
            }
        } else {
            getSlotFrame(game.getChosenItem()).setBackgroundResource(R.drawable.bg_numcy_lost);
            // On a loss the losing egg goes to the getEggType slot, with empty eggs elsewhere. For
            // example, chosen 1 with flip 0 gives egg type 2: slot 2 plays lostGif1, and slots 1
            // and 3 play empty eggs, slot 1 on lost styling. An egg type outside 1 to 3 changes no
            // images.
            switch (game.getEggType()) {
                case 1:
                    if (gifsEnabled) {
                        lostGif1.addAnimationListener(slotListener1);
                        emptyGif1.addAnimationListener(slotListener2);
                        emptyGif2.addAnimationListener(slotListener3);

                        binding.eggImage1.setImageDrawable(lostGif1);
                        binding.eggImage2.setImageDrawable(emptyGif1);
                        binding.eggImage3.setImageDrawable(emptyGif2);
                    } else {
                        binding.eggImage1.setImageResource(R.drawable.numcy_egg_lost_image1);
                        binding.eggImage2.setImageResource(R.drawable.numcy_egg_empty_final);
                        binding.eggImage3.setImageResource(R.drawable.numcy_egg_empty_final);
                    }
                    break;
                case 2:
                    if (gifsEnabled) {
                        lostGif1.addAnimationListener(slotListener2);
                        emptyGif1.addAnimationListener(slotListener1);
                        emptyGif2.addAnimationListener(slotListener3);

                        binding.eggImage2.setImageDrawable(lostGif1);
                        binding.eggImage1.setImageDrawable(emptyGif1);
                        binding.eggImage3.setImageDrawable(emptyGif2);
                    } else {
                        binding.eggImage1.setImageResource(R.drawable.numcy_egg_empty_final);
                        binding.eggImage2.setImageResource(R.drawable.numcy_egg_lost_image1);
                        binding.eggImage3.setImageResource(R.drawable.numcy_egg_empty_final);
                    }
                    break;
                case 3:
                    if (gifsEnabled) {
                        lostGif1.addAnimationListener(slotListener3);
                        emptyGif1.addAnimationListener(slotListener1);
                        emptyGif2.addAnimationListener(slotListener2);

                        binding.eggImage3.setImageDrawable(lostGif1);
                        binding.eggImage1.setImageDrawable(emptyGif1);
                        binding.eggImage2.setImageDrawable(emptyGif2);
                    } else {
                        binding.eggImage1.setImageResource(R.drawable.numcy_egg_empty_final);
                        binding.eggImage2.setImageResource(R.drawable.numcy_egg_empty_final);
                        binding.eggImage3.setImageResource(R.drawable.numcy_egg_lost_image1);
                    }
                    break;
            }
        }

        // The GIFs are restarted together after all assignments, so the three eggs animate in
        // step.
        if (gifsEnabled) {
            wonGif1.reset();
            lostGif1.reset();
            emptyGif1.reset();
            emptyGif2.reset();
        }
    }

    /**
     * timestamp is in seconds and is multiplied by 1000 because DateUtils.isToday takes
     * milliseconds, so 1000 seconds becomes 1000000 ms. The matching index is used as a child
     * index, relying on bindCalendar's pairing. Returns null if no model falls on today.
     */
    private CalendarView getCurrentDayCalendar() {
        for (int i = 0; i < calendarModels.length; i++) {
            if (DateUtils.isToday(calendarModels[i].timestamp * 1000L)) {
                return (CalendarView) binding.calendarLayout.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Both GIF pickers read lostVariant, so the looping lost egg always matches the one-shot
     * variant: 0 gives variant 1 of each, and any other value gives variant 2.
     */
    private int getInfinityLost() {
        return this.lostVariant == 0
                ? R.drawable.numcy_egg_infinity_lost_1
                : R.drawable.numcy_egg_infinity_lost_2;
    }

    private int getLostGif() {
        return this.lostVariant == 0
                ? R.drawable.numcy_egg_lost_1
                : R.drawable.numcy_egg_lost_2;
    }

    /**
     * Marks today's cell with both rounds' results. It acts only while the calendar is visible;
     * bindCalendar hides it when there are no models, which also keeps getCurrentDayCalendar off a
     * null array.
     */
    private void updateCalendarMarks(boolean first, boolean second) {
        if (binding.calendarLayout.getVisibility() == VISIBLE) {
            CalendarView view = getCurrentDayCalendar();
            if (view != null) {
                view.setDoubleResult(first, second);
            }
        }
    }

    /**
     * Single-result counterpart of updateCalendarMarks, with the same visibility guard.
     */
    private void setCalendarDone(boolean isWon) {
        if (binding.calendarLayout.getVisibility() == VISIBLE) {
            CalendarView view = getCurrentDayCalendar();
            if (view != null) {
                view.setResult(isWon);
            }
        }
    }

    /**
     * Second-round result. eggView1 is the second pick and eggView2 the slot picked in neither
     * round, each animated with its own slot listener. The bonus area appears only when every
     * round matched.
     */
    private void showDoubleResult() {
        phase = 6;
        updateHeader();

        if (game.isAllMatched()) {
            binding.winBonusLayout.setVisibility(VISIBLE);
            binding.winBonusHint.setVisibility(VISIBLE);
        }

        updateCalendarMarks(game.isFirstMatched(), game.isSecondMatched());

        binding.eggFrame1.setOnClickListener(null);
        binding.eggFrame2.setOnClickListener(null);
        binding.eggFrame3.setOnClickListener(null);

        ImageView eggView1 = getEggImage(game.getSecondItem());
        // Besides returning the view, this stores the untouched slot as the selection that
        // highlightIfSelected later compares against.
        ImageView eggView2 = getDecoySlotView(game);
        AnimationListener listener1 = getSlotListener(game.getSecondItem());
        AnimationListener listener2 = getDecoyListener(game);

        final int item = game.getSecondItem();

        // Each branch uses drawables other than the one showWinOrLoss left on the first slot
        // (wonGif1 if it matched, emptyGif1 if not), so that egg keeps its own drawable. This is
        // why showAfterDraw duplicates wonGif1.
        if (game.isFirstMatched()) {
            if (game.isSecondMatched()) {
                getSlotFrame(item).setBackgroundResource(R.drawable.bg_numcy_won);
                getCheckIcon(item).setImageResource(R.drawable.ic_numcy_won_check);

                if (gifsEnabled) {
                    showAfterDraw.addAnimationListener(listener1);
                    eggView1.setImageDrawable(showAfterDraw);
                    emptyGif1.addAnimationListener(listener2);
                    eggView2.setImageDrawable(emptyGif1);

                    showAfterDraw.reset();
                    emptyGif1.reset();
                } else {
                    eggView1.setImageResource(R.drawable.numcy_egg_won_image);
                    eggView2.setImageResource(R.drawable.numcy_egg_empty_final);
                }
            } else {
                // First matched but second not: the second pick gets lost styling and an empty
                // egg, while the untouched slot shows the losing egg.
                getSlotFrame(item).setBackgroundResource(R.drawable.bg_numcy_lost);
                if (gifsEnabled) {
                    emptyGif1.addAnimationListener(listener1);
                    eggView1.setImageDrawable(emptyGif1);
                    lostGif1.addAnimationListener(listener2);
                    eggView2.setImageDrawable(lostGif1);

                    emptyGif1.reset();
                    lostGif1.reset();
                } else {
                    eggView1.setImageResource(R.drawable.numcy_egg_empty_final);
                    eggView2.setImageResource(R.drawable.numcy_egg_lost_image1);
                }
            }
        } else {
            // First round missed: the second pick is styled as won, and the untouched slot shows
            // the losing egg.
            getSlotFrame(item).setBackgroundResource(R.drawable.bg_numcy_won);
            getCheckIcon(item).setImageResource(R.drawable.ic_numcy_won_check);
            if (gifsEnabled) {
                wonGif1.addAnimationListener(listener1);
                eggView1.setImageDrawable(wonGif1);
                lostGif1.addAnimationListener(listener2);
                eggView2.setImageDrawable(lostGif1);

                wonGif1.reset();
                lostGif1.reset();
            } else {
                eggView1.setImageResource(R.drawable.numcy_egg_won_image);
                eggView2.setImageResource(R.drawable.numcy_egg_lost_image1);
            }
        }
    }

    /**
     * For game types other than 1: when the animation on the stored selection ends and not every
     * round matched, that egg switches to the looping lost GIF. Skipped without GIFs, since
     * infinityLostGif may not exist then.
     */
    private void highlightIfSelected(int slot) {
        if (!gifsEnabled) {
            return;
        }

        if (!game.isAllMatched()) {
            if (game.getSelection() == slot) {
                getSlotImage(game.getSelection()).setImageDrawable(infinityLostGif);
                infinityLostGif.reset();
            }
        }
    }

    /**
     * For game type 1 after a loss, only the slot holding the losing egg switches to the looping
     * lost GIF. With egg type 3, for example, slots 1 and 2 keep their last frame.
     */
    private void showLostOnSlot(int slot) {
        if (!gifsEnabled) {
            return;
        }

        final ImageView view = getSlotImage(slot);
        if (game.getEggType() == slot) {
            view.setImageDrawable(infinityLostGif);
            infinityLostGif.reset();
        }
    }

    /**
     * The slot lookups map 1 and 2 directly and any other value, 0 or -1 included, to slot 3.
     * getSlotImage and getEggImage return the same views.
     */
    private AnimationListener getSlotListener(int slot) {
        if (slot == 1) {
            return slotListener1;
        } else if (slot == 2) {
            return slotListener2;
        }
        return slotListener3;
    }

    private FrameLayout getSlotFrame(int slot) {
        if (slot == 1) {
            return binding.eggFrame1;
        } else if (slot == 2) {
            return binding.eggFrame2;
        }
        return binding.eggFrame3;
    }

    private ImageView getSlotImage(int slot) {
        if (slot == 1) {
            return binding.eggImage1;
        } else if (slot == 2) {
            return binding.eggImage2;
        }
        return binding.eggImage3;
    }

    // Returns the slot that was picked in neither round and stores it as the selection
    private ImageView getDecoySlotView(QuestGame current) {
        // Example: first 3 and second 2 matches neither test and gives slot 1. Equal picks such as
        // 2 and 2 also end at slot 1.
        int chosen = current.getFirstItem();
        int other = current.getSecondItem();

        if ((chosen == 1 && other == 2)
                || (chosen == 2 && other == 1)) {
            game.setSelection(3);
            return binding.eggImage3;
        }

        if ((chosen == 1 && other == 3)
                || (chosen == 3 && other == 1)) {
            game.setSelection(2);
            return binding.eggImage2;
        }

        game.setSelection(1);
        return binding.eggImage1;
    }

    /**
     * Uses the same pair tests as getDecoySlotView and must stay in step with it, so the listener
     * belongs to the slot whose image gets the decoy egg.
     */
    private AnimationListener getDecoyListener(QuestGame current) {
        int chosen = current.getFirstItem();
        int other = current.getSecondItem();

        if ((chosen == 1 && other == 2)
                || (chosen == 2 && other == 1)) {
            return slotListener3;
        }

        if ((chosen == 1 && other == 3)
                || (chosen == 3 && other == 1)) {
            return slotListener2;
        }

        return slotListener1;
    }

    private ImageView getEggImage(int slot) {
        if (slot == 1) {
            return binding.eggImage1;
        } else if (slot == 2) {
            return binding.eggImage2;
        }
        return binding.eggImage3;
    }

    private ImageView getCheckIcon(int slot) {
        if (slot == 1) {
            return binding.checkIcon1;
        } else if (slot == 2) {
            return binding.checkIcon2;
        }
        return binding.checkIcon3;
    }

    /**
     * Leaves a single close button after a final result: cancel is hidden and the skip button's
     * margins are cleared. Start and end margins are stored apart from left and right and take
     * precedence when set, so both pairs are zeroed; setLayoutParams applies the change.
     */
    private void resetFooter() {
        binding.cancelButton.setVisibility(GONE);
        binding.skipText.setText(getContext().getString(R.string.close));
        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) binding.skipButton.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        layoutParams.setMarginStart(0);
        layoutParams.setMarginEnd(0);
        binding.skipButton.setLayoutParams(layoutParams);
    }

    /**
     * Order matters here: the binding before any view access, lostVariant before initGifs picks
     * the lost GIFs, phase before updateHeader, and the GIF library before initGifs.
     */
    private void init(Context context) {
        binding = NumcyGameBinding.inflate(LayoutInflater.from(context), this, true);
        phase = 1;

        // Until a result arrives, the balance comes from the app-wide value; later updates use
        // game.getBalance().
        binding.balanceText.setText(String.valueOf(App.getInstance().getNumcyBalance()));
        Random random = new Random();
        lostVariant = random.nextInt(2);

        binding.cancelButton.setOnClickListener(clickListener);
        binding.applyButton.setOnClickListener(clickListener);
        binding.catOffApplyButton.setOnClickListener(clickListener);
        binding.catOffCancelButton.setOnClickListener(clickListener);
        binding.eggFrame1.setOnClickListener(clickListener);
        binding.eggFrame2.setOnClickListener(clickListener);
        binding.eggFrame3.setOnClickListener(clickListener);
        binding.skipButton.setOnClickListener(clickListener);
        binding.descriptionButton.setOnClickListener(clickListener);

        // Reopening the view with a second pick pending resumes in phase 5, with the first pick
        // already revealed.
        if (game.isAwaitingSecondPick()) {
            phase = 5;
            revealSelected();
        }

        updateHeader();
        // A failure here is not fatal, because initGifs catches its own decode failures and falls
        // back to still images.
        try {
            LibraryLoader.initialize(getContext());
        } catch (Exception ignored) {
            // continue without initializing the GIF library
        }
        initGifs();
        bindCalendar(calendarModels);
    }

    /**
     * Requires calendarLayout to hold at least dayModels.length CalendarView children. Model i
     * goes to child i, the pairing that getCurrentDayCalendar reads back.
     */
    private void bindCalendar(QuestCalendarModel[] dayModels) {
        if (dayModels == null || dayModels.length == 0) {
            binding.calendarLayout.setVisibility(GONE);
            binding.calendarTitle.setVisibility(GONE);
            return;
        }

        for (int i = 0; i < dayModels.length; i++) {
            QuestCalendarModel model = dayModels[i];
            ((CalendarView) binding.calendarLayout.getChildAt(i)).set(model);
        }
    }
}
