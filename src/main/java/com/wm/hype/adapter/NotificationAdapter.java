/*
 * Shows notifications as rows that hold either a text block (message and title) or a single image,
 * chosen by each entry's notification type. createHolder inflates the row layout and
 * bindNotification fills it. The two type checks are separate, so a type matching neither leaves
 * the holder's visibility as it was last set by a previous row. Image rows treat the message field
 * as an image URL for Glide. When tapped, they open FullImageViewActivity with mode 2 and that
 * URL.
 */
package com.wm.hype.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.app.hypefestival.R;
import com.wm.hype.activity.FullImageViewActivity;
import com.wm.hype.fragment.NotificationFragment;
import com.wm.hype.model.NotificationDataListVo;

import java.util.ArrayList;
import java.util.Objects;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private NotificationFragment presenter;
    private ArrayList<NotificationDataListVo> notifications;

    public NotificationAdapter(NotificationFragment presenter, ArrayList<NotificationDataListVo> notifications) {
        this.presenter = presenter;
        this.notifications = notifications;
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindNotification((NotificationHolder) holder, position);
    }

    public NotificationHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_item_layout, parent, false);
        return new NotificationHolder(v);
    }

    public void bindNotification(NotificationHolder holder, int position) {
        NotificationDataListVo notification = notifications.get(position);
        // Requests a garbage collection from the runtime each time a row is bound.
        System.gc();
        // The type is read without a null check, so a null notification type throws
        // NullPointerException here.
        if (notification.getNotificationTypeValue().equalsIgnoreCase("TEXT")) {
            holder.textLayout.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.GONE);
            holder.message.setText(notification.getNotiMessage());
            // The notification title goes into the view held as link, below the message.
            holder.link.setText(notification.getNotificationTitle());
        }
        // Not an else-if, but one value cannot equal both TEXT and IMAGE ignoring case, so at most
        // one branch runs.
        if (notification.getNotificationTypeValue().equalsIgnoreCase("IMAGE")) {
            holder.image.setVisibility(View.VISIBLE);
            holder.textLayout.setVisibility(View.GONE);
            // For IMAGE entries the message field is the image URL; the default drawable is shown
            // both while loading and if loading fails.
            Glide.with(presenter.getActivity()).load(notification.getNotiMessage()).placeholder(R.drawable.image_default).error(R.drawable.image_default).into(holder.image)
            ;
            // The click handler reads the URL from the captured entry at tap time, so it matches
            // the row this bind was for.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The intent is built from the fragment's context but started from its
                    // activity.
                    Intent intent = new Intent(presenter.getContext(), FullImageViewActivity.class);
                    intent.putExtra("mode", 2);
                    intent.putExtra("url", notification.getNotiMessage());
                    // If getActivity() returns null, this throws NullPointerException instead of starting
                    // the activity.
                    Objects.requireNonNull(presenter.getActivity()).startActivity(intent);
                }
            });
        }
    }

    public class NotificationHolder extends RecyclerView.ViewHolder {

        private TextView message;
        private TextView link;
        private TextView type;
        private LinearLayout textLayout;
        ImageView image;

        /**
         * Each row's views are looked up once when the holder is created, so later binds reuse
         * them.
         */
        public NotificationHolder(View itemView) {
            super(itemView);
            message = (TextView) itemView.findViewById(R.id.txt_message);
            link = (TextView) itemView.findViewById(R.id.txt_link);
            type = (TextView) itemView.findViewById(R.id.txt_type);
            textLayout = (LinearLayout) itemView.findViewById(R.id.txt_layout);
            image = (ImageView) itemView.findViewById(R.id.iv_image);
        }
    }
}
