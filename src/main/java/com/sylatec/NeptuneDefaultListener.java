/*
 * Logs a parameterless neptune_activated event whenever Neptune reports activation.
 */
package com.sylatec;

import org.alex.analytics.AlexAnalytics;
import org.neptune.Neptune;

class NeptuneDefaultListener implements Neptune.DefaultListener {

    @Override
    public void onActivated() {
        AlexAnalytics.logEvent("neptune_activated", null);
    }
}
