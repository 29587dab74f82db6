/*
 * Returns true for frames that LogcatAdapter skips when picking a tag: dalvik, java and
 * logging-package classes.
 */
package logging2

internal object StackFilter : (StackTraceElement) -> Boolean {
    override fun invoke(ste: StackTraceElement): Boolean {
        return (ste.className.startsWith("dalvik.")
                || ste.className.startsWith("java.")
                || ste.className.startsWith(LogcatAdapter.PACKAGE_NAME))
    }
}
