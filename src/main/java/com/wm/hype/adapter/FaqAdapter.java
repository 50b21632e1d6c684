/*
 * Shows categories as rows, each inflating one child view per title in its category, with at most
 * one description expanded across the whole list. A tap on a title stores its group and child
 * index and rebinds every row. Binding then shows the description only for that stored pair.
 */
package com.wm.hype.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.hypefestival.R;
import com.wm.hype.fragment.FaqFragment;
import com.wm.hype.model.FAQTitleListVo;
import com.wm.hype.model.FAQVo;

import java.util.ArrayList;

public class FaqAdapter extends RecyclerView.Adapter {

    private FaqFragment fragment;
    private ArrayList<FAQVo.Entitiy> entries;
    /**
     * -1 in both fields means nothing is expanded; the fields change only through onItemClick.
     */
    private int selectedGroup = -1;
    private int selectedChild = -1;

    public FaqAdapter(FaqFragment fragment, ArrayList<FAQVo.Entitiy> entries) {
        this.fragment = fragment;
        this.entries = entries;
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int groupPos) {
        return createHolder(parent, groupPos);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int groupPos) {
        bindHeader((HeaderViewHolder) holder, groupPos);
    }

    public void bindHeader(HeaderViewHolder header, final int groupPos) {
        FAQVo.Entitiy entity = entries.get(groupPos);
        header.titleView.setText(entity.getCategory());
        // Children are rebuilt on every bind. Clearing first keeps a recycled holder from also
        // showing titles of the category it displayed before.
        header.childContainer.removeAllViews();
        if (entity.getTitleList().size() != 0) {
            for (int i = 0; i < entity.getTitleList().size(); i++) {
                View convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.faq_iteam_layout, null, false);
                TextView txtTitle = (TextView) convertView.findViewById(R.id.txt_items);
                TextView txtDesc = (TextView) convertView.findViewById(R.id.txt_desc);
                header.childContainer.addView(convertView);
                final FAQTitleListVo listVo = entity.getTitleList().get(i);
                txtTitle.setText(listVo.getTitle());
                final int childPos = i;
                // childPos is copied into a final local so each listener keeps its own index.
                // Tapping the title that is already open stores the same pair, so it stays open.
                txtTitle.setOnClickListener(view -> FaqAdapter.this.onItemClick(groupPos, childPos, view));
                // For example, after a tap on the second title of the first category, only group
                // 0, child 1 is VISIBLE and every other description is GONE.
                txtDesc.setVisibility(selectedChild == childPos && selectedGroup == groupPos ? View.VISIBLE : View.GONE);
                txtDesc.setText(listVo.getDescription());

            }

        }

    }

    public HeaderViewHolder createHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.faq_header_layout, viewGroup, false);
        return new HeaderViewHolder(view);
    }

    private void onItemClick(int groupPos, int childPos, View sharedView) {
        selectedGroup = groupPos;
        selectedChild = childPos;
        // A full refresh is needed because the previously expanded description can be in any other
        // row.
        notifyDataSetChanged();
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private LinearLayout childContainer;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.txt_header);
            childContainer = (LinearLayout) itemView.findViewById(R.id.parent_view);
        }
    }
}
