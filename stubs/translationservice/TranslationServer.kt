// Stand-in for the online translation service: a small HTTP server on localhost that answers the path
// GoogleTranslationService calls with the JSON it reads, one entry per sentence of q, each marked with the languages
// asked for ("[en_US>ru_RU] Stone").
package translationservice

import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

object TranslationServer {
    fun start(port: Int): HttpServer = HttpServer.create(InetSocketAddress("localhost", port), 0).apply {
        createContext("/translate_a/single") { exchange ->
            val query = exchange.requestURI.rawQuery.split('&').associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            val sentences = query.getValue("q").split(Regex("(?<=[.!?] )")).map { mapOf("trans" to "[${query["sl"]}>${query["tl"]}] $it") }
            val body = Gson().toJson(mapOf("sentences" to sentences)).toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    @JvmStatic
    fun main(args: Array<String>) {
        println("Translation service stand-in listening on port ${start(args[0].toInt()).address.port}")
    }
}
