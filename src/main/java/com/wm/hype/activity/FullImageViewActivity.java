/*
 * Shows one or more images full screen in a ViewPager, with a position counter and a close button.
 * The caller picks the mode with the "mode" extra. Mode 1 passes a URL list and a start index,
 * while mode 2 passes a single URL that is wrapped into the list. setupPager then builds the
 * adapter, shows a counter such as "3/5" only when there is more than one image, keeps the counter
 * updated on page changes and jumps to the start index.
 */
package com.wm.hype.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.hypefestival.R;
import com.wm.hype.adapter.ImagePagerAdapter;

import java.util.ArrayList;

public class FullImageViewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The chosen mode decides which intent extras are read. A missing "mode" extra gives 0, which
     * reads none of them and leaves the list empty.
     */
    int mode;

    private ImageView closeButton;

    private TextView countLabel;

    private String singleUrl;

    private int startIndex;

    private ViewPager pager;

    private ImagePagerAdapter pagerAdapter;

    /**
     * Starts as an empty list, which mode 2 adds to. In mode 1 it is replaced by the list from the
     * intent.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();

    private void setupPager() {
        try {
            pagerAdapter = new ImagePagerAdapter(FullImageViewActivity.this, imageUrls);
            pager.setAdapter(pagerAdapter);
            // The counter is hidden for a single image, because "1/1" adds nothing.
            countLabel.setVisibility(imageUrls.size() > 1 ? View.VISIBLE : View.GONE);
            countLabel.setText("1/" + imageUrls.size());
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Positions start at zero, so the third page of five shows "3/5".
                    countLabel.setText(position + 1 + "/" + imageUrls.size());
                }

                @Override
                public void onPageScrolled(int position, float offset, int offsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            pager.setCurrentItem(startIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindViews() {
        closeButton = (ImageView) findViewById(R.id.iv_cancel);
        closeButton.setImageResource(R.drawable.cancel_nav);
        pager = (ViewPager) findViewById(R.id.viewPager);
        countLabel = (TextView) findViewById(R.id.image_count);
        pager = (ViewPager) findViewById(R.id.viewPager);
        closeButton.setOnClickListener(FullImageViewActivity.this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancel:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image_view);
        // mode 1: list of images with a start index, mode 2: a single image url
        mode = getIntent().getIntExtra("mode", 0);
        if (mode == 1) {
            startIndex = getIntent().getIntExtra("index", 0);
            imageUrls = getIntent().getStringArrayListExtra("image");
        }
        if (mode == 2) {
            startIndex = 1;
            singleUrl = getIntent().getStringExtra("url");
            imageUrls.add(singleUrl);
        }
        bindViews();
        // Views must be bound before setupPager, which uses pager and countLabel.
        setupPager();
    }

}
