// Stand-in for HookLib's HookLoader. It rewrites no bytecode: it records the @Hook methods of a container, and the
// stand-in targets hand their result to the matching hook on exit (first parameter: the target's type, then the
// target's parameters, last the @Hook.ReturnValue), returning what the hook returns.
package gloomyfolken.hooklib.minecraft

import cpw.mods.fml.relauncher.IFMLLoadingPlugin
import gloomyfolken.hooklib.asm.Hook
import java.lang.reflect.Method

abstract class HookLoader : IFMLLoadingPlugin {

    protected abstract fun registerHooks()

    override fun injectData(data: Map<String, Any>) = registerHooks()

    companion object {
        private val hooks = ArrayList<Method>()

        @JvmStatic
        fun registerHookContainer(className: String) {
            hooks += Class.forName(className).methods.filter { it.isAnnotationPresent(Hook::class.java) }
        }

        fun onExit(target: Any, name: String, result: Any?, vararg args: Any?): Any? {
            val hook = hooks.find { hook ->
                val types = hook.parameterTypes
                hook.name == name && types[0] == target.javaClass && types.size == args.size + 2 &&
                    args.indices.all { types[it + 1].isInstance(args[it]) }
            } ?: return result
            return hook.invoke(null, null, *args, result)
        }
    }
}
