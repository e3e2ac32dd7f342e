package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' banner size: width and height in dp.
 */
public class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);

    final int largura;
    final int altura;

    public AdSize(int largura, int altura) {
        this.largura = largura;
        this.altura = altura;
    }
}
