/*
 * Runs ShopActivity end to end, with AppController as the application, against a local
 * HouseAdServer serving stub materials. Before each test the static GlobalConfig fields are reset
 * and the materials.base.url property is pointed at the server. openShop starts CardDataLoader's
 * fetch, polls until GlobalConfig.configCallback is set, and only then launches the activity.
 * Tests tap RecyclerView rows and the preview pager's bottom bar, then read the adapters, files
 * under the app's files dir and the result intent.
 */
package com.drarerix.face.app.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drarerix.face.app.home.AppController;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.brush.editor.CardDataLoader;
import app.brush.editor.DownloadedMaterialFragment;
import app.sticker.overlay.FileCacheUtils;
import app.sticker.overlay.FragmentHelper;
import app.sticker.shop.GlobalConfig;
import app.sticker.shop.StickerShopFragment;
import houseads.HouseAdServer;
import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppController.class)
public class ShopActivityTest {
    HouseAdServer server;

    @Before
    public void startServer() throws Exception {
        // These statics outlive a single test, so clearing them keeps one test's fetched config
        // from leaking into the next.
        GlobalConfig.cardSource = null;
        GlobalConfig.configCallback = null;
        server = new HouseAdServer(new File("stubs/materials/data"), 0);
        System.setProperty("materials.base.url", server.getBaseUrl());
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopServer() {
        System.clearProperty("materials.base.url");
        server.stop();
    }

    /**
     * Polls up to 200 times, each round sleeping 20 ms of real time for background threads and
     * then advancing the main looper 20 ms for posted callbacks. It gives up silently after about
     * 4 seconds, and the final idle drains anything already queued. Callers make their own
     * assertions afterwards.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The launch waits until configCallback is set or the poll runs out. With the server stopped
     * the wait runs to its limit and the activity opens anyway.
     */
    ShopActivity openShop() throws InterruptedException {
        new CardDataLoader(AppController.getInstance()).fetchData();
        waitFor(() -> GlobalConfig.configCallback != null);
        return Robolectric.buildActivity(ShopActivity.class, new Intent().putExtra("request", 2311)).setup().get();
    }

    /**
     * Measures with unspecified specs and lays the list out at 1080 by 1920 so the row at the
     * given position is attached and has a holder to click.
     */
    static void clickRow(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The preview's page for the open pack: its bottom bar downloads, uses or offers the pack. */
    static View previewBar(ShopActivity activity) {
        ViewPager pager = activity.findViewById(R.id.vpg_preview_thumb);
        // Pages are found by the tag "preview" plus their index, so the bar returned always
        // belongs to the current page.
        return pager.findViewWithTag("preview" + pager.getCurrentItem()).findViewById(R.id.ll_full_screen_navigation_bar);
    }

    @Test
    public void listsNarrowsDownloadsAndUsesAPack() throws Exception {
        ShopActivity activity = openShop();
        StickerShopFragment shop = FragmentHelper.findShopFragment(activity);
        assertEquals(View.GONE, shop.noConnectionView.getVisibility());
        // The stub data lists three packs. Tapping the animal topic narrows the list to one, and
        // tapping it again clears the filter.
        assertEquals(3, shop.stickerAdapter.getItemCount());

        clickRow(shop.topicList, shop.topicAdapter.indexOf("animal"));
        assertEquals(1, shop.stickerAdapter.getItemCount());
        clickRow(shop.topicList, shop.topicAdapter.indexOf("animal"));
        assertEquals(3, shop.stickerAdapter.getItemCount());
        shop.searchEdit.setText("sky");
        // Search results apply asynchronously, so the count is polled instead of being read at
        // once.
        waitFor(() -> shop.stickerAdapter.getItemCount() == 1);
        assertEquals("Sky", shop.stickerAdapter.filtered.get(0).getTitle());
        shop.searchEdit.setText("");
        waitFor(() -> shop.stickerAdapter.getItemCount() == 3);

        clickRow(shop.shopList, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The first pack, Cute, downloads two files into s/Cute under the files dir. The label
        // then reads Use, and a second tap finishes the activity with Cute and the completed flag
        // in its result.
        previewBar(activity).performClick();
        File pack = new File(activity.getFilesDir(), "/s/Cute");
        waitFor(() -> activity.downloadCompleted);
        assertEquals(2, pack.list().length);
        TextView label = previewBar(activity).findViewById(R.id.txt_preview_download);
        assertEquals("Use", label.getText().toString());
        previewBar(activity).performClick();
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("Cute", result.getStringExtra("is_use_sticker"));
        assertTrue(result.getBooleanExtra("is_download_completed", false));

        // On a fresh launch, the downloaded tab lists the one pack that was saved earlier in this
        // test.
        ShopActivity again = openShop();
        again.findViewById(R.id.buttonDownload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadedMaterialFragment mine = FragmentHelper.findMaterialDownloadedFragment(again);
        assertEquals(1, mine.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void showsNoConnectionWhenTheServerIsDown() throws Exception {
        server.stop();
        ShopActivity activity = openShop();
        StickerShopFragment shop = FragmentHelper.findShopFragment(activity);
        assertEquals(View.VISIBLE, shop.noConnectionView.getVisibility());
    }

    @Test
    public void aPremiumPackStaysLocked() throws Exception {
        ShopActivity activity = openShop();
        StickerShopFragment shop = FragmentHelper.findShopFragment(activity);
        // Row 1 is locked. Even after watching the video in the premium dialog and tapping again,
        // there is no Love folder and no completed download.
        clickRow(shop.shopList, 1);
        shadowOf(Looper.getMainLooper()).idle();
        TextView label = previewBar(activity).findViewById(R.id.txt_preview_download);
        assertEquals("Watch a video to unlock", label.getText().toString());
        previewBar(activity).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(FragmentHelper.findBuyPremiumDialog(activity));
        activity.findViewById(R.id.btn_premium_watch_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        previewBar(activity).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(activity.getFilesDir(), "/s/Love").exists());
        assertFalse(activity.downloadCompleted);
    }

    /** A download with an empty file is incomplete: it goes with its .dat file. */
    @Test
    public void listCachedFilesDropsIncompleteDownloads() throws Exception {
        // Each pack gets a folder of two PNGs plus a sibling .dat file. In Half the second PNG is
        // empty, so the listing keeps only Full and deletes both of Half's entries.
        File stickers = new File(AppController.a().getFilesDir(), "s");
        for (String pack : new String[]{"Full", "Half"}) {
            new File(stickers, pack).mkdirs();
            new File(stickers, pack + ".dat").createNewFile();
            for (String name : new String[]{"1.png", "2.png"}) {
                try (FileOutputStream out = new FileOutputStream(new File(stickers, pack + "/" + name))) {
                    out.write(pack.equals("Half") && name.equals("2.png") ? new byte[0] : new byte[]{1});
                }
            }
        }
        assertEquals(Collections.singletonList("Full"), FileCacheUtils.listCachedFiles());
        assertFalse(new File(stickers, "Half").exists());
        assertFalse(new File(stickers, "Half.dat").exists());
    }
}
