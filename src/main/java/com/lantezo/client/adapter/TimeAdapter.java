/*
 * Shows a list of time strings in popup rows. Rows are recycled through a holder in the view's tag
 * that caches the row's single text view.
 */
package com.lantezo.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantezo.xmc.R;

import java.util.List;

public class TimeAdapter extends BaseAdapter {
	
	private Context context = null;
	private List times = null;
	
	public TimeAdapter(Context context,List timeList)
	{
		this.context = context;
		this.times = timeList;
	}

	@Override
	public int getCount() {
		return times.size();
	}

	@Override
	public Object getItem(int position) {
		return times.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TimeViewHolder holder = null;	
		
		// The text view is found only on inflation; reused rows read it from the tag.
		if(convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.pop_time_item, null);
			holder = new TimeViewHolder();
			holder.timeItem = (TextView) convertView.findViewById(R.id.showTimeItem);
						
			convertView.setTag(holder);
		}
		else {
			holder = (TimeViewHolder) convertView.getTag();
		}
		
		// Every element must be a String; any other type makes this cast throw ClassCastException.
		holder.timeItem.setText((String) times.get(position));
		
		return convertView;
	}
	
	class TimeViewHolder
	{
		private TextView timeItem = null;
	}

}
