/*
 * Sends a collect or uncollect request for the product on the travel intro screen and updates its
 * collect button from the reply. onPreExecute shows the shared loading dialog. The request runs in
 * the background with the stored customer id, productId and collectState, and onPostExecute closes
 * the dialog. On a reply with status 1, the button image is switched and collectState and
 * favoriteId are flipped, so the next tap sends the other value.
 */
package com.fenlavio.oep.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.api.ProductApi;
import com.fenlavio.oep.common.UserPrefs;
import com.fenlavio.oep.http.HttpStatusException;
import com.fenlavio.oep.result.ProductResult;
import com.fenlavio.oep.widget.LoadingDialog;

import java.io.IOException;

import org.apache.http.ParseException;

final class CollectToggleTask extends AsyncTask {
    final TravelIntroActivity activity;

    CollectToggleTask(TravelIntroActivity travelIntroActivity) {
        super();
        activity = travelIntroActivity;
    }

    /**
     * Parse, HTTP status and I/O failures are printed and give null. The customer id is turned
     * into an int with Integer.parseInt before the call.
     */
    private ProductResult toggleCollect() {
        ProductResult result = null;
        try {
            result = ProductApi.toggleFavorite(Integer.parseInt(UserPrefs.getCustomerId()), activity.productId, activity.collectState);

        } catch (ParseException e) {
            e.printStackTrace();
        } catch (HttpStatusException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected final Object doInBackground(Object... objs) {
        return toggleCollect();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        ProductResult result = (ProductResult) obj;
        try {
            LoadingDialog.dismissLoading();
            if (result != null) {
                // Any status other than 1 leaves the button and collectState unchanged and shows
                // the server's message text.
                if (result.getStatus() == 1) {
                    // After a successful request sent with collectState 1, the button gets the
                    // collected image and the state becomes 0 for the next tap. The other branch
                    // does the reverse.
                    if (activity.collectState == 1) {
                        activity.collectButton.setBackgroundResource(R.drawable.show_collected);
                        Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                        activity.collectState = 0;
                        activity.favoriteId = 1;
                    } else {
                        activity.collectButton.setBackgroundResource(R.drawable.show_collect);
                        Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                        activity.collectState = 1;
                        activity.favoriteId = 0;
                    }
                } else {
                    Toast.makeText(activity, result.getMsg_content(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPostExecute(result);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        LoadingDialog.showLoading(activity);
    }
}
