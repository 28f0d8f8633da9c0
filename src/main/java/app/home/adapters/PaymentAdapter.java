/*
 * Shows payment records as card_report rows. Each bind sets the name, the date after a
 * single_pay_15 prefix, a fixed title, a fixed second status line and a green verified icon. It
 * also hides the price, the first and third status views and the type view, so rows differ only in
 * name and date. Tapping the name opens DetailsActivity for the payment's video type and id, with
 * a slide animation.
 */
package app.home.adapters;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.caltatro.korean.DetailsActivity;
import ir.caltatro.korean.R;
import ir.caltatro.korean.models.GetpaymentsModel;

import java.util.ArrayList;
import java.util.List;

public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.PaymentViewHolder> {
    /**
     * The constructor replaces this with the caller's list, which is used by reference.
     */
    private List<GetpaymentsModel> payments = new ArrayList<>();
    private Context context;

    public PaymentAdapter(Context context, List<GetpaymentsModel> payments) {
        this.payments = payments;
        this.context = context;
    }

    public class PaymentViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView dateText;
        private TextView priceText;
        private TextView titleText;
        private TextView statusText;
        private TextView typeText;
        private TextView statusTwoText;
        private TextView statusThreeText;
        ImageView verifiedBadge;

        public PaymentViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name);
            titleText = (TextView) itemView.findViewById(R.id.namenio);
            dateText = (TextView) itemView.findViewById(R.id.date);
            statusText = (TextView) itemView.findViewById(R.id.message);
            typeText = (TextView) itemView.findViewById(R.id.status);
            priceText = (TextView) itemView.findViewById(R.id.admin_reply);
            verifiedBadge = (ImageView) itemView.findViewById(R.id.verified);
            statusTwoText = (TextView) itemView.findViewById(R.id.status2);
            statusThreeText = (TextView) itemView.findViewById(R.id.status3);
        }
    }

    @Override
    public int getItemCount() {
        return payments.size();
    }

    @Override
    public PaymentAdapter.PaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cardView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_report, parent, false);
        return new PaymentViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(PaymentViewHolder holder, int position) {
        bindPayment(holder, position);
    }

    /**
     * Visibility is set for every view on each call, so a recycled row can't carry over state from
     * another record.
     */
    public void bindPayment(PaymentAdapter.PaymentViewHolder holder, int position) {
        final GetpaymentsModel payment = payments.get(position);
        holder.nameText.setText(payment.getname());
        // The prefix and date are joined with no separator; a null date shows as the text null.
        holder.dateText.setText(context.getString(R.string.single_pay_15) + payment.getdate());
        // priceText is bound to the admin_reply view and statusText to message; both stay hidden,
        // along with the type and status3 views.
        holder.priceText.setVisibility(View.GONE);
        holder.statusText.setVisibility(View.GONE);
        holder.statusTwoText.setVisibility(View.VISIBLE);
        holder.statusTwoText.setText(context.getString(R.string.single_pay_14));
        holder.titleText.setText(context.getString(R.string.single_pay_13));
        holder.typeText.setVisibility(View.GONE);
        holder.statusThreeText.setVisibility(View.GONE);
        holder.verifiedBadge.setImageResource(R.drawable.ic_baseline_verified_green);
        // Only the name view gets a listener; the rest of the row has none from this code.
        holder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DetailsActivity.class);
                intent.putExtra("vType", payment.getvideo_type());
                intent.putExtra("id", payment.getvideo_id());
                // CLEAR_TOP reuses an existing DetailsActivity in the task by dropping the screens
                // above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The cast requires the adapter to be built with an Activity context; any other
                // context throws ClassCastException on tap.
                Bundle animation1 = ActivityOptions.makeCustomAnimation((Activity) context, R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                context.startActivity(intent, animation1);
            }
        });

    }
}
