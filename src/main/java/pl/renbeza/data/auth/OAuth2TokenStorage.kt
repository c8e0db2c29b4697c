package pl.renbeza.data.auth

/**
 * Holds the OAuth2 token pair; AppPreferences keeps both values in its shared preferences.
 */
interface OAuth2TokenStorage {
    var accessToken: String?
    var refreshToken: String?
}
