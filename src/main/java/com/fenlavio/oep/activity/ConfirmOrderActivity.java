/*
 * Runs the order confirmation screen. It reads the purchase mode from the launching intent. If the
 * network is up, onCreate starts an AsyncTask and two worker threads, with loading dialogs shown
 * while they run. Static helpers build the HTTP requests for the address list, the product list
 * and order submission from the activity's fields, and fill views from the results. Those mutable
 * fields are the state shared by the screen, its helper classes and onActivityResult, which
 * updates them from the address, invoice and shopping-card screens. onResume attaches listeners
 * and text watchers; onPause detaches the watchers and pending handler callbacks.
 */
package com.fenlavio.oep.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.bean.Address;
import com.fenlavio.oep.bean.FeeItem;
import com.fenlavio.oep.bean.ListNameValue;
import com.fenlavio.oep.common.ApiUrls;
import com.fenlavio.oep.common.AppConfig;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.common.HttpHelper;
import com.fenlavio.oep.common.Md5Util;
import com.fenlavio.oep.common.ScreenUtils;
import com.fenlavio.oep.common.UserPrefs;
import com.fenlavio.oep.widget.LoadingDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Many fields are package-private, and the static helpers take the activity as a parameter. The
 * helpers read and write those fields directly rather than through accessors.
 */
public class ConfirmOrderActivity extends Activity {

    private TextView titleText;
    private TextView backText;

    private RadioGroup payGroup;
    RadioButton onlinePayButton;
    RadioButton arrivePayButton;

    private LinearLayout addressChooseLayout;
    TextView addressEmptyText;
    private RelativeLayout invoiceLayout;
    private TextView invoiceText;
    private TextView settlementText;

    TextView receivePersonText;
    TextView addressPhoneText;
    TextView addressText;
    String payWay = "2";
    /**
     * applyDefaultAddress reads this list and falls back to index 0, so an empty list leaves the
     * address views untouched.
     */
    List<Address> addressList = new ArrayList<Address>();
    /**
     * Id of the delivery address the order ships to. It is set by applyDefaultAddress or by an
     * address result (request 1000), and submitOrder sends it as customerDeliveryId. It stays
     * empty until one of those runs.
     */
    String addressId = "";
    String regionId = "";

    /**
     * Shown while the product load runs. It is created once on first need and reused by onCreate
     * and by the address-result path; loadingDialog2 covers the address load.
     */
    LoadingDialog loadingDialog = null;
    LoadingDialog loadingDialog2 = null;
    Integer screenWidth;
    Integer screenHeight;
    /**
     * Sent as shoppingCartIds whenever buyWay is neither "2" nor "3". onCreate reads it from the
     * intent only in that case.
     */
    String cartIds = "";
    Double totalAmount = (double) 0;
    DisplayImageOptions imageOptions = null;
    /**
     * Set from the invoice result (request 1001). When true, submitOrder sends hasInvoice "1" with
     * invoiceType, accounteeType and accounteeContent; otherwise it sends only hasInvoice "0".
     */
    Boolean invoiceRequested = false;
    String invoiceType = "0";
    String accounteeType = "";
    String accounteeContent = "";
    Double scoreDeduction = (double) 0;
    EditText orderNoteEdit;
    /**
     * Purchase mode from the intent extra "buyway". "2" and "3" choose the single-product
     * parameters in both requests; any other value, null included, chooses the cart-id path.
     */
    String buyWay = "";
    String productPropertyId = "";
    String quantity = "";
    String availableScore = "0";
    String pointsText = "";
    LinearLayout contentContainer;
    TextView productTotalText;
    TextView productTotalLabel;
    TextView freightText;
    TextView payMoneyText;
    private TextView scoreText;
    TextView scoreIsPushText;
    TextView mayScoreText;
    EditText useScoreEdit;
    TextView deductionMoneyText;
    LinearLayout scoreLayout;
    boolean canSubmit;
    int extraIndex;
    private RelativeLayout invoiceCardLayout;
    private TextView invoiceCardText;
    private TextView shoppingCardText;
    private TextView shoppingMoneyText;
    String useCardNo = "";
    String useCardMoney = "";
    /**
     * submitOrder parses this with Double.valueOf, so it must stay a numeric string;
     * Double.valueOf throws on an empty or non-numeric value.
     */
    String useMoneyValue = "0";
    private RelativeLayout useMoneyLayout;
    EditText useMoneyEdit;
    private LinearLayout shoppingCardLayout;
    /**
     * Each call to showDistributionDialog appends every fee item id without clearing the list
     * first, so after two openings each id appears twice.
     */
    ArrayList<Integer> selectedDistributionIds = new ArrayList<Integer>();
    private RelativeLayout distributionWayLayout;
    TextView expressNameText;
    RadioGroup distributionGroup;
    View distributionView;
    /**
     * Delivery options, each with an id and a price in cents. showDistributionDialog builds one
     * row per item, in list order.
     */
    List<FeeItem> feeItems = new ArrayList<FeeItem>();
    private TextView productTotalHintText;
    /**
     * The chosen delivery mode, held as the string form of a fee item id. showDistributionDialog
     * compares against it to mark the checked row, and submitOrder sends it as transportMode.
     */
    String transportMode = "";
    String pendingMode = "";
    /**
     * submitOrder sends this with String.valueOf, so 800 goes out as "800" with no scaling.
     */
    int freight = 0;
    int pendingFreight = 0;
    int scoreRate;
    RelativeLayout useScoreLayout;
    String subscribeNo = "";
    String productName;

    /**
     * Each runnable/handler pair is built with this activity. onPause and onDestroy call
     * removeCallbacks on each pair, which drops any post of that runnable still pending on its
     * handler.
     */
    Runnable productLoadRunnable = new CartLoadRunnable(this);

    Handler productLoadHandler = new CartListHandler(this);

    Runnable addressLoadRunnable = new OrderAddressLoadRunnable(this);

    Handler addressLoadHandler = new AddressListHandler(this);

    Runnable submitRunnable = new OrderSubmitRunnable(this);

    Handler submitHandler = new OrderSubmitHandler(this);

    /**
     * Kept so a new task is started only when none exists or the previous one has finished.
     */
    private LoadAddressTask loadAddressTask;
    private LoadProductsTask loadProductsTask;
    /**
     * onResume creates these watchers and onPause removes them, so repeated pause/resume cycles do
     * not stack watchers on the EditTexts.
     */
    private PointsInputWatcher pointsWatcher;
    private BalanceInputWatcher balanceWatcher;

    /**
     * Builds and shows a modal list of delivery options from feeItems. setCancelable(false) blocks
     * back and outside touches, so the cancel and confirm texts are the only ways to close it. The
     * inflated view and its radio group are stored in the activity's fields.
     */
    static void showDistributionDialog(ConfirmOrderActivity activity) {
        Dialog dialog = new Dialog(activity, R.style.DialogStyle);
        dialog.setCancelable(false);
        activity.distributionView = LayoutInflater.from(activity).inflate(R.layout.dialog_distribution, null);
        activity.distributionGroup = (RadioGroup) activity.distributionView
                .findViewById(R.id.rg_content_container);
        TextView cancelText = (TextView) activity.distributionView.findViewById(R.id.tv_cancel);
        TextView confirmText = (TextView) activity.distributionView.findViewById(R.id.tv_confirm);
        dialog.setContentView(activity.distributionView);
        confirmText.setOnClickListener(new DeliveryMethodConfirmListener(activity, dialog));
        cancelText.setOnClickListener(new DialogDismissListener(activity, dialog));
        for (int i = 0; i < activity.feeItems.size(); i++) {
            FeeItem item = activity.feeItems.get(i);
            Integer id = item.getId();
            Integer price = item.getPrice();
            String transportMode = activity.transportMode;
            View itemView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialog_distribution_item, null);
            RelativeLayout chooseLayout = (RelativeLayout) itemView.findViewById(R.id.rel_choose_distribution);
            // The row layout takes the fee item id as its view id and the price in cents as its
            // tag, so the row view itself carries both the option and its cost.
            chooseLayout.setId(id);
            chooseLayout.setTag(price);
            // Ids are recorded as rows are built, in the same order as feeItems.
            activity.selectedDistributionIds.add(id);
            ImageView chooseIcon = (ImageView) itemView.findViewById(R.id.iv_choose_distribution);
            // icon ids are offset by 1000 from the layout ids
            chooseIcon.setId(id.intValue() + 1000);
            // Subtracting 1000 gives back the fee id. For example, id 1 gets icon id 1001, and
            // that row shows the check icon only when transportMode is "1"; every other row shows
            // the empty ellipse.
            if (String.valueOf(chooseIcon.getId() - 1000).equals(transportMode)) {
                chooseIcon.setBackgroundResource(R.drawable.icon_dispatch_check);
            } else {
                chooseIcon.setBackgroundResource(R.drawable.icon_dispatch_ellipse);
            }
            TextView nameText = (TextView) itemView.findViewById(R.id.tv_name);
            TextView priceText = (TextView) itemView.findViewById(R.id.tv_price);
            // The label depends only on the id: ids 0 and 1 each get their own fixed label, and
            // every other id gets the third label.
            nameText.setText(id.intValue() == 0 ? "快递" : id.intValue() == 1 ? "EMS" : "平邮");
            // Prices are in cents, so 1250 becomes 12.5 before formatPrice. A zero price shows an
            // empty string rather than a formatted zero.
            if (price.intValue() != 0) {
                priceText.setText("" + AppUtils.formatPrice(Double.valueOf(price.intValue() * 0.01)));
            } else {
                priceText.setText("");
            }
            chooseLayout.setOnClickListener(new DeliveryOptionClickListener(activity));
            activity.distributionGroup.addView(itemView);
        }
        dialog.show();
    }

    /**
     * Starts a LoadProductsTask only when none exists or the last one is FINISHED. A call while
     * one is pending or running does nothing.
     */
    final void loadProducts() {
        if (loadProductsTask == null || loadProductsTask.getStatus() == AsyncTask.Status.FINISHED) {
            loadProductsTask = (LoadProductsTask) new LoadProductsTask(this).execute();
        }
    }

    /**
     * Inflates one product row and appends it to contentContainer. Price and total are in cents
     * and are scaled by 0.01 before formatting; for example, total 3990 shows formatPrice(39.9),
     * and count is shown unscaled.
     */
    static void addProductItem(ConfirmOrderActivity activity, Integer productId, String imageUrl, String title,
            Integer price, Integer count, Integer total) {
        View itemView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.oep_order_product_item, null);
        ImageView itemImage = (ImageView) itemView.findViewById(R.id.item_img);
        ImageLoader.getInstance().displayImage(imageUrl, itemImage, activity.imageOptions);
        // The image view's id is replaced by productId, so the row's image can later be found by
        // the product id.
        itemImage.setId(productId);
        ((TextView) itemView.findViewById(R.id.item_title)).setText(title);
        ((TextView) itemView.findViewById(R.id.tv_product_price))
                .setText("" + AppUtils.formatPrice(Double.valueOf(price.intValue() * 0.01)));
        ((TextView) itemView.findViewById(R.id.tv_product_sum)).setText("" + count);
        ((TextView) itemView.findViewById(R.id.tv_product_total))
                .setText("" + AppUtils.formatPrice(Double.valueOf(total.intValue() * 0.01)));
        activity.contentContainer.addView(itemView);
    }

    private Toast toast;

    /**
     * Cancels any toast still showing before making a new one, so rapid calls replace the message
     * instead of queueing toasts one after another.
     */
    final void showToast(String message) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Returns the response string from HttpHelper.request. The signature is the MD5 hex of the
     * current millisecond timestamp. Customer id, token, timestamp and signature are joined by
     * AppUtils.joinParams, in that order, and String.replace puts the result in place of every
     * occurrence of AppConfig.clientCode in the URL template.
     */
    static String requestAddressList(ConfirmOrderActivity activity) {
        String token = UserPrefs.getToken();
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = Md5Util.md5Hex(timestamp + "");
        String[] params = {UserPrefs.getCustomerId(), token, timestamp, sign};
        return new HttpHelper(activity)
                .request(ApiUrls.customerDeliveryQueryUrl.replace(AppConfig.clientCode, AppUtils.joinParams(params)));
    }

    /**
     * Fills the address views, addressId and regionId from addressList. The loop walks entries in
     * order. Each non-default entry (getIdDefault not "1") writes entry 0 into the views and the
     * loop continues. The first default entry writes itself and stops the loop. For [A,
     * B(default)] the views end on B; with no default they end on A. An empty list changes nothing
     * and leaves addressEmptyText visible as before.
     */
    static void applyDefaultAddress(ConfirmOrderActivity activity) {
        for (int i = 0; i < activity.addressList.size(); i++) {
            Address address = activity.addressList.get(i);
            if ("1".equals(address.getIdDefault())) {
                activity.addressEmptyText.setVisibility(View.GONE);
                activity.addressId = String.valueOf(address.getId());
                activity.regionId = String.valueOf(address.getRegionId());
                activity.receivePersonText.setText(address.getReceivePerson());
                activity.addressPhoneText.setText(address.getPhoneNo());
                // Comma-separated region parts are concatenated with no separator, then the street
                // address is appended. For example, region "X,Y" and address "Z" display as "XYZ".
                String[] regionParts = address.getRegionName().split(",");
                StringBuffer buffer = new StringBuffer();
                for (int j = 0; j < regionParts.length; j++) {
                    buffer.append(regionParts[j]);
                }
                activity.addressText.setText(buffer + address.getAddress());
                break;
            } else {
                Address firstAddress = activity.addressList.get(0);
                activity.addressEmptyText.setVisibility(View.GONE);
                activity.addressId = String.valueOf(firstAddress.getId());
                activity.regionId = String.valueOf(firstAddress.getRegionId());
                activity.receivePersonText.setText(firstAddress.getReceivePerson());
                activity.addressPhoneText.setText(firstAddress.getPhoneNo());
                String[] regionParts = firstAddress.getRegionName().split(",");
                StringBuffer buffer = new StringBuffer();
                for (int j = 0; j < regionParts.length; j++) {
                    buffer.append(regionParts[j]);
                }
                activity.addressText.setText(buffer + firstAddress.getAddress());
            }
        }
    }

    /**
     * Builds the product-list request body. Modes "2" and "3" send buyWay, productPropertyId,
     * quantity and customerId; every other mode sends only shoppingCartIds. source "4" is appended
     * last in both cases, and HttpHelper's response string is returned.
     */
    static String requestProductList(ConfirmOrderActivity activity) {
        ArrayList<ListNameValue> list = new ArrayList<>();
        ListNameValue source = new ListNameValue();
        source.setName("source");
        source.setValue("4");
        if (!"2".equals(activity.buyWay) && !"3".equals(activity.buyWay)) {
            ListNameValue cartIdsParam = new ListNameValue();
            cartIdsParam.setName("shoppingCartIds");
            cartIdsParam.setValue(activity.cartIds);
            list.add(cartIdsParam);
        } else {
            ListNameValue buyWayParam = new ListNameValue();
            buyWayParam.setName("buyWay");
            buyWayParam.setValue(activity.buyWay);
            list.add(buyWayParam);
            ListNameValue propertyParam = new ListNameValue();
            propertyParam.setName("productPropertyId");
            propertyParam.setValue(activity.productPropertyId);
            list.add(propertyParam);
            ListNameValue quantityParam = new ListNameValue();
            quantityParam.setName("quantity");
            quantityParam.setValue(activity.quantity);
            list.add(quantityParam);
            ListNameValue customerParam = new ListNameValue();
            customerParam.setName("customerId");
            customerParam.setValue(UserPrefs.getCustomerId());
            list.add(customerParam);
        }
        list.add(source);
        return new HttpHelper(list, activity).request("https://www.mall.example/api/1.0/order/productList");
    }

    /**
     * Collects the order fields as name/value pairs, posts them to the order add endpoint and
     * returns the response string. EditTexts and fields are read at call time, so the request
     * reflects what the screen holds when submission runs.
     */
    static String submitOrder(ConfirmOrderActivity activity) {
        ArrayList<ListNameValue> list = new ArrayList<>();
        ListNameValue source = new ListNameValue();
        source.setName("source");
        source.setValue("4");
        ListNameValue customerParam = new ListNameValue();
        customerParam.setName("customerId");
        customerParam.setValue(UserPrefs.getCustomerId());
        ListNameValue deliveryParam = new ListNameValue();
        deliveryParam.setName("customerDeliveryId");
        deliveryParam.setValue(activity.addressId);
        ListNameValue payWayParam = new ListNameValue();
        payWayParam.setName("payWay");
        payWayParam.setValue(activity.payWay);
        ListNameValue remarkParam = new ListNameValue();
        remarkParam.setName("customerRemark");
        remarkParam.setValue(activity.orderNoteEdit.getText().toString());
        // Invoice details are sent only when an invoice was requested; otherwise a single
        // hasInvoice "0" pair stands in for all four.
        if (activity.invoiceRequested) {
            ListNameValue hasInvoiceParam = new ListNameValue();
            hasInvoiceParam.setName("hasInvoice");
            hasInvoiceParam.setValue("1");
            ListNameValue invoiceTypeParam = new ListNameValue();
            invoiceTypeParam.setName("invoiceType");
            invoiceTypeParam.setValue(activity.invoiceType);
            ListNameValue accounteeTypeParam = new ListNameValue();
            accounteeTypeParam.setName("accounteeType");
            accounteeTypeParam.setValue(activity.accounteeType);
            ListNameValue accounteeContentParam = new ListNameValue();
            accounteeContentParam.setName("accounteeContent");
            accounteeContentParam.setValue(activity.accounteeContent);
            list.add(hasInvoiceParam);
            list.add(invoiceTypeParam);
            list.add(accounteeTypeParam);
            list.add(accounteeContentParam);
        } else {
            ListNameValue hasInvoiceParam = new ListNameValue();
            hasInvoiceParam.setName("hasInvoice");
            hasInvoiceParam.setValue("0");
            list.add(hasInvoiceParam);
        }
        if (!"2".equals(activity.buyWay) && !"3".equals(activity.buyWay)) {
            ListNameValue cartIdsParam = new ListNameValue();
            cartIdsParam.setName("shoppingCartIds");
            cartIdsParam.setValue(activity.cartIds);
            list.add(cartIdsParam);
        } else {
            ListNameValue buyWayParam = new ListNameValue();
            buyWayParam.setName("buyWay");
            // Both direct-purchase modes are submitted with buyWay "2", even when the screen was
            // opened with "3". The product-list request passes buyWay through unchanged.
            buyWayParam.setValue("2");
            list.add(buyWayParam);
            ListNameValue propertyParam = new ListNameValue();
            propertyParam.setName("productPropertyId");
            propertyParam.setValue(activity.productPropertyId);
            list.add(propertyParam);
            ListNameValue quantityParam = new ListNameValue();
            quantityParam.setName("quantity");
            quantityParam.setValue(activity.quantity);
            list.add(quantityParam);
        }
        ListNameValue usedScoreParam = new ListNameValue();
        usedScoreParam.setName("usedScore");
        // An empty points field is sent as "0" rather than as an empty value.
        if (!TextUtils.isEmpty(activity.useScoreEdit.getText().toString())) {
            usedScoreParam.setValue(activity.useScoreEdit.getText().toString());
        } else {
            usedScoreParam.setValue("0");
        }
        ListNameValue freightParam = new ListNameValue();
        freightParam.setName("");
        freightParam.setValue(String.valueOf(activity.freight));
        // The card number and amount are sent only when the amount field has text. The amount sent
        // is useMoneyValue, formatted, not the EditText text itself.
        if (!TextUtils.isEmpty(activity.useMoneyEdit.getText().toString())) {
            ListNameValue cardNoParam = new ListNameValue();
            cardNoParam.setName("useCardNo");
            cardNoParam.setValue(activity.useCardNo);
            list.add(cardNoParam);
        }
        if (!TextUtils.isEmpty(activity.useMoneyEdit.getText().toString())) {
            ListNameValue cardMoneyParam = new ListNameValue();
            cardMoneyParam.setName("useCardMoney");
            cardMoneyParam.setValue(AppUtils.formatPrice(Double.valueOf(activity.useMoneyValue)));
            list.add(cardMoneyParam);
        }
        ListNameValue transportParam = new ListNameValue();
        transportParam.setName("transportMode");
        transportParam.setValue(activity.transportMode);
        ListNameValue subscribeParam = new ListNameValue();
        subscribeParam.setName("subscribeNo");
        subscribeParam.setValue(activity.subscribeNo);
        // Every pair is appended after the invoice and cart/product pairs added above, so those
        // lead the request.
        list.add(subscribeParam);
        list.add(freightParam);
        list.add(usedScoreParam);
        list.add(source);
        list.add(customerParam);
        list.add(deliveryParam);
        list.add(payWayParam);
        list.add(remarkParam);
        list.add(transportParam);
        return new HttpHelper(list, activity).request("https://www.mall.example/api/1.0/order/add");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                String chosenAddressId = data.getStringExtra("addressId");
                String receiverName = data.getStringExtra("name");
                String phone = data.getStringExtra("phone");
                String address = data.getStringExtra("address");
                String regionId = data.getStringExtra("reginId");
                // A returned address id replaces the shown address and reloads products through
                // loadProducts. Without one, products are reloaded on a new worker thread behind
                // the loading dialog, and the shown address stays as it was.
                if (!TextUtils.isEmpty(chosenAddressId)) {
                    addressId = chosenAddressId;
                    this.regionId = regionId;
                    receivePersonText.setText(receiverName);
                    addressPhoneText.setText(phone);
                    addressText.setText(address);
                    addressEmptyText.setVisibility(View.GONE);

                    loadProducts();
                } else {
                    if (loadingDialog == null) {
                        loadingDialog = LoadingDialog.createDialog(this, Gravity.BOTTOM,
                                screenWidth, screenHeight - AppUtils.dip2px(
                                        this.getApplicationContext(), 65.0F), 0);
                        LoadingDialog.setMessage("");
                    }
                    loadingDialog.show();
                    new Thread(productLoadRunnable).start();
                }
            } else if (requestCode == 1001) {
                String isInvoice = data.getStringExtra("isInvoice");
                if ("1".equals(isInvoice)) {
                    // accounteeType and accounteeContent are overwritten only when an invoice is
                    // requested; a "no invoice" result keeps the old values but clears the flag,
                    // so submitOrder ignores them.
                    invoiceRequested = true;
                    accounteeType = data.getStringExtra("accounteeType");
                    accounteeContent = data.getStringExtra("accounteeContent");
                    invoiceText
                            .setText("");
                } else {
                    invoiceRequested = false;
                    invoiceText.setText("");
                }
            } else if (requestCode == 1002) {
                useCardNo = data.getStringExtra("cardNo");
                // Drops the first character of the returned amount, so "X25.00" becomes "25.00".
                // The extra must be non-null and at least one character long.
                useCardMoney = data.getStringExtra("money").substring(1,
                        data.getStringExtra("money").length());
                // useCardNo and useCardMoney are stored either way, but the card views are
                // switched on only when a card number came back.
                if (!TextUtils.isEmpty(useCardNo)) {
                    invoiceCardText.setVisibility(View.GONE);
                    useMoneyLayout.setVisibility(View.VISIBLE);
                    shoppingCardLayout.setVisibility(View.VISIBLE);
                    shoppingCardText.setText(AppUtils.formatCardNo(useCardNo) + "");
                    shoppingMoneyText.setText(useCardMoney);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView; Android throws if it is called
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_confirm_order);

        titleText = (TextView) this.findViewById(R.id.tv_title);
        titleText.setText("");
        backText = (TextView) this.findViewById(R.id.tv_back);
        payGroup = (RadioGroup) this.findViewById(R.id.radioGroup);

        onlinePayButton = (RadioButton) this
                .findViewById(R.id.rb_online_payment);
        // The online-payment button starts checked before onResume attaches the pay group's change
        // listener, so no listener sees this initial check.
        onlinePayButton.setChecked(true);
        arrivePayButton = (RadioButton) this
                .findViewById(R.id.rb_arrive_payment);

        addressChooseLayout = (LinearLayout) this
                .findViewById(R.id.lin_address_choose);
        addressEmptyText = (TextView) this.findViewById(R.id.tv_address_no);

        invoiceLayout = (RelativeLayout) this.findViewById(R.id.rel_invoice);
        invoiceText = (TextView) this.findViewById(R.id.tv_invoice);
        invoiceText.setText("");

        settlementText = (TextView) this.findViewById(R.id.tv_settlement);

        receivePersonText = (TextView) this
                .findViewById(R.id.textview_receivePerson);
        addressPhoneText = (TextView) this.findViewById(R.id.tv_address_phone);
        addressText = (TextView) this.findViewById(R.id.textView_address);

        orderNoteEdit = (EditText) ConfirmOrderActivity.this
                .findViewById(R.id.et_order_note);
        productTotalText = (TextView) ConfirmOrderActivity.this
                .findViewById(R.id.tv_product_total);
        productTotalLabel = (TextView) ConfirmOrderActivity.this
                .findViewById(R.id.text_product_total);
        productTotalLabel.getPaint().setFakeBoldText(true);
        freightText = (TextView) ConfirmOrderActivity.this
                .findViewById(R.id.tv_freight);
        payMoneyText = (TextView) ConfirmOrderActivity.this
                .findViewById(R.id.tv_pay_money);
        payMoneyText.getPaint().setFakeBoldText(true);
        contentContainer = (LinearLayout) ConfirmOrderActivity.this
                .findViewById(R.id.lin_content_container);
        scoreText = (TextView) ConfirmOrderActivity.this
                .findViewById(R.id.tv_score);
        scoreIsPushText = (TextView) ConfirmOrderActivity.this
                .findViewById(R.id.tv_score_ispush);
        scoreIsPushText.setTag("1");
        mayScoreText = (TextView) ConfirmOrderActivity.this
                .findViewById(R.id.tv_may_score);
        useScoreEdit = (EditText) ConfirmOrderActivity.this
                .findViewById(R.id.et_use_score);
        deductionMoneyText = (TextView) ConfirmOrderActivity.this
                .findViewById(R.id.tv_deduction_money);
        scoreLayout = (LinearLayout) findViewById(R.id.lin_score);

        useScoreLayout = (RelativeLayout) findViewById(R.id.rel_isuse_score);

        invoiceCardLayout = (RelativeLayout) findViewById(R.id.rel_invoice_card);
        invoiceCardText = (TextView) findViewById(R.id.tv_invoice_card);
        shoppingCardText = (TextView) findViewById(R.id.tv_shopping_card);
        shoppingMoneyText = (TextView) findViewById(R.id.tv_shopping_money);

        useMoneyLayout = (RelativeLayout) findViewById(R.id.rel_isuse_money);
        useMoneyEdit = (EditText) findViewById(R.id.et_use_money);

        shoppingCardLayout = (LinearLayout) findViewById(R.id.lin_shopping_card);

        distributionWayLayout = (RelativeLayout) this
                .findViewById(R.id.rel_distribution_way);
        expressNameText = (TextView) this.findViewById(R.id.tv_express_name);

        productTotalHintText = (TextView) ConfirmOrderActivity.this
                .findViewById(R.id.tv_product_total_hint);

        Intent intent = this.getIntent();

        buyWay = intent.getStringExtra("buyway");
        // Modes "2" and "3" carry one product's property id, quantity and subscribeNo. Any other
        // mode, including a missing extra, reads cart ids instead.
        if ("2".equals(buyWay) || "3".equals(buyWay)) {
            productPropertyId = intent.getStringExtra("productPropertyId");
            quantity = intent.getStringExtra("quantity");
            subscribeNo = intent.getStringExtra("subscribeNo");
        } else {
            cartIds = intent.getStringExtra("");
        }
        if ("3".equals(buyWay)) {
            productTotalHintText.setText("");
        } else {
            productTotalHintText.setText("");
        }

        if (AppUtils.isNetworkAvailable(this.getApplicationContext())) {
            // Screen size is read only on this path. The loading dialogs are sized to the full
            // width and to the height minus 65 dp.
            screenWidth = ScreenUtils.getScreenWidth(this);
            screenHeight = ScreenUtils.getScreenHeight(this);

            if (loadAddressTask == null
                    || loadAddressTask.getStatus() == AsyncTask.Status.FINISHED) {
                loadAddressTask = (LoadAddressTask) new LoadAddressTask(this)
                        .execute();
            }

            // Created once; the address-result path in onActivityResult reuses the same instance.
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog.createDialog(this, Gravity.BOTTOM,
                        screenWidth, screenHeight - AppUtils.dip2px(
                                this.getApplicationContext(), 65.0F), 0);
                LoadingDialog.setMessage("");
            }
            loadingDialog.show();
            new Thread(productLoadRunnable).start();

            // Images are cached in memory and on disc, show icon_default01 while loading, and
            // decode as RGB_565, which uses half the memory per pixel of ARGB_8888.
            imageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory().cacheOnDisc()
                    .showStubImage(R.drawable.icon_default01).resetViewBeforeLoading().bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

            // A separate dialog instance covers the address load, leaving loadingDialog for
            // products.
            if (loadingDialog2 == null) {
                loadingDialog2 = LoadingDialog.createDialog(this, Gravity.BOTTOM,
                        screenWidth, screenHeight - AppUtils.dip2px(
                                this.getApplicationContext(), 65.0F), 0);
                LoadingDialog.setMessage("");
            }
            loadingDialog2.show();
            new Thread(addressLoadRunnable).start();
        } else {
            showToast("");
            // Finishing here means onResume still runs once before the activity is torn down,
            // since finish inside onCreate skips straight toward onDestroy only after the
            // lifecycle call returns.
            ConfirmOrderActivity.this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        productLoadHandler.removeCallbacks(productLoadRunnable);
        addressLoadHandler.removeCallbacks(addressLoadRunnable);
        submitHandler.removeCallbacks(submitRunnable);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            this.finish();
            this.overridePendingTransition(0, R.anim.new_dync_out_to_left);
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Removes pending posts of each runnable and detaches both watchers, pairing with the new
        // instances added in onResume.
        productLoadHandler.removeCallbacks(productLoadRunnable);
        addressLoadHandler.removeCallbacks(addressLoadRunnable);
        submitHandler.removeCallbacks(submitRunnable);
        useScoreEdit.removeTextChangedListener(pointsWatcher);
        useMoneyEdit.removeTextChangedListener(balanceWatcher);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // All click and change listeners are set again on every resume, replacing the previous
        // ones. The two text watchers are new objects each time; useMoneyEdit is also handed to
        // its watcher's constructor.
        backText.setOnClickListener(new BackClickListener(this));

        payGroup.setOnCheckedChangeListener(new PayModeChangeListener(this));

        addressChooseLayout.setOnClickListener(new ChooseAddressClickListener(this));

        invoiceLayout.setOnClickListener(new InvoiceClickListener(this));

        settlementText
                .setOnClickListener(new SubmitOrderListener(this));

        scoreIsPushText
                .setOnClickListener(new ScoreToggleListener(this));

        invoiceCardLayout.setOnClickListener(new ShoppingCartOpenListener(this));
        pointsWatcher = new PointsInputWatcher(this);
        balanceWatcher = new BalanceInputWatcher(this, useMoneyEdit);
        useScoreEdit.addTextChangedListener(pointsWatcher);
        useMoneyEdit.addTextChangedListener(balanceWatcher);

        distributionWayLayout.setOnClickListener(new DistributionWayClickListener(this));
    }
}
