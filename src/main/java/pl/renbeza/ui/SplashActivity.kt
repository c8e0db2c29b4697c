package pl.renbeza.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import pl.renbeza.ui.news.page.NewsActivity

/**
 * The launcher: opens the news screen, the first tab, and closes itself so Back leaves the app.
 */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, NewsActivity::class.java))
        finish()
    }
}
