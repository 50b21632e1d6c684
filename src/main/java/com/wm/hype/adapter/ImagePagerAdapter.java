/*
 * Pages through a list of image URLs, inflating one image_item view per page and loading that
 * page's URL into it with Glide.
 */
package com.wm.hype.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.app.hypefestival.R;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

    private ArrayList<String> imageUrls;
    LayoutInflater inflater;
    private Context context;

    public ImagePagerAdapter(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    /**
     * The inflated view itself is returned as the page key, which isViewFromObject below matches
     * by identity.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = inflater.inflate(R.layout.image_item, container, false);
        final ImageView imageView = (ImageView) view.findViewById(R.id.touch_image);

        String Url = imageUrls.get(position);

        // The placeholder drawable shows while Glide loads the URL.
        Glide.with(context).load(Url).placeholder(R.drawable.image_default).into(imageView);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires image_item's root view to be a LinearLayout; any other root fails here
        // with ClassCastException.
        container.removeView((LinearLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
