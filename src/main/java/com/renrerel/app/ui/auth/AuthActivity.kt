package com.renrerel.app.ui.auth

import android.os.Bundle
import auth.AuthActivityViewModel
import auth.AuthClickListener
import base.BaseActivity
import com.muzal.app.R
import app.databinding.FragmentWithNoInternetBinding

/**
 * No-internet layout is the root binding of the auth screens.
 */
class AuthActivity : BaseActivity<FragmentWithNoInternetBinding, AuthActivityViewModel>(R.layout.activity_auth) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A tap anywhere on the no-internet container goes to AuthClickListener.
        binding.noInternetLayout.container.setOnClickListener(
            AuthClickListener(this)
        )
    }
    companion object
}
