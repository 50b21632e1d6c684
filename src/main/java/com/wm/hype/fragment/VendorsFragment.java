/*
 * Lists all vendors with a search box and a favourite toggle on each row. One request fetches up
 * to 500 vendors in every category. The result is sorted locally with VendorsListVo.vendorsName
 * and placed into the list the adapter shares. Each keystroke in the search field is sent to the
 * adapter's filter. The adapter receives this fragment and calls toggleFavourite and
 * showVendorDetail.
 */
package com.wm.hype.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hypefestival.R;
import com.wm.hype.activity.BaseActivity;
import com.wm.hype.adapter.VendorsAdapter2;
import com.wm.hype.model.BaseVo;
import com.wm.hype.model.VendorsListVo;
import com.wm.hype.model.VendorsVo;
import com.wm.hype.network.ApiClient;
import com.wm.hype.network.ApiRequest;
import com.wm.hype.util.AppPrefs;
import com.wm.hype.util.DialogHelper;
import com.wm.hype.views.RetryView;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

public class VendorsFragment extends BaseFragment implements View.OnClickListener {


    private RecyclerView recyclerView;
    private VendorsAdapter2 adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Shared with VendorsAdapter2 and only changed in place, so notifyDataSetChanged is enough to
     * redraw it.
     */
    public ArrayList<VendorsListVo> vendors = new ArrayList<>();
    private ImageView searchIcon;
    private EditText searchEdit;

    private RetryView retryHandler;


    public VendorsFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vendorlineup, container, false);
        return view;
    }

    /**
     * The adapter is created before requestVendors, so it already exists when the response calls
     * notifyDataSetChanged. The search watcher is attached last, once the adapter is in place.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
       super.onActivityCreated(savedInstanceState);
       ((BaseActivity)getActivity()).setToolbarExpanded(true);
       bindViews(getView());
       setupLayoutManager();
       vendors.clear();

        retryHandler = new RetryView((FrameLayout) getView().findViewById(R.id.retry_layout), getActivity(),
                () -> retryRequest());

        setupAdapter();
        requestVendors();
        addSearchWatcher();
    }


    /**
     * On every text change, the whole current text of the field is passed to the adapter's filter;
     * what matches is decided inside the adapter.
     */
    private void addSearchWatcher() {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                adapter.getFilter().filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void retryRequest() {
        requestVendors();
    }

    @SuppressLint("WrongConstant")
    private void setupLayoutManager() {
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void setupAdapter() {
        adapter = new VendorsAdapter2(getActivity(), this, vendors);
        recyclerView.setAdapter(adapter);
    }

    private void bindViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        searchIcon = view.findViewById(R.id.iv_search);
        searchEdit = view.findViewById(R.id.et_search);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


    /**
     * All values are strings. Only page 1 with a pageSize of "500" is requested, so at most 500
     * vendors are loaded.
     */
    private void requestVendors() {
        try {
            JSONObject body = new JSONObject();
            body.put("sortingOrderType", "ASCENDING");
            body.put("sortingColumn", "vendorname");
            body.put("pageNo", "1");
            body.put("pageSize", "500");
            body.put("categoryTypeValue", "ALL");
            body.put("languageTypeValue", AppPrefs.getLanguageType(getActivity()));
            body.put("searchParameter", "");
            body.put("userToken", AppPrefs.getUserToken(getActivity()));
            ApiRequest request = ApiRequest.create(body.toString(), VendorsVo.parseType());
            retryHandler.showProgress();
            ApiClient.execute(getActivity(), "https://backend.events.example/EventServices.svc/GetVendorsList", request, response -> onVendorsResponse(response), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onVendorsResponse(BaseVo response) {
        handleVendorsResponse(response);
    }


    /**
     * The list is cleared before addAll so that a retry replaces rows instead of duplicating them.
     * A count of 0 after the redraw shows no_data_available.
     */
    private void handleVendorsResponse(BaseVo response) {
        retryHandler.hideProgress();

        if (response.isOK()) {
            try {
                vendors.clear();
                VendorsVo vendor = (VendorsVo) response.getData();
                vendors.addAll(vendor.getVendorVos());
                Collections.sort(vendors, VendorsListVo.vendorsName);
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

    /**
     * Sends the vendor and user tokens for the tapped row. A JSON error is only printed and no
     * request is sent.
     */
    public void toggleFavourite(VendorsListVo vendor, int position) {
        try {
            JSONObject body = new JSONObject();
            body.put("vendorToken", vendor.getVendorToken());
            body.put("userToken", AppPrefs.getUserToken(getActivity()));
            ApiRequest request = ApiRequest.create(body.toString(), BaseVo.class);
            ApiClient.execute(getActivity(), "https://backend.events.example/EventServices.svc/FavouriteVendors", request, response -> handleFavouriteResult(position, vendor, response));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips the flag on the same object that sits in the list and redraws every row. The message
     * then follows the new state: after a flip to false it shows success_remove_fav, otherwise
     * success_fav. A failed response shows the server message instead. An alert appears on both
     * paths.
     */
    private void handleFavouriteResult(int position, VendorsListVo vendor, BaseVo response) {
        try {
            String msg = "";
            if (response.isOK()) {
                vendor.setFavourite(!vendor.isFavourite());
                adapter.notifyDataSetChanged();
                if (!vendor.isFavourite()) {
                    msg = getResources().getString(R.string.success_remove_fav);
                } else {
                    msg = getResources().getString(R.string.success_fav);
                }

            } else {
                msg = response.getMessage();
            }
            DialogHelper.showAlert(getActivity(), msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The "vtoken" key must match what VendorDetailFragment reads. Clearing the search text after
     * opening the detail screen fires the watcher, which filters with an empty string.
     */
    public void showVendorDetail(String vToken) {
        VendorDetailFragment vendorDetailFragment = new VendorDetailFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("vtoken", vToken);
        vendorDetailFragment.setArguments(mBundle);
        ((BaseActivity) getActivity()).openFragment(vendorDetailFragment);
        searchEdit.setText("");
    }

}
