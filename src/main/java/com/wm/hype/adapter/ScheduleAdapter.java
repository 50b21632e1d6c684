/*
 * Fills each schedule row from a SchedulesListVo with the stage title and a show date and time,
 * joined as "date , time". DateUtils.formatDisplay receives the raw show date, false, and the
 * language type that AppPrefs reads through the artist fragment's activity. The first two elements
 * of its result are used. Row taps go back to ArtistDetailFragment.openStageScreen.
 */
package com.wm.hype.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.hypefestival.R;
import com.wm.hype.fragment.ArtistDetailFragment;
import com.wm.hype.model.SchedulesListVo;
import com.wm.hype.util.AppPrefs;
import com.wm.hype.util.DateUtils;

import java.util.ArrayList;

/**
 * Each row shows a stage title and show date, and a tap opens that stage.
 */
public class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private ArtistDetailFragment presenter;
	private ArrayList<SchedulesListVo> schedules;

	public ScheduleAdapter(ArtistDetailFragment presenter, ArrayList<SchedulesListVo> schedules) {
		this.presenter = presenter;
		this.schedules = schedules;
	}

	@Override
	public int getItemCount() {
		return schedules.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindSchedule((ScheduleHolder) holder, position);
	}

	public ScheduleHolder createHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_show_layout, parent, false);
		return new ScheduleHolder(v);
	}

	public void bindSchedule(ScheduleHolder holder, int position) {
		SchedulesListVo schedule = schedules.get(position);
		holder.stageName.setText(schedule.getStageTitle());
		// The returned array must have at least two elements; fewer throws
		// ArrayIndexOutOfBoundsException on the next line.
		String[] dateTime = DateUtils.formatDisplay(schedule.getShowDateValue(), false, AppPrefs.getLanguageType(presenter.getActivity()));
		holder.time.setText(dateTime[0] + " , " + dateTime[1]);
		// Writes the raw show date to the debug log under the tag showDateValue on every bind.
		Log.d("showDateValue", schedule.getShowDateValue());

		// A tap anywhere in the row opens the stage screen for that row's stage token.
		holder.layout.setOnClickListener(v -> onStageClick(schedule, v));
	}

	/**
	 * Only the stage token is passed on; the fragment decides how the stage screen opens.
	 */
	private void onStageClick(SchedulesListVo schedule, View v) {
		presenter.openStageScreen(schedule.getStageToken());
	}

	public class ScheduleHolder extends RecyclerView.ViewHolder {

		private TextView time;
		private TextView stageName;
		private LinearLayout layout;

		/**
		 * Looks up the row's views once so each bind reuses them.
		 */
		public ScheduleHolder(View itemView) {
			super(itemView);
			time = (TextView) itemView.findViewById(R.id.txt_time);
			stageName = (TextView) itemView.findViewById(R.id.txt_stage_name1);
			layout = (LinearLayout) itemView.findViewById(R.id.parent_layout);
		}
	}
}
