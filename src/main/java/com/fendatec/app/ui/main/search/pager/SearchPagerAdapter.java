/*
 * Supplies the three tabs of a search ViewPager through FragmentPagerAdapter, creating each page
 * fragment on demand from its position. All pages receive the same arguments Bundle, and tab
 * titles are looked up by position in the list given to the constructor.
 */
package com.fendatec.app.ui.main.search.pager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fendatec.app.base.BaseFragment;
import com.fendatec.app.ui.main.search.SearchPagerFragment1;
import com.fendatec.app.ui.main.search.SearchPagerFragment2;
import com.fendatec.app.ui.main.search.SearchPagerFragment3;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SearchPagerAdapter extends FragmentPagerAdapter {
    /**
     * Passed unchanged to every page's newInstance, so all three tabs start from the same
     * arguments.
     */
    private final Bundle arguments;
    /**
     * Indexed directly by page position, so it needs at least three entries or getPageTitle throws
     * IndexOutOfBoundsException.
     */
    private final List<String> fragmentTitles;

    static {
        new Companion(null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Each parameter is checked with Intrinsics, which throws on null before any field is stored.
     */
    public SearchPagerAdapter(FragmentManager fm, Bundle arguments, List<String> fragmentTitleList) {
        super(fm);
        Intrinsics.checkParameterIsNotNull(fm, "fm");
        Intrinsics.checkParameterIsNotNull(arguments, "bundle");
        Intrinsics.checkParameterIsNotNull(fragmentTitleList, "fragmentTitleList");
        this.arguments = arguments;
        this.fragmentTitles = fragmentTitleList;
    }

    @Override
    public int getCount() {
        // Fixed at three and independent of the size of the title list.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.fragmentTitles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment;
        // Position 0, and any position outside 0 to 2, falls through to the first search fragment;
        // 1 and 2 select the second and third.
        switch (position) {
            case 1:
                fragment = SearchPagerFragment2.newInstance(this.arguments);
                Intrinsics.checkExpressionValueIsNotNull((Object) fragment, "SearchPagerFragment2.newInstance(bundle)");
                break;
            case 2:
                fragment = SearchPagerFragment3.newInstance(this.arguments);
                Intrinsics.checkExpressionValueIsNotNull((Object) fragment, "SearchPagerFragment3.newInstance(bundle)");
                break;
            case 0:
            default:
                fragment = SearchPagerFragment1.newInstance(this.arguments);
                Intrinsics.checkExpressionValueIsNotNull((Object) fragment, "SearchPagerFragment1.newInstance(bundle)");
                break;
        }
        return fragment;
    }
}
