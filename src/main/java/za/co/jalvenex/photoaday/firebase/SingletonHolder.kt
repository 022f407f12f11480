/*
 * Lazily creates one T from the creator with double-checked locking on a volatile field. The
 * argument matters only on the first call; later calls return the stored instance.
 */
package za.co.jalvenex.photoaday.firebase

open class SingletonHolder<out T, in A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator
    @Volatile private var instance: T? = null

    fun getInstance(context: A): T {
        val checkInstance = instance
        if (checkInstance != null) {
            return checkInstance
        }
        return synchronized(this) {
            val checkInstanceAgain = instance
            if (checkInstanceAgain != null) {
                checkInstanceAgain
            } else {
                val created = creator!!(context)
                instance = created
                // Releases the creator, which is never called again.
                creator = null
                created
            }
        }
    }
}
