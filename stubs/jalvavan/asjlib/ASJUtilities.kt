// Stand-in for ASJLib's ASJUtilities and mc (the maker's library), with only what the mod calls.
package jalvavan.asjlib

import net.minecraft.client.Minecraft

val mc: Minecraft get() = Minecraft.func_71410_x()

object ASJUtilities {
    @JvmStatic
    fun log(message: String) = println(message)

    @JvmStatic
    fun isServer() = Thread.currentThread().name == "Server thread"
}
