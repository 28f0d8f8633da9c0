/*
 * Binds one list of episode rows for the details screen, sending row taps to playback and the
 * download button to a download decision. A row tap and the play button both end in onEpisodePlay,
 * which notifies the registered EpisodeClickListener and, for non-embed servers, pushes the
 * episode into the DetailsActivity player. The context must be a DetailsActivity, because binding,
 * playing and downloading cast it or use the copy stored when a holder is created. Binding and
 * playing share currentHolder, so only the latest playing row keeps the highlight.
 */
package app.home.adapters;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.orhanobut.hawk.Hawk;

import ir.caltatro.korean.DetailsActivity;
import ir.caltatro.korean.R;
import ir.caltatro.korean.SubscriptionActivity;
import ir.caltatro.korean.models.EpiModel;
import ir.caltatro.korean.utils.ConnectionUtils;
import ir.caltatro.korean.utils.MessageDialog;
import ir.caltatro.korean.utils.MyAppClass;
import ir.caltatro.korean.utils.PrefsManager;

import java.util.List;

public class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.EpisodeHolder> {

    /**
     * Raw list of EpiModel items; SeasonAdapter passes either a season's whole list or a copied
     * slice holding one page.
     */
    List episodes;
    Context context;
    private EpisodeClickListener listener;
    /**
     * Compared only with "4", which hides the play button, relabels the download button and lets
     * embed episodes open their download link externally.
     */
    String mode;
    /**
     * Row currently marked as playing, or null; every new highlight first restores this row
     * through resetPlayingHolder. Each EpisodeAdapter has its own, so highlights are tracked per
     * season page.
     */
    final EpisodeHolder[] currentHolder = {null};
    int tier = 0;
    /**
     * Scratch value for the saved watch position read in bindEpisode; it is set back to 0 after a
     * positive read, so the next row without a saved key does not inherit it.
     */
    long savedPosition = 0L;
    /**
     * Last link and name handed to showDownloadDialog; startDownload rewrites both before each
     * use.
     */
    String downloadUrl;
    String fileName;
    /**
     * Set from the context in onCreateViewHolder, so the download and reset paths work only after
     * a holder has been created.
     */
    DetailsActivity detailsActivity;

    public EpisodeAdapter(Context context, List list, String str) {
        this.context = context;
        this.episodes = list;
        this.mode = str;
    }

    private void onEpisodeClickDelegate(EpisodeHolder holder, EpiModel episode, int position, View v) {

        onEpisodePlay(holder, episode, position, v);

    }

    /**
     * Checks run in a fixed order: embed server first, then the IS_DOWNLOAD_FREE preference, then
     * the episode's getghofl flag, then subscription and connection. Any path with a null download
     * link returns without showing a dialog.
     */
    private void startDownload(EpiModel episode, View v) {
        if (episode.getServerType().equalsIgnoreCase("embed")) {
            if (mode.equals("4")) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(episode.getdownload_url()));
                // NEW_TASK is required when startActivity is called on a context that is not an
                // Activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle bndlanimation = ActivityOptions.makeCustomAnimation(MyAppClass.getContext(), R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                MyAppClass.getContext().startActivity(i, bndlanimation);
            } else {
                (new MessageDialog(MyAppClass.getContext())).show("این فایل قابل دانلود نیست.");
            }
        } else {


            if (new PrefsManager(v.getContext()).getString("IS_DOWNLOAD_FREE").equals("1")) {
                downloadUrl = episode.getdownload_url();
                // The name joins serial, episode and season with underscores, so "A", "3" and "1"
                // give "A_3_1".
                fileName = episode.getserial() + "_" + episode.getEpi() + "_" + episode.getSeson();
                if (downloadUrl == null) {
                    return;
                }
                detailsActivity.showDownloadDialog(fileName, downloadUrl);
            } else {
                // A getghofl value of "0" skips the subscription check; any other value needs a
                // subscribed user.
                if (episode.getghofl().equals("0")) {

                    downloadUrl = episode.getdownload_url();

                    fileName = episode.getserial() + "_" + episode.getEpi() + "_" + episode.getSeson();
                    if (downloadUrl == null) {
                        return;
                    }
                    detailsActivity.showDownloadDialog(fileName, downloadUrl);

                } else {

                    if (DetailsActivity.isUserSubscribed()) {
                        if (ConnectionUtils.isConnected(context)) {
                            downloadUrl = episode.getdownload_url();
                            fileName = episode.getserial() + "_" + episode.getEpi() + "_" + episode.getSeson();
                            if (downloadUrl == null) {
                                return;
                            }
                            detailsActivity.showDownloadDialog(fileName, downloadUrl);


                        } else {
                            ConnectionUtils.showConnectionError(detailsActivity);
                        }
                    } else {
                        (new MessageDialog(MyAppClass.getContext())).show("برای دانلود محتوا باید اشتراک خریداری کنید.");

                        // Unsubscribed users get a message and are sent to SubscriptionActivity
                        // instead of downloading.
                        Intent intent = new Intent(detailsActivity, SubscriptionActivity.class);
                        detailsActivity.startActivity(intent);
                        detailsActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    }
                }
            }
        }
    }

    /**
     * Restores a row to the idle look. It also disables the activity's subtitle menu, even when
     * holder is null.
     */
    private void resetPlayingHolder(EpisodeHolder holder) {
        detailsActivity.disableSubtitleMenu();
        if (holder != null) {
            holder.title.setTextColor(context.getResources().getColor(R.color.white));
            holder.playStatus.setVisibility(View.GONE);


            holder.playButton.setVisibility(mode.equals("4") ? View.GONE : View.VISIBLE);


        }

    }

    private void onPlayClickDelegate(EpisodeHolder holder, EpiModel episode, int position, View v) {

        onEpisodePlay(holder, episode, position, v);

    }

    /**
     * Fills a row and wires its listeners. It runs on every bind, so each visual state is set on
     * both branches to clear whatever a recycled holder showed before.
     */
    public void bindEpisode(EpisodeHolder holder, final int position) {
        EpiModel episode = (EpiModel) episodes.get(position);
        holder.title.setText(episode.getEpi());
        Glide.with(MyAppClass.getContext()).load(episode.getImageUrl()).into(holder.thumbnail);
        RequestBuilder<Drawable> requestBuilder = Glide.with(MyAppClass.getContext()).load(episode.gettumbnail()).placeholder(R.drawable.poster_placeholder);
        requestBuilder.into(holder.thumbnail2);
        tier = 1;

        if (episode.getghofl().equals("2")) {
            if (new PrefsManager(context).getBoolean("LOGGED") && ConnectionUtils.isSubscribed((Activity) context) && ConnectionUtils.isConnected(context)) {
                tier++;
            }
        }

        // Saved positions live in Hawk under "s_" plus the episode id; the stored value must be a
        // Long for the unboxing cast.
        if (Hawk.get("s_" + episode.getid()) != null) {

            savedPosition = (long) Hawk.get("s_" + episode.getid());
        }
        // Any positive saved position marks the episode as seen.
        if (savedPosition > 0) {
            holder.seenIcon.setVisibility(View.VISIBLE);
            savedPosition = 0;
        } else {
            holder.seenIcon.setVisibility(View.GONE);

        }


        (holder.parentLayout).setOnClickListener((v) -> onEpisodeClickDelegate(holder, episode, position, v));
        holder.playButton.setOnClickListener((v) -> onPlayClickDelegate(holder, episode, position, v));
        // A getdown value of "0" hides the download button; mode "4" below shows it again.
        if (episode.getdown().equals("0")) {
            holder.downloadButton.setVisibility(View.GONE);
        } else {
            holder.downloadButton.setVisibility(View.VISIBLE);
        }
        holder.downloadButton.setOnClickListener((v) -> startDownload(episode, v));
        // The activity's current index is matched against the episode id as text, so 57 highlights
        // the row whose id is "57"; 0 means nothing is playing.
        int currentindex = ((DetailsActivity) context).getCurrentIndex();
        if (currentindex != 0 && episode.getid().equalsIgnoreCase(String.valueOf(currentindex))) {

            // The previously highlighted row, which may be this same recycled holder, is reset
            // before this one takes the highlight.
            resetPlayingHolder(currentHolder[0]);
            holder.title.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.playStatus.setText("درحال پخش");

            holder.playStatus.setVisibility(View.VISIBLE);
            holder.playButton.setVisibility(View.GONE);


            currentHolder[0] = holder;


        } else {
            holder.title.setTextColor(context.getResources().getColor(R.color.white));
            holder.playStatus.setVisibility(View.GONE);
            holder.playButton.setVisibility(View.VISIBLE);
        }
        // Applied last, so mode "4" overrides the play and download settings made above.
        if (mode.equals("4")) {
            holder.playButton.setVisibility(View.GONE);
            holder.downloadButton.setText("خرید و دانلود قانونی");
            holder.downloadButton.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public EpisodeHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Stores the context as a DetailsActivity for later download and reset calls; any other
        // context type throws here.
        detailsActivity = (DetailsActivity) context;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_episode_item, parent,false);
        return new EpisodeHolder(view);
    }

    /**
     * Embed episodes only notify the listener and return, leaving the player untouched. Other
     * episodes notify the listener, then save history, update the labels and stream, hide the
     * description, and finally move the highlight to this row.
     */
    public void onEpisodePlay(EpisodeHolder holder, EpiModel episode, int position, View v) {


        if (episode.getServerType().equalsIgnoreCase("embed")) {
            if (listener != null) {
                listener.onItemAction("embed", v, episode, position, holder);
            }
            return;
        }

        if (listener != null) {
            listener.onItemAction("normal", v, episode, position, holder);

        }
        ((DetailsActivity) context).saveWatchHistory();
        ((DetailsActivity) this.context).setTimeLabels(episode.getEpi(), episode.getSeson());
        ((DetailsActivity) context).setStreamUrl(episode.getStreamURL());
        ((DetailsActivity) context).hideDescriptionLayout();

        // The old row is reset before the new one is marked, so only one row shows the playing
        // label.
        resetPlayingHolder(currentHolder[0]);
        holder.title.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        holder.playStatus.setText("درحال پخش");


        holder.playStatus.setVisibility(View.VISIBLE);

        holder.playButton.setVisibility(View.GONE);


        currentHolder[0] = holder;


    }

    public void setListener(EpisodeClickListener episodeClickListener) {
        this.listener = episodeClickListener;
    }

    @Override
    public int getItemCount() {


        return episodes.size();
    }

    @Override
    public void onBindViewHolder(EpisodeHolder episodeHolder, int i) {


        bindEpisode(episodeHolder, i);
    }

    /**
     * Receives row actions; this adapter sends "embed" or "normal" as the action. SeasonAdapter
     * installs the host context as this listener.
     */
    public interface EpisodeClickListener {
        void onItemAction(String action, View view, EpiModel episode, int position, EpisodeHolder holder);
    }

    public static class EpisodeHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView playStatus;
        public RelativeLayout parentLayout;
        public ImageView thumbnail;
        public ImageView thumbnail2;
        ImageView playButton;
        public ImageView seenIcon;
        public Button downloadButton;
        public ProgressBar progressBar;


        /**
         * Looks up every child view once per inflated row, so later binds reuse the references.
         */
        public EpisodeHolder(View v) {
            super(v);
            this.title = v.findViewById(R.id.name);
            this.playStatus = v.findViewById(R.id.play_status_tv);
            this.parentLayout = v.findViewById(R.id.lyt_parent);
            this.thumbnail = v.findViewById(R.id.image);
            this.thumbnail2 = v.findViewById(R.id.image2);
            this.playButton = v.findViewById(R.id.play_episode);
            this.seenIcon = v.findViewById(R.id.seen);
            this.downloadButton = v.findViewById(R.id.episode_download);
            this.progressBar = v.findViewById(R.id.progress);

        }

    }
}
