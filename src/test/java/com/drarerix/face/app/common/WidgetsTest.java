/*
 * Inflates lux_widgets into SlimBodyActivity, lays the whole window out at 480 by 800, and checks
 * each custom widget by what it draws or reports. Native graphics mode makes Canvas drawing
 * produce real pixels, so a view can be rendered into a bitmap and its colours read at chosen
 * points. Setup runs before every test, so each one gets a fresh activity with sized views.
 * StrokeShadowView alone is built directly from a bitmap.
 */
package com.drarerix.face.app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import app.card.render.StrokeShadowView;
import com.drarerix.face.app.common.base.MenuConstrainLayout;
import com.drarerix.face.app.data.sticker.ColorListPicker;
import com.drarerix.face.app.home.button.border.ButtonWithFont;
import com.drarerix.face.app.ui.sticker.TextViewProximaRegular;
import com.drarerix.face.app.ui.widgets.TextViewWithFont;
import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

/** The app's own widgets, inflated from lux_widgets in the app's empty activity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {

    private SlimBodyActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(SlimBodyActivity.class).setup().get();
        activity.setContentView(R.layout.lux_widgets);
        // The decor view is measured and laid out by hand so every widget has a real size before a
        // test reads getWidth or draws it.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /**
     * Renders a laid-out view into a new ARGB bitmap of the same size. A view with zero width or
     * height would make createBitmap throw, so the setUp layout must come first.
     */
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void circleSizePaintDrawsItsColourAtItsSizeAndSoftensWithHardness() {
        CircleSizePaint circle = activity.findViewById(R.id.circleSize);
        // c is half the width and serves as both coordinates of the centre, so samples taken along
        // row c move outward from the centre.
        int c = circle.getWidth() / 2;
        circle.setSize(20);
        Bitmap small = draw(circle);
        assertEquals(Color.RED, small.getPixel(c, c));
        // At size 20 the centre is red while 40 pixels out shows gay_50. At size 60 that same
        // point turns red, so the painted area grows with the size.
        assertEquals(activity.getResources().getColor(R.color.gay_50), small.getPixel(c + 40, c));

        circle.setSize(60);
        assertEquals(Color.RED, draw(circle).getPixel(c + 40, c));

        // With hardness 0, the pixel 58 out must have a red channel below 255 but above half of
        // gay_50's, which means the edge is blended rather than cut.
        circle.setHardness(0);
        int soft = draw(circle).getPixel(c + 58, c);
        assertTrue("edge softened", Color.red(soft) < 255 && Color.red(soft) > Color.red(circle.getResources().getColor(R.color.gay_50)) / 2);
    }

    @Test
    public void menuConstrainLayoutSwapsImageAndTextColourWhenSelected() {
        MenuConstrainLayout menu = activity.findViewById(R.id.llBackground);
        menu.setColorText(Color.GRAY);
        menu.setColorTextSelect(Color.BLUE);
        menu.setResDrawableImv(android.R.drawable.ic_menu_add);
        menu.setResDrawableSelect(android.R.drawable.ic_menu_delete);

        menu.setSelected(true);
        assertEquals(Color.BLUE, menu.getTextView().getCurrentTextColor());
        Drawable selected = menu.getImageView().getDrawable();
        menu.setSelected(false);
        assertEquals(Color.GRAY, menu.getTextView().getCurrentTextColor());
        // Constant states are compared rather than the drawables, to show that the unselected
        // image comes from a different resource than the selected one.
        assertNotSame(selected.getConstantState(), menu.getImageView().getDrawable().getConstantState());
    }

    @Test
    public void colorListPickerReportsTheTouchedColour() {
        ColorListPicker picker = activity.findViewById(R.id.colorListPicker);
        int[] colors = activity.getResources().getIntArray(R.array.color_list_picker);
        assertEquals(colors[1], picker.getColor());
        List<Integer> reported = new ArrayList<>();
        picker.setOnColorChangedListener(reported::add);

        float x = picker.getWidth() * 0.6f; // third of four cells
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a single tap at height 5.
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));

        assertEquals(colors[2], picker.getColor());
        assertEquals(List.of(colors[2]), reported);
        // The picked colour is also what the picker draws at the tapped spot.
        assertEquals(colors[2], draw(picker).getPixel((int) x, 5));
    }

    @Test
    public void fontViewsLoadTheirAssetFontOnceAndButtonTintsItsIcon() {
        ButtonWithFont button = activity.findViewById(R.id.btnSave);
        TextView withFont = activity.findViewById(R.id.title);
        TextView proxima = activity.findViewById(R.id.txt_title);
        // Each class keeps its typeface in a static field, so every view of that class must hold
        // that same typeface rather than the default.
        assertNotNull(ButtonWithFont.typeface);
        assertEquals(ButtonWithFont.typeface, button.getTypeface());
        assertEquals(TextViewWithFont.typeface, withFont.getTypeface());
        assertEquals(TextViewProximaRegular.typeface, proxima.getTypeface());
        assertNotSame(Typeface.DEFAULT, proxima.getTypeface());
        // Index 0 of getCompoundDrawables is the left drawable.
        Drawable icon = button.getCompoundDrawables()[0];
        ColorFilter filter = icon.getColorFilter();
        assertNotNull("icon tinted with main_button_tint", filter);
    }

    @Test
    public void strokeShadowViewOutlinesTheShapeInItsFillColour() {
        Bitmap source = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(source);
        // The source is transparent except for a red square spanning 30 to 70 on both axes.
        canvas.clipRect(30, 30, 70, 70);
        canvas.drawColor(Color.RED);
        StrokeShadowView view = new StrokeShadowView(activity, source);
        view.setColorFill(Color.GREEN);

        // The output keeps the red shape and adds an opaque green ring at x = 25, five pixels
        // outside the shape's edge. The far margin at x = 5 stays transparent.
        Bitmap out = view.getFinalBitmap();
        assertEquals(Color.RED, out.getPixel(50, 50));
        int ring = out.getPixel(25, 50);
        assertEquals(255, Color.alpha(ring));
        assertEquals(255, Color.green(ring));
        assertEquals(0, Color.alpha(out.getPixel(5, 50)));
    }
}
