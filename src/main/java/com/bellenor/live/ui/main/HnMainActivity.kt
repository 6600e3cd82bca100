/*
 * The app's launcher: loads the signed-in user and the app configuration and shows the party
 * home tab.
 */
package com.bellenor.live.ui.main

import android.os.Bundle
import com.bellenor.live.R
import com.bellenor.live.ui.home.fragment.HnHomePartyFragment
import com.hn.library.base.BaseActivity
import com.hn.library.control.HnAppConfigUtil
import com.hn.library.control.HnUserControl

class HnMainActivity : BaseActivity() {
    override fun getContentViewId() = R.layout.activity_home_main

    override fun onCreateNew(savedInstanceState: Bundle?) {
        setShowTitleBar(false)
        HnUserControl.getInstance().getProfile(null)
        HnAppConfigUtil.loadConfig(null)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.mFlHomeContainer, HnHomePartyFragment()).commit()
        }
    }
}
