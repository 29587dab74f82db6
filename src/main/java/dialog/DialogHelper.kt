package dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.IBinder
import app.dialog.EmailValidationDialog
import app.dialog.NoOpCallbackE
import app.dialog.NoOpCallbackF
import k9.a0_2
import k9.b0_2
import k9.f_2
import k9.z_2
import app.ads.mc_2
import app.ads.nc_2
import app.ads.pd_2
import s7.x9_2
import s7.y9_2
import w7.c0_2
import w7.e0_2

open class DialogHelper : nc_2, f_2, c0_2 {

    companion object {
        @JvmField
        val INSTANCE = DialogHelper()

        @JvmField
        val dialogInstance = DialogHelper()

        /**
         * Both callbacks default to no-op objects; only title and email are required.
         */
        @JvmStatic
        fun Context.showEmailDialog(
            drawable: Drawable? = null,
            title: String,
            message: String? = null,
            email: String,
            sendText: String? = null,
            cancelText: String? = null,
            dismissText: String? = null,
            onUpdateEmailBtnClicked: () -> Unit = NoOpCallbackE,
            onSendEmailBtnClicked: () -> Unit = NoOpCallbackF,
        ) {
            EmailValidationDialog(
                context = this,
                drawable,
                title,
                message,
                email,
                sendText,
                cancelText,
                dismissText,
                onUpdateEmailBtnClicked,
                onSendEmailBtnClicked
            ).show()
        }

        @JvmStatic
        fun mapStatusCode(i: Int): Int = when (i) {
            0 -> 2
            1 -> 3
            2 -> 4
            3 -> 5
            4 -> 6
            else -> 0
        }

    }

    override fun zza_4(): Any? {
        e0_2.b // 触发类初始化
        return (x9_2.x.w.zza() as y9_2).zza().toInt()
    }

    override fun zza_3(): Array<mc_2> = arrayOf(pd_2())

    /**
     * A null binder gives null. A same-process binder of type b0_2 is returned directly; anything
     * else is wrapped in z_2.
     */
    override fun a(binder: IBinder?): Any? {
        a0_2.w // 触发类初始化
        return if (binder == null) {
            null
        } else {
            // This descriptor must match the one the service registers, or the local lookup finds
            // nothing.
            val local = binder.queryLocalInterface("com.google.android.play.core.assetpacks.protocol.IAssetModuleService")
            if (local is b0_2) local else z_2(binder)
        }
    }
}
