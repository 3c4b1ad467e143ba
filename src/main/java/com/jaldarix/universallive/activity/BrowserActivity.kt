/*
 * Shows the web page named by the "url" intent extra inside an AgentWeb view placed in rootLayout.
 * The page title is copied into the navigation bar, and page starts and setup time are logged.
 * Pause, resume and destroy are forwarded to AgentWeb's web lifecycle. That forwarding needs
 * agentWeb to have been built in onCreate.
 */
package com.jaldarix.universallive.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import ui.binding.BrowserBinding
import com.jaldarix.live.basic.log.FLog
import com.jaldarix.universallive.R
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient

class BrowserActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var viewBinding: BrowserBinding
    /**
     * Null until onCreate builds it; the lifecycle overrides dereference it.
     */
    private var agentWeb: AgentWeb? = null

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.nav_left -> {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = DataBindingUtil.inflate(
            LayoutInflater.from(this),
            R.layout.activity_browser,
            null,
            false
        )
        setContentView(viewBinding.root)

        // The extra is null when it is absent, and that null is both logged and passed to go().
        val url = intent.getStringExtra("url")
        FLog.log(1, "BrowserActivity", "start url:$url")
        // Start of the setup timing logged once go() has returned.
        val startTime = System.currentTimeMillis()
        agentWeb = AgentWeb.with(this)//传入Activity or Fragment
            .setAgentWebParent(
                viewBinding.rootLayout,
                LinearLayout.LayoutParams(
                    -1,
                    -1
                )
            )//传入AgentWeb 的父控件
            .useDefaultIndicator()// 使用默认进度条
            .setWebChromeClient(chromeClient)
            .setWebViewClient(webViewClient)
            .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)// 打开其他应用时，弹窗咨询用户是否前往其他应用
            .interceptUnkownUrl() // 拦截找不到相关页面的Scheme
            .createAgentWeb()
            .ready()
            .go(url)

        FLog.log(2, "BrowserActivity", "init used time:${System.currentTimeMillis() - startTime}")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called after super.onDestroy, so the web view is torn down last.
        agentWeb!!.webLifeCycle.onDestroy()
    }

    override fun onPause() {
        // The web view is paused before the activity's own pause, and resumed before the
        // activity's own resume.
        agentWeb!!.webLifeCycle.onPause()
        super.onPause()
    }

    override fun onResume() {
        agentWeb!!.webLifeCycle.onResume()
        super.onResume()
    }

    /**
     * Property initializers run at construction, before onCreate, so this client is not null when
     * the builder receives it.
     */
    private val chromeClient = object : WebChromeClient() {

        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            // Each title the page reports replaces the navigation title text.
            viewBinding.navTitle.text = title
        }
    }

    private val webViewClient = object : WebViewClient() {

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            // Leaves loading decisions to AgentWeb's default handling.
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            // Only logs the start; the base class's onPageStarted is not invoked.
            FLog.log(2, "BrowserActivity", "onPageStarted")
        }
    }
}
