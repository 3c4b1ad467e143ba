/*
 * Shows a static about screen, loaded through data binding. A single click handler, keyed by view
 * id, closes the screen, copies the contact email or Discord link to the clipboard, or opens the
 * Discord link in another app.
 */
package com.jaldarix.universallive.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import ui.binding.AboutBindingImpl
import com.jaldarix.universallive.LiveApplication
import com.jaldarix.universallive.R

class AboutActivity : AppCompatActivity(), View.OnClickListener {

    lateinit var viewBinding: AboutBindingImpl

    /**
     * A null view or an unknown id falls through and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.nav_left -> {
                finish()
            }
            R.id.copy_email -> {
                val cm: ClipboardManager =
                    getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The label "email" is a description for the clip, not data.
                val clip = ClipData.newPlainText("email", "contact@app.example")
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(clip)
                // A success toast follows each copy.
                Toast.makeText(LiveApplication.getInstance(), "Copy Success!", Toast.LENGTH_SHORT)
                    .show()
            }
            R.id.discord_url -> {
                // ACTION_VIEW lets the system choose an app for the Discord URL string resource.
                startActivity(
                    Intent("android.intent.action.VIEW",
                        Uri.parse(resources.getString(R.string.discord_url)))
                )
            }
            R.id.copy_discord -> {
                var cm: ClipboardManager =
                    getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                var discordShare = ClipData.newPlainText("discord_url",
                    resources.getString(R.string.discord_url))
                cm.setPrimaryClip(discordShare)
                Toast.makeText(LiveApplication.getInstance(), "Copy Success!", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and not attached, then set as the whole content view.
        viewBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_about, null, false)
        setContentView(viewBinding.root)
    }
}
