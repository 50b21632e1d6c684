/*
 * Loads every stage in a single request and shows them in a vertical list. The request asks for
 * page 1 with up to 500 items of every type and category, sorted by title. The reply is sorted
 * again locally with StagesListVo.stagesName before the shared list is redrawn. The adapter gets
 * this fragment and calls showStageDetail, which opens StageDetailFragment with the chosen stage's
 * token. A RetryView handles progress, errors, the empty state and retries.
 */
package com.wm.hype.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hypefestival.R;
import com.wm.hype.activity.BaseActivity;
import com.wm.hype.activity.DashBoardActivity;
import com.wm.hype.adapter.StagesAdapter;
import com.wm.hype.model.BaseVo;
import com.wm.hype.model.StagesListVo;
import com.wm.hype.model.StagesVo;
import com.wm.hype.network.ApiClient;
import com.wm.hype.network.ApiRequest;
import com.wm.hype.util.AppPrefs;
import com.wm.hype.views.RetryView;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

public class StagesFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private StagesAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * The same list instance is held by the adapter, so it is only changed in place (clear and
     * addAll); replacing it would leave the adapter showing the old list.
     */
    private ArrayList<StagesListVo> stagesList = new ArrayList<>();

    private RetryView retryHandler;

    private StagesVo stages;



    public StagesFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stages, container, false);
        return view;
    }



    private void setupAdapter() {
        adapter = new StagesAdapter(this, stagesList);
        recyclerView.setAdapter(adapter);
    }


    /**
     * The "stoken" key must match the one StageDetailFragment reads in onActivityCreated.
     */
    public void showStageDetail(String sToken) {
        Fragment fragment = new StageDetailFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("stoken", sToken);

        fragment.setArguments(mBundle);
        ((BaseActivity) getActivity()).openFragment(fragment);
    }

    /**
     * requestStages is sent before setupAdapter runs. handleStagesResponse calls
     * adapter.notifyDataSetChanged, so it depends on the adapter existing by the time the response
     * is handled.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((DashBoardActivity) getActivity()).setToolbarExpanded(true);
        getArguments().getInt("position");
        bindViews(getView());
        setupLayout();
        // Empties items kept from an earlier run of this fragment instance, so rows from a
        // previous load are not shown while the new request is pending.
        stagesList.clear();
        retryHandler = new RetryView((FrameLayout) getView().findViewById(R.id.retry_layout), getActivity(),
                () -> retryRequest());
        requestStages();
        setupAdapter();

    }


    @SuppressLint("WrongConstant")
    private void setupLayout() {
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void bindViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


    private void retryRequest() {
        requestStages();
    }

    /**
     * All values are sent as strings. Because pageSize is "500" and only page 1 is asked for, at
     * most 500 stages are fetched and nothing requests further pages.
     */
    private void requestStages() {
        try {
            JSONObject body = new JSONObject();
            body.put("sortingOrderType", "ASCENDING");
            body.put("sortingColumn", "title");
            body.put("pageNo", "1");
            body.put("pageSize", "500");
            body.put("stageTypeValue", "ALL");
            body.put("stageCategoryTypeValue", "ALL");
            body.put("languageTypeValue", AppPrefs.getLanguageType(getActivity()));
            body.put("searchParameter", "");
            body.put("userToken", AppPrefs.getUserToken(getActivity()));
            ApiRequest request = ApiRequest.create(body.toString(), StagesVo.parseType());
            retryHandler.showProgress();
            ApiClient.execute(getActivity(), "https://backend.events.example/EventServices.svc/GetStagesList", request, response -> onStagesResponse(response), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onStagesResponse(BaseVo response) {
        handleStagesResponse(response);
    }


    /**
     * The list is cleared before addAll so that a retry or reload replaces rows instead of
     * appending duplicates. After sorting and redrawing, an item count of 0 shows the
     * no_data_available message instead of an empty list.
     */
    private void handleStagesResponse(BaseVo response) {
        retryHandler.hideProgress();

        if (response.isOK()) {
            try {

                stagesList.clear();
                stages = (StagesVo) response.getData();
                stagesList.addAll(stages.getStagesListVos());
                Collections.sort(stagesList, StagesListVo.stagesName);
                adapter.notifyDataSetChanged();
                if (adapter.getItemCount() == 0) {
                    retryHandler.showEmptyMessage(getString(R.string.no_data_available));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            retryHandler.showError(response.getMessage());
        }
    }

}
