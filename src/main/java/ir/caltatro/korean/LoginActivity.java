/*
 * Sends the trimmed e-mail and the untouched password to the login API. On a status 200 reply
 * whose body has status "success", it writes the user's id, name, e-mail, image URL and a
 * logged-in flag through PrefsManager, starts SplashScreenActivity and finishes this task's
 * activities. The sign-in button is disabled while the request is in flight and re-enabled on
 * every outcome.
 */
package ir.caltatro.korean;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import ir.caltatro.korean.network.RetrofitClient;
import ir.caltatro.korean.network.apis.LoginApi;
import ir.caltatro.korean.network.model.User;
import ir.caltatro.korean.utils.MessageDialog;
import ir.caltatro.korean.utils.PrefsManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-in with e-mail and password. A good pair stores the user under the keys the other screens
 * read and restarts at the splash screen, which loads the user's subscription and opens
 * MainActivity; a wrong one shows the server's message and stores nothing.
 */
public class LoginActivity extends AppCompatActivity {

    EditText emailInput, passwordInput;
    Button signInButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        emailInput = findViewById(R.id.email);
        passwordInput = findViewById(R.id.password);
        signInButton = findViewById(R.id.signin);
        signInButton.setOnClickListener(v -> onSignInClick(v));
    }

    private void onSignInClick(View view) {
        // Stops a second tap from sending a duplicate request before the reply arrives.
        signInButton.setEnabled(false);
        LoginApi api = RetrofitClient.getRetrofitInstance().create(LoginApi.class);
        // The password is not trimmed, so spaces at its ends count as part of it.
        Call<User> call = api.login("API_KEY_PLACEHOLDER", emailInput.getText().toString().trim(), passwordInput.getText().toString());
        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                signInButton.setEnabled(true);
                User user = response.body();
                // user is null-checked before getStatus. A non-200 reply has a null body in
                // Retrofit, so it fails both branches and shows no message.
                if (response.code() == 200 && user != null && user.getStatus().equals("success")) {
                    PrefsManager prefs = new PrefsManager(getApplicationContext());
                    prefs.putString("USER_COLUMN_USER_ID", user.getUserId());
                    prefs.putString("USER_COLUMN_NAME", user.getName());
                    prefs.putString("USER_COLUMN_EMAIL", user.getEmail());
                    prefs.putString("USER_COLUMN_PROFILE_IMAGE_URL", user.getImageUrl());
                    prefs.putBoolean("LOGGED", true);

                    Intent intent = new Intent(LoginActivity.this, SplashScreenActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    // finishAffinity ends this activity and those below it in the task, so
                    // pressing back from the splash flow cannot return here.
                    finishAffinity();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                } else if (user != null) {
                    new MessageDialog(LoginActivity.this).showError(user.getMessage());
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                signInButton.setEnabled(true);
                // Network and parsing errors land here; the throwable's message is shown as it is
                // and may be null.
                new MessageDialog(LoginActivity.this).showError(t.getMessage());
            }
        });
    }
}
