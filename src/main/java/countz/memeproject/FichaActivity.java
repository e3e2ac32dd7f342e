package countz.memeproject;

/**
 * The game's credits, opened from MoreActivity; back opens MoreActivity again, as in
 * HowToPlayActivity.
 */
public class FichaActivity extends HowToPlayActivity {

    /**
     * Only the layout differs; the back button and back handling come from HowToPlayActivity.
     */
    @Override
    protected int layout() {
        return R.layout.activity_ficha;
    }
}
