/*
 * Adapter listing stages for a StagesFragment, each row with a title, a Glide-loaded image and a
 * letter header. bindItem shows the header only when a row's first letter differs from the
 * previous row's, so groups form only if the caller's list is ordered by title. Tapping a row
 * passes its stage token to showStageDetail.
 */
package com.wm.hype.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.app.hypefestival.R;
import com.wm.hype.fragment.StagesFragment;
import com.wm.hype.model.StagesListVo;

import java.util.ArrayList;

public class StagesAdapter extends RecyclerView.Adapter {

  private Bundle bundle = new Bundle();
  private com.wm.hype.fragment.StagesFragment listener;
  private ArrayList<StagesListVo> stages;

  public StagesAdapter(StagesFragment listener, ArrayList<StagesListVo> stages) {
    this.listener = listener;
    this.stages = stages;

  }

  private void onStageClick(StagesListVo vo, View v) {
    // Reads the token of the item captured when the row was bound.
    listener.showStageDetail(vo.getStageToken());

  }
  @Override public int getItemCount() {
    return stages.size();
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemHolder(parent, viewType);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because every holder comes from createItemHolder.
    bindItem((ViewHolder) holder, position);
  }

  /**
   * The header compares the row's initial with the previous item's title, so it is right in any
   * bind order. Position 0 always shows its header.
   */
  public void bindItem(ViewHolder holder, int position) {
    final StagesListVo vo = stages.get(position);
    // An empty title throws in substring. The catch hides the header, and the rest of the binding
    // still runs.
    try {
      // Show the letter header only when the first letter changes
      if (position == 0) {
        holder.alphabetView.setVisibility(View.VISIBLE);
        // Upper-cased first character, e.g. title arena shows A.
        String currentLetter = vo.getTitle().substring(0, 1).toUpperCase();
        holder.alphabetView.setText(currentLetter);
      } else {
        String initialChar = vo.getTitle().substring(0, 1).toUpperCase();
        // The previous title is upper-cased and matched with startsWith: after Alpha, a row titled
        // arena gets initial A, so its header is hidden.
        if (stages.get(position - 1).getTitle().toUpperCase().startsWith(initialChar)) {
          holder.alphabetView.setVisibility(View.GONE);
        } else {
          holder.alphabetView.setVisibility(View.VISIBLE);
          holder.alphabetView.setText(initialChar);
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      // Hides the header so a recycled row does not keep an earlier letter.
      holder.alphabetView.setVisibility(View.GONE);
    }
    // Name, image and click are set after the try, so they bind even when the header fails.
    holder.nameView.setText(vo.getTitle());
    // Glide is bound to the fragment, and the placeholder shows while loading.
    Glide.with(listener).load(vo.getImageUrl())
        .placeholder(R.drawable.thumb1_default)
        .into(holder.imageView);
    holder.rootLayout.setOnClickListener(v -> onStageClick(vo, v));
  }

  public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.stages_item_layout, parent, false);
    return new ViewHolder(v);
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    private TextView alphabetView;
    private TextView nameView;
    private ImageView imageView;
    private LinearLayout rootLayout;

    public ViewHolder(View itemView) {
      super(itemView);
      alphabetView = (TextView) itemView.findViewById(R.id.txt_alphabet_char);
      nameView = (TextView) itemView.findViewById(R.id.txt_name);
      imageView = (ImageView) itemView.findViewById(R.id.iv_defaultimage);
      rootLayout = (LinearLayout) itemView.findViewById(R.id.linearlayout);
    }
  }
}
