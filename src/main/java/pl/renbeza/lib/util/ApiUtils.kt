/*
 * Turns Retrofit responses into plain values for Rx Single chains. Successful bodies pass straight
 * through, while failures become an ApiException built from the Gson-parsed error body. A separate
 * transformer only reports whether a response carries an image.
 */
package pl.renbeza.lib.util

import com.google.gson.Gson
import io.reactivex.Single
import io.reactivex.SingleTransformer
import retrofit2.Response

fun <T> unpackResponseAndHandleErrors(gson: Gson): SingleTransformer<Response<T>, T> {
    return SingleTransformer { upstream ->
        return@SingleTransformer upstream.flatMap { response ->
            if (response.isSuccessful) {
                // A null body on success throws inside flatMap, so the Single fails with
                // EmptyBodyException.
                response.body()?.let {
                    Single.just(it)
                } ?: throw EmptyBodyException(response.code(), "Body is empty")
            } else {
                try {
                    val errorResponse = gson.fromJson(response.errorBody()!!.charStream(), ErrorResponse::class.java)
                    // Missing fields fall back in order: status, then errorCode, then the HTTP
                    // code.
                    Single.error<T>(ApiException(errorResponse.status ?: errorResponse.errorCode ?: response.code(),
                            errorResponse.message ?: response.message(), errorResponse.developerMessage ?: "<not present>",
                            errorResponse.errorType ?: "<not present>"))
                } catch (ignored: Throwable) {
                    // Reached when the error body is absent, empty or not valid JSON; for example,
                    // a 502 with an HTML body gives ApiException(502, "Error 502").
                    Single.error<T>(ApiException(response.code(), "Error ${response.code()}"))
                }
            }
        }
    }
}

fun unpackWebViewUrlResponse(): SingleTransformer<Response<Void>, Boolean> {
    return SingleTransformer { upstream ->
        return@SingleTransformer upstream.flatMap { response ->
            Single.just(
                    if (response.isSuccessful) {
                        // A missing Content-Type header counts as false.
                        response.headers()["Content-Type"]?.startsWith("image/") == true
                    } else {
                        false
                    }
            )
        }
    }
}
