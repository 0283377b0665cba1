package app.activity.result

import c.`j_2$f`
import e.b_2

class ActivityResultDispatcher(
    private val registry: `j_2$f`,
    private val requestKey: Int,
    private val result: f.a_2.a_3
) : Runnable {

    override fun run() {
        val value = this@ActivityResultDispatcher.result.a
        val key = registry.a[requestKey]
        if (key != null) {
            val info = registry.e_4[key]
            // With no callback for this key, the value is stored under the key rather than
            // delivered.
            if (info?.a == null) {
                registry.g.remove(key)
                registry.f[key] = value
            } else {
                @Suppress("UNCHECKED_CAST")
                val rc = info.a as b_2<Any?>
                // Delivered only if the key was still pending, so each result is consumed at most
                // once.
                if (registry.d.remove(key)) {
                    rc.a(value)
                }
            }
        }
    }
}
