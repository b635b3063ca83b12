/*
 * Shows a web page inside the app, using the "link" and "title" strings from the fragment's
 * arguments. After the view exists, the page is loaded into the WebView and the title is passed to
 * MainActivity. If either argument is missing, that step is skipped.
 */
package com.zalvomex.moola.ui.fragments.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment

import com.zalvomex.moola.R
import com.zalvomex.moola.ui.MainActivity

import timber.log.Timber

class InformationWebviewFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_information_webview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWebview()
        // Casting requireActivity to MainActivity means this fragment works only when hosted by
        // that activity.
        setupTitle()
    }

    private fun setupTitle() {
        arguments?.let { bundle ->
            bundle.getString("title")?.let { title ->
                (requireActivity() as MainActivity).putTitle(title)
            }
        }
    }

    private fun setupWebview() {
        arguments?.let { bundle ->
            bundle.getString("link")?.let { link ->

                Timber.d("testWebView $link")

                // The view!! call is non-null here because this runs from onViewCreated.
                view!!.findViewById<WebView>(R.id.wv_information)
                    .apply {

                        /* Keep page navigation inside the WebView */
                        webViewClient = object : WebViewClient() {
                            override fun shouldOverrideUrlLoading(
                                view: WebView?,
                                request: WebResourceRequest?
                            ): Boolean {
                                // Returning false lets the WebView load the link itself, so tapped
                                // links open in place rather than in another app.
                                return false
                            }
                        }

                        // Pages that depend on JavaScript need this before loadUrl to render and
                        // behave correctly.
                        settings.javaScriptEnabled = true

                        loadUrl(link)
                    }
            }
        }
    }
}
