package callbacks

import network.RequestClient
import network.Response
import org.json.JSONException
import parsing.DataParser

class SuccessResponseHandler(val listeners: ArrayList<Subscriber>) : RequestClient.ResponseListener {

    override fun onResponse(response: Response) {
        try {
            if (response.error == null) {
                val result = response.json
                // getBoolean throws if "success" is missing or not boolean. That exception is
                // swallowed below, so no listener is parsed.
                if (result != null && result.getBoolean("success")) {
                    for (listener in listeners) {
                        DataParser.parse(listener.target)
                    }
                }
            }
        } catch (e: JSONException) {
        }
    }
}
