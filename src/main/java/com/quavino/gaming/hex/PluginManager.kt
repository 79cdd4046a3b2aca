/*
 * Maps registered names to plugin classes and creates at most one shared instance per name, on
 * first lookup. registerPlugin fills the class table. getPlugin finds a registered class that is
 * the requested type or directly implements it, and installPlugin returns the cached instance or
 * builds a new one. Registration must come before any getPlugin for that type, or the lookup
 * throws.
 */
package com.quavino.gaming.hex

import android.text.TextUtils

import androidx.annotation.UiThread

import java.util.HashMap

object PluginManager {
    private val classPlugins = HashMap<String, Class<out BasePlugin>>()
    private val installedPlugins = HashMap<String, BasePlugin>()

    @JvmStatic
    fun <P : Marker> getPlugin(plugin: Class<P>): P {
        // Only interfaces declared directly on the class are checked, so an interface inherited
        // through a superclass does not match. If several entries match, HashMap iteration order
        // decides which one is used.
        val targetName = synchronized(classPlugins) {
            classPlugins.entries.firstOrNull {
                val target = it.value
                target == plugin || target.interfaces.contains(plugin)
            }?.key
        } ?: throw IllegalStateException("Can not find plugin ${plugin.name}, has you register?")
        @Suppress("UNCHECKED_CAST")
        return installPlugin(targetName) as P
    }

    @JvmStatic
    private fun installPlugin(pluginName: String): BasePlugin = synchronized(installedPlugins) {
        if (installedPlugins.containsKey(pluginName)) {
            Logger.verboseTagged(TAG, "[${pluginName}] already install,return reference")
            return installedPlugins[pluginName]!!
        }
        val classType = synchronized(classPlugins) {
            if (classPlugins.containsKey(pluginName))
                classPlugins[pluginName]!!
            else
                throw IllegalStateException("Can not find plugin $pluginName, has you register it?")
        }

        // The instance is cached before perform runs, and both steps happen under the
        // installedPlugins lock. newInstance needs an accessible no-argument constructor.
        return classType.newInstance().also {
            installedPlugins[pluginName] = it
            it.perform()
            Logger.infoTagged(TAG, "[${pluginName}]first acquire, init plugin..${it.hashCode()}")
        }
    }

    @JvmStatic
    @UiThread
    fun <T : BasePlugin> registerPlugin(
        pluginName: String,
        pluginClass: Class<T>
    ) {
        // Empty names and names already present are skipped, so the first class registered under a
        // name is kept.
        if (TextUtils.isEmpty(pluginName) || classPlugins.containsKey(pluginName)) {
            Logger.infoTagged(TAG, "[${pluginName}] already register, skipping this request")
            return
        }
        Logger.infoTagged(TAG, "register plugin $pluginName, class ${pluginClass.canonicalName}")
        classPlugins[pluginName] = pluginClass
    }

    private const val TAG = "PluginManager"
}
