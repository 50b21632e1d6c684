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
    private ArrayList<VendorsListVo> vendors = new ArrayList<>();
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
                if(pageNo == 1)
                    vendors.clear();
                vendors.addAll(vendorsVo.getVendorVos());
                adapter.setShowFooter(vendors.size() != vendorsVo.getTotalRecords());
                adapter.c();
                if (adapter.a() == 0) {
                    retryView.showEmpty(a(R.string.no_data_available));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if(pageNo == 1) {
                retryView.showError(vo.getMessage());
                vendors.clear();
                adapter.c();
            }else
                adapter.setLoading(false);
        }
    }

    private void reloadFirstPage(){
        loadVendors(true);
    }


    public static VendorListFragment newInstance(String type) {

        Bundle args = new Bundle();
        args.putString("TYPE", type);
        VendorListFragment fragment = new VendorListFragment();
        fragment.g(args);
        return fragment;
    }

    private void initViews(View bView) {


        recyclerView = bView.findViewById(R.id.recycler_view);
        layoutManager = new GridLayoutManager(n(), 3);
        // Span size per view type: type 1 fills the row, type 2 takes one column
        layoutManager.a(new GridLayoutManager.c() {
            @Override
            public int a(int position) {
                switch (adapter.a(position)) {
                    case 1:
                        return 3;
                    case 2:
                        return 1;
                    default:
                        return -1;
                }
            }
        });
        recyclerView.a(new GridSpacingItemDecoration(3, 5, true));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.c());
        recyclerView.setAdapter(adapter);

    }

    // Inflates the list layout and resets the first-resume flag
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loaded = false;
        return inflater.inflate(R.layout.fragment_artists, container, false);
    }

    public void loadVendors(boolean fromStart) {

        int pageNo = 1;
        if(!fromStart)
            pageNo = vendors.size()/18 +1;

        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sortingOrderType", "ASCENDING");
            jsonObject.put("sortingColumn", "vendorname");
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", 18);
            jsonObject.put("categoryTypeValue", "ALL");
            jsonObject.put("languageTypeValue", AppPrefs.getLanguageType(n()));
            jsonObject.put("searchParameter", "");
            jsonObject.put("userToken", AppPrefs.getUserToken(n()));

            final int pageNumber = pageNo;
            ApiRequest apiRequest = ApiRequest.create(jsonObject.toString(), VendorsVo.parseType());
            ApiClient.execute(n(), "http://backend.example/Services.svc/GetVendorsList", apiRequest, vo -> onVendorsResponse(pageNumber, vo), false);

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
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        initViews(Objects.requireNonNull(y()));
        vendors.clear();
        retryView = new RetryView((FrameLayout) y().findViewById(R.id.retry_layout), n(), this::reloadFirstPage);

    }

    public void openVendorDetail(String vToken) {

        Bundle bundle = new Bundle();
        androidx.e.a.d baseFragment = new VendorDetailFragment();
        bundle.putString("vtoken", vToken);
        baseFragment.g(bundle);
        ((BaseActivity) n()).onFragmentAttached(baseFragment);
    }

    // Reloads the first page whenever the fragment becomes visible
    @Override
    public void f(boolean isVisibleToUser) {
        super.f(isVisibleToUser);
        if (isVisibleToUser) {
            assert p() != null;
            p().a().b(this).c(this).c();
            loadVendors(true);
        }
    }

    @Override
    public void z() {
        super.z();
        if(x() && !loaded){
            Log.e("~~onResume: ", "::onLatestResume");
            loadVendors(true);
            setupAdapter();
        }
        loaded = true;
    }
}
