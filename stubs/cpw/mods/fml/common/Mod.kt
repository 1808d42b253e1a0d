// Stand-in for Forge 1.7.10's @Mod and ILanguageAdapter, with only what the mod and the start use.
package cpw.mods.fml.common

annotation class Mod(val modid: String, val modLanguageAdapter: String) {
    annotation class EventHandler
}

interface ILanguageAdapter {
    fun getNewInstance(objectClass: Class<*>): Any
}
