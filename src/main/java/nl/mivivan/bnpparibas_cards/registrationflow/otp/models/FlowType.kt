/*
 * Names the flow a request belongs to. str returns the constant's name, so renaming a constant
 * changes the value sent. @Keep stops the shrinker from removing the enum.
 */
package nl.mivivan.bnpparibas_cards.registrationflow.otp.models

import androidx.annotation.Keep

/**
 * The OTP or passcode flow a request belongs to; sent as its name in the "flow" field.
 */
@Keep
enum class FlowType {
    REGISTER,
    FORGOT_PASSCODE,
    FORGOT_PASSCODE_WITHIN_APP,
    ACTIVATE_CARD,
    CHANGE_PASSCODE,
    CHANGE_BIOMETRICS_SETTINGS,
    UPDATE_EMAIL_ADDRESS,
    SET_ONLINE_PAYMENT_CODE,
    UPDATE_HOME_PHONE_NUMBER,
    UPDATE_MOBILE_PHONE_NUMBER,
    UPDATE_ADDRESS;

    val str: String
        get() = name
}
