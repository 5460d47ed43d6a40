package logging

/** Formats a log line: the message prefixed with the name of the thread that logs it. */
object LogFormat {
    @JvmStatic
    fun format(message: String): String = "[" + Thread.currentThread().name + "] " + message
}
