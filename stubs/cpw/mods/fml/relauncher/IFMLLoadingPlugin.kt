// Stand-in for Forge 1.7.10's coremod interface and its log.
package cpw.mods.fml.relauncher

interface IFMLLoadingPlugin {
    fun injectData(data: Map<String, Any>)

    annotation class MCVersion(val value: String)
}

object FMLRelaunchLog {
    @JvmStatic
    fun info(message: String) = println("[FML] $message")
}
