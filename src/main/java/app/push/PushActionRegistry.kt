package app.push

import reactive.ValueSubject

/**
 * The push actions that the app's observers (such as plug-ins) watch for: each key in [actionKeys]
 * that a push message's data carries is published on [actionSubject], as a map of that one key to
 * its value, before the message is shown or handed on.
 */
class PushActionRegistry(@JvmField val actionSubject: ValueSubject<Map<String, String>>) {
    @JvmField
    val actionKeys: MutableSet<String> = LinkedHashSet()
}
