/*
 * Shows the fixed activity_blank layout, with no logic beyond the base activity's setup.
 */
package com.example.sa2200.ui

import android.os.Bundle
import com.example.sa2200.R
import com.example.sa2200.base.BaseActivity

class BlankActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_blank)
    }
}
