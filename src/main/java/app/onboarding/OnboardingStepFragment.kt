/*
 * Renders one onboarding page. It reads the page index from the arguments set by the pager adapter
 * and fills the icon and two text views with that step's illustration and strings.
 */
package app.onboarding

import android.os.Bundle
import android.view.View
import app.databinding.TrackItemBinding
import base.BaseFragment
import base.BaseViewModel2
import com.muzal.app.R

class OnboardingStepFragment : BaseFragment<TrackItemBinding, BaseViewModel2>(
    R.layout.fragment_onboarding_step
) {

    companion object {
        const val KEY_POSITION            = "KEY_POSITION"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments fall back to index 0, the create step.
        val position = arguments?.getInt(KEY_POSITION) ?: 0

        // Any index outside 0 to 3 leaves the views as the layout inflated them.
        when (position) {
            // Each case sets the same three views, so a new step needs a case here and a higher
            // item count in the adapter.
            0 -> {
                binding.icon.setImageResource(R.drawable.illustration_onboarding_create)
                binding.subtitleView.setText(R.string.onboarding_create_title)
                binding.titleView.setText(R.string.onboarding_create_description)
            }
            1 -> {
                binding.icon.setImageResource(R.drawable.illustration_onboarding_genres)
                binding.subtitleView.setText(R.string.onboarding_genres_title)
                binding.titleView.setText(R.string.onboarding_genres_description)
            }
            2 -> {
                binding.icon.setImageResource(R.drawable.illustration_onboarding_block)
                binding.subtitleView.setText(R.string.onboarding_block_title)
                binding.titleView.setText(R.string.onboarding_block_description)
            }
            3 -> {
                binding.icon.setImageResource(R.drawable.illustration_onboarding_playlists)
                binding.subtitleView.setText(R.string.onboarding_playlists_title)
                binding.titleView.setText(R.string.onboarding_playlists_description)
            }
        }
    }

}
