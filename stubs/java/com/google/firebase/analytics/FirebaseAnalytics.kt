// Stand-in for Firebase Analytics: one instance per process, sends nothing.
package com.google.firebase.analytics

/**
 * Lacks getInstance and logEvent, which Firebase's class has.
 */
class FirebaseAnalytics private constructor() {
    companion object {
        internal val instance = FirebaseAnalytics()
    }
}
