/*
 * Caches each KClass's Java binary name in a concurrent map to avoid repeated lookups.
 */
package app.util

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

private val classNameCache = ConcurrentHashMap<KClass<*> , String>()

fun KClass<*>.getJavaClassName(): String = classNameCache[this] ?: this.java.name.also { classNameCache[this] = it }
