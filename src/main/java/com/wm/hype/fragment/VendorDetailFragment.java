/*
 * Shows one vendor's details: image, name, category, description, a favourite icon and links to
 * its social profiles. onActivityCreated reads "vtoken", binds the views and requests the vendor.
 * The response fills the views and sets up only the social links that have a URL. A click on the
 * favourite icon sends a toggle request, and the local flag and icon flip on success. Clicks on a
 * social link open its URL, and "view all" opens VendorsFragment. A RetryView covers progress and
 * errors for the detail request only.
 */
package com.wm.hype.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.app.hypefestival.R;
import com.wm.hype.activity.BaseActivity;
import com.wm.hype.model.BaseVo;
import com.wm.hype.model.VendorAttachmentListVo;
import com.wm.hype.model.VendorsVo;
import com.wm.hype.network.ApiClient;
import com.wm.hype.network.ApiRequest;
import com.wm.hype.util.AppPrefs;
import com.wm.hype.util.DialogHelper;
import com.wm.hype.views.RetryView;

import java.util.ArrayList;

import org.json.JSONObject;

public class VendorDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Read from the "vtoken" argument; used by both the detail request and the favourite request.
     */
    private String vendorToken;

    private ImageView vendorImage;
    private TextView nameText, typeText, priceText, facebookText, youtubeText, instagramText, soundCloudText;
    private TextView  aboutText,viewAllText;
    private ImageView favoriteIcon;

    ArrayList<VendorAttachmentListVo> attachments = new ArrayList<>();

    private VendorsVo vendor;

    FragmentActivity activity;
    private Bundle arguments;

    private RetryView retryHandler;
    /**
     * Local copy of the vendor's favourite flag. Each successful favourite response flips it
     * without reloading, e.g. true becomes false and the icon switches to favorite2.
     */
    private boolean favourite;


    public VendorDetailFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vendor_detail, container, false);

        return view;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        if (context instanceof FragmentActivity) {
            activity = (FragmentActivity) context;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity=getActivity();
    }



    /**
     * Any exception is caught here, so a failure stops the remaining fields but still lets
     * handleVendorResponse go on to setupSocialLinks. priceText is not set by this method.
     */
    private void bindVendor(VendorsVo vendor) {
        try {
            favourite = vendor.isFavourite();
            setFavoriteIcon(favourite);
            Glide.with(getActivity()).load(vendor.getImageUrl()).placeholder(R.drawable.image_default).into(vendorImage);
            nameText.setText(vendor.getVendorName());
            typeText.setText(vendor.getCategoryTypeValue());

            aboutText.setText(vendor.getAbout());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * favorite1 is the favourited icon and favorite2 the other state; both bindVendor and a
     * successful toggle go through here so the icon always follows the favourite flag.
     */
    private void setFavoriteIcon(boolean favorite) {
        if (favorite) {
            favoriteIcon.setImageResource(R.drawable.favorite1);
        } else {
            favoriteIcon.setImageResource(R.drawable.favorite2);
        }
    }


    /**
     * Arguments must include "vtoken", and views and retryHandler must be ready before
     * requestVendor runs, because it calls showProgress.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((BaseActivity) getActivity()).setToolbarExpanded(true);
        arguments = getArguments();
        vendorToken = arguments.getString("vtoken");

        bindViews(getView());
        retryHandler = new RetryView((FrameLayout) getView().findViewById(R.id.retry_layout), getActivity(), () -> retryRequest());
        requestVendor();
    }

    private void retryRequest() {
        requestVendor();
    }

    /**
     * If building the body throws, the exception is only printed and no progress or error is
     * shown.
     */
    private void requestVendor() {
        try {
            JSONObject body = new JSONObject();
            body.put("vendorToken", vendorToken);
            body.put("languageTypeValue", AppPrefs.getLanguageType(getActivity()));
            body.put("userToken", AppPrefs.getUserToken(getActivity()));
            ApiRequest request = ApiRequest.create(body.toString(), VendorsVo.parseType());
            retryHandler.showProgress();
            ApiClient.execute(getActivity(), "https://backend.events.example/EventServices.svc/GetVendorDetails", request, response -> onVendorResponse(response), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onVendorResponse(BaseVo response) {
        handleVendorResponse(response);
    }


    /**
     * vendor is assigned before the social links are set up, because both setupSocialLinks and
     * onClick read the links from this field.
     */
    private void handleVendorResponse(BaseVo response) {
        retryHandler.hideProgress();

        if (response.isOK()) {
            try {
                vendor = (VendorsVo) response.getData();
                bindVendor(vendor);
                attachments = vendor.getAttachmentList();

                setupSocialLinks();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            retryHandler.showError(response.getMessage());
        }
    }

    /**
     * A link that is null or empty has its view hidden. Otherwise clicks go to onClick. Views are
     * only ever hidden, never shown again, so a link hidden once stays hidden for this view.
     */
    private void setupSocialLinks() {
        try {
            if (vendor.getFacebookLink() != null && !vendor.getFacebookLink().isEmpty()) {
                facebookText.setOnClickListener(this);
            } else {
                facebookText.setVisibility(View.GONE);
            }

            if (vendor.getInstagramLink() != null && !vendor.getInstagramLink().isEmpty()) {
                instagramText.setOnClickListener(this);
            } else {
                instagramText.setVisibility(View.GONE);
            }

            if (vendor.getYoutubeLink() != null && !vendor.getYoutubeLink().isEmpty()) {
                youtubeText.setOnClickListener(this);
            } else {
                youtubeText.setVisibility(View.GONE);
            }
            if (vendor.getSoundCloudLink() != null && !vendor.getSoundCloudLink().isEmpty()) {
                soundCloudText.setOnClickListener(this);
            } else {
                soundCloudText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The favourite and "view all" listeners are attached at once, before the vendor has loaded;
     * the social-link listeners are attached only after a successful response.
     */
    private void bindViews(View view) {
        vendorImage = view.findViewById(R.id.iv_vendor);

        facebookText = view.findViewById(R.id.txt_facebook);
        instagramText = view.findViewById(R.id.txt_instagram);
        youtubeText = view.findViewById(R.id.txt_youtube);
        nameText = view.findViewById(R.id.txt_name);

        viewAllText =view.findViewById(R.id.txt_view_all_vendors);
        viewAllText.setOnClickListener(this);

        favoriteIcon = view.findViewById(R.id.iv_fav);
        favoriteIcon.setOnClickListener(this);
        soundCloudText = view.findViewById(R.id.txt_could);
        typeText = view.findViewById(R.id.txt_type);
        priceText = view.findViewById(R.id.txt_price);
        aboutText = view.findViewById(R.id.txt_about);


    }

    /**
     * Favourite and "view all" return early. The social-link cases break out and share the
     * openWebPage call. Those listeners exist only after vendor is set, so vendor is non-null on
     * those paths.
     */
    @Override
    public void onClick(View v) {
        String url;

        switch (v.getId()) {
            case R.id.iv_fav:
                requestFavourite();
                return;

            case R.id.txt_facebook:
                url = vendor.getFacebookLink();
                break;
            case R.id.txt_instagram:
                url = vendor.getInstagramLink();
                break;
            case R.id.txt_youtube:
                url = vendor.getYoutubeLink();
                break;
            case R.id.txt_could:
                url = vendor.getSoundCloudLink();
                break;
            case R.id.txt_view_all_vendors:
                // Opens a new vendor list on top of this screen through the host BaseActivity.
                VendorsFragment fragment=new VendorsFragment();
                ((BaseActivity) getActivity()).openFragment(fragment);
                return;
            default:
                return;
        }

        openWebPage(url);

    }

    /**
     * Sends the vendor and user tokens without showing progress; the reply is shown as an alert,
     * not through the RetryView.
     */
    private void requestFavourite() {
        try {
            JSONObject body = new JSONObject();
            body.put("vendorToken", vendorToken);
            body.put("userToken", AppPrefs.getUserToken(getActivity()));
            ApiRequest request = ApiRequest.create(body.toString(), BaseVo.class);
            ApiClient.execute(getActivity(), "https://backend.events.example/EventServices.svc/FavouriteVendors", request, response -> onFavouriteResponse(response), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onFavouriteResponse(BaseVo response) {
        handleFavouriteResponse(response);
    }


    /**
     * The server message is shown on both paths. Only a successful response flips the local flag
     * and icon.
     */
    private void handleFavouriteResponse(BaseVo response) {

        if (response.isOK()) {
            try {
                favourite = !favourite;
                setFavoriteIcon(favourite);
                DialogHelper.showAlert(getActivity(), response.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            DialogHelper.showAlert(getActivity(), response.getMessage());
        }
    }
}
