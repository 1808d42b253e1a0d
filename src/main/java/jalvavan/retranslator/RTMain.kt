/*
 * Mod entry object that ties the translation work to the mod lifecycle. Construction records the
 * client's current language as the target. Preinit loads the config and starts HackI18n. The
 * load-complete event then blocks on HackI18n.await.
 */
package jalvavan.retranslator

import jalvavan.asjlib.ASJUtilities
import jalvavan.asjlib.mc
import cpw.mods.fml.common.Mod
import cpw.mods.fml.common.event.FMLConstructionEvent
import cpw.mods.fml.common.event.FMLLoadCompleteEvent
import cpw.mods.fml.common.event.FMLPreInitializationEvent

@Mod(modid = RTMain.MODID, modLanguageAdapter = "jalvavan.patcher.KotlinAdapter")
object RTMain {

    const val MODID = "retranslator"

    lateinit var targetLanguage: String

    @Mod.EventHandler
    fun construct(e: FMLConstructionEvent) {
        // This is set at construction, before preInit, so targetLanguage is already available when
        // HackI18n.init runs.
        targetLanguage = mc.field_71474_y.field_74363_ab
    }

    @Mod.EventHandler
    fun preInit(e: FMLPreInitializationEvent) {
        RTConfigHandler.loadConfig(e.suggestedConfigurationFile)

        ASJUtilities.log("Found main mod lang overrides for next domains: [${RTConfigHandler.modMainLanguages.entries.joinToString { (k, v) -> "$k -> $v" }}]")

        HackI18n.init()
    }

    @Mod.EventHandler
    fun postInit(e: FMLLoadCompleteEvent) {
        HackI18n.await()
    }
}
