/*
 * Labels the pager's tabs on the filters screen: the tab at FiltersFragment.defaultIndex gets the
 * include text, and every other position gets the exclude text.
 */
package app.filters

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.muzal.app.R

class FilterTabConfigurator(private val owner: FiltersFragment) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        if (position == FiltersFragment.defaultIndex) {
            tab.setText(owner.getString(R.string.filters_tab_include))
        } else {
            tab.setText(owner.getString(R.string.filters_tab_exclude))
        }
    }
}
