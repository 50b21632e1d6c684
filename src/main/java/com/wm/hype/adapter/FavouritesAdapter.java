/*
 * Shows favourite professionals, vendors and schedules in one list, as three consecutive sections
 * in that order. Each position is mapped to a section by subtracting the sizes of earlier
 * sections, and binding uses the same subtraction to pick the item. All three types share one row
 * layout but use different holder classes, and binding chooses the section from the holder's
 * class. Taps and long presses cast the context to DashBoardActivity and call
 * openProfessionalFragment, openVendorFragment or showRemoveConfirmation on it.
 */
package com.wm.hype.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.app.hypefestival.R;
import com.wm.hype.activity.DashBoardActivity;
import com.wm.hype.model.ProfessionalListVo;
import com.wm.hype.model.SchedulesListVo;
import com.wm.hype.model.VendorsListVo;
import com.wm.hype.util.AppPrefs;
import com.wm.hype.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class FavouritesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These empty lists are replaced by the constructor arguments, which are stored as given, so
     * the caller's own list objects are what this adapter reads.
     */
    private ArrayList<ProfessionalListVo> professionals = new ArrayList<>();

    private List<VendorsListVo> vendors = new ArrayList<>();
    private ArrayList<SchedulesListVo> schedules = new ArrayList<>();
    private Context context;
    /**
     * Codes returned by getItemViewType and sent with each long press to say which section the row
     * belongs to.
     */
    public static final int TYPE_PROFESSIONAL = 1;
    public static final int TYPE_VENDOR = 2;
    public static final int TYPE_SCHEDULE = 3;


    public FavouritesAdapter(Context context, ArrayList<ProfessionalListVo> professionals, ArrayList<VendorsListVo> vendors, ArrayList<SchedulesListVo> schedules) {

        this.context = context;
        this.professionals = professionals;
        this.vendors = vendors;
        this.schedules = schedules;
    }

    @Override
    public int getItemCount() {
        // Sum of the three sections; none of the lists may be null.
        return professionals.size() + vendors.size() + schedules.size();
    }

    @Override
    public int getItemViewType(int position) {

        // With 2 professionals, 3 vendors and 1 schedule, positions 0-1 are professionals and 2-4
        // are vendors (position - 2 < 3). Position 5 is the schedule (5 - 5 < 1), and any later
        // position gets -1.
        if (position < professionals.size())
            return TYPE_PROFESSIONAL;
        if (position - professionals.size() < vendors.size())
            return TYPE_VENDOR;
        if (position - (professionals.size() + vendors.size()) < schedules.size())
            return TYPE_SCHEDULE;
        else
            return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The three branches inflate the same layout and differ only in holder class, which
        // onBindViewHolder tests with instanceof.
        if (viewType == TYPE_PROFESSIONAL) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.drawer_favourites_item_layout, parent, false);
            return new ProfessionalViewHolder(view);
        }
        if (viewType == TYPE_VENDOR) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.drawer_favourites_item_layout, parent, false);
            return new VendorViewHolder(view);
        }
        if (viewType == TYPE_SCHEDULE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.drawer_favourites_item_layout, parent, false);
            return new ScheduleViewHolder(view);
        } else {
            // Reached only for a type code other than 1, 2 or 3, which getItemViewType produces
            // only for a position past the end.
            return null;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        if (holder instanceof ProfessionalViewHolder) {
            final ProfessionalViewHolder profHolder = (ProfessionalViewHolder) holder;
            // Professionals come first, so the adapter position is already their list index.
            final ProfessionalListVo profmodel = professionals.get(position);

            Glide.with(context).load(profmodel.getImageUrl()).placeholder(R.drawable.thumb1_default).into(profHolder.imageView);
            profHolder.nameView.setText(profmodel.getProfessionalName());

            profHolder.typeView.setText(profmodel.getProfessionalTypeValue());

            // An empty date hides both date and time views. Each branch sets visibility, so a
            // recycled row does not keep the previous item's state.
            if (!profmodel.getShowDateValue().isEmpty()) {
                // Element 0 of the formatted array fills the date view and element 1 the time
                // view, formatted for the saved language.
                String dateTime[] = DateUtils.formatDisplay(profmodel.getShowDateValue(), false, AppPrefs.getLanguageType(context));
                profHolder.dateView.setText(dateTime[0]);
                profHolder.timeView.setText(dateTime[1]);
                profHolder.dateView.setVisibility(View.VISIBLE);
                profHolder.timeView.setVisibility(View.VISIBLE);
            } else {
                profHolder.dateView.setVisibility(View.GONE);
                profHolder.timeView.setVisibility(View.GONE);
            }


            profHolder.rowLayout.setOnClickListener(view -> onProfessionalClick(profmodel, view));
            // The long press sends the position from this bind, counted across all sections,
            // together with TYPE_PROFESSIONAL and the professional's token.
            profHolder.rowLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ((DashBoardActivity) context).showRemoveConfirmation(context.getString(R.string.professional1), profmodel.getProfessionalToken(), position, TYPE_PROFESSIONAL);
                    // Returning true consumes the long press, so the click listener does not run
                    // on release.
                    return true;
                }
            });
        }

        if (holder instanceof VendorViewHolder) {
            final VendorViewHolder vendorHolder = (VendorViewHolder) holder;
            // Vendors start after the professionals, e.g. with 2 professionals position 3 reads
            // vendors.get(1).
            final VendorsListVo vendorModel = vendors.get(position - professionals.size());

            Glide.with(context).load(vendorModel.getImageUrl()).placeholder(R.drawable.thumb1_default).into(vendorHolder.imageView);
            vendorHolder.nameView.setText(vendorModel.getVendorName());
            vendorHolder.typeView.setText(vendorModel.getCategoryTypeValue());
            vendorHolder.rowLayout.setOnClickListener(view -> onVendorClick(vendorModel, view));
            // As with professionals, the position sent is the overall adapter position, not the
            // index within vendors.
            vendorHolder.rowLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ((DashBoardActivity) context).showRemoveConfirmation(context.getString(R.string.vendor), vendorModel.getVendorToken(), position, TYPE_VENDOR);
                    return true;
                }
            });

        }

        if (holder instanceof ScheduleViewHolder) {
            ScheduleViewHolder scheduleHolder = (ScheduleViewHolder) holder;
            // Schedules follow both earlier sections, e.g. with 2 professionals and 3 vendors
            // position 5 reads schedules.get(0).
            final SchedulesListVo scheduleModel = schedules.get(position - (professionals.size() + vendors.size()));

            Glide.with(context).load(scheduleModel.getProfessionalThumbUrl()).placeholder(R.drawable.thumb1_default).into(scheduleHolder.favIcon);
            scheduleHolder.nameView.setText(scheduleModel.getProfessionalName());
            scheduleHolder.typeView.setText(scheduleModel.getProfessionalTypeValue());
            // Date and time are shown only when a show date is present.
            if (scheduleModel.getShowDateValue() != null) {
                String dateTime[] = DateUtils.formatDisplay(scheduleModel.getShowDateValue(), false, AppPrefs.getLanguageType(context));
                scheduleHolder.dateView.setText(dateTime[0]);
                scheduleHolder.timeView.setText(dateTime[1]);
            } else {
                // Clearing both texts keeps a recycled row from showing the previous schedule's
                // date and time.
                scheduleHolder.dateView.setText("");
                scheduleHolder.timeView.setText("");
            }

            if (scheduleModel.isMidNightTime()) {
                scheduleHolder.midnightView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the midnight label's space in the layout, unlike GONE, so the
                // row does not shift.
                scheduleHolder.midnightView.setVisibility(View.INVISIBLE);
            }


            // Must come after the midnight step. For a TBA schedule it hides the midnight label in
            // every case and replaces the formatted time with "TBA".
            if (scheduleModel.isTBA()) {
                scheduleHolder.midnightView.setVisibility(View.INVISIBLE);
                scheduleHolder.timeView.setText("TBA");
            }

            scheduleHolder.rowLayout.setOnClickListener(view -> onScheduleClick(scheduleModel, view));
            // Removal is keyed by the schedule's show token, while a plain tap opens the
            // schedule's professional instead.
            scheduleHolder.rowLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ((DashBoardActivity) context).showRemoveConfirmation(context.getString(R.string.show1), scheduleModel.getShowToken(), position, TYPE_SCHEDULE);
                    return true;
                }
            });

        }
    }

    /**
     * The three holders look up the same view ids because they share one layout; only the schedule
     * holder also finds tvMidnight.
     */
    private class ProfessionalViewHolder extends RecyclerView.ViewHolder {


        private ImageView imageView;
        private RelativeLayout rowLayout;
        private TextView nameView, typeView, dateView, timeView;

        public ProfessionalViewHolder(View itemView) {
            super(itemView);
            typeView = (TextView) itemView.findViewById(R.id.txt_type);
            nameView = (TextView) itemView.findViewById(R.id.txt_username);
            imageView = (ImageView) itemView.findViewById(R.id.iv_fav_icon);
            rowLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout1);
            dateView = (TextView) itemView.findViewById(R.id.txt_date);
            timeView = (TextView) itemView.findViewById(R.id.txt_time);

        }
    }

    private class VendorViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private RelativeLayout rowLayout;
        private TextView nameView, typeView, dateView, timeView;


        public VendorViewHolder(View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.txt_date);
            timeView = (TextView) itemView.findViewById(R.id.txt_time);
            typeView = (TextView) itemView.findViewById(R.id.txt_type);
            nameView = (TextView) itemView.findViewById(R.id.txt_username);
            imageView = (ImageView) itemView.findViewById(R.id.iv_fav_icon);
            rowLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout1);

        }
    }

    /**
     * This and the other click handlers need the constructor's context to be a DashBoardActivity,
     * or the cast throws ClassCastException.
     */
    private void onProfessionalClick(ProfessionalListVo profmodel, View sharedView) {
        ((DashBoardActivity) context).openProfessionalFragment(context, profmodel.getProfessionalToken());

    }

    private class ScheduleViewHolder extends RecyclerView.ViewHolder {

        private ImageView favIcon;
        private RelativeLayout rowLayout;
        private TextView nameView, typeView, dateView, timeView, midnightView;


        public ScheduleViewHolder(View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.txt_date);
            timeView = (TextView) itemView.findViewById(R.id.txt_time);
            typeView = (TextView) itemView.findViewById(R.id.txt_type);
            nameView = (TextView) itemView.findViewById(R.id.txt_username);
            favIcon = (ImageView) itemView.findViewById(R.id.iv_fav_icon);
            midnightView = (TextView) itemView.findViewById(R.id.tvMidnight);
            rowLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout1);
        }
    }

    /**
     * A tapped schedule opens the professional screen, using the schedule's professional token
     * rather than its show token.
     */
    private void onScheduleClick(SchedulesListVo schedulesListVo, View sharedView) {
        ((DashBoardActivity) context).openProfessionalFragment(context, schedulesListVo.getProfessionalToken());
    }

    /**
     * Vendors go to a separate method that takes only the token, with no context argument.
     */
    private void onVendorClick(VendorsListVo vendorsListVo, View sharedView) {
        ((DashBoardActivity) context).openVendorFragment(vendorsListVo.getVendorToken());
    }
}
