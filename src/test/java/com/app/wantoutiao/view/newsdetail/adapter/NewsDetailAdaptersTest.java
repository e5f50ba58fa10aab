/*
 * Robolectric tests that ask the news-detail adapters for row views by position and check the
 * rows' visible text, tags and view state. Each test builds its entities from JSON through Gson.
 * The JSON uses unquoted keys and single quotes, which Gson accepts. Image URLs in the fixtures
 * point at the local test server. Rows are built inside a throwaway FrameLayout, and AppRun.texts
 * flattens each row's text into one string, one line per text view.
 */
package com.app.wantoutiao.view.newsdetail.adapter;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.imageview.ZoomImageView;
import com.app.wantoutiao.AppRun;
import com.app.wantoutiao.R;
import com.app.wantoutiao.ads.AdHelper;
import com.app.wantoutiao.bean.ad.NativeAd;
import com.app.wantoutiao.bean.comment.PariseBean;
import com.app.wantoutiao.bean.news.ImageDetailBean;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.bean.news.RecommendGalleryEntity;
import com.app.wantoutiao.view.newsdetail.view.RecommendGalleryView;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Extends AppRun for its server field and its static helpers. Every test gets a newly set-up plain
 * activity from setUp.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailAdaptersTest extends AppRun {

    /**
     * The activity is used only as the adapters' context. The parent is passed as the ViewGroup to
     * every getView call and is never attached to the activity's window.
     */
    private Activity activity;
    private FrameLayout parent;

    @Before
    public void setUp() {
        // setup() drives the activity through create, start and resume, so it is in the resumed
        // state before any adapter uses it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
    }

    private <T> T json(String json, Class<T> type) {
        return new Gson().fromJson(json.replace("{host}", "http://127.0.0.1:" + server.port()), type);
    }

    /**
     * Builds a fresh row with no convertView and returns only its flattened text. Call getView
     * directly when the view itself must be checked.
     */
    private String row(BaseAdapter adapter, int position) {
        return AppRun.texts(adapter.getView(position, null, parent));
    }

    // news rows (read and selected titles), a Baidu ad row, an H5 ad as a big-image row, an empty row
    @Test
    public void newsListShowsNewsAndAdRows() {
        // Wrapped in an ArrayList because the ads are inserted into the list, and Arrays.asList
        // gives a fixed-size list. The trailing null in the JSON becomes a null element.
        List<NewsEntity> list = new ArrayList<>(Arrays.asList(json("[{articleId:'1',articleType:'1',articleTitle:'夜跑',source:'生活周刊'},"
                + "{articleId:'2',articleType:'1',articleTitle:'家常菜',source:'厨房日记'},null]", NewsEntity[].class)));
        // The assertions below show adPosition 2 and 4 landing at indexes 1 and 3. The result is
        // [夜跑, ad feed_1, 家常菜, 自有广告, null].
        AdHelper.insertAdsAtPositions(list, Arrays.asList(json("[{adId:'feed_1',adType:'9',style:'1',serialId:'s1',adPosition:2},"
                + "{adType:'5',style:'2',title:'自有广告',thumbList:['{host}/img/60x40/f5a623.png'],adPosition:4}]", NativeAd[].class)), 0);
        // Called on the class, not on an adapter, and before the adapter is built, so article 1
        // renders as read.
        NewsListAdapter.markAsRead("1");
        // The third argument is the selected article id; the row for article 2 later shows its
        // title as selected.
        NewsListAdapter adapter = new NewsListAdapter(list, activity, "2");

        View first = adapter.getView(0, null, parent);
        assertEquals("夜跑\n生活周刊\n", AppRun.texts(first));
        // A read article's title is shown disabled.
        assertFalse(first.findViewById(R.id.item_public_title).isEnabled());
        View ad = adapter.getView(1, null, parent);
        assertEquals("广告 feed_1\n广告\n", AppRun.texts(ad));
        // The ad row carries its serialId as a tag under R.id.tag_first.
        assertEquals("s1", ad.getTag(R.id.tag_first));
        // Passing the first news row as convertView checks that a news row is reused for another
        // news position and rebound with the new article's text.
        View reused = adapter.getView(2, first, parent);
        assertSame(first, reused);
        assertEquals("家常菜\n厨房日记\n", AppRun.texts(reused));
        assertTrue(reused.findViewById(R.id.item_public_title).isSelected());
        // The ad with adType 5 and style 2 shows as an image row whose text begins with its title.
        // Only that prefix is checked.
        assertTrue(row(adapter, 3).startsWith("自有广告\n"));
        // The null entry gives a row with no text at all.
        assertEquals("", row(adapter, 4));
    }

    // likes, related galleries (incomplete ones left blank) and the gallery pager with its related page
    @Test
    public void otherAdaptersShowTheirRows() {
        // Only the nickname shows as text. The head picture URL points at the local server.
        PariseAdapter likes = new PariseAdapter(Arrays.asList(json("[{nickName:'夜读者',headPic:'{host}/img/20x20/bd10e0.png'}]", PariseBean[].class)), activity);
        assertEquals("夜读者\n", row(likes, 0));

        // The second entry has an empty articleId; position 1 shows it is drawn with an empty
        // title.
        List<RecommendGalleryEntity> related = Arrays.asList(json("[{articleId:'1007',articleThumb:'{host}/img/30x20/417505.png',articleTitle:'雨后的古镇'},"
                + "{articleId:'',articleThumb:'x',articleTitle:'缺编号'}]", RecommendGalleryEntity[].class));
        RecommendGalleryAdapter galleries = new RecommendGalleryAdapter(related, activity);
        View shown = galleries.getView(0, null, parent);
        assertEquals("雨后的古镇\n", AppRun.texts(shown));
        // The row keeps its entity as a tag under R.id.aboutImageGridView, checked by identity.
        assertSame(related.get(0), shown.getTag(R.id.aboutImageGridView));
        assertEquals("", ((TextView) galleries.getView(1, null, parent).findViewById(R.id.tv_title)).getText().toString());

        String pictures = "galleryList:[{galleryUrl:'{host}/img/40x60/417505.png'},{galleryUrl:'{host}/img/40x60/8b572a.png'}]";
        // Two pictures plus a related-gallery list give 3 pages. Pages 0 and 1 are zoomable
        // images, and page 2 is the related-gallery view.
        ImageDetailPagerAdapter gallery = new ImageDetailPagerAdapter(json("{" + pictures + ",nextArticleId:'1008',"
                + "recommendGallery:[{articleId:'1007',articleThumb:'t',articleTitle:'雨后的古镇'}]}", ImageDetailBean.class));
        assertEquals(3, gallery.getCount());
        assertTrue(gallery.instantiateItem(parent, 0) instanceof ZoomImageView);
        assertTrue(gallery.instantiateItem(parent, 2) instanceof RecommendGalleryView);
        // Without recommendGallery and nextArticleId, only the two picture pages are counted.
        assertEquals(2, new ImageDetailPagerAdapter(json("{" + pictures + "}", ImageDetailBean.class)).getCount());
    }
}
