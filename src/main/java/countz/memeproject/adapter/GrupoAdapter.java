/*
 * Builds the list of level groups as cards. Each card is either open, with a meme image and
 * progress text, or locked, with a padlock and a note of what is still missing. getView asks
 * GrupoHelper, using the full list of levels, whether a group is open and for its background,
 * image, progress text and missing text. Tapping an open group plays a sound, opens NiveisActivity
 * with that group and finishes the current activity, while tapping a locked one shows a toast.
 */
package countz.memeproject.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import countz.memeproject.NiveisActivity;
import countz.memeproject.R;
import countz.memeproject.controller.SoundManager;
import countz.memeproject.helper.GrupoHelper;
import countz.memeproject.modelo.Grupo;
import countz.memeproject.modelo.Nivel;

import java.util.List;

public class GrupoAdapter extends BaseAdapter{

    Context context;
    List<Nivel> niveis;
    List<Grupo> grupos;
    Activity activity;
    Grupo grupo;

    public GrupoAdapter(Activity activity, Context context, List<Nivel> niveis, List<Grupo> grupos){
        this.context = context;
        this.niveis = niveis;
        this.grupos = grupos;
        this.activity = activity;
    }

    /**
     * Returning the item count here, with getItemViewType returning the position, gives every row
     * its own view type. ListView then hands getView only a convertView that last showed the same
     * position, so views hidden by the locked branch never turn up in another group's row.
     */
    @Override
    public int getViewTypeCount(){
        return getCount();
    }

    @Override
    public int getItemViewType(int position){
        return position;
    }

    @Override
    public int getCount(){
        return grupos.size();
    }

    @Override
    public Object getItem(int position){
        return grupos.get(position);
    }

    @Override
    public long getItemId(int position){
        // The row id is the group's own id rather than its position.
        return grupos.get(position).getGrupoId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent){
        // A new Holder is filled on every call and is never stored on the view; the view's tag
        // holds the Grupo instead.
        Holder holder = new Holder();
        LayoutInflater inflater = LayoutInflater.from(context);
        View viewInf = convertView;
        if (convertView == null){
            viewInf = inflater.inflate(R.layout.row_group, parent, false);
        }
        viewInf.setTag(grupos.get(position));
        holder.cartaoGrupo = (CardView) viewInf.findViewById(R.id.cartaoGrupo);
        holder.memeGrupo = (SimpleDraweeView)viewInf.findViewById(R.id.grupoMeme);
        holder.statusGrupo = (ImageView)viewInf.findViewById(R.id.grupoEstrela);
        holder.txtStatusGrupo = (TextView) viewInf.findViewById(R.id.textStatusGrupo);
        holder.grupoTitulo = (TextView) viewInf.findViewById(R.id.grupoTitulo);
        holder.textBloqueado = (TextView)viewInf.findViewById(R.id.textBloqueado);
        holder.fundoCartao = (ImageView) viewInf.findViewById(R.id.imagemFundoGrupo);
        holder.grupoCadeado = (ImageView) viewInf.findViewById(R.id.grupoCadeado);

        //HELPER
        GrupoHelper grupoHelper = new GrupoHelper();

        /*******************SETA TITULOS DA LISTA E DOS GRUPOS*******************************/
        holder.grupoTitulo.setText(grupos.get(position).getTitulo());
        holder.fundoCartao.setImageResource(grupoHelper.devolveFundos(grupos.get(position),context));

        if (grupoHelper.verificaAcessoGrupo(grupos.get(position), niveis)){
            String iconPath = null;
            // The image is a drawable addressed by a "res:/" URI built from the value
            // devolveMemesDrawable returns for the group.
            iconPath = "res:/"+ grupoHelper.devolveMemesDrawable(grupos.get(position));
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            // The 100 dp target is converted to pixels with rounding: at density 2.0 it is (int)
            // 200.5 = 200 px, and at 1.5 it is 150 px. The request decodes the image near that
            // size rather than at its full size.
            int dpWidth = (int) (100 * displayMetrics.density + 0.5);
            int dpHeight = (int) (100 * displayMetrics.density + 0.5);

            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(iconPath))
                    .setResizeOptions((new ResizeOptions(dpWidth, dpHeight)))
                    .setAutoRotateEnabled(true)
                    .build();

            // Passing the view's current controller lets Fresco reuse it instead of building a
            // fresh one on every call.
            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(holder.memeGrupo.getController())
                    .setImageRequest(request);

            holder.memeGrupo.setController(controller.build());

            holder.memeGrupo.setImageURI(Uri.parse(iconPath));

            holder.txtStatusGrupo.setText(grupoHelper.calculandoStatusTxt(grupos.get(position),niveis));

            holder.fundoCartao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Faz o som do botão
                    SoundManager.playSound(SoundManager.MENUCLICK);

                    Intent vaiProsNiveis = new Intent(context, NiveisActivity.class);
                    vaiProsNiveis.putExtra("grupo", grupos.get(position));
                    activity.startActivity(vaiProsNiveis);
                    // Finishing after the start means the group list is not left behind
                    // NiveisActivity.
                    activity.finish();
                }
            });

        } else {
            holder.statusGrupo.setVisibility(View.GONE);
            holder.txtStatusGrupo.setVisibility(View.GONE);
            holder.memeGrupo.setVisibility(View.GONE);
            holder.textBloqueado.setVisibility(View.VISIBLE);
            holder.textBloqueado.setText(grupoHelper.quantosFaltaTxt(grupos.get(position),niveis));
            holder.grupoCadeado.setVisibility(View.VISIBLE);

            holder.fundoCartao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context,"Você ainda não alcançou esse nível!",Toast.LENGTH_SHORT).show();
                }
            });
        }

        //SetOnClick da linha
        viewInf.setOnClickListener(new View.OnClickListener() {
            // This empty listener makes the whole row take taps and do nothing with them; only the
            // fundoCartao listener above acts.
            @Override
            public void onClick(View v) {
            }
        });
        return viewInf;
    }

    public class Holder{
        SimpleDraweeView memeGrupo;//imagem dos grupos
        ImageView statusGrupo;//escondido quando o grupo esta bloqueado
        CardView cartaoGrupo;//cada card (que armazena tudo)
        ImageView fundoCartao;//fundo do cardview
        TextView grupoTitulo;
        TextView textBloqueado;
        TextView txtStatusGrupo;
        ImageView grupoCadeado;
    }
}
