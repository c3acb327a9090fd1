/*
 * Shows one Montessori day or week report: loads the report page whose address the list passes
 * in the "LINK" extra into a WebView, with a progress bar until the page has loaded: the reading
 * material's web screen (WebActivityReadingMaterial) under its own title, with screenshots and
 * copying left allowed.
 */
package com.alridex.veda.day_report;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.activities.WebActivityReadingMaterial;

public class DayReportWebActivity extends WebActivityReadingMaterial {

    public DayReportWebActivity() {
        super(R.string.dayReport, "LINK", false);
    }
}
