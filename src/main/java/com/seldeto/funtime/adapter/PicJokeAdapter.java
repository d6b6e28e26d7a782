/*
 * Shows a list of picture jokes: each row's title goes into a TextView and its image URL is loaded
 * by Fresco into a SimpleDraweeView, with animated images playing on their own. The list given to
 * the constructor is kept by reference, and getCount, getItem and getView all index into it. Row
 * views are reused through the HoldView tag, so child lookups happen only when a row is first
 * inflated.
 */
package com.seldeto.funtime.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.seldeto.funtime.R;
import com.seldeto.funtime.model.PicJokeItem;

import java.util.ArrayList;

public class PicJokeAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<PicJokeItem> arrays;

    public PicJokeAdapter(Context context, ArrayList<PicJokeItem> arrays) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.arrays = arrays;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return arrays == null ? 0 : arrays.size();
    }

    @Override
    public Object getItem(int i) {
        return arrays.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id, so an id stays with a joke only while no rows are
        // inserted or removed before it.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        HoldView holdView;
        // Only a fresh row pays for inflation and findViewById; the holder stored as its tag
        // carries the two child views into later reuses.
        if (convertView == null){
            holdView = new HoldView();
            convertView = inflater.inflate(R.layout.picjoke_item,null);

            holdView.picjoke_iv = convertView.findViewById(R.id.picjoke_iv);
            holdView.picjoke_title = convertView.findViewById(R.id.picjoke_title);
            convertView.setTag(holdView);
        } else {
            // A recycled row was inflated by the branch above, so its tag holds that row's
            // HoldView.
            holdView = (HoldView) convertView.getTag();
        }
        PicJokeItem picJokeItem = arrays.get(i);
        holdView.picjoke_title.setText(picJokeItem.getTitle());
        Uri uri = Uri.parse(picJokeItem.getImg());
        // A new controller is built on every bind, so a recycled row replaces the previous item's
        // image request with the current URL.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri).setAutoPlayAnimations(true).build();
        holdView.picjoke_iv.setController(controller);
        return convertView;
    }

    class HoldView {
        SimpleDraweeView picjoke_iv;
        TextView picjoke_title;
    }
}
