/*
 * Fetches the logged-in customer's score and message count in the background for MyHomeFragment.
 * On status 1 it writes the score to the score view and to UserPrefs, so offline visits can still
 * show it. It also shows or hides the message icon by count. Errors leave the views as they were.
 */
package com.fenlavio.oep.home;

import android.os.AsyncTask;
import android.view.View;

import com.fenlavio.oep.api.CustomerApi;
import com.fenlavio.oep.common.UserPrefs;
import com.fenlavio.oep.http.HttpStatusException;
import com.fenlavio.oep.result.UserSimpleInfoResult;

import java.io.IOException;

import org.apache.http.ParseException;

final class UserInfoTask extends AsyncTask{
	final MyHomeFragment myHomeFragment;
	
	UserInfoTask(MyHomeFragment myHomeFragment) {
    this.myHomeFragment = myHomeFragment;
  }

  /**
   * Static, because it needs only the customer id from UserPrefs; failures become null.
   */
  private static UserSimpleInfoResult refreshUserInfo() {
    try {
      return CustomerApi.loadUserSimpleInfo(UserPrefs.getCustomerId());
    } catch (ParseException e) {
      e.printStackTrace();
    } catch (HttpStatusException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  protected Object doInBackground(Object... params) {
    return refreshUserInfo();
  }

  @Override
  protected void onPostExecute(Object result) {
    UserSimpleInfoResult userSimpleInfoResult = (UserSimpleInfoResult) result;
    if (userSimpleInfoResult != null) {
      try {
        if (userSimpleInfoResult.getStatus() == 1) {
        	
              myHomeFragment.scoreView.setText(String.valueOf(userSimpleInfoResult.getResult().getScore()));

        		// Saved so that refreshUserInfo can show the last score when there is no network.
        		UserPrefs.setScore(String.valueOf(userSimpleInfoResult.getResult().getScore()));
        		myHomeFragment.messageCount = userSimpleInfoResult.getResult().getMessageCount();
  				// Any nonzero count shows the icon; zero hides it.
  				if (myHomeFragment.messageCount != 0) {
  					myHomeFragment.messageIcon.setVisibility(View.VISIBLE);
  				} else {
  				    myHomeFragment.messageIcon.setVisibility(View.GONE);
  				}

        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

  }

}
