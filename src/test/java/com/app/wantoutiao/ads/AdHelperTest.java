/*
 * Checks how AdHelper places native ads among news rows and that tapping an article ad is logged.
 * data edits the stub data so the first article carries one ad at position 2. The first test opens
 * that article, finishes the page load by hand, waits for the ad between related articles, clicks
 * its PlainAdView and reads the server's private adLogCount. The second test calls
 * insertAdsWithInterval and insertAdsAtPositions directly on lists of blank NewsEntity rows, and
 * adRows renders the result.
 */
package com.app.wantoutiao.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.app.wantoutiao.AppRun;
import com.app.wantoutiao.bean.ad.NativeAd;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.custom.view.dataview.DetailNewsView;
import com.app.wantoutiao.view.newsdetail.NewsDetailActivity;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import apistub.ApiStubServer;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest extends AppRun {

    @Override
    protected String data() throws Exception {
        return AppRun.dataFile(d -> d.getAsJsonArray("articles").get(0).getAsJsonObject().add("adList",
                JsonParser.parseString("[{adId:'feed_3001',adType:'9',style:'1',serialId:'ad-d1',adPosition:2}]")));
    }

    private int adLogs() throws Exception {
        Field count = ApiStubServer.class.getDeclaredField("adLogCount");
        count.setAccessible(true);
        return count.getInt(server);
    }

    private static List<NewsEntity> news(int count) {
        // nCopies gives a fixed-size list; wrapping it in an ArrayList makes it growable, as the
        // inserts need, for example going from 12 to 18 rows.
        return new ArrayList<>(Collections.nCopies(count, new NewsEntity()));
    }

    private static List<NativeAd> ads(String json) {
        return Arrays.asList(new Gson().fromJson(json, NativeAd[].class));
    }

    /**
     * Writes each ad row as its index followed by its adType with no separator, so "19" means an
     * ad of type 9 at index 1.
     */
    private static String adRows(List<NewsEntity> list) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getNativeAd() != null) {
                rows.append(i).append(list.get(i).getNativeAd().getAdType()).append(' ');
            }
        }
        return rows.toString().trim();
    }

    // the article's ad shows at its position among the related articles; tapping it logs to the server
    @Test
    public void articleAdShowsAtItsPositionAndLogsTap() throws Exception {
        NewsDetailActivity a = AppRun.open(NewsDetailActivity.class, new Intent().putExtra("parameter1", "1001")).get();
        WebView web = ((DetailNewsView) a.findViewById(com.app.wantoutiao.R.id.dnv_newsview)).webView;
        AppRun.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null, 10000);
        shadowOf(web).getWebViewClient().onPageFinished(web, null);
        AppRun.waitUntil(() -> AppRun.texts(a.getWindow().getDecorView()).contains("小窍门\n厨房日记\n广告 feed_3001\n广告\n新款国产手机"), 10000);

        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, "广告 feed_3001", View.FIND_VIEWS_WITH_TEXT);
        View ad = found.get(0);
        // findViewsWithText returns the text view, so the loop climbs parents until it reaches the
        // PlainAdView that handles the click.
        while (!(ad instanceof PlainAdView)) {
            ad = (View) ad.getParent();
        }
        ad.performClick();
        AppRun.waitUntil(() -> adLogs() == 1, 10000);
    }

    // explicit positions, unknown types dropped, the interval after the last position, no double insert, tail ad
    @Test
    public void insertsAtPositionsAndIntervals() {
        List<NewsEntity> list = news(12);
        List<NativeAd> ads = ads("[{adType:'9',adPosition:2},{adType:'7',adPosition:4},{adType:'9',adPosition:5}]");
        NativeAd filler = ads("[{adType:'5'}]").get(0);
        AdHelper.insertAdsWithInterval(list, ads, 0, 3, filler);
        // Positions 2 and 5 land at indices 1 and 4, and type 7 is dropped; after the last
        // position, the filler (type 5) goes in every 3 rows at 7, 10, 13 and 16, so the 12 rows
        // become 18.
        assertEquals("19 49 75 105 135 165", adRows(list));
        // A second call with the same ads keeps the size at 18, so rows that already hold ads get
        // no second insert.
        AdHelper.insertAdsWithInterval(list, ads, 0, 3, filler);
        assertEquals(18, list.size());

        List<NewsEntity> nextPage = news(4);
        // With offset 4 and a null filler, an ad at position 2 falls before this page, so nothing
        // is inserted.
        AdHelper.insertAdsWithInterval(nextPage, ads("[{adType:'9',adPosition:2}]"), 4, 2, null);
        assertEquals("", adRows(nextPage));

        List<NewsEntity> short3 = news(3);
        AdHelper.insertAdsAtPositions(short3, ads("[{adType:'9',adPosition:1},{adType:'9',adPosition:5}]"), 0);
        // Position 1 lands at index 0; position 5 is past the end of the 4-row list, so it is
        // appended at index 4, and that tail ad has adKey -1.
        assertEquals("09 49", adRows(short3));
        assertEquals(-1, short3.get(4).getNativeAd().getAdKey());
    }
}
