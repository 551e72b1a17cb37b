/*
 * Keeps filter state in static fields that last for the whole process and are shared by every
 * caller. Two sets of collections, primary and secondary, are chosen by mode 0 or 1:
 * getFilterModels picks by the mode it is given, getActiveTextViews by the stored filterMode.
 * resetFilter records the mode, clears only that mode's models, layouts and text views, and resets
 * the shared category id, page index and flags.
 */
package com.allara.latte.ec.main.buy.filter;

import android.support.v7.widget.LinearLayoutCompat;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.allara.latte.ec.data.GoodFilterModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// Shared filter state, kept separately for mode 0 and mode 1
public class FilterState {
    public static HashMap<String, GoodFilterModel> primaryFilterModels = new HashMap<>();
    public static HashMap<String, GoodFilterModel> secondaryFilterModels = new HashMap<>();
    public static boolean hasChanged = false;
    /**
     * Holds "0" until resetFilter stores a category id.
     */
    public static String currentCategoryId = "0";
    public static boolean isEnabled = true;
    public static int pageIndex = 0;
    public static List<LinearLayoutCompat> primaryLayouts = new ArrayList<>();
    public static SparseArray<TextView[]> primaryTextViews = new SparseArray<>();
    public static List<LinearLayoutCompat> secondaryLayouts = new ArrayList<>();
    public static SparseArray<TextView[]> secondaryTextViews = new SparseArray<>();
    public static boolean firstFlag = true;
    public static boolean secondFlag = true;
    public static int filterMode = 0;
    public static SparseArray<View> views = new SparseArray<>();

    public static SparseArray<TextView[]> getActiveTextViews() {
        // Any filterMode other than 0 returns the secondary text views.
        return filterMode == 0 ? primaryTextViews : secondaryTextViews;
    }

    public static HashMap<String, GoodFilterModel> getFilterModels(int mode) {
        // Any mode other than 0 returns the secondary models.
        return mode == 0 ? primaryFilterModels : secondaryFilterModels;
    }

    public static void resetFilter(String classesTwoId, int mode) {
        filterMode = mode;
        // A mode other than 0 or 1 clears neither set, but filterMode and the shared fields below
        // are still changed.
        switch (filterMode) {
            case 0:
                primaryFilterModels.clear();
                primaryLayouts.clear();
                primaryTextViews.clear();
                break;
            case 1:
                secondaryFilterModels.clear();
                secondaryLayouts.clear();
                secondaryTextViews.clear();
                break;
        }
        currentCategoryId = classesTwoId;
        hasChanged = false;
        isEnabled = true;
        pageIndex = 0;
        firstFlag = true;
        secondFlag = true;
    }
}
