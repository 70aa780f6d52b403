/*
 * Runs each Opt entry point against a local HttpServer on the gateway path, which builds every
 * response from the volatile answer field. An HTML error page must reach every callback as false
 * with the page as its message, and must kill no thread. A success code without data must give
 * false with a null message for the Opt calls listed in that test. serve and stopServer point
 * MarketApp.host at the server and back again; useHost clears the helper's cached instance each
 * time so the new host takes effect.
 */
package com.evvilio.market.online;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.evvilio.market.AppTestBase;
import com.evvilio.market.MarketApp;
import com.evvilio.market.remote.XYHRemoteHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Supplier;

/** The Opt classes against a gateway that answers an error page, or success without "data". */
public class OptTest extends AppTestBase {
    public static final String ERROR_PAGE = "<html><body>502 Bad Gateway</body></html>";
    /**
     * This is volatile because server handler threads read it while the test thread writes it.
     */
    private volatile String answer;
    private HttpServer server;
    private String gatewayHost;

    /** XYHRemoteHelper takes MarketApp.host when its instance is made, so a new one is made here. */
    public static void useHost(String host) throws Exception {
        MarketApp.host = host;
        // Setting the static httpUtils to null makes the next call build a helper that reads the
        // current host; this depends on the field keeping that name.
        Field instance = XYHRemoteHelper.class.getDeclaredField("httpUtils");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** A gateway on a free port giving every request the answer, with MarketApp.host pointing at it. */
    public static HttpServer gatewayAnswering(Supplier<String> answer) throws Exception {
        // Port 0 picks a free port on loopback, and a backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/aixh/gateway", exchange -> {
            // The answer is read on every request, so a test can change it between calls.
            byte[] body = answer.get().getBytes(StandardCharsets.UTF_8);
            // The status is always 200, so only the body can tell a failure apart.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The host ends with a slash because callers append paths such as aixh/gateway directly.
        useHost("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }

    @Before
    public void serve() throws Exception {
        // The original host is saved before it is replaced, so stopServer can restore it.
        gatewayHost = MarketApp.host;
        server = gatewayAnswering(() -> answer);
    }

    @After
    public void stopServer() throws Exception {
        useHost(gatewayHost);
        server.stop(0);
    }

    /** What the Opt hands its callback, as {isOK, message}. */
    private static String[] result(Consumer<OptCallBack> call) throws Exception {
        // Callbacks may arrive on other threads; the queue hands over the first one, waiting up to
        // 10 s. The one-element "no callback" array makes assertArrayEquals fail clearly when
        // nothing arrives.
        BlockingQueue<String[]> results = new LinkedBlockingQueue<>();
        call.accept((isOK, message) -> results.add(new String[]{String.valueOf(isOK), message}));
        String[] result = results.poll(10, TimeUnit.SECONDS);
        return result == null ? new String[]{"no callback"} : result;
    }

    @Test
    public void errorPageGivesFalseWithTheBody() throws Exception {
        answer = ERROR_PAGE;
        List<Throwable> died = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions on background threads would otherwise go unseen; here they are collected, and
        // the previous handler is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> died.add(e));
        try {
            // actionReport takes no callback, so only the died list checks it.
            ActionOpt.actionReport("SHARE", null, null);
            String[] failed = {"false", ERROR_PAGE};
            assertArrayEquals(failed, result(callBack -> ConfigOpt.LoadParam("KEY", callBack)));
            assertArrayEquals(failed, result(ConfigOpt::LoadChannelParam));
            assertArrayEquals(failed, result(callBack -> ConfigOpt.LoadConfigParam("HOTLINE_URL", callBack)));
            assertArrayEquals(failed, result(callBack -> FaceOpt.WXSdkFace("张三", "110101199001011234", callBack)));
            assertArrayEquals(failed, result(IDCardOpt::WXSdkCloudID));
            assertArrayEquals(failed, result(callBack -> LoginOpt.getValidCode("13800000000", callBack)));
            assertArrayEquals(failed, result(callBack -> LoginOpt.oneKeyLogin("token", callBack)));
            assertArrayEquals(failed, result(callBack -> LoginOpt.userNameLogin("13800000000", "123456", callBack)));
            assertArrayEquals(failed, result(callBack -> PaymentOpt.payment("A1", "ALIPAY", "r", callBack)));
            assertArrayEquals(failed, result(callBack -> PlanOpt.PlanQuery("VIDEO", callBack)));
            assertArrayEquals(failed, result(callBack -> PlanOpt.PlanFinish("VIDEO", callBack)));
            assertArrayEquals(failed, result(callBack -> UpdateOpt.updateQuery("ANDROID", callBack)));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // Comparing with an empty list prints any collected exceptions when it fails.
        assertEquals(new ArrayList<Throwable>(), died);
    }

    @Test
    public void successWithoutDataGivesFalse() throws Exception {
        answer = "{\"rspCode\":\"0000\",\"rspMsg\":\"成功\"}";
        // Here the message is null, not the body, because the reply itself parsed as a success.
        String[] failed = {"false", null};
        assertArrayEquals(failed, result(callBack -> FaceOpt.WXSdkFace("张三", "110101199001011234", callBack)));
        assertArrayEquals(failed, result(IDCardOpt::WXSdkCloudID));
        assertArrayEquals(failed, result(callBack -> LoginOpt.oneKeyLogin("token", callBack)));
        assertArrayEquals(failed, result(callBack -> LoginOpt.userNameLogin("13800000000", "123456", callBack)));
        assertArrayEquals(failed, result(callBack -> PaymentOpt.payment("A1", "ALIPAY", "r", callBack)));
        assertArrayEquals(failed, result(callBack -> UpdateOpt.updateQuery("ANDROID", callBack)));
    }
}
