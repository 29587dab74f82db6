/*
 * Supplies exactly two filter pages: position 0 is the included page, and any other position, in
 * practice 1, is the excluded page.
 */
package app.filters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class FiltersPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment {
        return if (position == 0) {
            FiltersPageFragment.newInstance(true)
        } else {
            FiltersPageFragment.newInstance(false)
        }
    }

    override fun getItemCount(): Int {
        return 2
    }
}
