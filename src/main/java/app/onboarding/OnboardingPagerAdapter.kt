package app.onboarding

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.util2.a_2

class OnboardingPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun createFragment(position: Int): Fragment =
        OnboardingStepFragment().apply {
            arguments = a_2.a(
                OnboardingStepFragment.KEY_POSITION to position
            )
        }

    /**
     * Must stay equal to the four positions, 0..3, that OnboardingStepFragment handles.
     */
    override fun getItemCount(): Int = 4
}
