/*
 * A bottom sheet that inflates the notification list layout and requests home content from the
 * API. On a status 200 reply it fills the list, through NotificationAdapter, with the slide items
 * of the reply's slider. The progress bar is hidden when the call ends either way; after a failure
 * or any other status the list stays empty.
 */
package dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.home.adapters.NotificationAdapter;

import ir.caltatro.korean.R;
import ir.caltatro.korean.models.home_content.HomeContent;
import ir.caltatro.korean.network.RetrofitClient;
import ir.caltatro.korean.network.apis.HomeContentApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The notifications, opened from the home screen's bell: a bottom sheet listing them with
 * NotificationAdapter, which opens what each one names and marks it read.
 */
public class PaymentDialog extends BottomSheetDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_notif_list, container, false);
        Context context = getContext();
        ProgressBar progress = view.findViewById(R.id.progress);
        RecyclerView list = view.findViewById(R.id.notif_rv);
        list.setLayoutManager(new LinearLayoutManager(context));

        // Retrofit's enqueue runs the request off the main thread and delivers both callbacks on
        // it, so the views can be changed there directly.
        HomeContentApi api = RetrofitClient.getRetrofitInstance().create(HomeContentApi.class);
        api.getnotifContent("YOUR_API_KEY").enqueue(new Callback<HomeContent>() {
            @Override
            public void onResponse(Call<HomeContent> call, Response<HomeContent> response) {
                progress.setVisibility(View.GONE);
                if (response.code() == 200) {
                    list.setAdapter(new NotificationAdapter(context, response.body().getSlider().getSlideArrayList()));
                }
            }

            @Override
            public void onFailure(Call<HomeContent> call, Throwable t) {
                progress.setVisibility(View.GONE);
            }
        });
        return view;
    }
}
