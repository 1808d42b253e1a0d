/*
 * Base class for translation backends. Its translate function may return null and accepts a null
 * source language.
 */
package jalvavan.retranslator

import com.google.gson.JsonParser

abstract class TranslationService {
    val parser = JsonParser()

    abstract fun translate(text: String, sourceLang: String?): String?
}
