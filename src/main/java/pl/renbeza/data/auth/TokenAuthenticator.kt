package pl.renbeza.data.auth

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import pl.renbeza.data.service.PublicApiService

/**
 * OkHttp calls this after a 401. The tokens are refreshed once and the request is retried with the
 * new access token; when the refresh fails, null hands the 401 on to the caller's own handling.
 */
class TokenAuthenticator(private val publicApiService: PublicApiService,
                         private val storage: OAuth2TokenStorage) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        // A 401 on a request that was already retried means the refreshed token was refused too.
        if (response.priorResponse() != null) return null
        val refreshToken = storage.refreshToken ?: return null
        val tokens = try {
            publicApiService.refreshToken(refreshToken).blockingGet()
        } catch (e: Exception) {
            return null
        }
        storage.accessToken = tokens.accessToken
        storage.refreshToken = tokens.refreshToken
        return response.request().newBuilder()
                .header("Authorization", "Bearer ${tokens.accessToken}")
                .build()
    }
}
