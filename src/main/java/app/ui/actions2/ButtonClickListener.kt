/*
 * Routes a button click to one of three actions chosen by id. With 0 it validates the
 * RegisterBirthdayFragment form and starts registration. With 1 it opens AuthActivity from the
 * menu, and any other value clears the genre search field. Each branch casts target to the
 * fragment type that its id expects, so a mismatch throws ClassCastException.
 */
package app.ui.actions2

import android.content.Intent
import android.view.View
import com.renrerel.app.ui.auth.AuthActivity
import com.renrerel.app.ui.auth.register.RegisterBirthdayFragment
import com.renrerel.app.ui.menu.MenuFragment
import app.ui.genres.EditGenresFragment
import logging2.IntentUtils
import app.util.showToast

/**
 * Click handler shared by several screens; [id] selects which screen's action runs.
 */
class ButtonClickListener(private val target: Any, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (id) {
            0 -> {
                val fragment = target as RegisterBirthdayFragment
                // The checks run in order, so a missing country is reported before a missing age,
                // and an age of 0 counts as not entered.
                if (fragment.viewModel.selectedCountry == null) {
                    fragment.showToast("You have to select a country!")
                } else if (fragment.viewModel.age == 0) {
                    fragment.showToast("You have to enter your age!")
                } else {
                    fragment.analytics.logEvent("Register_SignUp", null)
                    val provider = fragment.args.provider
                    val viewModel = fragment.viewModel
                    // A provider of exactly "email" runs the verification email job, and any other
                    // provider string is passed on to the OAuth registration job.
                    if (provider == "email") {
                        viewModel.launchWithFlag(flag = true) { SendVerificationEmailJob(viewModel).run() }
                    } else {
                        viewModel.launchWithFlag(flag = true) { SignInWithProviderJob(viewModel, provider).run() }
                    }
                }
            }
            1 -> {
                val fragment = target as MenuFragment
                fragment.analytics.logEvent("Menu_Login", null)
                val intent = Intent(fragment.requireContext(), AuthActivity::class.java)
                IntentUtils.fillIntentArguments(intent, arrayOf("from_app" to true))
                fragment.startActivity(intent)
            }
            else -> {
                val fragment = target as EditGenresFragment
                fragment.binding.layoutSearch.etSearch.setText("")
            }
        }
    }
}
