/*
 * Lists notification slides and tracks which ones the user has read. Each row shows the title,
 * description and image. Its border uses the highlighted stroke unless the slide's id is in the
 * Hawk list stored under "notofocation_watch", in which case it gets the plain stroke. Tapping a
 * row's reply text switches the border to read, opens a bottom dialog with the slide's text, and
 * appends the id to that stored list if it is absent. The dialog's action button turns the slide's
 * action type, id and URL into an Intent and starts it from the application context, with login
 * gating for detail screens.
 */
package app.home.adapters;

import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.orhanobut.hawk.Hawk;

import ir.caltatro.korean.DetailsActivity;
import ir.caltatro.korean.ItemMovieActivity;
import ir.caltatro.korean.LoginActivity;
import ir.caltatro.korean.R;
import ir.caltatro.korean.SubscriptionActivity;
import ir.caltatro.korean.WebViewActivity;
import ir.caltatro.korean.models.home_content.Slide;
import ir.caltatro.korean.utils.MyAppClass;
import ir.caltatro.korean.utils.PrefsManager;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {
    /**
     * The constructor replaces this with the caller's list, which is used by reference.
     */
    private ArrayList<Slide> items = new ArrayList<>();
    private Context context;
    /**
     * cardView and lastHolder are overwritten by every onCreateViewHolder, so they hold only the
     * most recently created row, not the row being bound or tapped.
     */
    View cardView;

    NotificationViewHolder lastHolder;
    /**
     * Shared by all rows: bindNotification resets it to false and sets it true when the bound
     * slide is in the read list, so after a pass it reflects only the last row bound.
     */
    boolean watched;
    /**
     * On each tap this receives the stored read list; the list is changed in place and written
     * back, so the field is replaced, not accumulated.
     */
    List watchedIds = new ArrayList();
    /**
     * Used only while nothing is stored under the key: the first tapped id goes here and the list
     * is saved, and later taps read the stored list through watchedIds.
     */
    List localWatchedIds = new ArrayList();
    boolean watchedFromServer;
    public NotificationAdapter(Context context, ArrayList<Slide> items) {
        this.items = items;
        this.context = context;
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        private View parentLayout;
        private TextView title;
        private ImageView profileImage;
        private TextView dateText;
        private TextView commentsText;
        private TextView replyText;
        private ImageView verifiedBadge;
        private ImageView subscriberBadge;
        private ImageView likedIcon;
        RelativeLayout spoilerLayout;
        Button showButton;
        LinearLayout backLayout;

        public NotificationViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.name);
            parentLayout = v.findViewById(R.id.lyt_parent);
            profileImage = v.findViewById(R.id.profile_img);
            dateText = v.findViewById(R.id.date);
            commentsText = v.findViewById(R.id.comments);
            replyText = v.findViewById(R.id.tv_replay);
            verifiedBadge = v.findViewById(R.id.verified);
            spoilerLayout = v.findViewById(R.id.spoil);
            showButton = v.findViewById(R.id.show);
            likedIcon = v.findViewById(R.id.liked_comment);
            subscriberBadge = v.findViewById(R.id.subscriber_badge);
            backLayout=v.findViewById(R.id.back);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public NotificationAdapter.NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        cardView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_notif, parent, false);
        lastHolder = new NotificationViewHolder(cardView);
        return lastHolder;
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        bindNotification(holder, position);
    }

    /**
     * Shows a cancelable dialog with no title bar, sized to fill the screen, pinned to the bottom
     * over a transparent background. Both the close icon and the clicked layout dismiss it. The
     * slide's title is also reused as the screen title for genre and country targets.
     */
    public void showNotificationDialog(String title,String desc,String actionType,String actionId,String actionUrl) {
        Dialog mDialog = new Dialog(context,R.style.PauseDialogdark);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(true);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        mDialog.setContentView(R.layout.dialog_notification);
        RelativeLayout close = (RelativeLayout)mDialog.findViewById(R.id.clicked);
        TextView mTitle=(TextView)mDialog.findViewById(R.id.dialog_title);
        TextView mDesc=(TextView)mDialog.findViewById(R.id.dialog_desc);
        ImageView mImg = (ImageView) mDialog.findViewById(R.id.dialog_close);
        Button backbutton = mDialog.findViewById(R.id.goinapp);

        mDesc.setText(desc);
        mTitle.setText(title);
        mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        // This check is case-sensitive, unlike the branch checks below, so "Nothing" keeps the
        // button visible and a tap on it matches no branch and does nothing.
        if(actionType.equals("nothing")){
            backbutton .setVisibility(View.GONE);
        }

        // Shared by every branch of the click handler below; CONFIG_COLUMN_MANDATORY_LOGIN decides
        // whether detail screens also require LOGGED to be true.
        PrefsManager pref = new PrefsManager(MyAppClass.getContext());
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Branches that return leave this unassigned; only branches that build an intent
                // reach the shared start at the end.
                Intent intent;
                // Type matches ignore case: "Movie", "MOVIE" and "movie" all open DetailsActivity,
                // and vType carries the type as received, e.g. "Movie".
                if (actionType.equalsIgnoreCase("tvseries") || actionType.equalsIgnoreCase("movie")) {
                    if (!pref.getBoolean("CONFIG_COLUMN_MANDATORY_LOGIN")) {
                        intent = new Intent(MyAppClass.getContext(), DetailsActivity.class);
                        intent.putExtra("vType", actionType);
                        intent.putExtra("id", actionId);
                        // NEW_TASK is needed because the start goes through the application
                        // context, not an Activity; CLEAR_TOP drops any screens above an existing
                        // DetailsActivity in that task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    } else {
                        if (pref.getBoolean("LOGGED")) {
                            intent = new Intent(MyAppClass.getContext(), DetailsActivity.class);
                            intent.putExtra("vType", actionType);
                            intent.putExtra("id", actionId);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        } else {
                            // Not logged in: the login screen opens without animation, and the
                            // original target is not kept.
                            intent = new Intent(MyAppClass.getContext(), LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MyAppClass.getContext().startActivity(intent);
                            return;
                        }
                    }
                } else if (actionType.equalsIgnoreCase("webview")) {
                    // Opens the in-app browser on actionUrl; the flags are added at the end.
                    intent = new Intent(MyAppClass.getContext(), WebViewActivity.class);
                    intent.putExtra("url", actionUrl);
                } else if (actionType.equalsIgnoreCase("external_browser")) {
                    // Hands actionUrl as a URI to whichever app handles ACTION_VIEW for it.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(actionUrl));
                } else if (actionType.equalsIgnoreCase("tv")) {
                    // The same login gate as series and movies, but the extras are added after the
                    // gate and the flags at the end.
                    if (!pref.getBoolean("CONFIG_COLUMN_MANDATORY_LOGIN")) {
                        intent = new Intent(MyAppClass.getContext(), DetailsActivity.class);
                    } else {
                        if (pref.getBoolean("LOGGED")) {
                            intent = new Intent(MyAppClass.getContext(), DetailsActivity.class);
                        } else {
                            intent = new Intent(MyAppClass.getContext(), LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MyAppClass.getContext().startActivity(intent);
                            return;
                        }
                    }
                    intent.putExtra("vType", actionType);
                    intent.putExtra("id", actionId);
                } else if (actionType.equalsIgnoreCase("genre")) {
                    // Genre and country differ only in the type extra; id selects the item and the
                    // dialog title becomes the screen title.
                    intent = new Intent(MyAppClass.getContext(), ItemMovieActivity.class);
                    intent.putExtra("id", actionId);
                    intent.putExtra("type", "genre");
                    intent.putExtra("title", title);
                } else if (actionType.equalsIgnoreCase("country")) {
                    intent = new Intent(MyAppClass.getContext(), ItemMovieActivity.class);
                    intent.putExtra("id", actionId);
                    intent.putExtra("type", "country");
                    intent.putExtra("title", title);
                } else if (actionType.equalsIgnoreCase("sub")) {
                    // Only LOGGED is checked here, whatever the mandatory-login setting;
                    // LoginActivity is reached through the shared start, so unlike the gates above
                    // it opens with the animation.
                    if (pref.getBoolean("LOGGED")) {
                        intent = new Intent(MyAppClass.getContext(), SubscriptionActivity.class);
                    } else {
                        intent = new Intent(MyAppClass.getContext(), LoginActivity.class);
                    }
                } else if (actionType.equalsIgnoreCase("music")) {
                    // music and star are recognised but start nothing.
                    return;
                } else if (actionType.equalsIgnoreCase("play")) {
                    // Open the store app page, falling back to the web store
                    try {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + actionUrl));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Bundle animation1 = ActivityOptions.makeCustomAnimation(MyAppClass.getContext(), R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                        MyAppClass.getContext().startActivity(intent, animation1);
                        return;
                    } catch (ActivityNotFoundException exception) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + actionUrl));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Bundle animation1 = ActivityOptions.makeCustomAnimation(MyAppClass.getContext(), R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                        MyAppClass.getContext().startActivity(intent, animation1);
                        return;
                    }
                } else if (actionType.equalsIgnoreCase("star")) {
                    return;
                } else if (actionType.equalsIgnoreCase("share")) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    // The body is two blank lines, then the share_body string, then the value
                    // stored under LANDING_PAGE; if that value is missing, the word null is
                    // appended.
                    String shareBody = "\n\n" + MyAppClass.getContext().getString(R.string.share_body) + Hawk.get("LANDING_PAGE");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share app");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Started from the tapped view's context rather than the application context,
                    // and without the slide animation.
                    view.getContext().startActivity(Intent.createChooser(shareIntent, "Share using"));
                    return;
                } else {
                    // Unknown action types do nothing.
                    return;
                }
                // Series and movies already carry their flags from the branch above
                if (!actionType.equalsIgnoreCase("tvseries") && !actionType.equalsIgnoreCase("movie")) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                // Every branch that reaches this point has built an intent with NEW_TASK set,
                // which startActivity on the application context requires.
                Bundle animation1 = ActivityOptions.makeCustomAnimation(MyAppClass.getContext(), R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                MyAppClass.getContext().startActivity(intent, animation1);
            }
        });

        mDialog.show();
    }

    /**
     * Binds a slide to its row and wires up read tracking; stored ids are matched to slide ids
     * with equals, so they must be saved and read back as the same type.
     */
    public void bindNotification(NotificationViewHolder holder, int position){
        final Slide slide = items.get(position);
        holder.title.setText(slide.getTitle());
        Glide.with(MyAppClass.getContext()).load(slide.getImageLink()).into(holder.profileImage);
        // Reset first because the field is shared between rows.
        watched= false;
        // Start from the unread border; otherwise a recycled row that last showed a read slide
        // would keep the plain stroke.
        holder.backLayout.setBackground(context.getResources().getDrawable(R.drawable.dialog_radiusa_strok3));

        // A linear scan of the stored ids runs on every bind; an absent key means no slide has
        // been read yet.
        List noti= Hawk.get("notofocation_watch");
        if(noti != null) {
            for (int i = 0; i < noti.size(); i++) {
                if (noti.get(i).equals(slide.getId())) {
                    watched = true;
                    // Read rows get the plain stroke; unread rows keep the highlighted one set above.
                    holder.backLayout.setBackground(context.getResources().getDrawable(R.drawable.dialog_radiusa_strok));;
                    break;
                }
            }
        }

        holder.commentsText.setText(slide.getDescription());
        holder.replyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The border changes at once, without waiting for a rebind.
                holder.backLayout.setBackground(context.getResources().getDrawable(R.drawable.dialog_radiusa_strok));;
                showNotificationDialog(slide.getTitle(), slide.getDescription(),slide.getActionType(),slide.getActionId(),slide.getActionUrl());
                // Remember this notification as read
                watchedFromServer = false;
                watchedIds = Hawk.get("notofocation_watch");
                // With a stored list, the id is appended only if it is not already there and then
                // saved, so repeated taps leave one copy; with no stored list, a new one starts
                // from localWatchedIds.
                if (watchedIds != null) {

                    for (int i = 0; i < watchedIds.size(); i++) {
                        if (watchedIds.get(i).equals(slide.getId())) {
                            watchedFromServer = true;
                            break;
                        }
                    }
                    if (watchedFromServer) {

                    } else {
                        watchedIds.add(slide.getId());
                        Hawk.put("notofocation_watch", watchedIds);
                    }
                }else{
                    localWatchedIds.add(slide.getId());
                    Hawk.put("notofocation_watch", localWatchedIds);

                }
            }
        });

    }
    }
