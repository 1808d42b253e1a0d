// Stand-in for the Minecraft 1.7.10 client: its settings and a resource manager that reads the packs, one folder
// each, under resourcepacks/ of the game folder.
package net.minecraft.client

import net.minecraft.client.resources.IResource
import net.minecraft.client.resources.IResourceManager
import net.minecraft.util.ResourceLocation
import java.io.File

class Minecraft {
    @JvmField
    val field_71474_y = GameSettings()

    private val resourceManager = object : IResourceManager {
        private fun packs() = File("resourcepacks").listFiles().orEmpty().sorted()

        override fun func_135055_a() = packs().flatMap { File(it, "assets").list().orEmpty().asList() }.toSet()

        override fun func_135056_b(location: ResourceLocation) =
            packs().map { File(it, "assets/${location.domain}/${location.path}") }.filter { it.isFile }.map { IResource(it::inputStream) }
    }

    fun func_110442_L(): IResourceManager = resourceManager

    companion object {
        private val instance = Minecraft()

        @JvmStatic
        fun func_71410_x() = instance
    }
}

class GameSettings {
    @JvmField
    var field_74363_ab = "en_US"
}
