/*
 * Declares a final class in this package with no members.
 */
package com.lansano.otpublishers.headless.Internal.profile;

public final class ProfileUtils {

}
