/*
 * Formats a resource id as a reference name such as @string/title, or as a hex id when no
 * Resources is given.
 */
package app.webview

import android.content.res.Resources

object ResourceNames {
    @JvmStatic
    fun toResourceName(resources: Resources?, resourceId: Int): String {
        if (resources === null) {
            // For example, id 0x7f0a0012 gives #7f0a0012.
            return "#" + Integer.toHexString(resourceId)
        }

        // Resources outside the app package (id 0x7f) are qualified with their package name.
        var prefix = ""
        var suffix = ""
        // The top byte of the id is its package id, so 0x01040000 yields 0x01 and gets the package
        // name and a colon.
        if (resourceId ushr 24 and 0xff != 0x7f) {
            prefix = resources.getResourcePackageName(resourceId)
            suffix = ":"
        }

        val type = resources.getResourceTypeName(resourceId)
        val entry = resources.getResourceEntryName(resourceId)

        // The capacity matches the final length: "@", prefix, suffix, type, "/" and entry.
        return StringBuilder(1 + prefix.length + suffix.length + type.length + 1 + entry.length)
            .append("@").append(prefix).append(suffix).append(type).append("/").append(entry)
            .toString()
    }
}
