package pl.renbeza.lib.util

/**
 * Api exception
 * Use when [Response.isSuccessful] is false
 */
data class ApiException(val code: Int, val description: String, val developerMessage: String = "",
                        val errorType: String = ""): Exception()
