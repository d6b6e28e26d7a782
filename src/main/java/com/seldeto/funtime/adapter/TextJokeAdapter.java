/*
 * Shows a list of text jokes, each row holding a title and a body whose HTML markup is rendered as
 * styled text. The constructor keeps the given list, getCount treats null as empty and the
 * position is used as the item id. getView inflates a row once and afterwards reuses the HoldView
 * stored in its tag.
 */
package com.seldeto.funtime.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldeto.funtime.R;
import com.seldeto.funtime.model.TextJokeItem;

import java.util.ArrayList;

public class TextJokeAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<TextJokeItem> arrays;

    public TextJokeAdapter(Context context,ArrayList<TextJokeItem> arrays){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.arrays = arrays;
    }

    @Override
    public int getCount() {
        return arrays == null ? 0:arrays.size();
    }

    @Override
    public Object getItem(int i) {
        return arrays.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        HoldView holdView;
        if (convertView == null) {
            holdView = new HoldView();
            // Inflating with a null parent means the row root's XML layout parameters are not
            // resolved against the list.
            convertView = inflater.inflate(R.layout.textjoke_item, null);

            holdView.textjoke_title = convertView.findViewById(R.id.textjoke_title);
            holdView.textjoke_context = convertView.findViewById(R.id.textjoke_context);
            convertView.setTag(holdView);
        } else {
            holdView = (HoldView)convertView.getTag();
        }
        TextJokeItem textJokeItem = arrays.get(i);
        holdView.textjoke_title.setText(textJokeItem.getTitle());
        // Html.fromHtml turns tags in the body into spans, so breaks and formatting show instead
        // of raw markup.
        holdView.textjoke_context.setText(Html.fromHtml(textJokeItem.getText()));
        return convertView;
    }

    class HoldView {
        TextView textjoke_title;
        TextView textjoke_context;
    }
}
