/*
 * Shows the page whose address comes in the fragment's "url" argument, in a WebView with
 * JavaScript enabled. onActivityCreated reads the argument before calling bindViews, because
 * bindViews loads pageUrl right away. The nested SocialWebViewClient hides the progress bar and
 * shows the WebView whenever a page finishes loading.
 */
package com.wm.hype.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.app.hypefestival.R;
import com.wm.hype.activity.BaseActivity;

public class SocialFragment2 extends BaseFragment {

    private Bundle arguments;
    private String pageUrl;
    private WebView webView;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_social, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        arguments = getArguments();
        pageUrl = arguments.getString("url");

        ((BaseActivity) getActivity()).setToolbarExpanded(true);
        bindViews(getView());

    }

    private void bindViews(View view) {

        webView = (WebView) view.findViewById(R.id.web_view);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        // The client is set before loadUrl, so the first page's finish already reaches
        // SocialWebViewClient.
        webView.setWebViewClient(new SocialWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(pageUrl);
    }

    public class SocialWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
    }
}
