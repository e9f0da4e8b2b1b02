// Stand-in for the Pangle novel SDK internal type of the same name (a request the host's network proxy sends for the
// JS bridge); Kotlin, because the app builds it with named arguments.
package com.bytedance.novel.proguard

/** What the host's network proxy answers for one request. */
class NetworkResponse(val isSuccess: Boolean, val status: Int, val body: String?)

class NetworkRequest(
    val url: String,
    val method: String,
    val body: String?,
    val contentType: String,
    val header: Map<String, String>,
    val timeout: Long?,
    val callFunction: (NetworkResponse) -> Unit
)
