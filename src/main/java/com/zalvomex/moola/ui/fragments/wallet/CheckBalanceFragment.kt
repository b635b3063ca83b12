/*
 * Opens the merchant's balance page, given by the card_balance_url argument, in a WebView. A plain
 * WebViewClient keeps followed links inside the view. onBackPressed, which MainActivity calls,
 * steps back through the page history and leaves the screen only when no earlier page exists.
 */
package com.zalvomex.moola.ui.fragments.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.zalvomex.moola.R

import timber.log.Timber

/**
 * Shows the merchant's own balance page (argument card_balance_url) for the card cardId. Links open
 * inside the page; back walks the page history first and leaves the screen only from its first page.
 */
class CheckBalanceFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_check_balance, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When arguments are missing this is null; the id is used only in the log line.
        val cardId = arguments?.getLong("cardId")
        val balanceUrl = arguments?.getString("card_balance_url")
        Timber.d("check balance of card $cardId at $balanceUrl")

        with(view.findViewById<WebView>(R.id.wv_check_balance)) {
            // Scripts and DOM storage are enabled so that pages using them can run.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // With a client set, link taps load inside this WebView instead of being handed to
            // another app.
            webViewClient = WebViewClient()
            // When the URL argument is missing, nothing is loaded and the page stays blank.
            balanceUrl?.let { loadUrl(it) }
        }
    }

    /**
     * Called by MainActivity on back: goes back one page in the balance site while it can, else
     * leaves the screen. Always handled here.
     */
    fun onBackPressed(): Boolean {
        // Null when the view is already gone, and then back just navigates up.
        val webView = view?.findViewById<WebView>(R.id.wv_check_balance)
        if (webView != null && webView.canGoBack()) {
            webView.goBack()
        } else {
            findNavController().navigateUp()
        }
        // The press is always consumed, so MainActivity never applies its own back handling on
        // this screen.
        return true
    }
}
