package logging2

internal class FrameFormatter : (StackTraceElement) -> String {

    override fun invoke(input: StackTraceElement): String {
        val message = StringBuilder()
        val className = input.className
        message.append(className.substring(className.lastIndexOf(".")))
        message.append('#')
        message.append(input.methodName)

        val lineNumber = input.lineNumber
        // Negative line numbers are dropped.
        if (input.fileName != null && lineNumber >= 0) {
            message.append(':')
            message.append(lineNumber)
        }
        return message.toString()
    }

    companion object {
        val INSTANCE = FrameFormatter()
    }
}
