/*
 * Computes two device flags once, when the view model is built: whether the device looks like an
 * emulator and whether it looks rooted.
 */
package nl.mivivan.bnpparibas_cards

import android.os.Build
import androidx.lifecycle.ViewModel
import java.io.File
import nl.mivivan.bnpparibas_cards.util.EmulatorDetector

/**
 * App-wide device checks, read by the splash screen before any request.
 */
class CreationApplicationViewModel : ViewModel() {

    /**
     * Read once at construction and never refreshed.
     */
    val emulator: Boolean = EmulatorDetector.isEmulator()

    /**
     * A build signed with test keys, or an su binary on one of the usual paths.
     */
    val rooted: Boolean = Build.TAGS?.contains("test-keys") == true ||
            listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk").any { File(it).exists() }
}
