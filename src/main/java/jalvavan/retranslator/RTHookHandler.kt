/*
 * Client-side hooks injected on exit from StatCollector's two translate methods and from
 * I18n.format. Each passes the lookup key, any format arguments and the vanilla result to
 * HackI18n, and HackI18n's answer replaces what the caller receives.
 */
package jalvavan.retranslator

import jalvavan.asjlib.ASJUtilities
import gloomyfolken.hooklib.asm.Hook
import gloomyfolken.hooklib.asm.ReturnCondition
import net.minecraft.client.resources.I18n
import net.minecraft.util.StatCollector

object RTHookHandler {

    @JvmStatic
    @Hook(returnCondition = ReturnCondition.ALWAYS, injectOnExit = true)
    fun translateToLocal(collector: StatCollector?, key: String, @Hook.ReturnValue result: String): String {
        // On the server the vanilla result is returned untouched, so HackI18n is consulted only on
        // the client.
        if (ASJUtilities.isServer()) return result

        return HackI18n.translateToLocal(key, result)
    }

    @JvmStatic
    @Hook(returnCondition = ReturnCondition.ALWAYS, injectOnExit = true)
    fun translateToLocalFormatted(collector: StatCollector?, key: String, format: Array<Any>, @Hook.ReturnValue result: String): String {
        if (ASJUtilities.isServer()) return result

        return HackI18n.translateToLocalFormatted(key, format, result)
    }

    @JvmStatic
    @Hook(returnCondition = ReturnCondition.ALWAYS, injectOnExit = true)
    fun format(i18n: I18n?, key: String, format: Array<Any>, @Hook.ReturnValue result: String): String {
        if (ASJUtilities.isServer()) return result

        return HackI18n.translateToLocalFormatted(key, format, result)
    }
}
