/*
 * Shows a searchable, tab-filtered list of professionals loaded from a backend service, where an
 * entry can be favourited or opened in a detail screen. onActivityCreated binds the views, builds
 * the adapter over the shared professionals list, creates the retry view and requests type "ALL".
 * Each response replaces that list's contents, sorts it and refreshes the adapter. Tab clicks
 * re-request with another type value, and typed search text is passed to the adapter's filter. The
 * adapter is built with this fragment, and the public toggleFavourite and openDetail methods each
 * act on one given entry.
 */
package com.wm.hype.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hypefestival.R;
import com.wm.hype.activity.BaseActivity;
import com.wm.hype.adapter.ProfessionalAdapter;
import com.wm.hype.model.BaseVo;
import com.wm.hype.model.ProfessionalListVo;
import com.wm.hype.model.ProfessionalVo;
import com.wm.hype.network.ApiClient;
import com.wm.hype.network.ApiRequest;
import com.wm.hype.util.AppPrefs;
import com.wm.hype.util.DialogHelper;
import com.wm.hype.views.RetryView;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

public class ArtistLineUpFragment extends BaseFragment implements View.OnClickListener {

    private TextView djsTab;
    private TextView lineupTab;
    private TextView allTab;
    private TextView artistTab;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ProfessionalAdapter adapter;
    /**
     * Backing list handed to the adapter; it is only cleared and refilled, never reassigned, so
     * the adapter keeps the same list object.
     */
    private ArrayList<ProfessionalListVo> professionals = new ArrayList<>();
    private ProfessionalVo professionalVo;
    private View oneView;
    private View twoView;
    private View threeView;
    private ImageView searchIcon;
    private EditText searchField;
    private View fourView;
    private String searchText;
    private RetryView retryView;

    /**
     * Needs adapter to exist first, since every keystroke dereferences it; onActivityCreated calls
     * this after setupAdapter.
     */
    private void setupSearch() {
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change passes the full current text, so clearing the field filters with an
                // empty string.
                adapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Response handler for the list request; it also runs the request sent from a tab click.
     */
    private void handleProfessionalsList(BaseVo response) {
        // Progress is hidden before the status check, so it disappears on success, error and parse
        // failure alike.
        retryView.hideProgress();
        if (response.isOK()) {
            try {
                // Cleared in place rather than replaced, so the adapter's reference stays on the
                // list being refilled.
                professionals.clear();
                professionalVo = (ProfessionalVo) response.getData();
                professionals.addAll(professionalVo.getProfessionalVo());

                // Order comes from the profName comparator, whatever the server returned.
                Collections.sort(professionals, ProfessionalListVo.profName);
                adapter.notifyDataSetChanged();

                // The empty view is shown only when adapter.getItemCount() returns 0 after the refresh.
                if (adapter.getItemCount() == 0) {
                    retryView.showEmptyMessage(getString(R.string.no_data_available));
                }
            } catch (Exception e) {
                // A failed cast or a null nested list lands here after the clear, which can leave
                // the list empty without the empty message.
                e.printStackTrace();
            }
        } else {
            // A failed response shows the server's message in the retry view and leaves the
            // previous entries in the list.
            retryView.showError(response.getMessage());
        }
    }

    private void onProfessionalsLoaded(BaseVo response) {
        handleProfessionalsList(response);
    }

    /**
     * Callback for toggleFavourite; an alert is shown for both outcomes, and any exception while
     * flipping or showing it is only logged.
     */
    private void onFavouriteResult(int position, ProfessionalListVo professional, BaseVo response) {
        try {
            if (response.isOK()) {
                // The tapped entry itself is flipped; its position may index a filtered list.
                professional.setFavourite(!professional.isFavourite());
                adapter.notifyDataSetChanged();
                // The flipped flag decides which alert text is shown (the message may be translated).
                DialogHelper.showAlert(
                        getActivity(),
                        professional.isFavourite() ?
                                getResources().getString(R.string.success_fav) :
                                getResources().getString(R.string.success_remove_fav)
                );
            } else {
                // On failure the flag is left unchanged and only the server message is shown.
                DialogHelper.showAlert(getActivity(), response.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With isSelectedByClick true, three tab texts are reset and all four underline views hidden
     * before the chosen pair is marked. Example: the DJs tab hides one to four, then shows
     * fourView.
     */
    private void highlightTab(boolean isSelectedByClick, TextView textView, View viewLine) {
        if (isSelectedByClick) {
            allTab.setTextColor(getResources().getColor(R.color.colorWhite));
            lineupTab.setTextColor(getResources().getColor(R.color.colorWhite));
            djsTab.setTextColor(getResources().getColor(R.color.colorWhite));
            oneView.setVisibility(View.INVISIBLE);
            twoView.setVisibility(View.INVISIBLE);
            threeView.setVisibility(View.INVISIBLE);
            fourView.setVisibility(View.INVISIBLE);
        }
        // Reset and selected colours are both colorWhite, so the visible underline is what marks
        // the active tab.
        textView.setTextColor(getResources().getColor(R.color.colorWhite));
        viewLine.setVisibility(View.VISIBLE);
    }

    @SuppressLint("WrongConstant")
    private void setupLayoutManager() {
        // Vertical orientation with reverseLayout false, so items run from top to bottom.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void setupAdapter() {
        // Passing this fragment gives the adapter a reference back to the fragment.
        adapter = new ProfessionalAdapter(ArtistLineUpFragment.this, professionals);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Used as the retry action, so a retry always reloads "ALL" whichever tab was active.
     */
    private void loadAllProfessionals() {
        loadProfessionals("ALL");
    }

    /**
     * Must run before any click or search handling, since those handlers dereference the fields
     * assigned here.
     */
    private void bindViews(View view) {
        allTab = view.findViewById(R.id.txt_alle_a_z);
        djsTab = view.findViewById(R.id.txt_djs);
        lineupTab = view.findViewById(R.id.txt_Lineup);
        oneView = view.findViewById(R.id.one_view);
        twoView = view.findViewById(R.id.two_view);
        threeView = view.findViewById(R.id.three_view);
        recyclerView = view.findViewById(R.id.recycler_view);
        searchIcon = view.findViewById(R.id.iv_search);
        searchField = view.findViewById(R.id.et_search);
        oneView.setVisibility(View.VISIBLE);
        allTab.setOnClickListener(this);
        djsTab.setOnClickListener(this);
        lineupTab.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        // Read once at binding time, so it holds the field's initial text, not later typing.
        searchText = searchField.getText().toString();
        fourView = view.findViewById(R.id.four_view);
        artistTab = view.findViewById(R.id.txt_artist);
        artistTab.setOnClickListener(this);
    }

    /**
     * Request parameters are fixed apart from the type: ascending order, page "1" of size "500",
     * empty search parameter, plus the language and user token from AppPrefs.
     */
    private void loadProfessionals(String professionalType) {
        try {
            JSONObject json = new JSONObject();
            json.put("sortingOrderType", "ASCENDING");
            json.put("sortingColumn", "");
            json.put("pageNo", "1");
            json.put("pageSize", "500");
            json.put("professionalTypeValue", professionalType);
            json.put("languageTypeValue", AppPrefs.getLanguageType(getActivity()));
            json.put("searchParameter", "");
            json.put("userToken", AppPrefs.getUserToken(getActivity()));

            ApiRequest request = ApiRequest.create(json.toString(), ProfessionalVo.parseType());
            // Shown only once the body is built, so an exception while building it leaves no
            // spinner running.
            retryView.showProgress();
            ApiClient.execute(getActivity(),
                    "https://backend.events.example/ApiServices.svc/GetProfessionalsList",
                    request,
                    response -> onProfessionalsLoaded(response),
                    false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Inflates the line-up layout.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_artist_line_up, container, false);
    }

    public void toggleFavourite(ProfessionalListVo professional, int position) {
        try {
            JSONObject json = new JSONObject();
            json.put("professionalToken", professional.getProfessionalToken());
            json.put("userToken", AppPrefs.getUserToken(getActivity()));
            // The reply is parsed as a plain BaseVo, since only its status and message are read.
            ApiRequest request = ApiRequest.create(json.toString(), BaseVo.class);
            ApiClient.execute(getActivity(),
                    "https://backend.events.example/ApiServices.svc/FavouriteProfessional",
                    request,
                    response -> onFavouriteResult(position, professional, response));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires the host activity to be a BaseActivity; the token reaches the detail fragment under
     * the key "ptoken".
     */
    public void openDetail(String token) {
        Bundle bundle = new Bundle();
        androidx.fragment.app.Fragment detailFragment = new ArtistDetailFragment();
        bundle.putString("ptoken", token);
        detailFragment.setArguments(bundle);
        ((BaseActivity) getActivity()).openFragment(detailFragment);
        // Clearing the field triggers the text watcher, which resets the filter to an empty
        // string.
        searchField.setText("");
        try {
            // Hiding the keyboard is wrapped separately, so a failure here is logged without
            // undoing the navigation.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Sets up the views, the list and the first load once the activity exists.
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            ((BaseActivity) getActivity()).setToolbarExpanded(true);
            getArguments().getInt("position");
            // Every step below is inside one try, so an exception stops the remaining setup steps
            // and is only logged.
            bindViews(getView());
            setupLayoutManager();
            highlightTab(true, allTab, twoView);
            professionals.clear();
            setupAdapter();
            // The retry view is created before the first load because loading calls
            // retryView.showProgress() and the response handler hides it.
            retryView = new RetryView((FrameLayout) getView().findViewById(R.id.retry_layout), getActivity(), () -> loadAllProfessionals());
            loadProfessionals("ALL");
            // Attached last, after setupAdapter, because the watcher uses adapter.
            setupSearch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tab clicks map view ids to request types: all to "ALL", DJs to "DJS", artist to "ARTISTS".
     */
    @Override
    public void onClick(View view) {
        String type;
        switch (view.getId()) {
            case R.id.txt_alle_a_z:
                highlightTab(true, allTab, twoView);
                type = "ALL";
                break;
            case R.id.txt_djs:
                highlightTab(true, djsTab, fourView);
                type = "DJS";
                break;
            case R.id.txt_artist:
                highlightTab(true, artistTab, threeView);
                type = "ARTISTS";
                break;
            // Any other registered view, including the search icon, returns here without sending a
            // request.
            default:
                return;
        }
        loadProfessionals(type);
    }
}
