package callbacks

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.instrument.InstrumentData
import org.json.JSONException

class SuccessResponseHandler(val listeners: ArrayList<InstrumentData>) : GraphRequest.Callback {

    override fun onCompleted(response: GraphResponse) {
        try {
            if (response.error == null) {
                val result = response.jsonObject
                // getBoolean throws if "success" is missing or not boolean. That exception is
                // swallowed below, so no report is cleared.
                if (result != null && result.getBoolean("success")) {
                    for (listener in listeners) {
                        listener.clear()
                    }
                }
            }
        } catch (e: JSONException) {
        }
    }
}
