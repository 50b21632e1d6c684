/*
 * Adapter for a StageDetailFragment that shows one row per professional in the list it is given,
 * holding that list by reference. Each row loads the thumbnail through Glide with a default
 * placeholder. Tapping it passes the professional's token to the fragment's showProfessional.
 */
package com.wm.hype.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.app.hypefestival.R;
import com.wm.hype.fragment.StageDetailFragment;
import com.wm.hype.model.ProfessionalListVo;

import java.util.ArrayList;

public class ProfessionalsAdapter extends RecyclerView.Adapter {

  private StageDetailFragment listener;
  private ArrayList<ProfessionalListVo> professionals;

  public ProfessionalsAdapter(StageDetailFragment listener,
      ArrayList<ProfessionalListVo> professionals) {
    this.listener = listener;
    this.professionals = professionals;
  }

  private void onItemClick(ProfessionalListVo vo, View v) {
    // Reads the token from the item captured at bind time.
    listener.showProfessional(vo.getProfessionalToken());
  }

  @Override public int getItemCount() {
    // Reflects the caller's list as it is now, since the adapter keeps that list itself.
    return professionals.size();
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemHolder(parent, viewType);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because every holder comes from createItemHolder.
    bindItem((ViewHolder) holder, position);
  }

  public void bindItem(ViewHolder holder, int position) {
    final ProfessionalListVo vo = professionals.get(position);
    // Glide is tied to the fragment, so loads follow its lifecycle.
    Glide.with(listener).load(vo.getThumbImageUrl()).placeholder(R.drawable.thumb1_default).into(holder.thumbView);
    // Rebinding resets the listener, so a recycled view opens the current item.
    holder.thumbView.setOnClickListener(v -> onItemClick(vo, v));
  }

  public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
    View v =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_item_layout, parent,
            false);
    return new ViewHolder(v);
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    private ImageView thumbView;
    private TextView nameView;

    public ViewHolder(View itemView) {
      super(itemView);
      thumbView = (ImageView) itemView.findViewById(R.id.iv_thumb);
      nameView = (TextView) itemView.findViewById(R.id.txt_name);
    }
  }
}
