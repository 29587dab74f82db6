/*
 * Stores each string value a WebView callback delivers in owner.parsedValues, keyed by key.name.
 */
package app.webview

import android.webkit.ValueCallback

class HtmlCallback<T>(@JvmField val owner: ResponseFieldParser, @JvmField val key: ResponseFieldParser.FieldKey<T>) :
    ValueCallback<Any> {
    override fun onReceiveValue(value: Any) {
        owner.parsedValues[key.name] = value as String
    }
}
