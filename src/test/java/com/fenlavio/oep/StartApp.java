/*
 * Runs the app under Robolectric from SplashActivity against the stub server, following each
 * activity it starts, then renders the last screen to target/start.png and prints its visible
 * texts. Each loop step advances the main looper by 50 ms; when the guide pager is visible it
 * jumps to the last page and taps the start button, and whenever an activity is started it builds
 * that activity from the intent and continues there.
 */
package com.fenlavio.oep;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlavio.oep.activity.SplashActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): Robolectric hosts the app as a device would, against the stub server. It launches
 * SplashActivity, runs the activities the app starts, then writes target/start.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		StubServer.start();
		Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
		for (int step = 0; step < 100; step++)
		{
			ViewPager guide = (ViewPager) screen.findViewById(R.id.guide_pager);
			if (guide != null && guide.isShown())
			{
				// first start: the user pages through the guide and taps its start button
				guide.setCurrentItem(guide.getAdapter().getCount() - 1);
				// Runs the main-thread work queued by the page change before the button is
				// clicked.
				shadowOf(Looper.getMainLooper()).idle();
				screen.findViewById(R.id.tv_start).performClick();
			}
			// A real sleep plus 50 ms of simulated looper time lets both background threads and
			// delayed posts make progress.
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next != null)
			{
				screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
						.asSubclass(Activity.class), next).setup().get();
				// Setting step to 40 gives each newly started screen 59 more steps before the loop
				// ends.
				step = 40;
			}
		}
		View root = screen.getWindow().getDecorView();
		// Exact 480x800 measure and layout make the screenshot size independent of the emulated
		// display.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/start.png"))
		{
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: " + screen.getClass().getSimpleName() + " (target/start.png)");
		printTexts(root);
	}

	private static void printTexts(View view)
	{
		// Hidden views and their children are skipped, so only visible texts print, in depth-first
		// order.
		if (!view.isShown())
		{
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
		{
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
