/*
 * Binds a shopping card to the current customer. onPreExecute shows the shared loading indicator,
 * doInBackground posts the customer id, card number and password, and onPostExecute reads the
 * reply and then dismisses the indicator on every path. A successful reply sets RESULT_OK and
 * finishes the AddShoppingCard screen; any other reply only shows a toast.
 */
package com.fenlavio.oep.activity;

import android.app.Activity;
import android.os.AsyncTask;

import com.fenlavio.oep.common.HttpUtil;
import com.fenlavio.oep.common.UserPrefs;
import com.fenlavio.oep.http.HttpStatusException;
import com.fenlavio.oep.result.ShoppingCardResult;
import com.fenlavio.oep.widget.LoadingDialog;

import java.io.IOException;
import java.util.HashMap;

import org.apache.http.ParseException;

final class AddShoppingCardTask extends AsyncTask
{
  final AddShoppingCard card;
  
  AddShoppingCardTask(AddShoppingCard card)
  {
    this.card = card;
  }
  
  /**
   * Any parse, HTTP-status or I/O failure is printed and turned into null, which onPostExecute
   * treats as no reply.
   */
  private ShoppingCardResult requestAddCard()
  {
    try
    {
      String customerId = UserPrefs.getCustomerId();
      String cardNo = this.card.cardNumber;
      String cardPassword = this.card.cardPassword;
      HashMap params = new HashMap();
      params.put("customerId", customerId);
      params.put("cardNo", cardNo);
      params.put("cardPassword", cardPassword);
      return HttpUtil.post("http://www.mall-service.example/api/1.0/shoppingCard/add", params, ShoppingCardResult.class);
    }
    catch (ParseException e)
    {
      e.printStackTrace();
    }
    catch (HttpStatusException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return null;
  }
  
  @Override
  protected final Object doInBackground(Object... params)
  {
    return requestAddCard();
  }
  
  @Override
  protected final void onPostExecute(Object data)
  {
    ShoppingCardResult result = (ShoppingCardResult)data;
    // On a null result no toast is shown, but the indicator is still dismissed below.
    if (result != null) {
      try
      {
        // Status 1 means success; otherwise msg_code picks the message, with 3 meaning the card is
        // already bound. A null msg_code makes intValue throw, and the catch turns that into a
        // toast.
        if (result.getStatus() == 1)
        {
          this.card.showToast("");
          this.card.setResult(Activity.RESULT_OK);
          this.card.finish();
        }
        else if (result.getMsg_code().intValue() == 2)
        {
          this.card.showToast("");
        }
        else if (result.getMsg_code().intValue() == 3)
        {
          this.card.showToast("该卡已绑定！");
        }
        else
        {
          this.card.showToast("");
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
        this.card.showToast("");
      }
    }
    LoadingDialog.dismissLoading();
  }
  
  @Override
  protected final void onPreExecute()
  {
    LoadingDialog.showLoading(this.card);
  }
}
