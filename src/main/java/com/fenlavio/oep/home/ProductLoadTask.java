/*
 * Fetches one product's detail in the background and then, on the main thread, fills the
 * fragment's views and shared fields from it. doInBackground calls ProductApi.loadProduct with the
 * fragment's productPropertyId and the stored customer id. onPostExecute writes name, price,
 * stock, favourite state, buy buttons, service text and images into the fragment, and copies
 * several values into ProductDetailFragment's static fields. The fragment starts this task from
 * onActivityCreated only when the network is available. The cart and pay buttons respond only
 * after this runs, because their click listeners are attached here.
 */
package com.fenlavio.oep.home;

import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.activity.AboutProductActivity;
import com.fenlavio.oep.adapter.ImagePagerAdapter;
import com.fenlavio.oep.api.ProductApi;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.common.UserPrefs;
import com.fenlavio.oep.http.HttpStatusException;
import com.fenlavio.oep.result.ProductResult;

import java.io.IOException;

import org.apache.http.ParseException;

final class ProductLoadTask extends AsyncTask {
    final ProductDetailFragment fragment;
    ProductLoadTask(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    private ProductResult requestProduct() {
        try {
            ProductResult result = ProductApi.loadProduct(fragment.productPropertyId,
                    UserPrefs.getCustomerId());
            return result;
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (HttpStatusException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns null on any of the three caught failures, and onPostExecute shows a toast for
        // that case.
        return null;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return requestProduct();
    }

    @Override
    protected final void onPostExecute(Object result) {
        ProductResult locResult = (ProductResult) result;
       try {
           // A null result, or one with no product body, shows a toast and changes nothing else.
           if ((locResult != null) && (locResult.getResult() != null)) {
        	 
               // The comment count on AboutProductActivity is set and shown only when above zero;
               // otherwise it keeps its previous state.
               if(locResult.getResult().getCommentCount()>0){
         		   AboutProductActivity.commentsText.setText(locResult.getResult().getCommentCount() + "");
         		   AboutProductActivity.commentsText.setVisibility(View.VISIBLE);
         	   }
               fragment.nameText.setText(locResult.getResult().getName());
               fragment.subTitleText.setText(locResult.getResult().getSubTitle());
               ProductDetailFragment.favoriteId = locResult.getResult().getFavoriteId();
               // favoriteId 0 means not favourited, so favouriteState becomes 1 and the next
               // toggle adds the favourite. Any other value shows the collected icon and sets the
               // state to 0.
               if(ProductDetailFragment.favoriteId == 0){
               	fragment.favouriteIcon.setBackgroundResource(R.drawable.icon_giftdetail_sz);
               	fragment.favouriteState = 1;
               	
               }else{     //显示收藏 
               	fragment.favouriteIcon.setBackgroundResource(R.drawable.collected);
               	fragment.favouriteState = 0;
               	
               }
               // The price is scaled by 0.01 before formatPrice; for example, 1999 becomes about
               // 19.99.
               fragment.priceText.setText(""+AppUtils.formatPrice(locResult.getResult().getPrice()*0.01));
               fragment.saleCountText.setText(String.valueOf(locResult.getResult().getSaleCount()));
               fragment.brandText.setText(locResult.getResult().getBrand());
               // stockCount also caps the quantity picker in the fragment's onClick.
               fragment.stockCount = locResult.getResult().getStockCount();
               fragment.listState = locResult.getResult().getListState();
               // The buttons get their listeners and become visible only when listState and
               // stockCount are both non-zero. Otherwise showText is shown and the buttons keep
               // their layout state.
               if (0 != fragment.listState) {
                   if (0 != fragment.stockCount) {
                       fragment.addToCartButton.setOnClickListener(fragment);
                       fragment.payButton.setOnClickListener(fragment);
                       fragment.addToCartButton.setVisibility(View.VISIBLE);
                       fragment.payButton.setVisibility(View.VISIBLE);
                   } else {
                       fragment.showText.setText("");
                       fragment.showText.setVisibility(View.VISIBLE);
                   }
               } else {
                   fragment.showText.setText("亲…此商品已下架！");
                   fragment.showText.setVisibility(View.VISIBLE);
               }
               fragment.storeCountText.setText(fragment.stockCount + "");
               fragment.sendAddressText.setText(locResult.getResult().getSupplyPlace());
               if (!TextUtils.isEmpty(locResult.getResult().getService())) {
                   // The service name is followed by a fixed suffix, and only the first
                   // serviceLength characters are coloured; for example, a 4-character name
                   // colours indices 0 to 3.
                   StringBuilder stbspan = new StringBuilder(locResult.getResult().getService() + "提供发货和售后服务");
                   TextView tv = fragment.serviceText;
                   int serviceLength = locResult.getResult().getService().length();
                   int splaceColor = Color.parseColor("#4ead0f");
                   SpannableString spannable = new SpannableString(stbspan.toString());
                   // 设置前景色
                   spannable.setSpan(new ForegroundColorSpan(splaceColor), 0, serviceLength,
                           Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                   tv.setText(spannable);
               }

               // An empty image list leaves the current pager and bullets unchanged.
               if ((locResult.getResult().getProductImages().size() > 0)
                       && (!locResult.getResult().getProductImages().isEmpty())) {
                   // The previous list is cleared before the field is pointed at the newly loaded
                   // list.
                   if ((null != fragment.productImages) && (fragment.productImages.size() > 0)) {
                       fragment.productImages.clear();
                   }
                   fragment.productImages = locResult.getResult().getProductImages();
                   fragment.imageAdapter = new ImagePagerAdapter(fragment.activity, fragment.productImages);
                   fragment.imageViewPager.setAdapter(fragment.imageAdapter);
                   fragment.imageAdapter.notifyDataSetChanged();
                   fragment.imageViewPager.setOnPageChangeListener(new BulletPageListener(fragment));
                   fragment.imageViewPager.setCurrentItem(fragment.currentImageIndex);
                   // Called after the pager is set up so that showBullets builds one bullet per
                   // new image.
                   fragment.showBullets();

               }
               ProductDetailFragment.productName = locResult.getResult().getName();
               ProductDetailFragment.tmallUrl = locResult.getResult().getTmallUrl();
               // Uses the first image's thumbnail path, or an empty string when the product has no
               // images.
               ProductDetailFragment.thumbnailPath = locResult.getResult().getProductImages().isEmpty() ? ""
                       : locResult.getResult().getProductImages().get(0).getThumbnailPath();
               ProductDetailFragment.subTitle = locResult.getResult().getSubTitle();
           } else {
               Toast.makeText(fragment.activity, "", Toast.LENGTH_SHORT).show();
           }
       }catch(Exception e){
    	   // Any exception while updating views is only printed, which can leave the page partly
    	   // filled.
    	   e.printStackTrace();
       }
        super.onPostExecute(result);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
