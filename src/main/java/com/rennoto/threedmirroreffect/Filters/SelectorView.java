/*
 * Holds the fields a strip subclass fills: the horizontal list, its adapter and the pick listener,
 * which FilterBar writes directly. Clicks arrive through onItemClick, which the subclass must
 * implement along with setDataAdapter.
 */
package com.rennoto.threedmirroreffect.Filters;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.rennoto.threedmirroreffect.View.BorderItemAdapter;
import com.rennoto.threedmirroreffect.View.ItemSource;
import com.rennoto.threedmirroreffect.View2.HorizontalListView;

/**
 * A strip of items in a horizontal list; a subclass fills it from a data source and reports picks
 * to the listener.
 */
public abstract class SelectorView extends FrameLayout implements AdapterView.OnItemClickListener {
    protected HorizontalListView listView;
    protected BorderItemAdapter adapter;
    protected FilterBar.FilterBarListener listener;

    public SelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setDataAdapter(ItemSource datasource);
}
