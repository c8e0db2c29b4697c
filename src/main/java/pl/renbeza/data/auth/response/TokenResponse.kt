/*
 * Holds access and refresh tokens with their type, scope and lifetime, parcelable between Android
 * components.
 */
package pl.renbeza.data.auth.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TokenResponse(
    @SerializedName("expires_in")
    var expiresIn: Long,
    @SerializedName("refresh_token")
    var refreshToken: String,
    @SerializedName("access_token")
    var accessToken: String,
    @SerializedName("token_type")
    var tokenType: String,
    var scope: String
) : Parcelable
