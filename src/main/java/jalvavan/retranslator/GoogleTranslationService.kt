/*
 * Translates text into RTMain.targetLanguage through Google's translate endpoint, or through the
 * URL in the retranslator.translateUrl property, and auto-detects the source language when none is
 * given.
 */
package jalvavan.retranslator

import com.google.gson.JsonParser
import java.net.URL
import java.net.URLEncoder

object GoogleTranslationService : TranslationService() {
    const val URL = "https://translate.googleapis.com/translate_a/single?client=gtx&sl=%s&tl=%s&dt=t&dt=bd&dj=1&q=%s&&ie=UTF-8&oe=UTF-8"

    override fun translate(text: String, sourceLang: String?) = try {
        val sl = sourceLang ?: "auto"
        val tl = RTMain.targetLanguage
        val q = URLEncoder.encode(text, "UTF-8")

        val url = String.format(System.getProperty("retranslator.translateUrl", URL), sl, tl, q.replace("+", "%20"))
        val sentences = parser.parse(URL(url).readText()).asJsonObject["sentences"].asJsonArray
        // Joins each sentence's "trans" text and strips zero-width spaces; any failure returns
        // null.
        sentences.joinToString("") { it.asJsonObject["trans"].asString }.replace("\u200B", "")
    } catch (_: Throwable) { null }
}
