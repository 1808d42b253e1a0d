package jalvavan.retranslator

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import translationservice.TranslationServer
import java.io.File
import java.net.ServerSocket
import java.nio.file.Files

/** Each start runs in its own JVM in a game folder, as the game runs, through the Forge and Minecraft stand-ins. */
class ReTranslatorTest {

    companion object {
        /**
         * Port 0 lets the server take a free port. The URL's three %s are the sl, tl and q that
         * the server reads.
         */
        private val serviceUrl = "http://localhost:${TranslationServer.start(0).address.port}/translate_a/single?sl=%s&tl=%s&q=%s"
        /**
         * use closes the socket at once, so this port has no listener and every request to it
         * fails.
         */
        private val deadUrl = ServerSocket(0).use { "http://localhost:${it.localPort}/translate_a/single?sl=%s&tl=%s&q=%s" }

        private fun gameFolder() = Files.createTempDirectory("game").toFile().apply {
            // The en_US file holds a comment, a blank line and a line without '=', which must all
            // be skipped. It also has numeric variables and a zero-width space between "Find" and
            // "gold".
            lang("alpha", "en_US", "# comment\n\nno equals sign\nalpha.stone=Stone\nalpha.apples=You have %d apples\nalpha.pair=%d of %d\nalpha.both=Both\nalpha.tip=Dig down. Find\u200B gold.\n")
            // alpha.both has a ru_RU entry, so it must not be translated. The de_DE file for beta
            // is used only by the config test.
            lang("alpha", "ru_RU", "alpha.both=Oba\n")
            lang("beta", "en_US", "beta.door=Door\n")
            lang("beta", "de_DE", "beta.door=Tuer\n")
        }

        private fun File.lang(domain: String, lang: String, text: String) =
            File(this, "resourcepacks/$domain/assets/$domain/lang/$lang.lang").run { parentFile.mkdirs(); writeText(text) }

        /**
         * Uses the test's own JRE and classpath, with the folder as working directory. readLines
         * reads until the process's merged output ends.
         */
        private fun File.start(url: String, vararg keys: String): List<String> =
            ProcessBuilder(File(System.getProperty("java.home"), "bin/java").path, "-cp", System.getProperty("java.class.path"),
                "-Dfml.coreMods.load=jalvavan.retranslator.RTHookLoader", "-Dretranslator.translateUrl=$url",
                "net.minecraft.launchwrapper.Launch", "ru_RU", *keys)
                .directory(this).redirectErrorStream(true).start().inputStream.bufferedReader().readLines()

        private val firstFolder = gameFolder()
        /**
         * "alpha.apples:3" passes one argument "3". "alpha.pair:1" passes one argument to a text
         * with two variables.
         */
        private val firstStart by lazy { firstFolder.start(serviceUrl, "alpha.stone", "alpha.both", "unknown.key", "alpha.apples:3", "alpha.pair:1", "alpha.tip") }

        private fun File.cache() = File(this, "ReTranslatorCache/ru_RU.lang").readText()
    }

    @Test
    fun `hooked lookups translate keys without a target entry and leave the others`() {
        // The second argument prints the whole output when the check fails.
        assertTrue("client alpha.stone: [en_US>ru_RU] Stone | [en_US>ru_RU] Stone | [en_US>ru_RU] Stone" in firstStart, firstStart.joinToString("\n"))
        assertTrue("client alpha.both: Oba | Oba | Oba" in firstStart)
        // A key that no file defines comes back unchanged from all three lookups.
        assertTrue("client unknown.key: unknown.key | unknown.key | unknown.key" in firstStart)
    }

    @Test
    fun `every domain is translated while the game loads`() {
        firstStart
        // beta.door is never looked up, so its cache line shows that every domain is translated
        // during loading.
        assertTrue("beta.door=[en_US>ru_RU] Door\n" in firstFolder.cache())
    }

    @Test
    fun `formatted lookups format the translation and keep it when the arguments do not fit`() {
        assertTrue("client alpha.apples: [en_US>ru_RU] You have %s apples | [en_US>ru_RU] You have 3 apples | [en_US>ru_RU] You have 3 apples" in firstStart)
        // With one argument for two %s, String.format throws. The expected line keeps the
        // unformatted translation in all three lookups.
        assertTrue("client alpha.pair: [en_US>ru_RU] %s of %s | [en_US>ru_RU] %s of %s | [en_US>ru_RU] %s of %s" in firstStart)
    }

    @Test
    fun `the server thread gets the game's own results`() {
        assertTrue("server alpha.stone: Stone | Stone | Stone" in firstStart)
        assertTrue("server alpha.apples: You have %s apples | You have 3 apples | You have 3 apples" in firstStart)
    }

    @Test
    fun `the service's sentences are joined without zero-width spaces`() {
        // The server splits q after ". ", so each sentence carries its own marker. The expected
        // text has no U+200B, though the source had one.
        assertTrue("client alpha.tip: [en_US>ru_RU] Dig down. [en_US>ru_RU] Find gold. | [en_US>ru_RU] Dig down. [en_US>ru_RU] Find gold. | [en_US>ru_RU] Dig down. [en_US>ru_RU] Find gold." in firstStart)
    }

    @Test
    fun `the next start serves the cache without the service`() {
        val folder = gameFolder()
        // This start looks up no keys. It only loads the game and fills the cache.
        folder.start(serviceUrl)
        assertTrue("alpha.stone=[en_US>ru_RU] Stone\n" in folder.cache())
        // The dead URL makes this translation come from the cache written by the previous start.
        assertTrue("client alpha.stone: [en_US>ru_RU] Stone | [en_US>ru_RU] Stone | [en_US>ru_RU] Stone" in folder.start(deadUrl, "alpha.stone"))
    }

    @Test
    fun `a failing service keeps the text, caches nothing and is asked again on the next start`() {
        val folder = gameFolder()
        assertTrue("client alpha.stone: Stone | Stone | Stone" in folder.start(deadUrl, "alpha.stone"))
        // The cache file exists but has no entries.
        assertEquals("", folder.cache())
        assertTrue("client alpha.stone: [en_US>ru_RU] Stone | [en_US>ru_RU] Stone | [en_US>ru_RU] Stone" in folder.start(serviceUrl, "alpha.stone"))
    }

    @Test
    fun `the config is completed with defaults and its edited values are used`() {
        val folder = gameFolder()
        // Only the modMainLanguages list is set, mapping domain beta to the source language de_DE.
        val config = File(folder, "config/retranslator.cfg").apply { parentFile.mkdirs(); writeText("general {\n    S:modMainLanguages <\n        beta:de_DE\n     >\n}\n") }
        assertTrue("client beta.door: [de_DE>ru_RU] Tuer | [de_DE>ru_RU] Tuer | [de_DE>ru_RU] Tuer" in folder.start(serviceUrl, "beta.door"))
        val written = config.readText()
        // The edited list must survive, and the missing defaults must be written out with their
        // comments.
        assertTrue("        beta:de_DE\n" in written && "# Number of threads for first init translation\n    I:threads=8\n" in written && "S:translator=GOOGLE\n" in written, written)
    }
}
