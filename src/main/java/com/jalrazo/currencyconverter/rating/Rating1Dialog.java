/*
 * Full-screen rating dialog with five tappable stars, a face image, a message and a rate button.
 * The constructor inflates the layout and wires every star and the rate button to one listener. It
 * then creates and starts a Rating1Presenter, which receives each click as a view id. About 600 ms
 * later a staggered pulse lights the stars one by one, and the stars stay unclickable until the
 * last pulse ends and resets them. The show*Stars methods are the Rating1View callbacks; each
 * rebuilds the star row, message, button label and face for one star count.
 */
package com.jalrazo.currencyconverter.rating;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrazo.currencyconverter.R;

import presenter.Rating1Presenter;
import theme.ThemeUtil;
import view.Rating1View;

public class Rating1Dialog extends Dialog implements Rating1View {

    private ImageView expressionView;
    private ImageView star1View;
    private ImageView star2View;
    private ImageView star3View;
    private ImageView star4View;
    private ImageView star5View;
    private TextView messageView;
    private TextView ratingView;
    /**
     * This is assigned in initPresenter after the views exist. Clicks are delivered from the event
     * loop after construction, by which time it is set.
     */
    private Rating1Presenter presenter;
    /**
     * Kept only to be returned by getActivity; the Dialog superclass receives the same activity as
     * its context.
     */
    private Activity activity;

    public Rating1Dialog(Activity activity) {
        super(activity, R.style.CommonDialogStyle);
        this.activity = activity;
        init();
    }

    /**
     * Order matters: the views are looked up before the presenter is created and started, so any
     * view callback it makes from start() finds the fields assigned.
     */
    private void init() {
        initViews();
        initPresenter();
    }

    private void initPresenter() {
        presenter = new Rating1Presenter(this);
        presenter.start();
    }

    private void initViews() {
        setContentView(R.layout.rating_1_dialog);
        // MATCH_PARENT for both width and height, so the dialog window fills the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        messageView = findViewById(R.id.message_view);

        star1View = findViewById(R.id.star_1_view);
        star1View.setOnClickListener(clickListener);

        star2View = findViewById(R.id.star_2_view);
        star2View.setOnClickListener(clickListener);

        star3View = findViewById(R.id.star_3_view);
        star3View.setOnClickListener(clickListener);

        star4View = findViewById(R.id.star_4_view);
        star4View.setOnClickListener(clickListener);

        star5View = findViewById(R.id.star_5_view);
        star5View.setOnClickListener(clickListener);

        ratingView = findViewById(R.id.rating_view);
        ratingView.setBackgroundResource(ThemeUtil.getRatingBackgroundResource());
        ratingView.setOnClickListener(clickListener);

        expressionView = findViewById(R.id.expression_view);

        // Handler() binds to the looper of the constructing thread, so the runnable runs there
        // about 600 ms after construction. The stars are made unclickable first so a tap cannot
        // change the rating mid-sweep. The five animate calls are issued together and stagger
        // themselves with their own delays.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                star1View.setClickable(false);
                star2View.setClickable(false);
                star3View.setClickable(false);
                star4View.setClickable(false);
                star5View.setClickable(false);

                animateStar1();
                animateStar2();
                animateStar3();
                animateStar4();
                animateStar5();
            }
        }, 600);
    }

    /**
     * Returns every star to the unselected image. Each show* method calls this first, so a lower
     * rating shown after a higher one leaves no stale selected stars.
     */
    private void resetStars() {
        star1View.setImageResource(R.drawable.rating_star_normal);
        star2View.setImageResource(R.drawable.rating_star_normal);
        star3View.setImageResource(R.drawable.rating_star_normal);
        star4View.setImageResource(R.drawable.rating_star_normal);
        star5View.setImageResource(R.drawable.rating_star_normal);
    }

    /**
     * First step of the sweep: there is no delay, the image switches at once, and the star scales
     * 1 → 1.3 → 1 on both axes over 400 ms.
     */
    private void animateStar1() {
        star1View.setImageResource(R.drawable.rating_star_selected);

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(star1View, "scaleX", 1f, 1.3f, 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(star1View, "scaleY", 1f, 1.3f, 1f);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animatorX, animatorY);

        set.setDuration(400);
        set.start();
    }

    /**
     * The image swap is posted separately from the animator. Here both happen 300 ms after the
     * sweep starts, so the star turns selected as its pulse begins.
     */
    private void animateStar2() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                star2View.setImageResource(R.drawable.rating_star_selected);
            }
        }, 300);

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(star2View, "scaleX", 1f, 1.3f, 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(star2View, "scaleY", 1f, 1.3f, 1f);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animatorX, animatorY);

        set.setStartDelay(300);
        set.setDuration(400);
        set.start();
    }

    /**
     * The pulse starts at 700 ms while the image swap is posted for 750 ms, so the star changes 50
     * ms into its pulse. Stars 4 and 5 keep the same 50 ms lag, at 1100/1150 and 1500/1550.
     */
    private void animateStar3() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                star3View.setImageResource(R.drawable.rating_star_selected);
            }
        }, 750);

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(star3View, "scaleX", 1f, 1.3f, 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(star3View, "scaleY", 1f, 1.3f, 1f);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animatorX, animatorY);

        set.setStartDelay(700);
        set.setDuration(400);
        set.start();
    }

    private void animateStar4() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                star4View.setImageResource(R.drawable.rating_star_selected);
            }
        }, 1150);

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(star4View, "scaleX", 1f, 1.3f, 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(star4View, "scaleY", 1f, 1.3f, 1f);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animatorX, animatorY);

        set.setStartDelay(1100);
        set.setDuration(400);
        set.start();
    }

    /**
     * The last pulse runs from 1500 to 1900 ms after the sweep starts. Counting the 600 ms
     * lead-in, that is about 2.5 s after construction.
     */
    private void animateStar5() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                star5View.setImageResource(R.drawable.rating_star_selected);
            }
        }, 1550);

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(star5View, "scaleX", 1f, 1.3f, 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(star5View, "scaleY", 1f, 1.3f, 1f);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animatorX, animatorY);

        set.setStartDelay(1500);
        // Star 5 ends last, so its end listener undoes the whole sweep: every star goes back to
        // normal and becomes clickable again.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                star1View.setImageResource(R.drawable.rating_star_normal);
                star2View.setImageResource(R.drawable.rating_star_normal);
                star3View.setImageResource(R.drawable.rating_star_normal);
                star4View.setImageResource(R.drawable.rating_star_normal);
                star5View.setImageResource(R.drawable.rating_star_normal);

                star1View.setClickable(true);
                star2View.setClickable(true);
                star3View.setClickable(true);
                star4View.setClickable(true);
                star5View.setClickable(true);
            }
        });

        set.setDuration(400);
        set.start();
    }

    /**
     * Shared by the five stars and the rate button. As a field initializer it runs right after
     * super() and before the constructor body, so it is already set when initViews registers it.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The presenter tells the controls apart only by view id, so the ids in
            // rating_1_dialog must stay distinct.
            presenter.onClick(v.getId());
        }
    };

    @Override
    public void showOneStar() {
        // Each show* method resets the stars first and then selects the first N, so the row always
        // shows a leading run of selected stars.
        resetStars();

        star1View.setImageResource(R.drawable.rating_star_selected);
        messageView.setText(R.string.rating_1_low_star);
        ratingView.setText(R.string.rating_1_rate);
        ratingView.setEnabled(true);

        expressionView.setImageResource(R.drawable.rating_expression_1);
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void showTwoStars() {
        resetStars();

        star1View.setImageResource(R.drawable.rating_star_selected);
        star2View.setImageResource(R.drawable.rating_star_selected);
        messageView.setText(R.string.rating_1_low_star);
        ratingView.setText(R.string.rating_1_rate);
        ratingView.setEnabled(true);

        expressionView.setImageResource(R.drawable.rating_expression_2);
    }

    @Override
    public void showThreeStars() {
        resetStars();

        star1View.setImageResource(R.drawable.rating_star_selected);
        star2View.setImageResource(R.drawable.rating_star_selected);
        star3View.setImageResource(R.drawable.rating_star_selected);
        messageView.setText(R.string.rating_1_low_star);
        ratingView.setText(R.string.rating_1_rate);
        ratingView.setEnabled(true);

        expressionView.setImageResource(R.drawable.rating_expression_3);
    }

    /**
     * Only five stars switches to the high-star message and the Google Play label. One to four
     * stars all share the low-star message and the plain rate label.
     */
    @Override
    public void showFiveStars() {
        resetStars();

        star1View.setImageResource(R.drawable.rating_star_selected);
        star2View.setImageResource(R.drawable.rating_star_selected);
        star3View.setImageResource(R.drawable.rating_star_selected);
        star4View.setImageResource(R.drawable.rating_star_selected);
        star5View.setImageResource(R.drawable.rating_star_selected);
        messageView.setText(R.string.rating_1_high_star);
        ratingView.setText(R.string.rating_1_rate_on_google_play);
        ratingView.setEnabled(true);

        expressionView.setImageResource(R.drawable.rating_expression_5);
    }

    @Override
    public void showFourStars() {
        resetStars();

        star1View.setImageResource(R.drawable.rating_star_selected);
        star2View.setImageResource(R.drawable.rating_star_selected);
        star3View.setImageResource(R.drawable.rating_star_selected);
        star4View.setImageResource(R.drawable.rating_star_selected);
        messageView.setText(R.string.rating_1_low_star);
        ratingView.setText(R.string.rating_1_rate);
        ratingView.setEnabled(true);

        expressionView.setImageResource(R.drawable.rating_expression_4);
    }
}
