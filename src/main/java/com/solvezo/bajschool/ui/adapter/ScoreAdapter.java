/*
 * Lists a student's course results, one Score per row from item_lv_score. Nine TextViews are
 * cached in a ViewHolder stored as the row's tag, so findViewById runs only when a row is first
 * inflated. Each bind copies the term, course number and name, score, credit, credit hours,
 * examination method, course property and course quality from the Score at that position, with no
 * formatting.
 */
package com.solvezo.bajschool.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.bajschool.R;
import com.solvezo.bajschool.entity.Score;

import java.util.List;

public class ScoreAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference; getCount follows its size, so rows the caller adds appear once the view
     * refreshes.
     */
    private List<Score> scoreList;

    public ScoreAdapter(Context context, List<Score> scoreList) {
        this.context = context;
        this.scoreList = scoreList;
    }

    @Override
    public int getCount() {
        return scoreList.size();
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
        // convertView is null only for a row the ListView has not inflated before; otherwise its
        // tag already holds the holder built here.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_lv_score, null);
            holder.tvTerm = (TextView) convertView.findViewById(R.id.tv_term);
            holder.tvSubjectNO = (TextView) convertView.findViewById(R.id.tv_subject_no);
            holder.tvSubjectName = (TextView) convertView.findViewById(R.id.tv_subject_name);
            holder.tvScore = (TextView) convertView.findViewById(R.id.tv_score);
            holder.tvCredit = (TextView) convertView.findViewById(R.id.tv_credit);
            holder.tvCreditHours = (TextView) convertView.findViewById(R.id.tv_credithours);
            holder.tvExamineWay = (TextView) convertView.findViewById(R.id.tv_examineway);
            holder.tvSubjectProperty = (TextView) convertView.findViewById(R.id.tv_subjectproperty);
            holder.tvSubjectQuality = (TextView) convertView.findViewById(R.id.tv_subjectquality);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each line calls scoreList.get(position) again, and all nine read the same element, so
        // each shown value must already be a string or text.
        holder.tvTerm.setText(scoreList.get(position).getTerm());
        holder.tvSubjectNO.setText(scoreList.get(position).getSubjectNO());
        holder.tvSubjectName.setText(scoreList.get(position).getSubjectName());
        holder.tvScore.setText(scoreList.get(position).getScore());
        holder.tvCredit.setText(scoreList.get(position).getCredit());
        holder.tvCreditHours.setText(scoreList.get(position).getCreditHours());
        holder.tvExamineWay.setText(scoreList.get(position).getExamineWay());
        holder.tvSubjectProperty.setText(scoreList.get(position).getSubjectProperty());
        holder.tvSubjectQuality.setText(scoreList.get(position).getSubjectQuality());


        notifyDataSetChanged();
        return convertView;
    }

    /**
     * One holder per inflated row; its fields are filled once and reused on every later bind of
     * that row.
     */
    private class ViewHolder {
        TextView tvTerm;
        TextView tvSubjectNO;
        TextView tvSubjectName;
        TextView tvScore;
        TextView tvCredit;
        TextView tvCreditHours;
        TextView tvExamineWay;
        TextView tvSubjectProperty;
        TextView tvSubjectQuality;
    }

}
