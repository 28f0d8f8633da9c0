/*
 * Lists GetReportsModel entries as cards showing a name, a date, optional request text, an
 * optional admin reply and a status. bindReport colors the fixed label at the start of the message
 * and reply with a span. It maps the status string to one of three status views plus an icon, and
 * makes the name open DetailsActivity for the report's video. The context given to the constructor
 * must be an Activity, because the tap handler casts it to build the transition animation.
 */
package app.home.adapters;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.caltatro.korean.DetailsActivity;
import ir.caltatro.korean.R;
import ir.caltatro.korean.models.GetReportsModel;

import java.util.ArrayList;
import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter {

    private List reports;
    private final List<ReportViewHolder> itemHolderArrayList = new ArrayList<>();
    private Context context;







    /**
     * context is used to start DetailsActivity and is cast to Activity there. reports is held by
     * reference.
     */
    public ReportAdapter(Context context, List reports) {

        this.reports = reports;
        this.context = context;

    }



    @Override
    public int getItemCount() {
        return reports.size();
    }





    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder creates only ReportViewHolder, so this cast holds.
        final ReportViewHolder reportHolder = (ReportViewHolder) holder;
        bindReport(reportHolder, position);
    }


    /**
     * Holds three separate status views. After every bind exactly one of them is visible.
     */
    public class ReportViewHolder extends RecyclerView.ViewHolder {


        private TextView nameView;
        private TextView dateView;
        private TextView messageView;
        private TextView statusView;
        private TextView adminReplyView;
        ImageView verifiedIcon;
        private TextView status2View;
        private TextView status3View;



        public ReportViewHolder(View view) {
            super(view);

            nameView = (TextView) view.findViewById(R.id.name);
            dateView = (TextView) view.findViewById(R.id.date);
            messageView = (TextView) view.findViewById(R.id.message);
            statusView = (TextView) view.findViewById(R.id.status);
            adminReplyView = (TextView) view.findViewById(R.id.admin_reply);
            verifiedIcon = (ImageView) view.findViewById(R.id.verified);
            status2View = (TextView) view.findViewById(R.id.status2);
            status3View = (TextView) view.findViewById(R.id.status3);



        }
    }


    /**
     * Each optional section sets its visibility both ways, so a recycled card never keeps a
     * previous report's message or reply.
     */
    public void bindReport(final ReportViewHolder reportHolder, final int position) {

        final GetReportsModel report = (GetReportsModel) reports.get(position);

        String nameStr = report.getname();

        reportHolder.nameView.setText(nameStr);




        reportHolder.dateView.setText("تاریخ : " + report.getdate());


        // A row without a reply hides the view; a row with one shows it again, as its holder may
        // have been hidden for an earlier row.
        if (report.getadmin_reply() != null && !report.getadmin_reply().equals("")) {
            reportHolder.adminReplyView.setVisibility(View.VISIBLE);

            String adminReplyStr = "پاسخ پشتیبانی : " + report.getadmin_reply();
            Spannable WordtoSpan = new SpannableString(adminReplyStr);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span. Only
            // characters 0 through 14 of the combined string are green.
            WordtoSpan.setSpan(new ForegroundColorSpan(Color.GREEN), 0, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            reportHolder.adminReplyView.setText(WordtoSpan, TextView.BufferType.SPANNABLE);
        }else{
            reportHolder.adminReplyView.setVisibility(View.GONE);
        }

        // Same pattern as the reply: the view shows only for non-empty text, and its first 13
        // characters are colored cyan.
        if (report.getmessage() != null && !report.getmessage().equals("")) {
            reportHolder.messageView.setVisibility(View.VISIBLE);

            String messageStr = "متن درخواست : " + report.getmessage();
            Spannable WordtoSpan = new SpannableString(messageStr);
            WordtoSpan.setSpan(new ForegroundColorSpan(Color.CYAN), 0, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            reportHolder.messageView.setText(WordtoSpan, TextView.BufferType.SPANNABLE);
        }else{
            reportHolder.messageView.setVisibility(View.GONE);
        }


        // "pending" shows the first status view, "resolved" shows the second, and any other value,
        // including an unknown one, shows the third. Every branch hides the other two and sets a
        // matching icon.
        if (report.getstatus().equals("pending")) {
            reportHolder.statusView.setVisibility(View.VISIBLE);
            reportHolder.status2View.setVisibility(View.GONE);
            reportHolder.status3View.setVisibility(View.GONE);
            reportHolder.verifiedIcon.setImageResource(R.drawable.ic_baseline_new_releases_24);
        } else if (report.getstatus().equals("resolved")) {
            reportHolder.status2View.setVisibility(View.VISIBLE);
            reportHolder.statusView.setVisibility(View.GONE);
            reportHolder.status3View.setVisibility(View.GONE);
            reportHolder.verifiedIcon.setImageResource(R.drawable.ic_baseline_verified_green);

        } else {
            reportHolder.status3View.setVisibility(View.VISIBLE);
            reportHolder.status2View.setVisibility(View.GONE);
            reportHolder.statusView.setVisibility(View.GONE);
            reportHolder.verifiedIcon.setImageResource(R.drawable.ic_baseline_cancel_24);

        }


        reportHolder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The video type and ID from the report tell DetailsActivity which video to open.
                Intent intent = new Intent(context, DetailsActivity.class);
                intent.putExtra("vType", report.getvideo_type());
                intent.putExtra("id", report.getvideo_id());

                // setFlags replaces any existing flags. CLEAR_TOP finishes activities above an
                // existing DetailsActivity in the task, so it comes to the front instead of
                // stacking.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // Throws ClassCastException unless the constructor's context is an Activity.
                Bundle bndlanimation = ActivityOptions.makeCustomAnimation((Activity) context, R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                context.startActivity(intent, bndlanimation);





            }
        });


    }


    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the card its layout params while leaving
        // attachment to RecyclerView.
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_report, parent, false);




        return new ReportViewHolder(itemView);
    }


}
