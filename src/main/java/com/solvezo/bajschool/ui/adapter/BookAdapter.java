/*
 * Lists book borrowing records, one row per BookRecord from item_listview_book. Rows are recycled
 * through a ViewHolder kept in the row's tag, and each call rebinds the name, operation time,
 * return time and book number from the record at that position. An operation type of "1", "2" or
 * "3" selects one of three fixed labels for the type column.
 */
package com.solvezo.bajschool.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.bajschool.R;
import com.solvezo.bajschool.entity.BookRecord;

import java.util.List;

public class BookAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Shared with the caller by reference; getCount reads its size on every call.
	 */
	private List<BookRecord> bookRecordList;

	public BookAdapter(Context context,List<BookRecord> bookRecordList) {
		this.context = context;
		this.bookRecordList = bookRecordList;
	}

	@Override
	public int getCount() {
		return bookRecordList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		// A null convertView means a new row, so the layout is inflated and its TextViews are
		// looked up once; a reused row gets them back from its tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_listview_book, null);
			holder.tvBooksName = (TextView) convertView.findViewById(R.id.tv_booksname);
			holder.tvOperTime = (TextView) convertView.findViewById(R.id.tv_opertime);
			holder.tvReturnTime = (TextView) convertView.findViewById(R.id.tv_returntime);
			holder.tvBookNo = (TextView) convertView.findViewById(R.id.tv_bookno);
			holder.tvOptype = (TextView) convertView.findViewById(R.id.tv_optype);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		holder.tvBooksName.setText(bookRecordList.get(position).getBooksName());
		holder.tvOperTime.setText(bookRecordList.get(position).getOperTime());
		holder.tvReturnTime.setText(bookRecordList.get(position).getReturnTime());
		holder.tvBookNo.setText(bookRecordList.get(position).getBooksNO());
		
		// Only these three codes set the label; for any other value the TextView keeps its
		// previous text.
		if("1".equals(bookRecordList.get(position).getOpType())){
			holder.tvOptype.setText("借");
		}
		if("2".equals(bookRecordList.get(position).getOpType())){
			holder.tvOptype.setText("还");
		}
		if("3".equals(bookRecordList.get(position).getOpType())){
			holder.tvOptype.setText("续借");
		}
		
		notifyDataSetChanged();
		return convertView;
	}
	
	/**
	 * Caches the five TextViews of one row so that rebinding avoids repeated findViewById calls.
	 */
	private class ViewHolder{
		TextView tvBooksName;
		TextView tvOperTime;
		TextView tvReturnTime;
		TextView tvBookNo;
		TextView tvOptype;
	}

}
