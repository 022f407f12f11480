/*
 * Exposes remotely configured settings as typed properties, each delegated with a local default
 * value.
 */
package za.co.jalvenex.photoaday.firebase.rc

object RemoteConfig : BaseRemoteConfig(false) {

    val photo_validity by int(default = 2)
    val last_version_code by int(default = 7)
    val last_version_name by string(default = "1.0.4")
    val update_required by boolean(default = false)
    val caption_limit by int(default = 40)
}
