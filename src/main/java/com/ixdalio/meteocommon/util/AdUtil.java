/*
 * Builds ad configurations from the leadbolt_ad_units string array, each entry holding an id,
 * width and height separated by commas.
 */
package com.ixdalio.meteocommon.util;

import android.content.Context;

import com.ixdalio.android.ad.common.AdViewConfiguration;
import com.ixdalio.meteocommon.R;

import java.util.ArrayList;
import java.util.List;

public class AdUtil {

    public static List<AdViewConfiguration> getLeadboltConfigurations(Context context) {
        List<AdViewConfiguration> list = new ArrayList<AdViewConfiguration>();
        for (String unit : context.getResources().getStringArray(R.array.leadbolt_ad_units)) {
            // Example: id,320,50 gives width 320 and height 50. Fewer than three fields throws
            // ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
            String[] parts = unit.split(",");
            list.add(new AdViewConfiguration(parts[0], Integer.parseInt(parts[1]), Integer.parseInt(parts[2])));
        }
        return list;
    }

}
