/*
 * Binds past subscriptions to the same card layout and holder as ActiveSubscriptionAdapter,
 * filling the plan title and both dates. It takes no listener and hides each row's cancel button.
 */
package app.home.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

import ir.caltatro.korean.R;
import ir.caltatro.korean.network.model.Subscription;

import java.util.List;

/**
 * Lists the user's past subscriptions (ended or cancelled) in the active list's rows; they cannot
 * be cancelled.
 */
public class InactiveSubscriptionAdapter extends RecyclerView.Adapter<ActiveSubscriptionAdapter.SubscriptionHolder> {
    private List<Subscription> subscriptions;
    private Context context;

    public InactiveSubscriptionAdapter(List<Subscription> subscriptions, Context context) {
        this.subscriptions = subscriptions;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return subscriptions.size();
    }

    @Override
    public ActiveSubscriptionAdapter.SubscriptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor instead of the parent's, so the rows
        // take that context's theme.
        View view = LayoutInflater.from(context).inflate(R.layout.card_subscription, parent, false);
        return new ActiveSubscriptionAdapter.SubscriptionHolder(view);
    }

    @Override
    public void onBindViewHolder(ActiveSubscriptionAdapter.SubscriptionHolder holder, int position) {
        Subscription subscription = subscriptions.get(position);
        holder.planTitle.setText(subscription.getPlanTitle());
        holder.startDate.setText("تاریخ شروع : " + subscription.getStartDate());
        holder.expireDate.setText("تاریخ پایان : " + subscription.getExpireDate());
        // GONE also removes the button's space from the row, not only its drawing.
        holder.cancelButton.setVisibility(View.GONE);
    }
}
