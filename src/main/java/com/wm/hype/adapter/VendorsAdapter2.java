/*
 * Adapter for the vendors list of a VendorsFragment, with a VendorsFilter created on first
 * request. Each bound row shows a favourite icon, a letter header when the name's first letter
 * differs from the previous row's, a localized category label, the name and a Glide-loaded image.
 * A row tap opens the vendor detail 400 ms later through the fragment, and a tap on the icon hands
 * the item and its position to toggleFavourite. Row count and binding both read the public vendors
 * field.
 */
package com.wm.hype.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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
import com.wm.hype.fragment.VendorsFragment;
import com.wm.hype.model.VendorsListVo;
import com.wm.hype.util.VendorsFilter;

import java.util.ArrayList;

public class VendorsAdapter2 extends RecyclerView.Adapter implements Filterable {

  private VendorsFilter filter;
  private Context context;
  private VendorsFragment listener;
  private Bundle bundle = new Bundle();
  public ArrayList<VendorsListVo> vendors;
  /**
   * Overwritten on every bind, so it holds only the last bound row's state.
   */
  private boolean favourite;

  public VendorsAdapter2(Context context, VendorsFragment listener,
      ArrayList<VendorsListVo> vendors) {
    this.context = context;
    this.vendors = vendors;
    this.listener = listener;
  }

  private void onFavouriteClick(VendorsListVo vo, int position, View v) {
    listener.toggleFavourite(vo, position);
  }

  private void onVendorClick(VendorsListVo vo, View v) {
    // The Handler posts on the calling thread's looper, here the main one, and nothing cancels it;
    // the detail opens 400 ms after the tap.
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        listener.showVendorDetail(vo.getVendorToken());
      }
    }, 400);
  }

  @Override public int getItemCount() {
    return vendors.size();
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemHolder(parent, viewType);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindItem((ViewHolder) holder, position);
  }

  public void bindItem(ViewHolder holder, int position) {
    // Any exception silently stops the rest of this row's binding.
    // The recycled view then keeps its earlier text and listeners.
    try {
      final VendorsListVo vo = vendors.get(position);
      if (vo.isFavourite()) {
        // favorite1 marks a favourite and favorite2 the rest; both branches set the icon, so a
        // recycled row gets the current one.
        holder.favouriteView.setImageResource(R.drawable.favorite1);
      } else {
        holder.favouriteView.setImageResource(R.drawable.favorite2);
      }
      favourite = vo.isFavourite();
      // An empty name yields an empty letter instead of a substring exception.
      String firstLetter = vo.getVendorName().isEmpty() ? "" : vo.getVendorName().substring(0, 1).toUpperCase();
      holder.alphabetView.setText(firstLetter);
      if (position == 0) {
        holder.alphabetView.setVisibility(View.VISIBLE);
      } else {
        // Letters are compared with equals after upper-casing, e.g. bakery after Burger both give
        // B, so the header is hidden; two empty names also match.
        String previousFirstLetter = vendors.get(position - 1).getVendorName().isEmpty() ? "" : vendors.get(position - 1).getVendorName().substring(0, 1).toUpperCase();
        holder.alphabetView.setVisibility(firstLetter.equals(previousFirstLetter) ? View.GONE : View.VISIBLE);
      }
      // Other types, or none, leave the label empty.
      if ("FOOD".equalsIgnoreCase(vo.getCategoryTypeValue())) {
        holder.typeView.setText(context.getResources().getString(R.string.food));
      } else if ("ENTERTAINMENT".equalsIgnoreCase(vo.getCategoryTypeValue())) {
        holder.typeView.setText(context.getResources().getString(R.string.entertainment));
      } else {
        holder.typeView.setText("");
      }
      holder.nameView.setText(vo.getVendorName());
      Glide.with(context).load(vo.getImageUrl()).placeholder(R.drawable.thumb1_default).into(holder.imageView);
      holder.rootLayout.setOnClickListener(v -> onVendorClick(vo, v));
      // The position is captured at bind time and passed to toggleFavourite as is.
      holder.favouriteView.setOnClickListener(v -> onFavouriteClick(vo, position, v));
    } catch (Exception ex) {
    }
  }

  public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(context).inflate(R.layout.vendor_lineup_item_layout, parent, false);
    return new ViewHolder(v);
  }

  @Override public Filter getFilter() {
    if (filter == null) {
      // Created once, with the list held at the first call, and reused on later calls.
      filter = new VendorsFilter(vendors, this);
    }
    return filter;
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    private TextView alphabetView;
    private TextView nameView;
    private ImageView imageView;
    private RelativeLayout rootLayout;
    private ImageView favouriteView;
    private TextView typeView;

    public ViewHolder(View itemView) {
      super(itemView);
      alphabetView = (TextView) itemView.findViewById(R.id.txt_alphabet_char);
      nameView = (TextView) itemView.findViewById(R.id.txt_name);
      imageView = (ImageView) itemView.findViewById(R.id.iv_defaultimage);
      favouriteView = (ImageView) itemView.findViewById(R.id.iv_fav);
      rootLayout = (RelativeLayout) itemView.findViewById(R.id.relativelayout);
      typeView = (TextView) itemView.findViewById(R.id.txt_type);
    }
  }
}
