/*
 * Shows watch-history entries as poster cards with titles. A tap starts DetailsActivity with every
 * field of the entry as an extra, so that screen gets the stored stream and its saved position.
 * The list is untyped and held by reference; each element is cast to WatchItem when bound, so any
 * other element type fails with a ClassCastException.
 */
package app.home.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import history.WatchItem;
import ir.caltatro.korean.DetailsActivity;
import ir.caltatro.korean.R;

import java.util.List;

/**
 * The watch history as a poster grid; tapping an entry resumes its stream in DetailsActivity.
 */
public class ContinueWatchingAdapter extends RecyclerView.Adapter<ContinueWatchingAdapter.WatchViewHolder> {
    private final Context context;
    private final List items;

    public ContinueWatchingAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public WatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WatchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_continue_watching, parent, false));
    }

    @Override
    public void onBindViewHolder(WatchViewHolder holder, int position) {
        // Final so the click lambda keeps the entry bound here; a recycled holder gets a fresh
        // listener on its next bind.
        final WatchItem item = (WatchItem) items.get(position);
        holder.nameView.setText(item.getTitle());
        // The placeholder drawable fills the image view while Glide loads the entry's picture.
        Glide.with(context).load(item.getImageUrl()).placeholder(R.drawable.poster_placeholder).into(holder.imageView);
        holder.itemLayout.setOnClickListener(v -> resume(item));
    }

    private void resume(WatchItem item) {
        Intent intent = new Intent(context, DetailsActivity.class);
        // The boolean marks the launch as coming from the watch history; position is the saved
        // playback offset in milliseconds, taken straight from the entry.
        intent.putExtra("continue_watching_bool", true);
        intent.putExtra("content_id", item.getContentId());
        intent.putExtra("title", item.getTitle());
        intent.putExtra("image_url", item.getImageUrl());
        intent.putExtra("category_type", item.getContentType());
        intent.putExtra("server_type", item.getServerType());
        intent.putExtra("stream_url", item.getStreamUrl());
        intent.putExtra("position", item.getPosition());
        // The adapter is given the application context, which can start an activity only in a new
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public class WatchViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        ImageView imageView;
        TextView nameView;

        public WatchViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.lyt_parent);
            imageView = itemView.findViewById(R.id.image);
            nameView = itemView.findViewById(R.id.name);
        }
    }
}
