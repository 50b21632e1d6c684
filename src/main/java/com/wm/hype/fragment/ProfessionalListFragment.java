/*
 * Shows a paged three-column grid of professionals of one type, 18 per page. newInstance stores
 * the type in the arguments, and onActivityCreated reads it back and builds the grid and the
 * RetryView. Loading follows visibility. Each time the fragment becomes visible,
 * setUserVisibleHint reattaches it and requests page 1. On the first resume of a view, onResume
 * schedules loadAllFirstPage one second later, which requests page 1 and creates the adapter.
 * loadProfessionals is public, and when fromStart is false it works out the next page from the
 * list size. handleProfessionalsResponse replaces the list for page 1, appends for later pages and
 * sets the adapter's footer and loading state.
 */
package com.wm.hype.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hypefestival.R;
import com.wm.hype.activity.BaseActivity;
import com.wm.hype.adapter.ProfessionalAdapter2;
import com.wm.hype.model.BaseVo;
import com.wm.hype.model.ProfessionalListVo;
import com.wm.hype.model.ProfessionalVo;
import com.wm.hype.network.ApiClient;
import com.wm.hype.network.ApiRequest;
import com.wm.hype.util.AppPrefs;
import com.wm.hype.views.GridSpacingItemDecoration;
import com.wm.hype.views.RetryView;

import java.util.ArrayList;

import org.json.JSONObject;

public class ProfessionalListFragment extends BaseFragment {

    private RetryView retryView;
    private RecyclerView recyclerView;
    private ProfessionalAdapter2 adapter;
    GridLayoutManager layoutManager;
    private ProfessionalVo professionalVo;
    /**
     * The professional type comes from the "type" argument. It is null when no arguments were
     * given and is passed unchanged into every request.
     */
    private String type;
    private Bundle arguments;
    /**
     * First-resume flag: onCreateView resets it and each onResume sets it, so the delayed first
     * load runs at most once per created view.
     */
    private boolean loaded;
    /**
     * Holds every page received so far, and its size decides the next page number in
     * loadProfessionals.
     */
    private ArrayList<ProfessionalListVo> professionals = new ArrayList<>();

    public ProfessionalListFragment() {
        // Required empty public constructor
    }

    private void setupAdapter() {
        adapter = new ProfessionalAdapter2(this, professionals);
        recyclerView.setAdapter(adapter);
    }

    /**
     * pageNo is the value captured when the request was made, so handling does not depend on the
     * list's state when the response arrives.
     */
    private void onProfessionalsResponse(int pageNo, final BaseVo vo) {
        handleProfessionalsResponse(vo, pageNo);
    }

    private void handleProfessionalsResponse(BaseVo vo, int pageNo) {
        retryView.hideProgress();
        if (vo.isOK()) {
            try {
                professionalVo = (ProfessionalVo) vo.getData();
                // Page 1 replaces the list, and later pages append to it.
                if(pageNo == 1)
                    professionals.clear();
                professionals.addAll(professionalVo.getProfessionalVo());
                // The footer stays visible while fewer items are held than the server's
                // totalRecords. For example, 36 of 40 keeps it shown and 40 of 40 hides it.
                adapter.setShowFooter(professionals.size() != professionalVo.getTotalRecords());
                adapter.notifyDataSetChanged();
                if (adapter.getItemCount() == 0) {
                    retryView.showEmptyMessage(getString(R.string.no_data_available));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A failed first page shows the error and empties the grid. A failed later page only
            // ends the adapter's loading state and keeps the items already loaded.
            if(pageNo == 1) {
                retryView.showError(vo.getMessage());
                professionals.clear();
                adapter.notifyDataSetChanged();
            }else
                adapter.setLoading(false);
        }
    }

    private void loadAllFirstPage(){
        loadProfessionals(true, type);
        // initViews bound whatever adapter existed at that moment; a new adapter over
        // professionals is bound here.
        setupAdapter();
    }

    private void retryLoad(){
        loadProfessionals(true, type);
    }


    public static ProfessionalListFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        ProfessionalListFragment fragment = new ProfessionalListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews(View bView) {
        recyclerView = bView.findViewById(R.id.recycler_view);
        // Three columns. The lookup below gives each item its width in spans.
        layoutManager = new GridLayoutManager(getActivity(), 3);
        // Span size per view type: type 1 fills the row, type 2 takes one column
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (adapter.getItemViewType(position)) {
                    case 1:
                        return 3;
                    case 2:
                        return 1;
                    default:
                        return -1;
                }
            }
        });
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 5, true));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        // On a first creation adapter is still null here, and setupAdapter binds one later.
        recyclerView.setAdapter(adapter);

    }

    // Inflates the list layout and resets the first-resume flag
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loaded = false;
        return inflater.inflate(R.layout.fragment_artists, container, false);
    }

    public void loadProfessionals(boolean fromStart, String professionalType) {

        // The next page is the number of full 18-item pages plus one. For example, 36 items give
        // page 3, and 40 items also give page 3 because 40/18 is 2.
        int pageNo = 1;
        if(!fromStart)
            pageNo = professionals.size()/18 +1;

        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sortingOrderType", "ASCENDING");
            jsonObject.put("sortingColumn", "");
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", 18);
            jsonObject.put("professionalTypeValue", professionalType);
            jsonObject.put("languageTypeValue", AppPrefs.getLanguageType(getActivity()));
            jsonObject.put("searchParameter", "");
            jsonObject.put("userToken", AppPrefs.getUserToken(getActivity()));

            // A final copy lets the callback lambda capture the page this request asked for.
            final int pageNumber = pageNo;
            ApiRequest apiRequest = ApiRequest.create(jsonObject.toString(), ProfessionalVo.parseType());
            ApiClient.execute(getActivity(), "https://backend.example/Services.svc/GetProfessionalsList", apiRequest, vo -> onProfessionalsResponse(pageNumber, vo), false);


            // Page 1 uses the RetryView's full-area progress. Later pages show the adapter's
            // loading footer instead, so those calls need an existing adapter.
            if(pageNo == 1)
                retryView.showProgress();
            else
                adapter.setLoading(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Reads the type argument and sets up the views once the activity has been created
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        arguments = getArguments();
        if (arguments != null)
            type = arguments.getString("type");
        initViews(getView());
        professionals.clear();
        retryView = new RetryView((FrameLayout) getView().findViewById(R.id.retry_layout), getActivity(), this::retryLoad);

    }

    /**
     * Opens the detail screen with the token under key "ptoken" through the host activity's
     * openFragment.
     */
    public void openProfessionalDetail(String pToken) {
        Bundle bundle = new Bundle();
        androidx.fragment.app.Fragment baseFragment = new ArtistDetailFragment();
        bundle.putString("ptoken", pToken);
        baseFragment.setArguments(bundle);
        ((BaseActivity) getActivity()).openFragment(baseFragment);
    }

    // Reloads the first page whenever the fragment becomes visible
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            assert getFragmentManager() != null;
            // Detaching and reattaching rebuilds the view through onCreateView, which resets
            // loaded. The first page is then requested at once.
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
            loadProfessionals(true, type);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume after a view is created, and only while visible, loads data. The
        // load is posted to run one second later on a Handler of the calling thread.
        if(getUserVisibleHint() && !loaded){
           Log.e("~~onResume: ", "::onLatestResume");
           new Handler().postDelayed(this::loadAllFirstPage, 1000);
        }
        loaded = true;
    }
}
