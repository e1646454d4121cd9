/*
 * Holds the pager's pages and their tab titles in two lists kept in step, so index i gives both
 * page i and its title; pages must be added before the pager reads getCount.
 */
package zbr.ceartchst.dialervaulthidephotovideoaudiocontacts;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages and titles in the order they were added.
 */
public class CREDSFTCHTCDSFTHC_TabAdapter extends FragmentPagerAdapter {
    /**
     * Same length and order as titles; addFragment is the only place either list grows.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();

    public CREDSFTCHTCDSFTHC_TabAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
