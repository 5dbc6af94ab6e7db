package app.eraser.ui;

import com.google.android.material.tabs.TabLayout;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

public class TabIconUtils {
    // Define the icons for both unselected and selected states
    public static int[] brushIcons = {
            R.drawable.lux_ic_brush,
            R.drawable.lux_eraser_nomal,
            R.drawable.lux_ic_line,
            R.drawable.lux_ic_dot,
            R.drawable.lux_ic_grow
    };

    public static int[] selectedBrushIcons = {
            R.drawable.lux_ic_brush_select,
            R.drawable.lux_eraser_selected,
            R.drawable.lux_ic_line_select,
            R.drawable.lux_ic_dot_selected,
            R.drawable.lux_ic_glow_selected
    };

    // Applies the custom tab layout to each tab
    public static void applyCustomTabs(int[] icons, int[] selectedIcons, TabLayout tabLayout) {
        // icons.length sets how many tabs are processed. Tabs that come back null are skipped.
        for (int i = 0; i < icons.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                // Set the custom layout for the tab
                tab.setCustomView(R.layout.lux_custom_tab);
            }
        }
    }
}
