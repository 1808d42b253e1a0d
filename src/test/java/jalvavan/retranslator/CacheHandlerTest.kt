/*
 * Tests CacheHandler's parsing of lang lines, its reading of a cache file, its stores from many
 * threads at once, and HackI18n before loading ends. The companion init runs once, before any
 * test, and writes a cache file with a repeated key for the target language that it sets.
 */
package jalvavan.retranslator

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.io.File
import java.util.concurrent.Executors

/** Runs in its own JVM (Surefire reuseForks=false) with the build folder as the game folder. */
class CacheHandlerTest {

    companion object {
        init {
            File("ReTranslatorCache/te_ST.lang").run { parentFile.mkdirs(); writeText("tile.key=first\ntile.key=last\n") }
            RTMain.targetLanguage = "te_ST"
        }
    }

    @Test
    fun `lang lines are read with numeric variables as strings`() {
        val map = HashMap<String, String>()
        // The comment line, the blank line and the line without '=' give no entry, and "a=b=c"
        // splits at the first '=' only. Each numeric variable becomes %s and keeps its index, so
        // "%1$.2f" becomes "%1$s".
        CacheHandler.readLangFromLinesToMap(listOf("# a=comment", "", "no equals sign", "a=b=c", "d=%d and %.2f", "p=%1\$.2f of %2\$d"), map)
        assertEquals(mapOf("a" to "b=c", "d" to "%s and %s", "p" to "%1\$s of %2\$s"), map)
    }

    @Test
    fun `the cache file is read back with the last value of a repeated key`() {
        assertEquals("last", CacheHandler["tile.key"])
    }

    @Test
    fun `translations stored at once from the pool keep every entry and line`() {
        // 8 threads store 4000 keys at once, so any lost update or interleaved file write shows up
        // in the counts below.
        val pool = Executors.newFixedThreadPool(8)
        (0 until 4000).map { pool.submit { CacheHandler["pool.$it"] = "v$it" } }.forEach { it.get() }
        pool.shutdown()
        // The test counts mismatches rather than stopping at the first one, so a failure reports
        // how many entries were lost.
        assertEquals(0, (0 until 4000).count { CacheHandler["pool.$it"] != "v$it" })
        // Each entry must come back as a whole "key=value" line of the cache file, so a torn or
        // merged write counts as missing.
        val lines = CacheHandler.getCacheFile().readLines().toSet()
        assertEquals(0, (0 until 4000).count { "pool.$it=v$it" !in lines })
    }

    @Test
    fun `lookups give the game's result before loading completes`() {
        // The cache holds "last" for this key, but the game's own result still comes back while
        // loading is not done.
        assertEquals("game", HackI18n.translateToLocal("tile.key", "game"))
    }
}
