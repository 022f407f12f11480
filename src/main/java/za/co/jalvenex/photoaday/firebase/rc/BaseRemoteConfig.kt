/*
 * The base of the app's remote settings. Each setting is a property delegated to int, string or
 * boolean with a local default: the property's name is its Remote Config key, and the default is
 * registered with Remote Config when the property is declared, so reading it gives the fetched
 * value once one is active and the default until then.
 */
package za.co.jalvenex.photoaday.firebase.rc

import android.util.Log

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

abstract class BaseRemoteConfig(private val developerMode: Boolean) {

    private val TAG = BaseRemoteConfig::class.java.simpleName

    private val remoteConfig = FirebaseRemoteConfig.getInstance()

    private val defaults = HashMap<String, Any>()

    protected fun int(default: Int) = setting(default) { remoteConfig.getLong(it).toInt() }

    protected fun string(default: String) = setting(default) { remoteConfig.getString(it) }

    protected fun boolean(default: Boolean) = setting(default) { remoteConfig.getBoolean(it) }

    private fun <T : Any> setting(default: T, read: (String) -> T) = Setting(default, read)

    protected inner class Setting<T : Any>(private val default: T, private val read: (String) -> T) {
        operator fun provideDelegate(thisRef: Any?, property: KProperty<*>): ReadOnlyProperty<Any?, T> {
            defaults[property.name] = default
            remoteConfig.setDefaults(defaults)
            return ReadOnlyProperty { _, _ -> read(property.name) }
        }
    }

    /**
     * Fetches the settings and activates them. onComplete runs whether or not that succeeded, so a
     * failed fetch leaves the last active values (or the defaults) in use.
     */
    fun fetchAndActivate(onComplete: () -> Unit) {
        // In developer mode every fetch goes to the server; otherwise a fetch within 12 hours of
        // the last one is answered from the cache.
        remoteConfig.fetch(if (developerMode) 0L else CACHE_EXPIRATION_SECONDS)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    remoteConfig.activateFetched()
                } else {
                    Log.w(TAG, "fetchAndActivate:failure", task.exception)
                }
                onComplete()
            }
    }

    private companion object {
        const val CACHE_EXPIRATION_SECONDS = 12 * 60 * 60L
    }
}
