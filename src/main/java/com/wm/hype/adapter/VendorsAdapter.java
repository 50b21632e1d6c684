/*
 * Lists vendors as image thumbnails with an optional footer row for loading more. showFooter adds
 * one slot after the vendors, and loading switches that footer from load-more text to a spinner.
 * Footer taps call VendorListFragment.loadVendors(false) unless a load is in progress. Thumbnail
 * taps open the vendor's detail by token. setShowFooter also clears loading but does not notify
 * the RecyclerView, so its effect appears on the next refresh, such as a setLoading call.
 */
package com.wm.hype.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.app.hypefestival.R;
import com.wm.hype.fragment.VendorListFragment;
import com.wm.hype.model.VendorsListVo;

import java.util.ArrayList;

public class VendorsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * The constructor replaces this empty list with the fragment's list, which the adapter then
	 * reads directly.
	 */
	private ArrayList<VendorsListVo> vendors = new ArrayList<>();
	private boolean showFooter;
	private boolean loading;
	private VendorListFragment listener;

	public VendorsAdapter(VendorListFragment listener, ArrayList<VendorsListVo> vendors) {
		this.listener = listener;
		this.vendors = vendors;
	}

	@Override
	public int getItemCount() {
		if (showFooter) {
			return vendors.size() + 1;
		}
		return vendors.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Example: with 4 vendors and the footer on, positions 0 to 3 are vendors and position 4
		// is the footer.
		if (position == vendors.size()) {
			return 1;//footer
		}
		return 2;//normal item
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == 2) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_item_layout, parent, false);
			return new VendorHolder(v);
		} else if (viewType == 1) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_footer_layout, parent, false);
			return new VendorFooterHolder(v);
		}
		// Not reached, because getItemViewType only yields 1 or 2.
		return null;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof VendorFooterHolder) {
			VendorFooterHolder footerHolder = (VendorFooterHolder) holder;
			if (loading) {
				footerHolder.loadMoreText.setVisibility(View.INVISIBLE);
				footerHolder.progressBar.setVisibility(View.VISIBLE);
			} else {
				// When idle with no vendors, neither text nor spinner shows, leaving a blank
				// footer.
				if (vendors.size() > 0) {
					footerHolder.loadMoreText.setVisibility(View.VISIBLE);
				} else {
					footerHolder.loadMoreText.setVisibility(View.INVISIBLE);
				}
				footerHolder.progressBar.setVisibility(View.INVISIBLE);
			}
			// The loading check runs at tap time in onFooterClick, not here, so a footer bound
			// before loading started still ignores taps during a load.
			footerHolder.loadMoreText.setOnClickListener(v -> onFooterClick(v));
		} else if (holder instanceof VendorHolder) {
			VendorsListVo vendor = vendors.get(position);
			VendorHolder vendorHolder = (VendorHolder) holder;
			Glide.with(listener.getActivity()).load(vendor.getImageUrl()).placeholder(R.drawable.thumb1_default).into(vendorHolder.thumb);
			vendorHolder.thumb.setOnClickListener(v -> onVendorClick(vendor, v));
		}
	}

	public void setShowFooter(boolean showFooter) {
		// Resets loading, so a footer shown after this starts with the load-more text.
		loading = false;
		this.showFooter = showFooter;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
		// Rebinds all rows so the footer switches between spinner and text right away.
		notifyDataSetChanged();
	}

	private void onFooterClick(View v) {
		// Blocks repeat requests only while loading is true, and only setLoading sets it, so the
		// caller must call setLoading(true) when a load begins.
		if (!loading)
			listener.loadVendors(false);
	}

	private void onVendorClick(VendorsListVo vendor, View v) {
		// Only the vendor token is passed on; the fragment decides how the detail screen opens.
		listener.openVendorDetail(vendor.getVendorToken());
	}

	private class VendorHolder extends RecyclerView.ViewHolder {

		private ImageView thumb;
		private TextView name;

		public VendorHolder(View itemView) {
			super(itemView);
			thumb = (ImageView) itemView.findViewById(R.id.iv_thumb);
			name = (TextView) itemView.findViewById(R.id.txt_name);
		}
	}

	private class VendorFooterHolder extends RecyclerView.ViewHolder {

		private ProgressBar progressBar;
		private TextView loadMoreText;

		public VendorFooterHolder(View itemView) {
			super(itemView);
			loadMoreText = (TextView) itemView.findViewById(R.id.txt_load_more);
			progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
		}
	}
}
