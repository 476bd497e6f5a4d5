// A stand-in for Slinger (pl.allegro.android:slinger), which no registry here serves: the activity
// that takes a link, has the resolver named in its manifest meta-data "IntentResolver" pick the
// intent for it, starts that intent and finishes.
package pl.allegro.android.slinger

import android.app.Activity
import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Bundle
import pl.allegro.android.slinger.resolver.IntentResolver

class SlingerActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent.data
        if (uri != null) {
            val name = packageManager.getActivityInfo(ComponentName(this, javaClass), PackageManager.GET_META_DATA)
                .metaData?.getString("IntentResolver")
            val resolver = name?.let { Class.forName(it).getConstructor(Activity::class.java).newInstance(this) as IntentResolver }
                ?: IntentResolver(this)
            startActivity(resolver.resolveIntentToSling(uri))
        }
        finish()
    }
}
