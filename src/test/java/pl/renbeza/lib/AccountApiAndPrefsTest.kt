/*
 * Checks three pieces beneath the account features. First, how `unpackResponseAndHandleErrors`
 * turns Retrofit responses into values or typed exceptions. Second, that `AppPreferences` writes
 * every value to the shared preferences file and clears it again. Third, how the secure OkHttp
 * client from `NetworkModule` reacts to a 401. The last part runs against `AuthServer`, a JDK
 * `HttpServer` on a free local port with a token endpoint and a profile endpoint. The server
 * counts refreshes and records Authorization headers, and `reset` changes its behaviour between
 * scenarios.
 */
package pl.renbeza.lib

import android.content.Context
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import io.reactivex.Single
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.renbeza.app.App
import pl.renbeza.app.AppPreferences
import pl.renbeza.data.api.PublicApi
import pl.renbeza.data.api.SecureApi
import pl.renbeza.data.auth.OAuth2TokenStorage
import pl.renbeza.data.auth.response.Profile
import pl.renbeza.data.auth.response.Shipment
import pl.renbeza.data.card.response.CardData
import pl.renbeza.data.cart.CartProduct
import pl.renbeza.data.prizes.response.PrizeDetails
import pl.renbeza.data.service.PublicApiService
import pl.renbeza.data.service.SecureApiService
import pl.renbeza.lib.di.module.NetworkModule
import pl.renbeza.lib.util.ApiException
import pl.renbeza.lib.util.EmptyBodyException
import pl.renbeza.lib.util.unpackResponseAndHandleErrors
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit

/**
 * The rules the account jobs rest on: the error mapping of every API answer, the preference
 * delegates behind AppPreferences and the secure client's token refresh.
 */
@RunWith(RobolectricTestRunner::class)
class AccountApiAndPrefsTest {

    /**
     * One `Gson` instance serves the transformer under test, the second `AppPreferences` and the
     * Retrofit clients.
     */
    private val gson = Gson()

    @Test
    fun unpackResponseMapsBodiesAndErrors() {
        // `assertError` with an instance compares by `equals`, so these checks rest on the
        // exception classes comparing their fields.
        unpack(Response.success("ok")).assertValue("ok")
        // A successful response with no body is an error too, keeping the HTTP code 200.
        unpack(Response.success<String>(null)).assertError(EmptyBodyException(200, "Body is empty"))

        // the body's status wins over its errorCode, which wins over the HTTP code
        unpack(error(400, """{"status":410,"errorCode":411,"message":"Gone","developerMessage":"d","errorType":"t"}"""))
            .assertError(ApiException(410, "Gone", "d", "t"))
        // Traced: there is no status, so `errorCode` 411 is used. The missing message falls back
        // to the raw response's message, which Retrofit's `Response.error` sets to
        // "Response.error()". The absent developer message and type become the "<not present>"
        // text.
        unpack(error(400, """{"errorCode":411}"""))
            .assertError(ApiException(411, "Response.error()", "<not present>", "<not present>"))
        // An empty JSON object still parses as an error response, so only the HTTP code 404 is
        // left.
        unpack(error(404, "{}")).assertError(ApiException(404, "Response.error()", "<not present>", "<not present>"))
        // an error body that isn't an ErrorResponse, or none, keeps only the HTTP code
        unpack(error(502, "<html>Bad gateway</html>")).assertError(ApiException(502, "Error 502"))
        // An empty body takes the same fallback as one that fails to parse.
        unpack(error(500, "")).assertError(ApiException(500, "Error 500"))
    }

    @Test
    fun appPreferencesStoreEachValueUnderItsKey() {
        val app = RuntimeEnvironment.getApplication() as App
        val prefs = app.applicationComponent.preferences()
        // A fresh preferences instance has no session, no profile and an empty cart.
        assertFalse(prefs.isUserLoggedIn())
        assertFalse(prefs.recentlyRegistered)
        assertNull(prefs.profile)
        assertTrue(prefs.cartContent.isEmpty())

        prefs.accessToken = "access"
        // An access token alone is not a login, which also needs the refresh token.
        assertFalse(prefs.isUserLoggedIn())
        prefs.refreshToken = "refresh"
        val profile = Profile("Anna", "Kowalska", "Polska", null, "Warszawa", null, null, "anna@example.pl",
            true, false, Shipment(null, null, null, null, null, null, null, null))
        prefs.profile = profile
        // Card data with a null EAN is stored but does not count as available.
        prefs.cardData = CardData(null, null, 0, 0.0)
        assertFalse(prefs.isCardDataAvailable())
        prefs.cardData = CardData("20000011", null, 1250, 5.0)
        prefs.recentlyRegistered = true
        // Three of a prize costing 50 give the 150 that the second reader totals below.
        prefs.cartContent = mutableListOf(CartProduct(PrizeDetails(1, 50, null, "Próbka", "", "1", "", true), 3))

        // a second reader of the same file sees every value, the cart with its element type
        val stored = AppPreferences(gson, app.getSharedPreferences("preferences", Context.MODE_PRIVATE))
        assertTrue(stored.isUserLoggedIn())
        assertEquals(profile, stored.profile)
        assertTrue(stored.isCardDataAvailable())
        assertTrue(stored.recentlyRegistered)
        assertEquals(150, stored.cartManager.getCartTotalPoints())

        // Cleared through the first instance but checked through the second, so the clearing must
        // reach the file.
        prefs.clearUserData()
        assertFalse(stored.isUserLoggedIn())
        assertNull(stored.profile)
        assertNull(stored.cardData)
        assertFalse(stored.recentlyRegistered)
        assertTrue(stored.cartContent.isEmpty())
        // The token key must be removed, not merely set to null.
        assertFalse(stored.prefs.contains(AppPreferences.OAUTH2_ACCESS_TOKEN))
    }

    @Test
    fun secureClientRefreshesTheTokenOnceAndElseHandsTheErrorOn() {
        val server = AuthServer()
        try {
            // refreshed once, then the request goes through with the new token
            val storage = Tokens("old", "r1")
            // `awaitDone` bounds the wait at 10 seconds. `single()` fails unless exactly one
            // profile was emitted.
            val profile = server.secureApi(storage).getProfile().test().awaitDone(10, TimeUnit.SECONDS).values().single()
            assertEquals("Anna", profile.firstName)
            // The first request carries the stale token and the retry the refreshed one. Exactly
            // these two requests reach the profile endpoint.
            assertEquals(listOf("Bearer old", "Bearer new"), server.authorizations)
            assertEquals(1, server.refreshes)
            // The new token pair is written back into the storage the client was given.
            assertEquals("new" to "r2", storage.accessToken to storage.refreshToken)

            // the refreshed token is refused too: no second refresh, the 401 goes to the caller
            server.reset(refreshWorks = true, acceptsNewToken = false)
            // The retry with "new" also gets a 401. It must reach the caller without a second
            // refresh, so the count stays at 1.
            server.secureApi(Tokens("old", "r1")).getProfile().test().awaitDone(10, TimeUnit.SECONDS)
                .assertError { it is ApiException && it.code == 401 }
            assertEquals(1, server.refreshes)

            // the refresh fails: the tokens stay and the first 401 goes to the caller
            server.reset(refreshWorks = false, acceptsNewToken = true)
            val kept = Tokens("old", "r1")
            server.secureApi(kept).getProfile().test().awaitDone(10, TimeUnit.SECONDS)
                .assertError { it is ApiException && it.code == 401 }
            assertEquals(1, server.refreshes)
            // A failed refresh changes neither stored token.
            assertEquals("old" to "r1", kept.accessToken to kept.refreshToken)

            // no session: the request goes out without a token and nothing is refreshed
            server.reset(refreshWorks = true, acceptsNewToken = true)
            server.secureApi(Tokens(null, null)).getProfile().test().awaitDone(10, TimeUnit.SECONDS)
                .assertError { it is ApiException && it.code == 401 }
            // One request without an Authorization header is sent. `getFirst` records it as null.
            assertEquals(listOf<String?>(null), server.authorizations)
            assertEquals(0, server.refreshes)
        } finally {
            server.stop()
        }
    }

    /**
     * Runs the transformer over an already completed response and returns a `TestObserver` holding
     * its value or error.
     */
    private fun <T> unpack(response: Response<T>) =
        Single.just(response).compose(unpackResponseAndHandleErrors<T>(gson)).test()

    /**
     * Builds a Retrofit error response with the given code and JSON body.
     */
    private fun error(code: Int, body: String): Response<String> =
        Response.error(code, ResponseBody.create(MediaType.get("application/json"), body))

    /**
     * In-memory token storage, so each scenario starts with its own tokens and can read what the
     * client wrote back.
     */
    private class Tokens(override var accessToken: String?, override var refreshToken: String?) : OAuth2TokenStorage

    /**
     * A token endpoint and a profile endpoint that accepts only the refreshed token; it counts the
     * refreshes and records each profile request's Authorization header.
     */
    private inner class AuthServer {
        /**
         * Port 0 lets the OS choose a free port, which `base` then reads back.
         */
        private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        private val base = "http://127.0.0.1:${http.address.port}/"
        /**
         * The handlers run on the server's thread while the test thread reads the count.
         */
        @Volatile var refreshes = 0
        /**
         * Guarded by its own monitor, because the handler appends on the server's thread.
         */
        val authorizations = mutableListOf<String?>()
        private var refreshWorks = true
        private var acceptsNewToken = true

        init {
            // Every call counts as a refresh. It returns the pair "new" and "r2" when refreshing
            // works, and a 400 otherwise.
            http.createContext("/oauth/token") { exchange ->
                refreshes++
                val body = if (refreshWorks)
                    """{"access_token":"new","refresh_token":"r2","token_type":"bearer","expires_in":60,"scope":"s"}"""
                else """{"status":400,"message":"Invalid refresh token"}"""
                answer(exchange, if (refreshWorks) 200 else 400, body)
            }
            http.createContext("/renbeza/profile") { exchange ->
                val authorization = exchange.requestHeaders.getFirst("Authorization")
                synchronized(authorizations) { authorizations += authorization }
                // Only the refreshed token is accepted, and only when `acceptsNewToken` is set.
                // Everything else gets a 401 with an error body.
                if (authorization == "Bearer new" && acceptsNewToken) {
                    answer(exchange, 200, """{"firstName":"Anna","lastName":"Kowalska","email":"anna@example.pl",
                        "marketingAgreement3":false,"marketingAgreement4":false,"shipment":{}}""")
                } else {
                    answer(exchange, 401, """{"status":401,"message":"Invalid access token"}""")
                }
            }
            http.start()
        }

        /**
         * Changes the endpoints' behaviour and zeroes the counters between scenarios on the same
         * server.
         */
        fun reset(refreshWorks: Boolean, acceptsNewToken: Boolean) {
            this.refreshWorks = refreshWorks
            this.acceptsNewToken = acceptsNewToken
            refreshes = 0
            synchronized(authorizations) { authorizations.clear() }
        }

        /** The app's secure client from NetworkModule, with its PublicApiService, against this server. */
        fun secureApi(storage: OAuth2TokenStorage): SecureApiService {
            // The real `NetworkModule` builds the secure client. Its refreshes go through a
            // `PublicApiService` on a plain `OkHttpClient` pointed at this server.
            val module = NetworkModule()
            val publicApi = retrofit(okhttp3.OkHttpClient()).create(PublicApi::class.java)
            val client = module.provideSecureOkHttpClient(storage, module.provideHttpLoggingInterceptor(),
                PublicApiService(publicApi, gson))
            val secureApi = retrofit(client).create(SecureApi::class.java)
            return SecureApiService(secureApi, gson)
        }

        /**
         * Both APIs share the base URL, the Gson converter and the RxJava2 call adapter.
         */
        private fun retrofit(client: okhttp3.OkHttpClient) = Retrofit.Builder().baseUrl(base).client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()

        private fun answer(exchange: com.sun.net.httpserver.HttpExchange, code: Int, body: String) {
            val bytes = body.toByteArray()
            exchange.responseHeaders.set("Content-Type", "application/json")
            // The exact length is sent first, and closing the body stream in `use` completes the
            // exchange.
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }

        /**
         * A delay of 0 stops the server without waiting for open exchanges.
         */
        fun stop() = http.stop(0)
    }
}
