package com.renrerel.app.ui.webview

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.Bindable
import app.binding.BindingFragment
import app.binding.EmptyViewModel
import app.databinding.WebViewBinding
import app.discovery.OptionClickListener
import com.muzal.app.R
import com.renrerel.app.BR

/**
 * Shows the web page named by the navigation argument "url" (privacy policy, terms of service from
 * the menu); the spinner shows until the page has loaded, and the toolbar's arrow goes back up.
 */
class WebViewFragment : BindingFragment<WebViewBinding, EmptyViewModel>(R.layout.fragment_webview) {

    @get:Bindable
    var loading = true
        private set(value) {
            field = value
            notifyPropertyChanged(BR.loading)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener(OptionClickListener(this, 4))
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                loading = false
            }
        }
        binding.webView.loadUrl(requireArguments().getString("url")!!)
    }
}
