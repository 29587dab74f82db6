/*
 * Builds one string from the app's own signing certificates: each is hashed with SHA-1,
 * Base64-encoded and joined with colons. A missing package or a missing digest algorithm yields an
 * empty string instead of an exception.
 */
package signature

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlin.jvm.JvmStatic

object SignatureHashes {
    @JvmStatic
    fun signatureHashes(ctx: Context): String {
        var ret: String
        try {
            val pm = ctx.packageManager
            val info = pm.getPackageInfo(ctx.packageName, PackageManager.GET_SIGNATURES)

            val base64Signatures = StringBuilder()

            val digest: MessageDigest = MessageDigest.getInstance("SHA1") // SHA digest

            for (signature in info.signatures) {
                digest.update(signature.toByteArray())
                // digest() resets the MessageDigest, so each entry hashes one signature alone;
                // Base64.DEFAULT ends each encoded part with a newline.
                base64Signatures.append(Base64.encodeToString(digest.digest(), Base64.DEFAULT)).append(":")
            }

            if (base64Signatures.isNotEmpty()) {
                base64Signatures.setLength(base64Signatures.length - 1) // Removes the trailing ":"
            }
            ret = base64Signatures.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            ret = ""
        } catch (e: NoSuchAlgorithmException) {
            ret = ""
        }
        return ret
    }
}
