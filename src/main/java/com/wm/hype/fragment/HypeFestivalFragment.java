/*
 * Shows a vertical list of festivals fetched in one request of up to 500 items. onActivityCreated
 * sets up the RecyclerView and a RetryView, then calls loadFestivals. loadFestivals posts a JSON
 * query through ApiClient with onFestivalsResponse as the callback, and setupAdapter binds the
 * festivals list to a new adapter. handleFestivalsResponse refills that same list in place and
 * notifies the adapter, so the fragment and the adapter share one ArrayList instance. RetryView
 * handles the progress, empty and error states, and its retry action calls loadFestivals again.
 */
package com.wm.hype.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hypefestival.R;
import com.wm.hype.activity.BaseActivity;
import com.wm.hype.adapter.HypeFestivalAdapter;
import com.wm.hype.model.BaseVo;
import com.wm.hype.model.HypeFestivalListVo;
import com.wm.hype.model.HypeFestivalVo;
import com.wm.hype.network.ApiClient;
import com.wm.hype.network.ApiRequest;
import com.wm.hype.util.AppPrefs;
import com.wm.hype.views.RetryView;
import com.wm.hype.views.SpacingItemDecoration;

import java.util.ArrayList;

import org.json.JSONObject;

public class HypeFestivalFragment extends BaseFragment {

    private RetryView retryView;
    private RecyclerView recyclerView;
    private HypeFestivalAdapter adapter;
    private LinearLayoutManager layoutManager;
    private HypeFestivalVo festivalVo;
    /**
     * The adapter holds this list by reference. It is cleared and refilled rather than replaced,
     * so notifyDataSetChanged is enough to show new data.
     */
    private ArrayList<HypeFestivalListVo> festivals = new ArrayList<>();

    @SuppressLint("WrongConstant")
    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Each call adds another decoration, and this one runs once per onActivityCreated.
        recyclerView.addItemDecoration(new SpacingItemDecoration(20));
    }

    private void handleFestivalsResponse(BaseVo vo){
        retryView.hideProgress();
        // On failure the server message goes to the RetryView and the list keeps its previous
        // contents.
        if (vo.isOK()) {
            try {
                // Clearing first stops a repeated load or a retry from duplicating entries.
                festivals.clear();
                festivalVo = (HypeFestivalVo) vo.getData();
                festivals.addAll(festivalVo.getListData());
                adapter.notifyDataSetChanged();
                // With zero items the empty message takes over the list area, since hideProgress
                // has already run.
                if (adapter.getItemCount() == 0) {
                    retryView.showEmptyMessage(getString(R.string.no_data_available));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            retryView.showError(vo.getMessage());
        }
    }

    private void setupAdapter() {
        adapter = new HypeFestivalAdapter(this, festivals);
        recyclerView.setAdapter(adapter);
    }

    private void loadFestivals(){

        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sortingOrderType", "ASCENDING");
            jsonObject.put("sortingColumn", "createdDate");
            // Every value is sent as a string, and a single page of 500 is requested, so nothing
            // pages further.
            jsonObject.put("pageNo", "1");
            jsonObject.put("pageSize", "500");
            jsonObject.put("languageTypeValue", AppPrefs.getLanguageType(getActivity()));
            jsonObject.put("searchParameter", "");

            ApiRequest apiRequest = ApiRequest.create(jsonObject.toString(), HypeFestivalVo.parseType());
            // The progress indicator shows before dispatch, and handleFestivalsResponse hides it
            // on every outcome.
            retryView.showProgress();
            ApiClient.execute(getActivity(), "https://backend.example/Services.svc/GetFestivalsList", apiRequest, this::onFestivalsResponse, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void retryLoad(){
        loadFestivals();
    }

    private void initViews(View bView) {
        recyclerView = bView.findViewById(R.id.recycler_view);
    }

    private void onFestivalsResponse(final BaseVo vo) {
        handleFestivalsResponse(vo);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // Inflates the festival list layout
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hype_festival, container, false);
    }

    // Sets up the views and starts loading once the activity has been created
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((BaseActivity) getActivity()).setToolbarExpanded(true);
        getArguments().getInt("position");
        initViews(getView());
        setupRecyclerView();
        festivals.clear();
        retryView = new RetryView((FrameLayout) getView().findViewById(R.id.retry_layout), getActivity(), this::retryLoad);
        // handleFestivalsResponse calls the adapter, so an adapter must exist before the response
        // is handled; it is created right after the request is sent.
        loadFestivals();
        setupAdapter();
    }
}
