/*
 * Lists sex options, one string per row. A check image appears on the row equal to the static
 * EditUserSexActivity.selectedSex.
 */
package com.lantezo.client.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.lantezo.client.activity.EditUserSexActivity;
import com.lantezo.xmc.R;

public class SexAdapter extends BaseAdapter {
	
	private Context context = null;
	private String[] sexes = null;
	
	public SexAdapter(Context context,String[] sexes)
	{
		this.context = context;
		this.sexes = sexes;
	}

	@Override
	public int getCount() {
		return sexes.length;
	}

	@Override
	public Object getItem(int position) {
		return sexes[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so no holder is kept.
		convertView = LayoutInflater.from(context).inflate(R.layout.sex_item, null);
		TextView showSex = (TextView) convertView.findViewById(R.id.showSex);
		showSex.setText(sexes[position]);
		SmartImageView showIsSelected = (SmartImageView) convertView.findViewById(R.id.iv_isCheck);
		// The check image starts hidden and is shown only on a match, so only rows equal to
		// selectedSex display it.
		showIsSelected.setVisibility(View.INVISIBLE);
		Log.i("", "oldsex----"+EditUserSexActivity.selectedSex);
		Log.i("", "strs[]----"+sexes[position]);
		// equals is called on selectedSex, so selectedSex must be non-null whenever the list is
		// drawn.
		if (EditUserSexActivity.selectedSex.equals(sexes[position])) {
			showIsSelected.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

}
