// Stand-in for the Forge 1.7.10 events that the mod handles.
package cpw.mods.fml.common.event

import java.io.File

class FMLConstructionEvent

class FMLPreInitializationEvent(val suggestedConfigurationFile: File)

class FMLLoadCompleteEvent
