/*
 * Handles clicks for three screens selected by kind. Kind 0 saves account info and moves to
 * birthday registration. Kind 1 starts MainActivity for anonymous playlist creation and closes
 * onboarding. Any other kind puts the playlist title into edit mode. The owner is cast to the
 * fragment type that kind expects, and each branch logs its analytics event before acting.
 */
package app.ui.actions2

import androidx.navigation.fragment.NavHostFragment
import android.content.Intent
import android.view.View
import app.ui.genres.PlaylistSettingsFragment
import com.renrerel.app.ui.MainActivity
import com.renrerel.app.ui.auth.register.SetupAccountFragment
import com.renrerel.app.ui.onboarding.OnboardingFragment
import navigation.NavHelper
import logging2.IntentUtils
import util.HelperUtils

/** Обработчик нажатий экранов настройки аккаунта, онбординга и настроек плейлиста. */
class SetupOnboardingClickListener(
    /** Фрагмент, которому принадлежит кнопка. */
    private val owner: Any,
    /**
     * 0 - кнопка продолжения — [SetupAccountFragment],
     * 1 - кнопка создания плейлиста — [OnboardingFragment],
     * 2 - кнопка редактирования названия — [PlaylistSettingsFragment].
     * */
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                owner as SetupAccountFragment
                HelperUtils.hideKeyboard(owner, v)
                owner.analytics.logEvent("SetupAccount_Continue", null)

                // The name comes from the form, while email and token come from the navigation
                // arguments; saving runs before the navigation call, and only provider is passed
                // on to the birthday screen.
                owner.viewModel.setAccountInfo(
                    name = owner.binding.etSecond.value,
                    email = owner.args.email,
                    token = owner.args.token
                )

                val navController = NavHostFragment.findNavController(owner)
                val action =
                    SetupAccountDirections.actionSetupAccountToRegisterBirthday(owner.args.provider)

                NavHelper.navigate(navController, action)
            }
            1 -> {
                owner as OnboardingFragment

                owner.analytics.logEvent("Onboarding_Create", null)

                val intent = Intent(owner.requireContext(), MainActivity::class.java)
                IntentUtils.fillIntentArguments(intent, arrayOf("ANONYMOUS_CREATE_PLAYLIST" to true))
                owner.startActivity(intent)

                // Finishing the hosting activity removes onboarding from the back stack.
                owner.activity?.finish()
            }
            else -> {
                owner as PlaylistSettingsFragment

                owner.analytics.logEvent("PlaylistSettings_EditTitle", null)

                owner.isEditTitleActive = true

                with(HelperUtils) { owner.toggleKeyboard() }
                owner.binding.etTitle.isEnabled = true
                owner.binding.etTitle.requestFocus()
                // Setting the selection to the text length puts the caret at the end; e.g. the
                // title "Rock" gives selection 4 and enables save, while an empty title disables
                // it.
                owner.binding.etTitle.setSelection(owner.binding.etTitle.value.length)
                owner.saveBtnEnabled = owner.binding.etTitle.value.isNotEmpty()
            }
        }
    }
}
