/*
 * Shows an HTML fragment in a WebView with the app's font, text sizes, colours and spacing. load
 * wraps the fragment with styleHtml in a full page whose CSS is built from the public properties.
 * It turns colour and dimension resources into CSS values through transformColorRes and
 * transformPt, then hands the page to loadDataWithBaseURL. The properties are read only when load
 * runs, so they must be set before it, and later changes take effect only on the next load.
 */
package pl.renbeza.lib.ui

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import pl.renbeza.R
import pl.renbeza.lib.ext.string

open class RenbezaWebView : WebView {

    companion object {
        /**
         * transformPt divides by this, so every size doubles: a 12pt resource becomes 24pt in the
         * page.
         */
        const val WEB_VIEW_FONT_SCALE = 0.5f
    }

    @DimenRes var textSizeRes: Int = R.dimen.text_small_12
    /**
     * Written into the CSS as the body line-height in px.
     */
    var lineSpacing: Int = 20
    /**
     * Write-only shorthand that sets all four padding sides at once. Reading it fails at compile
     * time through the ERROR deprecation, and the getter throws if it is reached anyway.
     */
    var contentPadding: Int
        @Deprecated(message = "Do not use getter of contentPadding property", level = DeprecationLevel.ERROR)
        get() { throw NotImplementedError("Do not use getter of contentPadding property") }
        set(value) {
            contentPaddingRight_ = value
            contentPaddingLeft_ = value
            contentPaddingTop_ = value
            contentPaddingBottom_ = value
        }
    var contentPaddingRight: Int
        get() = contentPaddingRight_
        set(value) { contentPaddingRight_ = value }
    var contentPaddingLeft: Int
        get() = contentPaddingLeft_
        set(value) { contentPaddingLeft_ = value }
    var contentPaddingTop: Int
        get() = contentPaddingTop_
        set(value) { contentPaddingTop_ = value }
    var contentPaddingBottom: Int
        get() = contentPaddingBottom_
        set(value) { contentPaddingBottom_ = value }
    /**
     * The same write-only shorthand, for the four margin sides.
     */
    var contentMargin: Int
        @Deprecated(message = "Do not use getter of contentPadding property", level = DeprecationLevel.ERROR)
        get() { throw NotImplementedError("Do not use getter of contentPadding property") }
        set(value) {
            contentMarginRight_ = value
            contentMarginLeft_ = value
            contentMarginTop_ = value
            contentMarginBottom_ = value
        }
    var contentMarginRight: Int
        get() = contentMarginRight_
        set(value) { contentMarginRight_ = value }
    var contentMarginLeft: Int
        get() = contentMarginLeft_
        set(value) { contentMarginLeft_ = value }
    var contentMarginTop: Int
        get() = contentMarginTop_
        set(value) { contentMarginTop_ = value }
    var contentMarginBottom: Int
        get() = contentMarginBottom_
        set(value) { contentMarginBottom_ = value }
    /**
     * Colour used for body text and for all six heading levels.
     */
    @ColorRes
    var textColorRes: Int = R.color.textColor
    /**
     * Painted as the page background on the html element.
     */
    @ColorRes
    var backgroundColorRes: Int = R.color.windowBackground

    /**
     * Backing fields for the padding and margin properties. Padding defaults to 16 on each side
     * and margin to 0.
     */
    private var contentPaddingRight_: Int = 16
    private var contentPaddingLeft_: Int = 16
    private var contentPaddingTop_: Int = 16
    private var contentPaddingBottom_: Int = 16
    private var contentMarginRight_: Int = 0
    private var contentMarginLeft_: Int = 0
    private var contentMarginTop_: Int = 0
    private var contentMarginBottom_: Int = 0

    /**
     * None of the constructors read styling from attrs; styling comes only from the properties.
     */
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Builds the full page around data, which is inserted into the body as markup, unescaped. Body
     * text uses textSizeRes, while h1 to h3 are fixed to text_normal_14 and h4 to h6 to
     * text_small_12. The two body rules combine, and img, video and iframe are capped at the page
     * width.
     */
    private fun styleHtml(data: String) : String {
        return "<html>\n" +
                "<head>\n" +
                "<style type=\"text/css\">\n" +
                "@font-face {\n" +
                "    font-family: lato_regular;\n" +
                "    src: url(\"file:///android_asset/font/lato_regular.ttf\")\n" +
                "}\n" +
                "body {\n" +
                "    font-family: lato_regular;\n" +
                "    font-size: ${transformPt(textSizeRes)}pt;\n" +
                "    color: ${transformColorRes(textColorRes)}; \n" +
                "}\n" +
                "h1, h2, h3 {\n" +
                "    font-family: lato_regular;\n" +
                "    font-size: ${transformPt(R.dimen.text_normal_14)}pt;\n" +
                "    color: ${transformColorRes(textColorRes)}; \n" +
                "}\n" +
                "h4, h5, h6 {\n" +
                "    font-family: lato_regular;\n" +
                "    font-size: ${transformPt(R.dimen.text_small_12)}pt;\n" +
                "    color: ${transformColorRes(textColorRes)}; \n" +
                "}\n" +
                "</style> \n" +
                "<style> \n" +
                "img {\n" +
                "    display: inline;\n" +
                "    height: auto;\n" +
                "    max-width: 100%;\n" +
                "}\n" +
                "video {\n" +
                "    display: inline;\n" +
                "    height: auto;\n" +
                "    max-width: 100%;\n" +
                "}" +
                "iframe {\n" +
                "    display: inline;\n" +
                "    height: auto;\n" +
                "    max-width: 100%;\n" +
                "}\n" +
                "body {\n" +
                "    margin-right: ${contentMarginRight};\n" +
                "    margin-left: ${contentMarginLeft};\n" +
                "    margin-top: ${contentMarginTop};\n" +
                "    margin-bottom: ${contentMarginBottom};\n" +
                "    padding-right: ${contentPaddingRight};\n" +
                "    padding-left: ${contentPaddingLeft};\n" +
                "    padding-top: ${contentPaddingTop};\n" +
                "    padding-bottom: ${contentPaddingBottom};\n" +
                "    line-height: ${lineSpacing}px;\n" +
                "    word-wrap: break-word;\n" +
                "}\n" +
                "html {\n" +
                "    background: ${transformColorRes(backgroundColorRes)};\n" +
                "}\n" +
                "</style>\n" +
                "</head>\n" +
                "<body >${data}</body></html>"
    }

    // Turns an opaque "#ffrrggbb" resource value into a CSS "#rrggbb" color
    private fun transformColorRes(@ColorRes color: Int): String {
        // A value without the ff alpha prefix passes through unchanged.
        return context.string(color).replace("#ff", "#")
    }

    // Reads a "NNpt" dimension and scales it for the web view
    private fun transformPt(@DimenRes dimenRes: Int): Float {
        // The value is truncated before scaling, so "12.5pt" becomes 12 and then 24.0. A value
        // with no numeric part throws NumberFormatException.
        return ((context.string(dimenRes).replace("pt", "").toFloat()).toInt()) / WEB_VIEW_FONT_SCALE
    }

    /**
     * Each call rebuilds the page from the current property values and replaces the previous
     * content.
     */
    fun load(data: String) {
        // The CSS holds '#' color values, which loadData would need encoded; loadDataWithBaseURL
        // takes the markup as is. The asset base lets the page load the font from the assets.
        loadDataWithBaseURL("file:///android_asset/", styleHtml(data), "text/html", "UTF-8", null)
    }
}
