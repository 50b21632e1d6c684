/*
 * Shows a paged three-column grid of vendors across all categories, 18 per page, sorted by vendor
 * name. Loading follows visibility. Each time the fragment becomes visible, setUserVisibleHint
 * reattaches it and requests page 1. On the first resume of a view, onResume requests page 1 and
 * then creates the adapter. loadVendors works out the next page from the list size when fromStart
 * is false. handleVendorsResponse gets the page number captured at request time through
 * onVendorsResponse, replaces or extends the vendors list, and updates the adapter's footer and
 * loading state. The RetryView's retry action reloads page 1.
 */
package com.wm.hype.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hypefestival.R;
import com.wm.hype.activity.BaseActivity;
import com.wm.hype.adapter.VendorsAdapter;
import com.wm.hype.model.BaseVo;
import com.wm.hype.model.VendorsListVo;
import com.wm.hype.model.VendorsVo;
import com.wm.hype.network.ApiClient;
import com.wm.hype.network.ApiRequest;
import com.wm.hype.util.AppPrefs;
import com.wm.hype.views.GridSpacingItemDecoration;
import com.wm.hype.views.RetryView;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

public class VendorListFragment extends BaseFragment {

    private RetryView retryView;
    private RecyclerView recyclerView;
    private VendorsAdapter adapter;
    private GridLayoutManager layoutManager;
    private VendorsVo vendorsVo;
    /**
     * Holds every page received so far and is shared by reference with the adapter.
     */
    private ArrayList<VendorsListVo> vendors = new ArrayList<>();
    /**
     * First-resume flag: onCreateView resets it and each onResume sets it, so onResume loads only
     * once per created view.
     */
    private boolean loaded = false;


    public VendorListFragment() {
        // Required empty public constructor
    }

    private void setupAdapter() {
        adapter = new VendorsAdapter(this, vendors);
        recyclerView.setAdapter(adapter);

    }

    private void onVendorsResponse(int pageNo, final BaseVo vo) {
        handleVendorsResponse(vo, pageNo);
    }

    private void handleVendorsResponse(BaseVo vo ,int pageNo){
        retryView.hideProgress();
        if (vo.isOK()) {
            try {
                vendorsVo = (VendorsVo) vo.getData();
                // Page 1 replaces the list, and later pages append to it.
                if(pageNo == 1)
                    vendors.clear();
                vendors.addAll(vendorsVo.getVendorVos());
                // The footer shows while fewer vendors are held than totalRecords. For example, 18
                // of 25 keeps it shown and 25 of 25 hides it.
                adapter.setShowFooter(vendors.size() != vendorsVo.getTotalRecords());
                adapter.notifyDataSetChanged();
                if (adapter.getItemCount() == 0) {
                    retryView.showEmptyMessage(getString(R.string.no_data_available));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A failed first page shows the error and empties the grid. A failed later page only
            // ends the adapter's loading state.
            if(pageNo == 1) {
                retryView.showError(vo.getMessage());
                vendors.clear();
                adapter.notifyDataSetChanged();
            }else
                adapter.setLoading(false);
        }
    }

    private void reloadFirstPage(){
        loadVendors(true);
    }


    /**
     * Stores the type under key "TYPE". The requests built in loadVendors always send
     * categoryTypeValue ALL.
     */
    public static VendorListFragment newInstance(String type) {

        Bundle args = new Bundle();
        args.putString("TYPE", type);
        VendorListFragment fragment = new VendorListFragment();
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
        // On a first creation adapter is still null here. setupAdapter binds one after the first
        // load request in onResume.
        recyclerView.setAdapter(adapter);

    }

    // Inflates the list layout and resets the first-resume flag
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loaded = false;
        return inflater.inflate(R.layout.fragment_artists, container, false);
    }

    public void loadVendors(boolean fromStart) {

        int pageNo = 1;
        // The next page is the number of full 18-item pages plus one. For example, 54 vendors give
        // page 4 and 20 give page 2.
        if(!fromStart)
            pageNo = vendors.size()/18 +1;

        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sortingOrderType", "ASCENDING");
            jsonObject.put("sortingColumn", "vendorname");
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", 18);
            jsonObject.put("categoryTypeValue", "ALL");
            jsonObject.put("languageTypeValue", AppPrefs.getLanguageType(getActivity()));
            jsonObject.put("searchParameter", "");
            jsonObject.put("userToken", AppPrefs.getUserToken(getActivity()));

            // A final copy lets the callback handle the response for the page this request asked
            // for.
            final int pageNumber = pageNo;
            ApiRequest apiRequest = ApiRequest.create(jsonObject.toString(), VendorsVo.parseType());
            ApiClient.execute(getActivity(), "https://backend.example/Services.svc/GetVendorsList", apiRequest, vo -> onVendorsResponse(pageNumber, vo), false);

            // Page 1 uses the RetryView spinner. Later pages show the adapter's loading footer,
            // which needs adapter to be set.
            if(pageNo == 1)
                retryView.showProgress();
            else
                adapter.setLoading(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Sets up the views once the activity has been created
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // requireNonNull throws at once when no view exists, before initViews runs.
        initViews(Objects.requireNonNull(getView()));
        vendors.clear();
        retryView = new RetryView((FrameLayout) getView().findViewById(R.id.retry_layout), getActivity(), this::reloadFirstPage);

    }

    public void openVendorDetail(String vToken) {

        Bundle bundle = new Bundle();
        androidx.fragment.app.Fragment baseFragment = new VendorDetailFragment();
        // The detail screen receives the token under key "vtoken" and is opened by the host
        // activity.
        bundle.putString("vtoken", vToken);
        baseFragment.setArguments(bundle);
        ((BaseActivity) getActivity()).openFragment(baseFragment);
    }

    // Reloads the first page whenever the fragment becomes visible
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            assert getFragmentManager() != null;
            // Reattaching rebuilds the view through onCreateView, which resets loaded. Page 1 is
            // requested immediately.
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
            loadVendors(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The load starts right away, with no delay, and setupAdapter runs right after the request
        // is sent.
        if(getUserVisibleHint() && !loaded){
            Log.e("~~onResume: ", "::onLatestResume");
            loadVendors(true);
            setupAdapter();
        }
        loaded = true;
    }
}
