// Stand-in for the Kuaishou ad/content SDK (com.kwad.sdk) type of the same name: plain placeholder ads and a plain
// content page, answering on the main looper (standin.AdStandIn.FAIL makes loads fail). Only the members the app calls.
package com.kwad.sdk.core.response.model;

import java.util.ArrayList;
import java.util.List;

public class AdTemplate {
    public List<AdInfo> adInfoList = new ArrayList<>();
}
