/*
 * Shows the personal page. The back item closes it, about opens AboutActivity, and update starts
 * an update check with the flag true, where MainActivity passes false at startup. It displays a
 * fixed version string and gives AppUpdater the same activity-result and resume hooks as
 * MainActivity.
 */
package com.jaldarix.universallive.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.live.core.AppConfig
import app.update.AppUpdater
import com.jaldarix.universallive.R
import ui.binding.PersonalBinding

class PersonalActivity : AppCompatActivity(), View.OnClickListener {
    lateinit var viewBinding: PersonalBinding

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppUpdater.onActivityResult(requestCode, resultCode)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.nav_left) {
            finish()
        } else if (v?.id == R.id.about) {
            startActivity(Intent(this, AboutActivity::class.java))
        } else if (v?.id == R.id.update) {
            AppUpdater.checkUpdate(this, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = DataBindingUtil.inflate<PersonalBinding>(LayoutInflater.from(this),
                R.layout.activity_personal, null, false)
        setContentView(viewBinding.root)

        AppConfig.Companion
        // The version shown is a literal here and is not read from the installed package.
        viewBinding.updateItem.value = "1.2.2.122"
    }

    override fun onResume() {
        super.onResume()
        AppUpdater.completeUpdate(this)
    }
}
