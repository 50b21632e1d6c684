/*
 * Shows the festival map image and lays clickable translucent red boxes over its stage and vendor
 * regions. A request to GetEventMapImage returns the image URL, the map's reference size and the
 * region list. Glide loads the image and reports its intrinsic size. A one-shot layout listener
 * then reads the ImageView's measured size, and drawRegions combines both sizes to find the
 * letterbox gaps and the scale that maps region coordinates onto the screen. Tapping a stage or
 * vendor box opens MapDetailActivity with a detail name and the region's token. A RetryView shows
 * progress and errors and can trigger a new fetch.
 */
package com.wm.hype.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.app.hypefestival.R;
import com.wm.hype.debug.DebugLog;
import com.wm.hype.model.BaseVo;
import com.wm.hype.model.ImageMapCoListVo;
import com.wm.hype.model.ImageMapVo;
import com.wm.hype.network.ApiClient;
import com.wm.hype.network.ApiRequest;
import com.wm.hype.util.AppPrefs;
import com.wm.hype.views.RetryView;
import com.wm.hype.views.ZoomableContainer;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class EventMapImageActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView backButton;

    private ImageMapVo mapInfo;
    private ZoomableContainer zoomContainer;
    private RelativeLayout zoomView;

    private ImageView mapImage;

    /**
     * Measured ImageView size, set by the layout listener. It must be known before drawRegions
     * runs.
     */
    private int viewWidth, viewHeight;
    /**
     * Intrinsic size of the loaded drawable, set in onResourceReady before the layout listener is
     * added.
     */
    private float imageWidth, imageHeight;

    private ArrayList<ImageMapCoListVo> regions = new ArrayList<>();
    /**
     * Each scaled on-screen rectangle is stored with its region name, keyed by the RectF.
     */
    private final HashMap<RectF, String> regionNames = new HashMap<>();

    private RetryView retryLayout;
    private RelativeLayout rootLayout;

    private void handleMapResponse(BaseVo response) {
        // Progress is hidden on every reply, whether it succeeds or fails.
        retryLayout.hideProgress();
        if (response.isOK()) {
            try {
                mapInfo = (ImageMapVo) response.getData();
                loadMapImage(mapInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else retryLayout.showError(response.getMessage());
    }

    private void onRegionClick(ImageMapCoListVo region, View region_view) {
        String slug;
        // The type is compared without case. Regions that are neither stage nor vendor return
        // here, so their boxes do nothing when tapped.
        if (region.getMapInfoTypeValue().equalsIgnoreCase("stage"))
            slug = "StagesDetailFragment";
        else if (region.getMapInfoTypeValue().equalsIgnoreCase("vendor"))
            slug = "VendorDetailFragment";
        else return;
        openRegionDetail(region, slug);
    }

    private void openRegionDetail(ImageMapCoListVo region, String slug) {
        Intent intent = new Intent(EventMapImageActivity.this, MapDetailActivity.class);
        // MapDetailActivity receives the detail name under "details" and the region token under
        // "token".
        intent.putExtra("details", slug);
        intent.putExtra("token", region.getInfoToken());
        startActivity(intent);
    }

    private void loadMapImage(ImageMapVo body) {
        Glide
                .with(getApplicationContext())
                .load(body.getMapImageUrl())
                .listener(new RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                    @Override
                    public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        imageWidth = resource.getIntrinsicWidth();
                        imageHeight = resource.getIntrinsicHeight();
                        logDebug("glide wxh- " + imageWidth + ":" + imageHeight);
                        observeImageLayout();
                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, String model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
                        // A failed image load shows the generic error on the retry view. Returning
                        // false leaves the rest of the failure handling to Glide.
                        retryLayout.showError(getString(R.string.something_went_wrong));
                        return false;
                    }

                })
                .placeholder(R.drawable.image_default)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into(mapImage);
    }

    private void logDebug(String txt) {
        DebugLog.log("map_image", txt);
    }

    private void onMapImageResponse(BaseVo response) {
        handleMapResponse(response);
    }

    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        zoomContainer = new ZoomableContainer(EventMapImageActivity.this);
        // The zoomable layout is inflated inside ZoomableContainer, so the back button, zoom_view
        // and the image all come from this inflated tree.
        zoomContainer.addView(LayoutInflater.from(this).inflate(R.layout.zoomableview, null));
        rootLayout.addView(zoomContainer);
        backButton = zoomContainer.findViewById(R.id.iv_back);
        zoomView = findViewById(R.id.zoom_view);
        mapImage = findViewById(R.id.imag);
        backButton.setOnClickListener(EventMapImageActivity.this);
    }

    private void fetchMapImage() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("languageTypeValue", AppPrefs.getLanguageType(EventMapImageActivity.this));
            ApiRequest requestBody = ApiRequest.create(jsonObject.toString(), ImageMapVo.parseType());
            // Progress is shown before the call starts, and handleMapResponse hides it again.
            retryLayout.showProgress();
            ApiClient.execute(EventMapImageActivity.this, "https://backend.example/Services.svc/GetEventMapImage", requestBody, response -> {
                onMapImageResponse(response);
            }, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * observe the ImageView height after it's layout has been inflated
     * So that computing the scaling factor is not missed due to the layout being incomplete
     */
    private void observeImageLayout() {
        mapImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removing this listener before layout again
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                    mapImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                else
                    mapImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                viewWidth = mapImage.getMeasuredWidth();
                viewHeight = mapImage.getMeasuredHeight();
                logDebug("observer wxh- " + viewWidth + ":" + viewHeight);
                // now we can start drawing the rectangles
                drawRegions();
            }
        });
    }

    /**
     * The comparison picks which side of the view the image fills. For example, a 1000x800 view
     * with a 500x500 image gives 2.0 > 1.6, so the height fits: width 800 and xGap (1000-800)/2 =
     * 100. With a 400x400 map reference size, scaleX = (1000-200)/400 = 2 and scaleY = 800/400 =
     * 2.
     */
    private void drawRegions() {
        try {
            logDebug("view wxh- " + rootLayout.getWidth() + ":" + rootLayout.getHeight());
            // gaps between the view bounds and the drawn image on each axis
            int xGap = 0;
            int yGap = 0;
            if (viewWidth / imageWidth > viewHeight / imageHeight) {
                // the image is scaled to the view's height, so the gaps are left and right
                float ratio = imageWidth / imageHeight;
                int width = (int) (ratio * viewHeight);
                xGap = (viewWidth - width) / 2;
            } else {
                // the image is scaled to the view's width, so the gaps are above and below
                float ratio = imageHeight / imageWidth;
                int height = (int) (viewWidth * ratio);
                yGap = (viewHeight - height) / 2;
            }
            logDebug("gap x,y- " + xGap + ":" + yGap);
            // get the scaling factor
            float scaleX = (float) (viewWidth - xGap * 2) / (float) mapInfo.getWidth();
            float scaleY = (float) (viewHeight - yGap * 2) / (float) mapInfo.getHeight();
            // scale the regions
            regions = mapInfo.getCoordinatesLists();
            for (final ImageMapCoListVo region : regions) {
                RectF scaledRect = new RectF();

                // Region coordinates are centres. For x = 100 and width 40, left = (100-20)*2 =
                // 160, which is then shifted by the image's own X position and xGap to give 260
                // plus getX().
                float scaledLeft = (region.getCoordinateX() - region.getWidth() / 2) * scaleX;
                float scaledRight = (region.getCoordinateX() + region.getWidth() / 2) * scaleX;
                float scaledTop = (region.getCoordinateY() - region.getHeight() / 2) * scaleY;
                float scaledBottom = (region.getCoordinateY() + region.getHeight() / 2) * scaleY;
                scaledRect.set(mapImage.getX() + scaledLeft + xGap, mapImage.getY() + scaledTop + yGap, mapImage.getX() + scaledRight + xGap, mapImage.getY() + scaledBottom + yGap);
                regionNames.put(scaledRect, region.getName()); // save pair

                // the rect to draw
                float rectWidth = scaledRect.right - scaledRect.left;
                float rectHeight = scaledRect.bottom - scaledRect.top;

                // Each box is a plain half-transparent red View, sized and placed in zoom_view
                // with the scaled rectangle, so it pans and zooms with the image.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) rectWidth, (int) rectHeight);
                View regionView = new View(EventMapImageActivity.this);
                regionView.setLayoutParams(layoutParams);
                regionView.setBackgroundColor(Color.RED);
                regionView.setAlpha(0.5f);
                regionView.setX(scaledRect.left);
                regionView.setY(scaledRect.top);
                zoomView.addView(regionView);
                regionView.setOnClickListener(view -> onRegionClick(region, view));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reloadMap() {
        fetchMapImage();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_map_image);
        initViews();
        // The retry view is built before the first fetch because fetchMapImage calls showProgress
        // on it. Its retry action simply repeats the fetch.
        retryLayout = new RetryView((FrameLayout) findViewById(R.id.map_retry_layout), EventMapImageActivity.this, () -> {
            reloadMap();
        });
        fetchMapImage();
    }

}
