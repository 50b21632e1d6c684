/*
 * Filters ProfessionalAdapter's list by a case-insensitive substring of the professional name.
 * performFiltering always searches the original items given to the constructor, not the last
 * result, so narrowing and widening the query both work. publishResults hands the result to the
 * adapter and refreshes it. A null or empty query restores the full list.
 */
package com.wm.hype.util;

import android.widget.Filter;

import com.wm.hype.adapter.ProfessionalAdapter;
import com.wm.hype.model.ProfessionalListVo;

import java.util.ArrayList;

public class ProfessionalFilter extends Filter {
    ArrayList<ProfessionalListVo> items;
    ProfessionalAdapter adapter;

    public ProfessionalFilter(ArrayList<ProfessionalListVo> items, ProfessionalAdapter adapter){
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        if(constraint != null && constraint.length() > 0){

            //CHANGE TO UPPER
            constraint = constraint.toString().toUpperCase();
            // Both sides are upper-cased, so the query "dj" matches names containing "DJ", "Dj" or
            // "dj".
            ArrayList<ProfessionalListVo> filteredItems = new ArrayList<ProfessionalListVo>();

            for (int i = 0, l = items.size(); i < l; i++) {
                String nameItem = items.get(i).getProfessionalName();
                // Every item needs a non-null name; a null name throws here and ends this
                // filtering pass.
                if (nameItem.toUpperCase().contains(constraint))
                    filteredItems.add(items.get(i));
            }

            results.count = filteredItems.size();
            results.values = filteredItems;

        }else{
            results.count = items.size();
            // The original list itself is returned, so the adapter and this filter then share one
            // instance.
            results.values = items;
        }

        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

        // Runs on the UI thread after filtering; replacing the field and notifying makes the list
        // redraw with the matches.
        adapter.professionals = (ArrayList<ProfessionalListVo>) results.values;
        adapter.notifyDataSetChanged();

    }


}
