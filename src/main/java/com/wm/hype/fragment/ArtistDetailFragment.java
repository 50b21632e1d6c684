/*
 * Shows one professional's detail screen. onActivityCreated reads the "ptoken" argument, binds the
 * views and posts a detail request. A successful reply fills the name, type, date, about text,
 * favourite icon, social links, up to two video thumbnails and an attachment image slideshow. The
 * fetched ProfessionalVo is kept in a field and read later by click handlers and the all-shows
 * dialog, so those paths rely on a successful reply having arrived first. Toggling the favourite
 * sends a separate request and flips the local flag only when the server answers OK. A single
 * onClick switch sends taps to web pages, the full-image viewer, the video player, the line-up
 * screen or a dialog of all shows, which can open a stage screen.
 */
package com.wm.hype.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.app.hypefestival.R;
import com.wm.hype.MyApplication;
import com.wm.hype.activity.BaseActivity;
import com.wm.hype.activity.DashBoardActivity;
import com.wm.hype.activity.FullImageViewActivity;
import com.wm.hype.activity.VideoPlayerActivity;
import com.wm.hype.adapter.ScheduleAdapter;
import com.wm.hype.model.BaseVo;
import com.wm.hype.model.ProfessionalVo;
import com.wm.hype.model.professionalAttachmentListVo;
import com.wm.hype.network.ApiClient;
import com.wm.hype.network.ApiRequest;
import com.wm.hype.util.AppPrefs;
import com.wm.hype.util.DateUtils;
import com.wm.hype.util.DialogHelper;
import com.wm.hype.views.ItemSpacingDecoration;
import com.wm.hype.views.RetryView;

import java.util.ArrayList;

import org.json.JSONObject;

public class ArtistDetailFragment extends BaseFragment  implements  View.OnClickListener {


    private ImageView favouriteIcon,artistImage;
    private RetryView retryView;
    /**
     * Content image URLs, one per attachment in list order. onDetailResponse fills this list, and
     * both the slideshow and the full-image viewer read it.
     */
    private ArrayList<String> imageUrls=new ArrayList<>();
    private ArrayList<professionalAttachmentListVo> attachments=new ArrayList<>();
    /**
     * Index of the slide shown last, passed to the full-image viewer so that it opens on the same
     * picture.
     */
    private int imageIndex;
    private Bundle arguments;
    private String professionalToken;
    private TextView facebookText,instagramText,youtubeText;
    private TextView nameText,typeText,dateText,timeText,aboutText,soundCloudText,moreText;
    private View dateView;
    /**
     * Set only by a successful detail reply and null until then. The social, more and all-shows
     * paths read it.
     */
    private ProfessionalVo professional;
    private BaseActivity hostActivity;
    /**
     * Local copy of the favourite state. It is seeded from the reply and inverted on each OK
     * favourite response, not read again from the server.
     */
    private boolean isFavourite;
    private TextView viewAllArtistsText;
    private ImageView artistImages;
    /**
     * Next slide to show. When it reaches imageUrls.size() the slideshow stops.
     */
    private int slideIndex = 0;
    private Animation fadeAnimation;
    private Handler slideshowHandler;
    private Runnable slideshowRunnable;
    private ScrollView scrollView;
    /**
     * YouTube video ID for the first and second play buttons. Each is set only when its link is
     * non-empty.
     */
    private String videoId1;
    private String videoId2;

    // Cycles through the attachment images with a fade-in, one image every 5 seconds.
    private  void startSlideshow() {

        // With no images the handler is never created. That is why onStop() checks it for null before
        // removing callbacks.
        if(imageUrls.isEmpty()){

            artistImages.setVisibility(View.GONE);
            return;
        }else{

            artistImages.setVisibility(View.VISIBLE);
            // Starts from the first image each time a detail reply arrives, because imageUrls has
            // just been rebuilt.
            slideIndex = 0;
            try {
                fadeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fadein);
                slideshowHandler = new Handler();
                slideshowRunnable = new Runnable() {
                    public void run() {
                        // Ends the run once every slide has been shown, without looping. For
                        // example, with 3 URLs slides 0, 1 and 2 appear at 1 s, 6 s and 11 s, and
                        // the run at 16 s finds index 3 and returns without posting again.
                        if (slideIndex == imageUrls.size())
                            return;

                        // When getActivity() returns null the image is skipped, but the index still
                        // advances, so that slide is lost.
                        if (getActivity() != null) {

                            Glide
                                    .with(getActivity()).load(imageUrls.get(slideIndex)).placeholder(R.drawable.image_default).dontAnimate().into(artistImages);
                            imageIndex = slideIndex;

                            // The fade animation restarts on every slide, so each new image fades
                            // in.
                            artistImages.startAnimation(fadeAnimation);

                        }

                        // With one image the index never advances and nothing is posted again, so
                        // that image is shown once and the handler goes idle.
                        if (imageUrls.size() > 1) {
                            slideIndex++;
                            slideshowHandler.postDelayed(this, 5000);
                        }
                    }
                };

                // The first slide appears one second after the reply is handled.
                slideshowHandler.postDelayed(slideshowRunnable, 1000);
            }catch (Exception e){

                e.printStackTrace();
            }

        }
    }


    ImageView youtubeThumb1,youtubeThumb2;
    ImageView playButton1,playButton2;
    RelativeLayout youtubeLayout1,youtubeLayout2;

    /**
     * Handles each of the four social links the same way. A non-null, non-empty link wires its
     * text view to onClick, which opens it through openWebPage. An empty or null link hides the
     * view.
     */
    private void setSocialLinks(){

        try {

            if (professional.getFacebookLink() != null && !professional.getFacebookLink().isEmpty()){

                facebookText.setOnClickListener(this);

            }else{
                facebookText.setVisibility(View.GONE);
            }

            if (professional.getInstagramLink() != null && !professional.getInstagramLink().isEmpty()){

                instagramText.setOnClickListener(this);

            }else{
                instagramText.setVisibility(View.GONE);
            }

            if (professional.getYoutubeLink() != null && !professional.getYoutubeLink().isEmpty()){

                youtubeText.setOnClickListener(this);

            }else{
                youtubeText.setVisibility(View.GONE);
            }

            if (professional.getSoundCloudLink() != null && !professional.getSoundCloudLink().isEmpty()){

                soundCloudText.setOnClickListener(this);

            }else{
                soundCloudText.setVisibility(View.GONE);
            }


        }catch (Exception e){

            e.printStackTrace();

        }

    }

    /**
     * Hides the progress indicator first. On OK it stores the professional, rebuilds imageUrls
     * from the attachment list, schedules the slideshow and binds the views. Otherwise it shows
     * the server message in the retry view, whose retry action calls reload.
     */
    private void onDetailResponse(BaseVo baseVo) {

        retryView.hideProgress();

        if (baseVo.isOK()) {

            try {

                professional = (ProfessionalVo) baseVo.getData();

                attachments=professional.getAttachmentList();

                // Clearing first stops a reload from appending a second copy of the URLs.
                imageUrls.clear();
                for (int i=0;i<attachments.size();i++){
                    imageUrls.add(attachments.get(i).getContentImageUrl());
                }

                // The slideshow is scheduled before the text is bound. An exception in binding is
                // caught below, but the posted slides still run.
                startSlideshow();

                bindProfessional(professional);
                setSocialLinks();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            retryView.showError(baseVo.getMessage());
        }
    }

    /**
     * Fills the detail views from the reply. Any exception stops binding at that step and is only
     * logged, so the views after it keep their layout state.
     */
    private void bindProfessional(ProfessionalVo professional) {

        try {
            isFavourite = professional.isFavourite();
            setFavouriteIcon(isFavourite);

            Glide
                    .with(getActivity()).load(professional.getImageUrl()).placeholder(R.drawable.image_default).into(artistImage);

            // A type that matches the ARTISTS1 string, ignoring case, is shown as the localised
            // artist label. Any other type is shown as the server sent it.
            if (professional.getProfessionalTypeValue().equalsIgnoreCase(getString(R.string.ARTISTS1))) {
                typeText.setText(getString(R.string.artist));
            } else {
                typeText.setText(professional.getProfessionalTypeValue());
            }
            nameText.setText(professional.getProfessionalName());
            aboutText.setText(professional.getAbout());

            // The date row is made visible only when a show date exists. Otherwise it keeps the
            // visibility the layout gives it.
            if (professional.getShowDateValue()!=null && !professional.getShowDateValue().isEmpty()) {

                dateView.setVisibility(View.VISIBLE);

                // formatDisplay returns an array that is read as the date at index 0 and the time
                // at index 1, formatted for the stored language.
                String[] date = DateUtils.formatDisplay(professional.getShowDateValue(), false, AppPrefs.getLanguageType(getActivity()));
                dateText.setText(date[0]);
                timeText.setText(date[1]);

            }

            // Covers four cases for the two video links. Neither set hides both blocks. Only link
            // 1 shows block 1. Only link 2 shows block 2. Both set shows both blocks.
            if(TextUtils.isEmpty(professional.getYoutubeVideoLink())&&TextUtils.isEmpty(professional.getYoutubeVideoLink2())){

                youtubeLayout2.setVisibility(View.GONE);
                youtubeLayout1.setVisibility(View.GONE);

            }else {


                if(TextUtils.isEmpty(professional.getYoutubeVideoLink2())&&!TextUtils.isEmpty(professional.getYoutubeVideoLink())){

                    youtubeLayout2.setVisibility(View.GONE);
                    youtubeLayout1.setVisibility(View.VISIBLE);
                }else   if(!TextUtils.isEmpty(professional.getYoutubeVideoLink2())&&TextUtils.isEmpty(professional.getYoutubeVideoLink())){

                    youtubeLayout1.setVisibility(View.GONE);
                    youtubeLayout2.setVisibility(View.VISIBLE);
                }else {
                    youtubeLayout2.setVisibility(View.VISIBLE);
                    youtubeLayout1.setVisibility(View.VISIBLE);
                }

                // Each thumbnail and video ID is produced only for a non-empty link, so a play
                // button never gets an ID from the other link.
                if (!TextUtils.isEmpty(professional.getYoutubeVideoLink())) {

                    videoId1= BaseActivity.extractVideoId(professional.getYoutubeVideoLink());
                    loadYoutubeThumb1(videoId1);
                }

                if (!TextUtils.isEmpty(professional.getYoutubeVideoLink2())) {
                    videoId2=   BaseActivity.extractVideoId(professional.getYoutubeVideoLink2());
                    loadYoutubeThumb2(videoId2);
                }
            }
            // The more button appears only when there is more than one show. For example, a count
            // of 2 shows it and a count of 1 or 0 hides it.
            if(professional.getShowCount()>1){
                moreText.setVisibility(View.VISIBLE);
                moreText.setOnClickListener(this);
            }
            else{
                moreText.setVisibility(View.GONE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * favorite1 marks a favourite and favorite2 a non-favourite.
     */
    private void setFavouriteIcon(boolean isFav) {

        if (isFav) {
            favouriteIcon.setImageResource(R.drawable.favorite1);
        } else {
            favouriteIcon.setImageResource(R.drawable.favorite2);
        }

    }


    /**
     * Retry callback passed to RetryView. It repeats the whole detail request.
     */
    private void reload() {
        requestDetails();
    }

    /**
     * Must run before any reply is handled, because the response handlers write to these views.
     * This fragment becomes the click listener for the line-up link, the slideshow image, the
     * favourite icon and both play buttons. The social texts and the more button are wired later,
     * and only when their data exists.
     */
    private void bindViews(View view) {
        playButton1 = view.findViewById(R.id.ivPlay1);
        playButton2 = view.findViewById(R.id.ivPlay2);
        youtubeThumb1 = view.findViewById(R.id.ivYoutube1);
        youtubeThumb2 = view.findViewById(R.id.ivYoutube2);
        youtubeLayout1 = view.findViewById(R.id.rlYoutube1);
        youtubeLayout2 = view.findViewById(R.id.rlYoutube2);
        scrollView = view.findViewById(R.id.scrollView);
        artistImage=view.findViewById(R.id.iv_artist);
        facebookText=view.findViewById(R.id.txt_facebook);
        instagramText=view.findViewById(R.id.txt_instagram);
        youtubeText=view.findViewById(R.id.txt_youtube);
        nameText=view.findViewById(R.id.txt_name);
        viewAllArtistsText=view.findViewById(R.id.txt_view_all_artists);
        artistImages=view.findViewById(R.id.iv_artists);
        viewAllArtistsText.setOnClickListener(this);  artistImages.setOnClickListener(this);
        typeText=view.findViewById(R.id.txt_type);
        dateText=view.findViewById(R.id.txt_date);
        timeText=view.findViewById(R.id.txt_time);
        favouriteIcon=view.findViewById(R.id.iv_fav);
        favouriteIcon.setOnClickListener(this);
        aboutText=view.findViewById(R.id.txt_about);
        soundCloudText=view.findViewById(R.id.txt_could);
        dateView=view.findViewById(R.id.date_view);
        moreText=view.findViewById(R.id.txt_more);


        playButton1.setOnClickListener(this);
        playButton2.setOnClickListener(this);

    }

    /**
     * The reply carries no new state. On OK the local flag is inverted, and the icon and message
     * follow the new value; for example, false becomes true and the added-to-favourites message is
     * shown. A failed reply leaves the flag unchanged and shows the server message.
     */
    private void handleFavouriteResponse(BaseVo baseVo) {

        if (baseVo.isOK()) {

            try {
                isFavourite = (!isFavourite);
                setFavouriteIcon(isFavourite);


                if (isFavourite) {

                    DialogHelper.showAlert(getActivity(),getResources().getString(R.string.success_fav));

                }else {

                    DialogHelper.showAlert(getActivity(),getResources().getString(R.string.success_remove_fav));
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            DialogHelper.showAlert(getActivity(),baseVo.getMessage());

        }

    }

    /**
     * Sends only the professional token and user token; the body names no target state. The reply
     * is parsed as a plain BaseVo and passed to onFavouriteResult.
     */
    private void requestFavourite() {

        try {

            JSONObject jObject = new JSONObject();
            jObject.put("professionalToken", professionalToken);
            jObject.put("userToken", AppPrefs.getUserToken(getActivity()));

            ApiRequest request = ApiRequest.create(jObject.toString(), BaseVo.class);

            ApiClient.execute(getActivity(), "https://backend.events.example/EventServices.svc/FavouriteProfessional", request, this::onFavouriteResult, false);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Callback target handed to ApiClient for the favourite request.
     */
    private void onFavouriteResult(BaseVo baseVo) {

        handleFavouriteResponse(baseVo);

    }

    /**
     * Callback target handed to ApiClient for the detail request.
     */
    private void onDetailResult(BaseVo baseVo) {

        onDetailResponse(baseVo);

    }


    /**
     * Builds the detail body from the professional token, user token, time-zone offset and
     * language, with the reply parsed as a ProfessionalVo. Progress is shown before execute, and
     * onDetailResponse hides it again.
     */
    private void requestDetails() {

        try {

            JSONObject jObject = new JSONObject();
            jObject.put("professionalToken", professionalToken);
            jObject.put("userToken", AppPrefs.getUserToken(getActivity()));
            jObject.put("offset", MyApplication.getTimeZoneOffset());
            Log.d("offset", MyApplication.getTimeZoneOffset());
            jObject.put("languageTypeValue", AppPrefs.getLanguageType(getActivity()));

            ApiRequest request = ApiRequest.create(jObject.toString(), ProfessionalVo.parseType());

            retryView.showProgress();

            ApiClient.execute(getActivity(), "https://backend.events.example/EventServices.svc/GetProfessionalDetails", request, this::onDetailResult, false);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the high-quality thumbnail address from the video ID and loads it into the first
     * thumbnail view.
     */
    private void loadYoutubeThumb1(String videoId) {

        String thumbnailUrl = "https://img.youtube.com/vi/" + videoId + "/hqdefault.jpg";

        Glide
                .with(getActivity())
                .load(thumbnailUrl)
                .into(youtubeThumb1);
    }

    /**
     * Same as loadYoutubeThumb1, but loads into the second thumbnail view.
     */
    private void loadYoutubeThumb2(String videoId) {

        String thumbnailUrl = "https://img.youtube.com/vi/" + videoId + "/hqdefault.jpg";

        Glide
                .with(getActivity())
                .load(thumbnailUrl)
                .into(youtubeThumb2);
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Stops any pending slide while the fragment is stopped. Nothing here restarts the slideshow;
     * only a new detail reply starts it again.
     */
    @Override
    public void onStop() {
        try {
            if (slideshowHandler != null) {
                slideshowHandler.removeCallbacks(slideshowRunnable);
            }
        }catch (Exception e){

            e.printStackTrace();
        }
        // BaseFragment.onStop() also cancels the requests started with this fragment.
        super.onStop();
    }

    /**
     * Asks the host to expand the toolbar before inflating the detail layout. The host must be a
     * BaseActivity, or the cast throws.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((BaseActivity)getActivity()).setToolbarExpanded(true);

        return inflater.inflate(R.layout.fragment_artists_detail, container, false);
    }


    androidx.appcompat.app.AlertDialog dialog;
    /**
     * The dialog is kept in a field because openStageScreen dismisses it.
     */
    public void showAllShowsDialog() {

        try {

            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_artists_all_show,null);

            builder.setView (view);
            dialog = builder.create();
            dialog.show();
            dialog.setCancelable(true);

            // The list lives in the dialog's own layout, so it is looked up on the dialog after
            // show() has created its content.
            RecyclerView recyclerView= dialog.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.addItemDecoration(new ItemSpacingDecoration(getActivity()));
            // The rows come from the stored professional, so this dialog needs a successful detail
            // reply first.
            ScheduleAdapter scheduleAdapter=new ScheduleAdapter(ArtistDetailFragment.this,professional.getSchedulesList());
            recyclerView.setAdapter(scheduleAdapter);

        }catch (Exception e){

            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    /**
     * Passes the stage token under the key stoken to a new StageDetailFragment and hands that
     * fragment to the host activity's openFragment.
     */
    public void openStageScreen(String stageToken) {

        Bundle bundle =new Bundle();
        androidx.fragment.app.Fragment newFragment = new StageDetailFragment();
        bundle.putString("stoken", stageToken);
        newFragment.setArguments(bundle);
        dialog.dismiss();
        ((BaseActivity)getActivity()).openFragment(newFragment);

    }

    /**
     * The order of steps matters. The token is read before the request is built, the views are
     * bound before any reply can write to them, and retryView exists before requestDetails calls
     * showProgress on it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View view = getView();
        arguments = getArguments();
        // The fragment must be created with an arguments bundle holding ptoken; without a bundle
        // this line throws.
        professionalToken = arguments.getString("ptoken");
        bindViews(view);

        retryView = new RetryView(view.findViewById(R.id.retry_layout), getActivity(), this::reload);
        retryView.setBackgroundColor(Color.WHITE);

        requestDetails();

        // Any host screen: the dashboard or the event map's detail screen.
        hostActivity = ((BaseActivity) getActivity());

    }

    /**
     * Some cases only build an intent and leave it for the shared startActivity at the end. The
     * others navigate or send a request themselves.
     */
    @Override
    public void onClick(View v) {

        Intent intent = null;
        switch (v.getId()) {
            case R.id.txt_view_all_artists:
                androidx.fragment.app.Fragment lineUpFragment = new ArtistLineUpFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("position", 1);
                lineUpFragment.setArguments(bundle);
                ((BaseActivity)getActivity()).openFragment(lineUpFragment);

                break;
            case R.id.iv_artists:

                // Opens the full-image viewer on the slide shown last, with the whole URL list.
                // With no images the intent stays null and the tap does nothing.
                if(!imageUrls.isEmpty()){
                    intent=new Intent(getActivity(), FullImageViewActivity.class);
                    intent.putExtra("index",imageIndex);
                    intent.putExtra("mode",1);

                    intent.putStringArrayListExtra("image",imageUrls);
                }

                break;

            case R.id.iv_fav:
                requestFavourite();
                break;

            case R.id.txt_facebook:

                // The social cases read the link from professional. Their listeners exist only
                // when setSocialLinks found a non-empty link.
                String fbLink = professional.getFacebookLink();
                openWebPage(fbLink);
                break;

            case R.id.txt_instagram:

                String instaLink = professional.getInstagramLink();
                openWebPage(instaLink);
                break;


            case R.id.txt_youtube:

                String youtubeLink = professional.getYoutubeLink();
                openWebPage(youtubeLink);
                break;

            case R.id.txt_could:
                String soundCouldLink = professional.getSoundCloudLink();
                openWebPage(soundCouldLink);
                break;

            case R.id.ivPlay1:
                // Each play button passes the ID extracted in bindProfessional for its own link.
                intent = new Intent(getActivity(), VideoPlayerActivity.class)
                        .putExtra("VIDEO_ID", videoId1);
                break;

            case R.id.ivPlay2:
                intent = new Intent(getActivity(), VideoPlayerActivity.class)
                        .putExtra("VIDEO_ID", videoId2);
                break;

            case R.id.txt_more:
                showAllShowsDialog();

                break;

        }

        // One launch point for every case that built an intent.
        if (intent != null) {
            startActivity(intent);
        }

    }

}
