/*
 * Keeps the user's session state in SharedPreferences through delegated properties, each reading
 * and writing its own key, with objects and the cart list stored as Gson JSON. It acts as the
 * OAuth2 token storage and derives the login and card checks from the stored values. clearUserData
 * resets the tokens, profile, registration, card and flags, and empties the cart through
 * CartManager.
 */
package pl.renbeza.app

import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import pl.renbeza.data.auth.OAuth2TokenStorage
import pl.renbeza.data.auth.response.Profile
import pl.renbeza.data.auth.response.RegisterResponseBody
import pl.renbeza.data.card.response.CardData
import pl.renbeza.data.cart.CartProduct
import pl.renbeza.lib.ext.pref.SharedPreferencesHolder
import pl.renbeza.lib.ext.pref.booleanPref
import pl.renbeza.lib.ext.pref.genericCollectionPref
import pl.renbeza.lib.ext.pref.objectPref
import pl.renbeza.lib.ext.pref.stringPref
import pl.renbeza.lib.ui.CartManager

class AppPreferences(gson: Gson, override val prefs: SharedPreferences) : OAuth2TokenStorage,
  SharedPreferencesHolder {

  companion object {
    const val OAUTH2_ACCESS_TOKEN = "accessToken"
    const val OAUTH2_REFRESH_TOKEN = "refreshToken"
    const val PROFILE_DATA = "profileData"
    const val REGISTER_BODY = "registerBody"
    const val CARD_DATA = "cardData"
    const val ADD_CARD_SHOWN = "addCardShown"
    const val RECENTLY_REGISTERED = "recentlyRegistered"
    const val CART_CONTENT = "cartContent"
  }

  override var accessToken by stringPref(OAUTH2_ACCESS_TOKEN)
  override var refreshToken by stringPref(OAUTH2_REFRESH_TOKEN)
  var profile: Profile? by objectPref(PROFILE_DATA, Profile::class.java, gson)
  var registerResponseBody by objectPref(REGISTER_BODY, RegisterResponseBody::class.java, gson)
  var cardData: CardData? by objectPref(CARD_DATA, CardData::class.java, gson)
  var addCardShown by booleanPref(ADD_CARD_SHOWN, false)
  var recentlyRegistered by booleanPref(RECENTLY_REGISTERED, false)
  /**
   * The TypeToken captures the full MutableList<CartProduct> type, which Gson needs to rebuild a
   * generic list.
   */
  var cartContent: MutableList<CartProduct> by genericCollectionPref(CART_CONTENT, object : TypeToken<MutableList<CartProduct>>() {}.type, gson,
    ArrayList<CartProduct>())

  /**
   * Lazy, so CartManager receives a fully constructed AppPreferences; it is created on first use,
   * such as the clearCart call in clearUserData.
   */
  val cartManager: CartManager by lazy { CartManager(this) }

  // Methods
  fun isUserLoggedIn() = accessToken != null && refreshToken != null
  /**
   * Both a stored card and its cardEan are needed, so a saved card without an EAN counts as
   * unavailable.
   */
  fun isCardDataAvailable() = cardData != null && cardData?.cardEan != null

  fun clearUserData() {
    accessToken = null
    refreshToken = null
    profile = null
    registerResponseBody = null
    cardData = null
    addCardShown = false
    recentlyRegistered = false
    cartManager.clearCart()
  }
}
