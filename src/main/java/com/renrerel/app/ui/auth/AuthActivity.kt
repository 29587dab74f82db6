/*
 * Hosts the auth screens in activity_auth and attaches AuthClickListener to the container of the
 * no-internet layout, so taps on that area reach this activity's listener.
 */
package com.renrerel.app.ui.auth

import android.os.Bundle
import app.auth.flow.AuthViewModel
import auth.AuthClickListener
import base.BaseActivity
import com.muzal.app.R
import app.databinding.FragmentWithNoInternetBinding

class AuthActivity : BaseActivity<FragmentWithNoInternetBinding, AuthViewModel>(R.layout.activity_auth) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.noInternetLayout.container.setOnClickListener(
            AuthClickListener(this)
        )
    }
    companion object
}
