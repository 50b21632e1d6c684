/*
 * Shows one of two social pages in a WebView, chosen by two tab labels that each have an underline
 * view. initViews finds the views, registers the fragment as click listener, selects the instagram
 * tab and starts loading its page. onClick does the same for whichever label was tapped. selectTab
 * hides the WebView and shows the chosen underline. SocialWebViewClient reveals the WebView and
 * hides the progress bar once a page finishes, so the spinner covers the whole load.
 */
package com.wm.hype.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.hypefestival.R;
import com.wm.hype.activity.BaseActivity;

public class SocialFragment extends BaseFragment implements View.OnClickListener {

    private WebView webView;
    private TextView facebookText;
    private TextView instagramText;
    private View facebookView;
    private View instagramView;
    private ProgressBar progressBar;
    int selectedId;

    public SocialFragment() {
        // Required empty public constructor
    }

    /**
     * When isSelectTab is true, both labels and both underlines are reset first, so only the
     * passed underline stays visible. Hiding the WebView here keeps the previous page out of sight
     * until the new one finishes.
     */
    private void selectTab(boolean isSelectTab, TextView text, View underlyingView) {
        if (isSelectTab) {
            //clear all previous views
            instagramText.setTextColor(getResources().getColor(R.color.colorWhite));
            facebookText.setTextColor(getResources().getColor(R.color.colorWhite));
            instagramView.setVisibility(View.INVISIBLE);
            facebookView.setVisibility(View.INVISIBLE);
        }
        // Both reset and selected labels use the same white colour, so only the underline marks
        // the active tab.
        text.setTextColor(getResources().getColor(R.color.colorWhite));
        underlyingView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
    }



    private void initViews(View bView) {

        facebookText = bView.findViewById(R.id.txt_facebook);
        instagramText = bView.findViewById(R.id.txt_instagram);
        // instagramView maps to one_view and facebookView to two_view, which decides which
        // underline each tab shows.
        instagramView = bView.findViewById(R.id.one_view);
        facebookView = bView.findViewById(R.id.two_view);
        webView = bView.findViewById(R.id.web_view);
        instagramView.setVisibility(View.VISIBLE);
        facebookText.setOnClickListener(this);
        instagramText.setOnClickListener(this);
        progressBar = bView.findViewById(R.id.progress_bar);
        // The instagram tab starts selected, matching the page loaded below.
        selectTab(true, instagramText, instagramView);
        progressBar.setVisibility(View.VISIBLE);
        // JavaScript is enabled and a new client is set before each load, so onPageFinished can
        // reveal the WebView again.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new SocialWebViewClient());
        webView.loadUrl("https://www.instagram.com/exampleevent/");
    }

    // Inflates the social news layout
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_social, container, false);
    }

    // Sets up the views once the activity has been created
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((BaseActivity) getActivity()).setToolbarExpanded(true);
        getArguments().getInt("position");
        initViews(getView());
    }

    @Override
    public void onClick(View v) {
        selectedId = v.getId();
        // Clicks from any other view id fall through with no effect.
        switch (selectedId) {
            // Tapping a label reselects it and reloads its page even when it is already active.
            case R.id.txt_facebook: {
                selectTab(true, facebookText, facebookView);
                progressBar.setVisibility(View.VISIBLE);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setWebViewClient(new SocialWebViewClient());
                webView.loadUrl("https://www.facebook.com/exampleeventofficial/");
                break;
            }
            case R.id.txt_instagram: {
                selectTab(true, instagramText, instagramView);
                progressBar.setVisibility(View.VISIBLE);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setWebViewClient(new SocialWebViewClient());
                webView.loadUrl("https://www.instagram.com/exampleevent/");
                break;
            }
        }
    }


    public class SocialWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
    }
}
