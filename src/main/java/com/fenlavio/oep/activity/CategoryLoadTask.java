/*
 * Loads product categories off the main thread and appends them to the travel screen's category
 * grid. The background step calls ProductApi with the activity's parentCategoryId and
 * categoryRange; parse, HTTP status and I/O failures are printed and become a null result.
 * onPostExecute runs on the main thread, closes the shared loading dialog, and then either fills
 * the grid or shows a short toast.
 */
package com.fenlavio.oep.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.fenlavio.oep.api.ProductApi;
import com.fenlavio.oep.http.HttpStatusException;
import com.fenlavio.oep.result.ProductCategoryResult;
import com.fenlavio.oep.widget.LoadingDialog;

import java.io.IOException;

import org.apache.http.ParseException;

final class CategoryLoadTask extends AsyncTask {
    final TravelActivity activity;

    CategoryLoadTask(TravelActivity travelActivity) {
        super();
        activity = travelActivity;
    }

    /**
     * Returns null instead of throwing, so onPostExecute handles every failure the same way as an
     * empty answer.
     */
    private ProductCategoryResult loadCategories() {
        ProductCategoryResult result = null;
        try {
            result = ProductApi.loadProductCategories(activity.parentCategoryId, activity.categoryRange);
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
        return loadCategories();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        ProductCategoryResult result = (ProductCategoryResult) obj;

        LoadingDialog.dismissLoading();
        try {
            if (result != null && result.getResult() != null) {
                // Appends to the existing list, so entries from an earlier run stay in place.
                activity.gridProducts.addAll(result.getResult());
                activity.gridAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(activity, "亲.暂无旅游信息!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPostExecute(result);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
