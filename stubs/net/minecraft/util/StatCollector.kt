// Stand-in for Minecraft 1.7.10's ResourceLocation and StatCollector, whose lookups hand their result to the hooks
// recorded by the HookLib stand-in.
package net.minecraft.util

import gloomyfolken.hooklib.minecraft.HookLoader
import net.minecraft.client.resources.Locale

class ResourceLocation(val domain: String, val path: String)

object StatCollector {
    @JvmStatic
    fun translateToLocal(key: String) = HookLoader.onExit(this, "translateToLocal", Locale.translate(key), key) as String

    @JvmStatic
    fun translateToLocalFormatted(key: String, vararg format: Any) =
        HookLoader.onExit(this, "translateToLocalFormatted", Locale.format(key, format), key, format) as String
}
