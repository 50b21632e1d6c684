/*
 * Loads the FAQ category list for the user's language and shows it in a RecyclerView.
 * onActivityCreated binds the list, creates the retry view, starts the request and attaches the
 * adapter. The adapter wraps the same faqItems list that the response handler clears and refills,
 * so notifyDataSetChanged is enough to show new data. An OK reply with no items shows a no-data
 * message, and a failed reply shows the server error. Retry repeats the request.
 */
package com.wm.hype.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hypefestival.R;
import com.wm.hype.activity.BaseActivity;
import com.wm.hype.adapter.FaqAdapter;
import com.wm.hype.model.BaseVo;
import com.wm.hype.model.FAQVo;
import com.wm.hype.network.ApiClient;
import com.wm.hype.network.ApiRequest;
import com.wm.hype.util.AppPrefs;
import com.wm.hype.views.RetryView;

import java.util.ArrayList;

import org.json.JSONObject;

public class FaqFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private FaqAdapter faqAdapter;
    /**
     * Backing list shared with the adapter. It is changed in place and never replaced, so the
     * adapter keeps seeing the current items.
     */
    private ArrayList<FAQVo.Entitiy> faqItems = new ArrayList<>();
    private RetryView retryView;

    private void loadFaqCategories() {

        try {

            JSONObject jObject = new JSONObject();

            jObject.put("languageTypeValue", AppPrefs.getLanguageType(getActivity()));

            // The reply is parsed as an FAQVo, which onFaqResponse casts back from getData.
            ApiRequest request = ApiRequest.create(jObject.toString(), FAQVo.parseType());

            retryView.showProgress();

            ApiClient.execute(getActivity(), "https://backend.events.example/EventServices.svc/GetFaqCategoryList", request, this::onFaqResult, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onFaqResponse(BaseVo baseVo) {

        retryView.hideProgress();

        if (baseVo.isOK()) {

            try {

                // Clearing before addAll stops a retry from duplicating entries.
                faqItems.clear();

                FAQVo faqVo = (FAQVo) baseVo.getData();
                faqItems.addAll(faqVo.getFaqData());
                faqAdapter.notifyDataSetChanged();

                // The empty check runs after the refresh, so an OK reply with zero categories
                // shows the no-data message instead of a blank list.
                if (faqAdapter.getItemCount() == 0) {
                    retryView.showEmptyMessage(getString(R.string.no_data_available));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            retryView.showError(baseVo.getMessage());
        }

    }

    private void setupAdapter() {

        // The adapter receives this fragment along with the shared list.
        faqAdapter = new FaqAdapter(FaqFragment.this, faqItems);
        recyclerView.setAdapter(faqAdapter);
    }

    private void reload() {
        loadFaqCategories();
    }

    private void bindViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
    }

    private void onFaqResult(BaseVo baseVo) {

        onFaqResponse(baseVo);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_faq, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((BaseActivity)getActivity()).setToolbarExpanded(true);
        // The fragment must be created with an arguments bundle, or reading position throws.
        Bundle arguments = getArguments();
        int position = arguments.getInt("position");

        bindViews(getView());

        // Starts from an empty list, so items kept in the field from an earlier run do not reach
        // the new adapter.
        faqItems.clear();

        // The retry view must exist before loadFaqCategories, which calls showProgress on it.
        retryView = new RetryView(getView().findViewById(R.id.retry_layout), getActivity(), this::reload);

        loadFaqCategories();

        // Must be in place before a reply is handled, because onFaqResponse calls
        // notifyDataSetChanged on faqAdapter.
        setupAdapter();

    }
}
