/*
 * Lists professionals as image thumbnails, with an optional trailing footer row that offers either
 * a load-more tap or a progress spinner. getItemCount adds one slot when showFooter is set, and
 * getItemViewType marks index professionals.size() as the footer (type 1). onBindViewHolder then
 * branches on the holder class. Tapping load more reads the type string from the fragment's
 * arguments and asks the fragment to load more; tapping a thumbnail opens that professional's
 * detail by token. setShowFooter does not notify the RecyclerView, so its change appears only on
 * the next refresh, such as a setLoading call.
 */
package com.wm.hype.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.app.hypefestival.R;
import com.wm.hype.fragment.ProfessionalListFragment;
import com.wm.hype.model.ProfessionalListVo;

import java.util.ArrayList;

public class ProfessionalAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * The constructor replaces this empty list with the caller's own list, so the adapter reads
	 * that list directly.
	 */
	private ArrayList<ProfessionalListVo> professionals = new ArrayList<>();
	private boolean showFooter;
	private boolean loading;
	private ProfessionalListFragment presenter;
	private Bundle args;

	public ProfessionalAdapter2(ProfessionalListFragment presenter, ArrayList<ProfessionalListVo> professionals) {
		this.presenter = presenter;
		this.professionals = professionals;
	}

	@Override
	public int getItemCount() {
		// Example: 10 professionals with the footer on gives 11 rows, and the footer sits at
		// position 10.
		if (showFooter) {
			return professionals.size() + 1;
		}
		return professionals.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Position equal to size is the footer slot; it exists only when showFooter is true, since
		// otherwise the last position is size - 1.
		if (position == professionals.size()) {
			return 1;//footer
		}
		return 2;//normal item
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == 2) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_item_layout, parent, false);
			return new ProfessionalHolder(v);
		} else if (viewType == 1) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_footer_layout, parent, false);
			return new ProfessionalFooterHolder(v);
		}
		// Not reached, because getItemViewType only returns 1 or 2.
		return null;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof ProfessionalFooterHolder) {
			ProfessionalFooterHolder footerHolder = (ProfessionalFooterHolder) holder;
			// While loading, the spinner replaces the text; when idle, the text shows only if at
			// least one professional is listed, so an empty list shows neither.
			if (loading) {
				footerHolder.loadMoreText.setVisibility(View.INVISIBLE);
				footerHolder.progressBar.setVisibility(View.VISIBLE);
			} else {
				if (professionals.size() > 0) {
					footerHolder.loadMoreText.setVisibility(View.VISIBLE);
				} else {
					footerHolder.loadMoreText.setVisibility(View.INVISIBLE);
				}
				footerHolder.progressBar.setVisibility(View.INVISIBLE);
			}
			footerHolder.loadMoreText.setOnClickListener(v -> onFooterClick(v));
		} else if (holder instanceof ProfessionalHolder) {
			ProfessionalListVo professional = professionals.get(position);
			ProfessionalHolder professionalHolder = (ProfessionalHolder) holder;
			Glide.with(presenter.getActivity()).load(professional.getImageUrl()).placeholder(R.drawable.thumb1_default).into(professionalHolder.image);
			// The listener captures this row's professional, so a tap opens the entry bound here.
			professionalHolder.image.setOnClickListener(v -> onProfessionalClick(professional, v));
		}
	}

	public void setShowFooter(boolean showFooter) {
		// Also clears loading, so the next footer bind shows the load-more text rather than the
		// spinner.
		loading = false;
		this.showFooter = showFooter;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
		// Rebinds every row so the footer switches between spinner and text.
		notifyDataSetChanged();
	}

	private void onFooterClick(View v) {
		// Taps are ignored while loading is true, and only setLoading(false) or setShowFooter
		// clears that flag.
		if (!loading) {
			// If the fragment was created without arguments this is null, and the getString call
			// below throws.
			args = presenter.getArguments();
			// The Bundle is re-read on every tap.
			String type = args.getString("type");
			presenter.loadProfessionals(false, type);
		}
	}

	private void onProfessionalClick(ProfessionalListVo professional, View v) {
		presenter.openProfessionalDetail(professional.getProfessionalToken());
	}

	private class ProfessionalHolder extends RecyclerView.ViewHolder {

		private ImageView image;
		private TextView name;

		public ProfessionalHolder(View itemView) {
			super(itemView);
			image = (ImageView) itemView.findViewById(R.id.iv_thumb);
			name = (TextView) itemView.findViewById(R.id.txt_name);
		}
	}

	private class ProfessionalFooterHolder extends RecyclerView.ViewHolder {

		private ProgressBar progressBar;
		private TextView loadMoreText;

		public ProfessionalFooterHolder(View itemView) {
			super(itemView);
			loadMoreText = (TextView) itemView.findViewById(R.id.txt_load_more);
			progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
		}
	}
}
