package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Mobile Ads' banner view: a real, empty view group of the banner's size. Loading
 * never brings an ad.
 */
public class AdView extends FrameLayout {

    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize tamanho) {
        float densidade = getResources().getDisplayMetrics().density;
        setLayoutParams(new LayoutParams((int) (tamanho.largura * densidade), (int) (tamanho.altura * densidade)));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Unlike the real view, this never checks that a size and an ad unit id were set.
     */
    public void loadAd(AdRequest pedido) {
    }

    public void destroy() {
        removeAllViews();
    }
}
