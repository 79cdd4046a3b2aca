package com.engine.game

import com.cynorel.netbasecommon.network.CoroutineCallAdapterFactory
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Every Retrofit interface that the build compiles, parsed by Retrofit itself (validateEagerly parses each
 * method's annotations and parameter types, as the first call would): a parameter type that Retrofit refuses,
 * such as a Kotlin `Map<String, Any>` body compiled to a wildcard, fails here instead of dropping the request.
 */
class RetrofitInterfacesTest {
    @Test
    fun retrofitAcceptsEveryMethodOfEveryInterface() {
        val root = File("target/classes")
        val interfaces = root.walk().filter { it.extension == "class" && "retrofit2/http/" in it.readText(Charsets.ISO_8859_1) }
            .map { Class.forName(it.relativeTo(root).path.removeSuffix(".class").replace(File.separatorChar, '.'), false, javaClass.classLoader) }
            .filter { it.isInterface }
            .toList()
        val retrofit = Retrofit.Builder().baseUrl("http://127.0.0.1/")
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
            .validateEagerly(true)
            .build()
        val refused = interfaces.mapNotNull { api ->
            runCatching { retrofit.create(api) }.exceptionOrNull()?.let { "${api.name}: ${it.message}" }
        }
        assertTrue("found ${interfaces.size} interfaces", interfaces.any { it.simpleName == "GameDetailApi" })
        assertTrue(refused.joinToString("\n"), refused.isEmpty())
    }
}
