/*
 * Declares the Retrofit endpoints for system status, public configuration and secure
 * configuration, each relative to the client's base URL. A caller passes one of the companion
 * identifiers with each request, and it comes back to the listener so the answers can be told
 * apart.
 */
package nl.mivivan.bnpparibas_cards.splash

import androidx.annotation.Keep
import nl.mivivan.bnpparibas_cards.overview.models.SystemSecureConfigurationResponse
import nl.mivivan.bnpparibas_cards.splash.models.SystemConfigurationResponse
import nl.mivivan.bnpparibas_cards.splash.models.SystemStatusResponse
import retrofit2.Call
import retrofit2.http.GET

/**
 * Api interface that contains all system calls
 */
@Keep
internal interface SystemApi {

    @GET("system/status")
    fun status() : Call<SystemStatusResponse>

    @GET("system/configuration")
    fun configuration(): Call<SystemConfigurationResponse>

    @GET("system/configuration/secure")
    fun secureConfiguration(): Call<SystemSecureConfigurationResponse>

    /**
     * Listeners compare these plain strings with ==.
     */
    companion object {
        const val CONFIGURATION_IDENTIFIER = "CONFIGURATION_IDENTIFIER"
        const val STATUS_IDENTIFIER = "STATUS_IDENTIFIER"
        const val SECURE_CONFIG_ID = "SECURE_CONFIG_IDENTIFIER"
    }
}
