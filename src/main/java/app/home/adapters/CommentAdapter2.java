/*
 * Shows GetCommentsModel items as comment cards in a RecyclerView. onCreateViewHolder inflates the
 * card, casts the adapter's Context to DetailsActivity and keeps it in the activity field.
 * onBindViewHolder passes each holder to bindComment, which fills the text, picks icons and
 * backgrounds from string flags, and attaches click handlers. The activity field is set only
 * inside onCreateViewHolder, so the reply click handler relies on a holder having been created
 * first. The stored user ID from PrefsManager is read on every bind to mark the signed-in user's
 * own comments.
 */
package app.home.adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.caltatro.korean.DetailsActivity;
import ir.caltatro.korean.R;
import ir.caltatro.korean.models.GetCommentsModel;
import ir.caltatro.korean.utils.MessageDialog;
import ir.caltatro.korean.utils.MyAppClass;
import ir.caltatro.korean.utils.PrefsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The list is raw-typed, and each element is cast to GetCommentsModel only at bind time, so an
 * element of any other type throws ClassCastException when its row is bound.
 */
public class CommentAdapter2 extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied. Changes the caller makes reach the screen only after the
     * adapter is notified.
     */
    private List comments;
    /**
     * Null until the first onCreateViewHolder call assigns it from context.
     */
    DetailsActivity activity;
    /**
     * Overwritten on every onCreateViewHolder call, so it and currentHolder refer only to the most
     * recently created card and holder.
     */
    View cardView;
    CommentViewHolder currentHolder;
    private final List<CommentViewHolder> itemHolderArrayList = new ArrayList<>();
    private Context context;





    /**
     * context must be a DetailsActivity, because onCreateViewHolder casts it.
     */
    public CommentAdapter2(Context context, List comments) {

        this.comments = comments;
        this.context = context;

    }



    @Override
    public int getItemCount() {
        return comments.size();
    }





    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder creates only CommentViewHolder instances, so this cast holds for
        // every holder the RecyclerView passes back.
        final CommentViewHolder commentHolder = (CommentViewHolder) holder;
        bindComment(commentHolder, position);
    }


    /**
     * Looks up each child view once per inflated card, so bindComment reuses the references
     * whenever the holder is recycled for another row.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {


        private TextView nameView;
        private ImageView profileImage;
        private TextView dateView;
        private TextView commentView;
        private TextView replyView;
        private ImageView verifiedIcon;
        RelativeLayout spoilLayout;
        Button showButton;

        private ImageView likedIcon;
        private ImageView subscriberIcon;

        LinearLayout backLayout;



        public CommentViewHolder(View view) {
            super(view);

            nameView = (TextView) view.findViewById(R.id.name);
            profileImage = (ImageView) view.findViewById(R.id.profile_img);
            dateView = (TextView) view.findViewById(R.id.date);
            commentView = (TextView) view.findViewById(R.id.comments);
            replyView = (TextView) view.findViewById(R.id.tv_replay);
            verifiedIcon = (ImageView) view.findViewById(R.id.verified);
            spoilLayout = view.findViewById(R.id.spoil);
            showButton = (Button) view.findViewById(R.id.show);

            likedIcon = (ImageView) view.findViewById(R.id.liked_comment);
            subscriberIcon = (ImageView) view.findViewById(R.id.subscriber_badge);

            backLayout = (LinearLayout) view.findViewById(R.id.back);



        }
    }


    /**
     * Every view state is set explicitly on each call, because a recycled holder still shows the
     * previous row's values. The reply handler captures this comment's IDs for the dialog.
     */
    public void bindComment(final CommentViewHolder commentHolder, final int position) {

        final GetCommentsModel comment = (GetCommentsModel) comments.get(position);

        // The reply label shows the reply count followed by the fixed reply word.
        String nameStr = comment.getReplyCount() + " پاسخ ";

        commentHolder.replyView.setText(nameStr);

        commentHolder.nameView.setText(comment.getUserName());

        commentHolder.commentView.setText((comment.getComments()));

        // A null date clears the field instead of leaving a recycled row's old date in place.
        if (comment.getcomment_at() != null) {

            commentHolder.dateView.setText(comment.getcomment_at());
        } else {
            commentHolder.dateView.setText("");
        }


        PrefsManager manager = new PrefsManager(context);
        String userID = manager.getString("USER_COLUMN_USER_ID");
        // A background is applied only when a non-empty user ID is stored. Otherwise neither
        // drawable is set on this bind.
        if (userID != null && !userID.equals("")) {
            // The first drawable marks comments whose user ID equals the signed-in user's. Every
            // other comment gets the second.
            if(userID.equals(comment.getUserId())){
                commentHolder.backLayout.setBackground(context.getResources().getDrawable(R.drawable.dialog_radiusa_strok3));
            }else{
                commentHolder.backLayout.setBackground(context.getResources().getDrawable(R.drawable.dialog_radiusa_strok));
            }
        }




        // The like flag is a string: "0" shows thumb-down, "1" shows thumb-up, and any other value
        // hides the icon.
        if(comment.getis_liked().equals("0")){

            commentHolder.likedIcon.setVisibility(View.VISIBLE);
            commentHolder.likedIcon.setImageResource(R.drawable.thumb_down);

        }else if(comment.getis_liked().equals("1")){

            commentHolder.likedIcon.setVisibility(View.VISIBLE);
            commentHolder.likedIcon.setImageResource(R.drawable.thumb_up);
        }else{
            commentHolder.likedIcon.setVisibility(View.GONE);
        }




            // Alpha is reset to 1 because an earlier tap on this holder's show button may have
            // faded the overlay to 0.
            if(comment.getspoil().equals("1")){
                commentHolder.spoilLayout.setAlpha(1f);
                commentHolder.spoilLayout.setVisibility(View.VISIBLE);

            }else{
                commentHolder.spoilLayout.setVisibility(View.GONE);
            }



        // Only the exact string "1" shows the subscriber badge.
        if(comment.getis_subscriber().equals("1")){
            commentHolder.subscriberIcon.setVisibility(View.VISIBLE);
        }else{

            commentHolder.subscriberIcon.setVisibility(View.GONE);
        }




        // Setting a new listener replaces the one from the previous bind, so the tap always fades
        // this holder's own overlay.
        commentHolder.showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The fade sets alpha to 0; bind restores it for the next spoiler shown in this
                // holder.
                commentHolder.spoilLayout.animate()
                        .alpha(0f)
                        .setDuration(500)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The overlay is switched to GONE after the fade so that it no
                                // longer takes layout space or receives touches, which a view at
                                // alpha 0 still does.
                                commentHolder.spoilLayout.setVisibility(View.GONE);
                            }
                        });

            }
        });


        // Only "1" shows the verified icon. Its tap handler is attached either way but can fire
        // only while the icon is visible.
        if(comment.getis_admin().equals("1")){
            commentHolder.verifiedIcon.setVisibility(View.VISIBLE);
        }else{
            commentHolder.verifiedIcon.setVisibility(View.GONE);
        }



        commentHolder.verifiedIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MessageDialog dialog = new MessageDialog(context);
                dialog.show("ادمین تایید شده.");



            }
        });



        // Loads the avatar URL asynchronously into profileImage.
        com.bumptech.glide.Glide.with(MyAppClass.getContext()).load(comment.getUserImgUrl()).into(commentHolder.profileImage);

        commentHolder.replyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Skips the dialog while the hosting activity is finishing. The video and comment
                // IDs captured at bind time identify the thread to reply to.
                if(!activity.isFinishing()) {
                    activity.showReplyDialog(comment.getVideosId(),comment.getCommentsId());
                }

            }
        });


    }


    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Throws ClassCastException if the constructor's context is not a DetailsActivity.
        activity =  (DetailsActivity)context;


         // Passing parent with attachToRoot false gives the card its layout params without
         // attaching it, since RecyclerView attaches item views itself.
         cardView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_comment, parent, false);

        currentHolder = new CommentViewHolder(cardView);
        return currentHolder;

    }



}
