/*
 * The golden stroke ring of the coin animation, redrawn each time setProgresso changes its
 * progress. DotsView extends it and shares pincel and progresso.
 */
package countz.memeproject.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import countz.memeproject.R;

/**
 * The golden ring of the coin animation: it grows from the centre and thins out as progresso goes
 * from 0 to 1.
 */
public class CircleView extends View {

    /**
     * Package-private so DotsView can switch it to fill and read progresso.
     */
    final Paint pincel = new Paint(Paint.ANTI_ALIAS_FLAG);
    float progresso;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pincel.setColor(getResources().getColor(R.color.golden));
        pincel.setStyle(Paint.Style.STROKE);
    }

    public void setProgresso(float progresso) {
        this.progresso = progresso;
        // invalidate queues onDraw, so each animator step redraws the ring.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws nothing at the start and end, so the ring is gone once the animation completes.
        if (progresso == 0 || progresso == 1) {
            return;
        }
        // For a 200x100 view raioMaximo is 50; at progresso 0.5 the stroke is 50*0.5/2 = 12.5 and
        // the radius 50*0.5*0.9 = 22.5.
        float raioMaximo = Math.min(getWidth(), getHeight()) / 2f;
        pincel.setStrokeWidth(raioMaximo * (1 - progresso) / 2);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, raioMaximo * progresso * 0.9f, pincel);
    }
}
