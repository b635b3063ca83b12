/*
 * Shows one web page in a WebView, taking the toolbar title from the "title" extra and the URL
 * from the "link" extra.
 */
package com.zalvomex.moola.ui

import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.zalvomex.moola.R

class InformationActivity : AppCompatActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_information)
        setupTitle()
        setupWebview()
    }

    private fun setupWebview() {
        // Without a "link" extra the WebView stays empty.
        intent.getStringExtra("link")?.also {
            findViewById<WebView>(R.id.wv_moola_information).apply{
                webViewClient = object : WebViewClient(){
                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        request: WebResourceRequest?
                    ): Boolean {
                        // Returning false keeps every link inside this WebView instead of handing
                        // it to another app.
                        return false
                    }

                }
                settings.javaScriptEnabled = true
                loadUrl(it)
            }
        }
    }

    private fun setupTitle() {
        findViewById<Toolbar>(R.id.appToolBar).also {
            it.title = intent.getStringExtra("title")
        }
        // The toolbar already has its title when it becomes the action bar.
        setSupportActionBar(findViewById(R.id.appToolBar))
    }
    override fun onSupportNavigateUp(): Boolean {
        // Up behaves like the back button and closes this page.
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
