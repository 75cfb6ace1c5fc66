/*
 * Fetches one page of travel products by HTTP POST and appends it to the travel list. onPreExecute
 * shows the shared loading dialog, and the background step sends the activity's order, categoryId,
 * desc, page index and page size. onPostExecute closes the dialog, adds the items and works out
 * the last page from the reported total. nextPage advances after a page only when the total is
 * above ten.
 */
package com.fenlavio.oep.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fenlavio.oep.common.HttpUtil;
import com.fenlavio.oep.result.ProductResult;
import com.fenlavio.oep.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

final class TravelListLoadTask extends AsyncTask {
    final TravelActivity activity;

    TravelListLoadTask(TravelActivity travelActivity) {
        super();
        activity = travelActivity;
    }

    /**
     * Any exception, including one raised while building the request, is printed and gives null.
     */
    private ProductResult loadTravelList() {
        ProductResult result = null;
        try {
            int order = activity.order;
            String categoryId = activity.categoryId;
            int desc = activity.desc;
            int index = activity.nextPage;
            int size = activity.pageSize;

            Map<String, String> params = new HashMap<String, String>();

            // Falls back to page index 1 and page size 10 when the values are not positive.
            if (index <= 0)
                index = 1;
            if (size <= 0)
                size = 10;

            params.put("source", "4");
            params.put("order", String.valueOf(order));
            params.put("categoryId", categoryId);
            params.put("desc", String.valueOf(desc));
            params.put("index", String.valueOf(index)); //从第几页开始获得数据
            params.put("size", String.valueOf(size)); //获得多少条记录
            String url = "http://www.travel-api.example/api/1.0/travel/list";
            result = HttpUtil.post(url, params, ProductResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected final Object doInBackground(Object... objs) {
        return loadTravelList();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        ProductResult result = (ProductResult) obj;
        try {
            LoadingDialog.dismissLoading();

            // A null result or an empty page hides the list and shows a toast. A missing inner
            // result throws here and reaches the catch, which shows the same toast.
            if (result == null || result.getResult().getObjs().size() <= 0) {
                activity.listView.setVisibility(View.GONE);
                Toast.makeText(activity, "亲.暂无旅游信息!", Toast.LENGTH_SHORT).show();
            } else {
                activity.products.addAll(result.getResult().getObjs());
                activity.travelAdapter.notifyDataSetChanged();
                // The page count assumes ten items per page. A total of 25 gives quotient 2 and
                // remainder 5, so lastPage is 3; a total of 20 gives lastPage 2.
                int remainder = result.getResult().getTotal() % 10;
                int quotient = result.getResult().getTotal() / 10;
                // With ten or fewer items in all, the current page is the last one and noMoreData
                // is set.
                if (result.getResult().getTotal() > 10) {
                    activity.lastPage = remainder == 0 ? quotient : quotient + 1;
                    activity.nextPage++;
                } else {
                    activity.lastPage = activity.nextPage;
                    activity.noMoreData = true;
                    activity.listView.footer.hide();
                    activity.listView.setPullLoadEnable(false);
                }
                // These lines run after both branches above.
                activity.listView.footer.show();
                activity.listView.setVisibility(View.VISIBLE);
                activity.listView.setPullLoadEnable(true);
                activity.safeLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Toast.makeText(activity, "亲.暂无旅游信息!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        // With no category chosen and nothing loaded, the category grid and its all-travel label
        // are hidden as well.
        if (TextUtils.isEmpty(activity.categoryId) && activity.products.size() == 0) {
            activity.gridLayout.setVisibility(View.GONE);
            activity.allTravelText.setVisibility(View.GONE);
        }
        super.onPostExecute(result);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        LoadingDialog.showLoading(activity);
    }
}
