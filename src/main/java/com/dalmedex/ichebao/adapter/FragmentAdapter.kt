/*
 * Pager adapter over a fixed fragment list. Titles are looked up by the same position, so
 * titleList must be at least as long as fragmentList. A null FragmentManager throws at
 * construction.
 */
package com.dalmedex.ichebao.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FragmentAdapter(
    fm: FragmentManager?, private
    val fragmentList: List<Fragment>, private
    val titleList: List<String>
) :
    FragmentPagerAdapter(fm!!) {
    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titleList[position]
    }

}
