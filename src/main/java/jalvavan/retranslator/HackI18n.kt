package jalvavan.retranslator

import jalvavan.asjlib.ASJUtilities
import jalvavan.asjlib.mc
import net.minecraft.client.resources.IResource
import net.minecraft.util.ResourceLocation
import java.util.ArrayList
import java.util.IllegalFormatException
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object HackI18n {

    val keysMap = ConcurrentHashMap<String, String>()
    var initialized = false

    private lateinit var executorService: ExecutorService
    private lateinit var futures: ArrayList<CompletableFuture<Void?>>

    fun init() {
        // The pool size from config caps how many translations run at once.
        executorService = Executors.newFixedThreadPool(RTConfigHandler.threads)
        futures = ArrayList()

        // Target-language files are read before the main-language ones, so the later pass can see
        // which keys already have a target value.
        for (domain in mc.func_110442_L().func_135055_a()) {
            domain as String
            try {
                ASJUtilities.log("Parsing target ${RTMain.targetLanguage} lang for $domain")

                // Failures are swallowed per domain and per resource, so one bad file does not
                // stop the others.
                mc.func_110442_L().func_135056_b(ResourceLocation(domain, "lang/${RTMain.targetLanguage}.lang"))
                    .forEach {
                    it as IResource
                    try {
                        val tempMap = HashMap<String, String>()
                        CacheHandler.readLangFromLinesToMap(it.func_110527_b().reader(Charsets.UTF_8).readLines(), tempMap)
                        tempMap.forEach { (key, value) -> keysMap[key] = value }
                    } catch (_: Throwable) {}
                }
            } catch (_: Throwable) {}
            try {
                val lang = RTConfigHandler.modMainLanguages[domain] ?: "en_US"
                ASJUtilities.log("Parsing main $lang lang for $domain")

                val resources = mc.func_110442_L().func_135056_b(ResourceLocation(domain, "lang/$lang.lang"))
                for ((id, resource) in resources.withIndex()) {
                    resource as IResource
                    try {
                        val tempMap = HashMap<String, String>()
                        CacheHandler.readLangFromLinesToMap(resource.func_110527_b().reader(Charsets.UTF_8).readLines(), tempMap)

                        var enqueueCounter = 0
                        var processCounter = 0
                        for ((key, value) in tempMap) {
                            // If key is present and value is different, that probably means HackI18n was applied and this key was already translated
                            if (!(keysMap.containsKey(key) && keysMap[key] != value)) {
                                // If this is target lang - take it as is
                                if (lang == RTMain.targetLanguage) {
                                    keysMap[key] = value
                                } else {
                                    // Enqueue this key to be translated
                                    enqueue {
                                        // Runs on a pool thread, which keysMap tolerates as a
                                        // ConcurrentHashMap; if translation fails, the
                                        // untranslated value is kept.
                                        keysMap[key] = translate(key, value, lang) ?: value
                                    }
                                    enqueueCounter++
                                }
                            }
                            // Progress is logged every 100 entries, plus once after the last one.
                            if (++processCounter % 100 == 0) {
                                ASJUtilities.log("Parsed $processCounter/${tempMap.size} entries ($enqueueCounter enqueued for translation) in ${id + 1}/${resources.size} resource...")
                            }
                        }
                        ASJUtilities.log("Parsed $processCounter/${tempMap.size} entries ($enqueueCounter enqueued for translation) in ${id + 1}/${resources.size} resource...")
                    } catch (_: Throwable) {}
                }
            } catch (_: Throwable) {}
        }
    }

    private fun enqueue(runnable: Runnable) {
        futures.add(CompletableFuture.runAsync(runnable, executorService))
    }

    /**
     * Blocks until every enqueued translation finishes. initialized becomes true even after a
     * failure, so lookups start either way.
     */
    fun await() {
        ASJUtilities.log("Awaiting executor to finish translations")
        try {
            CompletableFuture.allOf(*futures.toTypedArray()).join()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            executorService.shutdown()
            futures.clear()
            initialized = true
        }
    }

    /**
     * Check if key is mapped to something other than itself
     * If not, it then translate key into destination language that was set in ReTranslator config
     * Note that variables (%d) are not supported and won't be substituted
     * @param key Key to search for
     * @param result Defaulted value
     * @return If key was found and translation was acquired, return translated key, else return result
     */
    fun translateToLocal(key: String, result: String): String {
        // A cached or fresh translation is looked up only when the game's result differs from the
        // stored value; otherwise result is returned unchanged.
        if (initialized && keysMap[key] != result) {
            return translate(key) ?: result
        }
        return result
    }

    /**
     * Same as translateToLocal(key,result), but also formats translated result by provided format params
     */
    fun translateToLocalFormatted(key: String, format: Array<Any>, result: String): String {
        if (initialized) {
            // The stored value is formatted with the same arguments, so it can be compared with
            // the already formatted result.
            val localResult = keysMap[key]?.safeFormat(*format)
            if (localResult != result) {
                return translate(key)?.safeFormat(*format) ?: result
            }
        }
        return result
    }

    /**
     * @param key Key to get translation from
     * @param value Value to translate
     * @return translation of key's value, and null either if key not in keysMap or TranlationService is unable to translate this key
     */
    private fun translate(key: String, value: String? = null, sourceLang: String? = null): String? {
        // A cache hit avoids any request; with no value and no keysMap entry, null is returned
        // without calling the service.
        return CacheHandler[key] ?: run {
            ((value ?: keysMap[key]) ?: return null).let { toTranslate ->
                val translated = RTConfigHandler.translator.ts.translate(toTranslate, sourceLang) ?: return null
                // Only successful translations are cached, so failed ones are attempted again on
                // the next call.
                CacheHandler[key] = translated
                return translated
            }
        }
    }

    /**
     * With no arguments the string is returned as is, so a stray '%' cannot fail. A mismatched
     * format also falls back to the unformatted text.
     */
    private fun String.safeFormat(vararg args: Any): String {
        return try {
                if (args.isEmpty()) {
                    this
                } else {
                    String.format(this, *args)
                }
            } catch (e: IllegalFormatException) {
                this
            }
    }
}
