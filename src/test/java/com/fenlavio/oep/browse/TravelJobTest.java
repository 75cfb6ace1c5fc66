/*
 * Exercises TravelActivity and TravelIntroActivity against the stub server. The category grid
 * filters the spot list and the all button restores it, and a tapped spot opens its detail page.
 * Sharing is counted through OnekeyShare.completed even when the detail fails to load, and a
 * favourited spot is stored on the server and shown when the page is opened again. open() builds a
 * detail page from a given intent and waits until the spot name is filled in.
 */
package com.fenlavio.oep.browse;

import static com.fenlavio.oep.StubServer.click;
import static com.fenlavio.oep.StubServer.pastTapGuard;
import static com.fenlavio.oep.StubServer.start;
import static com.fenlavio.oep.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlavio.oep.R;
import com.fenlavio.oep.activity.TravelActivity;
import com.fenlavio.oep.activity.TravelIntroActivity;

import java.util.Arrays;

import cn.sharesdk.onekeyshare.OnekeyShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J45, J12, J50: travel spots by category, one spot's detail (shared), favourite a spot. */
@RunWith(RobolectricTestRunner.class)
public class TravelJobTest
{
	private static TravelIntroActivity open(Intent intent)
	{
		final TravelIntroActivity a = Robolectric.buildActivity(TravelIntroActivity.class, intent).setup().get();
		waitFor(() -> ((TextView) a.findViewById(R.id.tv_travel_name)).getText().length() > 0);
		return a;
	}

	@Test
	public void spotsByCategoryAndOneSpotsDetail()
	{
		start();
		TravelActivity a = Robolectric.buildActivity(TravelActivity.class).setup().get();
		final GridView categories = (GridView) a.findViewById(R.id.gridView);
		final ListView spots = (ListView) a.findViewById(R.id.list_view_travel);
		// The grid holds two categories and the unfiltered list shows spots 201 and 202; cell 1,
		// the second category, is checked by name.
		waitFor(() -> categories.getAdapter().getCount() == 2 && Browse.ids(spots).equals(Arrays.asList(201, 202)));
		assertEquals("农家乐", Browse.cellName(categories, 1));

		// Tapping position 1 picks the second category, whose only spot is 202.
		categories.performItemClick(null, 1, 0);
		assertEquals(spots.getAdapter().getCount(), spots.getCount()); // the list is told its rows went
		waitFor(() -> Browse.ids(spots).equals(Arrays.asList(202)));
		click(a.findViewById(R.id.tv_travel_all));
		assertEquals(spots.getAdapter().getCount(), spots.getCount());
		waitFor(() -> Browse.ids(spots).equals(Arrays.asList(201, 202)));

		pastTapGuard();
		// Row 0 is spot 201, whose detail page must show the name, summer hours and address
		// asserted below.
		spots.performItemClick(null, 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(TravelIntroActivity.class.getName(), next.getComponent().getClassName());
		TravelIntroActivity intro = open(next);
		assertEquals("千岛湖一日游", ((TextView) intro.findViewById(R.id.tv_travel_name)).getText().toString());
		assertEquals("08:00-17:30", ((TextView) intro.findViewById(R.id.tv_summer_time)).getText().toString());
		assertEquals("淳安县千岛湖镇", ((TextView) intro.findViewById(R.id.tv_address)).getText().toString());
		// The share counter is read once here, so the later checks expect exactly +1 after this
		// share and +2 after the one on the failed page.
		int shared = OnekeyShare.completed;
		click(intro.findViewById(R.id.home_search));
		assertEquals(shared + 1, OnekeyShare.completed);

		// a spot whose detail does not load (the server no longer has it) still shares
		TravelIntroActivity gone = Robolectric.buildActivity(TravelIntroActivity.class,
				new Intent().putExtra("productPropertyId", 299)).setup().get();
		// Waiting for the failure toast makes sure the share tap below happens after the detail
		// load has given up.
		waitFor(() -> "亲.暂无旅游信息!".equals(ShadowToast.getTextOfLatestToast()));
		click(gone.findViewById(R.id.home_search));
		assertEquals(shared + 2, OnekeyShare.completed);
	}

	@Test
	public void favouriteSpotIsKeptByTheServer() throws Exception
	{
		final Browse b = new Browse();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelIntroActivity.class)
				.putExtra("productPropertyId", 202);
		// Two separate pages are opened from the same intent: the first sets the favourite, and
		// the second must show it, so the collected icon has to come from what the server kept.
		click(open(intent).findViewById(R.id.iv_collectimg));
		waitFor(() -> b.favourites().equals(Arrays.asList(202)));
		// getCreatedFromResId gives the drawable resource the background was built from, which
		// must be the collected icon.
		assertEquals(R.drawable.show_collected,
				shadowOf(open(intent).findViewById(R.id.iv_collectimg).getBackground()).getCreatedFromResId());
	}
}
