package pl.renbeza.data.auth.request

/**
 * Login credentials plus the two agreement flags of the register form; marketingAgreement1 is the
 * required regulations consent.
 */
class RegisterRequestBody(
        val email: String,
        val password: String,
        val marketingAgreement1: Boolean,
        val marketingAgreement3: Boolean
)
