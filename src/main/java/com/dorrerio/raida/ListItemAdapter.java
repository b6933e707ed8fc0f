/*
 * Backs a list with ListItem rows, each shown as a TextView from the detail_liste layout, and
 * starts an activity when a row is tapped. Rows are recycled through a ViewHolder stored as the
 * view's tag, and each bind resets the row's id, colour, text, font and layout params. A tap sends
 * the row text as "buttonTag" to the activity class given at construction, plus "xmlName" when a
 * file name was given.
 */
package com.dorrerio.raida;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrerio.wowhelper.R;

import java.util.ArrayList;
import java.util.List;

public class ListItemAdapter extends BaseAdapter implements View.OnClickListener {

    private LayoutInflater mInflater = null;
    private List<ListItem> mItems = new ArrayList<ListItem>();
    private List<ViewHolder> mVHolders = new ArrayList<ViewHolder>();
    private Context mContext;
    /**
     * Activity class started on every row click.
     */
    private Class<?> mClasse;
    /**
     * May be null, in which case the "xmlName" extra is left out of the launch intent.
     */
    private String mXmlName;

    public ListItemAdapter(Context pContext, Class<?> ClasseToLaunch, String xmlName) {
        mInflater = LayoutInflater.from(pContext);
        mContext = pContext;
        mClasse = ClasseToLaunch;
        mXmlName = xmlName;
    }

    public void addItem(final ListItem it) {
        mItems.add(it);
    }

    public List<ListItem> getItems() {
        return mItems;
    }

    /**
     * Replaces the backing list by reference, so later changes to lit show through; no change
     * notification is sent from here.
     */
    public void setListItems(List<ListItem> lit) {
        mItems = lit;
    }

    public int getCount() {
        return mItems.size();
    }

    public Object getItem(int position) {
        return mItems.get(position);
    }

    /**
     * Ids are plain positions, so they are not stable when items are inserted or removed.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView,
                        ViewGroup parent) {
        ViewHolder vHolder;
        // A recycled row already carries its ViewHolder as its tag, so only new rows are inflated
        // and wired to the click listener.
        if (convertView != null) {
            vHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.detail_liste, null);
            vHolder = new ViewHolder();
            mVHolders.add(vHolder);
            vHolder.textView = (TextView) convertView
                    .findViewById(R.id.text);
            vHolder.textView.setOnClickListener(this);

            convertView.setTag(vHolder);
        }

        // Every field is set again on each bind because a recycled TextView still holds the values
        // of the row it showed before.
        vHolder.textView.setId(position);
        vHolder.textView.setTextColor(mContext.getResources().getColor(R.color.black));
        vHolder.textView
                .setText(mItems.get(position).getText());
        // A new Typeface is loaded from assets on every bind.
        this.changeFont(vHolder.textView);

        android.widget.AbsListView.LayoutParams params = new android.widget.AbsListView.LayoutParams(
                android.widget.AbsListView.LayoutParams.FILL_PARENT,
                android.widget.AbsListView.LayoutParams.FILL_PARENT);

        vHolder.textView.setLayoutParams(params);
        return convertView;

    }


    /**
     * The text is read back from the view rather than from mItems, so it is whatever was last
     * bound to that row.
     */
    public void onClick(View v) {
        CharSequence charSeq = ((ViewHolder) v.getTag()).textView
                .getText();
        Intent intent = new Intent(mContext, mClasse);
        intent.putExtra("buttonTag", charSeq.toString());
        // RaidActivity reads this extra to know which XML file to query.
        if (mXmlName != null) {
            intent.putExtra("xmlName", mXmlName);
        }
        mContext.startActivity(intent);

    }

    public static class ViewHolder {
        TextView textView;
    }

    //applique la police Gotham Book
    private void changeFont(TextView textView) {
        Typeface font = Typeface.createFromAsset(this.mContext.getAssets(), "Gotham-Book.otf");
        textView.setTypeface(font);
    }


}
