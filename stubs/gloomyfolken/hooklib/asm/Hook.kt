// Stand-in for HookLib's @Hook and ReturnCondition; the HookLoader stand-in reads them.
package gloomyfolken.hooklib.asm

annotation class Hook(val returnCondition: ReturnCondition, val injectOnExit: Boolean) {
    annotation class ReturnValue
}

enum class ReturnCondition { ALWAYS }
