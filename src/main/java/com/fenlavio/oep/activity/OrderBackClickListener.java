/*
 * Leaves the order list for MainActivity with currentTab set to 2. FLAG_ACTIVITY_CLEAR_TOP brings
 * an existing MainActivity instance in the task forward and closes the activities above it. The
 * order screen then finishes with a slide-out animation.
 */
package com.fenlavio.oep.activity;

import android.content.Intent;
import android.view.View;

import com.fenlavio.oep.R;

final class OrderBackClickListener implements View.OnClickListener {
    final MyOrderActivity activity;

    OrderBackClickListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, MainActivity.class);
        // currentTab =2为我的中心tab
        intent.putExtra("currentTab", 2);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, R.anim.new_dync_out_to_left);
        activity.finish();
    }
}
