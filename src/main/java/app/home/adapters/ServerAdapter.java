package app.home.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.caltatro.korean.DetailsActivity;
import ir.caltatro.korean.R;
import ir.caltatro.korean.models.CommonModels;

import java.util.List;

/**
 * The servers (video files) of a movie. In "server" mode a tap marks the row and hands the file to
 * the listener to play; in "download" mode it opens the download dialog for the file's link.
 */
public class ServerAdapter extends RecyclerView.Adapter<ServerAdapter.ServerHolder> {

    private final Context context;
    /**
     * Every element must be a CommonModels; each one is cast in onBindViewHolder.
     */
    private final List servers;
    private final String mode;
    /**
     * Optional. While it is null, taps in "server" mode do nothing at all.
     */
    private ServerClickListener listener;

    public ServerAdapter(Context context, List servers, String mode) {
        this.context = context;
        this.servers = servers;
        this.mode = mode;
    }

    public void setListener(ServerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return servers.size();
    }

    @NonNull
    @Override
    public ServerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ServerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_server, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ServerHolder holder, int position) {
        CommonModels server = (CommonModels) servers.get(position);
        holder.name.setText(server.getTitle());
        // Reset to white on every bind, because a recycled holder may still carry the previous
        // row's primary-color mark.
        holder.name.setTextColor(context.getResources().getColor(R.color.white));
        holder.name.setOnClickListener(view -> {
            // "download" mode requires the context to be a DetailsActivity. The file name joins
            // the TV name and the server title: "S1" and "720p" give "S1_720p".
            if (mode.equals("download")) {
                ((DetailsActivity) context).showDownloadDialog(server.getTvName() + "_" + server.getTitle(), server.getdownload_url());
            } else if (listener != null) {
                // The row is marked before the listener runs, so the listener can store this
                // holder and later pass it to resetHolder.
                holder.name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                listener.onItemClick(view, server, holder.getAdapterPosition(), holder);
                // An embed server leaves the app; the others play here.
                if (!server.getServerType().equalsIgnoreCase("embed")) {
                    listener.onStreamSelected(server.getStremURL());
                    listener.onPlaybackRequested();
                }
            }
        });
    }

    /**
     * Unmarks the row chosen before, unless it is the row at position, chosen again.
     */
    public void resetHolder(ServerHolder previous, int position) {
        // previous is null on the first choice. The comparison uses the previous holder's current
        // position, so choosing the same row again keeps its mark.
        if (previous != null && previous.getAdapterPosition() != position) {
            previous.name.setTextColor(context.getResources().getColor(R.color.white));
        }
    }

    /**
     * onItemClick runs first, then onStreamSelected, then onPlaybackRequested. The last two are
     * skipped for embed servers.
     */
    public interface ServerClickListener {
        void onItemClick(View view, CommonModels data, int position, ServerHolder holder);

        void onStreamSelected(String url);

        void onPlaybackRequested();
    }

    public static class ServerHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ServerHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
        }
    }
}
