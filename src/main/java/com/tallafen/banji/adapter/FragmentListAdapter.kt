/*
 * Pages a fixed list of fragments with titles. Before a fragment is handed over, its position and
 * title are written into its arguments. It reports every page as changed and uses each fragment's
 * identity as its id, so after listFragments is replaced and the pager is notified, new instances
 * get their own entries.
 */
package com.tallafen.banji.adapter

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter

class FragmentListAdapter(
    fm: FragmentManager,
    listFragments: List<Fragment>,
    private val titleList: List<String>
) :
    FragmentPagerAdapter(fm) {

    /**
     * Can be reassigned to swap pages; titleList is not reassigned with it, so it must keep the
     * same size.
     */
    var listFragments = listFragments


    override fun getItem(position: Int): Fragment {

        // Keeps any arguments the fragment already has and adds position and space_name to them.
        var bundle = listFragments[position].arguments
        if (bundle == null) {
            bundle = Bundle()

        }
        bundle!!.putInt("position", position)
        bundle!!.putString("space_name", titleList[position])
        listFragments[position].setArguments(bundle!!)

        return listFragments[position]
    }

    override fun getCount(): Int {
        return listFragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titleList[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Pages still in listFragments are kept; fragments that were replaced are detached.
        if (listFragments.none { it === `object` }) {
            super.destroyItem(container, position, `object`)
        }
    }

    /**
     * Built from the instance's identity, so a different fragment at the same position gets a new
     * id.
     */
    override fun getItemId(position: Int): Long {
        return System.identityHashCode(listFragments[position]).toLong()
    }

    override fun getItemPosition(`object`: Any): Int {
        // Makes the pager treat every page as removed whenever it is notified, so all pages are
        // rebuilt.
        return PagerAdapter.POSITION_NONE
    }

}
