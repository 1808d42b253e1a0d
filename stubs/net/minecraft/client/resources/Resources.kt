// Stand-in for Minecraft 1.7.10's resources, language table and I18n. The game's lookup: every domain's en_US file
// overlaid by the current language's, the key itself when missing, String.format for the formatted calls; I18n.format
// hands its result to the hooks recorded by the HookLib stand-in.
package net.minecraft.client.resources

import gloomyfolken.hooklib.minecraft.HookLoader
import net.minecraft.client.Minecraft
import net.minecraft.util.ResourceLocation
import java.io.InputStream
import java.util.IllegalFormatException

fun interface IResource {
    fun func_110527_b(): InputStream
}

interface IResourceManager {
    fun func_135055_a(): Set<*>

    fun func_135056_b(location: ResourceLocation): List<*>
}

internal object Locale {
    private val numericVariable = Regex("%(\\d+\\$)?[\\d.]*[df]")

    private val table by lazy {
        val table = HashMap<String, String>()
        val resources = Minecraft.func_71410_x().func_110442_L()
        for (lang in listOf("en_US", Minecraft.func_71410_x().field_71474_y.field_74363_ab))
            for (domain in resources.func_135055_a())
                for (resource in resources.func_135056_b(ResourceLocation(domain as String, "lang/$lang.lang")))
                    (resource as IResource).func_110527_b().reader().forEachLine { line ->
                        val entry = line.split("=", limit = 2)
                        if (!line.startsWith("#") && entry.size == 2) table[entry[0]] = numericVariable.replace(entry[1], "%$1s")
                    }
        table
    }

    fun translate(key: String) = table[key] ?: key

    fun format(key: String, args: Array<out Any>) = translate(key).let {
        try {
            String.format(it, *args)
        } catch (e: IllegalFormatException) {
            "Format error: $it"
        }
    }
}

object I18n {
    @JvmStatic
    fun format(key: String, vararg format: Any) = HookLoader.onExit(this, "format", Locale.format(key, format), key, format) as String
}
