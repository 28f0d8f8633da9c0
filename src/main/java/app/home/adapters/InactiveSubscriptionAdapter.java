package app.home.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.caltatro.korean.R;
import ir.caltatro.korean.network.model.Subscription;

import java.util.List;

/**
 * Lists the user's past subscriptions (ended or cancelled); they cannot be cancelled.
 */
public class InactiveSubscriptionAdapter extends RecyclerView.Adapter<InactiveSubscriptionAdapter.SubscriptionHolder> {
    private List<Subscription> subscriptions;
    private Context context;

    public InactiveSubscriptionAdapter(List<Subscription> subscriptions, Context context) {
        this.subscriptions = subscriptions;
        this.context = context;
    }

    public class SubscriptionHolder extends RecyclerView.ViewHolder {
        TextView planTitle;
        TextView startDate;
        TextView expireDate;
        Button cancelButton;

        public SubscriptionHolder(View itemView) {
            super(itemView);
            planTitle = itemView.findViewById(R.id.plan_title);
            startDate = itemView.findViewById(R.id.start_date);
            expireDate = itemView.findViewById(R.id.expire_date);
            cancelButton = itemView.findViewById(R.id.cancel_bt);
        }
    }

    @Override
    public int getItemCount() {
        return subscriptions.size();
    }

    @Override
    public SubscriptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.card_subscription, parent, false);
        return new SubscriptionHolder(view);
    }

    @Override
    public void onBindViewHolder(SubscriptionHolder holder, int position) {
        Subscription subscription = subscriptions.get(position);
        holder.planTitle.setText(subscription.getPlanTitle());
        holder.startDate.setText("تاریخ شروع : " + subscription.getStartDate());
        holder.expireDate.setText("تاریخ پایان : " + subscription.getExpireDate());
        holder.cancelButton.setVisibility(View.GONE);
    }
}
