/*
 * Supplies the viewer's side pager with a People page and, when dualPage is set, an Activity page
 * as a second tab. Fragments created by the framework are cached by position as they are
 * instantiated and evicted when destroyed, so getItem hands back the live fragment when one
 * exists. The dualPage flag drives both the page count and the titles.
 */
package com.amazon.zocalo.androidclient.viewer;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.activity.ActivityFragment;
import app.people.PeopleFragment;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.WorkDocsApplication;

public final class ViewerPagerAdapter extends FragmentPagerAdapter {

    /**
     * Holds only fragments currently attached by the pager, keyed by position.
     */
    public final SparseArray<Fragment> fragments = new SparseArray<>();

    public boolean dualPage;

    /**
     * Interface to receive a refresh
     */
    public interface PageRefreshListener {
        void refresh();
    }

    public final WorkDocsApplication appContext;

    public ViewerPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);

        // Title strings come from the application object, read from its static instance at
        // construction.
        this.appContext = WorkDocsApplication.instance;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment f = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, f);
        return f;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragments.get(position);
        if(fragment == null) {
            // Position 1 is the Activity page; every other position, including 0, gets a People
            // fragment.
            switch(position) {
                case 1:
                    fragment = new ActivityFragment();
                    break;

                default:
                    fragment = new PeopleFragment();
                    break;
            }
        }

        return fragment;
    }

    @Override
    public int getCount() {
        if(this.dualPage)
            return 2;

        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if(this.dualPage) {
            switch(position) {
                case 1:
                    return this.appContext.getString(R.string.activity);

                case 0:
                default:
                    return this.appContext.getString(R.string.people);
            }
        }

        // With a single page the only title is People, whatever position is asked for.
        return this.appContext.getString(R.string.people);
    }

}
