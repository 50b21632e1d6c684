/*
 * Filters SchedulesFilterAdapter's list by a case-insensitive substring of each schedule's
 * professional name. The constructor's items list is the fixed source for every query, and
 * publishResults replaces the adapter's schedules list and refreshes it. A null or empty query
 * yields that full source list.
 */
package com.wm.hype.util;

import android.widget.Filter;

import com.wm.hype.adapter.SchedulesFilterAdapter;
import com.wm.hype.model.SchedulesListVo;

import java.util.ArrayList;

public class SchedulesFilter extends Filter {
    ArrayList<SchedulesListVo> items;
    SchedulesFilterAdapter adapter;

    public SchedulesFilter(ArrayList<SchedulesListVo> items, SchedulesFilterAdapter adapter){
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        if(constraint != null && constraint.length() > 0){

            //CHANGE TO UPPER
            constraint = constraint.toString().toUpperCase();
            // Upper-casing query and name makes "stage" match a name containing "Stage" or
            // "STAGE".
            ArrayList<SchedulesListVo> filteredItems = new ArrayList<SchedulesListVo>();

            for (int i = 0, l = items.size(); i < l; i++) {
                String nameItem = items.get(i).getProfessionalName();
                // A schedule with a null professional name throws here, ending this filtering
                // pass.
                if (nameItem.toUpperCase().contains(constraint))
                    filteredItems.add(items.get(i));
            }

            results.count = filteredItems.size();
            results.values = filteredItems;

        }else{
            results.count = items.size();
            // Hands back the source list itself rather than a copy, so the adapter then holds the
            // same instance.
            results.values = items;
        }

        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

        // Called on the UI thread; the cast is unchecked and relies on performFiltering always
        // storing an ArrayList of schedules.
        adapter.schedules = (ArrayList<SchedulesListVo>) results.values;
        adapter.notifyDataSetChanged();

    }


}
