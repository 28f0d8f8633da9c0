/*
 * Fills card_reply rows from a list of comments: user name, comment text, date, profile image and
 * a verified badge. The profile image is loaded through Glide using the application context. The
 * badge shows only when the comment's admin flag is exactly the string "1", and tapping it opens a
 * MessageDialog with a fixed message on the adapter's context. Each field is set on every bind, so
 * a recycled row does not keep the previous comment's values.
 */
package app.home.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import ir.caltatro.korean.R;
import ir.caltatro.korean.models.GetCommentsModel;
import ir.caltatro.korean.utils.MyAppClass;
import ir.caltatro.korean.utils.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
    /**
     * The constructor replaces this, so the empty list exists only until construction finishes;
     * after that the caller's list is used by reference.
     */
    private List<GetCommentsModel> comments = new ArrayList<>();
    private Context context;

    public CommentAdapter(Context context, List<GetCommentsModel> comments) {
        this.comments = comments;
        this.context = context;
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {
        private View parentLayout;
        private TextView nameText;
        private ImageView profileImage;
        private TextView dateText;
        private TextView commentsText;
        private ImageView verifiedBadge;

        public CommentViewHolder(View v) {
            super(v);

            nameText = (TextView) v.findViewById(R.id.name);
            parentLayout = v.findViewById(R.id.lyt_parent);
            profileImage = (ImageView) v.findViewById(R.id.profile_img);
            dateText = (TextView) v.findViewById(R.id.date);
            commentsText = (TextView) v.findViewById(R.id.comments);
            verifiedBadge = (ImageView) v.findViewById(R.id.verified);
        }
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public CommentAdapter.CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cardView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_reply, parent, false);
        return new CommentViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        bindComment(holder, position);
    }

    public void bindComment(CommentAdapter.CommentViewHolder holder, int position) {
        GetCommentsModel comment = comments.get(position);
        // Compared as text: "1" shows the badge, while "0", "true" or any other value hides it; a
        // null flag throws NullPointerException.
        if (comment.getis_admin().equals("1")) {
            holder.verifiedBadge.setVisibility(View.VISIBLE);
        } else {
            holder.verifiedBadge.setVisibility(View.GONE);
        }
        // The listener is set whether or not the badge is visible; a GONE view can't be tapped, so
        // only admin rows react.
        holder.verifiedBadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MessageDialog(context).show("ادمین تایید شده.");
            }
        });
        // A null date clears the row's date, so a recycled row does not show the previous one.
        if (comment.getcomment_at() != null) {
            holder.dateText.setText(comment.getcomment_at());
        } else {
            holder.dateText.setText("");
        }
        holder.nameText.setText(comment.getUserName());
        holder.commentsText.setText(comment.getComments());
        // No placeholder is given; Glide cancels any earlier load on this view before it starts
        // the new one.
        Glide.with(MyAppClass.getContext()).load(comment.getUserImgUrl()).into(holder.profileImage);
    }
}
