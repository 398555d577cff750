/*
 * Feeds a ViewPager with one PageFragment per app in a Moreapps list. As the pager's page-change
 * listener, it also reports an analytics page view named after the selected app's package. Each
 * fragment receives that app's Bundle as its arguments, so a page can be rebuilt from its
 * arguments alone when the state adapter destroys and restores fragments.
 */
package com.ixdalio.android.moreapps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixdalio.android.R;
import com.ixdalio.android.analytics.Analytics;
import com.ixdalio.android.util.AppUtil;

public class MoreappsPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

	private final ViewPager pager;
	private final Moreapps moreapps;

	public MoreappsPagerAdapter(ViewPager pager, FragmentManager fragmentManager, Moreapps moreapps) {
		// With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed; the other
		// pages stay at started.
		super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		this.pager = pager;
		this.moreapps = moreapps;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment page = new PageFragment();
		// The app travels in the arguments, not in fields, so it survives when the framework
		// re-creates the fragment, for example after an activity recreate.
		page.setArguments(moreapps.apps.get(position));
		return page;
	}

	@Override
	public int getCount() {
		return moreapps.apps.size();
	}

	public void onPageSelected(int position) {
		// Example: selecting the page for com.ixdalio.rumeteo reports
		// moreapps/com.ixdalio.rumeteo.
		Analytics.getInstance(pager.getContext()).onPageView("moreapps/" + moreapps.apps.get(position).getString("package"));
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * Public and static so the framework can re-instantiate it through its no-argument constructor
	 * when restoring state.
	 */
	public static class PageFragment extends Fragment {

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			final Bundle app = getArguments();
			View view = inflater.inflate(R.layout.moreapps_page, container, false);
			((TextView) view.findViewById(R.id.moreapps_name)).setText(app.getString("name"));
			((TextView) view.findViewById(R.id.moreapps_description)).setText(app.getString("description"));
			view.findViewById(R.id.moreapps_button).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The link already carries the referrer that Moreapps appended.
					startActivity(AppUtil.getUrlIntent(app.getString("link")));
				}
			});
			return view;
		}

	}

}
