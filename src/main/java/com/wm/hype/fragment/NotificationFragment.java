/*
 * Shows the user's notifications in a vertical list loaded by one request of up to 500 entries
 * that carries the user token. onActivityCreated sets the layout manager, clears the notifications
 * list, builds the RetryView with retryLoad as its retry action and calls loadNotifications. The
 * response passes through onNotificationsResponse to handleNotificationsResponse. That handler
 * appends the results and only then creates and attaches a new adapter over the list, so no
 * adapter exists before the first successful response.
 */
package com.wm.hype.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hypefestival.R;
import com.wm.hype.activity.BaseActivity;
import com.wm.hype.adapter.NotificationAdapter;
import com.wm.hype.model.BaseVo;
import com.wm.hype.model.NotificationDataListVo;
import com.wm.hype.model.NotificationListVo;
import com.wm.hype.network.ApiClient;
import com.wm.hype.network.ApiRequest;
import com.wm.hype.util.AppPrefs;
import com.wm.hype.views.RetryView;

import java.util.ArrayList;

import org.json.JSONObject;

public class NotificationFragment extends BaseFragment {

    private RetryView retryView;
    private RecyclerView recyclerView;
    private NotificationAdapter adapter;
    LinearLayoutManager layoutManager;
    private NotificationListVo notificationVo;
    /**
     * This list is shared with every adapter that setupAdapter creates. Only onActivityCreated
     * clears it, not each response.
     */
    private ArrayList<NotificationDataListVo> notifications = new ArrayList<>();

    private void setupAdapter() {
        adapter = new NotificationAdapter(this, notifications);
        recyclerView.setAdapter(adapter);
    }

    private void handleNotificationsResponse(BaseVo vo){
        retryView.hideProgress();
        if (vo.isOK()) {
            try {
                notificationVo = (NotificationListVo) vo.getData();
                // Items are appended to whatever the list already holds.
                notifications.addAll(notificationVo.getNotificationDataListVos());
                // A fresh adapter is built on every successful response, so adapter stays null
                // until then. The empty check below reads this new adapter.
                setupAdapter();
                // With zero items the RetryView shows the no-data text instead of an empty list.
                if (adapter.getItemCount() == 0)
                    retryView.showEmptyMessage(getString(R.string.no_data_available));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The error path leaves any existing list and adapter as they were.
            retryView.showError(vo.getMessage());
        }

    }
    private void loadNotifications(){
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sortingOrderType", "ASCENDING");
            jsonObject.put("sortingColumn", "");
            jsonObject.put("pageNo", "1");
            jsonObject.put("pageSize", "500");
            jsonObject.put("languageTypeValue", AppPrefs.getLanguageType(getActivity()));
            jsonObject.put("searchParameter", "");
            // Unlike the festival query, this one adds the stored user token from AppPrefs.
            jsonObject.put("userToken", AppPrefs.getUserToken(getActivity()));

            ApiRequest apiRequest = ApiRequest.create(jsonObject.toString(), NotificationListVo.parseType());
            // The progress indicator shows before dispatch, and handleNotificationsResponse hides
            // it first on either outcome.
            retryView.showProgress();
            ApiClient.execute(getActivity(), "https://backend.example/Services.svc/NotificationList", apiRequest, this::onNotificationsResponse, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupLayoutManager(){
        // The default LinearLayoutManager gives a vertical, top-to-bottom list.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
    }

    private void retryLoad(){
        loadNotifications();
    }

    private void initViews(View bView) {
        recyclerView = bView.findViewById(R.id.recycler_view);

    }

    private void onNotificationsResponse(final BaseVo vo) {
        handleNotificationsResponse(vo);
    }

    // Inflates the notification list layout
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notification, container, false);
    }

    // Sets up the views and starts loading once the activity has been created
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((BaseActivity) getActivity()).setToolbarExpanded(true);
        getArguments().getInt("position");
        initViews(getView());
        setupLayoutManager();
        notifications.clear();
        retryView = new RetryView((FrameLayout) getView().findViewById(R.id.retry_layout), getActivity(), this::retryLoad);
        // No adapter is attached here. The RecyclerView stays empty until the response handler
        // calls setupAdapter.
        loadNotifications();
    }
}
