/*
 * ButterKnife view binding for LikeButtonView: the constructors look up three required child views
 * by id and store them in the target's fields, and unbind clears them. A missing or mistyped view
 * fails at bind time through findRequiredViewAsType.
 */
package countz.memeproject.animation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import countz.memeproject.R;

public class LikeButtonView_ViewBinding implements Unbinder {
    private LikeButtonView target;

    @UiThread
    public LikeButtonView_ViewBinding(LikeButtonView target) {
        // Uses the view itself as the root to search, since LikeButtonView holds its own children.
        this(target, target);
    }

    @UiThread
    public LikeButtonView_ViewBinding(LikeButtonView target, View source) {
        this.target = target;

        target.ivStar = Utils.findRequiredViewAsType(source, R.id.ivStar, "field 'ivStar'", ImageView.class);
        target.vDotsView = Utils.findRequiredViewAsType(source, R.id.vDotsView, "field 'vDotsView'", DotsView.class);
        target.vCircle = Utils.findRequiredViewAsType(source, R.id.vCircle, "field 'vCircle'", CircleView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LikeButtonView target = this.target;
        // Clearing target first makes a second unbind call throw instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivStar = null;
        target.vDotsView = null;
        target.vCircle = null;
    }
}
