/*
 * Shows the logged-out screen, with a hint about logout after inactivity and a button back to
 * login. onCreate inflates the binding and logs analytics once per creation. onStart then fills
 * the views, which relies on the binding already existing.
 */
package nl.mivivan.bnpparibas_cards.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.ActivityLogoutBinding
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.analytics.AnalyticsTracker
import org.koin.android.ext.android.inject

class LogoutActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLogoutBinding
    private val analytics by inject<AnalyticsTracker>()

    private fun init() {
        title = getString(R.string.logout_title)
        ToolbarHelper.findToolbarAndSetTitle(binding.root, R.id.toolbarTitle, title.toString())
        binding.loginButton.setOnClickListener {
            navigateToLogin()
        }

        // The hint is formatted with the inactivity timeout in minutes, read from an integer
        // resource.
        binding.hintBubble.setText(
            getString(R.string.logout_hint).format(resources.getInteger(R.integer.inactive_logout_in_minutes)))
        binding.hintBubble.visibility = View.VISIBLE
    }

    private fun navigateToLogin() {
        val login = Intent(this, LoginActivity::class.java)
        // CLEAR_TOP removes any activities above an existing LoginActivity in the task, and
        // finish() drops this screen so Back cannot return to it.
        login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(login)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLogoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        analytics.logScreenView(getString(R.string.log_out_view))
        analytics.logEvent(getString(R.string.logged_out))
    }

    /**
     * init runs on every start, so the title, listener and hint are reapplied each time the screen
     * becomes visible.
     */
    override fun onStart() {
        super.onStart()
        init()
    }

}
