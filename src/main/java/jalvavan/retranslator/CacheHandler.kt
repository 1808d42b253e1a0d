/*
 * Keeps a cache of translated values per language, in memory and in a
 * ReTranslatorCache/<language>.lang file, always keyed by RTMain.targetLanguage. On first use, the
 * init block loads that language's file into its map. Reads come only from the map. Writes update
 * the map and append a key=value line to the file. getCacheFile creates the file and its folders
 * when they are absent. Lines are parsed by readLangFromLinesToMap, which HackI18n also uses for
 * resource lang files.
 */
package jalvavan.retranslator

import jalvavan.asjlib.ASJUtilities
import java.io.File
import java.util.HashMap
import java.util.regex.Pattern

object CacheHandler {

    val cacheMaps = HashMap<String, HashMap<String, String>>()

    val cacheFiles = HashMap<String, File>()

    /**
     * Matches numeric specifiers such as "%d", "%2$d" or "%.2f". The replacement "%$1s" keeps any
     * positional index, so "%2$d" becomes "%2$s" and "%.2f" becomes "%s".
     */
    private val numericVariablePattern = Pattern.compile("%(\\d+\\$)?[\\d.]*[df]")

    init {
        ASJUtilities.log("Initializing cache handler, reading cache file ${getCacheFile().name}")
        val lines = getCacheFile().readLines()

        readLangFromLinesToMap(lines, cacheMaps.computeIfAbsent(RTMain.targetLanguage) { HashMap() })
    }

    fun getCacheFile(): File {
        return cacheFiles.computeIfAbsent(RTMain.targetLanguage) {
            File("ReTranslatorCache/${RTMain.targetLanguage}.lang").run {
                if (exists()) {
                    return@run this
                } else {
                    parentFile.mkdirs()
                    createNewFile()
                    return@run this
                }
            }
        }
    }

    @Synchronized
    operator fun get(key: String): String? {
        val cacheMap = cacheMaps.computeIfAbsent(RTMain.targetLanguage) { HashMap() }
        return if (cacheMap.containsKey(key)) cacheMap[key] else null
    }

    @Synchronized
    operator fun set(key: String, value: String) {
        cacheMaps.computeIfAbsent(RTMain.targetLanguage) { HashMap() }[key] = value
        getCacheFile().appendText("$key=$value\n")
    }

    fun readLangFromLinesToMap(lines: List<String>, map: HashMap<String, String>) {
        lines.forEach { line ->
            if (line.startsWith("#") || line.isEmpty()) return@forEach
            // The limit of 2 keeps any "=" inside the value; lines without "=" are skipped.
            val splitted = line.split("=", limit = 2)
            if (splitted.size == 2) {
                // Numeric format variables are turned into string ones
                map[splitted[0]] = numericVariablePattern.matcher(splitted[1]).replaceAll("%$1s")
            }
        }
    }
}
