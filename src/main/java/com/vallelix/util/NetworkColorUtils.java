/*
 * Static helpers that recolour a toolbar, the status bar, menu icons and a tab strip from the
 * network colour resources. Each helper reads the colours again from the given context, so the
 * colours follow that context's resources. Icons are mutated before tinting so that the change
 * stays on the drawable being tinted.
 */
package com.vallelix.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Menu;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;

import nl.vallelix.brico.R;

/**
 * Paints the bars of a screen in the network's colours.
 */
public final class NetworkColorUtils {

    private NetworkColorUtils() {
    }

    /**
     * Only the navigation icon set at the time of this call is tinted, so call this after setting
     * the icon.
     */
    public static void updateToolbarAndStatusBarColors(Activity activity, Toolbar toolbar) {
        int onPrimary = ContextCompat.getColor(activity, R.color.network_on_primary);
        toolbar.setBackgroundColor(ContextCompat.getColor(activity, R.color.network_primary));
        toolbar.setTitleTextColor(onPrimary);
        tint(toolbar.getNavigationIcon(), onPrimary);
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.network_primary_dark));
    }

    public static void setMenuIconsTint(Menu menu) {
        // Only a MenuBuilder exposes the context that the colour lookup needs; any other Menu is
        // left unchanged.
        if (!(menu instanceof MenuBuilder)) return;
        int onPrimary = ContextCompat.getColor(((MenuBuilder) menu).getContext(), R.color.network_on_primary);
        // Only top-level items are tinted; icons inside submenus are not visited.
        for (int i = 0; i < menu.size(); i++) {
            tint(menu.getItem(i).getIcon(), onPrimary);
        }
    }

    public static void updateTabLayoutColors(TabLayout tabLayout) {
        tabLayout.setBackgroundColor(ContextCompat.getColor(tabLayout.getContext(), R.color.network_primary));
        // The first colour is for unselected tabs and the second for the selected one.
        tabLayout.setTabTextColors(
                ContextCompat.getColor(tabLayout.getContext(), R.color.network_on_primary_inactive),
                ContextCompat.getColor(tabLayout.getContext(), R.color.network_on_primary));
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(tabLayout.getContext(), R.color.network_accent));
    }

    private static void tint(Drawable icon, int color) {
        // mutate gives this drawable its own state, so the tint does not recolour other views that
        // share the resource; a null icon is skipped.
        if (icon != null) icon.mutate().setTint(color);
    }
}
