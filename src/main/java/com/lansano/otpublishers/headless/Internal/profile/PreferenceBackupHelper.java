/*
 * Copies a fixed set of IAB consent keys between the app's default shared preferences and a
 * private preference file named for a profile. Backup reads the default preferences and writes to
 * the profile file. Restore reads the profile file and writes to the default preferences. Both
 * directions go through copyIabPreferences, which ends by calling copyPublisherPreferences, and
 * both do nothing unless the enabled flag is true. The exception-handling wrappers log any thrown
 * exception instead of letting it propagate.
 */
package com.lansano.otpublishers.headless.Internal.profile;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.Internal.ProfileKeyEncoder;
import com.lansano.otpublishers.headless.Internal.StringUtils;

/**
 * Backs up and restores the IAB entries of the default shared preferences
 * to and from a per-profile shared preference file.
 */
public class PreferenceBackupHelper {

    /**
     * Opens both the default preferences and the per-profile file, and is held for the helper's
     * whole lifetime.
     */
    @NonNull
    public final Context appContext;

    public PreferenceBackupHelper(@NonNull Context context) {
        appContext = context;
    }

    /**
     * Copies each listed key only when the source holds it, so a key missing from the source
     * leaves any value already in the destination unchanged, and nothing is removed. The caller
     * must apply or commit the editor afterwards. The fallback values are never returned for a
     * present key, but a key stored with a different type makes getInt or getString throw
     * ClassCastException.
     */
    public final void copyIabPreferences(@NonNull SharedPreferences from, @NonNull SharedPreferences.Editor to) {
        if (from.contains("IABUSPrivacy_String")) {
            to.putString("IABUSPrivacy_String", from.getString("IABUSPrivacy_String", ""));
        }

        // These keys are read and written as int, unlike the string keys before and after them.
        if (from.contains("IABTCF_CmpSdkID")) {
            to.putInt("IABTCF_CmpSdkID", from.getInt("IABTCF_CmpSdkID", -1));
        }

        if (from.contains("IABTCF_CmpSdkVersion")) {
            to.putInt("IABTCF_CmpSdkVersion", from.getInt("IABTCF_CmpSdkVersion", -1));
        }

        if (from.contains("IABTCF_PolicyVersion")) {
            to.putInt("IABTCF_PolicyVersion", from.getInt("IABTCF_PolicyVersion", -1));
        }

        if (from.contains("IABTCF_gdprApplies")) {
            to.putInt("IABTCF_gdprApplies", from.getInt("IABTCF_gdprApplies", -1));
        }

        if (from.contains("IABTCF_PurposeOneTreatment")) {
            to.putInt("IABTCF_PurposeOneTreatment", from.getInt("IABTCF_PurposeOneTreatment", -1));
        }

        if (from.contains("IABTCF_UseNonStandardStacks")) {
            to.putInt("IABTCF_UseNonStandardStacks", from.getInt("IABTCF_UseNonStandardStacks", -1));
        }

        if (from.contains("IABTCF_PublisherCC")) {
            to.putString("IABTCF_PublisherCC", from.getString("IABTCF_PublisherCC", ""));
        }

        if (from.contains("IABTCF_PublisherCC")) {
            to.putString("IABTCF_PublisherCC", from.getString("IABTCF_PublisherCC", ""));
        }

        if (from.contains("IABTCF_TCString")) {
            to.putString("IABTCF_TCString", from.getString("IABTCF_TCString", ""));
        }

        if (from.contains("IABTCF_VendorConsents")) {
            to.putString("IABTCF_VendorConsents", from.getString("IABTCF_VendorConsents", ""));
        }

        if (from.contains("IABTCF_VendorLegitimateInterests")) {
            to.putString("IABTCF_VendorLegitimateInterests", from.getString("IABTCF_VendorLegitimateInterests", ""));
        }

        if (from.contains("IABTCF_PurposeConsents")) {
            to.putString("IABTCF_PurposeConsents", from.getString("IABTCF_PurposeConsents", ""));
        }

        if (from.contains("IABTCF_PurposeLegitimateInterests")) {
            to.putString("IABTCF_PurposeLegitimateInterests", from.getString("IABTCF_PurposeLegitimateInterests", ""));
        }

        if (from.contains("IABTCF_SpecialFeaturesOptIns")) {
            to.putString("IABTCF_SpecialFeaturesOptIns", from.getString("IABTCF_SpecialFeaturesOptIns", ""));
        }

        // The publisher keys go into the same editor, so they are saved in the same apply as the
        // keys above.
        copyPublisherPreferences(from, to);
    }

    @VisibleForTesting
    public void backupData(@Nullable String currentActiveProfileId, boolean isBackupRestoreEnabled) {
        // A blank id returns before any preference file is opened or written.
        if (currentActiveProfileId == null || StringUtils.isNullOrEmpty(currentActiveProfileId)) {
            OTLogger.b("DefaultSPHelper", "backupData called with empty currentActiveProfileId, back up failed.");
            return;
        }

        if (isBackupRestoreEnabled) {
            OTLogger.b("DefaultSPHelper", "Taking backup of default shared preference data, profile id = " + currentActiveProfileId);

            final SharedPreferences defaultPreference = PreferenceManager.getDefaultSharedPreferences(appContext);
            // The name is a fixed prefix plus the encoded id, the same way restoreData builds it,
            // so a restore for the same id finds this backup.
            final String prefName = "com.lansano.otpublishers.headless.preference.OTT_USER_" + ProfileKeyEncoder.encode(currentActiveProfileId);
            final SharedPreferences.Editor backupEditor = appContext.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();

            copyIabPreferences(defaultPreference, backupEditor);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so no success or failure is reported here.
            backupEditor.apply();
        }
    }

    public final void copyPublisherPreferences(@NonNull SharedPreferences from, @NonNull SharedPreferences.Editor to) {
        if (from.contains("IABTCF_PublisherConsent")) {
            to.putString("IABTCF_PublisherConsent", from.getString("IABTCF_PublisherConsent", ""));
        }

        if (from.contains("IABTCF_PublisherLegitimateInterests")) {
            to.putString("IABTCF_PublisherLegitimateInterests", from.getString("IABTCF_PublisherLegitimateInterests", ""));
        }

        if (from.contains("IABTCF_PublisherCustomPurposesConsents")) {
            to.putString("IABTCF_PublisherCustomPurposesConsents", from.getString("IABTCF_PublisherCustomPurposesConsents", ""));
        }

        if (from.contains("IABTCF_PublisherCustomPurposesLegitimateInterests")) {
            to.putString("IABTCF_PublisherCustomPurposesLegitimateInterests", from.getString("IABTCF_PublisherCustomPurposesLegitimateInterests", ""));
        }

        if (from.contains("IABTCF_AddtlConsent")) {
            to.putString("IABTCF_AddtlConsent", from.getString("IABTCF_AddtlConsent", ""));
        }

        // Copies publisher restriction entries 1 to 10
        for (int i = 1; i <= 10; i++) {
            // The key is the prefix plus the number, for example i = 3 gives
            // IABTCF_PublisherRestrictions3. Entries numbered above 10 are not copied.
            final String IAB_PUB_RES = "IABTCF_PublisherRestrictions" + String.valueOf(i);
            if (from.contains(IAB_PUB_RES)) {
                to.putString(IAB_PUB_RES, from.getString(IAB_PUB_RES, ""));
            }
        }
    }

    /**
     * Catches any Exception from backupData, such as a type mismatch, and only logs its message,
     * so callers get no signal that the backup failed.
     */
    public void backupDataWithExceptionHandling(@Nullable String currentActiveProfileId, boolean isBackupRestoreEnabled) {
        try {
            backupData(currentActiveProfileId, isBackupRestoreEnabled);
        } catch (Exception e) {
            final String errorMsg = "Error on backupDataWithExceptionHandling,Error = " + e.getMessage();
            OTLogger.l("OTSDKExceptions", errorMsg);
        }
    }

    /**
     * Works in the reverse direction to backupData: the profile file is the source and the default
     * preferences are the destination. If no backup exists for the id, getSharedPreferences
     * returns an empty file, so no key is copied and the default preferences keep their current
     * values.
     */
    @VisibleForTesting
    public void restoreData(@NonNull String lastActiveProfileId, boolean isBackupRestoreEnabled) {
        if (isBackupRestoreEnabled) {
            OTLogger.b("DefaultSPHelper", "Restore of default shared preference data, profile id = " + lastActiveProfileId);

            final SharedPreferences defaultPreference = PreferenceManager.getDefaultSharedPreferences(appContext);
            final String prefName = "com.lansano.otpublishers.headless.preference.OTT_USER_" + ProfileKeyEncoder.encode(lastActiveProfileId);
            final SharedPreferences backupPreference = appContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            final SharedPreferences.Editor defaultEditor = defaultPreference.edit();

            copyIabPreferences(backupPreference, defaultEditor);
            defaultEditor.apply();
        }
    }

    /**
     * Like the backup wrapper, logs the message of any Exception from restoreData and returns
     * normally, leaving the default preferences in whatever state the copy reached.
     */
    public void restoreDataWithExceptionHandling(@NonNull String lastActiveProfileId, boolean isBackupRestoreEnabled) {
        try {
            restoreData(lastActiveProfileId, isBackupRestoreEnabled);
        } catch (Exception e) {
            final String errorMsg = "Error on restoreDataWithExceptionHandling,Error = " + e.getMessage();
            OTLogger.l("OTSDKExceptions", errorMsg);
        }
    }
}
