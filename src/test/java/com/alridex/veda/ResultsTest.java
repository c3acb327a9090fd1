/*
 * Robolectric tests that log in as a student through AppRunner and check what the report card menu
 * and the results screens show against what the backend serves or holds. The report card test does
 * not check rendering. It takes the URL and extra headers the WebView was last asked to load, then
 * fetches that page itself over HTTP to read its HTML. The results test waits for the exam list to
 * fill, checks the chart's data set, opens one exam's detail and signs it through the password
 * dialog. examResult then reads the stored sign flag back from the backend state, and
 * SchoolVariantResultsTest reuses it.
 */
package com.alridex.veda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.activities.Dashboard;
import com.alridex.veda.activities.Result;
import com.alridex.veda.activities.Result_Detail;
import com.alridex.veda.activities.WebViewResult;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stub.backend.Backend;

/** The report card of the Menu and the results screen with its chart and the parent's signature. */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

    @Test
    public void reportCardMenuLoadsTheStudentsReportCardPage() throws Exception {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        AppRunner.openMenu(dashboard, "Report card");
        WebViewResult screen = AppRunner.next(WebViewResult.class, 10000);
        WebView webView = screen.findViewById(R.id.webview);

        // The shadow only records what the app passed to loadUrl. No page is fetched, so the test
        // loads it below.
        String url = shadowOf(webView).getLastLoadedUrl();
        Map<String, String> headers = shadowOf(webView).getLastAdditionalHttpHeaders();
        assertEquals("https://www.school-portal.example/school/userControlJson/reportCard?app_user_id=5001&app_id=101", url);
        // what the WebView would show: the page the backend serves for that URL and key
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        // Sending the same header pairs makes this request match the WebView's. Without them the
        // backend would get a different request.
        headers.forEach(page::setRequestProperty);
        String html;
        try (InputStream in = page.getInputStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The whole page is the failure message, so a failed match shows what was served.
        assertTrue(html, html.contains("Report card: Ram Sharma, Class 8 A") && html.contains("Mid Term Examination")
                && html.contains("<td>Mathematics</td><td>100</td><td>40</td><td>88</td><td>A</td>"));
    }

    @Test
    public void resultsShowTheExamsChartAndAParentSignsOne() {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        Result result = AppRunner.start(Result.class, new Intent(dashboard, Result.class));
        ListView exams = result.findViewById(R.id.resultListView);
        // Waits up to 20 s for the adapter to exist and hold all three exams, since the list is
        // filled after a network answer.
        AppRunner.waitFor(() -> exams.getAdapter() != null && exams.getAdapter().getCount() == 3, 20000);
        // Gives the screen 300 ms more before its texts and chart are read.
        AppRunner.run(300);

        List<String> texts = AppRunner.visibleTexts(result);
        assertTrue(texts.toString(), texts.contains("Mid Term Examination") && texts.contains("Second Terminal Examination"));
        LineChart chart = result.findViewById(R.id.lineChart);
        // Data set 0 holds one entry per exam, three here.
        assertEquals(3, chart.getData().getDataSetByIndex(0).getEntryCount());
        // Entry index 1 carries 78.89, within 0.01. The detail opened from row 1 shows the same
        // 78.89%.
        assertEquals(78.89f, chart.getData().getDataSetByIndex(0).getEntries().get(1).getVal(), 0.01f);

        exams.performItemClick(exams.getChildAt(1), 1, 1);
        Result_Detail detail = AppRunner.next(Result_Detail.class, 5000);
        texts = AppRunner.visibleTexts(detail);
        assertTrue(texts.toString(), texts.contains("Mid Term Examination") && texts.contains("78.89%")
                && texts.contains("First Division") && texts.contains("88"));

        detail.findViewById(R.id.signNowBtn).performClick();
        // The latest dialog at this point is the one the sign button just opened.
        Dialog sign = ShadowDialog.getLatestDialog();
        ((EditText) sign.findViewById(R.id.signPasswordET)).setText("ram@2024");
        sign.findViewById(R.id.submitBtn).performClick();
        // The server's answer arrives as an AlertDialog, so waiting on that type tells it apart
        // from the sign dialog.
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 10000);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString(), message.getText().toString().contains("You have signed the result of Mid Term Examination"));
        Button signNow = detail.findViewById(R.id.signNowBtn);
        // The button's text changes to the signed string only after the answer, hence a wait
        // rather than an immediate check.
        AppRunner.waitFor(() -> signNow.getText().toString().equals(detail.getString(R.string.signed)), 10000);
        assertEquals("1", examResult("Mid Term Examination").get("parents_sign").getAsString());
    }

    /** ram.sharma's exam of that name as the backend holds it. */
    static JsonObject examResult(String exam) {
        // Parses the backend's whole current state on each call and walks its exam_results array.
        for (JsonElement e : JsonParser.parseString(Backend.state()).getAsJsonObject().getAsJsonArray("exam_results")) {
            JsonObject o = e.getAsJsonObject();
            // Both the username and the exam name must match. The first such entry is returned.
            if (o.get("username").getAsString().equals("ram.sharma") && o.get("exam").getAsString().equals(exam)) return o;
        }
        // With no match the test fails here instead of getting null.
        throw new AssertionError("no exam " + exam);
    }
}
