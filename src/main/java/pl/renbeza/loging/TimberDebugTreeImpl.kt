/*
 * Tags each debug log line with its caller's file name and line number.
 */
package pl.renbeza.loging

import timber.log.Timber

class TimberDebugTreeImpl : Timber.DebugTree() {
    override fun createStackElementTag(element: StackTraceElement): String? {
        return "(" + element.fileName + ":" + element.lineNumber + ")"
    }
}
