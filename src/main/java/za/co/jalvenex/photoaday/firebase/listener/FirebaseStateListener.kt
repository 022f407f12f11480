/*
 * Result callback: a value on success, or an error of any type.
 */
package za.co.jalvenex.photoaday.firebase.listener

interface FirebaseStateListener<T> {
    fun onSuccess(data: T?)

    fun onFailure(error: Any?)
}
