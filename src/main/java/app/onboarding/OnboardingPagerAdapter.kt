/*
 * Feeds ViewPager2 one fresh onboarding step fragment per page, passing the page index in its
 * arguments.
 */
package app.onboarding

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.core.os.bundleOf

class OnboardingPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun createFragment(position: Int): Fragment =
        OnboardingStepFragment().apply {
            arguments = bundleOf(
                OnboardingStepFragment.KEY_POSITION to position
            )
        }

    /**
     * Matches the four indices, 0 to 3, that the step fragment renders.
     */
    override fun getItemCount(): Int = 4
}
