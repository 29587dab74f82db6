package certs

import java.security.cert.X509Certificate
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import javax.security.auth.x500.X500Principal
import okhttp3.internal.tls.TrustRootIndex

/**
 * Indexes [X509Certificate]s by the subject's principal to quickly find a cert's issuer.
 */
class CaCertIndex(vararg caCerts: X509Certificate) : TrustRootIndex {
    private val certsByIssuer: Map<X500Principal, Set<X509Certificate>>

    init {
        val map = LinkedHashMap<X500Principal, MutableSet<X509Certificate>>()
        for (caCert in caCerts) {
            map.getOrPut(caCert.subjectX500Principal) { LinkedHashSet() }.add(caCert)
        }
        certsByIssuer = map
    }

    /**
     * Returns null if there are no CA certs in the index that can verify [cert],
     * or returns an issuing cert that can be used to verify [cert].
     */
    override fun findByIssuerAndSignature(cert: X509Certificate): X509Certificate? {
        val issuer = cert.issuerX500Principal
        return certsByIssuer[issuer]?.firstOrNull {
            try {
                cert.verify(it.publicKey)
                true
            } catch (ex: Exception) {
                false
            }
        }
    }

    override fun equals(other: Any?): Boolean =
        other === this || other is CaCertIndex && other.certsByIssuer == certsByIssuer

    override fun hashCode(): Int = certsByIssuer.hashCode()
}
