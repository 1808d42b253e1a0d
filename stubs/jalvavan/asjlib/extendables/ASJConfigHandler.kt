// Stand-in for ASJLib's ASJConfigHandler (the maker's library): reads a Forge-style config file, hands its values or
// the defaults to readProperties, and writes every property back with its comment.
package jalvavan.asjlib.extendables

import java.io.File

abstract class ASJConfigHandler {
    private val values = HashMap<String, MutableList<String>>()
    private val categories = LinkedHashMap<String, StringBuilder>()

    fun loadConfig(file: File) {
        var category = ""
        var list: MutableList<String>? = null
        if (file.exists()) for (line in file.readLines().map { it.trim() }) when {
            list != null -> if (line == ">") list = null else list.add(line)
            line.startsWith("#") || line == "}" -> {}
            line.endsWith("{") -> category = line.removeSuffix("{").trim()
            line.endsWith("<") -> list = values.getOrPut("$category.${line.substringAfter(':').removeSuffix("<").trim()}") { ArrayList() }
            "=" in line -> values["$category.${line.substringAfter(':').substringBefore('=')}"] = mutableListOf(line.substringAfter('='))
        }
        readProperties()
        file.parentFile?.mkdirs()
        file.writeText(categories.entries.joinToString("") { (name, properties) -> "$name {\n$properties}\n" })
    }

    abstract fun readProperties()

    fun loadProp(category: String, name: String, default: Array<String>, restart: Boolean, comment: String, fixedLength: Boolean): Array<String> {
        val value = values["$category.$name"] ?: default.asList()
        write(category, comment, "S:$name <\n${value.joinToString("") { "        $it\n" }}     >")
        return value.toTypedArray()
    }

    fun loadProp(category: String, name: String, default: Int, restart: Boolean, comment: String) =
        (values["$category.$name"]?.firstOrNull()?.toIntOrNull() ?: default).also { write(category, comment, "I:$name=$it") }

    fun loadProp(category: String, name: String, default: String, restart: Boolean, comment: String) =
        (values["$category.$name"]?.firstOrNull() ?: default).also { write(category, comment, "S:$name=$it") }

    private fun write(category: String, comment: String, property: String) {
        categories.getOrPut(category) { StringBuilder() }.append("    # $comment\n    $property\n\n")
    }
}
