/*
 * Routes a click to one of three actions chosen by kind. Kind 0 navigates up from the account
 * setup screen. Kind 1 logs an event and replaces the onboarding activity with AuthActivity. Any
 * other kind flips the other-suggestions setting on the playlist settings screen. The owner is
 * cast to the fragment type that kind expects, so a mismatched pair throws ClassCastException on
 * the first click.
 */
package app.ui.actions2

import androidx.navigation.fragment.NavHostFragment
import android.content.Intent
import android.view.View
import logging2.IntentUtils
import com.renrerel.app.ui.auth.AuthActivity
import com.renrerel.app.ui.auth.register.SetupAccountFragment
import com.renrerel.app.ui.onboarding.OnboardingFragment
import app.ui.genres.PlaylistSettingsFragment
import kotlinx.coroutines.launch

/** Обработчик нажатий экранов настройки аккаунта, онбординга и настроек плейлиста. */
class AuthSettingsClickListener(
    /** Фрагмент, которому принадлежит кнопка. */
    private val owner: Any,
    /**
     * 0 - кнопка возврата — [SetupAccountFragment],
     * 1 - кнопка авторизации — [OnboardingFragment],
     * 2 - переключатель других рекомендаций — [PlaylistSettingsFragment].
     * */
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                owner as SetupAccountFragment

                NavHostFragment.findNavController(owner).navigateUp()
            }
            1 -> {
                owner as OnboardingFragment

                owner.analytics.logEvent("Onboarding_Auth", null)

                val intent = Intent(owner.requireContext(), AuthActivity::class.java)
                IntentUtils.fillIntentArguments(intent, emptyArray<Pair<String, Any?>>())
                owner.startActivity(intent)

                // Finishing the hosting activity removes onboarding from the back stack, so
                // pressing back from AuthActivity does not return here.
                owner.activity?.finish()
            }
            else -> {
                owner as PlaylistSettingsFragment
                if (owner.viewModel.isAddAnotherClicked) {
                    owner.analytics.logEvent("PlaylistSettings_DisableOtherSuggestions", null)
                } else {
                    owner.analytics.logEvent("PlaylistSettings_EnableOtherSuggestions", null)
                }

                val viewModel = owner.viewModel
                // The new value is the inverse of the flag read at click time, and it is captured
                // before the coroutine starts; e.g. a flag of true logs the disable event and
                // writes false.
                val enabled = !owner.viewModel.isAddAnotherClicked
                viewModel.launch {
                    viewModel.setOtherSuggestionsEnabled(enabled)
                }
            }
        }
    }
}
