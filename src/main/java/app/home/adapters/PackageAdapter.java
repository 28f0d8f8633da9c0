/*
 * Lists subscription packages as text rows and reports the tapped package to a listener. Each row
 * reads "name - price currency", passed through PriceFormatter.format. The listener is optional
 * and set after construction, and taps made before it is set are ignored.
 */
package app.home.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.caltatro.korean.R;
import ir.caltatro.korean.network.model.Package;
import ir.caltatro.korean.utils.PriceFormatter;

import java.util.List;

public class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.PackageViewHolder> {
    /**
     * Untyped list; elements are cast to Package on bind and on tap.
     */
    private List items;
    private Context context;
    private PackageSelectListener listener;
    private String currency;

    public PackageAdapter(Context context, List items,String currency) {
        this.context = context;
        this.items = items;
        this.currency = currency;
    }

    public class PackageViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        TextView text;

        public PackageViewHolder(View view) {
            super(view);
            layout = (LinearLayout) view.findViewById(R.id.linear_layout);
            text = (TextView) view.findViewById(R.id.package_tv);

            // Attached once per holder; getAdapterPosition is read at tap time, so a recycled
            // holder reports the package it currently shows.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // listener is read on each tap, so setting it after rows exist still takes
                    // effect.
                    if (listener != null) {
                        listener.onPackageSelected((Package) items.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public PackageAdapter.PackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cardView = LayoutInflater.from(context).inflate(R.layout.layout_package_item_2, parent, false);
        return new PackageViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(PackageViewHolder holder, int position) {
        bindPackage(holder, position);
    }

    public void bindPackage(PackageAdapter.PackageViewHolder holder, int position) {
        Package pack = (Package) items.get(position);
        // Null entries are skipped; e.g. name Gold, price 100 and currency USD give "Gold - 100
        // USD" before formatting.
        if (pack != null) {
            String text = pack.getName() + " - " + pack.getPrice() + " " + currency;
            holder.text.setText(PriceFormatter.format(text));
        }
    }

    public void setOnPackageSelectListener(PackageSelectListener listener) {
        this.listener = listener;
    }

    public interface PackageSelectListener {
        void onPackageSelected(Package pack);
    }
}
