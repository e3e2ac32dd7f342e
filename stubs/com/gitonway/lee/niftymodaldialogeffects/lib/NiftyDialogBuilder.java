/*
 * Builds its whole dialog in code: a vertical layout holding a title, a divider, a frame for an
 * inflated layout, a message and two equal-width buttons. Each text part starts hidden and is
 * shown by its with...Text or withTitle/withMessage call, and the divider follows the title. The
 * chosen effect and duration are only read in show(), which fades the layout in when the effect is
 * Fadein.
 */
package com.gitonway.lee.niftymodaldialogeffects.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the NiftyDialogEffects library's dialog builder (no registry serves the library): a
 * real dialog with a title, a divider, a custom layout, a message and up to two buttons. A part
 * given no text (a null title or message, a button without text) is not shown.
 */
public class NiftyDialogBuilder extends Dialog {

    private final LinearLayout raiz;
    private final TextView titulo;
    private final View divisor;
    private final FrameLayout personalizado;
    private final TextView mensagem;
    private final Button botao1;
    private final Button botao2;
    private int duracao;
    private Effectstype efeito;

    public static NiftyDialogBuilder getInstance(Context context) {
        return new NiftyDialogBuilder(context);
    }

    private NiftyDialogBuilder(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        raiz = new LinearLayout(context);
        raiz.setOrientation(LinearLayout.VERTICAL);
        raiz.setPadding(24, 24, 24, 24);
        titulo = new TextView(context);
        titulo.setTextSize(20);
        divisor = new View(context);
        personalizado = new FrameLayout(context);
        mensagem = new TextView(context);
        mensagem.setTextSize(16);
        LinearLayout botoes = new LinearLayout(context);
        botao1 = new Button(context);
        botao2 = new Button(context);
        botoes.addView(botao1, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        botoes.addView(botao2, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        raiz.addView(titulo);
        raiz.addView(divisor, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
        raiz.addView(personalizado);
        raiz.addView(mensagem);
        raiz.addView(botoes);
        mostra(titulo, null);
        mostra(mensagem, null);
        mostra(botao1, null);
        mostra(botao2, null);
        setContentView(raiz);
    }

    private void mostra(TextView parte, CharSequence texto) {
        parte.setText(texto);
        parte.setVisibility(texto == null ? View.GONE : View.VISIBLE);
        if (parte == titulo) {
            divisor.setVisibility(parte.getVisibility());
        }
    }

    public NiftyDialogBuilder withTitle(CharSequence texto) {
        mostra(titulo, texto);
        return this;
    }

    public NiftyDialogBuilder withTitleColor(String cor) {
        titulo.setTextColor(Color.parseColor(cor));
        return this;
    }

    public NiftyDialogBuilder withDividerColor(String cor) {
        divisor.setBackgroundColor(Color.parseColor(cor));
        return this;
    }

    public NiftyDialogBuilder withMessage(CharSequence texto) {
        mostra(mensagem, texto);
        return this;
    }

    public NiftyDialogBuilder withMessageColor(String cor) {
        mensagem.setTextColor(Color.parseColor(cor));
        return this;
    }

    public NiftyDialogBuilder withDialogColor(String cor) {
        raiz.setBackgroundColor(Color.parseColor(cor));
        return this;
    }

    public NiftyDialogBuilder withDuration(int duracao) {
        this.duracao = duracao;
        return this;
    }

    public NiftyDialogBuilder withEffect(Effectstype efeito) {
        this.efeito = efeito;
        return this;
    }

    public NiftyDialogBuilder withButton1Text(CharSequence texto) {
        mostra(botao1, texto);
        return this;
    }

    public NiftyDialogBuilder withButton2Text(CharSequence texto) {
        mostra(botao2, texto);
        return this;
    }

    public NiftyDialogBuilder setCustomView(int layout, Context context) {
        personalizado.removeAllViews();
        LayoutInflater.from(context).inflate(layout, personalizado, true);
        return this;
    }

    public NiftyDialogBuilder isCancelableOnTouchOutside(boolean cancelavel) {
        setCanceledOnTouchOutside(cancelavel);
        return this;
    }

    public NiftyDialogBuilder setButton1Click(View.OnClickListener listener) {
        botao1.setOnClickListener(listener);
        return this;
    }

    public NiftyDialogBuilder setButton2Click(View.OnClickListener listener) {
        botao2.setOnClickListener(listener);
        return this;
    }

    @Override
    public void show() {
        if (efeito == Effectstype.Fadein) {
            raiz.setAlpha(0f);
            raiz.animate().alpha(1f).setDuration(duracao);
        }
        super.show();
    }
}
