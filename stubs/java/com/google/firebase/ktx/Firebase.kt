// Stand-in for Firebase, Google's cloud service, which can't be reached here: the entry point
// that the ktx extensions hang on.
package com.google.firebase.ktx

object Firebase
