// Stand-in for the start of Forge and Minecraft 1.7.10, their part and no more. Run in a game folder with the game's
// language and the keys to look up (`key`, or `key:arg,arg` for the formatted calls): it loads the coremods named by
// the system property fml.coreMods.load, creates the @Mod classes that lie beside them through their language
// adapters, fires the three events, then prints each lookup on the client and on the server thread.
package net.minecraft.launchwrapper

import cpw.mods.fml.common.ILanguageAdapter
import cpw.mods.fml.common.Mod
import cpw.mods.fml.common.event.FMLConstructionEvent
import cpw.mods.fml.common.event.FMLLoadCompleteEvent
import cpw.mods.fml.common.event.FMLPreInitializationEvent
import cpw.mods.fml.relauncher.IFMLLoadingPlugin
import net.minecraft.client.Minecraft
import net.minecraft.client.resources.I18n
import net.minecraft.util.StatCollector
import java.io.File
import kotlin.concurrent.thread

object Launch {
    @JvmStatic
    fun main(args: Array<String>) {
        Minecraft.func_71410_x().field_71474_y.field_74363_ab = args[0]
        for (coreMod in System.getProperty("fml.coreMods.load").split(',')) {
            val plugin = Class.forName(coreMod).getConstructor().newInstance() as IFMLLoadingPlugin
            plugin.injectData(emptyMap())

            val root = File(plugin.javaClass.protectionDomain.codeSource.location.toURI())
            for (file in root.walk().filter { it.extension == "class" }) {
                val modClass = Class.forName(file.relativeTo(root).path.removeSuffix(".class").replace(File.separatorChar, '.'), false, javaClass.classLoader)
                val mod = modClass.getAnnotation(Mod::class.java) ?: continue
                val instance = (Class.forName(mod.modLanguageAdapter).getConstructor().newInstance() as ILanguageAdapter).getNewInstance(modClass)
                for (event in listOf(FMLConstructionEvent(), FMLPreInitializationEvent(File("config/${mod.modid}.cfg")), FMLLoadCompleteEvent()))
                    modClass.methods.filter { it.isAnnotationPresent(Mod.EventHandler::class.java) && it.parameterTypes[0] == event.javaClass }.forEach { it.invoke(instance, event) }
            }
        }

        fun lookUp(side: String) = args.drop(1).forEach {
            val key = it.substringBefore(':')
            val format = it.substringAfter(':', "").split(',').filter(String::isNotEmpty).toTypedArray<Any>()
            println("$side $key: ${StatCollector.translateToLocal(key)} | ${StatCollector.translateToLocalFormatted(key, *format)} | ${I18n.format(key, *format)}")
        }
        lookUp("client")
        thread(name = "Server thread") { lookUp("server") }.join()
    }
}
