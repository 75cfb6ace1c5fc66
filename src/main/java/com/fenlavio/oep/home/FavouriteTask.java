/*
 * Toggles the product's favourite flag on the server in the background, then flips the icon and
 * the local state when the call succeeds. onPreExecute shows the shared loading dialog.
 * doInBackground calls ProductApi.toggleFavorite with the stored customer id, the fragment's
 * productPropertyId and its current favouriteState. onPostExecute dismisses the dialog and, on
 * status 1, inverts favouriteState and the static favoriteId. ProductLoadTask sets the starting
 * favouriteState, and the fragment starts a new task only when none exists or the last one has
 * finished.
 */
package com.fenlavio.oep.home;

import android.os.AsyncTask;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.api.ProductApi;
import com.fenlavio.oep.common.UserPrefs;
import com.fenlavio.oep.http.HttpStatusException;
import com.fenlavio.oep.widget.LoadingDialog;
import com.fenlavio.oep.result.ProductResult;

import java.io.IOException;

import org.apache.http.ParseException;

final class FavouriteTask extends AsyncTask {
    final ProductDetailFragment fragment;
    FavouriteTask(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    private ProductResult requestFavourite() {
        try {
            int customerId = Integer.parseInt(UserPrefs.getCustomerId());
            ProductResult result = ProductApi.toggleFavorite(customerId, fragment.productPropertyId,
                    fragment.favouriteState);
            return result;
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (HttpStatusException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Any of the three caught failures returns null, and onPostExecute reports that with a
        // short toast.
        return null;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return requestFavourite();
    }

    @Override
    protected final void onPostExecute(Object result) {
        ProductResult productResult = (ProductResult) result;
        try {
            LoadingDialog.dismissLoading();
            if (null != productResult) {
                // A status other than 1 leaves the icon and state untouched and shows no message.
                if (productResult.getStatus() == 1) {
                    // A favouriteState of 1 means the request just sent added the favourite. The
                    // icon switches to collected, the state becomes 0 so the next tap removes it,
                    // and favoriteId becomes 1. The else branch mirrors this: state 0 becomes 1
                    // and favoriteId becomes 0.
                    if (fragment.favouriteState == 1) {
                        fragment.favouriteIcon.setBackgroundResource(R.drawable.collected);
                        Toast.makeText(fragment.activity, "", Toast.LENGTH_SHORT).show();
                        fragment.favouriteState = 0;
                        ProductDetailFragment.favoriteId = 1;
                    } else {
                        fragment.favouriteIcon.setBackgroundResource(R.drawable.icon_giftdetail_sz);
                        Toast.makeText(fragment.activity, "", Toast.LENGTH_SHORT).show();
                        fragment.favouriteState = 1;
                        ProductDetailFragment.favoriteId = 0;
                    }
                }
            } else {
                Toast.makeText(fragment.activity, "", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Exceptions while updating views are only printed; the task still finishes normally.
            e.printStackTrace();
        }

        super.onPostExecute(result);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        LoadingDialog.showLoading(fragment.activity);
    }
}
