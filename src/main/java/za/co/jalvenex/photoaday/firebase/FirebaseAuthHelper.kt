package za.co.jalvenex.photoaday.firebase

import android.content.Context

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser

class FirebaseAuthHelper private constructor(context: Context) {

    /**
     * Return the currently signed in user or null if there is nobody logged in.
     */
    val currentUser: FirebaseUser?
        get() = FirebaseAuth.getInstance().currentUser

    companion object : SingletonHolder<FirebaseAuthHelper, Context>(::FirebaseAuthHelper)
}
