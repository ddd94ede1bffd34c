// Stand-in for Firebase Authentication's Kotlin extension (not served here): `Firebase.auth`, on the
// served com.google.firebase.ktx.Firebase.
package com.google.firebase.auth.ktx

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.ktx.Firebase

val Firebase.auth: FirebaseAuth
    get() = FirebaseAuth.getInstance()
