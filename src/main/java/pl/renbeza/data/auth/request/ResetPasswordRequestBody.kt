package pl.renbeza.data.auth.request

/**
 * Carries only the email of the account whose password should be reset.
 */
class ResetPasswordRequestBody(
        val email: String
)
