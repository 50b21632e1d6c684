/*
 * Shows the details of one stage and the professionals linked to it. onActivityCreated reads the
 * "stoken" argument, binds the views, sets up a three-column grid and sends one JSON request for
 * that stage. The response callback hides the progress indicator, fills the header views and gives
 * the stage's professional list to a new adapter. A RetryView over retry_layout shows progress and
 * errors, and reruns the same request. The adapter receives this fragment, and showProfessional is
 * the public method that opens ArtistDetailFragment for a professional's token.
 */
package com.wm.hype.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.app.hypefestival.R;
import com.wm.hype.activity.BaseActivity;
import com.wm.hype.adapter.ProfessionalsAdapter;
import com.wm.hype.model.BaseVo;
import com.wm.hype.model.ProfessionalListVo;
import com.wm.hype.model.StageAttachmentListVo;
import com.wm.hype.model.StagesVo;
import com.wm.hype.network.ApiClient;
import com.wm.hype.network.ApiRequest;
import com.wm.hype.util.AppPrefs;
import com.wm.hype.views.GridSpacingItemDecoration;
import com.wm.hype.views.RetryView;

import java.util.ArrayList;

import org.json.JSONObject;

public class StageDetailFragment extends BaseFragment {

    /**
     * Read from the "stoken" argument, which StagesFragment.showStageDetail supplies; sent as
     * stageToken on the first request and on every retry.
     */
    private String stageToken;

    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private ProfessionalsAdapter adapter;
    private ArrayList<StageAttachmentListVo> attachments = new ArrayList<>();
    /**
     * Starts empty and is replaced by the response's list, never filled in place, which is why
     * setupAdapter builds a new adapter instead of calling notifyDataSetChanged.
     */
    private ArrayList<ProfessionalListVo> professionals = new ArrayList<>();


    private ImageView imageView;
    private TextView nameText, typeText, categoryText;
    private TextView aboutText;

    private StagesVo stage;

    FragmentActivity activity;
    private Bundle arguments;

    private RetryView retryHandler;


    public StageDetailFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stages_detail, container, false);
        return view;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        if (context instanceof FragmentActivity) {
            activity = (FragmentActivity) context;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity=getActivity();
    }


    /**
     * Builds a new adapter around the current professionals list on each successful response, so a
     * later retry shows the newest list and not the old adapter's data.
     */
    private void setupAdapter() {
        adapter = new ProfessionalsAdapter(this,professionals);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Glide shows image_default until the stage image has loaded; the text fields are set straight
     * from the parsed stage.
     */
    private void bindStage(StagesVo stage) {
        Glide.with(getActivity()).load(stage.getImageUrl()).placeholder(R.drawable.image_default).into(imageView);
        nameText.setText(stage.getTitle());
        typeText.setText(stage.getStageTypeValue());
        categoryText.setText(stage.getStageCategoryTypeValue());
        aboutText.setText(stage.getDescription());

    }


    /**
     * Three columns with 5 units of spacing, edges included. The adapter is still null when this
     * runs, so the grid stays empty until a successful response calls setupAdapter. The decoration
     * is added once because this runs only from onActivityCreated.
     */
    private void setupRecyclerView() {
        int spanCount = 3;
        int spacing = 5;
        boolean includeEdge = true;

        layoutManager = new GridLayoutManager(getActivity(), spanCount);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Passes the token under "ptoken" for ArtistDetailFragment to read; the host activity must be
     * a BaseActivity for the cast to succeed.
     */
    public void showProfessional(String pToken) {
        ArtistDetailFragment artistDetailFragment = new ArtistDetailFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("ptoken", pToken);
        artistDetailFragment.setArguments(mBundle);
        ((BaseActivity) getActivity()).openFragment(artistDetailFragment);
    }

    /**
     * The order matters: arguments must hold "stoken" before the request is built, views must be
     * bound before setupRecyclerView uses recyclerView, and retryHandler must exist before
     * requestStage calls showProgress on it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((BaseActivity)getActivity()).setToolbarExpanded(true);
        arguments = getArguments();
        stageToken = arguments.getString("stoken");
        bindViews(getView());
        setupRecyclerView();
        retryHandler = new RetryView((FrameLayout) getView().findViewById(R.id.retry_layout), getActivity(), () -> retryRequest());
        requestStage();
    }

    private void bindViews(View view) {
        imageView = view.findViewById(R.id.iv_stage);

        nameText = view.findViewById(R.id.txt_stage_name);
        typeText = view.findViewById(R.id.txt_stage_type);
        categoryText = view.findViewById(R.id.txt_stage_cate);
        aboutText = view.findViewById(R.id.txt_stage_about);
        recyclerView = view.findViewById(R.id.recycler_view);
    }

    private void retryRequest() {
        requestStage();
    }

    /**
     * If building the JSON body throws, the exception is only printed; showProgress has not run
     * yet, so the screen shows neither a spinner nor an error.
     */
    private void requestStage() {
        try {
            JSONObject body = new JSONObject();
            body.put("stageToken", stageToken);
            body.put("languageTypeValue", AppPrefs.getLanguageType(getActivity()));
            body.put("userToken", AppPrefs.getUserToken(getActivity()));
            ApiRequest request = ApiRequest.create(body.toString(), StagesVo.parseType());
            retryHandler.showProgress();
            ApiClient.execute(getActivity(), "https://backend.events.example/EventServices.svc/GetStageDetails", request, response -> onStageResponse(response), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onStageResponse(BaseVo response) {
        handleStageResponse(response);
    }


    /**
     * Progress is hidden on both paths. A failed response shows the server message with a retry
     * option. An exception while binding is printed and leaves whatever views were already filled.
     */
    private void handleStageResponse(BaseVo response) {
        retryHandler.hideProgress();

        if (response.isOK()) {
            try {
                stage = (StagesVo) response.getData();
                bindStage(stage);
                attachments = stage.getAttachmentList();
                professionals = stage.getProfessionalListVos();

                setupAdapter();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            retryHandler.showError(response.getMessage());
        }
    }

}
