/*
 * Binds a list of people to rows in three layouts chosen by how many comments each person has.
 * getItemViewType maps the comment count to a type. getView uses that type both to inflate the
 * matching layout and to decide which holder fields to look up and fill. Rows are recycled through
 * a holder stored in the tag, and ListView reuses a row only for a position of the same type. For
 * each person, the header shows a photo, name, rating and service count, followed by up to two
 * comment blocks.
 */
package com.lantezo.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.lantezo.client.entity.Comment;
import com.lantezo.client.entity.People;
import com.lantezo.xmc.R;

import java.util.List;

public class PeopleAdapter extends BaseAdapter {
	
	private Context context = null;
	private List people = null;
	
	public PeopleAdapter(Context context,List people)
	{
		this.context = context;
		this.people = people;
	}
	
	@Override
	public int getCount() {
		return people.size();
	}

	@Override
	public Object getItem(int position) {
		return people.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Must stay equal to the number of distinct values getItemViewType returns (0, 1 and 2).
	 * ListView keeps a separate recycle pool for each type.
	 */
	@Override
	public int getViewTypeCount() {
		return 3;
	}

	// 0: two or more comments, 1: one comment, 2: no comments
	@Override
	public int getItemViewType(int position) {
		// For example, a list of 3 comments returns 0, a list of 1 returns 1, and an empty list
		// returns 2.
		List<Comment> comments = ((People) people.get(position)).getCommentList();
		if(comments != null )
		{
			if(comments.size()>1)
			{
				return 0;
			}
			else if(comments.size()>0)
			{
				return 1;
			}
			else if(comments.size()==0){
				return 2;
			}
		}
		
		
		// Reached only when the list is null; the checks above cover every non-null size. A null
		// list is treated like an empty one.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		PeopleViewHolder holder = null;	
		
		People p = (People) people.get(position);
		
		// Computed once and used both for inflation and for binding. Because views are recycled
		// per type, a non-null convertView was inflated for this same type, so its holder has the
		// fields this branch needs.
		int type = getItemViewType(position);
		
		if(convertView == null)
		{
			switch(type)
			{
			case 0:
			{
				convertView = LayoutInflater.from(context).inflate(R.layout.allpeople_item0, null);
			}break;
			case 1:
			{
				convertView = LayoutInflater.from(context).inflate(R.layout.allpeople_item1, null);
			}break;
			case 2:
			{
				convertView = LayoutInflater.from(context).inflate(R.layout.allpeople_item2, null);
			}break;
			}
			
			holder = new PeopleViewHolder();													
			// details is looked up for every type; only the type-2 binding below changes it.
			holder.details = (TextView) convertView.findViewById(R.id.people1_details);
			if(type == 0)
			{
				holder.photo = (SmartImageView) convertView.findViewById(R.id.people1_photo);
				holder.name = (TextView) convertView.findViewById(R.id.people1_name);
				holder.ratingBar = (RatingBar) convertView.findViewById(R.id.people1_ratingbar);
				holder.score = (TextView) convertView.findViewById(R.id.people1_score);
				holder.count = (TextView) convertView.findViewById(R.id.people1_count);
				
				holder.commentLayout0 = (RelativeLayout) convertView.findViewById(R.id.people2_0);				
				// Both comment blocks reuse the same child ids. Each lookup is therefore scoped to
				// its own RelativeLayout to reach the right copy.
				holder.commentPhoto0 = (SmartImageView) holder.commentLayout0.findViewById(R.id.people2_photo);
				holder.commentName0 = (TextView) holder.commentLayout0.findViewById(R.id.people2_name);
				holder.commentDate0 = (TextView) holder.commentLayout0.findViewById(R.id.people2_date);
				holder.commentRatingBar0 = (RatingBar) holder.commentLayout0.findViewById(R.id.people2_ratingbar);
				holder.commentScore0 = (TextView) holder.commentLayout0.findViewById(R.id.people2_score);
				holder.commentNote0 = (TextView) holder.commentLayout0.findViewById(R.id.people2_note);
				
				
				holder.commentLayout1 = (RelativeLayout) convertView.findViewById(R.id.people2_1);
				holder.commentPhoto1 = (SmartImageView) holder.commentLayout1.findViewById(R.id.people2_photo);
				holder.commentName1 = (TextView) holder.commentLayout1.findViewById(R.id.people2_name);
				holder.commentDate1 = (TextView) holder.commentLayout1.findViewById(R.id.people2_date);
				holder.commentRatingBar1 = (RatingBar) holder.commentLayout1.findViewById(R.id.people2_ratingbar);
				holder.commentScore1 = (TextView) holder.commentLayout1.findViewById(R.id.people2_score);
				holder.commentNote1 = (TextView) holder.commentLayout1.findViewById(R.id.people2_note);
				
				// The commit button exists only in the type 0 and type 1 layouts.
				holder.commitButton = (TextView) convertView.findViewById(R.id.people3_commit);
			}
			else if(type == 1)
			{
				holder.photo = (SmartImageView) convertView.findViewById(R.id.people1_photo);
				holder.name = (TextView) convertView.findViewById(R.id.people1_name);
				holder.ratingBar = (RatingBar) convertView.findViewById(R.id.people1_ratingbar);
				holder.score = (TextView) convertView.findViewById(R.id.people1_score);
				holder.count = (TextView) convertView.findViewById(R.id.people1_count);
				
				holder.commentLayout0 = (RelativeLayout) convertView.findViewById(R.id.people2_0);				
				holder.commentPhoto0 = (SmartImageView) holder.commentLayout0.findViewById(R.id.people2_photo);
				holder.commentName0 = (TextView) holder.commentLayout0.findViewById(R.id.people2_name);
				holder.commentDate0 = (TextView) holder.commentLayout0.findViewById(R.id.people2_date);
				holder.commentRatingBar0 = (RatingBar) holder.commentLayout0.findViewById(R.id.people2_ratingbar);
				holder.commentScore0 = (TextView) holder.commentLayout0.findViewById(R.id.people2_score);
				holder.commentNote0 = (TextView) holder.commentLayout0.findViewById(R.id.people2_note);
							
				holder.commitButton = (TextView) convertView.findViewById(R.id.people3_commit);
			}
			else if(type == 2)
			{
				// The no-comment layout has only the header fields and details.
				holder.photo = (SmartImageView) convertView.findViewById(R.id.people1_photo);
				holder.name = (TextView) convertView.findViewById(R.id.people1_name);
				holder.ratingBar = (RatingBar) convertView.findViewById(R.id.people1_ratingbar);
				holder.score = (TextView) convertView.findViewById(R.id.people1_score);
				holder.count = (TextView) convertView.findViewById(R.id.people1_count);
			}
			
			convertView.setTag(holder);
		}
		else {
			holder = (PeopleViewHolder) convertView.getTag();
		}
		
		if(type == 0)
		{
			// The five header fields are filled the same way for every type.
			holder.photo.setImageUrl(p.getPhoto_s());
			holder.name.setText(p.getName());
			// The total score arrives as a string. Float.parseFloat turns "4.5" into 4.5 stars on
			// the bar, and throws NumberFormatException for text that is not a number. The label
			// appends 分 to the raw string.
			holder.ratingBar.setRating(Float.parseFloat(p.getTotal_score()));
			holder.score.setText(p.getTotal_score()+"分");
			holder.count.setText("服务次数"+p.getServicecount()+"次");
			List<Comment> comments = p.getCommentList();
			if(comments != null)
			{
				// Type 0 means at least two comments, so indices 0 and 1 exist; comments after the
				// second are not shown.
				Comment c0 = comments.get(0);
				holder.commentPhoto0.setImageUrl(c0.getPhoto_s());
				holder.commentName0.setText(c0.getName());
				holder.commentDate0.setText(c0.getCreate_time());
				// Each comment's score is parsed the same way as the total, for example "3"
				// becomes 3.0 stars.
				holder.commentRatingBar0.setRating(Float.parseFloat(c0.getEmployee_score()));
				holder.commentScore0.setText(c0.getEmployee_score()+"分");
				holder.commentNote0.setText(c0.getContent());
				
				Comment c1 = comments.get(1);
				holder.commentPhoto1.setImageUrl(c1.getPhoto_s());
				holder.commentName1.setText(c1.getName());
				holder.commentDate1.setText(c1.getCreate_time());
				holder.commentRatingBar1.setRating(Float.parseFloat(c1.getEmployee_score()));
				holder.commentScore1.setText(c1.getEmployee_score()+"分");
				holder.commentNote1.setText(c1.getContent());
			}
			
			// The commit button's text is set to the person's id.
			holder.commitButton.setText(p.getId());
		}
		else if(type == 1)
		{
			holder.photo.setImageUrl(p.getPhoto_s());
			holder.name.setText(p.getName());
			holder.ratingBar.setRating(Float.parseFloat(p.getTotal_score()));
			holder.score.setText(p.getTotal_score()+"分");
			holder.count.setText("服务次数"+p.getServicecount()+"次");
			List<Comment> comments = p.getCommentList();
			if(comments != null)
			{
				// Type 1 means exactly one comment, so index 0 is its only entry.
				Comment c0 = comments.get(0);
				holder.commentPhoto0.setImageUrl(c0.getPhoto_s());
				holder.commentName0.setText(c0.getName());
				holder.commentDate0.setText(c0.getCreate_time());
				holder.commentRatingBar0.setRating(Float.parseFloat(c0.getEmployee_score()));
				holder.commentScore0.setText(c0.getEmployee_score()+"分");
				holder.commentNote0.setText(c0.getContent());
			}
			holder.commitButton.setText(p.getId());
		}
		else if(type == 2)
		{
			holder.photo.setImageUrl(p.getPhoto_s());
			holder.name.setText(p.getName());
			holder.ratingBar.setRating(Float.parseFloat(p.getTotal_score()));
			holder.score.setText(p.getTotal_score()+"分");
			holder.count.setText("服务次数"+p.getServicecount()+"次");
			
			// Only this branch changes details' visibility; types 0 and 1 leave it as it is.
			holder.details.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	/**
	 * Holds views for all three layouts. Fields for sections a layout lacks stay null; for
	 * example, a type-2 holder fills only the five header fields and details.
	 */
	class PeopleViewHolder
	{
		private SmartImageView photo = null;
		private TextView name = null;
		private RatingBar ratingBar = null;
		private TextView score = null;
		private TextView count = null;
		
		private TextView details = null;
		
		private RelativeLayout commentLayout0 = null;
		private RelativeLayout commentLayout1 = null;
		private SmartImageView commentPhoto0 = null;
		private TextView commentName0 = null;
		private TextView commentDate0 = null;
		private RatingBar commentRatingBar0 = null;
		private TextView commentScore0 = null;
		private TextView commentNote0 = null;
		
		private SmartImageView commentPhoto1 = null;
		private TextView commentName1 = null;
		private TextView commentDate1 = null;
		private RatingBar commentRatingBar1 = null;
		private TextView commentScore1 = null;
		private TextView commentNote1 = null;
		
		private TextView commitButton = null;
	}

}
