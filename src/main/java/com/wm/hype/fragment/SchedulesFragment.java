/*
 * Shows the festival schedule list in a RecyclerView, with day tabs, sort tabs and a text filter.
 * onActivityCreated binds the views, creates the RetryView, requests all days from the server and
 * then attaches a vertical layout manager and a SchedulesFilterAdapter. The adapter wraps the
 * shared schedulesList. Each day tab sends the request again with its own day value. Each response
 * refills schedulesList in place, sorts it with SchedulesListVo.bySortType and notifies the
 * adapter. Favourite changes go through setFavourite, and the item's flag flips only after the
 * server answers OK.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hypefestival.R;
import com.wm.hype.MyApplication;
import com.wm.hype.activity.BaseActivity;
import com.wm.hype.adapter.SchedulesFilterAdapter;
import com.wm.hype.model.BaseVo;
import com.wm.hype.model.SchedulesListVo;
import com.wm.hype.model.SchedulesVo;
import com.wm.hype.network.ApiClient;
import com.wm.hype.network.ApiRequest;
import com.wm.hype.util.AppPrefs;
import com.wm.hype.util.DialogHelper;
import com.wm.hype.views.RetryView;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

public class SchedulesFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The same list instance is handed to the adapter in setupAdapter and is only ever cleared and
     * refilled, never reassigned, so adapter notifications are enough to show new rows.
     */
    private ArrayList<SchedulesListVo> schedulesList = new ArrayList<>();
    private SchedulesListVo tempSchedule = new SchedulesListVo();
    /**
     * The last parsed server payload; its rows are copied into schedulesList in showSchedules.
     */
    private SchedulesVo schedules;
    /**
     * Created in onActivityCreated before the first fetch, because fetchSchedules calls
     * showProgress on it.
     */
    private RetryView retryView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private SchedulesFilterAdapter scheduleAdapter;
    private ImageView searchIcon, closeSearchIcon;
    private EditText searchEdit;
    /**
     * Day tab labels; each is paired with one underline view below: all days with oneView, day 1
     * with twoView, day 2 with threeView and day 3 with fourView, as onClick passes them.
     */
    private TextView allTextView, day1TextView, day2TextView, day3TextView;
    private TextView azTextView, stageTextView, timeTextView;
    private View oneView, twoView, threeView, fourView;
    /**
     * Holds the sort tabs; hidden while the search field is open and shown again when search is
     * closed.
     */
    private LinearLayout azLayout;

    //fetch all schedules data from server
    private void fetchSchedules(String day) {
        // Asks for page 1 with up to 500 rows, sorted ascending by show name and with an empty
        // search term, so the whole day arrives in one reply and text filtering is left to the
        // adapter; day is ALL, DAYS1, DAYS2 or DAYS3 as passed from onClick.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sortingOrderType", "ASCENDING");
            jsonObject.put("sortingColumn", "showname");
            jsonObject.put("pageNo", "1");
            jsonObject.put("pageSize", "500");
            jsonObject.put("eventDaysTypeValue", day);
            jsonObject.put("languageTypeValue", AppPrefs.getLanguageType(getActivity()));
            jsonObject.put("searchParameter", "");
            jsonObject.put("userToken", AppPrefs.getUserToken(getActivity()));
            jsonObject.put("offset", MyApplication.getTimeZoneOffset());

            // The reply is parsed into the type from SchedulesVo.parseType(), which showSchedules
            // later casts response.getData() to.
            ApiRequest request = ApiRequest.create(jsonObject.toString(), SchedulesVo.parseType());

            // Progress is shown before the request goes out and is hidden in showSchedules,
            // whether the reply is OK or not.
            retryView.showProgress();

            // The reply is routed to onSchedulesFetched; unlike setFavourite, this call passes an
            // extra false argument to ApiClient.execute.
            ApiClient.execute(getActivity(), "https://backend.service.example/AppServices.svc/GetSchedulesList",
                    request, response -> onSchedulesFetched(response), false);


        } catch (Exception e) {
            // A failure while building the body or starting the call is only logged, and the
            // current list stays on screen.
            e.printStackTrace();
        }
    }

    //Bind views
    private void bindViews(View view) {

        // Every tab field must be assigned here before highlightDayTab and highlightSortTab run,
        // because both touch all the tab views.
        allTextView = (TextView) view.findViewById(R.id.txt_alle_a_z);
        day3TextView = (TextView) view.findViewById(R.id.txt_day3);
        day2TextView = (TextView) view.findViewById(R.id.txt_day2);
        day1TextView = (TextView) view.findViewById(R.id.txt_day1);
        oneView = view.findViewById(R.id.one_view);
        twoView = view.findViewById(R.id.two_view);
        threeView = view.findViewById(R.id.three_view);
        fourView = view.findViewById(R.id.four_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        searchIcon = view.findViewById(R.id.iv_search);
        searchEdit = view.findViewById(R.id.et_search);
        // highlightDayTab just below hides all four underlines and shows oneView again, so the
        // screen starts with the all-days tab selected.
        oneView.setVisibility(View.VISIBLE);
        azLayout = (LinearLayout) view.findViewById(R.id.a_z_linearlayout_view);
        closeSearchIcon = (ImageView) view.findViewById(R.id.close_search_view);
        highlightDayTab(true, allTextView, oneView);

        azTextView = (TextView) view.findViewById(R.id.txt_a_z);
        stageTextView = (TextView) view.findViewById(R.id.txt_stage);
        timeTextView = (TextView) view.findViewById(R.id.txt_time);

        // All tabs and both search icons share the single onClick switch of this fragment.
        allTextView.setOnClickListener(this);
        day3TextView.setOnClickListener(this);
        day2TextView.setOnClickListener(this);
        day1TextView.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        closeSearchIcon.setOnClickListener(this);

        azTextView.setOnClickListener(this);
        stageTextView.setOnClickListener(this);
        timeTextView.setOnClickListener(this);
        // A–Z starts highlighted, which matches sort type 1 stored in onActivityCreated.
        highlightSortTab(true, azTextView);

    }

    // hightlighting top day tabs
    private void highlightDayTab(boolean flag, TextView textView, View viewLine) {
        // With flag true, all four labels are reset and all four underlines hidden before viewLine
        // is shown. The reset colour and the selected colour are both colorWhite, so the underline
        // is the only visible mark of the chosen tab. Every caller passes true.
        if (flag) {
            allTextView.setTextColor(getResources().getColor(R.color.colorWhite));
            day1TextView.setTextColor(getResources().getColor(R.color.colorWhite));
            day2TextView.setTextColor(getResources().getColor(R.color.colorWhite));
            day3TextView.setTextColor(getResources().getColor(R.color.colorWhite));
            oneView.setVisibility(View.INVISIBLE);
            twoView.setVisibility(View.INVISIBLE);
            threeView.setVisibility(View.INVISIBLE);
            fourView.setVisibility(View.INVISIBLE);
        }
        textView.setTextColor(getResources().getColor(R.color.colorWhite));
        viewLine.setVisibility(View.VISIBLE);
    }

    // Hightlights a-z layout tabs
    private void highlightSortTab(boolean flag, TextView textView) {
        // With flag true, every sort tab gets the unselected background before textView gets the
        // selected one, so exactly one tab stands out; all callers pass true.
        if (flag) {
            azTextView.setBackgroundColor(getResources().getColor(R.color.home_unselect_color));
            timeTextView.setBackgroundColor(getResources().getColor(R.color.home_unselect_color));
            stageTextView.setBackgroundColor(getResources().getColor(R.color.home_unselect_color));
        }
        textView.setBackgroundColor(getResources().getColor(R.color.home_select_color));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; the views are looked up in onActivityCreated, where getView()
        // returns this layout.
        return inflater.inflate(R.layout.fragment_schedules, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((BaseActivity) getActivity()).setToolbarExpanded(true);
        getArguments().getInt("position");
        bindViews(getView());
        tempSchedule.setContext(getActivity());
        // Sort type 1 is the value the A–Z tab stores in onClick, so the first sort matches the
        // tab highlighted in bindViews.
        AppPrefs.setSortType(getActivity(), 1);
        //initialize/fetch server data
        schedulesList.clear();
        // The retry action always reloads all days, whichever day tab is highlighted at the time.
        retryView = new RetryView((FrameLayout) getView().findViewById(R.id.retry_layout), getActivity(), () -> loadAllSchedules());
        // Starts with all days, matching the all-days tab highlighted in bindViews.
        fetchSchedules("ALL");
        setupLayoutManager();
        setupAdapter();
        setupSearch();
    }

    //serach functionfors schdule data
    private void setupSearch() {

        // Each change sends the whole current text to the adapter's filter, so searching works on
        // the rows already loaded and never makes a server request; the before and after callbacks
        // do nothing.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                scheduleAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onSortTypeChanged() {
        // Re-sorts the loaded rows in place with SchedulesListVo.bySortType and redraws them;
        // onClick stores the new sort type in AppPrefs before calling this.
        super.onSortTypeChanged();
        Collections.sort(schedulesList, SchedulesListVo.bySortType);
        scheduleAdapter.notifyDataSetChanged();
    }

    //setup adapter related fetched data
    private void setupAdapter() {

        // The adapter gets this fragment and the shared list instance that showSchedules and
        // onSortTypeChanged change in place.
        scheduleAdapter = new SchedulesFilterAdapter(this, schedulesList);
        recyclerView.setAdapter(scheduleAdapter);
    }

    //setup layout for schedule data
    @SuppressLint("WrongConstant")
    private void setupLayoutManager() {

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }



    /**
     * Retry action for RetryView; it always requests every day.
     */
    private void loadAllSchedules() {
        fetchSchedules("ALL");
    }

    private void onSchedulesFetched(BaseVo response) {
        showSchedules(response);
    }

    //api fetching complete response
    private void showSchedules(BaseVo response) {
        // Progress is hidden first, so it goes away on both the success path and the error path.
        retryView.hideProgress();
        if (response.isOK()) {
            try {
                // The list is emptied and refilled in place, then sorted with the same comparator
                // that onSortTypeChanged uses, so a newly loaded day keeps the sort order chosen
                // earlier.
                schedulesList.clear();
                schedules = (SchedulesVo) response.getData();
                schedulesList.addAll(schedules.getSchedulesListVos());
                Collections.sort(schedulesList, SchedulesListVo.bySortType);
                scheduleAdapter.notifyDataSetChanged();
                // A reply with zero rows, for example a day without shows, shows the no-data
                // message instead of an empty list.
                if (scheduleAdapter.getItemCount() == 0) {
                    retryView.showEmptyMessage(getString(R.string.no_data_available));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // On a failed reply the server's message is shown, and schedulesList keeps its earlier
            // rows.
            retryView.showError(response.getMessage());
        }

    }


    @Override
    public void onClick(View v) {
        // Only a starting value; every day case sets it again before fetching.
        String day = "ALL";
        switch (v.getId()) {
            // Each day tab highlights its own label and underline and fetches that day again from
            // the server; the sort order carries over because showSchedules sorts every reply.
            case R.id.txt_alle_a_z:
                highlightDayTab(true, allTextView, oneView);
                day = "ALL";
                fetchSchedules(day);
                break;
            case R.id.txt_day3:
                day = "DAYS3";
                highlightDayTab(true, day3TextView, fourView);
                fetchSchedules(day);
                break;
            case R.id.txt_day2:
                day = "DAYS2";
                highlightDayTab(true, day2TextView, threeView);
                fetchSchedules(day);
                break;
            case R.id.txt_day1:
                day = "DAYS1";
                highlightDayTab(true, day1TextView, twoView);
                fetchSchedules(day);
                break;
            // Opening search puts the text field in place of the sort bar; any exception from
            // hideKeyboard is caught and only logged.
            case R.id.iv_search:
                searchEdit.setVisibility(View.VISIBLE);
                azLayout.setVisibility(View.GONE);
                try {
                    hideKeyboard(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Closing search brings back the sort bar; the typed text and the adapter's current
            // filter are left as they are.
            case R.id.close_search_view:
                azLayout.setVisibility(View.VISIBLE);
                searchEdit.setVisibility(View.GONE);
                break;
            // Each sort tab stores its number in AppPrefs (1 for A–Z, 2 for time, 3 for stage)
            // before onSortTypeChanged sorts again, then calls the matching onSortedBy method.
            case R.id.txt_a_z:
                highlightSortTab(true, azTextView);
                AppPrefs.setSortType(getActivity(), 1);
                onSortTypeChanged();
                onSortedByName();
                break;
            case R.id.txt_time:
                highlightSortTab(true, timeTextView);
                AppPrefs.setSortType(getActivity(), 2);
                onSortTypeChanged();
                onSortedByTime();
                break;
            case R.id.txt_stage:
                highlightSortTab(true, stageTextView);
                AppPrefs.setSortType(getActivity(), 3);
                onSortTypeChanged();
                onSortedByStage();
                break;

        }
    }

    //api to add or remove a favourite schedule for the user
    public void setFavourite(SchedulesListVo model, final int position) {
        // The request carries only the show token and the user token and no wanted state, so the
        // local flag is inverted only once the server answers OK in onFavouriteResult; position
        // goes along only so that row can be redrawn.
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("showToken", model.getShowToken());
            jsonObject.put("userToken", AppPrefs.getUserToken(getActivity()));

            // Parsed as a plain BaseVo, since the result handler reads only the status and the
            // message.
            ApiRequest request = ApiRequest.create(jsonObject.toString(), BaseVo.class);

            ApiClient.execute(getActivity(), "https://backend.service.example/AppServices.svc/SetFavouriteSchedules",
                    request, response -> onFavouriteResult(position, model, response));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * The model object in schedulesList is changed directly. notifyItemChanged for position is
     * followed by notifyDataSetChanged, which redraws every row in any case.
     */
    private void onFavouriteResult(int position, SchedulesListVo model, BaseVo response) {
        try {
            if (response.isOK()) {
                model.setShowFavourite(!model.isShowFavourite());
                scheduleAdapter.notifyItemChanged(position);
                scheduleAdapter.notifyDataSetChanged();
                // The message follows the new state, so false here means the show was just removed
                // from favourites.
                if (!model.isShowFavourite()) {
                    DialogHelper.showAlert(getActivity(), getResources().getString(R.string.success_remove_fav));
                } else {
                    DialogHelper.showAlert(getActivity(), getResources().getString(R.string.success_fav));
                }

            } else {
                // On failure the flag stays as it was and the server's message is shown.
                DialogHelper.showAlert(getActivity(), response.getMessage());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
