/*
 * Shows the screen that LiveCameraActivity opens after the stream stops. Its layout is inflated
 * with data binding, and a click on nav_left finishes it.
 */
package com.jaldarix.universallive.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.jaldarix.universallive.R
import ui.binding.LiveEndBindingImpl

class LiveEndActivity : AppCompatActivity(), View.OnClickListener {
    lateinit var viewBinding: LiveEndBindingImpl

    /**
     * Clicks on any other view id are ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.nav_left -> {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = DataBindingUtil.inflate(
            LayoutInflater.from(this),
            R.layout.activity_live_end,
            null,
            false
        )
        setContentView(viewBinding.root)
    }
}
