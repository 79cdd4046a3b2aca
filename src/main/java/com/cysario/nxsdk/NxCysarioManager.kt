/*
 * Keeps one process-wide manager. init stores the Application and returns a Builder whose setters
 * write companion state, and build creates the single instance from that state under
 * double-checked locking. The first build throws unless init ran first, since application is
 * lateinit. Every later build still copies ConfigProvider's config, applies any base URL and
 * stores the copy back.
 */
package com.cysario.nxsdk

import android.app.Application
import com.btstream.StreamVersion
import com.btstream.config.ConfigProvider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class NxCysarioManager private constructor
    (
    private val applicationContext: Application,
    private val coroutineScope: CoroutineScope,
    private val dispatcher: CoroutineContext
) {

    fun getApplicationContext(): Application {
        return applicationContext
    }

    fun getCurrentCoroutineScope(): CoroutineScope {
        return coroutineScope
    }

    fun getCurrentDispatcher(): CoroutineContext {
        return dispatcher
    }

    // Reads the companion's envConfig, so a later updateEnv on any Builder changes what this
    // returns.
    fun getEnvCfg(): String {
        return envConfig
    }

    class Builder() {
        private var baseUrl: String? = null
        fun setBaseUrl(baseUrl: String?): Builder {
            this.baseUrl = baseUrl;
            return this
        }

        fun updateEnv(envCfg: String): Builder {
            envConfig = envCfg
            return this;
        }

        /**
         * The scope and dispatcher only reach an instance not yet built; an existing instance
         * keeps the pair it was constructed with.
         */
        fun setCoroutineScope(
            scope: CoroutineScope,
            dispatcher: CoroutineContext = Dispatchers.Main
        ): Builder {
            globalScope = scope;
            globalDispatcher = dispatcher
            return this
        }

        fun build(): NxCysarioManager {
            if (instance == null) {
                synchronized(NxCysarioManager::class.java) {
                    if (instance == null) {
                        instance =
                            NxCysarioManager(application, globalScope, globalDispatcher);
                    }
                }
            }
            // Runs on every build; a null baseUrl leaves the copied config's baseUrl unchanged.
            val config = ConfigProvider.config.copy()
            baseUrl?.let { config.baseUrl = it }
            ConfigProvider.setConfig(config)
            return instance!!
        }
    }

    companion object {
        @Volatile
        private var instance: NxCysarioManager? = null
        private var cysarioInstance: NxCysario? = null
        /**
         * These are the defaults when setCoroutineScope is never called: a Main scope with its own
         * Job.
         */
        private var globalScope = CoroutineScope(Dispatchers.Main + Job())
        private var globalDispatcher: CoroutineContext = Dispatchers.Main
        private var envConfig: String = "development"

        // 延迟初始化，确保在 build() 前已经设置
        private lateinit var application: Application

        @JvmStatic
        fun init(application: Application): Builder {
            this.application = application
            return Builder()
        }

        /**
         * Returns a fresh Builder once an instance exists, otherwise null. That Builder has no
         * base URL, so its build keeps the current one.
         */
        @JvmStatic
        fun getCurrentBuilder(): Builder? {
            if (instance != null) {
                return Builder()
            }
            return null
        }

        @JvmStatic
        fun getInstance(): NxCysarioManager? {
            return instance
        }

        @JvmStatic
        var nxCysarioInstance: NxCysario?
            get() = cysarioInstance
            set(cysario) {
                cysarioInstance = cysario
            }

        /**
         * Reads globalDispatcher live, unlike the instance's dispatcher, which is fixed at
         * construction.
         */
        internal val dispatcher: CoroutineContext
            get() = globalDispatcher

        @JvmStatic
        fun getSDKVersion(): String {
            val bintesdk = "1.3.11"
            return "$bintesdk-${StreamVersion.getVersion()}";
        }
    }

    fun releaseInstance() {
        // Does nothing when no NxCysario is set, and leaves cysarioInstance and instance assigned.
        cysarioInstance?.releaseInstance()
    }
}
