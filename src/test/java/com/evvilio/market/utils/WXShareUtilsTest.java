package com.evvilio.market.utils;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.webkit.WebView;

import com.evvilio.market.AppTestBase;
import com.evvilio.market.R;
import com.evvilio.market.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

public class WXShareUtilsTest extends AppTestBase {
    @Test
    public void explore() throws Exception {
        Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sig.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature((String) sig.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.main_web_view);
        finishPage(web);
        callNative(web, "appShare", "{\"type\":0,\"href\":\"https://x.test/a\",\"title\":\"T\",\"summary\":\"S\",\"thumbUrl\":\"aGVsbG8=\",\"scene\":\"WXSceneSession\"}");
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("INTENT " + i);
        if (i != null) { for (String k : i.getExtras().keySet()) System.out.println("X " + k + "=" + i.getExtras().get(k)); }
        for (ShadowLog.LogItem l : ShadowLog.getLogs()) if (l.tag.startsWith("MicroMsg")) System.out.println("L " + l.tag + " " + l.msg);
    }
}
