/*
 * Feeds Slide objects to an auto image slider; each page shows the slide's title and image, and
 * its "go" view calls openSlide. openSlide compares the slide's action type case-insensitively.
 * "movie", "tvseries" and "tv" open DetailsActivity, or the login screen when login is mandatory
 * and the user is not logged in. "webview" and "external_browser" open the action URL, "genre" and
 * "country" open ItemMovieActivity lists, and "sub" opens subscriptions or login. "play" opens a
 * store listing, "star" calls addToFavorites and "share" opens a share chooser. Any other action
 * type does nothing.
 */
package app.home.adapters;

import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.orhanobut.hawk.Hawk;
import com.smarteist.autoimageslider.SliderViewAdapter;

import ir.caltatro.korean.DetailsActivity;
import ir.caltatro.korean.ItemMovieActivity;
import ir.caltatro.korean.LoginActivity;
import ir.caltatro.korean.R;
import ir.caltatro.korean.SubscriptionActivity;
import ir.caltatro.korean.WebViewActivity;
import ir.caltatro.korean.models.home_content.Slide;
import ir.caltatro.korean.utils.MyAppClass;
import ir.caltatro.korean.utils.PrefsManager;

import java.util.List;

public class HomeSlideAdapter extends SliderViewAdapter<HomeSlideAdapter.SlideViewHolder> {

    /**
     * Holds Slide objects; bindSlide casts each entry.
     */
    private List slides;

    public HomeSlideAdapter(List slides) {
        this.slides = slides;
    }

    @Override
    public int getCount() {
        return slides.size();
    }

    @Override
    public void onBindViewHolder(HomeSlideAdapter.SlideViewHolder holder, int position) {
        bindSlide(holder, position);
    }

    @Override
    public HomeSlideAdapter.SlideViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // The view is inflated with a null parent, so the layout_ attributes on the item layout's
        // root are not applied here.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.image_slider_layout_item, (ViewGroup) null);
        return new SlideViewHolder(inflate);
    }

    class SlideViewHolder extends SliderViewAdapter.ViewHolder {

        ImageView imageView;
        TextView goView;
        TextView titleView;
        /**
         * This keeps its own reference to the root view passed to the base holder.
         */
        View itemView;

        public SlideViewHolder(@NonNull View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.iv_auto_image_slider);
            this.titleView = itemView.findViewById(R.id.textView);
            this.goView = itemView.findViewById(R.id.go);
            this.itemView = itemView;
        }

    }

    public void bindSlide(final SlideViewHolder slideViewHolder, int position) {


        final Slide slide = (Slide) slides.get(position);

        slideViewHolder.titleView.setText(slide.getTitle());
        // getImageLink() must not be null or this throws. An empty link skips the load and shows
        // the placeholder, so a recycled view does not keep the previous slide's image.
        if (!slide.getImageLink().isEmpty()) {
            Glide.with(MyAppClass.getContext())
                    .load(slide.getImageLink())
                    .placeholder(R.drawable.poster_placeholder)
                    .into(slideViewHolder.imageView);
        } else {
            Glide.with(MyAppClass.getContext()).clear(slideViewHolder.imageView);
            slideViewHolder.imageView.setImageResource(R.drawable.poster_placeholder);
        }


        // Each bind replaces the click handler, so a reused page opens the slide it is currently
        // showing.
        slideViewHolder.goView.setOnClickListener(view -> openSlide(slide, view));

    }


    private void openSlide(Slide slide, View view) {
        Intent intent = null;
        Bundle options = null;
        // The action type must be non-null, because every branch calls equalsIgnoreCase on it.
        // Matching ignores case, so "Movie" and "TVSERIES" also take this branch.
        if (slide.getActionType().equalsIgnoreCase("tvseries") || slide.getActionType().equalsIgnoreCase("movie")) {
            PrefsManager prefsManager = new PrefsManager(MyAppClass.getContext());


            // When login is required and the user is not logged in, only the login screen opens
            // and the method returns. This method does not open the details screen afterward.
            if (prefsManager.getBoolean("CONFIG_COLUMN_MANDATORY_LOGIN")) {
                if (prefsManager.getBoolean("LOGGED")) {
                    intent = new Intent(MyAppClass.getContext(), DetailsActivity.class);
                } else {
                    MyAppClass.getContext().startActivity(
                            new Intent(MyAppClass.getContext(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                    return;
                }
            } else {
                intent = new Intent(MyAppClass.getContext(), DetailsActivity.class);
            }

            // vType carries the action type exactly as stored, including its case, for example
            // "Movie" or "tvseries".
            intent.putExtra("vType", slide.getActionType());
            intent.putExtra("id", slide.getActionId());

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            options = ActivityOptions.makeCustomAnimation(MyAppClass.getContext(), R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
            MyAppClass.getContext().startActivity(intent, options);


        } else if (slide.getActionType().equalsIgnoreCase("webview")) {
            // Inside the app, the URL is passed as the "url" extra to WebViewActivity. The
            // external_browser branch below instead hands the same field to any app that handles
            // ACTION_VIEW.
            intent = new Intent(MyAppClass.getContext(), WebViewActivity.class);
            intent.putExtra("url", slide.getActionUrl());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            options = ActivityOptions.makeCustomAnimation(MyAppClass.getContext(), R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
            MyAppClass.getContext().startActivity(intent, options);


        } else if (slide.getActionType().equalsIgnoreCase("external_browser")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(slide.getActionUrl()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            options = ActivityOptions.makeCustomAnimation(MyAppClass.getContext(), R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
            MyAppClass.getContext().startActivity(intent, options);


        } else if (slide.getActionType().equalsIgnoreCase("tv")) {
            // This follows the same login gate and extras as the movie branch, with vType carrying
            // "tv".
            PrefsManager prefsManager = new PrefsManager(MyAppClass.getContext());


            if (prefsManager.getBoolean("CONFIG_COLUMN_MANDATORY_LOGIN")) {
                if (prefsManager.getBoolean("LOGGED")) {
                    intent = new Intent(MyAppClass.getContext(), DetailsActivity.class);
                } else {
                    MyAppClass.getContext().startActivity(
                            new Intent(MyAppClass.getContext(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                    return;
                }
            } else {
                intent = new Intent(MyAppClass.getContext(), DetailsActivity.class);
            }

            intent.putExtra("vType", slide.getActionType());
            intent.putExtra("id", slide.getActionId());

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            options = ActivityOptions.makeCustomAnimation(MyAppClass.getContext(), R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
            MyAppClass.getContext().startActivity(intent, options);


        } else if (slide.getActionType().equalsIgnoreCase("genre")) {
            intent = new Intent(MyAppClass.getContext(), ItemMovieActivity.class);
            intent.putExtra("id", slide.getActionId());
            intent.putExtra("title", slide.getTitle());
            intent.putExtra("type", "genre");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            options = ActivityOptions.makeCustomAnimation(MyAppClass.getContext(), R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
            MyAppClass.getContext().startActivity(intent, options);


        } else if (slide.getActionType().equalsIgnoreCase("country")) {
            intent = new Intent(MyAppClass.getContext(), ItemMovieActivity.class);
            intent.putExtra("id", slide.getActionId());
            intent.putExtra("title", slide.getTitle());
            intent.putExtra("type", "country");
            // setFlags replaces any existing flags and adds CLEAR_TOP, unlike the genre branch,
            // which only adds the new-task flag.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            options = ActivityOptions.makeCustomAnimation(MyAppClass.getContext(), R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
            MyAppClass.getContext().startActivity(intent, options);


        } else if (slide.getActionType().equalsIgnoreCase("sub")) {

            PrefsManager prefsManager = new PrefsManager(MyAppClass.getContext());

            // Only the logged-in flag decides this branch; the mandatory-login setting is not
            // consulted.
            if (prefsManager.getBoolean("LOGGED")) {
                intent = new Intent(MyAppClass.getContext(), SubscriptionActivity.class);
            } else {
                intent = new Intent(MyAppClass.getContext(), LoginActivity.class);
            }

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            options = ActivityOptions.makeCustomAnimation(MyAppClass.getContext(), R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
            MyAppClass.getContext().startActivity(intent, options);


        } else if (slide.getActionType().equalsIgnoreCase("play")) {
            String appPackageName = slide.getActionUrl();
            try {


                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                options = ActivityOptions.makeCustomAnimation(MyAppClass.getContext(), R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                MyAppClass.getContext().startActivity(intent, options);
                // The return skips the web fallback below, which runs only after the catch.
                return;
            } catch (ActivityNotFoundException anfe) {
                // no store app installed, fall back to the store web page
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));

            }

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            options = ActivityOptions.makeCustomAnimation(MyAppClass.getContext(), R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
            MyAppClass.getContext().startActivity(intent, options);

        } else if (slide.getActionType().equalsIgnoreCase("star")) {
            addToFavorites(view);

        }


        else if (slide.getActionType().equalsIgnoreCase("share")) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");


            // The shared text is two blank lines, then the share_body string, then the value
            // stored under LANDING_PAGE in Hawk.
            String shareText = "\n\n" + MyAppClass.getContext().getString(R.string.share_body) + Hawk.get("LANDING_PAGE");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share app");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // The chooser is started from the tapped view's context rather than from the
            // application context used by the other branches.
            view.getContext().startActivity(Intent.createChooser(shareIntent, "Share using"));
        }
    }

    private void addToFavorites(View view) {
    }


}
