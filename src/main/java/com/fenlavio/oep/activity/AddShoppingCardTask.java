package com.fenlavio.oep.activity;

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
  
  private ShoppingCardResult requestAddCard()
  {
    try
    {
      String str = UserPrefs.getCustomerId();
      String str1 = this.card.cardNumber;
      String str2 = this.card.cardPassword;
      HashMap localHashMap = new HashMap();
      localHashMap.put("customerId", str);
      localHashMap.put("cardNo", str1);
      localHashMap.put("cardPassword", str2);
      return (ShoppingCardResult)HttpUtil.post("http://www.mall-service.example/api/1.0/shoppingCard/add", localHashMap, ShoppingCardResult.class);
    }
    catch (ParseException localParseException)
    {
      localParseException.printStackTrace();
    }
    catch (HttpStatusException localHttpStatusException)
    {
      localHttpStatusException.printStackTrace();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    return null;
  }
  
  @Override
  protected final Object doInBackground(Object... paramVarArgs)
  {
    return requestAddCard();
  }
  
  @Override
  protected final void onPostExecute(Object paramObject)
  {
    ShoppingCardResult localResult = (ShoppingCardResult)paramObject;
    if (localResult != null) {
      try
      {
        if (localResult.getStatus() == 1)
        {
          this.card.showToast("");
          this.card.setResult(-1);
          this.card.finish();
        }
        else if (localResult.getMsg_code().intValue() == 2)
        {
          this.card.showToast("");
        }
        else if (localResult.getMsg_code().intValue() == 3)
        {
          this.card.showToast("该卡已绑定！");
        }
        else
        {
          this.card.showToast("");
        }
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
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
