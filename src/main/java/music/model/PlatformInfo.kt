package music.model

/** A country (code, name, flag image). */
data class PlatformInfo(val code: String, val name: String, val logoUrl: String?)
