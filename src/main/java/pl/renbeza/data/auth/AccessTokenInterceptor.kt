package pl.renbeza.data.auth

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the stored access token as a Bearer header; a request goes out unchanged while there is
 * no token.
 */
class AccessTokenInterceptor(private val storage: OAuth2TokenStorage) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = storage.accessToken ?: return chain.proceed(chain.request())
        return chain.proceed(chain.request().newBuilder()
                .header("Authorization", "Bearer $token")
                .build())
    }
}
