/*
 * Binds a list of DrawerItem rows into a RecyclerView, showing each item's text and icon and
 * giving the selected row a light grey background. A tap on a row's title first passes the
 * position to the hosting DashBoardActivity and then records it as the selected index, which
 * rebinds every row so the highlight moves. The selected index is a static field, so every
 * DrawerAdapter instance shares it and it outlives any single adapter.
 */
package com.wm.hype.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.hypefestival.R;
import com.wm.hype.activity.DashBoardActivity;
import com.wm.hype.model.DrawerItem;

import java.util.ArrayList;

public class DrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<DrawerItem> items;
    private Context context;
    /**
     * Static, so it is shared by all instances; it starts at 0, which highlights the first row
     * until another is chosen.
     */
    static int selected;

    public DrawerAdapter(ArrayList<DrawerItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_layout, parent, false);
        return new DrawerHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DrawerItem drawerItem = items.get(position);
        DrawerHolder drawerHolder = (DrawerHolder) holder;
        drawerHolder.title.setText(drawerItem.getDrawerItem());
        drawerHolder.icon.setImageResource(drawerItem.getDrIteamImage());
        if (position == 0) {
            drawerHolder.title.setBackgroundColor(Color.parseColor("#E1E1E1"));
            drawerHolder.icon.setBackgroundColor(Color.parseColor("#E1E1E1"));
        }
        // Only the title view takes taps, and the listener keeps the position this bind was made
        // for.
        drawerHolder.title.setOnClickListener(v -> onItemClick(position, v));
        // Both branches set a colour, so a recycled holder never keeps the highlight of the row it
        // showed before.
        if (selected == position) {
            drawerHolder.title.setBackgroundColor(Color.parseColor("#E1E1E1"));
            drawerHolder.icon.setBackgroundColor(Color.parseColor("#E1E1E1"));
        } else {
            drawerHolder.title.setBackgroundColor(Color.TRANSPARENT);
            drawerHolder.icon.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * The context given to the constructor must be a DashBoardActivity, or this cast throws
     * ClassCastException; the activity is told before the highlight moves.
     */
    private void onItemClick(int position, View view) {
        ((DashBoardActivity) context).selectMenuPosition(position);
        setSelected(position);
    }

    /**
     * Writes the shared static index, so the change shows in any DrawerAdapter, then rebinds all
     * rows so both the old and new selected rows repaint.
     */
    public void setSelected(int position) {
        this.selected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class DrawerHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private LinearLayout layout;
        private ImageView icon;

        public DrawerHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.txt);
            layout = (LinearLayout) itemView.findViewById(R.id.layout_linear);
            icon = (ImageView) itemView.findViewById(R.id.iv_dr_iteam);
        }
    }
}
