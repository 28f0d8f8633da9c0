/*
 * Binds a list of subscriptions to card rows that show the plan title, start date and expiry date.
 * A row's cancel tap goes to the CancelListener with the subscription id and the row's current
 * position. The constructor also tells the listener at once when the list starts out empty; later
 * changes to the list never make that call again.
 */
package app.home.adapters;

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
 * Lists the user's running subscriptions. A row's cancel button asks the host to confirm the
 * cancellation of that subscription.
 */
public class ActiveSubscriptionAdapter extends RecyclerView.Adapter<ActiveSubscriptionAdapter.SubscriptionHolder> {
    private List<Subscription> subscriptions;
    private CancelListener listener;

    public interface CancelListener {
        void onListEmpty();

        void showCancelConfirmation(String subscriptionId, int position);
    }

    /**
     * The list is held by reference, not copied, and must not be null. onListEmpty fires before
     * the constructor returns, so the listener must already be able to update the host's views at
     * that point.
     */
    public ActiveSubscriptionAdapter(List<Subscription> subscriptions, CancelListener listener) {
        this.subscriptions = subscriptions;
        this.listener = listener;
        if (subscriptions.isEmpty()) {
            listener.onListEmpty();
        }
    }

    public static class SubscriptionHolder extends RecyclerView.ViewHolder {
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_subscription, parent, false);
        return new SubscriptionHolder(view);
    }

    @Override
    public void onBindViewHolder(SubscriptionHolder holder, int position) {
        Subscription subscription = subscriptions.get(position);
        holder.planTitle.setText(subscription.getPlanTitle());
        holder.startDate.setText("تاریخ شروع : " + subscription.getStartDate());
        holder.expireDate.setText("تاریخ پایان : " + subscription.getExpireDate());
        // Set on every bind because InactiveSubscriptionAdapter uses the same holder and layout
        // but hides this button.
        holder.cancelButton.setVisibility(View.VISIBLE);
        // The position is read when the tap happens rather than captured at bind time, so it
        // follows later inserts and removals. It is RecyclerView.NO_POSITION (-1) if the row has
        // left the adapter.
        holder.cancelButton.setOnClickListener(view ->
                listener.showCancelConfirmation(subscription.getId(), holder.getAdapterPosition()));
    }
}
