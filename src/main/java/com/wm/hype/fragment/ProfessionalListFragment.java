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
    private String type;
    private Bundle arguments;
    private boolean loaded;
    private ArrayList<ProfessionalListVo> professionals = new ArrayList<>();

    public ProfessionalListFragment() {
        // Required empty public constructor
    }

    private void setupAdapter() {
        adapter = new ProfessionalAdapter2(this, professionals);
        recyclerView.setAdapter(adapter);
    }

    private void onProfessionalsResponse(int pageNo, final BaseVo vo) {
        handleProfessionalsResponse(vo, pageNo);
    }

    private void handleProfessionalsResponse(BaseVo vo, int pageNo) {
        retryView.hideProgress();
        if (vo.isOK()) {
            try {
                professionalVo = (ProfessionalVo) vo.getData();
                if(pageNo == 1)
                    professionals.clear();
                professionals.addAll(professionalVo.getProfessionalVo());
                adapter.setShowFooter(professionals.size() != professionalVo.getTotalRecords());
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
                professionals.clear();
                adapter.c();
            }else
                adapter.setLoading(false);
        }
    }

    private void loadAllFirstPage(){
        loadProfessionals(false, "ALL");
        setupAdapter();
    }

    private void retryLoad(){
        loadProfessionals(true, "ALL");
    }


    public static ProfessionalListFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        ProfessionalListFragment fragment = new ProfessionalListFragment();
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

    public void loadProfessionals(boolean fromStart, String professionalType) {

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
            jsonObject.put("languageTypeValue", AppPrefs.getLanguageType(n()));
            jsonObject.put("searchParameter", "");
            jsonObject.put("userToken", AppPrefs.getUserToken(n()));

            final int pageNumber = pageNo;
            ApiRequest apiRequest = ApiRequest.create(jsonObject.toString(), ProfessionalVo.parseType());
            ApiClient.execute(n(), "http://backend.example/Services.svc/GetProfessionalsList", apiRequest, vo -> onProfessionalsResponse(pageNumber, vo), false);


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
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        arguments = j();
        if (arguments != null)
            type = arguments.getString("type");
        initViews(y());
        professionals.clear();
        if (type.equalsIgnoreCase("ALL"))
            retryView = new RetryView((FrameLayout) y().findViewById(R.id.retry_layout), n(), this::retryLoad);

    }

    public void openProfessionalDetail(String pToken) {
        Bundle bundle = new Bundle();
        androidx.e.a.d baseFragment = new ArtistDetailFragment();
        bundle.putString("ptoken", pToken);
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
            loadProfessionals(true, "ALL");
        }
    }

    @Override
    public void z() {
        super.z();
        if(x() && !loaded){
           Log.e("~~onResume: ", "::onLatestResume");
           new Handler().postDelayed(this::loadAllFirstPage, 1000);
        }
        loaded = true;
    }
}
