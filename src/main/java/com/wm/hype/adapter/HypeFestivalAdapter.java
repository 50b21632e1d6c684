/*
 * Renders festival content entries as rows that show either a picture or a YouTube video
 * thumbnail, plus an optional description with a divider line. RecyclerView's create and bind
 * callbacks delegate to createHolder and bindFestival. bindFestival first hides both media views
 * and then reveals the one matching the entry's content type. Images load through Glide using the
 * hosting fragment's activity. Tapping a video's play icon starts VideoPlayerActivity with the
 * extracted video ID.
 */
package com.wm.hype.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.app.hypefestival.R;
import com.wm.hype.activity.BaseActivity;
import com.wm.hype.activity.VideoPlayerActivity;
import com.wm.hype.fragment.HypeFestivalFragment;
import com.wm.hype.model.HypeFestivalListVo;

import java.util.ArrayList;

public class HypeFestivalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private HypeFestivalFragment presenter;
	private ArrayList<HypeFestivalListVo> festivals;

	public HypeFestivalAdapter(HypeFestivalFragment presenter, ArrayList<HypeFestivalListVo> festivals) {
		this.presenter = presenter;
		this.festivals = festivals;
	}

	@Override
	public int getItemCount() {
		return festivals.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindFestival((FestivalHolder) holder, position);
	}

	public FestivalHolder createHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.hypefestival_item_layout, parent, false);
		return new FestivalHolder(v);
	}

	public void bindFestival(FestivalHolder holder, int position) {
		HypeFestivalListVo festival = festivals.get(position);
		// Both media views are hidden first so a recycled holder drops the media of its previous
		// row; an entry whose type is neither IMAGE nor VIDEO shows no media at all.
		holder.festivalImage.setVisibility(View.GONE);
		holder.videoLayout.setVisibility(View.GONE);
		// The literal comes first, so a null content type compares false instead of throwing; case
		// is ignored, so "image" matches as well.
		if ("IMAGE".equalsIgnoreCase(festival.getContentTypeValue())) {
			holder.festivalImage.setVisibility(View.VISIBLE);
			Glide.with(presenter.getActivity()).load(festival.getContentImageUrl()).placeholder(R.drawable.image_default).into(holder.festivalImage);

		} else if ("VIDEO".equalsIgnoreCase(festival.getContentTypeValue())) {
			holder.videoLayout.setVisibility(View.VISIBLE);
			String videoId = BaseActivity.extractVideoId(festival.getContentImageUrl());
			String url = "https://img.youtube.com/vi/" + videoId + "/hqdefault.jpg";
			Glide.with(presenter.getActivity()).load(url).into(holder.videoView);
			// Only the play icon gets a listener, not the thumbnail; the tap sends the captured
			// videoId under the extra key VIDEO_ID.
			holder.playIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.getActivity().startActivity(new Intent(presenter.getActivity(), VideoPlayerActivity.class).
							putExtra("VIDEO_ID", videoId));
				}
			});

		}

		// Only a null description hides the text and line; an empty string still shows both, with
		// blank text.
		if (festival.getDescription() != null) {
			holder.description.setVisibility(View.VISIBLE);
			holder.line.setVisibility(View.VISIBLE);
			holder.description.setText(festival.getDescription());

		} else {
			holder.description.setVisibility(View.GONE);
			holder.line.setVisibility(View.GONE);
		}
	}

	public class FestivalHolder extends RecyclerView.ViewHolder {

		private ImageView festivalImage;
		private TextView description;
		private View line;
		private RelativeLayout videoLayout;
		 ImageView playIcon;

		ImageView videoView;

		public FestivalHolder(View itemView) {

			super(itemView);

			festivalImage = (ImageView) itemView.findViewById(R.id.iv_festival);
			description = (TextView) itemView.findViewById(R.id.txt_desc);
			videoView = (ImageView) itemView.findViewById(R.id.video_View);
			line = itemView.findViewById(R.id.line_view);
			videoLayout = itemView.findViewById(R.id.rlYoutube);
			playIcon = itemView.findViewById(R.id.ivPlay);

		}
	}

}
