// Stand-in for an internal of the Batch SDK (com.batch.android), which no registry here serves. Not the
// vendor's code: a shell written from the calls of the SDK copy's com/batch/android/m/y.java, with only
// the constructor those lines call; the SDK's obfuscated name is kept because those lines use it.
package com.batch.android.z0

class c
