/*
 * Hosts four tab pages in a child container and switches between them as bottom navigation tabs
 * are picked. The lazily built page list follows the tab order, so a tab position is used directly
 * as a list index. Pages are added on their first visit and afterwards only hidden or shown. The
 * chosen index is kept in the fragment's arguments, so a rebuilt view selects the same tab again.
 */
package com.dalmedex.ichebao.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import com.ashokvarma.bottomnavigation.BottomNavigationBar
import com.ashokvarma.bottomnavigation.BottomNavigationItem
import com.dalmedex.ichebao.R

class MainFragment : BaseFragment(), BottomNavigationBar.OnTabSelectedListener {

    private var fragmentIndex: Int = 0

    private val fragments: List<Fragment> by lazy { listOf(HomeFragment(), GreenGoFragment(), InsuranceFragment(), MeFragment()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // -1 means no tab has been stored in the arguments yet
        val fragmentIndex = getArgu().getInt("fragment_index", -1)
        // A stored index only restores the field and shows no page here. Without one, page 0 is
        // shown, and on that first call page 0 is both the current and the target page.
        if (fragmentIndex != -1) {
            this.fragmentIndex = fragmentIndex
        } else {
            showFragment(0)
        }
        initBottomNavigation()
    }

    private fun initBottomNavigation() {
        requireView().findViewById<BottomNavigationBar>(R.id.bottom_navigation_bar).apply {
            setTabSelectedListener(this@MainFragment)
            clearAll()
            setMode(BottomNavigationBar.MODE_FIXED)
            addItem(createBottomNavigationItem(R.drawable.tab_btn_mainpage, "养车"))
            addItem(createBottomNavigationItem(R.drawable.tab_btn_cws, "用车"))
            addItem(createBottomNavigationItem(R.drawable.tab_btn_insurance, "车险"))
            addItem(createBottomNavigationItem(R.drawable.tab_btn_my, "我的"))
            // This must be set before initialise() so the bar opens on the restored tab.
            setFirstSelectedPosition(fragmentIndex)
            initialise()
        }
    }

    private fun createBottomNavigationItem(@DrawableRes res: Int, str: String): BottomNavigationItem =
        BottomNavigationItem(res, str)
            .setActiveColorResource(R.color.colorPrimary)
            .setInActiveColorResource(R.color.grey_cc)

    private fun showFragment(index: Int) {
        val current = fragments[fragmentIndex]
        val target = fragments[index]
        when {
            // A page that is already added only needs hide and show. A new page is first added
            // with its class name as the tag. Each call commits its own transaction.
            target.isAdded -> childFragmentManager.beginTransaction()
                .hide(current)
                .show(target)
                .commit()
            !target.isAdded -> {
                childFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, target, target.javaClass.name)
                    .hide(current)
                    .show(target)
                    .commit()
            }
        }
        fragmentIndex = index
        // Storing the index lets onViewCreated restore it; for example, after tab 2 is picked the
        // arguments hold fragment_index=2.
        getArgu().putInt("fragment_index", fragmentIndex)
    }

    /**
     * Creates an empty arguments Bundle the first time, so callers can always read and write it.
     */
    private fun getArgu(): Bundle {
        if (this.arguments == null) {
            this.arguments = Bundle()
        }
        return this.arguments!!
    }

    override fun onTabSelected(position: Int) {
        showFragment(position)
    }

    /**
     * Reselecting the visible tab does nothing.
     */
    override fun onTabReselected(position: Int) {

    }

    override fun onTabUnselected(position: Int) {

    }
}
