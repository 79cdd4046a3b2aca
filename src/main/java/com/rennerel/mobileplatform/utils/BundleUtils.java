/*
 * Builds the argument Bundle for the web screen that opens the real-name verification page,
 * pairing the URL from RennerelUrls with its Chinese title.
 */
package com.rennerel.mobileplatform.utils;

import android.os.Bundle;

import com.rennerel.mobileplatform.data.RennerelUrls;
import com.rennerel.mobileplatform.logic.BundleParameterDefine;

public class BundleUtils {
    public static Bundle go_true_name_bundle(){
        Bundle bundle=new Bundle();
        bundle.putString(BundleParameterDefine._web_uri, RennerelUrls.true_name_bind_url);
        bundle.putString(BundleParameterDefine._web_title,"实名认证");
        return  bundle;
    }
}
