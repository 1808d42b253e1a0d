/*
 * Coremod entry point for 1.7.10 that registers RTHookHandler by its fully qualified name, so this
 * string must follow that object's package.
 */
package jalvavan.retranslator

import cpw.mods.fml.relauncher.FMLRelaunchLog
import cpw.mods.fml.relauncher.IFMLLoadingPlugin
import gloomyfolken.hooklib.minecraft.HookLoader

@IFMLLoadingPlugin.MCVersion("1.7.10")
class RTHookLoader : HookLoader() {

    override fun registerHooks() {
        FMLRelaunchLog.info("[ReTranslator] Loaded coremod. Registering hooks...")

        HookLoader.registerHookContainer("jalvavan.retranslator.RTHookHandler")
    }
}
