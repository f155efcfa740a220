// Stand-in for the PullToRefresh library's PullToRefreshListView: a PullToRefreshBase around a
// ListView, inflatable from layouts. The adapter and the item click listener go to the inner list.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The layout attributes are ignored here, so XML list attributes never reach the inner
        // ListView, unlike the library, which builds it with them.
        return new ListView(context);
    }

    @Override
    protected boolean isReadyForPull() {
        ListView list = refreshableView();
        if (list.getChildCount() == 0) {
            return true;
        }
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView().setAdapter(adapter);
    }

    public ListAdapter getAdapter() {
        return refreshableView().getAdapter();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView().setOnItemClickListener(listener);
    }
}
