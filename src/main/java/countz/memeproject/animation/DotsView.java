package countz.memeproject.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * The dots that burst out of the coin: QUANTIDADE dots move from the centre to the edge and shrink as
 * progresso goes from 0 to 1. It draws with CircleView's golden paint, filled.
 */
public class DotsView extends CircleView {

    private static final int QUANTIDADE = 8;

    public DotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pincel.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progresso == 0 || progresso == 1) {
            return;
        }
        float raioMaximo = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < QUANTIDADE; i++) {
            // Eight dots placed 45 degrees apart.
            double angulo = 2 * Math.PI * i / QUANTIDADE;
            // Example: radius 100 and progresso 0.5 place the dots 45 from the centre, each with a
            // radius of 4.
            float distancia = raioMaximo * 0.9f * progresso;
            canvas.drawCircle(getWidth() / 2f + (float) (distancia * Math.cos(angulo)),
                    getHeight() / 2f + (float) (distancia * Math.sin(angulo)),
                    raioMaximo * 0.08f * (1 - progresso), pincel);
        }
    }
}
