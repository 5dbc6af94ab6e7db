/*
 * Hosts StickerFragment in a minimal activity and checks how it builds its pack strip and pager
 * from one downloaded pack on disk plus the app's packs. It then follows a tap from the strip to a
 * pager page, and from a grid cell to the host. Host is the ItemBinder that the fragment hands
 * picked items to, and it keeps them in bound. The strip and grid are measured and laid out by
 * hand so getChildAt returns rows to click. A final call checks that a pack with nothing to list
 * adds no page.
 */
package app.sticker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.glitch.AssetItem;
import app.inject.ui.ItemBinder;
import app.screen.ScreenSizes;

@RunWith(RobolectricTestRunner.class)
public class StickerFragmentTest {

    /**
     * The activity supplies the container the fragment is added to and receives picked stickers
     * through bind.
     */
    public static class Host extends FragmentActivity implements ItemBinder {
        public final List<AssetItem> bound = new ArrayList<>();

        @Override
        public void onCreate(Bundle state) {
            super.onCreate(state);
            FrameLayout root = new FrameLayout(this);
            // The fragment transaction adds into android.R.id.custom, so the root must carry that
            // id.
            root.setId(android.R.id.custom);
            setContentView(root);
        }

        @Override
        public void bind(AssetItem item, int position) {
            // Every bound item is recorded in order, and the test reads the first.
            bound.add(item);
        }
    }

    @Test
    public void listsDownloadedThenAssetPacksAndHandsAPickToTheHost() throws Exception {
        // Robolectric starts no content provider of the manifest: Picasso's is started here.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Screen sizes are set before the fragment is created and attached.
        ScreenSizes.initScreenSize(host);
        // A downloaded pack here is a folder under files/s holding PNG files: hearts, with a.png
        // and b.png, each a 4 x 4 PNG.
        File pack = new File(host.getFilesDir(), "/s/hearts");
        pack.mkdirs();
        for (String name : new String[]{"a.png", "b.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(pack, name))) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        StickerFragment fragment = StickerFragment.newInstance(null, false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, fragment, "ShopFragmentTab").commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        // The downloaded pack, the two asset packs with thumbnails, the default pack.
        assertEquals(4, fragment.adapter.getItemCount());
        // The strip and the pager must agree, with one page per strip entry.
        assertEquals(4, fragment.pagerAdapter.getCount());
        // The first entry's URL is a file inside the downloaded pack's folder, so downloaded packs
        // come first.
        assertEquals(pack.getAbsolutePath(), new File(fragment.adapter.items.get(0).getUrl()).getParent());
        // Asset packs follow and are named by their thumbnail path.
        assertEquals("stickerThumb/1.png", fragment.adapter.items.get(1).getPath());

        // A tap on the second pack's thumbnail in the strip shows that pack.
        fragment.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        fragment.recyclerView.layout(0, 0, 400, 80);
        // Clicking strip child 1 selects pager page 1, and the test expects the switch at once,
        // before any idle.
        fragment.recyclerView.getChildAt(1).performClick();
        assertEquals(1, fragment.vgPager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idle();
        // The page's view is the grid itself, and the idle above lets it be created.
        RecyclerView grid = (RecyclerView) fragment.pagerAdapter.getItem(1).getView();
        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 400, 400);
        grid.getChildAt(0).performClick();
        // The first cell of page 1 is the asset sticker stickers/1/1.png, passed to the host
        // through bind.
        assertEquals("stickers/1/1.png", host.bound.get(0).getPath());

        // A pack without thumbnails that lists nothing (here a plain file) adds no pack.
        fragment.addStickers(new String[]{"1.png"}, "stickerThumb/", false);
        // A plain file listed as a pack leaves both the sticker list and the pager at four.
        assertEquals(4, fragment.stickers.size());
        assertEquals(4, fragment.pagerAdapter.getCount());
    }
}
