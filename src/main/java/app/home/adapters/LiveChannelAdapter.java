/*
 * Shows live TV channels as thumbnail cards and starts playback when a thumbnail is tapped. The
 * layoutType given at construction picks the card layout: "page" uses card_live_tv and any other
 * value uses card_live_tv_home. Binding fills the title and thumbnail, sets the tap handler, and
 * fades in only rows beyond the furthest position animated so far. openChannel sends "embed"
 * streams to WebPlayActivity with only the URL, and every other stream to PlayerActivity with its
 * type, URL and title.
 */
package app.home.adapters;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.caltatro.korean.PlayerActivity;
import ir.caltatro.korean.R;
import ir.caltatro.korean.WebPlayActivity;
import ir.caltatro.korean.network.model.Channel;
import ir.caltatro.korean.utils.MyAppClass;

import java.util.List;

public class LiveChannelAdapter extends RecyclerView.Adapter {

    private Context context;
    String layoutType;
    private List channels;
    /**
     * Starts at -1 so that position 0 is animated on its first bind.
     */
    private int lastAnimatedPosition = -1;







    /**
     * layoutType is compared with "page" in onCreateViewHolder. channels is held by reference and
     * cast to Channel per row.
     */
    public LiveChannelAdapter(Context context, List channels,
                              String layoutType) {
        this.context = context;
        this.channels = channels;
        this.layoutType = layoutType;
    }






    @Override
    public int getItemCount() {
        return channels.size();
    }



    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder creates only ChannelViewHolder, so this cast holds.
        final ChannelViewHolder channelHolder = (ChannelViewHolder) holder;
        bindChannel(channelHolder, position);
    }


    public void bindChannel(final ChannelViewHolder channelHolder, final int position) {

        final Channel channel = (Channel) channels.get(position);
        // A null entry skips filling the title and thumbnail. The tap handler and animation are
        // still applied.
        if (channel != null) {
            channelHolder.titleView.setText(channel.getTvName());

            com.bumptech.glide.Glide.with(context).load(channel.getThumbnailUrl()).placeholder(R.drawable.poster_placeholder).into(channelHolder.imageView);
        }

        // The lambda captures this row's channel, so a recycled holder opens the channel it was
        // last bound to.
        channelHolder.imageView.setOnClickListener(v -> openChannel(channel, v));
        animateItem(channelHolder.itemView,position);

    }




    private void animateItem(View view, int position) {
        // Animates only forward progress. For example, after positions 0 through 5 are bound,
        // lastAnimatedPosition is 5. Scrolling back and rebinding 3 gives 3 > 5, which is false,
        // so there is no fade. Later, position 6 passes, fades in, and becomes the new mark.
        if (position > lastAnimatedPosition) {
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade));
            lastAnimatedPosition = position;
        }
    }

    /**
     * Static and independent of the adapter's context. It starts the activity from
     * MyAppClass.getContext() and builds the transition bundle from that same context.
     */
    private static void openChannel(Channel channel, View v) {

        Intent detailIntent;

        if (channel.getStreamFrom().equals("embed")) {
            detailIntent = new Intent(MyAppClass.getContext(), WebPlayActivity.class);
            detailIntent.putExtra("url", channel.getStreamUrl());

        } else {
            detailIntent = new Intent(MyAppClass.getContext(), PlayerActivity.class);
            detailIntent.putExtra("stream_Type", channel.getStreamFrom());
            detailIntent.putExtra("stream_url", channel.getStreamUrl());
            detailIntent.putExtra("stream_title", channel.getTvName());
        }

        // Android requires NEW_TASK when startActivity is called from a context that is not an
        // Activity. It is added because the start goes through MyAppClass.getContext().
        detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Context context = MyAppClass.getContext();

        // The player slides in from the left while the current screen slides out to the right.
        Bundle bndlanimation = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
        MyAppClass.getContext().startActivity(detailIntent, bndlanimation);


    }


    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;


        // Any layoutType other than "page", including a different spelling, falls through to the
        // home layout.
        if (layoutType.equals("page")) {
            itemView = LayoutInflater.from(context).inflate(R.layout.card_live_tv, parent, false);
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.card_live_tv_home, parent, false);
        }


        return new ChannelViewHolder(itemView);
    }


    public class ChannelViewHolder extends RecyclerView.ViewHolder {


        public ChannelViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.name);
            imageView = view.findViewById(R.id.image);
            parentLayout = view.findViewById(R.id.lyt_parent);

        }

        TextView titleView;
        ImageView imageView;
        RelativeLayout parentLayout;


    }


}
