/*
 * Supplies the filter sheet's two pages, building an included page at index 0 and an excluded page
 * at any other index.
 */
package app.discover

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The fragment passed in becomes the pages' parent, which is what the pages' grandparent lookup
 * depends on.
 */
class FiltersPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = PAGES_COUNT

    override fun createFragment(position: Int): Fragment {
        return if (position == PAGE_INCLUDED) FiltersPageFragment.newInstance(true)
            else FiltersPageFragment.newInstance(false)
    }

    companion object {
        private const val PAGES_COUNT = 2
        const val PAGE_INCLUDED = 0
    }
}
