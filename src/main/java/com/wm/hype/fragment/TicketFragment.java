/*
 * Loads a fixed ticket web page in a WebView with JavaScript enabled. A progress bar stays visible
 * until the page has finished loading, and then the WebView is shown.
 */
package com.wm.hype.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.app.hypefestival.R;
import com.wm.hype.activity.BaseActivity;

public class TicketFragment extends BaseFragment {

    private WebView webView;
    private ProgressBar progressBar;

    public TicketFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ticket, container, false);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((BaseActivity) getActivity()).setToolbarExpanded(true);
        getArguments().getInt("position");
        bindViews(getView());
    }

    private void bindViews(View view) {
        webView = view.findViewById(R.id.web_view);
        progressBar = view.findViewById(R.id.progress_bar);
        // The client is set before loadUrl so that onPageFinished is received for the very first
        // load.
        webView.setWebViewClient(new TicketWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://tickets.events.example/ticket/event19");
    }

    /**
     * Declared as an inner class so it can reach progressBar and webView. onPageFinished can run
     * for several loads, such as redirects, and each call sets the same visibility again.
     */
    public class TicketWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
    }
}
