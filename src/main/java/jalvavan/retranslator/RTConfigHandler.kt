/*
 * Holds the settings read from the general config category: per-mod source languages, a worker
 * thread count and the name of the translation service.
 */
package jalvavan.retranslator

import jalvavan.asjlib.extendables.ASJConfigHandler

object RTConfigHandler : ASJConfigHandler() {

    var modMainLanguages = HashMap<String, String>()

    var threads = 8

    private var _translator = "GOOGLE"
    /**
     * Resolved on each read, so the stored name must match an enum entry exactly, case included.
     */
    val translator get() = EnumTranslationServiceType.valueOf(_translator)

    override fun readProperties() {
        // Each entry is split at colons: the first piece is the mod id key and the second its
        // language, and a later entry for the same mod overwrites an earlier one.
        loadProp("general", "modMainLanguages", arrayOf(), true, "Array of mod main languages in for of \"modid:lang\" (example: \"retranslator:en_US\"). If not specified for any mod, defaults to en_US", false).forEach {
            val list = it.split(":")

            modMainLanguages[list[0]] = list[1]
        }

        threads = loadProp("general", "threads", threads, true, "Number of threads for first init translation")

        _translator = loadProp("general", "translator", _translator, true, "Translation service (one of: ${EnumTranslationServiceType.entries.joinToString { it.name }})")
    }
}
