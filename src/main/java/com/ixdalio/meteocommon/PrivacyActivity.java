/*
 * Shows two checkboxes for the stored location and identifier choices, and writes each change back
 * through PrivacyDao as soon as a box is toggled.
 */
package com.ixdalio.meteocommon;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.ixdalio.android.util.PrivacyDao;

public class PrivacyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_settings);

        final PrivacyDao privacyDao = new PrivacyDao(this);
        CheckBox location = findViewById(R.id.privacy_location);
        CheckBox identifiers = findViewById(R.id.privacy_identifiers);
        // A choice that was never stored (null) or was stored as false shows as unchecked.
        location.setChecked(Boolean.TRUE.equals(privacyDao.getUseLocation()));
        identifiers.setChecked(Boolean.TRUE.equals(privacyDao.getUseIdentifiers()));
        // One listener serves both boxes and picks the setting by view id; any id other than the
        // location box updates the identifiers choice.
        OnCheckedChangeListener listener = new OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (button.getId() == R.id.privacy_location) {
                    privacyDao.setUseLocation(checked);
                } else {
                    privacyDao.setUseIdentifiers(checked);
                }
            }
        };
        location.setOnCheckedChangeListener(listener);
        identifiers.setOnCheckedChangeListener(listener);
    }

}
