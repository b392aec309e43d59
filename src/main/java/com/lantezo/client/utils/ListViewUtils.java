package com.lantezo.client.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView
 */
public class ListViewUtils {

	// Sizes a list nested in a scrolling parent to the total height of its rows so it shows fully.
	// Call it after setAdapter, because it measures the rows of the adapter already set.
	public static void fitListViewHeight(ListView list)
	{
		int h=0;
		
		ListAdapter adapter=list.getAdapter();
		
		if(adapter!=null)
		{
			int count=adapter.getCount();
			int i;
			
			View view=null;
			
			for(i=0;i<count;i++)
			{
				view=adapter.getView(i, null, list);
				// A spec of 0 is UNSPECIFIED for both width and height, so each row reports its
				// natural height.
				view.measure(0,0);
				h+=view.getMeasuredHeight();
			}
			
			ViewGroup.LayoutParams params=list.getLayoutParams();
			// Dividers sit only between rows. For example, 3 rows of 40px with a 2px divider give
			// 120 + 2*2 = 124.
			params.height=h+list.getDividerHeight()*(adapter.getCount()-1);
			
			list.setLayoutParams(params);
		}
	}
}
