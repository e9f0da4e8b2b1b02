/*
 * Base class for router requests. At construction it copies the headers, query, form and path
 * parameter maps, the callback and the tag from a RequestArgs holder into public fields.
 */
package unnamed;

import com.nearme.instant.router.Instant;
import com.nearme.instant.router.callback.Callback;

import java.util.Map;

public abstract class AbstractRequest extends Instant.Req {

    public Map<String, String> headers;

    public Map<String, String> queryParams;

    public Map<String, String> formParams;

    public Map<String, String> pathParams;

    public Callback callback;

    public String tag;

    /**
     * Only references are copied, so the fields share the same map objects as requestArgs, and
     * later edits through either side show up in both.
     */
    public AbstractRequest(RequestArgs requestArgs) {
        this.headers = requestArgs.headers;
        this.queryParams = requestArgs.queryParams;
        this.formParams = requestArgs.formParams;
        this.pathParams = requestArgs.pathParams;
        this.callback = requestArgs.callback;
        this.tag = requestArgs.tag;
    }
}
