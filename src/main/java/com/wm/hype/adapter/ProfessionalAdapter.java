/*
 * Lists professionals with a row per item and a favourite toggle. A letter header is shown only
 * where an item's first letter differs from the item before it. Favourite taps and row taps go
 * back to the owning ArtistLineUpFragment, the row tap after a 400 ms delay. Filtering goes to a
 * ProfessionalFilter built on first request over this same list.
 */
package com.wm.hype.adapter;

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
import com.wm.hype.fragment.ArtistLineUpFragment;
import com.wm.hype.model.ProfessionalListVo;
import com.wm.hype.util.ProfessionalFilter;

import java.util.ArrayList;

public class ProfessionalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private ArtistLineUpFragment fragment;
    private ProfessionalFilter filter;
    private Bundle extras = new Bundle();
    /**
     * Read by position on every bind, so the letter headers group correctly only if the list is
     * sorted by name.
     */
    public ArrayList<ProfessionalListVo> professionals = new ArrayList<>();

    public ProfessionalAdapter(ArtistLineUpFragment fragment, ArrayList<ProfessionalListVo> professionals) {
        this.fragment = fragment;
        this.professionals = professionals;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return professionals.size();
    }

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for the same
     * position. The argument that onCreateViewHolder names position is this value.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return createHolder(viewGroup, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindProfessional((ProfessionalViewHolder) holder, position);
    }

    public void bindProfessional(ProfessionalViewHolder holder, final int position) {
        final ProfessionalListVo model = professionals.get(position);
        // Both branches set the icon, so a reused row never keeps another item's favourite state.
        if (model.isFavourite()) {
            holder.favouriteView.setImageResource(R.drawable.favorite1);
        } else {
            holder.favouriteView.setImageResource(R.drawable.favorite2);
        }
        // A null name throws here, and the rest of this block is skipped. The row click
        // below is still set.
        try {
            String firstLetter = model.getProfessionalName().isEmpty() ? "" : model.getProfessionalName().substring(0, 1).toUpperCase();
            holder.alphabetView.setText(firstLetter);
            // For "alan", "Amy", "bob" the letters are A, A, B, so rows 0 and 2 show the header
            // and row 1 hides it. An empty name gives "", so two empty names in a row hide the
            // second header.
            if (position == 0) {
                holder.alphabetView.setVisibility(View.VISIBLE);
            } else {
                String previousCharacter = professionals.get(position - 1).getProfessionalName().isEmpty() ? "" : professionals.get(position - 1).getProfessionalName().substring(0, 1).toUpperCase();
                holder.alphabetView.setVisibility(firstLetter.equals(previousCharacter) ? View.GONE : View.VISIBLE);
            }
            holder.typeView.setText(model.getProfessionalTypeValue());
            holder.nameView.setText(model.getProfessionalName());
            Glide.with(fragment.getActivity()).load(model.getImageUrl()).placeholder(R.drawable.thumb1_default).error(R.drawable.thumb1_default).into(holder.imageView);
            // The listener keeps this bind's position, which toggleFavourite receives along with
            // the model.
            holder.favouriteView.setOnClickListener(view -> ProfessionalAdapter.this.onFavouriteClick(model, position, view));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Keeps the model from this bind, and its token is read only when the delayed call below
        // runs.
        holder.rowLayout.setOnClickListener(view -> ProfessionalAdapter.this.onDetailClick(model, view));
    }

    public ProfessionalViewHolder createHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.artists_lineup_item_layout, viewGroup, false);
        ProfessionalViewHolder holder = new ProfessionalViewHolder(view);
        return holder;
    }

    @Override
    public Filter getFilter() {
        // Created once and kept with the list reference held at that moment. Assigning a new list
        // to professionals afterwards does not change what the filter was built with.
        if (filter == null) {
            filter = new ProfessionalFilter(professionals, this);
        }
        return filter;
    }

    private void onFavouriteClick(ProfessionalListVo model, int position, View sharedView) {
        fragment.toggleFavourite(model, position);
    }

    private void onDetailClick(ProfessionalListVo model, View sharedView) {
        // new Handler() binds to the calling thread's Looper, the main thread for a click, and
        // openDetail runs on it 400 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.openDetail(model.getProfessionalToken());
            }
        }, 400);
    }


    public class ProfessionalViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView, favouriteView;
        private RelativeLayout rowLayout;
        private TextView alphabetView, nameView, typeView;

        public ProfessionalViewHolder(View itemView) {
            super(itemView);
            alphabetView = (TextView) itemView.findViewById(R.id.txt_alphabet_char);
            nameView = (TextView) itemView.findViewById(R.id.txt_name);
            typeView = (TextView) itemView.findViewById(R.id.txt_type);
            imageView = (ImageView) itemView.findViewById(R.id.iv_defaultimage);
            favouriteView = (ImageView) itemView.findViewById(R.id.iv_fav);
            rowLayout = (RelativeLayout) itemView.findViewById(R.id.relativelayout);
        }
    }

}
