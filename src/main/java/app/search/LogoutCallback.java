/*
 * Receives the reply to the logout request that LogoutListener enqueues. Neither callback changes
 * any state, so the local sign-out, already done, does not depend on the reply.
 */
package app.search;

import ir.caltatro.korean.network.model.RatingModel;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

class LogoutCallback implements Callback<RatingModel> {
    final LogoutListener logoutListener;

    LogoutCallback(LogoutListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    @Override
    public void onResponse(Call<RatingModel> call, Response<RatingModel> response) {
        // The comparison result is discarded. An error status comes with no body.
        if (response.body() != null)
            response.body().getStatus().equalsIgnoreCase("success");
    }

    /**
     * Failures are ignored.
     */
    @Override
    public void onFailure(Call<RatingModel> call, Throwable th) {
    }
}
