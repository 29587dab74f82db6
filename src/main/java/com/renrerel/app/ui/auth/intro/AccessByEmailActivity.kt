package com.renrerel.app.ui.auth.intro

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.auth.flow.AuthNavActions
import app.auth.flow.AuthViewModel
import app.databinding.FragmentWithNoInternetBinding
import base.BaseActivity
import com.muzal.app.R

/**
 * Access by e-mail (the intro's card 1, which this replaces): the auth screens, opened on the
 * e-mail login form.
 */
class AccessByEmailActivity : BaseActivity<FragmentWithNoInternetBinding, AuthViewModel>(R.layout.activity_auth) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
                .navigate(AuthNavActions.actionIntroToLogin())
        }
    }
}
