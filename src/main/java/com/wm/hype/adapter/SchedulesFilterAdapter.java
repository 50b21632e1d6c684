/*
 * Shows a filterable list of scheduled performances, each with date, time, a midnight marker,
 * image, favourite toggle, performer name and stage. Every bind reads the sort type from AppPrefs.
 * For sort types 1, 2 and 3, a section header shows only on the first row of a run sharing the
 * same performer initial, display date or stage initial. Each header decision compares a row with
 * the one directly above it, so correct headers need the list already sorted that way. getFilter
 * creates one SchedulesFilter on first use, and favourite taps go to
 * SchedulesFragment.setFavourite with the row's position.
 */
package com.wm.hype.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.app.hypefestival.R;
import com.wm.hype.fragment.SchedulesFragment;
import com.wm.hype.model.SchedulesListVo;
import com.wm.hype.util.AppPrefs;
import com.wm.hype.util.DateUtils;
import com.wm.hype.util.SchedulesFilter;

import java.util.ArrayList;

public class SchedulesFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

	private SchedulesFragment presenter;
	/**
	 * Public, so other classes can read or replace the list; counting and binding use whatever
	 * list this field holds when they run.
	 */
	public ArrayList<SchedulesListVo> schedules;
	private SchedulesFilter filter;
	/**
	 * Re-read from AppPrefs on each bind, so a changed sort setting applies at the next rebind.
	 */
	private int groupMode;

	public SchedulesFilterAdapter(SchedulesFragment presenter, ArrayList<SchedulesListVo> schedules) {
		this.presenter = presenter;
		this.schedules = schedules;
	}

	@Override
	public int getItemCount() {
		return schedules.size();
	}

	/**
	 * Defers to the default, so every row has the same view type and createHolder ignores
	 * viewType.
	 */
	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindSchedule((SchedulesHolder) holder, position);
	}

	public SchedulesHolder createHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.schedules_item_layout, parent, false);
		return new SchedulesHolder(v);
	}

	public void bindSchedule(SchedulesHolder holder, int position) {
		SchedulesListVo schedule = schedules.get(position);
		groupMode = AppPrefs.getSortType(presenter.getContext());
		// Any failure below lands in the outer catch and leaves the rest of the row unbound.
		try {
			String[] dateTime = DateUtils.formatDisplay(schedule.getShowDateValue(), false, AppPrefs.getLanguageType(presenter.getActivity()));
			holder.date.setText(dateTime[0]);
			holder.time.setText(dateTime[1]);
			// INVISIBLE rather than GONE keeps the marker's space, so the rest of the row keeps
			// the same layout either way.
			if(schedule.isMidNightTime()){
				holder.midnight.setVisibility(View.VISIBLE);
			}else{
				holder.midnight.setVisibility(View.INVISIBLE);
			}

			if (groupMode == 1) {
				// Example: names Adam, Alice, Bob in that order give header A on Adam, hidden on
				// Alice, and B on Bob; an empty name yields an empty key, so consecutive empty
				// names share one blank header.
				String alphabet = schedule.getProfessionalName().isEmpty() ? "" : schedule.getProfessionalName().substring(0, 1).toUpperCase();
				holder.alphabetChar.setText(alphabet);
				if (position == 0) {
					holder.alphabetChar.setVisibility(View.VISIBLE);
				} else {
					String itemBeforeAlphabet = schedules.get(position - 1).getProfessionalName().isEmpty() ? "" : schedules.get(position - 1).getProfessionalName().substring(0, 1).toUpperCase();
					if (alphabet.equals(itemBeforeAlphabet)) {
						holder.alphabetChar.setVisibility(View.GONE);
					} else {
						holder.alphabetChar.setVisibility(View.VISIBLE);
					}
				}
			} else if (groupMode == 2) {
				String date = dateTime[0];
				holder.alphabetChar.setText(date);
				if (position == 0) {
					holder.alphabetChar.setVisibility(View.VISIBLE);
				} else {
					// The previous row's date is formatted the same way and in the same language,
					// so both header keys compare in one display format.
					String dateBefore = DateUtils.formatDisplay(schedules.get(position - 1).getShowDateValue(), false, AppPrefs.getLanguageType(presenter.getActivity()))[0];

					if (date.equals(dateBefore)) {
						holder.alphabetChar.setVisibility(View.GONE);
					} else {
						holder.alphabetChar.setVisibility(View.VISIBLE);
					}
				}
			} else if (groupMode == 3) {
				// Stage titles are cut without an empty check, so an empty title throws here; this
				// inner catch keeps that from skipping the image, favourite and names bound after
				// it.
				try {
					String alphabet = schedule.getStageTitle().substring(0, 1).toUpperCase();
					holder.alphabetChar.setText(alphabet);
					if (position == 0) {
						holder.alphabetChar.setVisibility(View.VISIBLE);
					} else {
						String itemBeforeAlphabet = schedules.get(position - 1).getStageTitle().substring(0, 1).toUpperCase();
						if (alphabet.equals(itemBeforeAlphabet)) {
							holder.alphabetChar.setVisibility(View.GONE);
						} else {
							holder.alphabetChar.setVisibility(View.VISIBLE);
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			Glide.with(presenter.getActivity()).load(schedule.getProfessionalImageUrl()).placeholder(R.drawable.thumb1_default).error(R.drawable.thumb1_default).into(holder.defaultImage);
			holder.favourite.setImageResource(schedule.isShowFavourite() ? R.drawable.favorite1 : R.drawable.favorite2);
			holder.professionalName.setText(schedule.getProfessionalName());
			holder.stageName.setText(schedule.getStageTitle());
			// The listener captures the position at bind time, so the fragment receives the index
			// this row had when it was last bound.
			holder.favourite.setOnClickListener(v -> onFavouriteClick(schedule, position, v));

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void onFavouriteClick(SchedulesListVo schedule, int position, View v) {
		presenter.setFavourite(schedule, position);
	}

	@Override
	public Filter getFilter() {
		// Built on first call with the list held at that moment; later calls return the same
		// filter instead of creating a new one.
		if (filter == null) {
			filter = new SchedulesFilter(schedules, this);
		}
		return filter;
	}

	public class SchedulesHolder extends RecyclerView.ViewHolder {

		private TextView alphabetChar;
		private TextView date;
		private TextView time;
		private ImageView defaultImage;
		private ImageView favourite;
		private RelativeLayout container;
		private TextView stageName;
		private TextView professionalName;
		private TextView midnight;

		public SchedulesHolder(View itemView) {
			super(itemView);
			alphabetChar = (TextView) itemView.findViewById(R.id.txt_alphabet_char);
			date = (TextView) itemView.findViewById(R.id.txt_date);
			time = (TextView) itemView.findViewById(R.id.txt_time);
			defaultImage = (ImageView) itemView.findViewById(R.id.iv_defaultimage);
			favourite = (ImageView) itemView.findViewById(R.id.iv_fav);
			container = (RelativeLayout) itemView.findViewById(R.id.relativelayout);
			stageName = (TextView) itemView.findViewById(R.id.txt_stage_name);
			professionalName = (TextView) itemView.findViewById(R.id.txt_professinal_name);
			midnight = itemView.findViewById(R.id.tvMidnight);
		}
	}
}
