/*
 * Base activity for dashboard pages, with subclasses choosing through hideActionBar and
 * hasContentAd. On creation it either hides the action bar or finds this page's position in the
 * list from getPageClassNames. It then may load a content ad into contentAdLayout, and always
 * tells AdLoader that an activity was created. The options menu adds a share item that is handled
 * here; other items go to MenuActionHandler first and then to the superclass.
 */
package com.mivorio.dev716166.app778149;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

// Dashboard page with an optional content ad.
public abstract class DashboardActivity extends MivorioRecyclerActivity
{
	private ImageView backgroundImage;

	/**
	 * Stays -1 when the action bar is hidden or when no entry in the page list matches this class.
	 */
	int pageIndex = -1;

	@Override public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (hideActionBar())
		{
			ActionBar actionbar = getSupportActionBar();
			if (actionbar != null)
			{
				actionbar.hide();
			}
		} else
		{
			// Identify the pageIndex of this page
			if (pageIndex == -1)
			{
				// Entries are compared as names relative to the application package, so an entry
				// "Home" at index 2 matches the class <package>.Home and sets pageIndex to 2.
				String[] pages = getPageClassNames();   // Contains a list of page classes

				int i = -1;
				String myPageName = this.getClass().getName();
				String packageName = getPackageName() + ".";
				for (int x = 0; x < pages.length; x++)
				{
					String pageName = packageName + pages[x];
					if (myPageName.equals(pageName))
					{
						i = x;
						break;
					}
				}
				pageIndex = i;
			}
		}

		// Add a content ad if appropriate
		if (hasContentAd())
		{
			// Runs after super.onCreate, so any content view it sets up is in place for
			// findViewById.
			LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
			AdLoader.loadContentAd(this, contentAdLayout);
		}

		// Called on every creation, whether or not a content ad was requested.
		AdLoader.onActivityCreated();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater menuInflater = getMenuInflater();
		if (menuInflater != null)
		{
			menuInflater.inflate(R.menu.dashboard_options_menu, menu);
		}

		// The share item is added in code after the XML menu is inflated, and is shown as an
		// always-visible action with an icon.
		MenuItem mi = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
		if (mi != null)
		{
			mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			mi.setIcon(R.drawable.ic_share_black_24dp);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override protected void onDestroy()
	{
		super.onDestroy();
		if (backgroundImage != null)
		{
			// Clears both drawables and the field so the destroyed activity no longer holds the
			// image.
			backgroundImage.setImageDrawable(null);
			backgroundImage.setBackgroundDrawable(null);
			backgroundImage = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) {
			case R.id.share:
				startActivity(FeatureFlags.createShareIntent(this));
				return true;
			default:
				// MenuActionHandler gets the item first; the superclass handles it only when the
				// handler returns false.
				return MenuActionHandler.handleItemSelected(this, item) || super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override protected void onResume()
	{
		super.onResume();
	}

	@Override protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	protected abstract boolean hasContentAd();

	protected abstract boolean hideActionBar();
}
