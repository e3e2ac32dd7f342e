/*
 * Inflates the coin layout into itself and handles its own clicks. Each click cancels any running
 * animation, resets the coin, ring and dots to their starting state, then animates all of them
 * together. Each ObjectAnimator on "progresso" calls setProgresso, which redraws that view.
 */
package countz.memeproject.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import countz.memeproject.R;

/**
 * The coin of the result screens: each click plays its animation from the start, the ring growing,
 * the dots bursting and the coin popping in.
 */
public class LikeButtonView extends FrameLayout implements View.OnClickListener {

    /**
     * Package-private fields driven by onClick; they must be set before the first click.
     */
    ImageView ivStar;
    DotsView vDotsView;
    CircleView vCircle;

    private AnimatorSet animacao;

    public LikeButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_like_button, this, true);
        ButterKnife.bind(this);
        // The whole frame is the click target, so a tap anywhere on it restarts the animation.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Canceling the previous set first keeps two sets from animating the same views at once on
        // a quick second click.
        if (animacao != null) {
            animacao.cancel();
        }
        // Starting values are set before the set is built, so the first frame shows a small coin
        // and no ring or dots.
        ivStar.setScaleX(0.2f);
        ivStar.setScaleY(0.2f);
        vCircle.setProgresso(0);
        vDotsView.setProgresso(0);

        ObjectAnimator escalaX = ObjectAnimator.ofFloat(ivStar, "scaleX", 0.2f, 1f);
        ObjectAnimator escalaY = ObjectAnimator.ofFloat(ivStar, "scaleY", 0.2f, 1f);
        // A tension of 4 makes the coin grow past full size and settle back.
        escalaX.setInterpolator(new OvershootInterpolator(4));
        escalaY.setInterpolator(new OvershootInterpolator(4));
        animacao = new AnimatorSet();
        // Ring 300 ms, coin 400 ms and dots 700 ms all start together, so the whole effect lasts
        // 700 ms.
        animacao.playTogether(
                ObjectAnimator.ofFloat(vCircle, "progresso", 0f, 1f).setDuration(300),
                ObjectAnimator.ofFloat(vDotsView, "progresso", 0f, 1f).setDuration(700),
                escalaX.setDuration(400),
                escalaY.setDuration(400));
        animacao.start();
    }
}
