/*
 * Shows the screen inflated from its view binding and does nothing else on creation.
 */
package com.alridex.veda.hamro_health.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alridex.veda.databinding.ActivityHamroHealthBinding

class HamroHealthActivity : AppCompatActivity() {
    private lateinit var binding: ActivityHamroHealthBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Binding must be assigned before binding.root is used, because it is lateinit.
        binding = ActivityHamroHealthBinding.inflate(layoutInflater)
        setContentView(binding.root)

    }
}
