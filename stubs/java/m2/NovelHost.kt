// Stand-in for the Pangle novel SDK's (obfuscated package m2) host hooks: the UI, network and report services the
// host app gives the reader. Kotlin, because the app calls them with named arguments. No host is installed unless one
// is set, so get() is null here and the bridge calls that need it do nothing.
package m2

import android.app.Activity
import com.bytedance.novel.proguard.NetworkRequest
import org.json.JSONObject

class NovelHost(
    private val ui: Ui? = null,
    private val networkProxy: NetworkProxy? = null,
    private val reportProxy: ReportProxy? = null
) {
    fun getUi(): Ui? = ui

    fun getNetworkProxy(): NetworkProxy? = networkProxy

    fun getReportProxy(): ReportProxy? = reportProxy

    interface Ui {
        fun showAlert(
            activity: Activity, title: String?, message: String?, confirm: String?, cancel: String?,
            onConfirm: () -> Unit, onCancel: () -> Unit
        )

        fun showToast(message: String?, icon: String?)

        fun getCommonParams(): Map<String, String>?
    }

    interface NetworkProxy {
        fun send(request: NetworkRequest)
    }

    interface ReportProxy {
        fun report(event: String, params: JSONObject)
    }

    companion object {
        @Volatile
        private var host: NovelHost? = null

        @JvmStatic
        fun get(): NovelHost? = host

        @JvmStatic
        fun set(novelHost: NovelHost?) {
            host = novelHost
        }
    }
}
