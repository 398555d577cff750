/*
 * Turns one language's JSON feed array into a list of Bundles, one per app, skipping the entry
 * whose package equals the excluded one. Each Bundle carries the package, name, description and a
 * store link that includes the analytics referrer.
 */
package com.ixdalio.android.moreapps;

import android.net.Uri;
import android.os.Bundle;

import com.ixdalio.android.util.AppUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Moreapps {

	public final List<Bundle> apps = new ArrayList<Bundle>();

	public Moreapps(JSONArray feed, String excludedApp, String analyticsId) throws JSONException {
		// A missing key makes getString throw JSONException, which aborts the whole constructor
		// instead of skipping the item.
		for (int i = 0; i < feed.length(); i++) {
			JSONObject item = feed.getJSONObject(i);
			String packageName = item.getString("package");
			// equals is called on the feed value, so a null excludedApp excludes nothing.
			if (packageName.equals(excludedApp)) {
				continue;
			}
			Bundle app = new Bundle();
			app.putString("package", packageName);
			app.putString("name", item.getString("name"));
			app.putString("description", item.getString("description"));
			// Example: analytics id UA-1 and package com.ixdalio.rumeteo give
			// ...details?id=com.ixdalio.rumeteo&referrer=UA-1.
			app.putString("link", AppUtil.getStoreUrl(packageName) + "&referrer=" + Uri.encode(analyticsId));
			apps.add(app);
		}
	}

}
