/*
 * Runs when the sign-out confirmation is accepted. It enqueues a logout request for the current
 * user and device, then clears local login state at once without waiting for the reply, and
 * restarts the app from the splash screen. It uses the fragment for its context, its activity and
 * its cached MainActivity, so the fragment must still be attached when the button is pressed.
 */
package app.search;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import ir.caltatro.korean.SplashScreenActivity;
import ir.caltatro.korean.network.RetrofitClient;
import ir.caltatro.korean.network.apis.HomeContentApi;
import ir.caltatro.korean.network.model.RatingModel;
import ir.caltatro.korean.utils.PrefsManager;
import ir.caltatro.korean.utils.ConnectionUtils;
import ir.caltatro.korean.utils.MessageDialog;

import retrofit2.Call;

class LogoutListener implements DialogInterface.OnClickListener {
    final AccountFragment accountFragment;
    final PrefsManager userPrefs;

    LogoutListener(AccountFragment accountFragment, PrefsManager preferenceManager) {
        this.accountFragment = accountFragment;
        this.userPrefs = preferenceManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Context context = accountFragment.getContext();
        // ANDROID_ID is sent along with the user id, so the request names this device.
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        HomeContentApi api = RetrofitClient.getRetrofitInstance().create(HomeContentApi.class);
        // The user id is read here, before it is removed from PrefsManager below; swapping these
        // steps would send whatever remains after the removal.
        Call<RatingModel> call = api.setlog_ot_user(
                "API_KEY_PLACEHOLDER",
                userPrefs.getString("USER_COLUMN_USER_ID"),
                deviceId
        );
        call.enqueue(new LogoutCallback(LogoutListener.this));

        // Success is shown right after enqueueing, whatever the request's outcome.
        new MessageDialog(accountFragment.getContext()).showSuccess("خروج از حساب با موفقیت انجام شد.");

        // A separate login_status preference file is also set to false, next to the PrefsManager
        // flags.
        SharedPreferences loginStatus = accountFragment.getActivity().getSharedPreferences("login_status", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = loginStatus.edit();
        editor.putBoolean("login_status", false);
        editor.apply();
        editor.commit();

        // Removes the profile and subscription keys and sets LOGGED to false, the flag the account
        // screen reads.
        PrefsManager sharedPrefs = new PrefsManager(accountFragment.getContext());
        sharedPrefs.remove("USER_COLUMN_NAME");
        sharedPrefs.remove("USER_COLUMN_EMAIL");
        sharedPrefs.remove("USER_COLUMN_STATUS");
        sharedPrefs.remove("USER_COLUMN_PROFILE_IMAGE_URL");
        sharedPrefs.remove("USER_COLUMN_USER_ID");
        sharedPrefs.remove("SUBS_COLUMN_EXPIRE_TIME_ST");
        sharedPrefs.putBoolean("LOGGED", false);

        ConnectionUtils.onLogout(accountFragment.getActivity());
        // finishAffinity on the host closes this task's activities, so the splash activity starts
        // with the signed-out state.
        Intent intent = new Intent(accountFragment.getActivity(), SplashScreenActivity.class);
        accountFragment.startActivity(intent);
        accountFragment.mainActivity.finishAffinity();
    }
}
