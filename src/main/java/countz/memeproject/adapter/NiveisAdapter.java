/*
 * Shows the levels of one group as rows, each with four small preview images, the level number and
 * a status ball. onBindViewHolder derives the four asset names from the level id, loads each
 * through Fresco at a small fixed size, then styles the row by getConcluido(). Tapping a level not
 * yet done opens MainActivity with that level and the group and finishes the current screen.
 * Tapping a level already done only shows a toast.
 */
package countz.memeproject.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import countz.memeproject.MainActivity;
import countz.memeproject.R;
import countz.memeproject.Util.ImagemCarrega;
import countz.memeproject.billing.ControlaTransaction;
import countz.memeproject.controller.SoundManager;
import countz.memeproject.modelo.Grupo;
import countz.memeproject.modelo.Nivel;

import java.io.IOException;
import java.util.List;

public class NiveisAdapter extends RecyclerView.Adapter<NiveisAdapter.MyHolder> {

    List<Nivel> niveis;
    Activity activity;
    /**
     * The group is kept only to be passed on to MainActivity along with the chosen level.
     */
    Grupo grupo;
    ImagemCarrega imgCarrega;

    public NiveisAdapter(Activity act, Grupo grupo, List<Nivel> niveis) {
        this.grupo = grupo;
        this.niveis = niveis;
        this.activity = act;
        imgCarrega = new ImagemCarrega(this.activity);
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        protected LinearLayout btnNivelClicavel;
        protected SimpleDraweeView imageA;
        protected SimpleDraweeView imageB;
        protected SimpleDraweeView imageC;
        protected SimpleDraweeView imageD;
        protected TextView idNiveis;
        protected ImageView bola;

        private MyHolder(View itemView) {
            super(itemView);

            this.btnNivelClicavel = (LinearLayout) itemView.findViewById(R.id.btnNivel);
            this.imageA = (SimpleDraweeView) itemView.findViewById(R.id.imageA);
            this.imageB = (SimpleDraweeView) itemView.findViewById(R.id.imageB);
            this.imageC = (SimpleDraweeView) itemView.findViewById(R.id.imageC);
            this.imageD = (SimpleDraweeView) itemView.findViewById(R.id.imageD);
            this.idNiveis = (TextView)itemView.findViewById(R.id.idNiveis);
            this.bola = (ImageView)itemView.findViewById(R.id.statusBola);

        }
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i){
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_niveis, viewGroup,false);
        final MyHolder viewHolder = new MyHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyHolder myHolder, final int i) {
        // The four images share the level id and differ only by a letter prefix, so level 12 loads
        // "a12", "b12", "c12" and "d12" through ImagemCarrega.getAssetImage2.
        String iconA = "a"+Integer.toString(niveis.get(i).getNivelId());
        String iconB = "b"+Integer.toString(niveis.get(i).getNivelId());
        String iconC = "c"+Integer.toString(niveis.get(i).getNivelId());
        String iconD = "d"+Integer.toString(niveis.get(i).getNivelId());

        try {
            // Each request decodes to about 64 by 44 pixels, and passing the view's old controller
            // lets Fresco reuse it across binds. The next three blocks repeat these steps for
            // imageB, imageC and imageD.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(ImagemCarrega.getAssetImage2(iconA))
                    .setResizeOptions((new ResizeOptions(64, 44)))
                    .setAutoRotateEnabled(true)
                    .build();

            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(myHolder.imageA.getController())
                    .setImageRequest(request);
            myHolder.imageA.setController(controller.build());

            request = ImageRequestBuilder.newBuilderWithSource(ImagemCarrega.getAssetImage2(iconB))
                    .setResizeOptions((new ResizeOptions(64, 44)))
                    .setAutoRotateEnabled(true)
                    .build();

            controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(myHolder.imageB.getController())
                    .setImageRequest(request);
            myHolder.imageB.setController(controller.build());

            request = ImageRequestBuilder.newBuilderWithSource(ImagemCarrega.getAssetImage2(iconC))
                    .setResizeOptions((new ResizeOptions(64, 44)))
                    .setAutoRotateEnabled(true)
                    .build();

            controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(myHolder.imageC.getController())
                    .setImageRequest(request);
            myHolder.imageC.setController(controller.build());

            request = ImageRequestBuilder.newBuilderWithSource(ImagemCarrega.getAssetImage2(iconD))
                    .setResizeOptions((new ResizeOptions(64, 44)))
                    .setAutoRotateEnabled(true)
                    .build();

            controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(myHolder.imageD.getController())
                    .setImageRequest(request);
            myHolder.imageD.setController(controller.build());

            // The number is set only after all four images are requested without error. An
            // IOException from any getAssetImage2 call skips the remaining images and this text.
            myHolder.idNiveis.setText(String.valueOf(niveis.get(i).getNivelId()));
        } catch (IOException err) {
            err.printStackTrace();
        }

        // Any nonzero getConcluido() marks the level done: the number is removed and the ball
        // shows the correct mark. Other rows get the grey ball back, as a recycled holder may
        // hold the mark.
        if(niveis.get(i).getConcluido()!=0) {
            myHolder.idNiveis.setText(null);
            // Context.getDrawable(int) exists from Lollipop on, so earlier versions get the same
            // drawable through ContextCompat.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                myHolder.bola.setImageDrawable(activity.getDrawable(R.drawable.bolacorreto));
            }
            else {
                myHolder.bola.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.bolacorreto));
            }
        } else {
            myHolder.bola.setImageResource(R.color.cinza);
        }

        // The listener is replaced on every bind and captures that bind's position.
        myHolder.btnNivelClicavel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Faz o som do botão
                SoundManager.playSound(SoundManager.SOMDOBOTAO);

                // getConcluido() is read again at tap time rather than taken from the value the
                // row was styled with. For a completed level, the toast takes its context from
                // ControlaTransaction.getContext() rather than from the activity.
                if (niveis.get(i).getConcluido() == 0) {
                    Intent irParaMain = new Intent(activity, MainActivity.class);
                    irParaMain.putExtra("nivel", niveis.get(i));
                    irParaMain.putExtra("grupo", grupo);
                    activity.startActivity(irParaMain);
                    // Finishing after the start means the levels screen is not left behind
                    // MainActivity.
                    activity.finish();
                }
                else
                    Toast.makeText(ControlaTransaction.getContext(), "Você já concluiu este nivel!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public int getItemCount() {
        return niveis.size();
    }
}
