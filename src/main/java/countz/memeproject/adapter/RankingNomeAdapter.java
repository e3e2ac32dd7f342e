/*
 * List adapter for the ranking rows after the first place. Each row is a single TextView with its
 * place number and nick, numbered from the row's position.
 */
package countz.memeproject.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import countz.memeproject.modelo.Rank;

import java.util.List;

/**
 * Ranking rows below the champion, who is shown apart, so the list starts at place 2.
 */
public class RankingNomeAdapter extends BaseAdapter {

    private Activity activity;
    private List<Rank> ranks;

    public RankingNomeAdapter(Activity activity, List<Rank> ranks) {
        this.activity = activity;
        this.ranks = ranks;
    }

    @Override
    public int getCount() {
        // The list must not hold the champion, or places would be off by one.
        return ranks.size();
    }

    @Override
    public Object getItem(int position) {
        return ranks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list hands one back and inflates only when there is none.
        View linha = convertView;
        if (linha == null) {
            // simple_list_item_1's root is a TextView, so the row itself is cast to set its text.
            linha = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) linha).setText((position + 2) + ".  " + ranks.get(position).getNome());
        // Position 0 becomes "2.  " plus the nick, since first place is not in this list.
        return linha;
    }
}
