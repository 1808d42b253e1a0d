// Stand-in for the patcher's KotlinAdapter (the maker's library): hands Forge the instance of a Kotlin object.
package jalvavan.patcher

import cpw.mods.fml.common.ILanguageAdapter

class KotlinAdapter : ILanguageAdapter {
    override fun getNewInstance(objectClass: Class<*>): Any = objectClass.getField("INSTANCE").get(null)
}
